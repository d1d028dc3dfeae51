package ssoproxy;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;

import com.telsatix.user.Security;
import com.zalneno.smartsso.util.Constants;
import com.zalneno.smartsso.util.NetUtil;

/**
 * A stand-in for an integrated application's SSOProxyServlet, the servlet at its HOMEPAGE +
 * "SSOProxyServlet" to which SmartSSO pushes users and orgs (localDBOpt through
 * NetUtil.sendUserData). It reads the pushed XML, undoes the Caesar encoding of the userData
 * values, keeps each push (its action and values) in RECEIVED, prints it and answers
 * Constants.RECEIVE_MARK when the push is one it understands: a user action (add, update, del)
 * with a username, or an org action (addOrg, editOrg, delOrg) with an orgNumber. Other pushes get
 * another text, and a body that does not parse gets 400.
 * Started by the tests, or by hand as the README says; HOMEPAGE is then http://127.0.0.1:PORT/app/
 */
public class SSOProxyServlet extends HttpServlet {

	public static final List RECEIVED = Collections.synchronizedList(new ArrayList());

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		Properties data;
		try {
			data = NetUtil.receiveUserData(request, response);
		} catch (Exception e) {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, e.toString());
			return;
		}
		if (data.containsKey("username"))
			for (Iterator it = data.keySet().iterator(); it.hasNext();) {
				String key = (String) it.next();
				data.setProperty(key, Security.deCaesarSecurity(data.getProperty(key)));
			}
		String action = request.getParameter("action");
		String key = Arrays.asList("add", "update", "del").contains(action) ? "username"
				: Arrays.asList("addOrg", "editOrg", "delOrg").contains(action) ? "orgNumber" : null;
		if (key == null || !data.containsKey(key)) {
			response.getWriter().print("Unknown push " + action);
			return;
		}
		data.setProperty("action", action);
		RECEIVED.add(data);
		System.out.println("SSOProxyServlet received " + data);
		response.getWriter().print(Constants.RECEIVE_MARK);
	}

	/** Starts it on 127.0.0.1:port (0 for a free port) and gives the HOMEPAGE. */
	public static String start(int port) throws Exception {
		Server server = new Server(new InetSocketAddress("127.0.0.1", port));
		new ServletContextHandler(server, "/app").addServlet(SSOProxyServlet.class, "/SSOProxyServlet");
		server.start();
		return "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/app/";
	}

	public static void main(String[] args) throws Exception {
		System.out.println("HOMEPAGE " + start(args.length > 0 ? Integer.parseInt(args[0]) : 18092));
	}
}
