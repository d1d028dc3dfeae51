package com.telsatix;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web application (src/main/webapp) in an embedded Jetty on a free port of 127.0.0.1, started
 * once for the test JVM; the classes come from the test class path.
 */
public class TestWebApp {

	private static String baseUrl;

	/**
	 * Synchronized and cached, so every test shares one server, which is never stopped here.
	 */
	public static synchronized String url() throws Exception {
		if (baseUrl == null) {
			Server server = new Server();
			// No port is set, so a free one is bound; getLocalPort can read it only after start.
			ServerConnector connector = new ServerConnector(server);
			connector.setHost("127.0.0.1");
			server.addConnector(connector);
			WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
			// Parent-first loading, so the webapp runs on the classes of the test class path.
			webapp.setParentLoaderPriority(true);
			// Annotation scanning is added before jetty-web.xml is applied, so annotated
			// components are registered.
			Configuration.ClassList.setServerDefault(server).addBefore(
					"org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
					"org.eclipse.jetty.annotations.AnnotationConfiguration");
			server.setHandler(webapp);
			server.start();
			baseUrl = "http://127.0.0.1:" + connector.getLocalPort();
		}
		return baseUrl;
	}
}
