package com.telsatix.co.db.impl;

import com.telsatix.co.db.ConnectionFactory;
import com.telsatix.co.db.DbConfiguration;
import com.telsatix.co.util.StringUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.logicalcobwebs.proxool.ProxoolFacade;

/**
 * <p><b> Title: PoolConnectionFactory 【类说明】 </b> <br>
 * </b>实现连接JDBC ConnectionPool方式<br>
 * .Proxool提供了相应的数据库连接池解决方案。<br>
 */

public class PoolConnectionFactory implements ConnectionFactory {
	public static Log log = LogFactory.getLog(PoolConnectionFactory.class);

	/**
	 * Shared across instances, mapping connection name to pool name so each pool is registered
	 * once.
	 */
	private static Map poolMap = Collections.synchronizedMap(new HashMap());
	
	//池名称
	private String poolName;

	/**
	 * <p><b> Title: PoolConnectionFactory</b> <br>
	 * </b>方法说明</p>
	 *  .【 创建JDBC ConnectionPool连接方式 】.
	 * 
	 * @param connName
	 */
	public PoolConnectionFactory(String connName) {
		try {
			// Failures are logged only, so a factory may exist whose pool was never registered and
			// openConnection then fails.
			init(connName);
		} catch (Exception e) {
			log.error(new StringBuilder(
					"Failed when create db pool cause ").append(
					e.getMessage()).toString());
			e.printStackTrace();
		}
	}

	/**
	 * proxool 初始化配置函数
	 * @throws Exception
	 */
	private void init(String connName) throws Exception {
		
		DbConfiguration config = DbConfiguration.getConfig(connName);
		// Set before the cache check so every instance knows the pool alias even when the pool
		// already exists.
		poolName = config.getConnName();
		// 如果实例已经设置
		if (poolMap.get(connName) != null)
			return;
		
		// Loading the Proxool driver class registers it with DriverManager, which the proxool URLs
		// below depend on.
		log.info("Create Proxool ConnectionPools");
		// 通过反射机制加载Proxool驱动
		Class.forName("org.logicalcobwebs.proxool.ProxoolDriver");
		
		// 创建属性实例
		Properties info = new Properties();
		
		// 获取相应的属性
		if (!StringUtil.isBlank(config.getDriverName())) {
			// Driver, URL and user must all be non-blank; each missing one raises its own
			// exception and nothing is registered.
			if (!StringUtil.isBlank(config.getDbUrl())) {
				if (!StringUtil.isBlank(config.getDbUser())) {
					
					info.setProperty("user", config.getDbUser());
					// The password is copied as is, and may be blank.
					info.setProperty("password", config.getDbPassword());

					// 最小连接数
					if (!StringUtil.isBlank(config.getPoolSizeMin())) {
						info.setProperty("proxool.minimum-connection-count",
								config.getPoolSizeMin());
					}
					// 最大连接数
					if (!StringUtil.isBlank(config.getPoolSizeMax())) {
						info.setProperty("proxool.maximum-connection-count",
								config.getPoolSizeMax());
					}

					// 测试SQL
					if (!StringUtil.isBlank(config.getDbTestSql())) {
						info.setProperty("proxool.house-keeping-test-sql",
								config.getDbTestSql());
						// Connections are tested before use only when a test SQL is configured.
						info.setProperty("proxool.test-before-use", "true");
					}

					// Builds the alias URL, for example pool name "main", driver
					// "oracle.jdbc.OracleDriver" and URL "jdbc:oracle:thin:@h:1521:x" give
					// proxool.main:oracle.jdbc.OracleDriver:jdbc:oracle:thin:@h:1521:x.
					String url = new StringBuilder("proxool.").append(poolName)
							.append(":").append(config.getDriverName()).append(
									":").append(config.getDbUrl()).toString();

					ProxoolFacade.registerConnectionPool(url, info);// 注册池属性
					// Recorded only after registration succeeds, so a failed attempt is retried by
					// the next instance.
					poolMap.put(connName, poolName);
					log.info("Create Proxool ConnectionPoolsed.....");

				} else {
					throw new Exception(
							"cannot get user property from properties file");
				}
			} else {
				throw new Exception(
						"cannot get url property from properties file");
			}
		} else {
			throw new Exception(
					"cannot get drivers property from properties file");
		}
	}

	/**
	 * <p><b> Title: openConnection </b> <br>
	 * </b>方法说明</p>
	 *  .打开连接方法.
	 * 
	 * @return
	 */
	public Connection openConnection() throws SQLException {
		return getConnection(this.poolName);
	}

	/**
	 * <p><b> Title: getConnection</b> <br>
	 * </b>方法说明</p>
	 *  .从连接池获取连接.
	 * 
	 * @param   poolName
	 * @return
	 * @throws SQLException
	 */
	private Connection getConnection(String poolName) throws SQLException {
		// Uses the instance field, not the parameter; "proxool." plus the alias selects the
		// registered pool.
		return DriverManager.getConnection("proxool." + this.poolName);
	}

	/**
	 * <p><b> Title: closeConnection</b> <br>
	 * </b>方法说明</p>
	 *  .关闭连接.
	 * 
	 * @param conn
	 */
	public void closeConnection(Connection conn) {
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}

	/**
	 * <p><b> Title: close </b> <br>
	 * </b>方法说明</p>
	 *  .关闭池.
	 */
	public void close() {
		try {
			// Shuts down every Proxool pool in the JVM, not only this factory's pool, so every entry
			// of poolMap goes and a later factory registers its pool again.
			ProxoolFacade.shutdown(0);// 关闭连接池
			poolMap.clear();
		} catch (java.lang.Exception e) {
			log.warn("Exception occured when closing the Proxool pool", e);
		}
	}
}
