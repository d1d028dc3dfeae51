/*
 * Exercises one system's user log through the local service: clearing it, recording two logons and
 * one logout, then reading the log back by session, by user, by list and by search. Every call
 * goes through the same service object for "j13", which keeps the log apart from other systems.
 * The log is cleared at the start and again at the end, so each run begins from an empty log.
 */
package com.telsatix.co.manage;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import com.telsatix.co.client.SmcServiceFactory;
import com.telsatix.co.content.UserLogContent;
import com.telsatix.co.service.UserLogService;

/**
 * The logon log of one system through SmcServiceFactory (local).
 */
public class UserLogServiceTest {

	@Test
	public void logonLogoutListFindClear() {
		UserLogService logs = SmcServiceFactory.getUserLogService("j13");
		assertTrue(logs.clearAllUserLogs());
		assertTrue(logs.recordUserLogon("j13-s1", "0", "127.0.0.1"));
		assertTrue(logs.recordUserLogon("j13-s2", SmcServiceFactory.getUserService().getUser("0"), "127.0.0.2"));
		assertTrue(logs.recordUserLogout("j13-s1"));

		UserLogContent log = logs.getUserLog("j13-s1");
		assertEquals("admin", log.getLOGIN());
		assertEquals("j13", log.getSYSID());
		assertNotNull(log.getLOGOUTTIME());
		assertNull(logs.getUserLog("j13-s2").getLOGOUTTIME());
		assertEquals(2, logs.getAllUserLogList().size());
		assertEquals(2, logs.getUserLogList("0").size());

		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Both sessions logged on as user "0", whose login the earlier asserts show to be "admin",
		// so the partial login "adm" with today as both the first and the last day finds 2.
		assertEquals(2, logs.findUserLogs("adm", today, today).size());
		assertEquals(0, logs.findUserLogs("nobody", null, null).size());
		// A start day far in the future leaves no entries, even with no login given.
		assertEquals(0, logs.findUserLogs(null, "2999-01-01", null).size());
		// another system's log is apart
		assertTrue(SmcServiceFactory.getUserLogService("j13b").getAllUserLogList().isEmpty());

		assertTrue(logs.clearAllUserLogs());
		assertTrue(logs.getAllUserLogList().isEmpty());
	}
}
