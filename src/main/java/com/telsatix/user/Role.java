/*
 * Static data-access helpers for role records in ROLE_INFO and their links to users (USER_ROLE),
 * admin users (USER_ROLE_ADMIN) and permissions (ROLE_PERMISSION joined with MODEL_PERMISSION).
 * Each method opens its own DBOperator, builds SQL, and turns each result row, a HashtableExtend,
 * into a RoleContent, PermissionContent or UserContent collected in a Vector. The super and admin
 * roles are loaded lazily through getRoleInfo from IDs held in properties and cached in static
 * fields, which both isReservedRole overloads compare against. Failures are mostly printed and
 * turned into status codes, empty Vectors or empty content objects rather than thrown to the
 * caller.
 */
package com.telsatix.user;

import com.telsatix.dbpool.DBOperator;
import com.telsatix.dbpool.HashtableExtend;
import com.telsatix.model.ModelInfo;
import com.telsatix.util.PropertyManager;

import java.util.List;
import java.util.Vector;

/**
 * <p>Description: 角色表处理类
 * </p>
 */

public class Role {
    /**
     * Prefix placed in front of table names in most of the SQL built here; an empty string leaves
     * the names unchanged.
     */
    public static String TN = "";
    public static int sql_type = 0;
    /**
     * Cached reserved roles, filled on first use and refilled whenever the cached object or its
     * ROLEID is null.
     */
    private static RoleContent superRole;
    private static RoleContent adminRole;

    /**
     * Loads both reserved roles on demand and matches the given ID text against their ROLEIDs; a
     * null ID gives false. It shares the class lock with the getters it calls.
     */
    public static synchronized boolean isReservedRole(String roleid) {
        if (roleid != null) {
            if (roleid.equals(getSuperRole().getROLEID())
                    || roleid.equals(getAdminRole().getROLEID())) {
                return true;
            }
        }
        return false;
    }

    public static synchronized boolean isReservedRole(RoleContent role) {
        if (role != null) {
            // Matching uses whatever equality RoleContent defines, so the result depends on its
            // equals method rather than on the ID alone.
            if (role.equals(getSuperRole()) || role.equals(getAdminRole())) {
                return true;
            }
        }
        return false;
    }

    public static synchronized RoleContent getSuperRole() {
        // A failed lookup makes getRoleInfo return an empty RoleContent whose ROLEID is null, so
        // this test also retries after an earlier failed load.
        if (superRole == null || superRole.getROLEID() == null) {
            // The property value is the role ID and goes straight into getRoleInfo's WHERE clause
            // without quotes, so it must be numeric text.
            String roleid = PropertyManager.getProperty("SuperRole");
            superRole = getRoleInfo(roleid);
        }
        return superRole;
    }

    public static synchronized RoleContent getAdminRole() {
        if (adminRole == null || adminRole.getROLEID() == null) {
            String roleid = PropertyManager.getProperty("AdminRole");
            adminRole = getRoleInfo(roleid);
        }
        return adminRole;
    }

    /**
     * 新增加role
     *
     * @param rc RoleContent
     * @return 新角色ID；-1：角色名称已存在；-10：异常
     */
    public static String addRoleInfo(RoleContent rc) {
        // Gives rc a fresh ID from crtNewID, rejects the new role if any existing role already has
        // the same name, and otherwise inserts it. The name check covers every row in ROLE_INFO,
        // unlike setRoleInfo, which limits the check to one ROLEORGID.
        DBOperator db = new DBOperator();
        Vector v = new Vector();
        HashtableExtend h = new HashtableExtend();
        String sql = "";
        String roleid = "";
        String roleno = "";
        String rolename = "";
        String roleexplain = "";
        String roleowner = "";
        try {
            // The ID is assigned to rc before the duplicate check, so rc carries the new ID even
            // when "-1" is returned and nothing is inserted.
            rc.setROLEID(crtNewID());
            roleid = rc.getROLEID();
            roleno = rc.getROLENO();
            rolename = rc.getROLENAME();
            roleexplain = rc.getROLEEXPLAIN();
            roleowner = rc.getROLEOWNER();

            sql = "SELECT ROLEID FROM " + TN + "ROLE_INFO WHERE ROLENAME =?";
            v = db.dataSelect(sql, new Object[]{rolename});
            if (v.size() != 0) {
                return "-1";
            }
            sql = "INSERT INTO " + TN
                    + "ROLE_INFO (ROLEID,ROLENO,ROLENAME,ROLEEXPLAIN,ROLEOWNER) "
                    + "VALUES (?,?,?,?,?)";

            db.dataExec(sql, new Object[]{roleid, roleno, rolename, roleexplain, roleowner});
        } catch (Throwable e) {
            System.out.println(e);
            roleid = "-10";
        }
        return roleid;
    }

    /**
     * 生成新的roleID
     *
     * @return 新的roleid
     */

    private static String crtNewID() {
        // Derives the next ID as the highest existing ROLEID plus one; for example, a maximum of 7
        // yields "8".
        DBOperator db = new DBOperator();
        Vector v = new Vector();
        HashtableExtend h = new HashtableExtend();
        String sql = "";
        String roleid = "";
        sql = "SELECT (MAX(ROLEID)+1) AS ROLEID FROM " + TN + "ROLE_INFO";
        v = db.dataSelect(sql);
        h = (HashtableExtend) v.get(0);
        roleid = h.getString("ROLEID");
        // On an empty table MAX returns NULL and so does NULL+1; this branch maps a null, empty or
        // literal "null" value to "1", so the first role gets ID 1.
        if (roleid == null || roleid.length() < 1 || roleid.equals("null")) {
            roleid = "1";
        }
        return roleid;

    }

    /**
     * 删除role
     *
     * @param roleid role ID
     * @return 1:成功；-1：失败
     */
    public static int delRole(String roleid) {
        // Removes a role's admin links, user links and permissions, then the ROLE_INFO row itself.
        // The result is derived from flag as it stands after the try block.
        DBOperator db = new DBOperator();
        String sql = "";

        int rn = 0;
        boolean flag = false;
        try {
            // delete from USER_ROLE_ADMIN where roleid = ...
            sql = "delete from " + TN + "user_role_admin where roleid = "
                    + roleid;
            flag = db.dataDelete(sql);
            // delete from USER_ROLE where roleid = ...
            sql = "delete from " + TN + "user_role where roleid = " + roleid;
            flag = db.dataDelete(sql);

            // delete from role_permission where roleid = ...
            sql = "delete from " + TN + "role_permission where roleid = "
                    + roleid;
            flag &= db.dataDelete(sql);

            // 删除角色
            sql = "delete from " + TN + "role_info where roleid = " + roleid;
            // This plain assignment replaces the flag from the earlier deletes, so the returned
            // status follows the role_info delete.
            flag = db.dataDelete(sql);

        } catch (Throwable e) {
            System.out.println(e);
            rn = -10;
        }
        if (flag) {
            rn = 1;
        } else {
            rn = -1;
        }
        return rn;

    }

    /**
     * 逻辑删除role
     *
     * @param roleid role ID
     * @return 1:成功；-1：失败
     */
    static int logicDel(String roleid) {
        // Marks the role with DEL_FLAG '-1' instead of removing it. The UPDATE is sent through
        // dataDelete, so the 1 or -1 result reflects what dataDelete reports for this statement.
        DBOperator db = new DBOperator();
        String sql = "";

        int rn = 0;
        boolean flag = false;
        try {
            // 逻辑删除
            sql = "UPDATE " + TN + "ROLE_INFO SET DEL_FLAG='-1' WHERE ROLEID = "
                    + roleid;
            flag = db.dataDelete(sql);
        } catch (Throwable e) {
            System.out.println(e);
            rn = -10;
        }
        if (flag) {
            rn = 1;
        } else {
            rn = -1;
        }
        return rn;
    }

    /**
     * 获得所有role的信息
     *
     * @return Role信息
     */

    public static Vector getRINTable() {
        // Returns every ROLE_INFO row as a RoleContent, with no filter on DEL_FLAG, so roles
        // marked by logicDel are included; on error an empty Vector is returned.
        String sql = "SELECT * FROM " + TN + "ROLE_INFO";
        DBOperator db = new DBOperator();
        Vector v1 = new Vector();
        try {
            Vector v = db.dataSelect(sql);
            v.trimToSize();
            HashtableExtend h = new HashtableExtend();
            for (int i = 0; i < v.size(); i++) {
                h = (HashtableExtend) v.get(i);
                RoleContent rc = new RoleContent(h);
                v1.add(rc);
            }
            v1.trimToSize();
            return v1;
        } catch (Exception e) {
            System.out.println(e);
            return new Vector();
        }

    }

    /**
     * 根据roleid得到role的信息
     *
     * @param roleid role ID
     * @return Role信息
     */

    public static RoleContent getRoleInfo(String roleid) {
        // The ID is concatenated without quotes. When no row matches, v.get(0) throws, and the
        // catch returns an empty RoleContent instead of null.
        String sql = "SELECT * FROM " + TN + "ROLE_INFO WHERE ROLEID="
                + roleid;
        DBOperator db = new DBOperator();
        try {
            Vector v = db.dataSelect(sql);
            v.trimToSize();
            HashtableExtend h = new HashtableExtend();
            h = (HashtableExtend) v.get(0);
            return new RoleContent(h);
        } catch (Exception e) {
            System.out.println(e);
            return new RoleContent();
        }
    }

    /**
     * 根据roleid生成关联权限信息
     *
     * @param roleid role ID
     * @return 权限信息
     */
    public synchronized static Vector getRolePermissionInfo(String roleid) {
        // SELECT * over the join gives each row the columns of both MODEL_PERMISSION and
        // ROLE_PERMISSION, and the whole row is handed to PermissionContent. A row appears for
        // each permission assigned to the role.
        String sql = "SELECT * FROM " + TN
                + "MODEL_PERMISSION a,ROLE_PERMISSION b "
                + "WHERE (a.modelID = b.modelid and a.permissionid=b.permissionid and b.ROLEID ="
                + roleid + ")";
        DBOperator db = new DBOperator();
        try {
            Vector v = db.dataSelect(sql);
            v.trimToSize();
            Vector v1 = new Vector();
            HashtableExtend h = new HashtableExtend();
            for (int i = 0; i < v.size(); i++) {
                h = (HashtableExtend) v.get(i);
                PermissionContent pc = new PermissionContent(h);
                v1.add(pc);
            }
            v1.trimToSize();
            return v1;
        } catch (Exception e) {
            System.out.println(e);
            return new Vector();
        }
    }

    /**
     * 根据roleid生成关联权限信息
     *
     * @param roleid  role ID
     * @param modelid modelID
     * @return 权限信息
     */
    public synchronized static Vector getRolePermissionInfo(String roleid,
                                                            String modelid) {
        // Selects only MODEL_PERMISSION columns. A null modelid leaves out the model filter and
        // returns the role's permissions across all models; a non-null modelid is compared as
        // quoted text.
        String sql = "SELECT a.* FROM " + TN
                + "MODEL_PERMISSION a,ROLE_PERMISSION b "
                + "WHERE (a.modelID = b.modelid and a.permissionid=b.permissionid and b.ROLEID ="
                + roleid + ")";
        if (modelid != null) {
            sql += " AND a.modelID='" + modelid + "'";
        }
        DBOperator db = new DBOperator();
        Vector v1 = new Vector();
        try {
            Vector v = db.dataSelect(sql);
            v.trimToSize();
            for (int i = 0; i < v.size(); i++) {
                HashtableExtend h = (HashtableExtend) v.get(i);
                PermissionContent pc = new PermissionContent(h);
                v1.add(pc);
            }
            return v1;
        } catch (Exception e) {
            System.out.println(e);
        }
        return v1;
    }

    /**
     * 角色用户关联
     *
     * @param roleid role ID
     * @return 人员信息
     */

    public synchronized static Vector getRoleUserInfo(int roleid) {

        // Converts the numeric ID to text and delegates to the String overload.
        return getRoleUserInfo(String.valueOf(roleid));
    }

    public synchronized static Vector getRoleUserInfo(String roleid) {
        // The IN subquery returns each user of the role once, even if USER_ROLE holds duplicate
        // links; users without the role are not included.
        String sql = "SELECT * FROM " + TN + "USER_INFO WHERE USERID IN(SELECT USERID FROM "
                + TN + "USER_ROLE WHERE ROLEID = "
                + roleid + ")";
        try {
            DBOperator db = new DBOperator();
            Vector v = db.dataSelect(sql);
            Vector v1 = new Vector();
            v.trimToSize();
            HashtableExtend h = new HashtableExtend();
            for (int i = 0; i < v.size(); i++) {
                h = (HashtableExtend) v.elementAt(i);
                UserContent uc = new UserContent(h);
                v1.add(uc);
            }
            v1.trimToSize();
            return v1;
        } catch (Exception e) {
            e.printStackTrace();
            return new Vector();
        }
    }

    /**
     * 根据角色主键获取对应的管理用户列表
     *
     * @param roleid 角色主键
     * @return 用户列表<UserContent>
     */
    public synchronized static Vector getRoleAdminUserList(String roleid) {
        // Joins USER_INFO to USER_ROLE_ADMIN to list users recorded as administrators of the role.
        // The table names here are written without TN.
        String sql = "SELECT u.* FROM USER_INFO u,USER_ROLE_ADMIN ur WHERE u.USERID=ur.USERID AND ur.ROLEID = "
                + roleid;
        try {
            DBOperator db = new DBOperator();
            Vector v = db.dataSelect(sql);
            Vector v1 = new Vector();
            v.trimToSize();
            HashtableExtend h = new HashtableExtend();
            for (int i = 0; i < v.size(); i++) {
                h = (HashtableExtend) v.elementAt(i);
                UserContent uc = new UserContent(h);
                v1.add(uc);
            }
            v1.trimToSize();
            return v1;
        } catch (Exception e) {
            e.printStackTrace();
            return new Vector();
        }

    }

    /**
     * 修改role信息
     *
     * @param rc 角色信息对象
     * @return 1:成功；-1：角色名称已存在；-10：异常
     */
    public static String setRoleInfo(RoleContent rc) {
        // Updates name, number, description and owner of an existing role after checking that no
        // other role with the same ROLEORGID already uses the new name. ROLEID<>? excludes the
        // role's own row, so saving a role with an unchanged name succeeds.
        DBOperator db = new DBOperator();
        Vector v = new Vector();
        HashtableExtend h = new HashtableExtend();
        String sql = "";
        String tstr = "";
        String roleid = rc.getROLEID();
        String roleno = rc.getROLENO();
        String rolename = rc.getROLENAME();
        String roleexplain = rc.getROLEEXPLAIN();
        String roleowner = rc.getROLEOWNER();
        try {
            // 这里对角色名称进行判断
            sql = "SELECT ROLEID FROM " + TN + "ROLE_INFO WHERE ROLENAME =?"
                    + " AND ROLEID<>?";
            // 不同org下允许存在同名的role
            if (roleowner == null) {
                // Example: renaming role 5 to "Audit" while role 9 has the same ROLEORGID and the
                // name "Audit" returns "-1". The same name under a different ROLEORGID is
                // accepted.
                sql += " AND ROLEORGID IS NULL";
            } else {
                sql += " AND ROLEORGID=?";
            }

            // The parameter array follows the placeholders in order: name, own ID, then the owner
            // only when the ROLEORGID=? clause was appended.
            v = db.dataSelect(sql, roleowner == null ? new Object[]{rolename, roleid}
                    : new Object[]{rolename, roleid, roleowner});
            if (v.size() != 0) {
                return "-1";
            }

            sql = "UPDATE " + TN + "ROLE_INFO SET ROLENAME=?"
                    + ",ROLENO=?,ROLEEXPLAIN=?"
                    + ",ROLEOWNER=? " + "WHERE ROLEID=?";
            db.dataExec(sql, new Object[]{rolename, roleno, roleexplain, roleowner, roleid});
        } catch (Throwable e) {
            System.out.println(e);
            return "-10";
        }
        return "1";
    }

    /**
     * 修改role权限信息
     *
     * @param mp     权限信息
     * @param roleid role ID
     * @return true:成功，false：失败
     */
    public static synchronized boolean setRolePermissionInfo(Vector mp,
                                                             String roleid) {
        // Replaces all of a role's permissions: it deletes every existing row, then inserts one
        // row per entry of mp. Each entry is a Vector whose element 0 is the model ID and element
        // 1 the permission ID, both read with toString.
        boolean flag = true;
        DBOperator db = new DBOperator();
        Vector v = new Vector();
        HashtableExtend h = new HashtableExtend();
        String del;
        String sql = "";
        String modelid;
        String permissionid;
        try {
            del = "delete from " + TN + "role_permission where roleid = "
                    + roleid;
            db.dataDelete(del);    // false when the role had none: no failure

            for (int i = 0; i < mp.size(); i++) {
                Vector tv = (Vector) mp.get(i);
                modelid = tv.get(0).toString();
                permissionid = tv.get(1).toString();
                sql = "insert into " + TN
                        + "role_permission (roleid ,modelid,permissionid) "
                        + "VALUES (" + roleid + ",'" + modelid + "','"
                        + permissionid + "')";
                // The result is true only when every insert reports success. An empty mp returns
                // true and leaves the role with no permissions.
                flag &= db.dataInsert(sql);
            }
            return flag;

        } catch (Throwable e) {
            System.out.println(e);
            flag = false;
        }
        return flag;
    }
    
    /**
     * 修改role在指定模块下的权限信息
     *
     * @param mp        权限信息
     * @param roleid    role ID
     * @param modelid   当前模块ModelID
     * @param isShowSub 是否同时处理直接子模块
     * @return true:成功，false：失败
     */
    public static synchronized boolean setRolePermissionInfo(Vector mp,
                                                             String roleid, String modelid, boolean isShowSub) {
        // Replaces the role's permissions for one model only, and optionally for its direct
        // children. Rows for other models stay untouched, while every pair in mp is inserted
        // whatever model it names.
        boolean flag = true;
        DBOperator db = new DBOperator();
        String del;
        try {
 
                // 先删除该角色在当前模块下的原有权限，再重新保存
                del = "DELETE FROM " + TN
                      + "ROLE_PERMISSION WHERE ROLEID = "
                      + roleid
                      + " and MODELID = '" + modelid + "'";
                db.dataExec(del);    // false when the role had none: no failure
                if(isShowSub){
                    // 连同直接子模块的权限一起修改
                    ModelInfo lists=new ModelInfo();
                    // Each child returned by getDirectChild is a Vector whose first element is the
                    // child's model ID. The role's rows for each child are deleted before mp's
                    // pairs are inserted.
                    Vector children=lists.getDirectChild(modelid);
                    for(int i=0;i<children.size();i++){
                        del = "DELETE FROM " + TN
                              + "ROLE_PERMISSION WHERE ROLEID = "
                              + roleid
                              + " and MODELID = '" + ((Vector) children.get(i)).get(0).toString()+ "'";
                        db.dataExec(del);
                    }
                  
                }
                // Inserts happen after all deletes, so a pair for a child model survives even when
                // isShowSub cleared that child.
                for (int i = 0; i < mp.size(); i++) {
                    Vector tv = (Vector) mp.get(i);
                    String modelids = tv.get(0).toString();
                    String permissionid = tv.get(1).toString();
                    String sql = "insert into " + TN
                                 + "role_permission (roleid ,modelid,permissionid) "
                                 + "VALUES (" + roleid + ",'" + modelids + "','"
                                 + permissionid + "')";
                    // Unlike the other overload, inserts go through dataExec; flag stays true only
                    // if every call returns true.
                    flag &= db.dataExec(sql);
                }

                boolean bModelCheck = false;
                for (int j = 0; j < mp.size(); j++) {
                    Vector tv = (Vector) mp.get(j);
                    String modelids = tv.get(0).toString();
                    if (modelids.equals(modelid)) {
                        bModelCheck = true;
                        return flag;
                    }
                }

 
        } catch (Throwable e) {
            System.out.println(e);
            flag = false;
        }
        return flag;
    }

    /**
     * 修改角色用户对应关系
     *
     * @param user   用户信息
     * @param roleid role ID
     * @return 始终为0
     */

    public static synchronized Integer setRoleUserInfo(Vector user, String roleid) {
        // Replaces the role's user links by deleting all USER_ROLE rows for it, then inserting one
        // row per user ID in user. Each element must be a String and is placed unquoted in the
        // SQL. Insert results are ignored, and exceptions are printed but not passed on.
        int rn = 0;
        String del, sql, userid;
        DBOperator db = new DBOperator();
        try {
            del = "delete from " + TN + "user_role where roleid = " + roleid;
            db.dataDelete(del);

            for (int i = 0; i < user.size(); i++) {
                userid = (String) user.elementAt(i);
                sql = "insert into " + TN
                        + "user_role (userid ,roleid) VALUES (" + userid + ","
                        + roleid + ")";
                db.dataInsert(sql);
            }
        } catch (Throwable e) {
            System.out.println(e);
        }
        return new Integer(rn);

    }

    /**
     * 依据用户的部门属性获取当前角色可交办用户的列表
     * 1、如果是超级用户或未指定登录用户，则返回该角色的全部用户
     * 2、如果不是分级管理，则返回该角色的全部用户
     *
     * @param roleid    角色主键
     * @param puserid   当前登录用户主键
     * @return 用户列表<UserContent>
     */
    public synchronized static Vector getRoleGrantedUserListByPrincipal(
            String roleid, String puserid) {
        // Any of these conditions falls back to the role's full user list. Otherwise the role's
        // users are collected once per organisation that Org.getSubOrgList returns for puserid.
        if (puserid == null || puserid.equals("") || User.isSuperUser(puserid)
                || !Org.isHierarchicalManage()) {
            return getRoleUserInfo(roleid);
        }
        List orglst = Org.getSubOrgList(null, puserid, true);
        Vector v1 = new Vector();
        for (int j = 0; j < orglst.size(); j++) {
            String sql = "SELECT u.* FROM USER_INFO u,USER_ROLE ur,USER_ORG uo,ORG_INFO o WHERE u.USERID=ur.USERID AND u.USERID=uo.USERID AND uo.ORGID=o.ORGID AND ur.ROLEID="
                    + roleid;
            // EXTEND2 acts as a prefix match on ORG_INFO.EXTEND2. For example, "001002" matches
            // organisations whose EXTEND2 is "001002" or "001002003". A null or empty value adds
            // no filter, so that pass returns every user of the role.
            String innerid = ((OrgContent) orglst.get(j)).getEXTEND2();
            if (innerid != null && !innerid.equals("")) {
                sql += " AND o.EXTEND2 LIKE '" + innerid + "%'";
            }

            try {
                Vector v = new DBOperator().dataSelect(sql);
                v.trimToSize();
                for (int i = 0; i < v.size(); i++) {
                    HashtableExtend h = (HashtableExtend) v.elementAt(i);
                    UserContent uc = new UserContent(h);
                    // Results of each pass are appended without removing duplicates, so a user
                    // covered by more than one listed organisation appears more than once. A
                    // failing query is printed and only that organisation's rows are skipped.
                    v1.add(uc);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return v1;

    }

    /**
     * 依据用户的部门属性获取当前角色的管理用户列表
     * 如果不是分级管理，则返回空列表
     *
     * @param roleid    角色主键
     * @param puserid   当前登录用户主键
     * @return 用户列表<UserContent>
     */
    public synchronized static Vector getRoleAdminUserListByPrincipal(
            String roleid, String puserid) {
        // Without hierarchical management an empty list is returned. Unlike the granted variant,
        // there is no shortcut for a super user or a missing puserid.
        if (!Org.isHierarchicalManage()) {
            return new Vector();
        }
        // The same per-organisation prefix query as the granted variant, but joined to
        // USER_ROLE_ADMIN, with the organisations listed by getSubOrgList called with false
        // instead of true.
        List orglst = Org.getSubOrgList(null, puserid, false);
        Vector v1 = new Vector();
        for (int j = 0; j < orglst.size(); j++) {
            String sql = "SELECT u.* FROM USER_INFO u,USER_ROLE_ADMIN ur,USER_ORG uo,ORG_INFO o WHERE u.USERID=ur.USERID AND u.USERID=uo.USERID AND uo.ORGID=o.ORGID AND ur.ROLEID="
                    + roleid;
            String innerid = ((OrgContent) orglst.get(j)).getEXTEND2();
            if (innerid != null && !innerid.equals("")) {
                sql += " AND o.EXTEND2 LIKE '" + innerid + "%'";
            }

            try {
                Vector v = new DBOperator().dataSelect(sql);
                v.trimToSize();
                for (int i = 0; i < v.size(); i++) {
                    HashtableExtend h = (HashtableExtend) v.elementAt(i);
                    UserContent uc = new UserContent(h);
                    v1.add(uc);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return v1;
    }
}
