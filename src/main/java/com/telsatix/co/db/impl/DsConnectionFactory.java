/*
 * Hands out JDBC connections from a DataSource found through JNDI. The constructor reads the
 * configured data source name through DbConfiguration. On the first use of that name it looks the
 * DataSource up and stores it in a static map shared by every instance, so later instances reuse
 * the stored object. openConnection then reads the map by the instance's name, so it depends on
 * init having stored an entry under that exact key.
 */
package com.telsatix.co.db.impl;

import com.telsatix.co.db.ConnectionFactory;
import com.telsatix.co.db.DbConfiguration;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * .实现JDBC DataSource连接方式<br>
 * .采用Map控制DataSource对象单例,Map中可以保存多个DataSource,以提供不同应用<br>
 */
public class DsConnectionFactory implements ConnectionFactory {
	private static Log log = LogFactory.getLog(DsConnectionFactory.class);

	/**
	 * Shared by all instances and keyed by data source name; it is read and written only through
	 * the two synchronized static methods below, which lock on the class.
	 */
	private static Map dsMap = new HashMap();

	// 数据源名称
	private String dsName;

	/**
	 * ** 构建JDBC DataSource连接方式<br>
	 * .通过数据源获取连接。
	 * 
	 * @param connName
	 */
	public DsConnectionFactory(String connName) {
		// 加载配置表中数据源名称属性
		init(connName);
	}

	/**
	 * 获取数据源
	 */
	private static synchronized DataSource getDataSource(String dsName) {
		// Returns null when nothing has been stored under the name yet.
		return (DataSource) dsMap.get(dsName);
	}

	/**
	 * 设置数据源
	 */
	private static synchronized void setDataSource(String dsName, DataSource ds) {
		dsMap.put(dsName, ds);
	}

	/**
	 * 打开连接
	 */
	public Connection openConnection() throws SQLException {
		// Uses dsName as init left it, which may carry the java:comp/env/ prefix.
		return getDataSource(dsName).getConnection();
	}

	/**
	 * 关闭连接
	 */
	public void closeConnection(Connection con) {
		try {
			// An SQLException from close is dropped without logging.
			con.close();
		} catch (SQLException e) {
		}
	}

	/**
	 * 初始化数据源</p> .查看堆中存放的数据源Map中是否存在本数据源的实例.<br>
	 * .如果没找到,则建立数据源的Map实例,在堆中保存,以便多线程访问.
	 * 
	 * @param connName
	 */
	private void init(String connName) {

		DbConfiguration config = DbConfiguration.getConfig(connName);

		// Set before the early return, so an instance whose data source is already stored still
		// knows its map key.
		dsName = config.getDsName();

		// 如果实例已经设置
		if (getDataSource(config.getDsName()) != null)
			return;

		// 获取数据源
		try {
			Context ctx = new InitialContext();
			DataSource ds = null;
			try {
				// 直接按名称查找
				log.info(new StringBuilder("Lookup datasource name ").append(
						dsName).append(".").toString());
				// The configured name is tried as given first.
				ds = (DataSource) ctx.lookup(dsName);
			} catch (NamingException e) {
				// 加上java:comp/env/前缀重新查找
				String envName = new StringBuilder("java:comp/env/").append(dsName)
						.toString();
				log.warn(new StringBuilder(
						"Failed to lookup datasource name ").append(dsName)
						.append(", try ").append(envName).append(".")
						.toString());
				// From here on both the map key and openConnection use the prefixed name; for
				// example "jdbc/x" becomes "java:comp/env/jdbc/x". The check above uses the
				// unprefixed name, so a later instance looks the data source up again.
				dsName = envName;
				// If this second lookup also fails, the NamingException reaches the outer catch.
				ds = (DataSource) ctx.lookup(dsName);
			}

			// 设置数据源name到ds的Map变量
			setDataSource(dsName, ds);

			log.info(new StringBuilder("Found datasource name ").append(dsName)
					.append(".").toString());
		} catch (Exception e) {
			// Failures are only logged, so the constructor still completes but nothing is stored
			// for this name.
			log.error(new StringBuilder(
					"Failure when get datasource cause ").append(
					e.getMessage()).toString());
			e.printStackTrace();
		}
	}

	/**
	 * Standalone check that looks up a fixed prefixed name and prints one connection's auto-commit
	 * flag; it needs a JNDI environment to run.
	 */
	public static void main(String[] args) {
		try {
			Context ctx = new InitialContext();
			DataSource ds = null;

			ds = (DataSource) ctx.lookup("java:comp/env/jdbc/smcDS");
			// Get the connection
			Connection conn = ds.getConnection();
			System.out.println(conn.getAutoCommit());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
