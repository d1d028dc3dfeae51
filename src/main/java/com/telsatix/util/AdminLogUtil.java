/*
 * Reads, adds to and empties the admin_log table. getLogList filters rows by substring on user
 * name, operation and object. addLog inserts one timestamped entry, with the user's name looked up
 * from the numeric ID, and clearLog removes all rows.
 */
package com.telsatix.util;

import com.telsatix.dbpool.DBOperator;
import com.telsatix.dbpool.DBPoolMan;
import com.telsatix.user.UROPManage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

public class AdminLogUtil
{
	public static List getLogList (String username, String opt, String obj)
	{
		String cond = "";
		// Each non-empty filter becomes a substring LIKE with its quotes doubled, and the filters
		// are joined with "and"; e.g. username "bob" and obj "x" give " where username like
		// '%bob%' and object like '%x%'", while no filters select every row.
		if (username != null && !username.equals ("")) cond = "username like '%" + username.replace ("'", "''") + "%'";
		if (opt != null && !opt.equals (""))
		{
			if (!cond.equals ("")) cond += " and ";

			cond += "operation like '%" + opt.replace ("'", "''") + "%'";
		}
		if (obj != null && !obj.equals (""))
		{
			if (!cond.equals ("")) cond += " and ";

			cond += "object like '%" + obj.replace ("'", "''") + "%'";
		}

		if (!cond.equals ("")) cond = " where " + cond;

		String sql = "select * from admin_log" + cond;

		return (new DBOperator ()).dataSelect (sql);
	}
	public static void addLog (String userid, String ip, String opt, String obj)
	{
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = "insert into admin_log (userid,username,clientip,logtime,operation,object) values (?,?,?,?,?,?)";

		try
		{
			conn = DBPoolMan.getConnection ();
			stmt = conn.prepareStatement (sql);
			stmt.setString (1, userid);
			// userid must parse as an int; otherwise the NumberFormatException is caught below and
			// no row is inserted.
			stmt.setString (2, (new UROPManage ()).getUserName (Integer.parseInt (userid)));
			stmt.setString (3, ip);
			// The log time is taken when this call runs, not from the database clock.
			stmt.setTimestamp (4, new Timestamp (new Date ().getTime ()));
			stmt.setString (5, opt);
			stmt.setString (6, obj);

			stmt.executeUpdate ();
		}
		catch (SQLException e)
		{
			e.printStackTrace ();
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace ();
		}
		finally
		{
			try { stmt.close (); }
			catch (SQLException e) {}
			try { conn.close (); }
			catch (SQLException e) {}
		}
	}
	public static void clearLog ()
	{
		(new DBOperator ()).dataExec ("truncate table admin_log");
	}

	public AdminLogUtil ()
	{
	}
	public static void main (String[] args)
	{
	}
}
