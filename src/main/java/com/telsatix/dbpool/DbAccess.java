/*
 * Runs a batch of SQL update statements as one transaction on a connection from DBPoolMan.
 * Auto-commit is turned off, each statement goes through executeUpdate, and the batch is committed
 * only if every statement succeeded, otherwise rolled back; the connection is closed either way.
 * con and stmt are instance fields shared by both methods, so executeUpdate depends on dataExec
 * having created stmt first.
 */
package com.telsatix.dbpool;

import java.sql.Connection;
import java.sql.Statement;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

public class DbAccess  extends DBOperator
{
  Connection con=null;
  Statement stmt=null;
  public DbAccess()
  {
  }

  @Override
  public boolean dataExec(String[] sql)	  {
      // flag starts false, so an empty array skips the loop, takes the rollback path and returns
      // false.
      boolean flag=false;

      try {
      con=DBPoolMan.getConnection();
       con.setAutoCommit(false);
       stmt=con.createStatement();
       for (int i=0;i<sql.length ;i++ )
       {
         // Only a -1 from executeUpdate counts as failure; zero affected rows is success. For {ok,
         // bad}, the first sets flag true, the second breaks with flag false, and the rollback
         // undoes the first.
         if ((executeUpdate(sql[i]))<0)
         {flag=false;break;}
         flag=true;
       }

       if (flag) //doCommit
       {
    	   con.commit();
           stmt.close();
    	   con.close();
       }
       else
       {
         // roll back the transactions
    	   con.rollback();
           stmt.close();
    	   con.close();
       }
       } catch(Exception e1) {log.error(e1+"");
         // nothing is committed; the statement and connection go back
         flag=false;
         // If DBPoolMan returned null, setAutoCommit throws and control lands here; each cleanup
         // step has its own try, so one failure does not skip the others.
         try{con.rollback();}catch(Exception e2){}
         try{stmt.close();}catch(Exception e2){}
         try{con.close();}catch(Exception e2){}
       }

       return flag;
  }

public int executeUpdate(String sqlQuery) throws Exception
  {
    int count = 0;

    try {
          if(con==null)
        		getConnection();
          System.out.println("SQL:"+sqlQuery);
          // Returns the affected row count; any exception here, including a missing statement, is
          // turned into -1 so that dataExec rolls the batch back.
          count = stmt.executeUpdate(sqlQuery);
    }
    catch (Exception e)
    {
      count = -1;

      System.out.println("ERRORSQL" + sqlQuery);
    }

    return count;
  }

  public static void main(String[] args)
  {
    try
    {
      Context ctx = new InitialContext(); //ctx到了就表示找到了

      // Needs a JNDI environment that provides this name; only the connection's auto-commit
      // setting is printed.
      DataSource ds = (DataSource) ctx.lookup("java:comp/env/jdbc/smcDS");

      Connection conn = ds.getConnection();
      System.out.println(conn.getAutoCommit());
    }

    catch (Exception e)
    {
      e.printStackTrace();
    }

  }

}
