package com.telsatix.co.plugin;

import java.util.Collection;

/**
 * Collects a user's data privileges through a catalog, entity and acs filter and derives a filter
 * expression from them. The default implementation filters while adding, so setFilter must come
 * before addPrivileges.
 */
public interface PrivilegeParser
{
	/**
	 * 增加用户有权访问的数据范围
	 * @param prvs Collection
	 */
	public void addPrivileges(Collection prvs);
	/**
	 * 清除数据权限信息
	 */
	public void clearPrivileges();
	/**
	 * 设置数据权限过滤条件
	 * @param catalog String
	 * @param entity String
	 * @param acs String
	 */
	public void setFilter(String catalog,String entity,String acs);
	/**
	 * 根据权限表达式得到表达式描述
	 * @param expr String
	 * @return String
	 */
	public String getExpressionDescription(String expr);
	/**
	 * 根据数据权限得到过滤表达式
	 * @return String
	 */
	public String getFilterExpression();
	
	public boolean checkPrivilege(Object data);
}
