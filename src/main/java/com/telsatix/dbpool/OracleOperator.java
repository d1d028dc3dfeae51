/*
 * Fetches the next value of a named database sequence with a "select <name>.nextval from dual"
 * query on a connection from the inherited getConnection, returning it as a string. On any error
 * it logs and returns "-1"; the connection is closed on both paths.
 */
package com.telsatix.dbpool;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class OracleOperator extends DBOperator {
    public static Logger log= Logger.getLogger("com.telsatix.dbpool.OracleOperator");

    public OracleOperator() {
    }
        @Override
        public String getSequence(String sequenceName) {
        String sequence="-1";
        Connection con = getConnection();
        Statement st = null;
        try{
              ResultSet rs = null;
              int flag=0;
              String sql="select ";
              // A name without a dot is only logged and still queried: "app.seq_order" becomes
              // "select app.seq_order.nextval from dual".
              if(sequenceName.indexOf(".")<0){
                   log.error("in OracleOperator.getSequence(String),the format of sequenceName should be \"userName.sequenceName\"");
              }
              sql+=sequenceName+".nextval from dual";
              st=con.createStatement();
              rs=st.executeQuery(sql);
              // The loop keeps the last row read; this query yields one row.
              while(rs.next()){
                  sequence=rs.getString(1);
              }
              rs.close();
              st.close();
              con.close();
        }catch(Exception e)
        {
            log.error("got error in OracleOperator.getSequence(String):"+e);
            // The result stays "-1" unless the row was read before the failure; each close is
            // tried separately so one failure does not skip the other.
            try{st.close();}catch(Exception e2){}
            try{con.close();}catch(Exception e2){}
        }
        return sequence;
    }
}
