/*
 * Reads the ORG_INFO organisation hierarchy. Construction loads the root row (orgid 1) into list.
 * getChildOrgList returns the direct children of a given parent, each row marked as a leaf or not.
 */
package com.telsatix.util;

import com.telsatix.dbpool.DBOperator;

import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>Title: 加载orgtree</p>
 * <p>Description: 采用对象方式管理组织树</p>
 */
public class OrgTree {
	private Vector list = null;

	/**
	 * constructor
	 */
	public OrgTree() {
		loadOrgTree();
	}

	/**
	 * 获取子組織列表，并标记每个子組織是否为叶子节点(LEAF)
	 * @param orgnm
	 * @return
	 */
	public Vector getChildOrgList(String orgnm) {
		// This local Vector shadows the field, so the root list loaded by the constructor is left
		// untouched.
		Vector list=new Vector();
		// 查询指定组织的直接下级组织
		String sql = "SELECT orgid,orgname,orgno FROM ORG_INFO WHERE superiororg='"
				+ String.valueOf(orgnm).replace("'", "''") + "'";
		
		DBOperator db = new DBOperator();
		Vector vChild = db.dataSelect(sql);
		for (int i = 0; i < vChild.size(); i++) {		
			Hashtable has = (Hashtable) vChild.elementAt(i);
			String sOrgId = String.valueOf(has.get("ORGID"));
			String sSql="SELECT * FROM ORG_INFO  WHERE superiororg='"+sOrgId+"'";
			// One extra query per child sets LEAF: "1" when the child has no children of its own,
			// "0" otherwise; a parent with three children costs four queries.
			Vector vLeaf= db.dataSelect(sSql);
			if(vLeaf.size()==0)
				has.put("LEAF","1");
			else has.put("LEAF","0");
			 
			list.add(has);
		}
		
		return list;
	}

	/**
	 * 加载组织树的上阶
	 */
	private void loadOrgTree() {
		list = new Vector();
		// 查询根组织
		String sql = "SELECT orgid,orgname,orgno FROM ORG_INFO WHERE orgid=1";
		DBOperator db = new DBOperator();
		list = db.dataSelect(sql);

	}

	/**
	 * 返回已加载的根组织列表
	 * 
	 * @return
	 */
	public Vector getList() {
		return list;
	}

}
