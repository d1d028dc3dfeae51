/*
 * Posts a GBK XML request to the running webapp's ReceiveProcessHandler and checks the mapped user
 * name it answers. It also checks that the pool's active connection count is the same before and
 * after the requests. The mapping rows for system j20app are deleted before and after each test.
 */
package com.zalneno.smartsso.servlet;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.logicalcobwebs.proxool.ProxoolFacade;

import com.telsatix.TestWebApp;
import com.telsatix.co.client.SmcServiceFactory;
import com.telsatix.co.content.UserMapping;
import com.telsatix.co.db.DbManager;

/**
 * An integrated application asks the webapp's ReceiveProcessHandler for a user's mapping.
 */
public class ReceiveProcessHandlerTest {

	@Before
	@After
	public void clean() {
		DbManager.getDbManager().update2("delete from user_system_mapping where sysid='j20app'");
	}

	/**
	 * Sends the XML that buildXML makes for this user and system and reads the whole reply as GBK.
	 * Any status other than 200 fails the test.
	 */
	private static String ask(String userName) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(TestWebApp.url()
				+ "/ReceiveProcessHandler?action=getAppUser").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "text/xml; charset=GBK");
		c.getOutputStream().write(ReceiveProcessHandler.buildXML(userName, "j20app").getBytes("GBK"));
		assertEquals(200, c.getResponseCode());
		InputStream in = c.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1;)
			body.write(b);
		return body.toString("GBK");
	}

	@Test
	public void answersTheMappedUserName() throws Exception {
		UserMapping m = new UserMapping();
		m.setSysId("j20app");
		// The user id holds an ampersand and angle brackets, so it only matches if the XML round
		// trip keeps them.
		m.setUserId("j20<u&>");
		m.setMappingUser("j20映射");
		assertTrue(SmcServiceFactory.getUserMappingManager().addUserMapp(m));
		// Connections in use before the requests.
		int lent = ProxoolFacade.getSnapshot("DefaultConnection").getActiveConnectionCount();
		assertEquals("j20映射", ask("j20<u&>"));
		// A user with no mapping gets an empty reply.
		assertEquals("", ask("j20nobody"));
		assertFalse(SmcServiceFactory.getAppService().getConsoleApps().isEmpty());
		// each read hands its connection back to the pool
		assertEquals(lent, ProxoolFacade.getSnapshot("DefaultConnection").getActiveConnectionCount());
	}
}
