/*
 * Reads the collected privilege records as comma-separated organisation id lists, merges them into
 * one deduplicated filter expression, and turns an id list into organisation names through a
 * shared OrgService.
 */
package com.telsatix.co.plugin;

import com.telsatix.co.client.SmcServiceFactory;
import com.telsatix.co.content.PrivilegeContent;
import com.telsatix.co.service.OrgService;

import java.util.HashSet;
import java.util.Set;

public class OrgPrivilegeParser extends DefaultPrivilegeParser
{
	private static OrgService orgSvc = SmcServiceFactory.getOrgService();
	public OrgPrivilegeParser()
	{
	}
	
	/**
	 * 构造器
	 * @param catalog String
	 * @param entity String
	 * @param acs String
	 */
	public OrgPrivilegeParser(String catalog,String entity,String acs)
	{
		super(catalog, entity, acs);
	}
	
	/**
	 * 根据权限表达式得到表达式描述
	 * @param expr String
	 * @return String
	 */
	public String getExpressionDescription(String expr)
	{
		String desc = "";
		String[] orgs = expr.split(",");
		if(orgs == null || orgs.length == 0) return desc;
		for(int i=0;i<orgs.length;i++)
		{
			// Each id costs one service lookup, and ids whose name is null or empty are left out
			// of the description.
			String orgname = orgSvc.getOrg(orgs[i]).getORGNAME();
			if(orgname != null && !(orgname.equals("")))
			{
				desc += orgname + ",";
			}
		}
		// Removes the trailing comma, so "Sales,HR," becomes "Sales,HR".
		if(desc.length() > 0)
		{
			desc = desc.substring(0, desc.length() - 1);
		}
		return desc;
	}
	/**
	 * 根据数据权限得到过滤表达式
	 * @return String
	 */
	public String getFilterExpression()
	{
		String orgstr = "";
		for(int i=0;i<prvlist.size();i++)
		{
			PrivilegeContent prv = (PrivilegeContent)prvlist.get(i);
			orgstr += prv.getEXPRESSION() + ",";
		}
		String[] orgs = orgstr.split(",");
		// With no records the expression is empty; otherwise ids such as "a,b" and "b,c" merge to
		// a, b and c once each, in HashSet order rather than record order.
		if(orgstr.equals("")) return "";
		Set orgset = new HashSet();
		for(int i=0;i<orgs.length;i++)
		{
			if(orgs[i] != null && !(orgs[i].equals("")))
			{
				orgset.add(orgs[i]);
			}
		}
		orgs = (String[])orgset.toArray(new String[0]);
		orgstr = "";
		for(int i=0;i<orgs.length;i++)
		{
			orgstr += orgs[i] + ",";
		}
		if(orgstr.length() > 0)
		{
			orgstr = orgstr.substring(0, orgstr.length() - 1);
		}
		return orgstr;
	}
	public static void main(String[] args)
	{
	}
}
