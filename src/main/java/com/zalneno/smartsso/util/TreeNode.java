/*
 * One node of a tree keyed by string ids. It holds its own id, its parent's id, a name, a
 * description and an orgid, plus object links to a parent node and a list of children. The id
 * fields and the object links are set separately, and nothing keeps them consistent. addChild does
 * not set the child's parentNode, and setParentNode does not add this node to the parent's list.
 */
package com.zalneno.smartsso.util;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
	
	private String currentid=null;
	private String panertid=null;
	private String name=null;
	private String description=null;
	private String orgid=null;
	
	private TreeNode parentNode=null;
	/**
	 * Stays null until addChild or a non-null setChildList is called, so getChildList can return
	 * null.
	 */
	private List childList=null;
	
	public TreeNode(String _currentid,String _panertid,String _name,String _description, String _orgid){
		
		this.currentid=_currentid;
		this.panertid=_panertid;
		this.name=_name;
		this.description=_description;
		this.orgid = _orgid;
	}
	
	public TreeNode() {
		super();
	}
	
	/**
	 * Sets the same five values as the five-argument constructor, so a node can be reused.
	 * parentNode and childList are left unchanged.
	 */
	public void setNodeValues(String _currentid,String _panertid,String _name,String _description, String _orgid){
		this.currentid=_currentid;
		this.panertid=_panertid;
		this.name=_name;
		this.description=_description;
		this.orgid = _orgid;
	}
	
	public List getChildList() {
		return childList;
	}
	
	public void setChildList(List list) {
		// A null list is ignored, so any existing children stay in place.
		if (list != null){
			childList = list;
		}
	}
	
	/**
	 * Creates the list on first use. Any object is accepted, not only TreeNode.
	 */
	public void addChild(Object obj) {
		if (childList == null){
			childList = new ArrayList();
		}
		childList.add(obj);
	}
	public String getCurrentid() {
		return currentid;
	}
	public void setCurrentid(String currentid) {
		this.currentid = currentid;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPanertid() {
		return panertid;
	}
	public void setPanertid(String panertid) {
		this.panertid = panertid;
	}
	public TreeNode getParentNode() {
		return parentNode;
	}
	public void setParentNode(TreeNode parentNode) {
		this.parentNode = parentNode;
	}
    
	public String getOrgid() {
		return orgid;
	}
    
	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}
	
}
