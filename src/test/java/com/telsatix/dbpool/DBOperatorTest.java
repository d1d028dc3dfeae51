/*
 * Checks DBOperator's helpers against the urop database through its connection pool. It covers
 * selects into HashtableExtend rows, inserts, updates, deletes, batches, paged selects whose first
 * element is the total count, and the xlob insert and update built from Hashtables. It also checks
 * that DbAccess batches commit all or nothing, that a failed sequence lookup gives back its
 * connection, and that releasing the pools can be undone. Test rows use position ids from 9000 up,
 * which the cleanup deletes together with the t_dates table.
 */
package com.telsatix.dbpool;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.logicalcobwebs.proxool.ConnectionPoolDefinitionIF;
import org.logicalcobwebs.proxool.ProxoolFacade;

/**
 * The UROP data access on the connection named by SystemId (database urop).
 */
public class DBOperatorTest {

	private final DBOperator db = new DBOperator();

	@After
	public void clean() {
		db.dataExec(new String[] {"delete from position_info where posid>=9000", "drop table if exists t_dates"});
	}

	@Test
	public void selectsExecsAndTransactions() throws Exception {
		Connection con = DBPoolMan.getConnection();
		assertEquals("urop", con.getCatalog());
		DBPoolMan.freeConnection(con);
		// freeConnection closes the connection it is handed.
		assertTrue(con.isClosed());

		assertTrue(db.dataInsert("insert into position_info (posid,posname,posno) values (9000,'a','1')"));
		assertTrue(db.dataExec(new String[] {"insert into position_info (posid,posname) values (9001,'b')",
				"insert into position_info (posid,posname) values (9002,'c')"}));
		assertTrue(db.dataUpdate("update position_info set posno='2' where posid=9001"));
		Vector v = db.dataSelect("select posid,posno,posowner,posname nm from position_info where posid=9001");
		HashtableExtend h = (HashtableExtend) v.get(0);
		// Keys are the upper-case column labels, and values are read as text, numbers included.
		assertEquals("9001", h.getString("POSID"));
		assertEquals("2", h.getString("POSNO"));
		assertEquals("", h.getString("POSOWNER"));       // a NULL text column
		assertEquals("b", h.getString("NM"));            // keyed by its alias
		// The two-argument form answers its default where the one-argument form gave an empty
		// string for the NULL column.
		assertEquals("x", h.getString("POSOWNER", "x"));

		String sql = "select posid from position_info where posid>=9000 order by posid";
		v = db.dataSelect(sql, 2, 2);                     // count first, then page 2 of size 2
		// Three rows match, and page 2 of size 2 holds only the third. So the answer is the count
		// 3 followed by row 9002.
		assertEquals(Integer.valueOf(3), v.get(0));
		assertEquals("9002", ((HashtableExtend) v.get(1)).getString("POSID"));
		// With a last argument of 1, the answer for page 1 of size 2 holds two elements. With 0
		// its first element is the count, as it also is when the SQL keywords are upper case.
		assertEquals(2, db.dataSelect(sql, 1, 2, 1).size());
		assertEquals(Integer.valueOf(3), db.dataSelect("SELECT posid FROM position_info WHERE posid>=9000 ORDER BY posid", 1, 2).get(0));
		assertEquals(Integer.valueOf(3), db.dataSelect("SELECT posid FROM position_info WHERE posid>=9000", 1, 2, 0).get(0));
		// Given its own count query, the answer starts with that query's row, whose COUNT is 3.
		// The three rows of a page of size 5 follow, four elements in all.
		v = db.dataSelect("select count(*) from position_info where posid>=9000", sql, 1, 5);
		assertEquals(Integer.valueOf(3), ((HashtableExtend) v.get(0)).get("COUNT"));
		assertEquals(4, v.size());

		// DbAccess: all statements or none
		assertFalse(new DbAccess().dataExec(new String[] {"delete from position_info where posid=9000",
				"insert into position_info (posid) values (9001)"}));
		assertEquals(1, db.dataSelect("select * from position_info where posid=9000").size());
		assertTrue(new DbAccess().dataExec(new String[] {"delete from position_info where posid=9000",
				"update position_info set posname='t' where posid>=9001"}));
		assertEquals(2, db.dataSelect("select * from position_info where posid>=9000 and posname='t'").size());

		// a statement touching no row and a failing one both answer false
		assertFalse(db.dataDelete("delete from position_info where posid=9000"));
		assertFalse(db.dataExec("insert into no_such_table values (1)"));
		// A failing select answers an empty Vector rather than throwing.
		assertTrue(db.dataSelect("select * from no_such_table").isEmpty());
		assertTrue(db.dataDelete(new String[] {"delete from position_info where posid>=9000"}));
	}

	@Test
	public void xlobInsertAndUpdate() {
		Hashtable h = new Hashtable();
		h.put("POSID", "9000");                          // keys in another case than the table's
		h.put("POSNAME", "a");
		// The insert answers the key value as a String, whatever the case of the Hashtable's keys
		// or the type of the value.
		assertEquals("9000", db.xlobInsert(h, "position_info", "urop"));
		h = new Hashtable();
		h.put("posid", Integer.valueOf(9001));            // a value that is no String
		assertEquals("9001", db.xlobInsert(h, "position_info", "urop"));
		h.put("posname", "dup");
		// Reusing id 9001 fails with an empty string and leaves the stored row's name unchanged.
		assertEquals("", db.xlobInsert(h, "position_info", "urop"));   // the key is taken
		assertEquals("", ((HashtableExtend) db.dataSelect("select posname from position_info where posid=9001").get(0)).getString("POSNAME"));

		Hashtable q = new Hashtable();
		q.put("posid", "9000");
		h = new Hashtable();
		h.put("posname", "b");
		assertTrue(db.xlobUpdate(h, q, "position_info", "urop"));
		q.put("posid", "9009");
		// An update whose condition matches no row answers false.
		assertFalse(db.xlobUpdate(h, q, "position_info", "urop"));    // no such row
		assertEquals("b", ((HashtableExtend) db.dataSelect("select posname from position_info where posid=9000").get(0)).getString("POSNAME"));

		// a DATE column, given a String, then a java.util.Date; its table is made outside the urop
		// pool's Oracle mode, where DATE stands for DATETIME
		com.telsatix.co.db.DbManager.getDbManager().update2("create table urop.t_dates (id INT PRIMARY KEY, d DATE)");
		h = new Hashtable();
		h.put("id", "9000");
		h.put("d", "1990-01-02");
		assertEquals("9000", db.xlobInsert(h, "t_dates", "urop"));
		q.clear();
		q.put("id", "9000");
		h.remove("id");
		h.put("d", new java.util.Date(java.sql.Date.valueOf("1991-02-03").getTime()));
		// The update also takes a java.util.Date, and the column reads back as a java.sql.Date.
		assertTrue(db.xlobUpdate(h, q, "t_dates", "urop"));
		assertEquals(java.sql.Date.valueOf("1991-02-03"), ((HashtableExtend) db.dataSelect("select d from t_dates").get(0)).get("D"));
	}

	@Test
	public void missingSequenceHandsBackItsConnection() throws Exception {
		// Compares the console pool's count of active connections before and after looking up a
		// sequence that does not exist, which answers -1.
		int lent = ProxoolFacade.getSnapshot("console").getActiveConnectionCount();
		assertEquals("-1", new OracleOperator().getSequence("urop.no_such_seq"));
		assertEquals(lent, ProxoolFacade.getSnapshot("console").getActiveConnectionCount());
	}

	@Test
	public void releaseShutsThePools() throws Exception {
		DBPoolMan.getConnection().close();
		List defs = new ArrayList();
		// The pool definitions are read before release, because they are needed to register the
		// pools again afterwards.
		String[] aliases = ProxoolFacade.getAliases();
		for (int i = 0; i < aliases.length; i++)
			defs.add(ProxoolFacade.getConnectionPoolDefinition(aliases[i]));
		DBPoolMan.release();
		// After release no pool hands out a connection.
		assertNull(DBPoolMan.getConnection());
		for (int i = 0; i < defs.size(); i++) {     // bring the pools back for the other tests
			ConnectionPoolDefinitionIF d = (ConnectionPoolDefinitionIF) defs.get(i);
			// Each pool is registered again from its saved URL and delegate properties.
			ProxoolFacade.registerConnectionPool(d.getCompleteUrl(), d.getDelegateProperties());
		}
		assertNotNull(DBPoolMan.getConnection());
	}
}
