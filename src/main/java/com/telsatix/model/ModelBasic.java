package com.telsatix.model;

import com.telsatix.dbpool.DBOperator;
import com.telsatix.dbpool.DBPoolMan;
import com.telsatix.dbpool.HashtableExtend;
import com.telsatix.user.UROPManage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Data access for the model_basic table, which holds a tree of models linked by FATHERID.
 * Permission rows live in model_permission and detail rows in model_detail.
 */
public class ModelBasic
{
  private static Logger log = Logger.getLogger("com.telsatix.model.ModelBasic");
  private static DBOperator dbo = new DBOperator();
  /**
   * Running node number for the tree builders. getTreeInfo resets it to 1 on every call, and the
   * recursive walk increments it once for each node it keeps. Because it is an instance field, two
   * tree builds on one instance share the same counter.
   */
  private int nid;

  /**
   * add model information into database. maybe throw exception
   * @param record Vector. the model information. the Vector must contain eight element. which means MODELID, MODELNAME, DESCRIPTION, MODELURL, PARAMETER, CLASSICNAME, FATHERID, SEQUENCE
   * @return boolean
   */
  protected boolean add(Vector record){
    String modelID = "";
    String modelName = "";
    String description = "";
    String modelURL = "";
    String parameter = "";
    String classicName = "";
    String fatherID = "";
    String sequence = "0";

    boolean flag = true;

    if (record == null){
        log.error("can't use null as the parameter of add() method!");
        return false;
    }
    modelID = record.elementAt(0).toString();
    modelName = record.elementAt(1).toString();
    description = record.elementAt(2).toString();
    modelURL = record.elementAt(3).toString();
    parameter = record.elementAt(4).toString();
    classicName = record.elementAt(5).toString();
    fatherID = record.elementAt(6).toString();
    sequence = record.elementAt(7).toString();
    
    try {
    // The insert has no column list. The eight values must therefore match the column order of
    // model_basic exactly.
    String sql = "insert into "+DBconfig.dbUser+"model_basic values( '" + quote(modelID) + "','";
    sql += quote(modelName) + "','";
    sql += quote(description) + "','";
    sql += quote(modelURL) + "','";
    sql += quote(parameter) + "','";
    sql += quote(classicName) + "','";
    sql += quote(fatherID) + "','";
    sql += quote(sequence) + "')";
    flag = dbo.dataExec(sql);
    }catch (Exception e) {
        log.error(e.toString());
        flag = false;
    }
    return flag;
  }

  /**
   * add model information into database. maybe throw exception
   * @param record Hashtable. it must contain MODELID, MODELNAME, DESCRIPTION, MODELURL, PARAMETER, CLASSICNAME, FATHERID, SEQUENCE
   * @return boolean
   */
  protected boolean add(Hashtable record){
    String modelID = "";
    String modelName = "";
    String description = "";
    String modelURL = "";
    String parameter = "";
    String classicName = "";
    String fatherID = "";
    String sequence = "0";
    String sql ;

    boolean flag = false;

    if (record == null){
        log.error("can't use null as the parameter of add() method!");
        return false;
    }

    if (record.get("MODELID") == null){
      log.error("in add() method,didn't get MODELID parameter!");
      return false;
    }
    modelID = record.get("MODELID").toString();

    if (record.get("MODELNAME") == null){
      log.error("in add() method,didn't get MODELNAME parameter!");
      return false;
    }
    modelName = record.get("MODELNAME").toString();

    if (record.get("DESCRIPTION") == null){
      log.error("in add() method,didn't get DESCRIPTION parameter!");
      return false;
    }
    description = record.get("DESCRIPTION").toString();

    if (record.get("MODELURL") == null){
      log.error("in add() method,didn't get MODELURL parameter!");
      return false;
    }
    modelURL = record.get("MODELURL").toString();

    if (record.get("PARAMETER") == null){
      log.error("in add() method,didn't get PARAMETER parameter!");
      return false;
    }
    parameter = record.get("PARAMETER").toString();

    if (record.get("CLASSICNAME") == null){
      log.error("in add() method,didn't get CLASSICNAME parameter!");
      return false;
    }
    classicName = record.get("CLASSICNAME").toString();

    if (record.get("FATHERID") == null){
      log.error("in add() method,didn't get FATHERID parameter!");
      return false;
    }
    fatherID = record.get("FATHERID").toString();

    if (record.get("SEQUENCE") == null){
      log.error("in add() method,didn't get SEQUENCE parameter!");
      return false;
    }
    sequence = record.get("SEQUENCE").toString();

    sql = "insert into "+DBconfig.dbUser+"model_basic values( '" + quote(modelID) + "','";
    sql += quote(modelName) + "','";
    sql += quote(description) + "','";
    sql += quote(modelURL) + "','";
    sql += quote(parameter) + "','";
    sql += quote(classicName) + "','";
    sql += quote(fatherID) + "','";
    sql += quote(sequence) + "')";
    flag = dbo.dataExec(sql);
    return flag;
  }

  /**
   * delete model by assign modelID
   * @param modelID String
   * @return boolean
   */
  protected boolean del(String modelID){
    boolean flag = false;
    // the sub-models go first, each with its own details, permissions and sub-models
    Vector children = getDirectChild(modelID);
    for (int i = 0; i < children.size(); i++)
      del(((Vector) children.elementAt(i)).elementAt(0).toString());
    String[] sqls = new String[4];
    sqls[0] = "delete from  "+DBconfig.dbUser+"model_detail where modelid = '"+ quote(modelID) + "'";
    sqls[1] = "delete from  "+DBconfig.dbUser+"model_permission where modelid = '"+ quote(modelID) + "'";
    sqls[2] = "delete from  "+DBconfig.dbUser+"model_basic where fatherid = '"+ quote(modelID) + "'";
    sqls[3] = "delete from  "+DBconfig.dbUser+"model_basic where modelid = '"+ quote(modelID) + "'";
    flag = dbo.dataExec(sqls);
    return flag;
  }

  /**
   * Depth-first walk that appends every descendant of fatherID to result. Each node is a String[5]
   * laid out as {node number, parent node number, name, URL, modelid}.
   */
  private void getChildByFatherID(Connection con, Vector result, String fatherID, int fID, String classicName)
  {
    String sql;
    try
    {
      PreparedStatement st;
      String[] temRs;
      String thisID = "";
      String[] node1;
      ResultSet rs = null;
      Iterator tempIt;
      Vector temResult = new Vector();

      // classicName chooses the filter. "all" keeps everything except channels, "channel" keeps
      // url and channel rows, and any other value keeps only url rows. A null classicName throws
      // here; the exception is logged and result keeps whatever was already added.
      if (classicName.equalsIgnoreCase("all")) {
        // everything except channels
        sql =
          "select modelid ,modelname,modelURL from "+DBconfig.dbUser+"model_basic where fatherid = ?" +
            "  and classicname<>'channel' order by sequence";
      }
      else if (classicName.equalsIgnoreCase("channel")) {
        // url and channel
        sql =
            "select modelid ,modelname,modelURL from "+DBconfig.dbUser+"model_basic where fatherid = ?" +
              " and (classicname = 'url' or classicname='channel')  order by sequence";
      }
      else {
        // only model
        sql =
            "select modelid ,modelname,modelURL from "+DBconfig.dbUser+"model_basic where fatherid = ?" +
              " and classicname = 'url'  order by sequence";
      }
      st = con.prepareStatement(sql);
      st.setString(1, fatherID);
      rs = st.executeQuery();
      // All rows are copied into temResult before any recursion starts, so this result set is
      // fully read before the nested query runs on the same connection.
      while(rs.next()){
         node1 = new String[5];
         node1[0] = String.valueOf("");
         node1[1] = String.valueOf("");
         node1[2] = String.valueOf(rs.getString(2));
         node1[3] = String.valueOf(rs.getString(3));
         node1[4] = String.valueOf(rs.getString(1));
         temResult.addElement(node1);
       }
       if(temResult != null && temResult.size()>0){
         tempIt = temResult.iterator();
         while(tempIt.hasNext()){
           temRs = (String[]) tempIt.next();
           thisID = (temRs[4]).toString();

           String[] node = new String[5];
           // Numbering example: getTreeInfo sets nid to 1 and passes 0 as fID. The first child is
           // therefore numbered 1 with parent 0, and the counter moves to 2.
           node[0] = String.valueOf(nid);
           node[1] = String.valueOf(fID);
           node[2] = (temRs[2]).toString();
           node[3] = (temRs[3]).toString();
           node[4] = (temRs[4]).toString();
           result.addElement(node);
           nid++;

           // nid-1 is the number just given to this node, so its children record it as their
           // parent.
           getChildByFatherID(con, result, thisID ,(nid-1), classicName);
         }
       }
      if (rs != null) {
        rs.close();
      }
      if (st != null) {
        st.close();
      }
    }
    catch (Exception e)
    {
      log.error("error:  " + e.toString());
    }
  }

  /**
   * Same walk as above, but a node is kept only when checkUM allows its modelid. A node that is
   * refused is skipped together with its entire subtree, because recursion happens only inside the
   * allowed branch. nid advances only for kept nodes, so the numbering has no gaps.
   */
  private void getChildByFatherID(UROPManage uropManage,
                                  Vector permissions, Connection con,
                                  Vector result, String fatherID, int fID, String classicName)
  {
     String sql;
     try
     {
       PreparedStatement st;
       String[] temRs;
       String thisID = "";
       String[] node1;

       ResultSet rs;
       Iterator tempIt;
       Vector temResult = new Vector();

       if (classicName.equalsIgnoreCase("all")) {
         // everything except channels
         sql =
             "select modelid ,modelname,modelURL from "+DBconfig.dbUser+"model_basic where fatherid = ?" +
               " and classicname<>'channel' order by sequence";
       }
       else if (classicName.equalsIgnoreCase("channel")) {
         // url and channel
         sql =
             "select modelid ,modelname,modelURL from "+DBconfig.dbUser+"model_basic where fatherid = ?" +
               " and (classicname='url' or classicname='channel') order by sequence";
       }
       else {
         // only model
         sql =
             "select modelid ,modelname,modelURL from "+DBconfig.dbUser+"model_basic where fatherid = ?" +
               " and classicname = 'url' order by sequence";
       }
       st = con.prepareStatement(sql);
       st.setString(1, fatherID);
       rs = st.executeQuery();
       //  解决resultset 不能同时处理 被递归调用的问题
       while(rs.next()){
        node1 = new String[5];
        node1[0] = String.valueOf("");
        node1[1] = String.valueOf("");
        node1[2] = String.valueOf(rs.getString(2));
        node1[3] = String.valueOf(rs.getString(3));
        node1[4] = String.valueOf(rs.getString(1));
        temResult.addElement(node1);
      }
      if(temResult != null && temResult.size()>0){
        tempIt = temResult.iterator();
        while(tempIt.hasNext()){
          temRs = (String[]) tempIt.next();
          thisID = (temRs[4]).toString();

          String[] node = new String[5];
          node[0] = String.valueOf(nid);
          node[1] = String.valueOf(fID);
          node[2] = (temRs[2]).toString();
          node[3] = (temRs[3]).toString();
          node[4] = (temRs[4]).toString();

          // node[4] is the modelid, and that is what checkUM is checked against.
          if(uropManage.checkUM(permissions, node[4])){
            result.addElement(node);
            nid++;
            getChildByFatherID(uropManage, permissions,
                               con, result, thisID, (nid - 1), classicName);
            log.info(
                "Get >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            log.info(node[4] + " have permission");
          }
          else {
            log.info(node[4] + " no permission");
          }
        }
      }
       rs.close();
       st.close();
     }
     catch (Exception e)
     {
       log.error(e.toString());
     }
  }

  /**
   * Appends the name of childID, then climbs to its father, so names ends up ordered from the
   * child to the root. The climb stops when FATHERID is empty or the text "null". If several rows
   * match, the FATHERID of the last row is the one followed.
   */
  private void getFather(String childID, Vector names)
  {
    try
    {
      String fatherid = "";
      Vector v = new Vector();
      v = dbo.dataSelect("select MODELNAME,FATHERID from " + DBconfig.dbUser +
                         "model_basic where modelid = '" + quote(childID) + "'");
      for (int i = 0; i < v.size(); i++) {
        String tstr = ( (HashtableExtend) v.elementAt(i)).getString("MODELNAME");
        names.addElement(tstr);
        fatherid = ( (HashtableExtend) v.elementAt(i)).getString("FATHERID");
      }

      // An id that matches no row leaves fatherid at "", which ends the recursion.
      if (!fatherid.equalsIgnoreCase("null") && !fatherid.trim().equals("")) {
        getFather(fatherid, names);
      }
    }
    catch (Exception e) {
      log.error(e.toString());
    }
  }

  /**
   * if you give the method the dest-pattern, pattern: "channel", the result Vector
   * <br>only include the patterns with dest-pattern. except "all"
   * @param childID String
   * @param names Vector
   * @param sType String
   */
  private void getFather(String childID, Vector names, String sType)
  {
    try
    {
      String fatherid = "";
      Vector v = new Vector();
      v = dbo.dataSelect("select MODELID,MODELNAME,FATHERID from " + DBconfig.dbUser +
                         "model_basic where modelid = '" + quote(childID) + "' and classicname='" + quote(sType) + "'");
      for (int i = 0; i < v.size(); i++) {
        String tstr = ( (HashtableExtend) v.elementAt(i)).getString("MODELID");
        names.addElement(tstr);
        fatherid = ( (HashtableExtend) v.elementAt(i)).getString("FATHERID");
      }

      if (!fatherid.equalsIgnoreCase("null") && !fatherid.trim().equals("")) {
        getFather(fatherid, names, sType);
      }
    }
    catch (Exception e) {
      log.error(e.toString());
    }
  }

  /**
   * Returns the direct children only, each as a two-element Vector {MODELID, MODELNAME}. The
   * result is empty when there are no children or when the query fails.
   */
  protected Vector getDirectChild(String modelid)
  {
    Vector children = new Vector();
    try
    {
      Vector v = new Vector();
      v = dbo.dataSelect("select MODELNAME,MODELID from " + DBconfig.dbUser +
                         "model_basic where fatherid = '" + quote(modelid) + "'");
      for (int i = 0; i < v.size(); i++) {
        Vector child = new Vector();
        String tstr = ( (HashtableExtend) v.elementAt(i)).getString("MODELID");
        String nstr = ( (HashtableExtend) v.elementAt(i)).getString("MODELNAME");
        child.addElement(tstr);
        child.addElement(nstr);
        children.addElement(child);
      }
      return children;
    }
    catch (Exception e) {
      log.error(e.toString());
    }
    return children;
  }

  /**
   * get the route of a model
   * @param childID String the ID of the model
   * @return String[] the route(from father to son) of the model
   */
  protected String[] getRout(String childID)
  {
    try
    {
      Vector a = new Vector();
      getFather(childID, a);
      if (a.size() > 0) {
        String[] record = new String[a.size()];
        // Example with a chain a > b > c and childID c: a holds [c, b, a]. With i = 3, record[0] =
        // a[2] = "a", and the finished route is [a, b, c].
        for (int i = a.size(); i > 0; i--) {
          record[a.size() - i] = a.elementAt(i - 1).toString();
        }
        return record;
      }
    }
    catch (Throwable e) {
      log.error(e.toString());
    }
    // Reached both when no row matches and when an error occurred. In either case an empty array
    // is returned, never null.
    log.warn("the childid you offered doesn't match any modle!");
    return new String[0];
  }

  /**
   * get the route of a model
   * @param childID String
   * @param sType String
   * @return String[]
   */
  public String[] getRout(String childID, String sType)
  {
    try
    {
      Vector a = new Vector();
      getFather(childID, a, sType);
      if (a.size() > 0) {
        String[] record = new String[a.size()];
        // Same reversal as in getRout(String), so the array runs from the highest matching
        // ancestor down to childID.
        for (int i = a.size(); i > 0; i--) {
          record[a.size() - i] = a.elementAt(i - 1).toString();
        }
        return record;
      }
    }
    catch (Throwable e) {
      log.error(e.toString());
    }
    log.warn("the childid you offered doesn't match any modle!");
    return new String[0];
  }

  /**
   * get the info of a model and it's sub-models
   * @param modelID String
   * @param allOrURL String
   * @return Vector
   */
  protected Vector getTreeInfo(String modelID, String allOrURL)
  {
    Vector result = new Vector();
    Connection con = DBPoolMan.getConnection();
    try
    {
      // Resets the shared counter so that numbering restarts at 1 for each tree.
      nid = 1;
      int fid = 0;
      String name = "";
      String url = "";
      ResultSet rs;

      String sql = "select modelname,modelURL,parameter from " + DBconfig.dbUser +
                   "model_basic where modelid = ?";
      System.out.println(sql);
      PreparedStatement st = con.prepareStatement(sql);
      st.setString(1, modelID);
      rs = st.executeQuery();


      while(rs.next()){
         String[] node2 = new String[5];
         node2[0] = String.valueOf(nid);
         node2[1] = String.valueOf(rs.getString(3));
         node2[2] = String.valueOf(rs.getString(1));
         node2[3] = String.valueOf(rs.getString(2));
         node2[4] = modelID;
         result.addElement(node2);
       }
      if (st != null) {
        st.close();
      }
      if (rs != null) {
        rs.close();
      }
      // nid is still 1 here, so the children of the root receive 0 as their parent number.
      getChildByFatherID(con, result, modelID, (nid - 1), allOrURL);
    }
    catch (Throwable e) {
      log.error(e.toString());
    }
    // The connection is closed in its own try block, so it is released even when the query or the
    // walk above has failed.
    try
    {
      con.close();
    }
    catch (Throwable e) {
      log.error(e.toString());
    }
    return result;
  }

  /**
   * get the info of a model and it's sub-models, keeping only the models the permissions allow
   * @param uropManage UROPManage
   * @param permissions Vector
   * @param modelID String
   * @param allOrURL String
   * @return Vector
   */
  protected Vector getTreeInfo(UROPManage uropManage, Vector permissions, String modelID, String allOrURL)
  {
    Vector result = new Vector();
    Connection con = DBPoolMan.getConnection();
    try
    {
      nid = 1;
      int fid = 0;
      String name = "";
      String url = "";
      ResultSet rs;

        String[] node = new String[5];
        String sql = "select modelname,modelURL,parameter from " + DBconfig.dbUser +
                     "model_basic where modelid = ?";
        System.out.println(sql);
        PreparedStatement st = con.prepareStatement(sql);
        st.setString(1, modelID);
        rs = st.executeQuery();
        while(rs.next()){
           node[0] = String.valueOf(nid);
           node[1] = rs.getString(3);
           node[2] = rs.getString(1);
           node[3] = rs.getString(2);
           node[4] = modelID;
           // The children are walked only when the root itself is allowed.
           if(uropManage.checkUM(permissions, node[4])){
              result.addElement(node);

              log.info(node[4] + " have permission");
              System.out.println(node[4] + " have permission");

              getChildByFatherID(uropManage, permissions, con, result, modelID, (nid - 1),
                               allOrURL);
            }
            else{
                log.info(node[4] + " no permission");
                System.out.println(node[4] + " no permission");
            }
          }
          st.close();
          rs.close();
     }
      catch (Throwable e) {
        log.error(e.toString());
      }
      try
      {
        con.close();
      }
      catch (Throwable e) {
        log.error(e.toString());
      }
      return result;
  }

  public static void main(String[] args)
  {
    ModelBasic model = new ModelBasic();
    Vector test = model.getTreeInfo("oa002", "url");
    for (int i = 0; i < test.size(); i++) {
      System.out.println( ( (String[]) test.elementAt(i)) [2]);
    }
  }

  //select
  /**
   * get all the models. the result Vector include MODELID, MODELNAME, DESCRIPTION, MODELURL, PARAMETER, CLASSICNAME, FATHERID
   * @return Vector the result Vector
   */
  protected Vector selectAll(){
    Vector result = new Vector();
    Vector v = new Vector();
    String sql = "select * from "+DBconfig.dbUser+"model_basic ";
    v = dbo.dataSelect(sql);
    for (int i=0; i< v.size(); i++)
    {
          result.addElement(((HashtableExtend)v.elementAt(i)).getString("MODELID"));
          result.addElement(((HashtableExtend)v.elementAt(i)).getString("MODELNAME"));
          result.addElement(((HashtableExtend)v.elementAt(i)).getString("DESCRIPTION"));
          result.addElement(((HashtableExtend)v.elementAt(i)).getString("MODELURL"));
          result.addElement(((HashtableExtend)v.elementAt(i)).getString("PARAMETER"));
          result.addElement(((HashtableExtend)v.elementAt(i)).getString("CLASSICNAME"));
          result.addElement(((HashtableExtend)v.elementAt(i)).getString("FATHERID"));
    }
    return (Vector)result.clone();
  }

  /**
   * get for the navigation
   * @param fatherID String father-ID of all the models you want to get
   * @return Vector the result Vector.
   */
  protected Vector selectForNavigation(String fatherID){
    Vector result = new Vector();
    String sql = "select * from "+DBconfig.dbUser+"model_basic where fatherid = '"+quote(fatherID)+"' order by sequence ";
    Vector v = new Vector();
    v = dbo.dataSelect(sql);

    for (int i=0; i< v.size(); i++)
    {
          result.addElement(((HashtableExtend)v.elementAt(i)).getString("MODELID"));
          result.addElement(((HashtableExtend)v.elementAt(i)).getString("MODELNAME"));
          result.addElement(((HashtableExtend)v.elementAt(i)).getString("PARAMETER"));
    }

    return (Vector)result.clone();
  }

  /**
   * get the URL of the specified model.
   * @param modelID Object the offered modelID
   * @return Vector the URLs of the models with this modelID.
   * if the model is not exists, the return Vector will contain nothing.
   */
  protected Vector selectSpecify(Object modelID){
    Vector result = new Vector();

    Vector v = new Vector();
    // String.valueOf turns any object into its string form before it is placed in the SQL.
    v = dbo.dataSelect("select MODELURL from "+DBconfig.dbUser+"model_basic where modelid = '"+quote(String.valueOf(modelID))+"'");
    for (int i=0; i< v.size(); i++)
    {
          result.addElement(((HashtableExtend)v.elementAt(i)).getString("MODELURL"));
    }
    return (Vector)result.clone();
  }

  /**
   * get all the information of the specified model.
   * @param modelID String the offered modelID
   * @return Vector if the specified model exist, the method will return the rows of the model.
   * if the model is not exists, the return Vector will contain nothing.
   */
  protected Vector selectSpecify(String modelID){
    Vector result = new Vector();
    result = dbo.dataSelect("select * from "+DBconfig.dbUser+"model_basic where modelid = '"+quote(modelID)+"'");
    return (Vector)result.clone();
  }

  /**
   * get the information about a single model.
   * <br>if the model doesn't exist, the Hashtable is empty. there is no error with this method.
   * @param modelID String, the specified modelID
   * @return Hashtable the information about the model.
   */
  protected Hashtable getSingleModelInfo(String modelID){
    // When several rows share this modelid, each put overwrites the previous one, so the last row
    // wins. When no row matches, the table is left empty.
    Hashtable result = new Hashtable();

    Vector v = new Vector();
    v = dbo.dataSelect("select * from "+DBconfig.dbUser+"model_basic where modelid = '"+quote(modelID)+"'");
    for (int i=0; i< v.size(); i++)
    {
          result.put("MODELID", ((HashtableExtend)v.elementAt(i)).getString("MODELID"));
          result.put("MODELNAME", ((HashtableExtend)v.elementAt(i)).getString("MODELNAME"));
          result.put("DESCRIPTION", ((HashtableExtend)v.elementAt(i)).getString("DESCRIPTION") );
          result.put("MODELURL", ((HashtableExtend)v.elementAt(i)).getString("MODELURL") );
          result.put("PARAMETER", ((HashtableExtend)v.elementAt(i)).getString("PARAMETER") );
          result.put("CLASSICNAME", ((HashtableExtend)v.elementAt(i)).getString("CLASSICNAME") );
          result.put("FATHERID", ((HashtableExtend)v.elementAt(i)).getString("FATHERID") );
          result.put("SEQUENCE", ((HashtableExtend)v.elementAt(i)).getString("SEQUENCE") );
    }

    return result;
  }

  /**
   * get MODELID, FATHERID, MODELNAME and MODELURL about all the models, form a Map.
   * @return Map the Map, key is MODELID, and key-value is "MODELID|FATHERID|MODELNAME|MODELURL".
   */
  protected Map getModelInfo(){
    HashMap  result = new HashMap ();
    Vector v = new Vector();
    v = dbo.dataSelect("select * from "+DBconfig.dbUser+"model_basic");
    for (int i=0; i< v.size(); i++)
    {
          HashtableExtend hsTable = (HashtableExtend)v.elementAt(i);

          result.put( hsTable.getString("MODELID"),
                      hsTable.getString("MODELID")+"|"+
                      hsTable.getString("FATHERID")+"|"+
                      hsTable.getString("MODELNAME")+"|"+
                      hsTable.getString("MODELURL") );
    }
    return result;
  }

  /**
   * get all the information about special models,
   * whose father is deliver by function-parameter.
   * @param fatherID String the fatherID you offered
   * @return Vector A Vector. It contains a lot of Hashtable.
   * Each Hashtable contain all the model information of the model.
   * if nothing be found with the fatherID, return nothing.
   */
  protected Vector getModelInfoByFatherID(String fatherID){
    Vector result = new Vector();
    Vector v = new Vector();
    v = dbo.dataSelect("select * from "+DBconfig.dbUser+"model_basic where fatherid = '"+quote(fatherID)+"' order by sequence");
    for (int i=0; i< v.size(); i++)
    {
      Hashtable single = new Hashtable();
      single.put("MODELID", ((HashtableExtend)v.elementAt(i)).getString("MODELID"));
      single.put("MODELNAME", ((HashtableExtend)v.elementAt(i)).getString("MODELNAME"));
      single.put("DESCRIPTION", ((HashtableExtend)v.elementAt(i)).getString("DESCRIPTION") );
      single.put("MODELURL", ((HashtableExtend)v.elementAt(i)).getString("MODELURL") );
      single.put("PARAMETER", ((HashtableExtend)v.elementAt(i)).getString("PARAMETER") );
      single.put("CLASSICNAME", ((HashtableExtend)v.elementAt(i)).getString("CLASSICNAME") );
      single.put("FATHERID", ((HashtableExtend)v.elementAt(i)).getString("FATHERID") );
      single.put("SEQUENCE", ((HashtableExtend)v.elementAt(i)).getString("SEQUENCE") );
      result.addElement(single);
    }
    return result;
  }

/**
 * get the modelURL from database according to a modelID
 * @param modelID String id of the model
 * @return String modelURL
 */
protected String getModelURL(String modelID){
	String modelURL = "";
	Vector v = new Vector();
	v = dbo.dataSelect("SELECT MODELURL FROM "+ DBconfig.dbUser
			+ "MODEL_BASIC WHERE MODELID = '" + quote(modelID) + "'");
	System.out.println(v);
	if(v.size()> 0){
		modelURL = ((HashtableExtend)v.elementAt(0)).getString("MODELURL");
		System.out.println(modelURL);
	}

	return modelURL;
}

  /**
   * get information about models whose fatherid equals to fatherid which offered
   * @param fatherID String, The offered fatherid
   * @return Vector, The result Vector
   */
  protected Vector selectSpecifyByfatherID(String fatherID){
    Vector result = new Vector();
    result = dbo.dataSelect("select * from "+DBconfig.dbUser+"model_basic where fatherid = '"+quote(fatherID)+"' order by sequence");
    return (Vector)result.clone();
  }

  //update
  /**
   * set the model's information.<br>
   * the Vector include modelName, description, modelURL, parameter, classicName, fatherID, sequence,<br>
   * in the order.<br>
   * if the specified model doesn't exist, the database will not be modify. Because it have done nothing
   * @param record Vector record, the new information which will be used
   * @param modelID String modelID, ID of the model
   * @return boolean, successful or not
   */
  protected boolean set(Vector record,String modelID){
    String modelName = "";
    String description = "";
    String modelURL = "";
    String parameter = "";
    String classicName = "";
    String fatherID = "";
    String sequence = "0";
    boolean flag = true;

    // Every column is overwritten, so to change a single field the caller must pass the current
    // values of all the others.
    if (record != null)
    {
          modelName = record.elementAt(0).toString();
          description = record.elementAt(1).toString();
          modelURL = record.elementAt(2).toString();
          parameter = record.elementAt(3).toString();
          classicName = record.elementAt(4).toString();
          fatherID = record.elementAt(5).toString();
          sequence = record.elementAt(6).toString();

          flag = dbo.dataExec("update "+DBconfig.dbUser+"model_basic set modelName = '"+quote(modelName)+"', description = '"+quote(description)+"', modelURL = '"+quote(modelURL)+"', parameter = '"+quote(parameter)+"', classicName = '"+quote(classicName)+"', fatherID = '"+quote(fatherID)+"', sequence = '"+quote(sequence)+"'"+
                              "where modelid = '"+ quote(modelID)+"'");
          return flag;
    }
    else
    {
        log.error("can't get null as the parameter of set() method!");
        return false;
    }
  }

  /**
   * set the model's information.
   * <br>The Hashtable must include MODELNAME, DESCRIPTION, MODELURL, PARAMETER, CLASSICNAME, FATHERID, SEQUENCE
   * @param record Hashtable: the new information which will be used.
   * @param modelID String: ID of the model,
   * <br>if the specified model doesn't exist, the database will not be modify, because nothing have been done.
   * @return boolean
   */
  protected boolean set(Hashtable record,String modelID){
    String modelName = "";
    String description = "";
    String modelURL = "";
    String parameter = "";
    String classicName = "";
    String fatherID = "";
    String sequence = "0";
    boolean flag = false;

    // Only the reading of record is guarded here. A failure inside dataExec is left to dataExec
    // itself.
    try
    {
      if (record == null){
        log.error("can't get null as the parameter of set(Hashtable) method!");
        return false;
      }

      if (record.get("MODELNAME") == null){
        log.error("in set(Hashtable) method, didn't get MODELNAME parameter");
        return false;
      }
      modelName = record.get("MODELNAME").toString();

      if (record.get("DESCRIPTION") == null){
        log.error("in set(Hashtable) method, didn't get DESCRIPTION parameter");
        return false;
      }
      description = record.get("DESCRIPTION").toString();

      if (record.get("MODELURL") == null){
        log.error("in set(Hashtable) method, didn't get MODELURL parameter");
        return false;
      }
      modelURL = record.get("MODELURL").toString();

      if (record.get("PARAMETER") == null){
        log.error("in set(Hashtable) method, didn't get PARAMETER parameter");
        return false;
      }
      parameter = record.get("PARAMETER").toString();

      if (record.get("CLASSICNAME") == null){
        log.error("in set(Hashtable) method, didn't get CLASSICNAME parameter");
        return false;
      }
      classicName  = record.get("CLASSICNAME").toString();

      if (record.get("FATHERID") == null){
        log.error("in set(Hashtable) method, didn't get FATHERID parameter");
        return false;
      }
      fatherID = record.get("FATHERID").toString();

      if (record.get("SEQUENCE") == null){
        log.error("in set(Hashtable) method, didn't get SEQUENCE parameter");
        return false;
      }
      sequence = record.get("SEQUENCE").toString();

    }
    catch(Throwable e){
      log.error("in set(Hashtable):"+e.toString());
      return false;
    }

    // The WHERE clause matches on modelid only, so an unknown id updates no rows.
    flag = dbo.dataExec("update "+DBconfig.dbUser+"model_basic set modelName = '"+quote(modelName)+"', description = '"+quote(description)+"', modelURL = '"+quote(modelURL)+"', parameter = '"+quote(parameter)+"', classicName = '"+quote(classicName)+"', fatherID = '"+quote(fatherID)+"', sequence = '"+quote(sequence)+"'"+
                         "where modelid = '"+ quote(modelID)+"'");
    return flag;

  }

  /**
   * doubles the single quotes of a value placed inside a quoted SQL string literal
   * @param value String
   * @return String
   */
  private static String quote(String value){
    if (value == null) {
      return null;
    }
    return value.replaceAll("'", "''");
  }




}
