/*
 * Exercises the SmartSSO kit through its public calls: the ticket caches and proxy tickets, the
 * page and HTML builders, the online-user counter, Debug's handling of System.err, and the string,
 * Base64 and properties helpers. The online-user counter is a shared singleton, so its test
 * compares counts with the value read at the start.
 */
package com.zalneno.smartsso;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;

import org.junit.Test;

import com.zalneno.smartsso.Security.Base64Util;
import com.zalneno.smartsso.exception.Debug;
import com.zalneno.smartsso.ticket.ActiveTicketCache;
import com.zalneno.smartsso.ticket.LoginTicket;
import com.zalneno.smartsso.ticket.OTUTicketCache;
import com.zalneno.smartsso.ticket.ProxyGrantingTicket;
import com.zalneno.smartsso.ticket.ProxyTicket;
import com.zalneno.smartsso.ticket.TicketCache;
import com.zalneno.smartsso.util.HTMLUtil;
import com.zalneno.smartsso.util.Page;
import com.zalneno.smartsso.util.PropertiesUtil;
import com.zalneno.smartsso.util.StringUtil;
import com.zalneno.smartsso.util.TreeNode;
import com.zalneno.smartsso.util.onLineUserUtil;

/**
 * The SmartSSO kit through its public calls.
 */
public class SmartSSOKitTest {

	@Test
	public void tickets() throws Exception {
		// One-time cache: each add gives a new id even for the same ticket, and a second get with
		// an id returns null.
		TicketCache once = new OTUTicketCache(60) {};
		LoginTicket t = new LoginTicket();
		String id = once.addTicket(t);
		assertNotEquals(id, once.addTicket(t));
		assertSame(t, once.getTicket(id));
		assertNull(once.getTicket(id));
		// Created with 0, the cache no longer returns a ticket when it is read straight after
		// adding.
		TicketCache expiring = new ActiveTicketCache(0) {};
		assertNull(expiring.getTicket(expiring.addTicket(t)));

		List proxies = new ArrayList();
		// The list is filled after construction, and the assertions below expect the ticket to see
		// that entry.
		ProxyTicket pt = new ProxyTicket(new ProxyGrantingTicket("j21u", proxies), "http://127.0.0.1/b");
		proxies.add("http://127.0.0.1/a");
		assertEquals("j21u", pt.getUsername());
		assertEquals(proxies, pt.getProxies());
	}

	@Test
	public void pageAndHtml() {
		Page page = new Page();
		page.setMaxRowCount(31);
		// Even with 0 rows per page, setMaxPage reaches 3 pages for 31 rows.
		page.setRowsPerPage(0);
		page.setMaxPage();
		assertEquals(3, page.getMaxPage());
		page.setCurPage(2);
		page.setTarget("list.do");
		page.setClassId(7);
		String s = page.getPageStr();
		// The target and the class id are written into the form action.
		assertTrue(s.contains("action=list.do?classid=7 "));
		assertTrue(s.contains("gotoPage(1)") && s.contains("gotoPage(3)") && s.contains("<option selected value=2>"));
		// A double quote in the org id comes out as &quot; inside the attribute value.
		assertTrue(page.getPageStrForOrg("o\"1").contains("name=\"orgId\" value=\"o&quot;1\""));

		assertNotNull(HTMLUtil.getInstance());
		assertEquals("<td align='left' width='9' bgcolor='' class='cat'>x</td>", HTMLUtil.getTD("left", "9", "x"));
		assertEquals("<script>alert('a');location='b';</script>", HTMLUtil.AlertForward("a", "b"));

		TreeNode node = new TreeNode("2", "1", "j21", "", "1");
		node.addChild(new TreeNode());
		// Setting a null child list keeps the child already added.
		node.setChildList(null);
		assertEquals(1, node.getChildList().size());
	}

	@Test
	public void onlineUsers() {
		onLineUserUtil online = onLineUserUtil.getInstance();
		HttpSessionBindingEvent e = new HttpSessionBindingEvent((HttpSession) Proxy.newProxyInstance(
				HttpSession.class.getClassLoader(), new Class[] {HttpSession.class}, (p, m, a) -> null), "j21u");
		int count = online.getCount();
		// The same user bound twice counts twice. After one unbind the user is still present, and
		// after the second the user is gone.
		online.valueBound(e);
		online.valueBound(e);
		assertEquals(count + 2, online.getCount());
		online.valueUnbound(e);
		assertTrue(online.existUser("j21u"));
		online.valueUnbound(e);
		assertFalse(online.existUser("j21u"));
		assertEquals(count, online.getCount());
	}

	@Test
	public void debugLeavesSystemErr() throws Exception {
		PrintStream err = System.err;
		try {
			// Neither loading the class nor calling print may replace System.err.
			Class.forName(Debug.class.getName());
			assertSame(err, System.err);
			Debug.print("j21", "x");
			assertSame(err, System.err);
		} finally {
			// Puts System.err back whatever happened, so later tests are unaffected.
			System.setErr(err);
		}
	}

	@Test
	public void stringsAndProperties() throws Exception {
		assertEquals("j21 user", Base64Util.decode(Base64Util.encode("j21 user")));
		// Base64 of "a" is YQ==, and its equals signs are percent-encoded for a URL.
		assertEquals("YQ%3D%3D", Base64Util.encodeForURL("a"));
		// GBK bytes read as ISO8859_1 must be turned back into the original characters.
		assertEquals("中文", StringUtil.toGBK(new String("中文".getBytes("GBK"), "ISO8859_1")));
		// substituteAll replaces every dot, while substituteOne replaces only the first.
		assertEquals("a..b..c", StringUtil.substituteAll("a.b.c", ".", ".."));
		assertEquals("a-b.c", StringUtil.substituteOne("a.b.c", ".", "-"));

		assertFalse(PropertiesUtil.isUseThirdSystem());
		// The third-system flag is read from a properties file, where it holds the text false.
		assertEquals("false", PropertiesUtil.getThirdPropertiesConfigFile().getProperty("isUseThirdSys"));
		assertEquals("console", PropertiesUtil.loadFromResource(PropertiesUtil.class, "/system.properties").getProperty("SystemId"));
		File f = File.createTempFile("j21", ".properties");
		f.deleteOnExit();
		FileWriter w = new FileWriter(f);
		w.write("k=v");
		w.close();
		assertEquals("v", PropertiesUtil.loadProperties(f).getProperty("k"));
	}
}
