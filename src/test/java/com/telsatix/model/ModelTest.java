/*
 * Tests models and their functions and permissions through ModelInfo, ModelInfoDB_c and
 * ModelPermission, and ManagerCenter.callMethod, which runs a function registered for a model. All
 * test rows use model ids starting with "t-", and clean deletes them from the four tables before
 * and after each test. The two model classes share the tables, so a row written by one is read
 * back through the other.
 */
package com.telsatix.model;

import static org.junit.Assert.*;

import com.telsatix.dbpool.DBOperator;
import com.telsatix.user.UROPManage;
import com.telsatix.user.UserModelBasic;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Models (model_basic), functions (model_detail) and model permissions, through ModelInfo,
 * ModelInfoDB_c and ModelPermission, and ManagerCenter calling a registered function.
 */
public class ModelTest {

	private final ModelInfo mi = new ModelInfo();
	private final ModelInfoDB_c mc = new ModelInfoDB_c();
	private final DBOperator db = new DBOperator();

	/**
	 * Builds a positional Vector, the row form the classes under test take and return.
	 */
	static Vector v(Object... o) {
		return new Vector(Arrays.asList(o));
	}

	/**
	 * Takes alternating keys and values; an odd count throws on the missing last value.
	 */
	static Hashtable map(String... kv) {
		Hashtable h = new Hashtable();
		for (int i = 0; i < kv.length; i += 2)
			h.put(kv[i], kv[i + 1]);
		return h;
	}

	@Before
	@After
	public void clean() {
		db.dataExec(new String[] {"delete from model_basic where modelid like 't-%'", "delete from model_detail where modelid like 't-%'",
				"delete from model_permission where modelid like 't-%'", "delete from user_permission where modelid like 't-%'"});
	}

	@Test
	public void modelsFunctionsAndTrees() {
		// Positional fields, in the same order as the keys in the Hashtable form below: id, name,
		// description, url, parameter, classic name, father id, sequence.
		assertTrue(mi.addToBasic(v("t-a", "A", "C:\\a\\", "/urop/a.jsp", "", "url", "md001", "1")));
		assertEquals("C:\\a\\", mi.getSingleModelInfo("t-a").get("DESCRIPTION"));   // a backslash is text, as in Oracle
		assertTrue(mi.addToBasic(map("MODELID", "t-b", "MODELNAME", "B", "DESCRIPTION", "", "MODELURL", "/urop/b.jsp", "PARAMETER", "",
				"CLASSICNAME", "url", "FATHERID", "t-a", "SEQUENCE", "1")));
		assertTrue(mc.addToBasic(v("t-c", "C", "", "/urop/c.jsp", "", "channel", "t-a", "2")));

		// The rout runs from the root model down to the model itself, with names, not ids.
		assertEquals(Arrays.asList("系统功能", "A", "B"), Arrays.asList(mi.getRout("t-b")));
		assertEquals(Arrays.asList("系统功能", "A", "B"), Arrays.asList(mc.getRout("t-b")));
		// Here the expected ancestors run nearest first and leave out t-b itself, each entry
		// holding its id twice and its name twice.
		assertEquals(v(v("t-a", "t-a", "A", "A"), v("md001", "md001", "系统功能", "系统功能")), new UserModelBasic().getVectorRout("t-b"));
		assertEquals(2, mi.getDirectChild("t-a").size());
		Vector tree = mi.getTreeInfo("t-a", "url");                 // the root, then the url children
		assertEquals(2, tree.size());
		// Node 1 with parent node 0 (the root t-a), then name, URL and model id; t-c is a channel,
		// so the "url" tree leaves it out.
		assertEquals(Arrays.asList("1", "0", "B", "/urop/b.jsp", "t-b"), Arrays.asList((String[]) tree.get(1)));
		assertEquals(3, mi.getTreeInfo(new String[] {"t-a", "channel"}).size());
		assertEquals(3, mc.getTreeInfo(new String[] {"t-a", "all"}).size());
		Vector cup = v(v("t-a", "p"));                              // granted t-a only
		// Only t-a is granted, so its url children drop out and the tree keeps just the root.
		assertEquals(1, mi.getTreeInfo(new UROPManage(), cup, "t-a", "url").size());

		// The update vector has no id in front; the model being updated is named by the last
		// argument.
		assertTrue(mi.setBasic(v("B2", "", "/urop/b2.jsp", "", "url", "t-a", "3"), "t-b"));
		assertEquals("B2", mi.getSingleModelInfo("t-b").get("MODELNAME"));
		assertEquals("/urop/b2.jsp", mi.getModelURLFromBasic("t-b"));
		// The value joins id, father id, name and url with "|".
		assertEquals("t-a|md001|A|/urop/a.jsp", mi.getModelInfo().get("t-a"));
		// Counts both t-b and the channel t-c.
		assertEquals(2, mi.getModelInfoByFatherID("t-a").size());

		assertTrue(mi.addToDetail(v("t-a", "f1", "F1", "", "null", "url", "/urop/f1.jsp")));
		assertTrue(mc.addToDetail(v("t-a", "f2", "F2", "", "null", "url", "/urop/f2.jsp")));
		assertEquals(2, mi.selectSpecifyFromDetail("t-a").size());
		assertTrue(mi.setDetail(v("F2b", "", "null", "url", "/urop/f2b.jsp"), "t-a", "f2"));
		assertEquals("/urop/f2b.jsp", mi.getSingleModelDetail("t-a", "f2").get("FUNCTIONENTER"));
		assertTrue(mi.delFromDetail("t-a", "f2"));
		// mc returns the one remaining function as a flat Vector of its 7 fields, where mi returns
		// one entry per function.
		assertEquals(7, mc.selectSpecifyFromDetail("t-a").size());      // one flat row

		assertTrue(mc.addToBasic(v("t-d", "D", "", "", "", "url", "t-b", "1")));
		assertTrue(mc.addToBasic(v("t-e", "E", "", "", "", "url", "t-d", "1")));
		// Each level gives name then id, and a nested Vector for the level below; index 1 is t-b's
		// entry.
		assertEquals(v("B2", "t-b", v("D", "t-d", "E", "t-e")), mc.selectForSysModel("t-a").get(1));   // (name, id) at each level
		assertTrue(mi.addToDetail(v("t-e", "f3", "F3", "", "null", "url", "/urop/f3.jsp")));
		assertTrue(mi.delFromBasic("t-d"));                         // with its sub-models and their functions
		assertEquals(0, mi.selectSpecifyFromDetail("t-e").size());

		// A grant on the sub-model t-b, so the delete of t-a below can be seen to remove grants
		// from the whole subtree.
		db.dataExec("insert into user_permission values (9001,'t-b','p1')");
		assertTrue(mc.delFromBasic("t-a"));                         // with its sub-models and their grants
		assertEquals(0, mi.selectSpecifyFromBasic("t-b").size());
		assertEquals(0, db.dataSelect("select * from user_permission where modelid='t-b'").size());
	}

	@Test
	public void modelPermissions() {
		ModelPermission mp = new ModelPermission();
		// The apostrophes check that the values are quoted properly in the SQL.
		assertTrue(mp.add(v("t-a", "p1", "A's", "P1's", "c", "1")));   // names with quotes
		assertTrue(mp.add(map("MODELID", "t-a", "PERMISSIONID", "p2", "MODELNAME", "A's", "PERMISSIONNAME", "P2's", "PERMISSIONCLASSIC", "c")));
		// The values read back come in a different order from the one used to add them: permission
		// name and classic come before model name.
		assertEquals(v("t-a", "p1", "P1's", "c", "A's", "1"), new Vector(mp.selectSpecifyByModelID("t-a").subList(0, 6)));
		// The update vector holds only name, classic and the last field; model and permission ids
		// go as arguments.
		assertTrue(mp.setSpecifyByPermID(v("P2b's", "c", "0"), "t-a", "p2"));
		assertEquals("P2b's", mp.getModelPermission("t-a", "p2").getString("PERMISSIONNAME"));
		assertTrue(mp.set(map("PERMISSIONNAME", "P2c's", "PERMISSIONCLASSIC", "c"), "t-a", "p2"));
		assertEquals("P2c's", mp.getModelPermission("t-a", "p2").getString("PERMISSIONNAME"));
		assertTrue(mp.delSpecifyByPermID("t-a", "p1"));
		assertEquals(1, mp.getModelPermission("t-a").size());
	}

	@Test
	public void callMethodCallsTheRegisteredFunction() {
		// t-f's URL holds a class name, and its "rout" function names the method getVectorRout
		// with a String parameter.
		db.dataExec(new String[] {"insert into model_basic (modelid,modelname,modelurl,fatherid) values ('t-f','F','com.telsatix.user.UserModelBasic','md001')",
				"insert into model_detail values (model_detail_seq.nextval,'t-f','rout','','','java.lang.String','Object','getVectorRout')",
				"insert into model_detail values (model_detail_seq.nextval,'t-f','page','','','null','url','/urop/f.jsp')"});
		// The expected value is what getVectorRout gives for t-f, whose only ancestor is md001.
		assertEquals(v(v("md001", "md001", "系统功能", "系统功能")), ManagerCenter.callMethod("t-f", "rout", "t-f"));
		// The overload that takes a user id "9001" returns the "page" function's URL instead of
		// calling anything.
		assertEquals("/urop/f.jsp", ManagerCenter.callMethod("9001", "t-f", "page", null));
		assertNull(ManagerCenter.callMethod("t-f", "none", null));
	}
}
