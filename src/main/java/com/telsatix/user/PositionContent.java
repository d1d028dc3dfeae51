/*
 * Holds one position record as strings. The second constructor copies the POSID, POSNAME, POSNO,
 * POSOWNER and DESCRIPTION entries of a HashtableExtend row. Only id has a setter, so the other
 * fields keep what the constructor set.
 */
package com.telsatix.user;

import com.telsatix.dbpool.HashtableExtend;

/**
 * Bean for one POSITION_INFO row; a new PositionContent() has a null id (no such position).
 */
public class PositionContent {

	private String id;
	private String name;
	private String no;
	private String owner;
	private String description;

	public PositionContent() {
	}

	/**
	 * No entry is checked or converted; each field gets whatever getString gives for its key.
	 */
	public PositionContent(HashtableExtend h) {
		id = h.getString("POSID");
		name = h.getString("POSNAME");
		no = h.getString("POSNO");
		owner = h.getString("POSOWNER");
		description = h.getString("DESCRIPTION");
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getNo() {
		return no;
	}

	public String getOwner() {
		return owner;
	}

	public String getDescription() {
		return description;
	}
}
