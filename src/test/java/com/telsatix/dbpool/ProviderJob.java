package com.telsatix.dbpool;

import java.sql.Connection;
import java.util.concurrent.Callable;

import javax.naming.InitialContext;

/**
 * Run by com.telsatix.co.db.ContainerDbTest in the webapp with connect-type tomcat: whether
 * ConnectionPoolProvider lends the connections of the container's DataSource.
 */
public class ProviderJob implements Callable {
	/**
	 * Answers true only when the provider's ds is the very object JNDI binds as jdbc/smcDS; the
	 * connection is returned first so none stays lent.
	 */
	public Object call() throws Exception {
		ConnectionPoolProvider cpp = ConnectionPoolProvider.getInstance();
		Connection con = cpp.getConnection();
		cpp.closeConnection(con);
		return Boolean.valueOf(cpp.ds == new InitialContext().lookup("java:comp/env/jdbc/smcDS"));
	}
}
