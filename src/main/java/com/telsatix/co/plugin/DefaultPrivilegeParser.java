/*
 * Keeps the data privilege records that pass a catalog, entity and access-control filter, as a
 * base for parsers that build filter expressions from them. The filter must be set, by constructor
 * or setFilter, before addPrivileges, because records are checked only when they are added.
 */
package com.telsatix.co.plugin;

import com.telsatix.co.content.PrivilegeContent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class DefaultPrivilegeParser implements PrivilegeParser
{
	/**
	 * Holds only records that passed filterPrivilege; subclasses read it directly.
	 */
	protected List prvlist = new ArrayList();//数据权限集合
	protected String catalog;//数据权限目录标识
	protected String entity;//数据权限实体标识
	protected String acs;//数据权限访问控制
	
	public DefaultPrivilegeParser()
	{

	}
	/**
	 * 构造器
	 * @param catalog String
	 * @param entity String
	 * @param acs String
	 */
	public DefaultPrivilegeParser(String catalog,String entity,String acs)
	{
		this.catalog = catalog;
		this.entity = entity;
		this.acs = acs;
	}
	/**
	 * 增加用户有权访问的数据范围
	 * @param prvs Collection
	 */
	public void addPrivileges(Collection prvs)
	{
		if(prvlist == null) return;
		Iterator it = prvs.iterator();
		while(it.hasNext())
		{
			PrivilegeContent prv = (PrivilegeContent)it.next();
			if(this.filterPrivilege(prv))
			{
				prvlist.add(prv);
			}
		}
	}
	/**
	 * 清除数据权限信息
	 */
	public void clearPrivileges()
	{
		this.prvlist = new ArrayList();
	}
	/**
	 * 设置数据权限过滤条件
	 * @param catalog String
	 * @param entity String
	 * @param acs String
	 */
	public void setFilter(String catalog,String entity,String acs)
	{
		this.catalog = catalog;
		this.entity = entity;
		this.acs = acs;
	}
	
	protected boolean filterPrivilege(PrivilegeContent prv)
	{
		if(prv == null)
		{
			return false;
		}
		// A null catalog or entity leaves that check open, so any value passes.
		if(catalog != null && !(catalog.equals(prv.getCATALOGID())))
		{
			return false;
		}
		if(entity != null && !(entity.equals(prv.getENTITY())))
		{
			return false;
		}
		if(acs != null)
		{
			// Each character of acs must appear somewhere in the record's ACS, in any order: acs
			// "rw" passes ACS "wrx" but fails "r", and an empty acs passes every record.
			for(int i=0;i<acs.length();i++)
			{
				if(prv.getACS().indexOf(acs.charAt(i)) < 0)
				{
					return false;
				}
			}
		}
		return true;
	}
	/**
	 * 根据权限表达式得到表达式描述
	 * @param expr String
	 * @return String
	 */
	public String getExpressionDescription(String expr)
	{
		return expr;
	}
	
	/**
	 * 根据数据权限得到过滤表达式
	 * @return String
	 */
	public String getFilterExpression()
	{
		return null;
	}
	
	public boolean checkPrivilege(Object data)
	{
		return false;
	}

	public static void main(String[] args) {
	}
	
}
