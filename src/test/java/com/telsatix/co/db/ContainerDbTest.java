package com.telsatix.co.db;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.naming.InitialContext;

import org.apache.commons.dbcp2.BasicDataSource;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.telsatix.co.client.SmcServiceFactory;
import com.telsatix.co.content.UserContent;
import com.telsatix.dbpool.ProviderJob;

/**
 * The container's branches of DbManager: on the DataSource (DefaultConnection.jndi) and the
 * UserTransaction (trans-type=jta) that WEB-INF/jetty-env.xml binds, in a Jetty with JNDI. The webapp
 * gets a class loader of its own, whose dbpool.properties is the project's with lines added, and
 * the jobs below (and ProviderJob, for ConnectionPoolProvider's JNDI branch) run in it.
 */
public class ContainerDbTest {

	/**
	 * Holds the dbpool.properties written for each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final DbManager dm = DbManager.getDbManager();
	private Server server;
	private WebAppContext app;

	/**
	 * Runs before and after each test. The user_org_position rows go first, since they are found
	 * through the user_info rows deleted next.
	 */
	@Before
	@After
	public void clean() throws Exception {
		if (server != null) server.stop();
		dm.update2("delete from user_org_position where userid in (select userid from user_info where login like 'j2c%')");
		dm.update2("delete from user_info where login like 'j2c%'");
		dm.update2("delete from user_system_mapping where userid like 'j2c%'");
	}

	private void start(String settings) throws Exception {
		File dir = tmp.newFolder();
		// ISO-8859-1 maps each byte to one char and back, so the file is copied byte for byte. The
		// settings come after it, and a later key replaces an earlier one when loaded.
		String props = new String(Files.readAllBytes(Paths.get("target/classes/dbpool.properties")), "ISO-8859-1");
		Files.write(new File(dir, "dbpool.properties").toPath(), (props + settings).getBytes("ISO-8859-1"));
		System.setProperty("smc.url", DbConfiguration.getConfig(null).getDbUrl());
		server = new Server();
		app = new WebAppContext("src/main/webapp", "/");
		// The temporary folder is listed first, so its dbpool.properties is found before the one
		// in target/classes. The trailing '/' marks it as a directory.
		app.setExtraClasspath(dir + "/,target/classes/,target/test-classes/");
		// Just these four: WEB-INF, web.xml, and the plus configurations that read jetty-env.xml
		// and bind its JNDI entries.
		app.setConfigurationClasses(new String[] {"org.eclipse.jetty.webapp.WebInfConfiguration",
				"org.eclipse.jetty.webapp.WebXmlConfiguration", "org.eclipse.jetty.plus.webapp.EnvConfiguration",
				"org.eclipse.jetty.plus.webapp.PlusConfiguration"});
		server.setHandler(app);
		server.start();
	}

	/** Runs the job in the webapp, as its requests would (the jobs touch no Jetty class). */
	private Object job(Class job) throws Exception {
		// The context loader is switched as well, so JNDI lookups on java:comp resolve to the
		// webapp's environment.
		ClassLoader own = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(app.getClassLoader());
		try {
			// The job class is loaded again by the webapp's loader, so it runs on the webapp's
			// copies of the service classes and their static state.
			return ((Callable) app.getClassLoader().loadClass(job.getName()).newInstance()).call();
		} finally {
			Thread.currentThread().setContextClassLoader(own);
		}
	}

	private int count(String login) {
		// Counts only users that also hold a position row, so a user row without one counts 0.
		List rs = dm.query2("select count(*) n from user_info u, user_org_position p where u.userid=p.userid and login=?", new Object[] {login});
		return Integer.parseInt(((Map) rs.get(0)).get("N").toString());
	}

	/** AdminUserService.addUser in a transaction: one commits; one fails (orgid not a number) and rolls back. */
	public static class AddUsers implements Callable {
		/**
		 * The second add fails on orgid "x", so the answer is "true false".
		 */
		public Object call() {
			return SmcServiceFactory.getAdminUserService().addUser(user("j2ca", "1")) + " "
					+ SmcServiceFactory.getAdminUserService().addUser(user("j2cb", "x"));
		}

		static UserContent user(String login, String orgid) {
			UserContent u = new UserContent();
			u.setLOGIN(login);
			u.setPW("pw");
			u.setORGID(orgid);
			return u;
		}
	}

	/** Three writes outside a transaction; answers the connections the container's pool still lends. */
	public static class AddPlainUsers implements Callable {
		public Object call() throws Exception {
			for (int i = 0; i < 3; i++)
				assertTrue(SmcServiceFactory.getUserService().addUser(AddUsers.user("j2cp" + i, "1")));
			// The number of connections lent out at this moment; the test expects at most 1.
			return ((BasicDataSource) new InitialContext().lookup("java:comp/env/jdbc/smcDS")).getNumActive();
		}
	}

	private void addUsers() throws Exception {
		// j2cb must leave no user_info row after its failed add.
		assertEquals("true false", job(AddUsers.class));
		assertEquals(1, count("j2ca"));
		assertTrue(dm.query2("select 1 from user_info where login='j2cb'").isEmpty());
	}

	@Test
	public void dataSourceWithJdbcTransactions() throws Exception {
		// Only the DataSource comes from the container; trans-type is left unset.
		start("DefaultConnection.jndi=jdbc/smcDS\n");
		addUsers();
	}

	@Test
	public void dataSourceWithUserTransaction() throws Exception {
		start("DefaultConnection.jndi=jdbc/smcDS\nDefaultConnection.trans-type=jta\nDefaultConnection.connect-type=tomcat\n");
		// each plain write is committed at once, and its connection goes back to the pool
		assertTrue((Integer) job(AddPlainUsers.class) <= 1);
		// Checked from outside the webapp, on this test's own DbManager, so the three writes were
		// committed.
		assertEquals(3, dm.query2("select 1 from user_info where login like 'j2cp%'").size());
		addUsers();
		assertEquals(Boolean.TRUE, job(ProviderJob.class));
	}
}
