/*
 * Checks the utility classes against the database and the system properties file: the org tree,
 * the admin log, property reading and writing, HTML paths, and the online-user map that UserInfo
 * keeps. The rows a test inserts are deleted in a finally block, so they go even when an assertion
 * fails. LogonBar is set back to an empty value, not to whatever it held before.
 */
package com.telsatix.util;

import static org.junit.Assert.*;

import com.telsatix.dbpool.DBOperator;
import com.telsatix.dbpool.HashtableExtend;
import com.telsatix.user.UROPManage;
import com.telsatix.user.UserInfo;

import java.io.FileInputStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;

import org.junit.Test;

/**
 * The UROP utilities on database urop and system.properties.
 */
public class UtilitiesTest {

	/**
	 * Used only for the raw inserts and deletes of the org tree test.
	 */
	private final DBOperator db = new DBOperator();

	@Test
	public void orgTree() {
		// Org 9001 sits under org 1 and 900101 under 9001, giving one inner node and one leaf.
		db.dataExec(new String[] {"insert into org_info (orgid,orgname,superiororg) values (9001,'T-A','1')",
				"insert into org_info (orgid,orgname,superiororg) values (900101,'T-B','9001')"});
		try {
			OrgTree tree = new OrgTree();
			// The first entry of the full list is the root org.
			assertEquals("根机构", ((HashtableExtend) tree.getList().get(0)).getString("ORGNAME"));
			Vector l = tree.getChildOrgList("1");
			// LEAF is a string: 0 for an org with children, as org 1 has, and 1 for an org
			// without, as 900101 is.
			assertEquals("0", ((Map) l.get(0)).get("LEAF"));
			l = tree.getChildOrgList("9001");
			assertEquals("900101", ((Map) l.get(0)).get("ORGID"));
			assertEquals("1", ((Map) l.get(0)).get("LEAF"));
		} finally {
			// The range covers both inserted ids.
			db.dataExec("delete from org_info where orgid>=9000");
		}
	}

	@Test
	public void adminLog() {
		// Starts from an empty log so that the counts below are exact.
		AdminLogUtil.clearLog();
		AdminLogUtil.addLog("0", "127.0.0.1", "删除", "用户9");
		AdminLogUtil.addLog("0", "127.0.0.1", "添加", "机构9");
		List l = AdminLogUtil.getLogList(null, null, null);
		assertEquals(2, l.size());
		// Each row carries the name of the user who wrote it, joined in for user 0.
		assertEquals("系统管理员", ((HashtableExtend) l.get(0)).getString("USERNAME"));
		// Each filter matches part of its field, and all of them must hold. Only the first entry
		// has both the delete action and the user object, so the next query finds nothing.
		assertEquals(1, AdminLogUtil.getLogList("系统", "删", "用户").size());
		assertEquals(0, AdminLogUtil.getLogList(null, "删", "机构").size());
		AdminLogUtil.clearLog();
		assertEquals(0, AdminLogUtil.getLogList(null, null, null).size());
	}

	@Test
	public void propertiesAndPages() throws Exception {
		assertEquals("0", PropertyManager.getProperty("SuperUser"));
		assertEquals("d", PropertyManager.getProperty("NoSuchKey", "d"));
		// The value set next is read back from the file on disk, which therefore has to be
		// writable.
		assertTrue(PropertyManager.propertyFileIsWritable());
		PropertyManager.setProperty("LogonBar", "T-bar");
		try {
			assertEquals("T-bar", PropertyManager.getProperty("LogonBar"));
			Properties p = new Properties();
			// The path property gives the file's location, so the new value is checked on disk.
			// The same read shows that SystemId is still there.
			FileInputStream in = new FileInputStream(PropertyManager.getProperty("path"));
			p.load(in);
			in.close();
			assertEquals("T-bar", p.getProperty("LogonBar"));
			assertEquals("console", p.getProperty("SystemId"));
		} finally {
			PropertyManager.setProperty("LogonBar", "");
		}
		assertEquals("console", Dictionary.sysparam.getSystemId());
		assertEquals("1", SystemParameter.getInstance().getParameter("SuperRole"));
		assertTrue(HTMLManager.readHTMLFile("tree.css").contains(".tree ul {"));
		assertEquals("src/main/webapp/tree", HTMLManager.getPath("SystemHTMLPath"));
		// With length 10 the local date equals the current-date string.
		assertEquals(DateManager.getCurrentDateToString(), DateManager.getLocalDate(10));
	}

	@Test
	public void onlineUsers() {
		final Map attrs = new HashMap();
		// The context proxy is backed by a plain map: getAttribute reads from it, and any other
		// call stores its first argument as key and its second as value.
		final ServletContext ctx = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {ServletContext.class},
				(p, m, a) -> m.getName().equals("getAttribute") ? attrs.get(a[0]) : attrs.put(a[0], a[1]));
		// Every session call returns that context, which covers getServletContext.
		HttpSession s = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HttpSession.class}, (p, m, a) -> ctx);
		UserInfo ui = new UserInfo();
		ui.setUserId("9001");
		ui.valueBound(new HttpSessionBindingEvent(s, "user"));
		// Binding registers the user under its id, and UROPManage sees the same entry.
		assertSame(ui, new UROPManage().getOnlineUsers().get("9001"));
		ui.valueUnbound(new HttpSessionBindingEvent(s, "user"));
		assertFalse(UserInfo.getOnlineUsers().containsKey("9001"));
		UserInfo newer = new UserInfo();
		newer.setUserId("9001");
		ui.valueBound(new HttpSessionBindingEvent(s, "user"));
		newer.valueBound(new HttpSessionBindingEvent(s, "user"));      // the same user logs in again
		ui.valueUnbound(new HttpSessionBindingEvent(s, "user"));       // and the older session ends
		// Unbinding the older session must not evict the newer login that has the same id.
		assertSame(newer, UserInfo.getOnlineUsers().get("9001"));
		newer.valueUnbound(new HttpSessionBindingEvent(s, "user"));
	}
}
