/*
 * Holds one data-privilege record as strings. The row constructor copies the PRVID, PRVNO, NAME,
 * CATALOG, ENTITY, EXPRESSION and DESCRIPTION entries of a HashtableExtend, and only id can change
 * afterwards.
 */
package com.telsatix.user;

import com.telsatix.dbpool.HashtableExtend;

/**
 * Bean for one DATAPRIVILEGE row; CATALOG holds a DATADEFINE.DATADEFINE_ID.
 */
public class PrivilegeContent {

	private String id;
	private String no;
	private String name;
	private String catalog;
	private String entity;
	private String expression;
	private String description;

	public PrivilegeContent() {
	}

	public PrivilegeContent(HashtableExtend h) {
		id = h.getString("PRVID");
		no = h.getString("PRVNO");
		name = h.getString("NAME");
		catalog = h.getString("CATALOG");
		entity = h.getString("ENTITY");
		expression = h.getString("EXPRESSION");
		description = h.getString("DESCRIPTION");
	}

	public String getId() {
		return id;
	}

	/**
	 * This is the only mutator. The six other fields keep what the row constructor read, or stay
	 * null after the no-argument constructor.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getNo() {
		return no;
	}

	public String getName() {
		return name;
	}

	public String getCatalog() {
		return catalog;
	}

	public String getEntity() {
		return entity;
	}

	public String getExpression() {
		return expression;
	}

	public String getDescription() {
		return description;
	}
}
