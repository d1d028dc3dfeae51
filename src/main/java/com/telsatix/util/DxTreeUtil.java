/*
 * Fetches module trees from ModelPermissionManage and rewrites them into an item-element form.
 * There are three sources: modules granted to a user, modules granted through a permission list,
 * and modules a user administers. formatModelTree renames each model element to item with id,
 * text, url and prm attributes, sets the root's id to the tree ID and prints the XML. The same
 * Document is changed in place and returned.
 */
package com.telsatix.util;

import com.telsatix.model.ModelPermissionManage;

import java.util.Iterator;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;

public class DxTreeUtil
{
	public static Document getGrantedModelTree (String treeid, String modelid, String userid)
	{
		Document mdltree = ModelPermissionManage.getUserPermissionModelTree (modelid, userid);
		formatModelTree (mdltree, treeid);

		return mdltree;
	}
	
	public static Document getGrantedModelTree (String treeid, String modelid, List up)
	{
		Document mdltree = ModelPermissionManage.getPermissionModelTree (modelid, up);
		formatModelTree (mdltree, treeid);

		return mdltree;
	}


	public static Document getAdminModelTree (String treeid, String modelid, String userid)
	{
		Document mdltree = ModelPermissionManage.getUserAdminModelTree (modelid, userid);
		formatModelTree (mdltree, treeid);

		return mdltree;
	}


	private static void formatModelTree (Document mdltree, String treeid)
	{
		List mdllst = mdltree.selectNodes ("//model");
		for (int i = 0; i < mdllst.size (); i++)
		{
			Element mdl = (Element)mdllst.get (i);
			// The four values are read first because the loop below strips the element's
			// attributes.
			String id = mdl.attributeValue ("modelid");
			String text = mdl.attributeValue ("modelname");
			String url = mdl.attributeValue ("modelurl");
			String prm = mdl.attributeValue ("parameter");
			for (Iterator it = mdl.selectNodes ("//@*").iterator (); it.hasNext (); )
			{
				mdl.remove ((Attribute)it.next ());
			}
			mdl.addAttribute ("id", id);
			mdl.addAttribute ("text", text);
			mdl.addAttribute ("url", url);
			mdl.addAttribute ("prm", prm);
			mdl.setName ("item");
		}
		mdltree.getRootElement ().addAttribute ("id", treeid);
		System.out.println (mdltree.asXML ());
	}

	public static void main(String[] args)
	{
	}
}
