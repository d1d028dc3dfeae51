/*
 * Reads and writes rows of the model_permission table. Each row pairs a module ID with a
 * permission ID and carries a permission name, a permission class, a module name and a FOR_ALL
 * value. Every method uses the one DBOperator created in the constructor and builds its SQL by
 * putting DBconfig.dbUser directly in front of the table name. Writers return the boolean from
 * dataExec, or false after logging a caught exception. Readers copy fields out of the
 * HashtableExtend rows from dataSelect into Vectors, either flat or nested, and return an empty or
 * partly filled Vector after logging a failure.
 */
package com.telsatix.model;

import com.telsatix.dbpool.DBOperator;
import com.telsatix.dbpool.HashtableExtend;

import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * 这个类是对model_permission数据表的访问类 该数据表包含了系统中对模块权限的描述信息
 *
 */
public class ModelPermission {
    /**
     * The logger is looked up by the fully qualified class name as a string, so its output follows
     * that category's configuration.
     */
    private static Logger log = Logger
            .getLogger("com.telsatix.model.ModelPermission");
    /**
     * One DBOperator is shared by every method of this instance; it is created once in the
     * constructor and never replaced.
     */
    private DBOperator dbo;

    public ModelPermission() {
        dbo = new DBOperator();
    }

    /**
     * @param record
     *            Vector,一个含有6元素的Vector,依次是MODELID, PERMISSIONID,
     *            MODELNAME,PERMISSIONNAME, PERMISSIONCLASSIC,FOR_ALL
     * @return boolean
     */
    public boolean add(Vector record) {
        String modelID = "", permissionID = "", modelName = "", permissionName = "", permissionClassic = "", forAll = "";
        boolean flag = true;
        // A null record returns false without logging, unlike the Hashtable overload.
        if (record == null) {
            return false;
        }
        // These six reads sit outside the try, so a Vector with fewer than six elements, or with a
        // null element, throws to the caller instead of returning false.
        modelID = record.elementAt(0).toString();
        permissionID = record.elementAt(1).toString();
        modelName = record.elementAt(2).toString();
        permissionName = record.elementAt(3).toString();
        permissionClassic = record.elementAt(4).toString();
        forAll = record.elementAt(5).toString();

        try {
            // No column list is given, so the placeholders bind in the table's own column order.
            // The array is therefore ordered modelID, permissionID, permissionName,
            // permissionClassic, modelName, forAll, which is not the order of the incoming Vector
            // (there index 2 is the module name and index 3 the permission name).
            String sql = "insert into " + DBconfig.dbUser
                    + "model_permission values(?,?,?,?,?,?)";
            flag = dbo.dataExec(sql, new Object[] {modelID, permissionID,
                    permissionName, permissionClassic, modelName, forAll});
        } catch (Exception e) {
            log.error(e.toString());
            flag = false;
        }
        return flag;
    }

    /**
     * 注意，这个方法中传递的参数必须包含如下的key : MODELID PERMISSIONID MODELNAME PERMISSIONNAME
     * PERMISSIONCLASSIC
     *
     * @param record
     *            Hashtable, 一个包含5个键值对的Hashtable,分别对应了一条记录的信息
     * @return boolean, 插入成功返回true,否则返回false
     */
    public boolean add(Hashtable record) {
        String modelID = "";
        String permissionID = "";
        String modelName = "";
        String permissionName = "";
        String permissionClassic = "";
        boolean flag = true;
        if (record == null) {
            log.error("can't use null as the parameter of add() method!");
            return false;
        }
        // Each required key is checked in turn, and the first missing one ends the call with false
        // and a log line naming it, so no insert is attempted. Values go through toString, so any
        // non-null object is accepted.
        if (record.get("MODELID") != null) {
            modelID = record.get("MODELID").toString();
        } else {
            log.error("in add() method,didn't get MODELID parameter!");
            return false;
        }
        if (record.get("PERMISSIONID") != null) {
            permissionID = record.get("PERMISSIONID").toString();
        } else {
            log.error("in add() method,didn't get PERMISSIONID parameter!");
            return false;
        }
        if (record.get("MODELNAME") != null) {
            modelName = record.get("MODELNAME").toString();
        } else {
            log.error("in add() method,didn't get MODELNAME parameter!");
            return false;
        }
        if (record.get("PERMISSIONNAME") != null) {
            permissionName = record.get("PERMISSIONNAME").toString();
        } else {
            log.error("in add() method,didn't get PERMISSIONNAME parameter!");
            return false;
        }
        if (record.get("PERMISSIONCLASSIC") != null) {
            permissionClassic = record.get("PERMISSIONCLASSIC").toString();
        } else {
            log.error("in add() method,didn't get PERMISSIONCLASSIC parameter!");
            return false;
        }
        try {
            // FOR_ALL is not in the explicit column list, so the new row gets whatever the table
            // supplies for that column, and only five keys are read from the record.
            String sql = "insert into " + DBconfig.dbUser
                    + "model_permission (modelid,permissionid,permissionname,permissionclassic,modelname) values(?,?,?,?,?)";
            flag = dbo.dataExec(sql, new Object[] {modelID, permissionID,
                    permissionName, permissionClassic, modelName});
        } catch (Exception e) {
            log.error(e.toString());
            flag = false;
        }
        return flag;

    }

    /**
     * 根据modleID删除权限信息
     *
     * @param modelID
     *            String
     * @return boolean
     */
    public boolean delSpecifyByModelID(String modelID) {
        boolean flag = true;
        try {
            // Removes every row for the module, whatever its permissions; the result is what
            // dataExec reports, as no row count is checked here.
            String sql = "delete from " + DBconfig.dbUser
                    + "model_permission where modelid = ?";
            flag = dbo.dataExec(sql, new Object[] {modelID});
        } catch (Throwable e) {
            log.error(e.toString());
            flag = false;
        }
        return flag;
    }

    /**
     * 根据permissionID删除所有的权限记录
     *
     * @param permissionID
     *            String
     * @return boolean
     */
    public boolean delSpecifyByPermID(String permissionID) {
        boolean flag = true;
        try {
            // Removes the permission from every module. This overload catches only Exception, so
            // an Error propagates to the caller, while the other two delete methods catch
            // Throwable.
            String sql = "delete from " + DBconfig.dbUser
                    + "model_permission where permissionid = ?";
            flag = dbo.dataExec(sql, new Object[] {permissionID});
        } catch (Exception e) {
            log.error(e.toString());
            flag = false;
        }
        return flag;
    }

    /**
     * 删除指定的权限，通过modelID和permissionID
     *
     * @param modelID
     *            String
     * @param permissionID
     *            String
     * @return boolean
     */
    public boolean delSpecifyByPermID(String modelID, String permissionID) {
        boolean flag = true;
        try {
            // Both IDs must match, so only the rows of one module-permission pair are removed.
            String sql = "delete from " + DBconfig.dbUser
                    + "model_permission where modelid = ? and permissionid = ?";
            flag = dbo.dataExec(sql, new Object[] {modelID, permissionID});
        } catch (Throwable e) {
            log.error(e.toString());
            flag = false;
        }
        return flag;

    }

    /**
     * 返回所有的数据,Vector中依次平铺每条记录的各字段
     *
     * @return Vector
     */
    public Vector selectAll() {
        Vector result = new Vector();
        try {
            // The result is flat, with five entries per row in the order MODELID, PERMISSIONID,
            // PERMISSIONNAME, PERMISSIONCLASSIC, MODELNAME and no FOR_ALL. With 3 rows the Vector
            // has 15 entries, and row i starts at index 5*i. Values come from get rather than
            // getString, so they keep whatever type HashtableExtend holds.
            String sql = "select "
                    + "MODELID,PERMISSIONID,PERMISSIONNAME,PERMISSIONCLASSIC,MODELNAME"
                    + " from " + DBconfig.dbUser + "model_permission ";
            Vector v = dbo.dataSelect(sql);
            for (int i = 0; i < v.size(); i++) {
                result.addElement(((HashtableExtend) v.elementAt(i))
                        .get("MODELID"));
                result.addElement(((HashtableExtend) v.elementAt(i))
                        .get("PERMISSIONID"));
                result.addElement(((HashtableExtend) v.elementAt(i))
                        .get("PERMISSIONNAME"));
                result.addElement(((HashtableExtend) v.elementAt(i))
                        .get("PERMISSIONCLASSIC"));
                result.addElement(((HashtableExtend) v.elementAt(i))
                        .get("MODELNAME"));
            }
            return result;
        } catch (Throwable e) {
            log.error(e.toString());
        }
        return result;
    }

    /**
     * 根据modelID组合所有的权限情况的Vector，将所有对同一个模块的权限情况组织在相邻Vector中
     */
    public Vector selectAllOrderByModel() {
        Vector result = new Vector();
        try {
            String modelID = "";
            // The first query lists each module ID once, and the loop then runs one further query
            // per module. This grouping is what keeps rows of the same module next to each other.
            // No ORDER BY is used, so module order is whatever the database returns.
            String sql = "select " + "distinct" + " MODELID" + " from "
                    + DBconfig.dbUser + "model_permission ";
            Vector v = dbo.dataSelect(sql);
            // A null or empty first result returns the empty Vector without running any per-module
            // query.
            if (v == null || v.size() <= 0) {
                return result;
            }
            for (int j = 0; j < v.size(); j++) {
                modelID = ((HashtableExtend) v.elementAt(j)).getString("MODELID");
                // The result is nested: one Vector per module, each holding one five-entry Vector
                // per permission row. For module A with two permissions and B with one, the shape
                // is [[[A,...],[A,...]],[[B,...]]].
                Vector a = new Vector();
                String sql2 = "select "
                        + "MODELID,PERMISSIONID,PERMISSIONNAME,PERMISSIONCLASSIC,MODELNAME"
                        + " from " + DBconfig.dbUser + "model_permission "
                        + "where modelid = ?";
                Vector x = dbo.dataSelect(sql2, new Object[] {modelID});
                for (int i = 0; i < x.size(); i++) {
                    Vector b = new Vector();

                    b.addElement(((HashtableExtend) x.elementAt(i))
                            .getString("MODELID"));
                    b.addElement(((HashtableExtend) x.elementAt(i))
                            .getString("PERMISSIONID"));
                    b.addElement(((HashtableExtend) x.elementAt(i))
                            .getString("PERMISSIONNAME"));
                    b.addElement(((HashtableExtend) x.elementAt(i))
                            .getString("PERMISSIONCLASSIC"));
                    b.addElement(((HashtableExtend) x.elementAt(i))
                            .getString("MODELNAME"));
                    a.addElement(b);
                }

                result.addElement(a);
            }
            return result;
        } catch (Throwable e) {
            log.error(e.toString());
        }
        return result;
    }

    /**
     * 根据modleID返回所有的模块的权限情况
     *
     * @param modelID
     *            String
     * @return Vector
     */
    public Vector selectSpecifyByModelID(String modelID) {
        Vector result = new Vector();
        try {
            // Works like selectAll but for one module and with FOR_ALL added, so each row takes
            // six flat entries; two matching rows give twelve entries.
            String sql = "select "
                    + "MODELID,PERMISSIONID,PERMISSIONNAME,PERMISSIONCLASSIC,MODELNAME,FOR_ALL"
                    + " from " + DBconfig.dbUser + "model_permission "
                    + "where modelid = ?";
            Vector v = dbo.dataSelect(sql, new Object[] {modelID});

            for (int i = 0; i < v.size(); i++) {
                result.addElement(((HashtableExtend) v.elementAt(i))
                        .getString("MODELID"));
                result.addElement(((HashtableExtend) v.elementAt(i))
                        .getString("PERMISSIONID"));
                result.addElement(((HashtableExtend) v.elementAt(i))
                        .getString("PERMISSIONNAME"));
                result.addElement(((HashtableExtend) v.elementAt(i))
                        .getString("PERMISSIONCLASSIC"));
                result.addElement(((HashtableExtend) v.elementAt(i))
                        .getString("MODELNAME"));
                result.addElement(((HashtableExtend) v.elementAt(i))
                        .getString("FOR_ALL"));
            }
            return result;
        } catch (Throwable e) {
            log.error(e.toString());
        }
        return result;
    }

    /*
     *
     * 根据modelID获得该模块的所有权限的组合，用来显示modelList
     */
    public Vector selectOrdersByModelID(String modelID) {
        Vector result = new Vector();
        try {
            // Runs the same query as selectSpecifyByModelID, but each row goes into its own
            // six-entry Vector, so result.size() equals the number of matching rows.
            String sql = "select "
                    + "MODELID,PERMISSIONID,PERMISSIONNAME,PERMISSIONCLASSIC,MODELNAME,FOR_ALL"
                    + " from " + DBconfig.dbUser + "model_permission "
                    + "where modelid = ?";
            Vector v = dbo.dataSelect(sql, new Object[] {modelID});

            for (int i = 0; i < v.size(); i++) {
                Vector a = new Vector();
                a.addElement(((HashtableExtend) v.elementAt(i))
                        .getString("MODELID"));
                a.addElement(((HashtableExtend) v.elementAt(i))
                        .getString("PERMISSIONID"));
                a.addElement(((HashtableExtend) v.elementAt(i))
                        .getString("PERMISSIONNAME"));
                a.addElement(((HashtableExtend) v.elementAt(i))
                        .getString("PERMISSIONCLASSIC"));
                a.addElement(((HashtableExtend) v.elementAt(i))
                        .getString("MODELNAME"));
                a.addElement(((HashtableExtend) v.elementAt(i))
                        .getString("FOR_ALL"));
                result.addElement(a);
            }
            return result;
        } catch (Throwable e) {
            log.error(e.toString());
        }
        return result;

    }

    /**
     * 根据permissionID返回所有的权限所涉及到的模块情况。 这个方法主要用来配合用户授权操作。
     *
     * @param permissionID
     *            String
     * @return Vector
     */
    public Vector selectSpecifyByPermID(String permissionID) {
        Vector result = new Vector();
        try {
            // Five flat entries per row without FOR_ALL, giving one group for each module that
            // carries this permission.
            String sql = "select "
                    + "MODELID,PERMISSIONID,PERMISSIONNAME,PERMISSIONCLASSIC,MODELNAME"
                    + " from " + DBconfig.dbUser + "model_permission "
                    + "where permissionid = ?";
            Vector v = dbo.dataSelect(sql, new Object[] {permissionID});
            for (int i = 0; i < v.size(); i++) {
                result.addElement(((HashtableExtend) v.elementAt(i))
                        .getString("MODELID"));
                result.addElement(((HashtableExtend) v.elementAt(i))
                        .getString("PERMISSIONID"));
                result.addElement(((HashtableExtend) v.elementAt(i))
                        .getString("PERMISSIONNAME"));
                result.addElement(((HashtableExtend) v.elementAt(i))
                        .getString("PERMISSIONCLASSIC"));
                result.addElement(((HashtableExtend) v.elementAt(i))
                        .getString("MODELNAME"));
            }
            return result;
        } catch (Throwable e) {
            log.error(e.toString());
        }

        return result;
    }

    /**
     * 根据vector的数据设置所有modelID和permissioniID设置信息 根据modelID和permissionID来指定具体那条记录
     *
     * @param record
     *            Vector,依次是PERMISSIONNAME, PERMISSIONCLASSIC, FOR_ALL
     * @param modelID
     *            String
     * @param permissionID
     *            String
     * @return boolean
     */
    public boolean setSpecifyByPermID(Vector record, String modelID,
                                      String permissionID) {
        String modelName = "", permissionName = "", permissionClassic = "", forAll = "";
        boolean flag = false;
        // Only indexes 0 to 2 are read: permission name, permission class and FOR_ALL. The reads
        // are outside the try, so a shorter Vector throws to the caller, and the module name
        // cannot be changed through this method.
        if (record == null) {
            log.error("can't use null as the parameter of setSpecifyByPermID");
            return false;
        }
        permissionName = record.elementAt(0).toString();
        permissionClassic = record.elementAt(1).toString();
        forAll = record.elementAt(2).toString();

        try {
            // The WHERE clause fixes both IDs, so the IDs themselves are never altered; when no
            // row matches, the result is whatever dataExec reports.
            String sql = "update "
                    + DBconfig.dbUser
                    + "model_permission set permissionname = ?,permissionClassic = ?,for_all = ?"
                    + " where modelid = ? and permissionid = ?";
            flag = dbo.dataExec(sql, new Object[] {permissionName,
                    permissionClassic, forAll, modelID, permissionID});
        } catch (Throwable e) {
            log.error(e.toString());
            flag = false;
        }
        return flag;
    }

    /**
     * 根据Hashtable的数据设置信息 根据modelID和permissionID来指定具体那条记录
     *
     * @param record
     *            Hashtable,包含PERMISSIONNAME和PERMISSIONCLASSIC
     * @param modelID
     *            String
     * @param permissionID
     *            String
     * @return boolean
     */
    public boolean set(Hashtable record, String modelID, String permissionID) {
        String modelName = "", permissionName = "", permissionClassic = "";
        boolean flag = false;
        if (record == null) {
            log.error("can't use null as the parameter of setSpecifyByPermID");
            return false;
        }
        // Both keys must be present, because a missing one makes toString throw
        // NullPointerException outside the try, which reaches the caller. FOR_ALL is not updated
        // here.
        permissionName = record.get("PERMISSIONNAME").toString();
        permissionClassic = record.get("PERMISSIONCLASSIC").toString();

        try {
            String sql = "update " + DBconfig.dbUser
                    + "model_permission set permissionname = ?,permissionClassic = ?"
                    + " where modelid = ? and permissionid = ?";
            flag = dbo.dataExec(sql, new Object[] {permissionName,
                    permissionClassic, modelID, permissionID});
        } catch (Throwable e) {
            log.error(e.toString());
            flag = false;
        }
        return flag;
    }

    public Vector getModelPermission(String modelID) {
        Vector result = new Vector();
        try {
            // Returns the raw rows from dataSelect, with every column, as HashtableExtend entries.
            // On a Throwable the initial empty Vector is kept and returned.
            String sql = "select * from " + DBconfig.dbUser
                    + "model_permission where modelid = ?";
            result = dbo.dataSelect(sql, new Object[] {modelID});
        } catch (Throwable e) {
            log.error(e.toString());
        }
        return result;
    }

    public HashtableExtend getModelPermission(String modelID, String permissionID) {
        Vector result = new Vector();
        HashtableExtend hash = new HashtableExtend();

        try {
            String sql = "select * from " + DBconfig.dbUser
                    + "model_permission where modelid = ? and permissionID=?";
            result = dbo.dataSelect(sql, new Object[] {modelID, permissionID});
            // Exactly one match is required. Zero rows and several rows both log and return a
            // fresh empty HashtableExtend, so the result alone does not tell a missing pair from a
            // duplicated one.
            if (result != null && result.size() == 1) {
                hash = (com.telsatix.dbpool.HashtableExtend) result.elementAt(0);
                return hash;
            } else {
                log.error("in getModelPermission(),select get nothing.");
                return new HashtableExtend();
            }
        } catch (Throwable e) {
            log.error(e.toString());
        }

        return hash;
    }

}
