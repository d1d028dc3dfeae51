/*
 * Resolves the chain of modules from a given module up to its top ancestor by reading model_basic
 * rows and following FATHERID. getFather and getVectorFather run one query per level and append
 * into a Vector the caller supplies, child first. getRout reverses the ID list so it reads from
 * the top ancestor down to the child. getVectorRout keeps child-to-root order and drops the
 * child's own record. An error is logged and ends the walk early, and whatever was gathered so far
 * is kept.
 */
package com.telsatix.user;

import com.telsatix.dbpool.DBOperator;
import com.telsatix.dbpool.HashtableExtend;
import com.telsatix.model.DBconfig;

import java.util.Vector;

import org.apache.log4j.Logger;

public class UserModelBasic
{
	//For Logging
	private static Logger log = Logger.getLogger("com.telsatix.model.ModelBasic");

	//Database access
	private static DBOperator dbo = new DBOperator();

	//从指定模块开始，依次收集自身及所有父模块的ID
	private void getFather(String childID, Vector ids)
	{
		try
		{
			String fatherid = "";
			Vector v = new Vector();
			// Quotes in the ID are doubled so that the value stays inside the SQL string literal.
			v = dbo.dataSelect("select MODELNAME,FATHERID,MODELID from " + DBconfig.dbUser + "model_basic where modelid = '" + String.valueOf(childID).replace("'", "''") + "'");
			for(int i = 0;i < v.size();i++)
			{
				String sModelName = ((HashtableExtend)v.elementAt(i)).getString("MODELNAME");
				String sModelId = ((HashtableExtend)v.elementAt(i)).getString("MODELID");
				ids.addElement(sModelId);
				// When several rows match, the FATHERID of the last row decides the next level to
				// visit.
				fatherid = ((HashtableExtend)v.elementAt(i)).getString("FATHERID");
			}
			// The walk stops when the parent is the text "null" in any case, or is blank, which
			// marks a top-level module.
			if(fatherid.equalsIgnoreCase("null")||fatherid.trim().equals(""))
			return;
			getFather(fatherid, ids);
		}
		catch(Exception e)
		{
			log.error(e.toString());
		}
	}
	
	//录入模块ID，返回所有父模块的组合
	protected String[] getRout(String childID)
	{
		try
		{
			Vector ids = new Vector();
			String[] record={};
			getFather(childID, ids);
			if(ids.size() > 0)
			{
				record  = new String[ids.size()];
				// Example: ids [child, parent, root] gives i = 3, 2, 1 and record [root, parent,
				// child].
				for(int i =ids.size() ;i > 0;i--)
				{
					record[ids.size() - i] = ids.elementAt(i - 1).toString();
				}			
				return record;
			}
		}
		catch (Throwable e)
	        {
                        log.error(e.toString());
                }
                log.warn("the childid you offered doesn't match any modle!");
		return new String[]{};
	}
	
	//录入模块ID，返回所有父模块的组合
	public Vector getVectorRout(String childID)
	{
		Vector<Vector> ids = new Vector();
		Vector<Vector> routes = new Vector<Vector>();
		try
		{
			getVectorFather(childID, routes);
			// Drops the first record, which is the starting module itself, so only its ancestors
			// remain; for an unknown ID the list is empty, the removal throws, and the catch
			// leaves routes empty.
			routes.removeElementAt(0);
		}
		catch (Throwable e)
	        {
                        log.error(e.toString());
                }
                log.warn("the childid you offered doesn't match any modle!");
		return routes;
	}

	// 从指定模块开始，依次为自身及所有父模块收集 [ID, ID, 名称, 名称] 记录
	private void getVectorFather(String childID, Vector routes)
	{
		try
		{
			String fatherid = "";
			Vector v = new Vector();
			v = dbo.dataSelect("select MODELNAME,FATHERID,MODELID from " + DBconfig.dbUser + "model_basic where modelid = '" + String.valueOf(childID).replace("'", "''") + "'");
			for(int i = 0;i < v.size();i++)
			{
				String sModelName = ((HashtableExtend)v.elementAt(i)).getString("MODELNAME");
				String sModelId = ((HashtableExtend)v.elementAt(i)).getString("MODELID");
				// Each row repeats the ID and the name twice, giving [id, id, name, name].
				Vector row = new Vector();
				row.addElement(sModelId);
				row.addElement(sModelId);
				row.addElement(sModelName);
				row.addElement(sModelName);
				routes.add(row);
				fatherid = ((HashtableExtend)v.elementAt(i)).getString("FATHERID");
			}
			if(fatherid.equalsIgnoreCase("null") || fatherid.trim().equals(""))
				return;
			getVectorFather(fatherid, routes);
		}
		catch(Exception e)
		{
			log.error(e.toString());
		}
	}
}
