/*
 * Tests DbManager's update2, query2 and batch2 calls and its begin/commit/rollback/end transaction
 * sequence against position_info. Posid 9000 and up is a scratch range. clean removes it after
 * each test, and count reads its size, so every test starts from zero rows there.
 */
package com.telsatix.co.db;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/**
 * DbManager on the Proxool pool of dbpool.properties' DefaultConnection (database smc).
 */
public class DbManagerTest {

	private final DbManager mgr = DbManager.getDbManager();

	@After
	public void clean() {
		// An @After method runs even when a test fails, so rows left by a failed assertion cannot
		// skew count() in the next test.
		mgr.update2("delete from position_info where posid>=9000");
	}

	private int count() {
		// The count is read under its alias "N" and parsed from toString, so any numeric type the
		// driver returns works.
		List rs = mgr.query2("select count(*) n from position_info where posid>=9000");
		return Integer.parseInt(((Map) rs.get(0)).get("N").toString());
	}

	@Test
	public void pooledUpdateQueryAndBatch() {
		assertTrue(mgr.update2("insert into position_info (posid,posname) values (?,?)", new Object[] {"9000", "p9000"}));
		List rs = mgr.query2("select posname from position_info where posid=?", new Object[] {"9000"});
		assertEquals("p9000", ((Map) rs.get(0)).get("posname"));
		assertTrue(mgr.batch2("insert into position_info (posid,posname) values (?,?)",
				new Object[][] {{"9001", "a"}, {"9002", "b"}}));
		// Row 9000 plus the batch rows 9001 and 9002 make 3.
		assertEquals(3, count());
		// a failing statement answers false, a failing query an empty list
		assertFalse(mgr.update2("insert into position_info (posid,posname) values (?,?)", new Object[] {"9000", "again"}));
		assertTrue(mgr.query2("select * from no_such_table").isEmpty());
	}

	@Test
	public void transactionCommits() throws Exception {
		Transaction tx = mgr.beginTransaction();
		try {
			mgr.update2("insert into position_info (posid,posname) values (9010,'t')");
			mgr.update2("insert into position_info (posid,posname) values (9011,'t')");
			tx.commit();
		} finally {
			// endTransaction sits in finally, so it runs even when commit throws.
			mgr.endTransaction();
		}
		assertEquals(2, count());
	}

	@Test
	public void transactionRollsBack() throws Exception {
		Transaction tx = mgr.beginTransaction();
		try {
			mgr.update2("insert into position_info (posid,posname) values (9020,'t')");
			// The duplicate key 9020 makes update2 answer false without throwing. The test
			// therefore reaches rollback, which also undoes the first insert, leaving a count of
			// 0.
			assertFalse(mgr.update2("insert into position_info (posid,posname) values (9020,'dup')"));
			tx.rollback();
		} finally {
			mgr.endTransaction();
		}
		assertEquals(0, count());
	}
}
