/*
 * Plain holder for four organisation strings, orgType, orgName, orgNO and orgNM, each null until
 * set; it only exposes getters and setters.
 */
package com.telsatix.util;

public class OrgInfo {
	private String orgType = null;

	private String orgName = null;

	private String orgNO = null;

	private String orgNM = null;

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getOrgNM() {
		return orgNM;
	}

	public void setOrgNM(String orgNM) {
		this.orgNM = orgNM;
	}

	public String getOrgNO() {
		return orgNO;
	}

	public void setOrgNO(String orgNO) {
		this.orgNO = orgNO;
	}

	public String getOrgType() {
		return orgType;
	}

	public void setOrgType(String orgType) {
		this.orgType = orgType;
	}

}
