/*
 * Runs SQL against connections taken from DBPoolMan and turns query results into Vectors of
 * HashtableExtend rows keyed by upper-cased column labels. Each public method gets its own
 * connection, runs its statements, commits, and closes statement and connection. Failures are
 * reported mostly by logging and by the return value: false, an empty Vector, "-1" or 0. The
 * insert and update paths behind xlobInsert and xlobUpdate first read the table's column types and
 * primary key from DatabaseMetaData. They then write the row with empty_clob()/empty_blob()
 * placeholders, reselect it FOR UPDATE in the same transaction, and stream LOB content through the
 * Oracle CLOB and BLOB classes. The paged selects skip rows on the client and can place a row
 * count ahead of the page.
 */
package com.telsatix.dbpool;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;
import oracle.sql.CLOB;

import org.apache.log4j.Logger;

/**
 * Has no instance fields; every call fetches and closes its own connection, so no connection is
 * kept between calls.
 */
public class DBOperator{
  
  /**
   * Shared log4j logger; apart from runQuery and runUpdate, which print to standard output,
   * failures are reported only here.
   */
  public static Logger log= Logger.getLogger(DBOperator.class);
  public DBOperator(){}
  /**
   * Sends all statements as one JDBC batch on a single statement and returns true when at least
   * one of them reports a positive row count. Any count of zero or below is logged with the SQL at
   * the same index and does not set the flag; this includes the JDBC SUCCESS_NO_INFO value. If the
   * batch throws, the flag stays false.
   */
  public boolean dataDelete(String[] sql)
  {
  	Connection con=null;
      Statement st = null;
      boolean flag=false;
  try{
      con=getConnection();
      st = con.createStatement();     
      for(int i=0;i<sql.length;i++)
        st.addBatch(sql[i]) ;
      // count[i] lines up with sql[i] because the batch runs the statements in the order they were
      // added.
      int count[]=st.executeBatch();
      for(int i=0;i<count.length;i++){
        if (count[i] <=0){
        log.info("Delete fail\nNo the record or Delete error");
        log.info("fail sql is: "+sql[i]);
        }
        else flag=true;
      }
      // Commit is reached only when the batch did not throw; an exception jumps past it to the
      // catch.
      con.commit();
    }catch(Throwable e){ log.error(e+"");};
  // If getConnection or createStatement failed, st or con is null, and the close throws inside its
  // own try, where it is only logged.
  try{st.close();
   }catch(Throwable e){ log.error(e+"");};
  try{con.close();
   }catch(Throwable e){ log.error(e+"");};
  return flag;
  }
  
   /**
    * Runs one statement with executeUpdate and returns true only for a positive row count, so a
    * delete that matches nothing returns false without any error.
    */
   public boolean dataDelete(String sql)
   {
    Connection con=null;
        Statement st = null;
    boolean flag=false;
    try{
      con=getConnection();
        st = con.createStatement();
        if (st.executeUpdate(sql) <=0){
          log.info("Delete fail\nNo the record or Delete error");
          log.info("fail sql : "+sql);
        }else flag=true;
        con.commit(); 
    }catch(Throwable e){ log.error(e+"");};
    try{st.close();
     }catch(Throwable e){};
    try{con.close();
     }catch(Throwable e){}; 
    return flag;
  }
  
   /**
    * Same batch handling as dataDelete(String[]), for any update statements; true when at least
    * one statement in the batch affected a row.
    */
   public boolean dataExec(String[] sql)
   {
    Connection con=null;
        Statement st = null;
    boolean flag=false;
    try{
    con=getConnection();
        st = con.createStatement();     
        for(int i=0;i<sql.length;i++)
          st.addBatch(sql[i]) ;
        int count[]=st.executeBatch();
        for(int i=0;i<count.length;i++){
        if (count[i] <=0){
          log.info("Exec fail");;
          log.info("fail sql is: "+sql[i]);
          
        }else flag=true;
        }
        con.commit();
        
      }catch(Throwable e){ log.error(e+"");};
      try{st.close();
       }catch(Throwable e){};
      try{con.close();
       }catch(Throwable e){}; 
    
    return flag;
  }
  
   /**
    * Logs the SQL, then returns true only for a positive update count. A statement that returns
    * nothing, for which executeUpdate returns 0, therefore gives false even when it succeeds.
    */
   public boolean dataExec(String sql)
   {
    log.info("Exec sql :  " + sql);
    Connection con=null;
        Statement st = null;
    boolean flag=false;
    try{
      con=getConnection();
         st = con.createStatement();
          if(st.executeUpdate(sql) <=0){
          log.info("Exec fail");
          log.info("fail sql : "+sql);
          
        }else flag=true;
        con.commit();
        
      }catch(Exception e2){ log.error(e2+""); }catch(Throwable e){ log.error(e+"");};
      try{st.close();
       }catch(Throwable e){};
      try{con.close();
       }catch(Throwable e){}; 
    return flag;
  }
  
   public boolean dataExec(String sql,Object[] params)
   {
    // Wraps the single statement and its parameters in one-element arrays so the
    // prepared-statement loop below serves both overloads.
    return dataExec(new String[]{sql},new Object[][]{params});
   }

   /** Runs each statement with its values as parameters; true when any of them touched a row. */
   public boolean dataExec(String[] sql,Object[][] params)
   {
    Connection con=null;
        PreparedStatement st = null;
    boolean flag=false;
    try{
    con=getConnection();
        // sql[i] is paired with params[i], so params needs at least as many rows as sql. A null
        // params[i] binds nothing, and a shorter params array throws inside the loop before
        // commit.
        for(int i=0;i<sql.length;i++){
          log.info("Exec sql :  " + sql[i]);
          // A new statement is prepared for each SQL and closed at the end of its pass, so after
          // the loop st holds the last one, already closed.
          st = con.prepareStatement(sql[i]);
          setParams(st,params[i]);
          if (st.executeUpdate() <=0){
            log.info("Exec fail");
            log.info("fail sql is: "+sql[i]);
          }else flag=true;
          st.close();
        }
        // One commit covers all statements. If any statement throws, the catch skips the commit,
        // and the flag keeps whatever earlier statements set.
        con.commit();
      }catch(Throwable e){ log.error(e+"");};
      try{st.close();
       }catch(Throwable e){};
      try{con.close();
       }catch(Throwable e){};
    return flag;
  }

  /**
   * Binds params in order to placeholders 1 to n with setObject, leaving the choice of SQL type to
   * the driver; a null array binds nothing.
   */
  private static void setParams(PreparedStatement st,Object[] params) throws java.sql.SQLException{
    for(int i=0;params!=null&&i<params.length;i++)
      st.setObject(i+1,params[i]);
  }

   /**
    * Batch variant for inserts with the same count rules as dataDelete(String[]); errors from the
    * batch and from both closes are logged.
    */
   public boolean dataInsert(String[] sql)
   {
    Connection con=null;
        Statement st = null;
    boolean flag=false;
    try{
    con=getConnection();
        st = con.createStatement();     
        for(int i=0;i<sql.length;i++)
          st.addBatch(sql[i]) ;
        int count[]=st.executeBatch();
        for(int i=0;i<count.length;i++){
        if (count[i] <=0){
          log.info("Insert fail");
          log.info("fail sql is: "+sql[i]);
          
        }else flag=true;
        }
        con.commit();
       }catch(Throwable e){ log.error(e+"");};
      try{st.close();
       }catch(Throwable e){ log.error(e+"");};
      try{con.close();
       }catch(Throwable e){ log.error(e+"");}; 
      
    return flag;
  }
   /**
    * Single insert; true only when executeUpdate reports at least one row.
    */
   public boolean dataInsert(String sql)
   {
    Connection con=null;
        Statement st = null;
    boolean flag=false;
    try{
      con=getConnection();
             st = con.createStatement();
          if (st.executeUpdate(sql) <=0){
          log.info("Insert fail");
          log.info("fail sql : "+sql); 
        }else flag=true;
        con.commit();   
      }catch(Throwable e){ log.error(e+"");};
      try{st.close();
       }catch(Throwable e){};
      try{con.close();
       }catch(Throwable e){}; 
      
    return flag;
  }
  
  /**
   * Inserts one row built from values. It returns the new primary-key value in a one-element
   * Vector, or an empty Vector when values is empty, when the table has no single-column key, or
   * when a step after the metadata read fails. Everything runs in one transaction: plain columns
   * are bound as parameters, LOB columns get empty locators in the insert, and a second FOR UPDATE
   * select on the key writes the text or bytes into them.
   */
  private  Vector dataInsertOperate(Hashtable values, String table_name, String user_name){
    if (values == null || values.size() ==0){
  log.error(" param  'values' error ");
  return new Vector();
  }
  log.info("valuesSize:"+values.size()+"");
  log.info("tableName:"+table_name);
  log.info("userName:"+user_name);
  Connection con=null;
  ResultSet rs=null,rs2=null;
  PreparedStatement ps=null;
    // Maps column name to database type name and compares without case, so caller keys in any case
    // find their column.
    TreeMap columns=new TreeMap(String.CASE_INSENSITIVE_ORDER);
  Vector pk=new Vector();
  Vector pk1=new Vector();
  // Only the CLOB and BLOB entries are read here; their values go into the SQL text as literals
  // instead of a placeholder.
  Hashtable  especial_type=especialType();
  String compart="";
  String sql="";
  String clob_operate_sql="";
  // Set when any value targets a CLOB or BLOB column; it decides whether the second, LOB-writing
  // phase runs.
  boolean clob=false;
  int paramIndex;    
  String column_name="";
  String tname="";
  // A non-empty user_name prefixes the table. Otherwise a dotted table_name such as S.T is split
  // into owner S and table T for the metadata calls, while the SQL keeps the dotted name as given.
  if (user_name!=null&&user_name.equals("")==false){
    tname=user_name+"."+table_name;
  }else{
    tname=table_name;
    int dotIndex=-1;
    if((dotIndex = table_name.indexOf("."))!=-1){
      user_name=table_name.substring(0,dotIndex);
      table_name=table_name.substring(dotIndex+1);
    }else{
      log.error("not found user name and table name not contains '.' .");
    }    
  }
    try{
      con=this. getConnection();
      // Auto-commit is turned off so the insert and the later LOB writes commit or roll back
      // together; it is switched back on before close.
      con.setAutoCommit(false);
      DatabaseMetaData dm=con.getMetaData();
      if(dm!=null){
        // In getColumns, column 4 is COLUMN_NAME and column 6 is TYPE_NAME; in getPrimaryKeys,
        // column 4 is COLUMN_NAME.
        rs =dm.getColumns("",user_name,table_name,"%");
        rs2=dm.getPrimaryKeys("",user_name,table_name);
        if(rs!=null){
          while(rs.next() ){
          columns.put(rs.getString(4),rs.getString(6));
          }
          rs.close();
        }
        log.info("table columns = "+columns);
        if(rs2!=null){
          while(rs2.next() ){
            pk.addElement(rs2.getString(4));
          }
          rs2.close();
        }
        log.info("table pk = "+pk);
      }
      else{
      log.info("in DBOperator.dataInsertOperate(),can't get DatabaseMetaData.");
      }
    }catch(Throwable e){
     // A metadata failure is only logged, and processing goes on with whatever columns and keys
     // were read.
     log.error("got an error in dataInsertOperate() :"+e);
     }
    
    // Rekeys values to the table's own column names, so the LOB phase below can look them up by
    // the column name the driver reports.
    values=named(values,columns);
    //first,sql without a clob field.
    try{
      paramIndex=1;
      StringBuffer field = new StringBuffer();
      StringBuffer value = new StringBuffer();
      StringBuffer where = new StringBuffer();
      // Builds the column list and, in the same order, a '?' for each plain column or an
      // empty_clob()/empty_blob() call for a LOB column. Every key must be a column of the table,
      // because type() needs the looked-up type name, and a missing column gives null.
      Enumeration e=values.keys();
      while(e.hasMoreElements()){
        column_name=(String)e.nextElement();
        if (paramIndex ==1){
              field.append(column_name);
              
              if(type((String)columns.get(column_name))==Types.CLOB){
                clob=true;
                value.append((String)especial_type.get(new Integer(Types.CLOB)));
              }else if(type((String)columns.get(column_name))==Types.BLOB){
                clob=true;
                value.append((String)especial_type.get(new Integer(Types.BLOB)));               
              }else{
                value.append("?");
              }
              
            }else{
              field.append(" ,"+column_name);
              if(type((String)columns.get(column_name))==Types.CLOB){
                clob=true;
                value.append(","+(String)especial_type.get(new Integer(Types.CLOB)));
              }else if(type((String)columns.get(column_name))==Types.BLOB){
                clob=true;
                value.append(","+(String)especial_type.get(new Integer(Types.BLOB)));               
              }else{
                value.append(",?");
              }         
            }
        paramIndex++;
      }//end while
      // For example, with values ID=5, NAME=x and BODY as a CLOB, in that enumeration order, the
      // SQL is "insert into S.T( ID ,NAME ,BODY )  values (?,?,empty_clob() )".
      sql="insert into "+tname+"( "+field.toString()+" )  values ("+value.toString()+" )";
    }catch(Throwable e){ log.error("got an error in dataInsertOperate() ,when make original sql: "+e); }
    try{
      // With exactly one key column, the driver is asked to return that column as a generated key,
      // which the numeric-key branch reads back; other cases use a plain prepared statement.
      ps=pk.size()==1?con.prepareStatement(sql,new String[]{(String)pk.get(0)}):con.prepareStatement(sql);
      paramIndex=1;
        if (values.size() !=0){
        // This enumerates the same Hashtable again, unchanged since the SQL was built, so the key
        // order is the same and each value meets its own placeholder. LOB columns break without
        // advancing paramIndex because they have no '?' in the SQL.
        Enumeration e=values.keys();
        while(e.hasMoreElements()){
          column_name=(String)e.nextElement();
          switch(type((String)columns.get(column_name))){
              case Types.CLOB:
                break;
              case Types.BLOB:
                break;
              case Types.CHAR:
                if(values.get(column_name)!=null){
                  ps.setObject(paramIndex,values.get(column_name));
                }else{
                  ps.setNull(paramIndex,Types.CHAR);
                }
                
                paramIndex++;
                break;
              case Types.VARCHAR:
                if(values.get(column_name)!=null){
                  ps.setObject(paramIndex,values.get(column_name));
                }else{
                  ps.setNull(paramIndex,Types.VARCHAR);
                }
                
                paramIndex++;
                break;
              case Types.NUMERIC:
                if(values.get(column_name)!=null){
                  // NUMBER columns are bound as the value's text, so an Integer, Long, BigDecimal
                  // or numeric String all work, and the database does the conversion.
                  ps.setString(paramIndex, values.get(column_name).toString());
                }else{
                  ps.setNull(paramIndex,Types.NUMERIC);
                }
                paramIndex++;
                break;
              case Types.TIMESTAMP:
                // DATE columns arrive here through type(). The setter follows the Java type of the
                // value, and anything else falls back to setObject.
                String column_value="";
                if(values.get(column_name)!=null){
                  if(values.get(column_name) instanceof Date){
                    ps.setDate(paramIndex,(Date)values.get(column_name));
                  }else if(values.get(column_name) instanceof Time){
                    ps.setTime(paramIndex,(Time)values.get(column_name));
                  }else if(values.get(column_name) instanceof Timestamp){
                    ps.setTimestamp(paramIndex,(Timestamp)values.get(column_name));
                  }else{
                    ps.setObject(paramIndex,values.get(column_name));    // a String or java.util.Date
                  }

                }else{
                  ps.setNull(paramIndex,Types.TIMESTAMP);
                }
                paramIndex++;
                break;              
            }
        }//end while
        log.debug("xx01");
        try{
          ps.execute();
        }catch(Throwable ex){
          // The insert error is logged and rethrown so the outer catch rolls back and empties the
          // result.
          log.error("got error in dataInsertOperate() when insert original data :"+ex);
          throw ex;
        }
        //get  pk value 
        if(pk.size()==1){//condition just handle where are 1 pk.           
            if(type((String)columns.get((String)pk.get(0)))==Types.NUMERIC){//number: the key this insert wrote
              rs=ps.getGeneratedKeys();
              if(rs.next()){
                clob_operate_sql="select * from "+tname+" where "+(String)pk.get(0)+"=?  for update";
                // Storing the generated key back into values lets the FOR UPDATE select bind the
                // key this insert wrote, and pk1 carries its text as the method's result.
                values.put((String)pk.get(0),new Long(rs.getLong(1)));
                pk1.addElement(rs.getString(1));
              }
              rs.close();
            }else{
              // For a non-numeric key, the caller must supply the key value in values; it serves
              // both as the select parameter and as the result.
              clob_operate_sql="select * from "+tname+" where "+(String)pk.get(0)+"=?  for update";
              pk1.addElement(values.get((String)pk.get(0)));
            }
                  
        }else if(pk.size()>1){//where will used some pk. primary key perform like that: (who,id)
          // With a composite key, the where clause lists every key column, but pk1 stays empty, so
          // the caller gets no id even on success. With keys A and B the SQL becomes "select *
          // from S.T where A =?  and B=? for update ".
          clob_operate_sql="select * from "+tname+" where ";
          for(paramIndex=0;paramIndex<pk.size();paramIndex++){
            if (paramIndex ==0){   
              clob_operate_sql=clob_operate_sql+(String)pk.get(paramIndex)+" =? ";
            }else{ 
              clob_operate_sql=clob_operate_sql+" and "+(String)pk.get(paramIndex)+"=?";
            }
          }
          clob_operate_sql=clob_operate_sql+" for update ";
        }else{
          // Without a primary key, no select is built and pk1 stays empty.
          log.error("should not use this method(xlobInsert),because this table has no primary key.");
        }
        ps.close();
  
        //second, sql with clob field
        log.debug("xx2");
        if(clob==true){
          ResultSetMetaData metaData=null;
          // The select runs in the same transaction, so it sees the uncommitted row, and FOR
          // UPDATE locks that row while its LOB locators are written.
          ps=con.prepareStatement(clob_operate_sql);
          
          paramIndex=1;
          // Key columns are bound in pk order to match the where clause. Unlike the insert loop,
          // paramIndex advances after every column, because each key column has its own '?'.
          e=pk.elements();
          while(e.hasMoreElements()){
            column_name=(String)e.nextElement();
            switch(type((String)columns.get(column_name))){
                
                case Types.CLOB:
                      break;
                case Types.BLOB:
                      break;
                case Types.CHAR:
                      if(values.get(column_name)!=null){
                        ps.setObject(paramIndex,values.get(column_name));
                      }else{
                        ps.setNull(paramIndex,Types.CHAR);
                      }
                      
                      break;
                case Types.VARCHAR:
                      if(values.get(column_name)!=null){
                        ps.setObject(paramIndex,values.get(column_name));
                      }else{
                        ps.setNull(paramIndex,Types.VARCHAR);
                      }
                      
                      break;
                case Types.NUMERIC:
                      if(values.get(column_name)!=null){
                        ps.setString(paramIndex, values.get(column_name).toString());
                      }else{
                        ps.setNull(paramIndex,Types.NUMERIC);
                      }
                      
                      break;
                case Types.TIMESTAMP:
                      String column_value="";
                      if(values.get(column_name)!=null){
                        if(values.get(column_name) instanceof Date){
                        ps.setDate(paramIndex,(Date)values.get(column_name));
                        }else if(values.get(column_name) instanceof Time){
                          ps.setTime(paramIndex,(Time)values.get(column_name));
                        }else if(values.get(column_name) instanceof Timestamp){
                          ps.setTimestamp(paramIndex,(Timestamp)values.get(column_name));
                        }else{
                          ps.setObject(paramIndex,values.get(column_name));    // a String or java.util.Date
                        }

                      }else{
                        ps.setNull(paramIndex,Types.TIMESTAMP);
                      }

                      break;              
              }
            paramIndex++;
          }//end while(e.hasMoreElements
          
          try{
            rs=ps.executeQuery();
          }catch(Throwable ex){
            log.error("got an error in DBOperator.dataInsertOperate(),when exec sql:\n"+ex);      
          }
          metaData=rs.getMetaData();
          int columnNumber = metaData.getColumnCount();
          // Every LOB column of each locked row is filled from values under the column name the
          // driver reports, which is why values was rekeyed. A CLOB value must be a String and a
          // BLOB value a byte[]; the streams write into the empty locators the insert created.
          while(rs.next()){
            for(int i = 1; i <= columnNumber; i++){
              if(metaData.getColumnType(i) == Types.CLOB){
                Clob clobField = rs.getClob(i);
                
                // The cast to oracle.sql.CLOB ties this path to the Oracle driver's LOB classes.
                Writer writer = ((CLOB)clobField).getCharacterOutputStream();
                
                String clob_value = (String)values.get(metaData.getColumnName(i));
                // The writer is written and closed only when a value exists; a LOB column with no
                // entry keeps the empty content set by the insert.
                if(clob_value!=null){
                  writer.write(clob_value);                 
                  writer.flush();
                  writer.close();
                }
                
              }else if(metaData.getColumnType(i) == Types.BLOB){

                Blob blobField = rs.getBlob(i);
                OutputStream writer = ((BLOB)blobField).getBinaryOutputStream();
                
                byte[] blob_value = (byte[])values.get(metaData.getColumnName(i));
                if(blob_value!=null){
                  writer.write(blob_value);                 
                  writer.flush();
                  writer.close();
                }
              }
            }
          }
          ps.close();
        }//end if(clob==true)
      }//end if (values.size() !=0)
    }catch(Throwable ex){
      // Any failure after the metadata read empties pk1, so the caller sees no id, and rolls back
      // the insert and the LOB writes.
      log.error("got an error in dataInsertOperate(),when exec update sql:\n"+ex);
      pk1.clear();
      try{con.rollback();}catch(Throwable rollbackE){}
    }
    try{
     // Commit runs on both paths; after a rollback it has nothing left to commit.
     con.commit();
    }catch(Throwable commitE){
      log.error("connection commiting error:"+commitE);
    }
    try{
      // Auto-commit is switched back on, undoing the change made before the insert, so the
      // connection is not closed with it off.
      con.setAutoCommit(true);
    }catch(Throwable commitE2){
      log.error("connection setting sutoCommit=true error:"+commitE2);
    }
    
    try{
      con.close();
    }catch(Throwable exx){
      log.error("connection closing error:"+exx);
    }
    return pk1;
  }
  
  /**
   * Updates the rows matched by qualification with values. It returns a one-element Vector holding
   * the update count, or an empty Vector when no row matched, when either map is empty, or when a
   * step fails. As in the insert path, plain columns are bound, LOB columns are first set to empty
   * locators, and then every matched row is reselected FOR UPDATE and its LOBs are written, all in
   * one transaction.
   */
  private Vector  dataOperate(Hashtable values, Hashtable qualification, String table_name, String user_name){
    if (values == null || values.size() ==0){
      log.error("in DBOperator.dataOperate(), param  'values' error ");
      return new Vector();
    }
    if (qualification == null || qualification.size() ==0){
      log.error( "in DBOperator.dataOperate(), param  'qualification' error ");
      return new Vector();
    }
    log.info("valuesSize:"+values.size()+"");
    log.info("tableName:"+table_name);
    log.info("userName:"+user_name);
    Connection con=null;
    ResultSet rs=null,rs2=null;
    PreparedStatement ps=null;
    TreeMap  columns=new TreeMap(String.CASE_INSENSITIVE_ORDER);
    Vector pk=new Vector();
    Hashtable  especial_type=especialType();
    String compart="";
    String sql="";
    String clob_operate_sql="";
    boolean next_step=true;
    boolean clob=false;
    int paramIndex;    
    String column_name="";   
    String tname="";
    Vector pk1=new Vector();
    
    //deal with user_name
    if (user_name!=null&&user_name.trim().equals("")!=true){
      tname=user_name+"."+table_name;
    }else{
      tname=table_name;
      int dotIndex=-1;
      if((dotIndex = table_name.indexOf("."))!=-1){
        user_name=table_name.substring(0,dotIndex);
        table_name=table_name.substring(dotIndex+1);
      }else{
        log.error("not found user name and table name not contains '.' .");
      }    
    } 
    //end deal with user_name  
    try{
      con=getConnection();
      con.setAutoCommit(false);
      DatabaseMetaData dm=con.getMetaData();
      if(dm!=null){
        rs =dm.getColumns("",user_name,table_name,"%");
        rs2=dm.getPrimaryKeys("",user_name,table_name);
        if(rs!=null){
            while(rs.next() ){
            columns.put(rs.getString(4),rs.getString(6));
            }
            rs.close();
        }
        log.info("table columns = "+columns);
        if(rs2!=null){
            while(rs2.next() ){
            
            pk.addElement(rs2.getString(4));
            }
            rs2.close();
        }
        log.info("table pk = "+pk);
      }else{ log.info("in DBOperator.dataInsertOperate(),can't get DatabaseMetaData.");  }
          
    }catch(Throwable e){  log.error("got an error in dataInsertOperate() :"+e); }
    
    // Only values is rekeyed; qualification keys go into the where clause exactly as given, though
    // their type lookup still ignores case.
    values=named(values,columns);
    StringBuffer where = new StringBuffer();
    try{
      paramIndex=1;
      StringBuffer field = new StringBuffer();
      StringBuffer set_value_compart = new StringBuffer();
      Enumeration e=values.keys();
      // For example, with values NAME and BODY (a CLOB) and qualification ID, in that enumeration
      // order, the SQL is "update S.T set NAME=?,BODY=empty_clob() where ID=?".
      while(e.hasMoreElements()){
        column_name=(String)e.nextElement();
        if (paramIndex ==1){
              
              if(type((String)columns.get(column_name))==Types.CLOB){
                clob=true;
                field.append(column_name+"="+(String)especial_type.get(new Integer(Types.CLOB)));
              }else if(type((String)columns.get(column_name))==Types.BLOB){
                clob=true;
                field.append(column_name+"="+(String)especial_type.get(new Integer(Types.BLOB)));               
              }else{
                field.append(column_name+"=?");
              }
              
            }else{
              
              if(type((String)columns.get(column_name))==Types.CLOB){
                clob=true;
                field.append(","+column_name+"="+(String)especial_type.get(new Integer(Types.CLOB)));
              }else if(type((String)columns.get(column_name))==Types.BLOB){
                clob=true;
                field.append(","+column_name+"="+(String)especial_type.get(new Integer(Types.BLOB)));               
              }else{
                field.append(","+column_name+"=?");
              }               
            }
        paramIndex++;
      }
      paramIndex=1;
      e=qualification.keys();
      while(e.hasMoreElements()){
        column_name=(String)e.nextElement();
        if (paramIndex ==1){   
              where.append(column_name+"=?");
              
            }else{
              where.append(" and "+column_name+"=?");
            }
        paramIndex++;
      }
      sql="update "+tname+" set "+    field.toString()+   " where "+where.toString();
    }catch(Throwable e2){  log.error("got an error in dataOperate() :\n"+e2); }
    
    try{
      ps=con.prepareStatement(sql);
      paramIndex=1;
      // Values are bound as in the insert path; LOB columns are skipped without advancing
      // paramIndex because the set list holds a function call for them.
      Enumeration e=values.keys();
      while(e.hasMoreElements()){
        column_name=(String)e.nextElement();
        switch(type((String)columns.get(column_name))){
        case Types.CLOB:
          break;
        case Types.BLOB:
          break;
        case Types.CHAR:
          if(values.get(column_name)!=null){
            ps.setObject(paramIndex,values.get(column_name));
          }else{
            ps.setNull(paramIndex,Types.CHAR);
          }
          
          paramIndex++;
          break;
        case Types.VARCHAR:
          if(values.get(column_name)!=null){
            ps.setObject(paramIndex,values.get(column_name));
          }else{
            ps.setNull(paramIndex,Types.VARCHAR);
          }
          
          paramIndex++;
          break;
        case Types.NUMERIC:
          if(values.get(column_name)!=null){
            ps.setString(paramIndex, values.get(column_name).toString());
          }else{
            ps.setNull(paramIndex,Types.NUMERIC);
          }
          paramIndex++;
          break;
        case Types.TIMESTAMP:
          String column_value="";
          if(values.get(column_name)!=null){
            if(values.get(column_name) instanceof Date){
              ps.setDate(paramIndex,(Date)values.get(column_name));
            }else if(values.get(column_name) instanceof Time){
              ps.setTime(paramIndex,(Time)values.get(column_name));
            }else if(values.get(column_name) instanceof Timestamp){
              ps.setTimestamp(paramIndex,(Timestamp)values.get(column_name));
            }else{
              ps.setObject(paramIndex,values.get(column_name));    // a String or java.util.Date
            }
          }else{
            ps.setNull(paramIndex,Types.TIMESTAMP);
          }
          paramIndex++;
          break;              
      }
    }//end while
    
    if(qualification.size()!=0){
      // Qualification parameters continue the numbering after the values, matching the where
      // clause that follows the set list.
      e=qualification.keys();
      while(e.hasMoreElements()){
        column_name=(String)e.nextElement();
        switch(type((String)columns.get(column_name))){
        case Types.CLOB:
          break;
        case Types.BLOB:
          break;
        case Types.CHAR:
          if(qualification.get(column_name)!=null){
            ps.setObject(paramIndex,qualification.get(column_name));
          }else{
            ps.setNull(paramIndex,Types.CHAR);
          }
          
          break;
        case Types.VARCHAR:
          if(qualification.get(column_name)!=null){
            ps.setObject(paramIndex,qualification.get(column_name));
          }else{
            ps.setNull(paramIndex,Types.VARCHAR);
          }
          
          break;
        case Types.NUMERIC:
          if(qualification.get(column_name)!=null){
            ps.setString(paramIndex, qualification.get(column_name).toString());
          }else{
            ps.setNull(paramIndex,Types.NUMERIC);
          }  
          break;
        case Types.TIMESTAMP:
          String column_value="";
          if(qualification.get(column_name)!=null){
            if(qualification.get(column_name) instanceof Date){
              ps.setDate(paramIndex,(Date)qualification.get(column_name));
            }else if(qualification.get(column_name) instanceof Time){
              ps.setTime(paramIndex,(Time)qualification.get(column_name));
            }else if(qualification.get(column_name) instanceof Timestamp){
              ps.setTimestamp(paramIndex,(Timestamp)qualification.get(column_name));
            }else{
              ps.setObject(paramIndex,qualification.get(column_name));    // a String or java.util.Date
            }

          }else{
            ps.setNull(paramIndex,Types.TIMESTAMP);
          }
            break;              
        }
        paramIndex++;
      }//end while
      try{
          ps.execute();
      }catch(Throwable exxx){
          log.error("got error in datatOperate() when insert original data :"+exxx);
          throw exxx;
      }
      // getUpdateCount gives the number of updated rows; only a positive count goes into pk1, and
      // xlobUpdate tests for exactly that.
      if(ps.getUpdateCount()>0) pk1.addElement(new Integer(ps.getUpdateCount()));
      ps.close();
          // The select reuses the where clause and the qualification values, so it finds the
          // updated rows only when the update leaves every qualification column unchanged.
          clob_operate_sql="select * from "+tname+" where "+where.toString()+" for update ";
          if(clob==true){
            ResultSetMetaData metaData=null;
            ps=con.prepareStatement(clob_operate_sql);
            
            paramIndex=1;
            e=qualification.keys();
            while(e.hasMoreElements()){
                column_name=(String)e.nextElement();
              switch(type((String)columns.get(column_name))){
              case Types.CLOB:
                  break;
              case Types.BLOB:
                  break;
              case Types.CHAR:
                if(qualification.get(column_name)!=null){
                  ps.setObject(paramIndex,qualification.get(column_name));
                }else{
                  ps.setNull(paramIndex,Types.CHAR);
                }
                break;
              case Types.VARCHAR:
                if(qualification.get(column_name)!=null){
                  ps.setObject(paramIndex,qualification.get(column_name));
                }else{
                  ps.setNull(paramIndex,Types.VARCHAR);
                }
                break;
              case Types.NUMERIC:
                if(qualification.get(column_name)!=null){
                  ps.setString(paramIndex, qualification.get(column_name).toString());
                }else{
                  ps.setNull(paramIndex,Types.NUMERIC);
                } 
                break;
              case Types.TIMESTAMP:
                String column_value="";
                if(qualification.get(column_name)!=null){
                  if(qualification.get(column_name) instanceof Date){
                    ps.setDate(paramIndex,(Date)qualification.get(column_name));
                  }else if(qualification.get(column_name) instanceof Time){
                    ps.setTime(paramIndex,(Time)qualification.get(column_name));
                  }else if(qualification.get(column_name) instanceof Timestamp){
                    ps.setTimestamp(paramIndex,(Timestamp)qualification.get(column_name));
                  }else{
                    ps.setObject(paramIndex,qualification.get(column_name));    // a String or java.util.Date
                  }
                }else{
                  ps.setNull(paramIndex,Types.TIMESTAMP);
                }
                break;              
              }
              paramIndex++;
          }//end while(e.hasMoreElements
          
          try{
              rs=ps.executeQuery();
          }catch(Throwable ex){
              log.error("DbOperater.dataOperate()中执行拼装好的sql部分出错："+ex);       
          }
          metaData=rs.getMetaData();
          int columnNumber = metaData.getColumnCount();
          // Each matched row gets the same LOB content, written into the locators the update has
          // just emptied.
          while(rs.next()){
            for(int i = 1; i <= columnNumber; i++){
              if(metaData.getColumnType(i) == Types.CLOB){
                Clob clobField = rs.getClob(i);
                
                Writer writer = ((CLOB)clobField).getCharacterOutputStream();
                
                String clob_value = (String)values.get(metaData.getColumnName(i));
                if(clob_value!=null){
                  writer.write(clob_value);                 
                  writer.flush();
                  writer.close();
                }
                
              }else if(metaData.getColumnType(i) == Types.BLOB){
                Blob blobField = rs.getBlob(i);
                OutputStream writer = ((BLOB)blobField).getBinaryOutputStream();
                
                byte[] blob_value = (byte[])values.get(metaData.getColumnName(i));
                if(blob_value!=null){
                  writer.write(blob_value);                 
                  writer.flush();
                  writer.close();
                }
              }
            }
          }
          ps.close();
        }//end if(clob==true)
      }//end if(qualification.size()!=0)
    }catch(Throwable ex){
      // A failure empties the result and rolls back both the update and any LOB writes.
      log.error("got an error in dataOperate() when execute sql: \n"+ex);
      pk1.clear();
      try{con.rollback();}catch(Throwable rollbackE){}
    }
    try{
     con.commit();
    }catch(Throwable commitE){
      log.error("connection commiting error:"+commitE);
    }
    try{
      con.setAutoCommit(true);
    }catch(Throwable commitE2){
      log.error("connection setting sutoCommit=true error:"+commitE2);
    }
    
    try{
      con.close();
    }catch(Throwable exx){
      log.error("connection closing error:"+exx);
    }
    return pk1;
  }
   /**
    * Returns every row as a HashtableExtend in query order, or an empty Vector when there are no
    * rows or the query fails; only the log tells the two apart.
    */
   public Vector dataSelect(String sql){
  
  Connection con=getConnection();
  Vector v=new Vector();
  ResultSet rs=null;
  Statement st=null;
    try{
     
      
        st = con.createStatement();
        rs = st.executeQuery(sql);
        log.info("执行："+sql);
        if(!putIntoV(v, sql, rs)){log.info("get no data in dataSelect(String)");}
      
      }
    catch(Throwable throwable){ log.error("data select error:"+throwable); 
        log.error("sql:"+sql);
      }
  try{
  // If the query failed, rs may be null; its close then throws, and st.close is skipped before the
  // connection is closed.
  rs.close();
  st.close();
  }catch(Exception e){}
  try{
 con.close();
  }catch(Exception e){}
    return v;
  
  }
  
   /**
    * Same as dataSelect(String), with params bound in order through setParams.
    */
   public Vector dataSelect(String sql,Object[] params){
  Connection con=getConnection();
  Vector v=new Vector();
  ResultSet rs=null;
  PreparedStatement st=null;
    try{
        st = con.prepareStatement(sql);
        setParams(st,params);
        rs = st.executeQuery();
        log.info("执行："+sql);
        if(!putIntoV(v, sql, rs)){log.info("get no data in dataSelect(String,Object[])");}
      }
    catch(Throwable throwable){ log.error("data select error:"+throwable);
        log.error("sql:"+sql);
      }
  try{
  rs.close();
  st.close();
  }catch(Exception e){}
  try{
 con.close();
  }catch(Exception e){}
    return v;
  }

   /**
    * Returns one page of rows, with pages counted from 1. With operation 0, the first element is
    * an Integer total from a COUNT(*) query made by replacing everything before ' from ' in sql;
    * any other operation returns rows only.
    */
   public Vector dataSelect(String sql,int pageNum,int pageSize,int operation){
    Vector v=new Vector(); 
    ResultSet rs=null;
    Statement st=null;
    // Converts to a 0-based page: page 3 of size 10 skips 20 rows and then reads rows 21 to 30.
    pageNum=pageNum-1;
    Connection con=getConnection();
    
    
      String countSql=""; 
      if(operation==0){
         // Only the first ' from ', with spaces around it, is used, and only when it lies past
         // position 0; otherwise countSql stays empty.
         int fromIndex=sql.toLowerCase().indexOf(" from ");
           if(fromIndex>0){             
             countSql="select COUNT(*) "+sql.substring(fromIndex);
           }
      }
      try{
        st = con.createStatement();
        HashtableExtend hee; 
        hee=new HashtableExtend();
        
        if(operation==0){
          rs=st.executeQuery(countSql); 
          if (rs.next()) {   
            v.add(new Integer(rs.getInt(1)));
          }
          rs.close();
          
        } 
         
        rs = st.executeQuery(sql);
        ResultSetMetaData rsm = rs.getMetaData();
        int columnCount = rsm.getColumnCount();
        boolean flag=false;
        // Rows before the page are skipped on the client by stepping the cursor; a result shorter
        // than the offset stops early and yields an empty page.
        for(int l=0;l<(pageNum)*pageSize;l++){
          if(rs.next()==false)break;        
        }
        int i=1;
        // i counts the rows taken. When i reaches pageSize, the flag is set as that row is added,
        // and the next test ends the loop, so a size of 10 gives at most 10 rows. rs.next() is
        // tested first, so the cursor moves one row past the page before the loop stops.
        while (rs.next() && flag==false) {
          if(i>(pageSize-1)){
            flag=true;
          }
          
          hee=putIntoHash(rsm, rs);   
          v.add(hee);
          i++;
        }
      }catch(Throwable throwable){ log.error("in dataSelect(String,int,int),select data error : "+throwable); }
      try{
        rs.close();
        st.close();
      }catch(Exception e){}
      try{
      con.close();
      }catch(Exception e){}
      
    return v;
  }
  
   /**
    * Always places an Integer total first. It comes from a COUNT(*) query that also drops an ORDER
    * BY found after the first ' from '.
    */
   public Vector dataSelect(String sql,int pageNum,int pageSize){
    
  Vector v=new Vector();
  ResultSet rs = null;
  Statement st=null;
  pageNum=pageNum-1;
  // Calls DBPoolMan directly, which is the same source getConnection delegates to.
  Connection con=DBPoolMan.getConnection();
    String countSql="";
    int fromIndex=sql.toLowerCase().indexOf(" from ");
    int orderIndex=sql.toLowerCase().indexOf(" order by ");
      if(fromIndex>0){
    
    if(orderIndex>0&&orderIndex>fromIndex){
      // For example, "select a from t where x=1 order by a" gives "select COUNT(*)  from t where
      // x=1".
      countSql="select COUNT(*) "+sql.substring(fromIndex,orderIndex);
    }else{
      countSql="select COUNT(*) "+sql.substring(fromIndex);
    }
      }
      try{
        st = con.createStatement();
        HashtableExtend hee; 
        hee=new HashtableExtend();
      
        rs=st.executeQuery(countSql); 
        if (rs.next()) {
        v.add(new Integer(rs.getInt(1)));
        }
        rs.close();
        rs = st.executeQuery(sql);
        ResultSetMetaData rsm = rs.getMetaData();
        int columnCount = rsm.getColumnCount();
        boolean flag=false;
        for(int l=0;l<(pageNum)*pageSize;l++){
          if(rs.next()==false)break;      
        }
        int i=1;
        while (rs.next() && flag==false) {
          if(i>(pageSize-1)){
          flag=true;
          }
          
          hee=putIntoHash(rsm, rs);
          v.add(hee);
          i++;
        }
      }catch(Throwable throwable){ log.error("in dataSelect(String,int,int),select data error : "+throwable); }
      try{
        rs.close();
        st.close();
      }catch(Exception e){}
      try{
      con.close();
      }catch(Exception e){}
      
    return v;
  }
   /**
    * Uses the caller's count_sql. The first element is a HashtableExtend holding the total under
    * COUNT; it is added even when the count query returns no row, in which case it is empty.
    */
   public Vector dataSelect(String count_sql,String sql,int page_num,int page_size){
      
    Vector v=new Vector(); 
    ResultSet rs=null;
    Statement st=null;
    // Page numbers are 1-based here too, so page_num 1 skips nothing and page_num 2 skips
    // page_size rows.
    page_num=page_num-1;
    Connection con=getConnection();
      try{
        st = con.createStatement();
        HashtableExtend hee; 
        hee=new HashtableExtend();
      
        rs=st.executeQuery(count_sql); 
        if (rs.next()) {
        hee.put("COUNT",new Integer(rs.getInt(1)));
        }
        v.add(hee);
        rs.close();
        rs = st.executeQuery(sql);
        ResultSetMetaData rsm = rs.getMetaData();
        int columnCount = rsm.getColumnCount();
        boolean flag=false;
        for(int l=0;l<(page_num)*page_size;l++){
          if(rs.next()==false)break;      
        }
        int i=1;
        while (rs.next() && flag==false) {
          if(i>(page_size-1)){
          flag=true;
          }
          
          hee=putIntoHash(rsm, rs);
          v.add(hee);
          i++;
        }
      }catch(Throwable throwable){ 
          log.error("in dataSelect(String,String,int,int),select data error : "+throwable);}
      try{
        rs.close();
        st.close();
      }catch(Exception e){}
      try{
      con.close();
      }catch(Exception e){}
      
    return v;
  }
   
  /**
   * Batch update with the same count rules as dataDelete(String[]); true when any statement
   * affected a row.
   */
  public boolean dataUpdate(String[] sql)
  {
     Connection con=null;
     Statement st = null;
     boolean flag=false;
  try{
      con=getConnection();
      st = con.createStatement();     
      for(int i=0;i<sql.length;i++)
          st.addBatch(sql[i]) ;
      int count[]=st.executeBatch();
      for(int i=0;i<count.length;i++){
        if (count[i] <=0){
        log.info("Update fail");
        log.info("fail sql is: "+sql[i]);
        }
        else flag=true;
      }
      con.commit();
    }catch(Throwable e){ log.error(e+"");};
  try{st.close();
   }catch(Throwable e){};
  try{con.close();
   }catch(Throwable e){};  
  return flag;
  }
  
  /**
   * Single update; true only when executeUpdate reports at least one row, so an update matching
   * nothing gives false.
   */
  public boolean dataUpdate(String sql)
  {
    Connection con=null; 
    Statement st = null;
    boolean flag=false;
  try{
      con=getConnection();
      st=con.createStatement();
      
      if(st.executeUpdate(sql) <=0) {
        log.info("Update fail");
        log.info("fail sql : "+sql);
      }else flag=true;
      
      con.commit(); 
    }catch(Throwable e){ log.error(e+"");};
  try{st.close();
   }catch(Throwable e){};
    try{con.close();
   }catch(Throwable e){};
  return flag;
  }
  
  /**
   * Builds a fresh map from java.sql.Types codes to SQL text on every call. The CLOB and BLOB
   * entries are the Oracle functions that create empty LOBs, which the insert and update paths
   * later write into.
   */
  private static Hashtable especialType(){
  Hashtable sql_type=new Hashtable();
  sql_type.put(new Integer(Types.DATE),"sysdate");
  sql_type.put(new Integer(Types.TIMESTAMP),"2002-1-1");
  sql_type.put(new Integer(Types.CLOB),"empty_clob()");
  sql_type.put(new Integer(Types.BLOB),"empty_blob()");
  return sql_type;
  }
  
  /**
   * Every connection in this class comes from DBPoolMan through here, including those of the
   * static runQuery and runUpdate.
   */
  protected static Connection getConnection(){
  return DBPoolMan.getConnection();
  }

  /**
   * Delegates only when this object is an OracleOperator; otherwise the cast throws
   * ClassCastException, which is caught, and "-1" is returned.
   */
  public String getSequence(String sequenceName){
    String strReturn = "-1";
    try{
      strReturn = ((OracleOperator)this).getSequence(sequenceName);
    }catch(Throwable e){
      log.error("got error in DBOperator.getSequence(String).\nmaybe you should use getSequence() by instance of OracleOperator");
    }
    return strReturn;
  }
  
  public static void main(String args[]){
  }
  
  /**
   * Copies the current row into a HashtableExtend keyed by the upper-cased column label. SQL NULL
   * becomes a marker that depends on the type: the string "null" for numbers, dates, timestamps
   * and unlisted types; an empty string for text, CLOB and BLOB; and an empty byte array for
   * LONGVARBINARY.
   */
  private HashtableExtend putIntoHash(ResultSetMetaData rsm,ResultSet rs){
    HashtableExtend hee = new HashtableExtend();
    try{
      int columnCount = rsm.getColumnCount();
      // Keys are the column labels, so an alias ("select catalog cat") names the value.
      for(int j = 1; j <= columnCount; j++){
      switch(rsm.getColumnType(j)){
      case Types.BIT:
      case Types.DECIMAL:
      case Types.INTEGER:
      case Types.DOUBLE:
      case Types.FLOAT:
      case Types.NUMERIC:
          // Numeric types are kept in the driver's text form, not as numbers.
          if(rs.getString(j)!=null){
            hee.put(rsm.getColumnLabel(j).toUpperCase(), rs.getString(j));
          }else{
            hee.put(rsm.getColumnLabel(j).toUpperCase(), "null");
          }
      break;
      case Types.LONGVARBINARY:
          if(rs.getBytes(j)!=null){
            hee.put(rsm.getColumnLabel(j).toUpperCase(), rs.getBytes(j));
          }else{
            hee.put(rsm.getColumnLabel(j).toUpperCase(),new byte[0] );
          }
          
          break;
      case Types.CHAR:
      case Types.VARCHAR:
      case Types.LONGVARCHAR:
          
          if(rs.getString(j)!=null){
            hee.put(rsm.getColumnLabel(j).toUpperCase(), rs.getString(j));
          }else{
            hee.put(rsm.getColumnLabel(j).toUpperCase(), "");
          }
          break;
      case Types.DATE:
          if(rs.getDate(j)!=null){
            hee.put(rsm.getColumnLabel(j).toUpperCase(), rs.getDate(j));
          }else{
            hee.put(rsm.getColumnLabel(j).toUpperCase(), "null");
          }
          
          break;
      case Types.TIMESTAMP:
          if(rs.getTimestamp(j)!=null){
            hee.put(rsm.getColumnLabel(j).toUpperCase(), rs.getTimestamp(j));
          }else{
            hee.put(rsm.getColumnLabel(j).toUpperCase(), "null");
          }
          break;
      case Types.BLOB:
        log.debug("begin");
        // The BLOB path casts rs to OracleResultSet, so it works only with the Oracle driver's
        // result set.
        BLOB blob = ((OracleResultSet)rs).getBLOB(j);
        if(blob!=null){
          // LOB positions start at 1, so reading from position 1 takes the content from its first
          // byte.
          byte[] blobBytes = blob.getBytes(1L,(int)blob.length()+1);
            log.debug("dataSelect取得的blob数组长度"+blobBytes.length);
            hee.put(rsm.getColumnLabel(j).toUpperCase(),blobBytes);
          }else{
            hee.put(rsm.getColumnLabel(j).toUpperCase(),"");
          }
        break;
        case Types.CLOB:
          CLOB clob = ((OracleResultSet)rs).getCLOB(j);
          if(clob!=null){
            Reader reader = clob.getCharacterStream();
            StringBuffer stringbuffer = new StringBuffer();
            // The CLOB is read through its character stream in chunks of 100 chars; an IOException
            // is swallowed, keeping only the text read so far.
            char chars[] = new char[100];
            int reader_count;
            try{
              while((reader_count = reader.read(chars)) != -1) {
                stringbuffer.append(chars, 0, reader_count);
              }
              reader.close();
            }catch(IOException _ex) { }
            hee.put(rsm.getColumnLabel(j).toUpperCase(), stringbuffer.toString());
          }else{
            hee.put(rsm.getColumnLabel(j).toUpperCase(),"");
          }
          break;
      default:
          if(rs.getString(j)!=null){
            hee.put(rsm.getColumnLabel(j).toUpperCase(), rs.getString(j));
          }else{
            hee.put(rsm.getColumnLabel(j).toUpperCase(), "null");
          }
        }
      }
      return hee;
    }catch(Throwable e){
      // On any error, the row is returned with the columns read so far, so a caller can receive a
      // partial row.
      log.error("got error in DBOperator.putIntoHash()");
    }
    return hee;
  }
  /**
   * Appends every remaining row of rs to v and returns true when at least one was added. False
   * covers a null v, an empty result and a failure, which may come after some rows were already
   * added.
   */
  private boolean putIntoV(Vector v,String sql,ResultSet rs){
    boolean flag=false;   
    if(v==null){
      log.error("in DBOperator.putIntoV(Vector,String,re),v can not be null!");
      return false;
    }
    try{
      HashtableExtend hee; 
        ResultSetMetaData rsm = rs.getMetaData();
      int columnCount = rsm.getColumnCount();    
      while (rs.next()) {
          hee=putIntoHash(rsm, rs);
      
          v.add(hee);
          flag=true;
      }
      return flag;
    }catch(Throwable throwable){ 
      log.error("data select error:"+throwable);
      log.error("sql:"+sql);
      flag=false;
    }
    return flag;
  }
  /**
   * Static variant that returns each row as a Vector of getObject values in column order, without
   * column names and without the null markers of putIntoHash. Errors go to standard output, and
   * the rows collected so far are still returned.
   */
  public static Vector runQuery(String sql)  {
    Connection conn = null;
    Statement st = null;
    ResultSet rst = null;
    Vector v = new Vector();
    try {
      conn = getConnection();
      st = conn.createStatement();
      rst = st.executeQuery(sql);
      ResultSetMetaData rstmd = rst.getMetaData();
      while(rst.next())
      {
        Vector vRow = new Vector();
        for(int i=1; i<=rstmd.getColumnCount(); i++){
            vRow.addElement(rst.getObject(i));
        }
        v.addElement(vRow);
      }
  } catch (Exception e) {
  System.out.println(e) ;
  }
  try{rst.close();}catch (Exception e3) {}
    try{st.close();}catch (Exception e2) {}
    try{conn.close();}catch (Exception e1) {}
  return v;
  }
  
  /**
   * Returns the update count, or 0 when anything fails, so a failure and a statement that touched
   * no rows look the same.
   */
  public static Integer runUpdate(String sql) {
    Connection conn = null;
    Statement st = null;
    int rtn = 0;
  try {
      conn = getConnection();
      st = conn.createStatement();
      rtn = st.executeUpdate(sql);
      conn.commit();
  } catch (Exception e) {
    System.out.println(e);
  }
  try {st.close();}catch (Exception e2) {}
    try {conn.close();}catch (Exception e1) {}
  return new Integer(rtn);
  }
  /** The values keyed by the table's own column names, whatever case the caller's keys have. */
  private static Hashtable named(Hashtable values,TreeMap columns){
    Hashtable named=new Hashtable();
    Enumeration e=values.keys();
    while(e.hasMoreElements()){
      String key=(String)e.nextElement();
      // containsKey and ceilingKey compare without case, so ceilingKey returns the stored name
      // equal to the key ignoring case: 'body' becomes 'BODY' if the table reported BODY. Keys
      // matching no column are kept as given, and when two keys differ only in case, the one
      // enumerated last wins.
      named.put(columns.containsKey(key)?columns.ceilingKey(key):key,values.get(key));
    }
    return named;
  }

  /**
   * Maps an Oracle type name to the java.sql.Types code the binding switches use. DATE maps to
   * TIMESTAMP, and any other name, such as NVARCHAR2 or TIMESTAMP(6), falls back to VARCHAR. It
   * only ever returns one of six codes, each of which has a case in every binding switch; a null
   * name throws NullPointerException.
   */
  private static int type(String type_name){
  if(type_name.compareTo("CLOB")==0){
    return Types.CLOB;
  }else if(type_name.compareTo("BLOB")==0){
    return Types.BLOB;
  }else if(type_name.compareTo("CHAR")==0){
    return Types.CHAR;
  }else if(type_name.compareTo("VARCHAR")==0||type_name.compareTo("VARCHAR2")==0){
    return Types.VARCHAR;
  }else if(type_name.compareTo("NUMBER")==0){
    return Types.NUMERIC;
  }else if(type_name.compareTo("DATE")==0){
    return Types.TIMESTAMP;
  }
  return Types.VARCHAR;
  
  }
  
  /**
   * Returns the new key as text when the insert path produced exactly one value; otherwise it
   * returns an empty string, which covers failures, tables without a key and composite keys.
   */
  public String xlobInsert(Hashtable values, String table_name, String user_name){
    
    String id = "";
    try{
      Vector v = dataInsertOperate(values, table_name, user_name);
      if(v.size()==1&&v.elementAt(0)!=null){
        id = v.elementAt(0).toString();
      }
    }catch(Throwable e){
      log.error(e+"");
    }
    return id;
  }
  
  /**
   * True when the update path reports at least one updated row; any failure yields an empty Vector
   * and so gives false.
   */
  public boolean xlobUpdate(Hashtable values, Hashtable qualification, String table_name, String user_name){
    try{
      return dataOperate(values, qualification, table_name, user_name).size()>0;
    }catch(Exception e){
      log.error(e+"");
      return false;
    }
  }
}
