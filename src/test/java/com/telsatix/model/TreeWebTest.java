/*
 * Starts the webapp in an embedded Jetty over a small fixture of models, permissions and one user,
 * then drives its login page, tree and menu servlets, URLManager and the session filter over HTTP,
 * keeping one session cookie. start inserts the fixture and reloads the cached model tree before
 * the server starts; stop shuts the server down, deletes the fixture and reloads the tree again. A
 * second test reads the same trees and menus directly through ModelPermissionManage, DxTreeUtil
 * and MenuManage, and shows the cached tree only changing after receiveModelTree.
 */
package com.telsatix.model;

import static org.junit.Assert.*;

import com.telsatix.dbpool.DBOperator;
import com.telsatix.user.UROPManage;
import com.telsatix.user.UserInfo;
import com.telsatix.util.DxTreeUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import org.dom4j.Document;
import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The model trees and menus, and the tree servlets and SessionFilter of the webapp in an
 * embedded Jetty. Models md001 > t-a (/urop/a.jsp) > t-a1 (/urop/a1.jsp) and md001 > t-b
 * (/urop/b.jsp); user 9001 (t-u1/pw1) holds permission p1 of t-a1 only.
 */
public class TreeWebTest {

	/**
	 * Static because the fixture is set up and removed once, in the class-level methods.
	 */
	private static final DBOperator db = new DBOperator();
	private static Server server;
	private static String base;
	/**
	 * The session cookie, carried from one request to the next within a test; set to null to start
	 * a new session.
	 */
	private String cookie;

	@BeforeClass
	public static void start() throws Exception {
		clean();
		db.dataExec(new String[] {"insert into model_basic values ('t-a','A','','/urop/a.jsp','','url','md001',1)",
				"insert into model_basic values ('t-a1','A1','','/urop/a1.jsp','','url','t-a',1)",
				"insert into model_basic values ('t-b','B','','/urop/b.jsp','','url','md001',2)",
				"insert into model_permission (modelid,permissionid) values ('t-a1','p1')", "insert into model_permission (modelid,permissionid) values ('t-b','p1')",
				"insert into user_info (userid,username,userno,login,pw,sex) values (9001,'T-u1','t1','t-u1','sz4','m')",
				"insert into user_permission values (9001,'t-a1','p1')", "insert into user_permission_admin values (9001,'t-b','p1')"});
		// Reloads the cached model tree, or the servlets and getModelTree would not see the t-
		// models just inserted.
		ModelPermissionManage.receiveModelTree();
		// Port 0 makes the server bind a free port on loopback, and the real port is read back
		// below.
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		// Adds annotation scanning ahead of the jetty-web.xml step, so annotation-declared
		// servlets and filters of the webapp are set up.
		Configuration.ClassList.setServerDefault(server).addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
				AnnotationConfiguration.class.getName());
		server.setHandler(new WebAppContext("src/main/webapp", "/"));
		server.start();
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
		clean();
		// Reloads again so the cache no longer holds the deleted t- models.
		ModelPermissionManage.receiveModelTree();
	}

	private static void clean() {
		db.dataExec(new String[] {"delete from model_basic where modelid like 't-%'", "delete from model_permission where modelid like 't-%'",
				"delete from user_info where userid=9001", "delete from user_permission where userid=9001",
				"delete from user_permission_admin where userid=9001"});
	}

	/** Status, Location and body (GBK) of a request that keeps the session cookie. */
	private String[] http(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		// Redirects are not followed, so callers can check the Location header of each 302.
		c.setInstanceFollowRedirects(false);
		if (cookie != null)
			c.setRequestProperty("Cookie", cookie);
		if (form != null) {
			c.setDoOutput(true);
			OutputStream out = c.getOutputStream();
			// Writing a body makes the connection send a POST.
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		// Reading a header sends the request; only the name=value part of the first Set-Cookie is
		// kept, and it replaces the current cookie.
		String set = c.getHeaderField("Set-Cookie");
		if (set != null)
			cookie = set.split(";")[0];
		// At 400 and above the body comes from the error stream, which can be null, and the read
		// loop below allows for that.
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int b; in != null && (b = in.read()) >= 0;)
			body.write(b);
		return new String[] {String.valueOf(c.getResponseCode()), c.getHeaderField("Location"), body.toString("GBK")};
	}

	@Test
	public void treesOfALoggedInUser() throws Exception {
		assertTrue(http("/urop/a.jsp", null)[1].endsWith("/urop/login.jsp"));
		assertTrue(http("/TreeModel", null)[1].endsWith("/urop/login.jsp"));
		// The body was read as GBK, so turning it back into GBK bytes and reading those as UTF-8
		// recovers this page's text when it is served as UTF-8.
		assertTrue(new String(http("/urop/login.jsp", "login=t-u1&password=x")[2].getBytes("GBK"), "UTF-8").contains("用户名或密码错误"));
		String[] r = http("/urop/login.jsp", "login=t-u1&password=pw1");
		assertEquals("302", r[0]);
		assertTrue(r[1].endsWith("/TreeModel"));
		String tree = http("/TreeModel", null)[2];
		assertTrue(tree.contains("var modelName = \"系统功能\";var modelURL = \"./URLManager?modelID=md001\""));
		assertTrue(tree.contains("Tree[0]  = \"1|0|A|./URLManager?modelID=t-a\";\nTree[1]  = \"2|1|A1|./URLManager?modelID=t-a1\";\n</script>"));
		String menu = http("/MenuModel", null)[2];
		assertTrue(menu.contains("Tree[1]  = \"2|1|A1|/urop/a1.jsp\";\n</script>"));
		assertTrue(menu.contains("bgcolor=\"#ffffff\""));
		// The user id passed in the query string comes back inside each node link.
		assertTrue(http("/TreeModelPermission?userID=9001", null)[2].contains("\"2|1|A1|./system/user_org/disPermission.jsp?modelID=t-a1&userID=9001&roleID=\""));
		assertTrue(http("/TreeModelPermissionNew", null)[2].contains("|B|./system/common/permission_list.jsp?modelID=t-b"));
		assertTrue(http("/TreeModelPermissionNew", "roleID=1&rolename=%B9%DC%C0%ED")[2].contains("&roleID=1&login=&rolename=管理\";"));   // GB2312 form
		assertTrue(http("/ModelManager", null)[2].contains("|0|B|./system/modelBasicInfo.jsp?fatherID=t-b\""));
		assertTrue(http("/ModelManager?modelID=t-a", null)[2].contains("var modelURL = \"./system/modelBasicInfo.jsp?fatherID=t-a\";"));
		assertTrue(http("/IFrameModelManager", null)[2].contains("createTree(Tree,0,0,imageid,modelName,modelURL)"));
		assertTrue(http("/IFrameModelManager?modelID=t-a", null)[2].contains("src=\"./system/modelBasicInfo.jsp?fatherID=t-a\""));
		// A 404 means the filter let the request through and only the page itself is missing; a
		// refusal would redirect to error.html instead.
		assertEquals("404", http("/urop/a1.jsp", null)[0]);                       // granted: passes the filter
		assertTrue(http("/urop/b.jsp", null)[1].endsWith("/urop/error.html"));   // not granted
		// An extra query parameter must not get around the check.
		assertTrue(http("/urop/b.jsp?x=1", null)[1].endsWith("/urop/error.html")); // nor with another parameter
		// a node's link: URLManager finds the model among the console system's, on to its URL and rout
		r = http("/URLManager?modelID=t-a1", null);
		// The redirect carries the model id and its rout, "A ->> A1" in URL-encoded form.
		assertTrue(r[1].endsWith("/urop/a1.jsp?modelID=t-a1&rout=A+-%3E%3E+A1"));
		assertEquals("404", http(r[1].substring(base.length()), null)[0]);
		r = http("/URLManager?modelID=t-b", null);
		// The redirect for t-b still leads to a page the user may not open, so the filter stops
		// it.
		assertTrue(http(r[1].substring(base.length()), null)[1].endsWith("/urop/error.html"));
		assertEquals("t-u1", ((UserInfo) new UROPManage().getOnlineUsers().get("9001")).getLogin());
		http("/logout.jsp", null);
		// Logging out removes the user from the online users kept by UROPManage.
		assertNull(new UROPManage().getOnlineUsers().get("9001"));
		assertEquals("200", http("/tree/businessTree.js", null)[0]);
		// Dropping the cookie makes the admin login start a new session.
		cookie = null;
		http("/urop/login.jsp", "login=admin&password=admin");
		assertTrue(http("/TreeModel", null)[2].contains("|0|B|./URLManager?modelID=t-b\";"));
		assertEquals("404", http("/urop/b.jsp", null)[0]);                        // the super user passes
	}

	@Test
	public void modelTreesAndMenus() {
		Document all = ModelPermissionManage.getModelTree("t-a");
		// The tree under t-a holds t-a and t-a1.
		assertEquals(2, all.selectNodes("//model").size());
		assertEquals("/urop/a1.jsp", all.valueOf("//model[@modelid='t-a1']/@modelurl"));
		Document user = ModelPermissionManage.getUserPermissionModelTree(null, "9001");
		assertEquals("t-a1", user.valueOf("/tree/model/model/model/@modelid"));   // md001 > t-a > t-a1
		// Three models: md001, t-a and t-a1, the path down to the one granted model.
		assertEquals(3, user.selectNodes("//model").size());
		// The admin tree comes from user_permission_admin, which grants t-b only.
		assertEquals(2, ModelPermissionManage.getUserAdminModelTree(null, "9001").selectNodes("//model").size());
		assertEquals(1, ModelPermissionManage.getUserAdminPermissionList("9001", null).size());
		Document dx = DxTreeUtil.getGrantedModelTree("t1", null, "9001");
		assertEquals("A1", dx.valueOf("//item[@id='t-a1']/@text"));
		assertEquals("t1", dx.valueOf("/tree/@id"));
		assertEquals("/urop/b.jsp", DxTreeUtil.getAdminModelTree("t2", "t-b", "9001").valueOf("//item/@url"));

		Vector top = MenuManage.getTopMenuList();
		// Without a user, this gives the top menus under the fixture's root.
		assertEquals(2, top.size());
		Vector up = new UROPManage().getAllpermission("9001");
		top = MenuManage.getTopMenuList("9001", up);
		// Filtered by the user's permissions, only t-a remains, since its child t-a1 holds the
		// grant.
		assertEquals(1, top.size());
		assertEquals("t-a", ((Hashtable) top.get(0)).get("MODELID"));

		db.dataExec("insert into model_basic values ('t-c','C','','/urop/c.jsp','','url','t-a',2)");
		// Still 2: the tree is served from the cache until receiveModelTree is called.
		assertEquals(2, ModelPermissionManage.getModelTree("t-a").selectNodes("//model").size());
		ModelPermissionManage.receiveModelTree();
		assertEquals(3, ModelPermissionManage.getModelTree("t-a").selectNodes("//model").size());
	}
}
