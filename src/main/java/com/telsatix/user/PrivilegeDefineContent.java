/*
 * Holds the five columns of one DATADEFINE row as strings, filled either from a query row or
 * through setters. PrivilegeDefine reads these values when it builds insert and update parameters.
 */
package com.telsatix.user;

import com.telsatix.dbpool.HashtableExtend;

public class PrivilegeDefineContent {

    private String DATADEFINE_ID;
    private String DP_NO;
    private String DP_NAME;
    private String DP_CLASS;
    private String DP_REMARK;


    /**
     * Leaves every field null; PrivilegeDefine returns such an object when no row matches.
     */
    public PrivilegeDefineContent() {
    }

    /**
     * Package-private, so only this package builds objects from query rows; each field is looked
     * up by its column name.
     */
    PrivilegeDefineContent(HashtableExtend h) {
        DATADEFINE_ID = h.getString("DATADEFINE_ID");
        DP_NO = h.getString("DP_NO");
        DP_NAME = h.getString("DP_NAME");
        DP_CLASS = h.getString("DP_CLASS");
        DP_REMARK = h.getString("DP_REMARK");
    }

    public String getDATADEFINE_ID() {
        return DATADEFINE_ID;
    }

    public void setDATADEFINE_ID(String datadefine_id) {
        DATADEFINE_ID = datadefine_id;
    }

    public String getDP_CLASS() {
        return DP_CLASS;
    }

    public void setDP_CLASS(String dp_class) {
        DP_CLASS = dp_class;
    }

    public String getDP_NAME() {
        return DP_NAME;
    }

    public void setDP_NAME(String dp_name) {
        DP_NAME = dp_name;
    }

    public String getDP_NO() {
        return DP_NO;
    }

    public void setDP_NO(String dp_no) {
        DP_NO = dp_no;
    }

    public String getDP_REMARK() {
        return DP_REMARK;
    }

    public void setDP_REMARK(String dp_remark) {

        DP_REMARK = dp_remark;
    }

}
