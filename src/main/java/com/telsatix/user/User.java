/*
 * Static data-access layer for user accounts: it creates, edits and deletes USER_INFO rows,
 * verifies passwords, manages a user's org, role, permission and admin-permission links, and reads
 * and writes the USER_LOG login history. Most methods open their own DBOperator, build SQL text
 * with the shared table prefix TN (branching on sql_type where the dialects differ), and turn
 * HashtableExtend result rows into UserContent, OrgContent, RoleContent or PermissionContent
 * objects. Passwords are written as the Security.makCaesarSecurity encoding of the plain text, and
 * the login checks decode the stored value and compare MD5 digests, so any code that writes PW
 * must encode the same way. Failures mostly surface as sentinel codes such as -1, -2 and -10, or
 * as empty Vectors, rather than as exceptions. The only cached state is the superuser record,
 * which is loaded on first use under the class lock.
 */
package com.telsatix.user;

import com.telsatix.dbpool.DBOperator;
import com.telsatix.dbpool.HashtableExtend;
import com.telsatix.model.ModelInfo;
import com.telsatix.util.PropertyManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Holds no instance state: callers use the static members, and the static fields below feed the
 * SQL that each method builds.
 */
public class User {
	/**
	 * Glued directly in front of each table name in the SQL text, so any separator it needs must
	 * be part of the value itself. With the default empty string the bare table names are used.
	 */
	public static String TN = "";
	public static int sql_type = 0; //数据库连接池类型 0：oracle 4：mysql
	/**
	 * Lazily filled cache of the account named by the SuperUser property. getSuperUser loads it
	 * once and then keeps returning the same object.
	 */
	private static UserContent superUser;

	public User() {
	}

	/**判断当前用户是否为保留用户*/
	public static synchronized boolean isReservedUser(String userid) {
		// A null userid returns false without calling getSuperUser, because of the short-circuit.
		// Otherwise the first call triggers the database load of the superuser, and later calls
		// compare against the cached USERID.
		if (userid != null && userid.equals(User.getSuperUser().getUSERID())) {
			return true;
		} else {
			return false;
		}
	}

	public static synchronized boolean isReservedUser(UserContent user) {
		// Matching relies on UserContent.equals against the cached superuser object. A null
		// argument returns false.
		if (user != null && user.equals(User.getSuperUser())) {
			return true;
		} else {
			return false;
		}
	}

	public static synchronized UserContent getSuperUser() {
		// The check-then-load runs under the class lock, so concurrent first callers load the row
		// only once. If the lookup fails, getUserInfo returns a blank UserContent, and that blank
		// object is cached as it is.
		if (superUser == null) {
			String userid = PropertyManager.getProperty("SuperUser");
			superUser = User.getUserInfo(userid);
		}
		return superUser;
	}

	/**将字符串转义为SQL字符串字面量中的内容*/
	private static String escapeSqlLiteral(String value) {
		// Null passes straight through. When it is concatenated into a query, Java renders it as
		// the text null, e.g. LOGIN ='null'.
		if (value == null) {
			return null;
		}
		String s = value;
		// MySQL treats a backslash inside a quoted literal as an escape character, so on sql_type
		// 4 each backslash is doubled, e.g. a\b becomes a\\b.
		if (sql_type == 4) {
			s = s.replace("\\", "\\\\");
		}
		// Each single quote is doubled on every dialect, e.g. it's becomes it''s, so the value
		// stays inside one quoted literal.
		return s.replace("'", "''");
	}

	public static boolean isSuperUser(String userid) {
		// Reads the SuperUser property on each call instead of using the cached superuser, so this
		// check needs no database access.
		if (userid != null && userid.equals(PropertyManager.getProperty("SuperUser"))) {
			return true;
		}
		return false;
	}

	/**
	 * 添加一个用户，并返回它的ID
	 * @param uc UserContent
	 * @return String
	 */
	//用户登录名，编号均不能重复
	//如果成功，返回userid,错误，-1表示登录名重，-2表示用户编号重复，-10表示其他错误
	public static synchronized String addUserInfo(UserContent uc) {
		DBOperator db = new DBOperator();
		Vector v = new Vector();
		HashtableExtend h = new HashtableExtend();
		String sql = "";
		String tstr = "";
		String userid = "";
		try {
			String userno = uc.getUSERNO();
			String login = uc.getLOGIN();

			//检查登录名是否重复
			String birthstr = "";
			// Login is checked before USERNO, so a record that collides on both returns -1. The
			// checks and the insert are separate statements; the synchronized modifier serialises
			// only callers of this class's static locked methods.
			tstr = "SELECT USERID FROM " + TN + "USER_INFO WHERE LOGIN = ?";
			v = db.dataSelect(tstr, new Object[]{login});
			if (v.size() != 0) {
				return "-1";
			}
			tstr = "SELECT USERID FROM " + TN + "USER_INFO WHERE USERNO =?";
			v = db.dataSelect(tstr, new Object[]{userno});
			if (v.size() != 0) {
				return "-2";
			}

			// The new id comes from crtNewID, which returns the current maximum plus one. It is
			// written back into uc, so the caller can also read it from the object after the call.
			userid = crtNewID();
			uc.setUSERID(userid);
			String username = uc.getUSERNAME();
			String pw = uc.getPW();
			// The stored password is the makCaesarSecurity encoding of the plain value. checkLP
			// and checkUP later pass it through deCaesarSecurity before digesting it.
			pw = Security.makCaesarSecurity(pw);
			String sex = uc.getSEX();
			String birthday = uc.getBIRTHDAY();
			String nativeplace = uc.getNATIVEPLACE();
			String nation = uc.getNATION();
			String zjmm = uc.getZJMM();
			String headship = uc.getHEADSHIP();
			String distinction = uc.getDISTINCTION();
			String telephone = uc.getTELEPHONE();
			String fax = uc.getFAX();
			String email = uc.getEMAIL();
			String photo = uc.getPHOTO();
			String res = uc.getRES();
			String el = uc.getELOGIN();
			String ep = uc.getEP();
			String EXTEND1 = uc.getEXTEND1();
			String EXTEND2 = uc.getEXTEND2();
			String EXTEND3 = uc.getEXTEND3();
			String EXTEND4 = uc.getEXTEND4();
			String EXTEND5 = uc.getEXTEND5();
			String EXTEND6 = uc.getEXTEND6();
			// A non-blank birthday is bound as text through TO_DATE with the yyyy-mm-dd mask, so
			// it must be in year-month-day form. A blank one gets a bare placeholder that is bound
			// to null below, which keeps the placeholder count unchanged.
			if (Util.notBlank(birthday)) {
				birthstr = "TO_DATE(?,'yyyy-mm-dd')";
			} else {
				birthstr = "?";
			}

			// The column list and the parameter array must stay in the same order, with 25
			// columns, 25 placeholders and 25 values. Adding a column means touching all three.
			sql = "insert into " + TN +
					"user_info (USERID ,USERNAME ,USERNO ,LOGIN ,PW ,SEX ,BIRTHDAY ,"
					+
					"NATIVEPLACE ,NATION ,ZJMM ,HEADSHIP ,DISTINCTION ,TELEPHONE ,"
					+
					"FAX ,EMAIL ,PHOTO ,RES,ELOGIN,EP,EXTEND1,EXTEND2,EXTEND3,EXTEND4,EXTEND5,EXTEND6) "
					+ "VALUES (?,?,?,?,?,?," + birthstr + ",?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			// The TO_DATE text above is written in Oracle form. The statement then goes through
			// Util.TransSql together with sql_type before it is executed.
			sql = Util.TransSql(sql, sql_type);
			// Only a thrown Throwable changes the returned id to -10. The boolean returned by
			// dataExec does not affect the result.
			db.dataExec(sql, new Object[]{userid, username, userno, login, pw, sex,
					Util.notBlank(birthday) ? birthday : null, nativeplace, nation, zjmm, headship, distinction,
					telephone, fax, email, photo, res, el, ep, EXTEND1, EXTEND2, EXTEND3, EXTEND4, EXTEND5, EXTEND6});
		}
		catch (Throwable e) {
			System.out.println(e);
			userid = "-10";
		}
		return userid;
	}

	/**
	 * 添加一个用户，并返回它的ID
	 * @param uc UserContent
	 * @return String
	 */
	//用户名，编号均不能重复
	//如果成功，返回userid,错误，-1表示用户名重，-2表示用户编号重复，-10表示其他错误
	public static synchronized String addUserInfo2(UserContent uc) {
		DBOperator db = new DBOperator();
		Vector v = new Vector();
		HashtableExtend h = new HashtableExtend();
		String sql = "";
		String tstr = "";
		String userid = "";
		try {
			String userno = uc.getUSERNO();
			String username = uc.getUSERNAME();

			//检查用户名是否重复
			String birthstr = "";
			// Uniqueness in this variant is on USERNAME rather than LOGIN. Two accounts may
			// therefore share a login as long as their names and numbers differ.
			tstr = "SELECT USERID FROM " + TN + "USER_INFO WHERE USERNAME = ?";
			v = db.dataSelect(tstr, new Object[]{username});
			if (v.size() != 0) {
				return "-1";
			}
			tstr = "SELECT USERID FROM " + TN + "USER_INFO WHERE USERNO =?";
			v = db.dataSelect(tstr, new Object[]{userno});
			if (v.size() != 0) {
				return "-2";
			}

			userid = crtNewID();
			uc.setUSERID(userid);
			String login = uc.getLOGIN();
			String pw = uc.getPW();
			pw = Security.makCaesarSecurity(pw);
			String sex = uc.getSEX();
			String birthday = uc.getBIRTHDAY();
			String nativeplace = uc.getNATIVEPLACE();
			String nation = uc.getNATION();
			String zjmm = uc.getZJMM();
			String headship = uc.getHEADSHIP();
			String distinction = uc.getDISTINCTION();
			String telephone = uc.getTELEPHONE();
			String fax = uc.getFAX();
			String email = uc.getEMAIL();
			String photo = uc.getPHOTO();
			String res = uc.getRES();
			String el = uc.getELOGIN();
			String ep = uc.getEP();
			String EXTEND1 = uc.getEXTEND1();
			String EXTEND2 = uc.getEXTEND2();
			String EXTEND3 = uc.getEXTEND3();
			String EXTEND4 = uc.getEXTEND4();
			String EXTEND5 = uc.getEXTEND5();
			String EXTEND6 = uc.getEXTEND6();
			if (Util.notBlank(birthday)) {
				birthstr = "TO_DATE(?,'yyyy-mm-dd')";
			} else {
				birthstr = "?";
			}

			sql = "insert into " + TN +
					"user_info (USERID ,USERNAME ,USERNO ,LOGIN ,PW ,SEX ,BIRTHDAY ,"
					+
					"NATIVEPLACE ,NATION ,ZJMM ,HEADSHIP ,DISTINCTION ,TELEPHONE ,"
					+
					"FAX ,EMAIL ,PHOTO ,RES,ELOGIN,EP ,EXTEND1,EXTEND2,EXTEND3,EXTEND4,EXTEND5,EXTEND6"
					+ ") VALUES (?,?,?,?,?,?," + birthstr + ",?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			sql = Util.TransSql(sql, sql_type);
			db.dataExec(sql, new Object[]{userid, username, userno, login, pw, sex,
					Util.notBlank(birthday) ? birthday : null, nativeplace, nation, zjmm, headship, distinction,
					telephone, fax, email, photo, res, el, ep, EXTEND1, EXTEND2, EXTEND3, EXTEND4, EXTEND5, EXTEND6});
			// After the insert, every USER_INFO row with this login receives the new encoded
			// password. Accounts that share a login therefore end up with one password.
			sql = " UPDATE " + TN + "USER_INFO SET pw=? " +
					"where login=?";
			boolean b = db.dataExec(sql, new Object[]{pw, login});
		}
		catch (Throwable e) {
			System.out.println(e);
			userid = "-10";
		}
		return userid;
	}

	/**
	 * 添加一个用户，并返回它的ID
	 * @param uc UserContent
	 * @return String
	 */
	//用户编号不能重复
	//如果成功，返回userid,错误，-2表示用户编号重，-10表示其他错误
	public static synchronized String addUserInfo3(UserContent uc) {
		DBOperator db = new DBOperator();
		Vector v = new Vector();
		HashtableExtend h = new HashtableExtend();
		String sql = "";
		String tstr = "";
		String userid = "";
		try {
			String userno = uc.getUSERNO();
			String username = uc.getUSERNAME();

			//检查用户编号是否重复
			String birthstr = "";
			// Only USERNO is checked, and duplicate logins and names are accepted. This variant
			// therefore returns -2, a new id or -10, but never -1.
			tstr = "SELECT USERID FROM " + TN + "USER_INFO WHERE USERNO =?";
			v = db.dataSelect(tstr, new Object[]{userno});
			if (v.size() != 0) {
				return "-2";
			}

			userid = crtNewID();
			uc.setUSERID(userid);
			String login = uc.getLOGIN();
			String pw = uc.getPW();
			pw = Security.makCaesarSecurity(pw);
			String sex = uc.getSEX();
			String birthday = uc.getBIRTHDAY();
			String nativeplace = uc.getNATIVEPLACE();
			String nation = uc.getNATION();
			String zjmm = uc.getZJMM();
			String headship = uc.getHEADSHIP();
			String distinction = uc.getDISTINCTION();
			String telephone = uc.getTELEPHONE();
			String fax = uc.getFAX();
			String email = uc.getEMAIL();
			String photo = uc.getPHOTO();
			String res = uc.getRES();
			String el = uc.getELOGIN();
			String ep = uc.getEP();
			String EXTEND1 = uc.getEXTEND1();
			String EXTEND2 = uc.getEXTEND2();
			String EXTEND3 = uc.getEXTEND3();
			String EXTEND4 = uc.getEXTEND4();
			String EXTEND5 = uc.getEXTEND5();
			String EXTEND6 = uc.getEXTEND6();
			if (Util.notBlank(birthday)) {
				birthstr = "TO_DATE(?,'yyyy-mm-dd')";
			} else {
				birthstr = "?";
			}

			sql = "insert into " + TN +
					"user_info (USERID ,USERNAME ,USERNO ,LOGIN ,PW ,SEX ,BIRTHDAY ,"
					+
					"NATIVEPLACE ,NATION ,ZJMM ,HEADSHIP ,DISTINCTION ,TELEPHONE ,"
					+
					"FAX ,EMAIL ,PHOTO ,RES,ELOGIN,EP ,EXTEND1,EXTEND2,EXTEND3,EXTEND4,EXTEND5,EXTEND6" +
					")  VALUES (?,?,?,?,?,?," + birthstr + ",?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			sql = Util.TransSql(sql, sql_type);
			db.dataExec(sql, new Object[]{userid, username, userno, login, pw, sex,
					Util.notBlank(birthday) ? birthday : null, nativeplace, nation, zjmm, headship, distinction,
					telephone, fax, email, photo, res, el, ep, EXTEND1, EXTEND2, EXTEND3, EXTEND4, EXTEND5, EXTEND6});
		}
		catch (Throwable e) {
			System.out.println(e);
			userid = "-10";
		}
		return userid;
	}

	/**
	 * 检查登陆名密码正确性，返回userID－－－验证用户登陆
	 * @param login String
	 * @param password String
	 * @return String userID
	 */
	public static String checkLP(String login, String password) {
		// Returns the matching USERID, or -1 when no row has this login or the password does not
		// match. The caller cannot tell these two cases apart.
		DBOperator db = new DBOperator();
		Vector v = new Vector();
		HashtableExtend h = new HashtableExtend();
		String sql = "";
		String userid = "";

		UserContent uc = new UserContent();

		//密码用MD5摘要后比较
		password = Security.makMd5Digest(password);

		// The login enters the query as an escaped literal. Only the first returned row is tested,
		// so when logins are duplicated the later rows are never tried.
		sql = "SELECT * FROM " + TN +
				"USER_INFO WHERE (LOGIN ='" + escapeSqlLiteral(login) + "')";
		v = db.dataSelect(sql);
		if (v.size() != 0) {
			String tstr = "";
			h = (HashtableExtend) v.get(0);
			tstr = h.getString("PW");
			// The stored value is decoded and then digested, so both sides of the comparison are
			// MD5 digests of plain passwords. For example, a row storing the encoding of secret
			// matches a typed secret.
			tstr = Security.deCaesarSecurity(tstr);
			tstr = Security.makMd5Digest(tstr);
			if (tstr.equals(password)) {
				uc = new UserContent(h);
			} else {
				uc = new UserContent();
				uc.setUSERID("-1");
			}
		} else {
			uc.isOK = false;
			uc = new UserContent();
			uc.setUSERID("-1");
		}
		return uc.getUSERID();
	}

	/**
	 * 检查用户ID密码正确性，返回userID－－－验证用户登陆
	 * @param userid String
	 * @param password String
	 * @return String userID
	 */
	public static String checkUP(String userid, String password) {
		// Same check as checkLP, but keyed by USERID, which is quoted as a string literal after
		// escaping.
		DBOperator db = new DBOperator();
		Vector v = new Vector();
		HashtableExtend h = new HashtableExtend();
		String sql = "";

		UserContent uc = new UserContent();
		//密码用MD5摘要后比较
		password = Security.makMd5Digest(password);

		sql = "SELECT * FROM " + TN +
				"USER_INFO WHERE (USERID ='" + escapeSqlLiteral(userid) + "')";
		v = db.dataSelect(sql);
		if (v.size() != 0) {
			String tstr = "";
			h = (HashtableExtend) v.get(0);
			tstr = h.getString("PW");
			tstr = Security.deCaesarSecurity(tstr);
			tstr = Security.makMd5Digest(tstr);
			if (tstr.equals(password)) {
				uc = new UserContent(h);
			} else {
				uc = new UserContent();
				uc.setUSERID("-1");
			}
		} else {
			uc.isOK = false;
			uc = new UserContent();
			uc.setUSERID("-1");
		}
		return uc.getUSERID();
	}

	/**
	 * 修改密码
	 * @param pv Vector
	 * @return String
	 */
	public static String chgPassword(Vector pv) {
		// Returns the plain new password when the old one matched, and otherwise the plain old
		// password echoed back. Comparing the result with the requested new password tells the
		// caller which happened.
		String sql = "";
		DBOperator db = new DBOperator();
		HashtableExtend h = new HashtableExtend();
		Vector v = new Vector();
		String tstr = "";

		// pv must hold three Strings in this order: userid, old password and new password, all in
		// plain text. Both passwords are encoded first so they can be compared with, and written
		// over, the encoded PW column.
		String userid = (String) pv.get(0);
		String dp = (String) pv.get(1);
		String xp = (String) pv.get(2);
		dp = Security.makCaesarSecurity(dp);
		xp = Security.makCaesarSecurity(xp);

		sql = "SELECT PW FROM " + TN + "USER_INFO WHERE USERID =?";
		v = db.dataSelect(sql, new Object[]{userid});
		if (v.size() != 0) {
			h = (HashtableExtend) v.get(0);
			//判断原密码是否正确
			tstr = h.getString("PW");
			tstr = Security.makMd5Digest(tstr);
			// The digest of the stored encoding is compared with the digest of the encoded old
			// password. A mismatch, or a missing user, sets xp back to the encoded old password,
			// so no update runs.
			if (tstr.equals(Security.makMd5Digest(dp))) {
				//密码正确，可以修改
				sql = "UPDATE " + TN + "USER_INFO SET PW=? " +
						"WHERE USERID=?";
				db.dataExec(sql, new Object[]{xp, userid});
			} else { //old password is inquality
				xp = dp;
			}
		} //no username
		else {
			xp = dp;
		}

		return Security.deCaesarSecurity(xp);
	}

	/**
	 * 修改密码
	 * @param pv Vector
	 * @return String
	 */
	public static String chgPswd(Vector pv) {
		String sql = "";
		DBOperator db = new DBOperator();
		HashtableExtend h = new HashtableExtend();
		Vector v = new Vector();
		String tstr = "";

		// Same flow as chgPassword, except that pv's first element is a login. The lookup and the
		// update both put the login and the new encoded password into the SQL as escaped literals,
		// and the update changes every row with that login.
		String login = (String) pv.get(0);
		String dp = (String) pv.get(1);
		String xp = (String) pv.get(2);
		dp = Security.makCaesarSecurity(dp);
		xp = Security.makCaesarSecurity(xp);

		sql = "SELECT PW FROM " + TN + "USER_INFO WHERE LOGIN ='" + escapeSqlLiteral(login) + "'";
		v = db.dataSelect(sql);
		if (v.size() != 0) {
			h = (HashtableExtend) v.get(0);
			//判断原密码是否正确
			tstr = h.getString("PW");
			tstr = Security.makMd5Digest(tstr);
			if (tstr.equals(Security.makMd5Digest(dp))) {
				//密码正确，可以修改
				sql = "UPDATE " + TN + "USER_INFO SET PW='" + escapeSqlLiteral(xp) + "' " +
						"WHERE LOGIN='" + escapeSqlLiteral(login) + "'";
				db.dataExec(sql);
			} else { //old password is inquality
				xp = dp;
			}
		} //no username
		else {
			xp = dp;
		}
		return Security.deCaesarSecurity(xp);
	}

	/**
	 * 创建新的userId：1，2，3，4
	 * @return UserId
	 */
	private static synchronized String crtNewID() {
		// Synchronized on the same class lock as the add methods that call it. Two adds inside one
		// JVM therefore cannot read the same maximum at once.
		DBOperator db = new DBOperator();
		Vector v = new Vector();
		HashtableExtend h = new HashtableExtend();
		String userid = "";
		// The next id is the current maximum plus one, e.g. existing ids 1, 2 and 7 give 8. Gaps
		// left by deleted users are not reused.
		String sql = "SELECT (MAX(USERID)+1) AS USERID FROM " + TN + "USER_INFO";
		v = db.dataSelect(sql);
		h = (HashtableExtend) v.get(0);
		userid = h.getString("USERID");
		// On an empty table MAX is null. Whether the column then reads as an empty string or the
		// text null, either case maps to 1.
		if (userid.equals("") || userid.equals("null")) {
			userid = "1";
		}
		return userid;
	}

	/**
	 * 物理删除一个用户
	 * @param userid String
	 * @return int
	 */
	public static int delUser(String userid) {
		// Removes the user's links from each dependent table before the USER_INFO row itself, in
		// the order below. userid is placed unquoted into each statement, so it must be numeric
		// text.
		DBOperator db = new DBOperator();
		String sql = "";
		int rn = 0;
		boolean flag = false;

		//删除用户的所有相关id
		try {
			//USER_ROLE_ADMIN
			sql = "DELETE FROM " + TN + "USER_ROLE_ADMIN WHERE USERID = " + userid;
			flag &= db.dataExec(sql);

			//机构负责人
			sql = "UPDATE " + TN + "ORG_INFO SET PRINCIPAL=NULL WHERE PRINCIPAL=" + userid;
			// The user stops being the principal of any org. The org rows themselves are kept,
			// with PRINCIPAL set to NULL.
			flag &= db.dataExec(sql);

			//角色负责人
			sql = "UPDATE " + TN + "ROLE_INFO SET ROLEOWNER=" + PropertyManager.getProperty("SuperUser") + " WHERE ROLEOWNER=" + userid;
			// Roles owned by this user are handed to the account whose id is the SuperUser
			// property, so those roles keep an owner.
			flag &= db.dataExec(sql);

			//USER_PERMISSION
			sql = "DELETE FROM " + TN + "USER_PERMISSION WHERE USERID = " + userid;
			flag = db.dataExec(sql);

			//USER_ROLE
			sql = "DELETE FROM " + TN + "USER_ROLE WHERE USERID = " + userid;
			flag &= db.dataExec(sql);

			//USER_ORG_POSITION 删除这个用户所在的用户岗位关联.
			sql = "DELETE FROM " + TN + "USER_ORG_POSITION WHERE USERID = " + userid;
			flag &= db.dataExec(sql);

			//USER_ORG
			sql = "DELETE FROM " + TN + "USER_ORG WHERE USERID = " + userid;
			flag &= db.dataExec(sql);

			//USER_ORG_VIR
			sql = "DELETE FROM " + TN + "USER_ORG_VIR WHERE USERID = " + userid;
			flag &= db.dataExec(sql);

			//USER
			sql = "DELETE FROM " + TN + "USER_INFO WHERE USERID = " + userid;
			// The USER_INFO row is removed last, after every table above that refers to the user
			// by id.
			flag = db.dataExec(sql);
		}
		catch (Throwable e) {
			System.out.println(e);
			rn = -10;
		}
		if (flag) {
			rn = 1;
		} else {
			rn = -1;
		}
		return rn;
	}

	/**
	 * 根据用户登录删除用户
	 * @param login 用户登录
	 * @return int
	 */
	public static int delUserLogin(String login) {
		// Looks up the first row for the login (the lowest USERID) and deletes only that user.
		// Other rows sharing the login are kept.
		UserContent uc = getUserID(login);
		return delUser(uc.getUSERID());
	}

	/**
	 * 逻辑删除用户
	 * @param userid
	 * @return int
	 * 通过将用户表del_flag设为-1来删除
	 */
	static int logicDel(String userid) {
		// Soft delete: the row stays in USER_INFO with DEL_FLAG set to '-1', and its role, org and
		// permission links are left untouched. Returns 1 when dataExec reports success and -1
		// otherwise.
		DBOperator db = new DBOperator();
		String sql = "";
		int rn = 0;
		boolean flag = false;
		try {
			sql = "UPDATE " + TN + "USER_INFO SET DEL_FLAG='-1' WHERE USERID = " +
					userid;
			flag = db.dataExec(sql);
		}
		catch (Throwable e) {
			System.out.println(e);
			rn = -10;
		}
		if (flag) {
			rn = 1;
		} else {
			rn = -1;
		}
		return rn;
	}

	/**
	 * 获得该用户上所有角色的所有权限信息，string类型
	 * @param userid --用户ID string型
	 * @return
	 */
	public static Vector getAllpermission(String userid) {
		// Role-derived permissions come first, then direct grants. An entry present in both
		// sources appears twice, and org permissions are not included, unlike the int overload.
		Vector all_permission = new Vector();
		all_permission.addAll(getUserRolePermissionInfo(userid));
		all_permission.addAll(getUserPermissionInfo(userid));

		return all_permission;
	}

	/**
	 * 获得该用户的所有权限授予模块Model<String>集合。
	 * @return 模块编号集合
	 */
	public static Set getUserGrantedModelSet(String userid) {
		// Feeds the combined role and direct permission list to getModelSetByPermissionList to get
		// the set of granted model ids.
		return getModelSetByPermissionList(getAllpermission(userid));
	}

	/**
	 * 获得该用户的所有权限管理模块Model<String>集合。
	 * @return 模块编号集合
	 */
	public static Set getUserAdminModelSet(String userid) {
		// Uses only USER_PERMISSION_ADMIN rows. Holding an ordinary grant on a model does not put
		// that model into this set.
		return getModelSetByPermissionList(getUserAdminPermissionInfo(userid));
	}

	/**
	 * 获得权限列表的所有模块Model<String>集合。
	 * @return 模块编号集合
	 */
	public static Set getModelSetByPermissionList(List pmslst) {
		UserModelBasic ub = new UserModelBasic();
		Set mdlset = new HashSet();
		for (int i = 0; i < pmslst.size(); i++) {
			String mdlid = null;
			Object pms = pmslst.get(i);
			// Each element may be a PermissionContent or a Vector whose first item is the model
			// id. Any other type leaves mdlid null, and null is still passed to getVectorRout.
			if (pms instanceof PermissionContent) {
				mdlid = ( (PermissionContent) pms).getMODELID();
			} else if (pms instanceof Vector) {
				mdlid = (String) ( (Vector) pms).get(0);
			}
			// Each model id is expanded to the list that getVectorRout returns for it, and all of
			// those ids join one HashSet. An id reached from several permissions therefore appears
			// once.
			List mdllst = ub.getVectorRout(mdlid);
			for (int j = 0; j < mdllst.size(); j++) {
				mdlset.addAll(mdllst);
			}
		}

		return mdlset;
	}

	/**
	 * 获得该用户的所有权限信息 int类型
	 * @param userid1 --用户ID int型
	 * @return
	 */
	public static Vector getAllpermission(int userid1) {
		// Collects three sources into one list: ORG_PERMISSION rows for the user's org and the ids
		// Org.getTreeOrgId returns for it, the user's USER_PERMISSION rows, and ROLE_PERMISSION
		// rows for the user's roles.
		String userid = String.valueOf(userid1);
		DBOperator db = new DBOperator();
		Vector v = new Vector();
		Vector tv = new Vector();
		HashtableExtend h = new HashtableExtend();
		String tstr = "";
		String orgid = "";
		String sql = "";

		//获得用户所在机构的权限
		OrgContent oc = getOrg(userid);
		orgid = oc.getORGID();
		//get all parents and itself
		v = Org.getTreeOrgId(orgid);
		// Builds a comma list with a leading comma, e.g. ids 1, 1001 and 1001002 give
		// ,1,1001,1001002. The substring(1) below drops that first comma.
		for (int i = 0; i < v.size(); i++) {
			tstr = tstr + "," + v.get(i);
		}
		//delete first ,
		tstr = tstr.substring(1);
		v.clear();

		sql = "SELECT MODELID,PERMISSIONID FROM " + TN +
				"ORG_PERMISSION WHERE ORGID IN (" + tstr + ")";
		tv = db.dataSelect(sql);
		if (tv.size() != 0) {
			v.addAll(tv);
		}

		sql = "SELECT MODELID,PERMISSIONID FROM " + TN +
				"USER_PERMISSION WHERE USERID = " + userid;
		tv = db.dataSelect(sql);
		if (tv.size() != 0) {
			v.addAll(tv);
		}

		// SELECT * returns every ROLE_PERMISSION column, while the two queries above return only
		// MODELID and PERMISSIONID. PermissionContent is built from whichever keys each row
		// carries.
		sql = "SELECT * FROM " + TN +
				"ROLE_PERMISSION WHERE ROLEID IN (SELECT ROLEID FROM " +
				TN + "USER_ROLE WHERE USERID = " + userid + ")";
		tv = db.dataSelect(sql);
		if (tv.size() != 0) {
			v.addAll(tv);
		}
		v.trimToSize();
		tv.clear();
		// A row that PermissionContent cannot be built from is printed and skipped, so the result
		// may be shorter than the number of rows read.
		for (int i = 0; i < v.size(); i++) {
			try {
				h = (HashtableExtend) v.elementAt(i);
				PermissionContent pc = new PermissionContent(h);
				tv.add(pc);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		tv.trimToSize();
		return tv;
	}

	/**
	 * 取得一个人所属机构之间的相关人员,从机构－－－N级有关人员的组合
	 * @param userid String
	 * @param modelid String
	 * @param permissionid String
	 * @param N String
	 * @return Vector
	 */
	static Vector getNOrgOPUserN(String userid, String modelid, String permissionid, String N) {
		String orgid = "";
		// N counts levels down from the root: N=0 gives nint 1, so matching starts at the root
		// org, while N=1 starts one level below it.
		int nint = Integer.parseInt(N) + 1;
		DBOperator db = new DBOperator();
		HashtableExtend h = new HashtableExtend();
		Vector v = new Vector();
		// Only the first USER_ORG row for the user is used. No row, or an empty ORGID, returns an
		// empty Vector.
		String sql = "SELECT ORGID FROM " + TN + "USER_ORG WHERE USERID=" + userid;
		v = db.dataSelect(sql);

		if (v.size() != 0) {
			h = (HashtableExtend) v.get(0);
			orgid = h.getString("ORGID");

			if (orgid != null && orgid.length() > 0) {
				String[] orgall;
				// ORGID encodes its path as one leading character for the root and then three
				// characters per level. For example, 1001002 gives tint 2 and orgall = [1, 1001,
				// 1001002]. A length not of the form 1+3k drops the trailing partial group.
				if (orgid.length() > 1) {
					String tstr = "";
					int tint = 0;
					tstr = orgid.substring(1);
					tint = (tstr.length() / 3);
					orgall = new String[tint + 1];
					orgall[0] = orgid.substring(0, 1);
					for (int i = 1; i <= tint; i++) {
						orgall[i] = orgid.substring(0, i * 3 + 1);
					}
				} else {
					orgall = new String[1];
					orgall[0] = orgid;
				}

				String tstr = "";
				// With that orgall and N=1, nint is 2, so the IN list is 1001,1001002 and the LIKE
				// is 1001%, covering the level-1 ancestor and everything under it. When the org is
				// shallower than nint, only the user's own org and its prefix subtree are matched.
				if (orgall.length >= nint) {

					for (int i = nint - 1; i < orgall.length; i++) {
						tstr = tstr + "," + orgall[i];
					}
					tstr = tstr.substring(1);
					tstr = "ORGID IN (" + tstr + ") OR to_char(ORGID) LIKE '" +
							orgall[nint - 1] + "%'";
				} else {
					tstr = orgall[orgall.length - 1];
					tstr = "to_char(ORGID) LIKE '" + tstr + "%'";
				}

				// The org clause picks the candidate users. The AND clause appended below keeps
				// only those holding the model/permission pair directly, through a role or through
				// their org, and the results are sorted by USERNO.
				sql = "SELECT * FROM " + TN +
						"USER_INFO WHERE USERID IN (SELECT USERID FROM " + TN +
						"USER_ORG WHERE " + tstr + ")";

				String sql_user = "USERID IN " +
						"(SELECT USERID FROM " + TN + "USER_PERMISSION " +
						"WHERE (MODELID = '" + modelid + "'AND PERMISSIONID = '" +
						permissionid + "'))";
				String sql_role = " OR USERID IN " +
						"(SELECT USERID FROM " + TN + "USER_ROLE " +
						"WHERE ROLEID IN (" +
						" SELECT ROLEID FROM " + TN + "ROLE_PERMISSION " +
						"WHERE MODELID = '" +
						modelid +
						"' AND PERMISSIONID = '" +
						permissionid + "'))";
				String sql_org = "OR USERID IN " +
						"(SELECT USERID FROM " + TN + "USER_ORG " +
						"WHERE ORGID IN (SELECT ORGID FROM " + TN + "ORG_PERMISSION " +
						"WHERE (MODELID = '" + modelid + "' AND PERMISSIONID = '" +
						permissionid + "')))";
				sql = sql + "AND (" + sql_user + sql_role + sql_org + ") ORDER BY USERNO";
				sql = Util.TransSql(sql, sql_type);

				v = db.dataSelect(sql);
				Vector v1 = new Vector();
				v.trimToSize();
				for (int i = 0; i < v.size(); i++) {
					h = (HashtableExtend) v.get(i);
					UserContent uc = new UserContent(h);
					v1.add(uc);
				}
				v1.trimToSize();
				return v1;
			} else {
				return new Vector();
			}
		} else {
			return new Vector();
		}
	}

	/**
	 * Same as getNOrgOPUserN except for the LIKE prefix, which here is the user's own org. With
	 * 1001002 and N=1 the query covers 1001 itself, 1001002 and the orgs under 1001002, but not
	 * 1001's other branches.
	 */
	static Vector getNOrgOPUser(String userid, String modelid, String permissionid, String N) {
		String orgid = "";
		int nint = Integer.parseInt(N) + 1;
		DBOperator db = new DBOperator();
		HashtableExtend h = new HashtableExtend();
		Vector v = new Vector();
		String sql = "SELECT ORGID FROM " + TN + "USER_ORG WHERE USERID=" + userid;
		v = db.dataSelect(sql);

		if (v.size() != 0) {
			h = (HashtableExtend) v.get(0);
			orgid = h.getString("ORGID");

			if (orgid != null && orgid.length() > 0) {
				String[] orgall;
				if (orgid.length() > 1) {
					String tstr = "";
					int tint = 0;
					tstr = orgid.substring(1);
					tint = (tstr.length() / 3);
					orgall = new String[tint + 1];
					orgall[0] = orgid.substring(0, 1);
					for (int i = 1; i <= tint; i++) {
						orgall[i] = orgid.substring(0, i * 3 + 1);
					}
				} else {
					orgall = new String[1];
					orgall[0] = orgid;
				}

				String tstr = "";
				if (orgall.length >= nint) {

					for (int i = nint - 1; i < orgall.length; i++) {
						tstr = tstr + "," + orgall[i];
					}
					tstr = tstr.substring(1);
					tstr = "ORGID IN (" + tstr + ") OR to_char(ORGID) LIKE '" +
							orgall[orgall.length - 1] + "%'";
				} else {
					tstr = orgall[orgall.length - 1];
					tstr = "to_char(ORGID) LIKE '" + tstr + "%'";
				}

				sql = "SELECT * FROM " + TN +
						"USER_INFO WHERE USERID IN (SELECT USERID FROM " + TN +
						"USER_ORG WHERE " + tstr + ")";

				String sql_user = "USERID IN " +
						"(SELECT USERID FROM " + TN + "USER_PERMISSION " +
						"WHERE (MODELID = '" + modelid + "'AND PERMISSIONID = '" +
						permissionid + "'))";
				String sql_role = " OR USERID IN " +
						"(SELECT USERID FROM " + TN + "USER_ROLE " +
						"WHERE ROLEID IN (" +
						" SELECT ROLEID FROM " + TN + "ROLE_PERMISSION " +
						"WHERE MODELID = '" +
						modelid +
						"' AND PERMISSIONID = '" +
						permissionid + "'))";
				String sql_org = "OR USERID IN " +
						"(SELECT USERID FROM " + TN + "USER_ORG " +
						"WHERE ORGID IN (SELECT ORGID FROM " + TN + "ORG_PERMISSION " +
						"WHERE (MODELID = '" + modelid + "' AND PERMISSIONID = '" +
						permissionid + "')))";
				sql = sql + "AND (" + sql_user + sql_role + sql_org + ") ORDER BY USERNO";
				sql = Util.TransSql(sql, sql_type);
				System.out.println(sql);

				v = db.dataSelect(sql);
				Vector v1 = new Vector();
				v.trimToSize();
				for (int i = 0; i < v.size(); i++) {
					h = (HashtableExtend) v.elementAt(i);
					UserContent uc = new UserContent(h);
					v1.add(uc);
				}
				v1.trimToSize();
				return v1;
			} else {
				return new Vector();
			}
		} else {
			return new Vector();
		}
	}

	//--------------------------以上为权限检查----------------------
	//--------------------------以下生成人员权限映设表------------
	/**
	 * getOrg
	 *
	 *
	 * @param userid String
	 *
	 * @return OrgContent
	 */
	public static OrgContent getOrg(String userid) {
		// Returns the first org linked to the user in USER_ORG. With no link, v.get(0) throws, the
		// exception is printed, and an empty OrgContent is returned.
		String sql = "";
		OrgContent oc = new OrgContent();
		sql = "SELECT * FROM " + TN + "ORG_INFO WHERE ORGID IN ( SELECT ORGID FROM  " +
				TN +
				"USER_ORG WHERE USERID = " + userid + ")";
		try {
			DBOperator db = new DBOperator();
			Vector v = db.dataSelect(sql);
			v.trimToSize();
			HashtableExtend h = (HashtableExtend) v.get(0);
			oc = new OrgContent(h);
			return oc;
		}
		catch (Exception e) {
			System.out.println(e);
			return oc;
		}
	}

	/**
	 * getRoles
	 *
	 *
	 * @param userid String
	 *
	 * @return Vector
	 */
	public static Vector getRoles(String userid) {
		String sql = "";
		// With a null userid no query text is built. Each ROLE_INFO row is turned into a
		// RoleContent through setSelf.
		if (userid != null) {
			sql = "SELECT * FROM " + TN + "ROLE_INFO WHERE ROLEID IN " +
					"(SELECT ROLEID FROM " + TN + "USER_ROLE WHERE USERID = " +
					userid + ")";
		}
		try {
			DBOperator db = new DBOperator();
			Vector v = db.dataSelect(sql);
			Vector v1 = new Vector();
			v.trimToSize();
			HashtableExtend h = new HashtableExtend();
			for (int i = 0; i < v.size(); i++) {
				h = (HashtableExtend) v.get(i);
				RoleContent rc = new RoleContent();
				rc.setSelf(h);
				v1.add(rc);
			}
			v1.trimToSize();
			return v1;
		}
		catch (Exception e) {
			System.out.println(e);
			return new Vector();
		}
	}

	/**
	 * 得到所有用户信息
	 * @return Vector
	 */
	public static synchronized Vector getUINTable() {
		// Loads every USER_INFO row with no DEL_FLAG filter, so logically deleted users are
		// included.
		String sql = "SELECT * FROM " + TN + "USER_INFO";
		DBOperator db = new DBOperator();
		try {
			Vector v1 = new Vector();
			Vector v = db.dataSelect(sql);
			v.trimToSize();
			HashtableExtend h = new HashtableExtend();
			for (int i = 0; i < v.size(); i++) {
				UserContent uc = new UserContent();
				h = (HashtableExtend) v.get(i);
				uc.setSelf(h);
				v1.add(uc);
			}
			v1.trimToSize();
			return v1;
		}
		catch (Exception e) {
			System.out.println(e);
			return new Vector();
		}
	}

	/**
	 * 通过登录名获得一员工ID号
	 * @param login
	 * @return
	 */
	public static UserContent getUserID(String login) {
		// Takes the first row ordered by USERID. When nothing matches, the index error is printed
		// and a blank UserContent is returned instead of null.
		UserContent uc = new UserContent();
		String sql = "SELECT * FROM " + TN + "USER_INFO WHERE LOGIN ='" + escapeSqlLiteral(login) + "' ORDER BY USERID";
		DBOperator db = new DBOperator();
		HashtableExtend h = new HashtableExtend();
		try {
			Vector v = db.dataSelect(sql);
			v.trimToSize();
			h = (HashtableExtend) v.get(0);
			uc.setSelf(h);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return uc;
	}

	/**
	 * 通过登录名获得一个员工所有信息
	 * @param login
	 * @return
	 */
	public static Vector getUserContents(String login) {
		Vector v1 = new Vector();
		// Returns every row with this login, one UserContent each, or an empty Vector when none
		// match.
		String sql = "SELECT * FROM " + TN + "USER_INFO WHERE LOGIN ='" + escapeSqlLiteral(login) + "'";
		DBOperator db = new DBOperator();
		try {
			v1 = new Vector();
			Vector v = db.dataSelect(sql);
			v.trimToSize();
			HashtableExtend h = new HashtableExtend();
			for (int i = 0; i < v.size(); i++) {
				UserContent uc = new UserContent();
				h = (HashtableExtend) v.get(i);
				uc.setSelf(h);
				v1.add(uc);
			}
			v1.trimToSize();
			return v1;
		}
		catch (Exception e) {
			System.out.println(e);
			return new Vector();
		}
	}

	/**
	 * 通过登录名和密码获得员工信息
	 * @param login
	 * @param password
	 * @return
	 */
	public static Vector getUserContents(String login, String password) {
		Vector v1 = new Vector();
		// Rows are ordered by USERNO and each one is checked separately. With shared logins, only
		// the accounts whose password matches are returned.
		String sql = "SELECT * FROM " + TN + "USER_INFO WHERE LOGIN ='" + escapeSqlLiteral(login) + "' ORDER BY USERNO";
		DBOperator db = new DBOperator();
		password = Security.makMd5Digest(password);
		try {
			v1 = new Vector();
			Vector v = db.dataSelect(sql);
			v.trimToSize();
			HashtableExtend h = new HashtableExtend();
			// An unknown login is only logged to the console; the empty Vector returned is the
			// signal to the caller.
			if (v.size() == 0) {
				System.out.println("无此用户！");
			}
			for (int i = 0; i < v.size(); i++) {
				UserContent uc = new UserContent();
				h = (HashtableExtend) v.get(i);
				String tstr = h.getString("PW");
				tstr = Security.deCaesarSecurity(tstr);
				tstr = Security.makMd5Digest(tstr);
				if (tstr.equals(password)) {
					uc.setSelf(h);
					v1.add(uc);
				} else {
					System.out.println("密码不对");
				}
			}
			v1.trimToSize();
			return v1;
		}
		catch (Exception e) {
			System.out.println(e);
			return new Vector();
		}
	}

	/**
	 *
	 * @param userid String
	 * @return UserContent
	 */
	public static UserContent getUserInfo(String userid) {
		String sql = "";
		UserContent uc = new UserContent();
		// userid is concatenated unquoted, so it is expected to be numeric text. No match prints
		// the index error and leaves uc blank.
		sql = "SELECT * FROM " + TN + "USER_INFO WHERE USERID=" + userid;
		DBOperator db = new DBOperator();
		try {
			Vector v = db.dataSelect(sql);
			Vector v1 = new Vector();
			v.trimToSize();
			HashtableExtend h = new HashtableExtend();
			h = (HashtableExtend) v.get(0);
			uc.setSelf(h);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return uc;
	}

	/**
	 * getUserOrgInfo  取得用户直属的机构的信息
	 *
	 * @param userid String
	 *
	 * @return OrgContent
	 */
	public static synchronized OrgContent getUserOrgInfo(String userid) {
		// Same query as getOrg, but serialised on the class lock. Any error, including a user with
		// no org, returns a new OrgContent rather than null.
		String sql = "SELECT * FROM " + TN +
				"ORG_INFO WHERE ORGID IN " +
				"(SELECT ORGID FROM " + TN + "USER_ORG WHERE USERID = " + userid + ")";
		try {
			DBOperator db = new DBOperator();
			Vector v = db.dataSelect(sql);
			HashtableExtend h = new HashtableExtend();
			h = (HashtableExtend) v.elementAt(0);
			return new OrgContent(h);
		}
		catch (Exception e) {
			e.printStackTrace();
			return new OrgContent();
		}
	}

	/**
	 * getUserOrgInfo2 获得用户所属父机构的信息
	 *
	 * @param userid String
	 *
	 * @return OrgContent
	 */
	public static OrgContent getUserOrgInfo2(String userid) {
		// Takes element 1 of the Org.getTreeOrgId list when it has at least two ids, and element 0
		// otherwise. The OrgContent is then built from that id.
		OrgContent oc = getOrg(userid);
		String orgid = oc.getORGID();
		Vector ov = Org.getTreeOrgId(orgid);
		if (ov.size() < 2) {
			return new OrgContent( (String) ov.get(0));
		} else {
			return new OrgContent( (String) ov.get(1));
		}
	}

	/**
	 * getUser permissinfo through org
	 * @param userid
	 * @return
	 */
	static Vector getUserOrgPermissionInfo(String userid) {
		// Returns the permissions the user gets through the direct org, as Org.getOrgAllPermission
		// reports them.
		OrgContent oc = getUserOrgInfo(userid);
		return Org.getOrgAllPermission(oc.getORGID());
	}

	/**
	 * 取一个用户的所有的角色的权限
	 * @param userid String
	 * @return Vector
	 */
	public static Vector getUserRolePermissionInfo(String userid) {
		//准备登录用户当前角色信息
		Vector roles = getUserRoleInfo(userid);
		// Appends each role's list in role order. A permission granted by two roles appears twice.
		Vector all_permission = new Vector();
		for (int i = 0; i < roles.size(); i++) {
			RoleContent rc = (RoleContent) roles.get(i);
			all_permission.addAll(Role.getRolePermissionInfo(rc.getROLEID()));
		}
		return all_permission;
	}

	/**
	 * 取指定用户的授权权限列表
	 * @param userid String
	 * @return Vector
	 */
	public static Vector getUserPermissionInfo(String userid) {
		// Passing null as modelid skips the model filter, so grants for all models are returned.
		return getUserPermissionInfo(userid, null);
	}

	/**
	 * 取指定用户的管理权限列表
	 * @param userid String
	 * @return Vector
	 */
	public static Vector getUserAdminPermissionInfo(String userid) {
		return getUserAdminPermissionInfo(userid, null);
	}

	/**
	 * Joins MODEL_PERMISSION with USER_PERMISSION on both model and permission id, so a grant with
	 * no matching MODEL_PERMISSION row is left out. SELECT * hands the columns of both tables to
	 * PermissionContent.
	 */
	public static Vector getUserPermissionInfo(String userid, String modelid) {
		String sql = "SELECT * FROM " + TN + "MODEL_PERMISSION a,USER_PERMISSION b WHERE " +
				"(a.modelID = b.modelid and a.permissionid=b.permissionid and b.USERID =" +
				userid + ")";
		if (modelid != null) {
			sql += " AND a.modelID='" + modelid + "'";
		}
		try {
			DBOperator db = new DBOperator();
			Vector v = db.dataSelect(sql);
			Vector v1 = new Vector();
			v.trimToSize();
			for (int i = 0; i < v.size(); i++) {
				HashtableExtend h = (HashtableExtend) v.elementAt(i);
				PermissionContent pc = new PermissionContent(h);
				v1.add(pc);
			}
			v1.trimToSize();
			return v1;
		}
		catch (Exception e) {
			e.printStackTrace();
			return new Vector();
		}
	}

	/**
	 * 取指定用户对指定模块的管理权限列表
	 * @param userid String
	 * @param modelid String
	 * @return Vector
	 */
	public static Vector getUserAdminPermissionInfo(String userid, String modelid) {
		// Same join against USER_PERMISSION_ADMIN, but only a.* is selected, so PermissionContent
		// sees MODEL_PERMISSION columns alone.
		String sql = "SELECT a.* FROM " + TN +
				"MODEL_PERMISSION a,USER_PERMISSION_ADMIN b " +
				"WHERE (a.modelID = b.modelid and a.permissionid=b.permissionid and b.USERID =" +
				userid + ")";
		if (modelid != null) {
			sql += " AND a.modelID='" + modelid + "'";
		}
		try {
			DBOperator db = new DBOperator();
			Vector v = db.dataSelect(sql);
			Vector v1 = new Vector();
			v.trimToSize();
			for (int i = 0; i < v.size(); i++) {
				HashtableExtend h = (HashtableExtend) v.elementAt(i);
				PermissionContent pc = new PermissionContent(h);
				v1.add(pc);
			}
			v1.trimToSize();
			return v1;
		}
		catch (Exception e) {
			e.printStackTrace();
			return new Vector();
		}
	}

	/**
	 * 取指定用户的角色列表
	 */
	public static synchronized Vector getUserRoleInfo(String userid) {
		// Fetches the user's role rows through USER_ROLE and wraps each with the
		// RoleContent(HashtableExtend) constructor. Any error gives an empty Vector.
		String sql = "select * from " + TN + "role_info where roleid in (select roleid from " +
				TN + "user_role where userid = " + userid + ")";
		try {
			DBOperator db = new DBOperator();
			Vector v = db.dataSelect(sql);
			Vector v1 = new Vector();
			v.trimToSize();
			HashtableExtend h = new HashtableExtend();
			for (int i = 0; i < v.size(); i++) {
				h = (HashtableExtend) v.elementAt(i);
				RoleContent rc = new RoleContent(h);
				v1.add(rc);
			}
			v1.trimToSize();
			return v1;
		}
		catch (Exception e) {
			e.printStackTrace();
			return new Vector();
		}
	}

	/**
	 * 对用户添加所属机构
	 * @return boolean
	 */
	public static synchronized boolean setUO(String userid, String orgid) {
		// Replaces the user's org: it drops the existing USER_ORG rows and the default position in
		// the old org, then inserts the new link and assigns the default position there. Returns
		// true only if each dataExec returns true and nothing throws.
		boolean b = true;
		try {
			OrgContent oldorg = User.getUserOrgInfo(userid);
			DBOperator db = new DBOperator();
			// The old-org cleanup runs only when getUserOrgInfo yields a non-null ORGID.
			if (oldorg.getORGID() != null) {
				String sql = "delete from " + TN + "user_org where userid=" + userid;
				b &= db.dataExec(sql);

				// Revoking the default position in the old org keeps USER_ORG_POSITION in step
				// with the USER_ORG row just deleted.
				Position.revokeOrgPositionUser(oldorg.getORGID(), Position.getDefaultPosition().getId(), userid);
			}

			String sql = "insert into " + TN + "user_org (userid ,orgid) VALUES (" + userid + "," + orgid + ")";
			b &= db.dataExec(sql);
			// The default position is assigned only after the new USER_ORG row is inserted, so the
			// position link follows the org link.
			Position.assignOrgPositionUser(orgid, Position.getDefaultPosition().getId(), userid);
		}
		catch (Throwable e) {
			System.out.println(e);
			b = false; //user_org error
		}
		return b;
	}

	/**
	 * 移动用户所属机构
	 * @return boolean
	 */
	public static synchronized boolean moveUO(String userid, String orgid) {
		// Rewrites orgid on the user's existing USER_ORG rows and leaves positions untouched,
		// unlike setUO. If the user has no row there, nothing is inserted.
		boolean b = true;
		try {
			DBOperator db = new DBOperator();
			String sql = "update " + TN + "user_org set orgid = " + orgid + " where userid = " +
					userid;
			b &= db.dataExec(sql);
			return b;
		}
		catch (Throwable e) {
			System.out.println(e);
			b = false;
		}
		return b;
	}

	/**
	 * 对userid进行修改
	 * 没有办法修改userid
	 * @return String
	 */
	public static String setUserInfo(UserContent uc) {
		// Updates every column except USERID. The duplicate checks skip rows whose USERID equals
		// uc's own, so keeping the same login or number is allowed. Returns 1 once the update call
		// completes and -10 on any error.
		DBOperator db = new DBOperator();
		Vector v = new Vector();
		HashtableExtend h = new HashtableExtend();
		String sql = "";
		String tstr = "";
		try {
			String userid = uc.getUSERID();
			String userno = uc.getUSERNO();
			String login = uc.getLOGIN();
			//检查登录名是否重复
			String birthstr = "";
			tstr = "SELECT USERID FROM " + TN + "USER_INFO WHERE LOGIN =?";
			v = db.dataSelect(tstr, new Object[]{login});
			// Any other user with this login returns -1 before USERNO is checked. For example, a
			// login held by user 5 blocks an edit of user 7, but not an edit of user 5.
			if (v.size() != 0) {
				for (int i = 0; i < v.size(); i++) {
					h = (HashtableExtend) v.get(i);
					tstr = h.getString("USERID");
					if (!tstr.equals(String.valueOf(userid))) {
						return "-1";
					}
				}
			}
			tstr = "SELECT USERID FROM " + TN + "USER_INFO WHERE USERNO =?";
			v = db.dataSelect(tstr, new Object[]{userno});
			if (v.size() != 0) {
				for (int i = 0; i < v.size(); i++) {
					h = (HashtableExtend) v.get(i);
					tstr = h.getString("USERID");
					if (!tstr.equals(String.valueOf(userid))) {
						return "-2";
					}
				}
			}
			String username = uc.getUSERNAME();
			// The password column is rewritten from uc.getPW(), encoded again here. uc must
			// therefore carry the plain password even when the password is not being changed.
			String pw = uc.getPW();
			pw = Security.makCaesarSecurity(pw);
			String sex = uc.getSEX();
			String birthday = uc.getBIRTHDAY();
			String nativeplace = uc.getNATIVEPLACE();
			String nation = uc.getNATION();
			String zjmm = uc.getZJMM();
			String headship = uc.getHEADSHIP();
			String distinction = uc.getDISTINCTION();
			String telephone = uc.getTELEPHONE();
			String fax = uc.getFAX();
			String email = uc.getEMAIL();
			String photo = uc.getPHOTO();
			String res = uc.getRES();
			String el = uc.getELOGIN();
			String ep = uc.getEP();
			String EXTEND1 = uc.getEXTEND1();
			String EXTEND2 = uc.getEXTEND2();
			String EXTEND3 = uc.getEXTEND3();
			String EXTEND4 = uc.getEXTEND4();
			String EXTEND5 = uc.getEXTEND5();
			String EXTEND6 = uc.getEXTEND6();

			if (Util.notBlank(birthday)) {
				birthstr = "TO_DATE(?,'yyyy-mm-dd')";
			} else {
				birthstr = "?";
			}

			sql = " UPDATE " + TN + "USER_INFO SET " +
					"USERNAME=?," +
					"userno=?," +
					"login=?," +
					"pw=?," +
					"sex=?," +
					"birthday=" + birthstr + ", " +
					"nativeplace=?," +
					"nation=?," +
					"zjmm=?," +
					"headship=?," +
					"distinction=?," +
					"telephone=?," +
					"fax=?," +
					"email=?," +
					"photo=?," +
					"res=?," +
					"elogin=?," +
					"ep=?," +
					"EXTEND1=?," +
					"EXTEND2=?," +
					"EXTEND3=?," +
					"EXTEND4=?," +
					"EXTEND5=?," +
					"EXTEND6=? " +
					"where userid=?";
			sql = Util.TransSql(sql, sql_type);
			// Parameter order follows the SET list, with userid last for the WHERE clause: 24
			// values to set plus the key.
			db.dataExec(sql, new Object[]{username, userno, login, pw, sex,
					Util.notBlank(birthday) ? birthday : null, nativeplace, nation, zjmm, headship, distinction,
					telephone, fax, email, photo, res, el, ep, EXTEND1, EXTEND2, EXTEND3, EXTEND4, EXTEND5, EXTEND6, userid});
			return "1";
		}
		catch (Throwable e) {
			System.out.println(e);
			return "-10";
		}
	}

	/**
	 * 对userid进行修改
	 * 没有办法修改userid
	 * @return String
	 */
	public static String setUserInfo2(UserContent uc) {
		DBOperator db = new DBOperator();
		Vector v = new Vector();
		HashtableExtend h = new HashtableExtend();
		String sql = "";
		String tstr = "";
		try {
			String userid = uc.getUSERID();
			String userno = uc.getUSERNO();
			String login = uc.getLOGIN();
			String username = uc.getUSERNAME();
			//检查用户名是否重复
			String birthstr = "";
			// Uniqueness here is checked on USERNAME (returning -1) and USERNO (returning -2), not
			// on login.
			tstr = "SELECT USERID FROM " + TN + "USER_INFO WHERE USERNAME = ?";
			v = db.dataSelect(tstr, new Object[]{username});
			if (v.size() != 0) {
				for (int i = 0; i < v.size(); i++) {
					h = (HashtableExtend) v.get(i);
					tstr = h.getString("USERID");
					if (!tstr.equals(String.valueOf(userid))) {
						return "-1";
					}
				}
			}
			tstr = "SELECT USERID FROM " + TN + "USER_INFO WHERE USERNO =?";
			v = db.dataSelect(tstr, new Object[]{userno});
			if (v.size() != 0) {
				for (int i = 0; i < v.size(); i++) {
					h = (HashtableExtend) v.get(i);
					tstr = h.getString("USERID");
					if (!tstr.equals(String.valueOf(userid))) {
						return "-2";
					}
				}
			}
			String pw = uc.getPW();
			pw = Security.makCaesarSecurity(pw);
			String sex = uc.getSEX();
			String birthday = uc.getBIRTHDAY();
			String nativeplace = uc.getNATIVEPLACE();
			String nation = uc.getNATION();
			String zjmm = uc.getZJMM();
			String headship = uc.getHEADSHIP();
			String distinction = uc.getDISTINCTION();
			String telephone = uc.getTELEPHONE();
			String fax = uc.getFAX();
			String email = uc.getEMAIL();
			String photo = uc.getPHOTO();
			String res = uc.getRES();
			String el = uc.getELOGIN();
			String ep = uc.getEP();
			String EXTEND1 = uc.getEXTEND1();
			String EXTEND2 = uc.getEXTEND2();
			String EXTEND3 = uc.getEXTEND3();
			String EXTEND4 = uc.getEXTEND4();
			String EXTEND5 = uc.getEXTEND5();
			String EXTEND6 = uc.getEXTEND6();

			if (Util.notBlank(birthday)) {
				birthstr = "TO_DATE(?,'yyyy-mm-dd')";
			} else {
				birthstr = "?";
			}

			sql = " UPDATE " + TN + "USER_INFO SET " +
					"USERNAME=?," +
					"userno=?," +
					"login=?," +
					"pw=?," +
					"sex=?," +
					"birthday=" + birthstr + ", " +
					"nativeplace=?," +
					"nation=?," +
					"zjmm=?," +
					"headship=?," +
					"distinction=?," +
					"telephone=?," +
					"fax=?," +
					"email=?," +
					"photo=?," +
					"res=?," +
					"elogin=?," +
					"ep=?," +
					"EXTEND1=?," +
					"EXTEND2=?," +
					"EXTEND3=?," +
					"EXTEND4=?," +
					"EXTEND5=?," +
					"EXTEND6=? " +
					"where userid=?";
			sql = Util.TransSql(sql, sql_type);
			db.dataExec(sql, new Object[]{username, userno, login, pw, sex,
					Util.notBlank(birthday) ? birthday : null, nativeplace, nation, zjmm, headship, distinction,
					telephone, fax, email, photo, res, el, ep, EXTEND1, EXTEND2, EXTEND3, EXTEND4, EXTEND5, EXTEND6, userid});
			return "1";
		}
		catch (Throwable e) {
			System.out.println(e);
			return "-10";
		}
	}

	/**
	 * 对userid进行修改
	 * 没有办法修改userid
	 * @return String
	 */
	public static String setUserInfo3(UserContent uc) {
		DBOperator db = new DBOperator();
		Vector v = new Vector();
		HashtableExtend h = new HashtableExtend();
		String sql = "";
		String tstr = "";
		try {
			String userid = uc.getUSERID();
			String userno = uc.getUSERNO();
			String login = uc.getLOGIN();

			//检查用户编号和登录名是否重复
			String birthstr = "";
			// USERNO is checked before login, so a clash on both returns -2.
			tstr = "SELECT USERID FROM " + TN + "USER_INFO WHERE USERNO =?";
			v = db.dataSelect(tstr, new Object[]{userno});
			if (v.size() != 0) {
				for (int i = 0; i < v.size(); i++) {
					h = (HashtableExtend) v.get(i);
					tstr = h.getString("USERID");
					if (!tstr.equals(String.valueOf(userid))) {
						return "-2";
					}
				}
			}
			tstr = "SELECT USERID FROM " + TN + "USER_INFO WHERE LOGIN =?";
			v = db.dataSelect(tstr, new Object[]{login});
			if (v.size() != 0) {
				for (int i = 0; i < v.size(); i++) {
					h = (HashtableExtend) v.get(i);
					tstr = h.getString("USERID");
					if (!tstr.equals(String.valueOf(userid))) {
						return "-1";
					}
				}
			}
			String username = uc.getUSERNAME();
			String pw = uc.getPW();
			pw = Security.makCaesarSecurity(pw);
			String sex = uc.getSEX();
			String birthday = uc.getBIRTHDAY();
			String nativeplace = uc.getNATIVEPLACE();
			String nation = uc.getNATION();
			String zjmm = uc.getZJMM();
			String headship = uc.getHEADSHIP();
			String distinction = uc.getDISTINCTION();
			String telephone = uc.getTELEPHONE();
			String fax = uc.getFAX();
			String email = uc.getEMAIL();
			String photo = uc.getPHOTO();
			String res = uc.getRES();
			String el = uc.getELOGIN();
			String ep = uc.getEP();
			String EXTEND1 = uc.getEXTEND1();
			String EXTEND2 = uc.getEXTEND2();
			String EXTEND3 = uc.getEXTEND3();
			String EXTEND4 = uc.getEXTEND4();
			String EXTEND5 = uc.getEXTEND5();
			String EXTEND6 = uc.getEXTEND6();

			if (Util.notBlank(birthday)) {
				birthstr = "TO_DATE(?,'yyyy-mm-dd')";
			} else {
				birthstr = "?";
			}

			sql = " UPDATE " + TN + "USER_INFO SET " +
					"USERNAME=?," +
					"userno=?," +
					"login=?," +
					"pw=?," +
					"sex=?," +
					"birthday=" + birthstr + ", " +
					"nativeplace=?," +
					"nation=?," +
					"zjmm=?," +
					"headship=?," +
					"distinction=?," +
					"telephone=?," +
					"fax=?," +
					"email=?," +
					"photo=?," +
					"res=?," +
					"elogin=?," +
					"ep=?," +
					"EXTEND1=?," +
					"EXTEND2=?," +
					"EXTEND3=?," +
					"EXTEND4=?," +
					"EXTEND5=?," +
					"EXTEND6=? " +
					"where userid=?";
			sql = Util.TransSql(sql, sql_type);
			db.dataExec(sql, new Object[]{username, userno, login, pw, sex,
					Util.notBlank(birthday) ? birthday : null, nativeplace, nation, zjmm, headship, distinction,
					telephone, fax, email, photo, res, el, ep, EXTEND1, EXTEND2, EXTEND3, EXTEND4, EXTEND5, EXTEND6, userid});

			// After the main update, every row sharing this login gets the same encoded password,
			// as in addUserInfo2.
			sql = " UPDATE " + TN + "USER_INFO SET " +
					"pw=? " +
					"where login=?";
			db.dataExec(sql, new Object[]{pw, login});
			return "1";
		}
		catch (Exception e1) {
			System.out.println(e1.getMessage());
			return "-10";
		}
		catch (Throwable e) {
			System.out.println(e);
			return "-10";
		}
	}

	/**
	 * 对userid进行修改权限设置
	 * @return Integer 1: 成功, -1: 失败
	 */
	public static synchronized Integer setUserPermissionInfo(Vector mp, String userid) {
		// Replaces the user's whole USER_PERMISSION set: it deletes all rows, then inserts one per
		// PermissionContent in mp. Returns -1 if any insert reports false or anything throws. An
		// empty mp leaves the user with no direct grants and returns 1.
		boolean flag = true;
		DBOperator db = new DBOperator();
		Vector v = new Vector();
		HashtableExtend h = new HashtableExtend();
		String sql = "";
		PermissionContent pc = new PermissionContent();
		try {
			//先删除
			String del = "";
			del = "DELETE FROM " + TN + "USER_PERMISSION WHERE USERID = " + userid;
			db.dataExec(del);    // false when the user had none: no failure
			//后修改
			for (int i = 0; i < mp.size(); i++) {
				pc = (PermissionContent) mp.get(i);
				String modelid = pc.getMODELID();
				String permissionid = pc.getPERMISSIONID();
				sql = "INSERT INTO " + TN + "USER_PERMISSION (USERID ,MODELID,PERMISSIONID) " +
						"VALUES (" + userid + ",'" + modelid + "','" + permissionid + "')";
				flag &= db.dataExec(sql);
			}
		}
		catch (Throwable e) {
			System.out.println(e);
			flag = false;
		}
		return new Integer(flag ? 1 : -1);
	}

	/**
	 * 对userid进行修改权限设置,包括子模块权限信息
	 * @return Integer 1: 成功, -1: 失败
	 */
	public static synchronized Integer setUserPermissionInfo(Vector mp, String userid, String modelid, boolean isShowSub) {
		// Deletes only the grants for modelid, plus those for its direct children when isShowSub
		// is set, then inserts each mp entry. Each entry must be a Vector of [model id, permission
		// id], and entries for other models are inserted without their old rows being cleared.
		boolean flag = true;
		DBOperator db = new DBOperator();
		Vector v = new Vector();
		HashtableExtend h = new HashtableExtend();
		String sql = "";
		try {
			String del = "";
			del = "DELETE FROM " + TN + "USER_PERMISSION WHERE USERID = " + userid +
					" and MODELID = '" +
					modelid + "'";
			db.dataExec(del);    // false when the user had none: no failure
			if (isShowSub) {
				ModelInfo lists = new ModelInfo();
				// Each child comes back as a Vector whose first element is the child model id,
				// which is used in the delete below.
				Vector children = lists.getDirectChild(modelid);
				for (int i = 0; i < children.size(); i++) {
					del = "DELETE FROM " + TN + "USER_PERMISSION WHERE USERID = " + userid +
							" and MODELID = '" +
							( (Vector) children.get(i)).get(0).toString() + "'";
					db.dataExec(del);
				}
			}
			for (int i = 0; i < mp.size(); i++) {
				Vector tv = (Vector) mp.get(i);
				String modelids = tv.get(0).toString();
				String permissionid = tv.get(1).toString();
				System.out.println("PermissionID " + i + " " + permissionid);
				sql = "INSERT INTO " + TN + "USER_PERMISSION (USERID ,MODELID,PERMISSIONID) " +
						"VALUES (" + userid + ",'" + modelids + "','" + permissionid + "')";
				flag &= db.dataExec(sql);
			}
		}
		catch (Throwable e) {
			System.out.println(e);
			flag = false;
		}
		return new Integer(flag ? 1 : -1);
	}

	/**
	 * 设置用户的管理权限
	 */
	public static synchronized void setUserAdminPermission(List mp, String userid,
			String modelid, boolean incSub) {
		// Same replace-by-model scheme as above, applied to USER_PERMISSION_ADMIN, with mp entries
		// as Lists of two Strings. Nothing is returned: insert results are ignored and errors are
		// only printed.
		try {
			DBOperator db = new DBOperator();
			String sql = "DELETE FROM " + TN + "USER_PERMISSION_ADMIN WHERE USERID = " +
					userid + " and MODELID = '" + modelid + "'";
			db.dataExec(sql);

			if (incSub) {
				ModelInfo lists = new ModelInfo();
				List children = lists.getDirectChild(modelid);
				for (int i = 0; i < children.size(); i++) {
					sql = "DELETE FROM " + TN + "USER_PERMISSION_ADMIN WHERE USERID = " +
							userid + " and MODELID = '" + ( (List) children.get(i)).get(0).toString() +
							"'";
					db.dataExec(sql);
				}
			}
			for (int i = 0; i < mp.size(); i++) {
				List tv = (List) mp.get(i);
				String modelids = (String) tv.get(0);
				String permissionid = (String) tv.get(1);
				System.out.println("PermissionID " + i + " " + permissionid);
				sql = "INSERT INTO " + TN + "USER_PERMISSION_ADMIN (USERID ,MODELID,PERMISSIONID) " +
						"VALUES (" + userid + ",'" + modelids + "','" + permissionid + "')";
				db.dataExec(sql);
			}
		}
		catch (Throwable e) {
			System.out.println(e);
		}
	}

	/**
	 *
	 * @param role Vector
	 * @return Integer 1: 成功, -1: 失败
	 */
	public static synchronized Integer setUserRoleInfo(Vector role, String userid) {
		// Each element of role is a role id String inserted unquoted, so it must be numeric text.
		// Every existing role link is removed before the inserts.
		boolean flag = true;
		DBOperator db = new DBOperator();
		try {
			String del = "";
			del = "DELETE FROM " + TN + "USER_ROLE WHERE USERID = " + userid;
			db.dataExec(del);    // false when the user had none: no failure
			String sql = "";

			for (int i = 0; i < role.size(); i++) {
				String roleid = (String) role.get(i);
				sql = "INSERT INTO " + TN + "USER_ROLE (USERID ,ROLEID) " +
						"VALUES (" + userid + "," + roleid + ")";
				System.out.println("sql============" + sql);
				flag &= db.dataExec(sql);
			}
		}
		catch (Throwable e) {
			System.out.println(e);
			flag = false;
		}
		return new Integer(flag ? 1 : -1);
	}

	/**
	 * 获取一个机构指定角色的所有用户
	 * @param orgid String
	 * @param roleids Vector 角色id集合
	 * @return Vector
	 */
	public static Vector getOrgRoleUsers(String orgid, Vector roleids) {
		// roleids.toString() gives text like [3, 8], and stripping the brackets leaves 3, 8 for
		// the IN list. Only users linked to orgid in USER_ORG who also hold one of those roles are
		// returned.
		String sql =
				"SELECT USER_INFO.* FROM " +
				TN +
				"USER_INFO " +
				"WHERE USERID IN(SELECT USER_ORG.USERID FROM USER_ORG,USER_ROLE WHERE USER_ORG.ORGID=" +
				orgid +
				" AND USER_ROLE.ROLEID IN(" +
				roleids.toString().replaceAll("[\\[\\]]", "") +
				") AND USER_ROLE.USERID=USER_ORG.USERID)";
		String sql2 =
				"SELECT USER_INFO.* FROM " + TN + "USER_INFO," +
				TN + "USER_ORG," + TN +
				"USER_ROLE WHERE USER_INFO.USERID=USER_ORG.USERID AND USER_INFO.USERID=USER_ROLE.USERID AND USER_ORG.ORGID=" +
				orgid +
				"AND USER_ROLE.ROLEID IN(" +
				roleids + ")";
		try {
			DBOperator db = new DBOperator();
			Vector v = db.dataSelect(sql);
			Vector v1 = new Vector();
			v.trimToSize();
			HashtableExtend h = new HashtableExtend();
			for (int i = 0; i < v.size(); i++) {
				h = (HashtableExtend) v.get(i);
				UserContent uc = new UserContent();
				uc.setSelf(h);
				v1.add(uc);
			}
			v1.trimToSize();
			return v1;
		}
		catch (Exception e) {
			e.printStackTrace();
			return new Vector();
		}
	}

	/**
	 * 显示所有人员信息
	 * @return Vector
	 */
    public static Vector getAllUserInfo()
    {
        String sSql = "";
        Vector vUser = new Vector();
        try
        {
            // Both branches outer-join, so users without an org still appear with a null orgname:
            // MySQL uses LEFT JOIN and Oracle uses the (+) marker. A user linked to two orgs
            // appears once per org. Rows are returned raw, not wrapped in UserContent.
            if (User.sql_type==4){//mysql
				sSql += "SELECT DISTINCT user_info.userid,user_info.login,user_info.username,";
				sSql += "user_info.userno,user_info.headship,org_info.orgname from "+TN+" USER_INFO left join ";
				sSql +=TN+" user_org on user_info.userid=user_org.userid";
				sSql +=" left join "+TN+" org_info on user_org.orgid=org_info.orgid ";
				sSql += " ORDER BY USER_INFO.login";
			}else {//oracle
				sSql += "SELECT DISTINCT user_info.userid,user_info.login,user_info.username,";
				sSql += "user_info.userno,user_info.headship,org_info.orgname from "+TN+" USER_INFO,";
				sSql +=TN+" ORG_INFO,"+TN+" USER_ORG where USER_INFO.userid=USER_ORG.userid(+) ";
				sSql +=" AND USER_ORG.orgid=ORG_INFO.orgid(+)";
				sSql += " ORDER BY USER_INFO.login";
			}
            System.out.println("sql===============" + sSql);
            DBOperator db = new DBOperator();
            vUser = db.dataSelect(sSql);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println(e.toString());
        }

        return vUser;
    }

    /**
     * 根据条件查询用户
     * @param vCondition Vector req.getsetAttribute获得的值
     * @return Vector
     */
    public static Vector getUserInfoByCondition(Vector vCondition)
    {
        Vector vUser = new Vector();

        // vCondition must hold four Strings in this order: name, number, id and org id. A null or
        // empty entry skips that filter.
        String squery_username = (String) vCondition.elementAt(0);
        String squery_userno = (String) vCondition.elementAt(1);
        String squery_userid = (String) vCondition.elementAt(2);
        String squery_orgid = (String) vCondition.elementAt(3);


        String sSql = "";
        Vector vParam = new Vector();
        try
        {
            if (User.sql_type==4){//mysql
				sSql += "SELECT DISTINCT user_info.userid,user_info.login,user_info.username,";
				sSql += "user_info.userno,user_info.headship,org_info.orgname from "+TN+" USER_INFO left join ";
				sSql +=TN+" user_org on user_info.userid=user_org.userid";
				// The where 1=1 clause lets each optional filter start with AND. Name and number
				// are substring matches, while id and org are exact matches.
				sSql +=" left join "+TN+" org_info on user_org.orgid=org_info.orgid where 1=1";
				//根据用户名条件
				if (squery_username != null && ! squery_username.equals(""))
				{
					sSql += " AND USER_INFO.username LIKE ?";
					vParam.add("%" + squery_username + "%");
				}
				//根据用户编号条件
				if (squery_userno != null && ! squery_userno.equals(""))
				{
					sSql += " AND USER_INFO.userno LIKE ?";
					vParam.add("%" + squery_userno + "%");
				}
				//根据用户ID
				if (squery_userid != null && ! squery_userid.equals(""))
				{
					sSql += " AND USER_INFO.userid=?";
					vParam.add(squery_userid);
				}
				//根据orgid
				if (squery_orgid != null && ! squery_orgid.equals(""))
				{
					sSql += " AND USER_ORG.orgid=?";
					vParam.add(squery_orgid);
				}
				sSql += " ORDER BY USER_INFO.login";

            }else{//oracle
				sSql += "SELECT DISTINCT user_info.userid,user_info.login,user_info.username,";
				sSql += "user_info.userno,user_info.headship,org_info.orgname from "+TN+" USER_INFO,";
				// The Oracle branch uses plain joins, so users without an org are left out here.
				// The MySQL branch keeps them unless an org filter is given.
				sSql +=TN+" ORG_INFO,"+TN+" USER_ORG where USER_INFO.userid=USER_ORG.userid ";
				sSql +=" AND USER_ORG.orgid=ORG_INFO.orgid";
				//根据用户名条件
				if (squery_username != null && ! squery_username.equals(""))
				{
					sSql += " AND USER_INFO.username LIKE ?";
					vParam.add("%" + squery_username + "%");
				}
				//根据用户编号条件
				if (squery_userno != null && ! squery_userno.equals(""))
				{
					sSql += " AND USER_INFO.userno LIKE ?";
					vParam.add("%" + squery_userno + "%");
				}
				//根据用户ID
				if (squery_userid != null && ! squery_userid.equals(""))
				{
					sSql += " AND USER_INFO.userid=?";
					vParam.add(squery_userid);
				}
				//根据orgid
				if (squery_orgid != null && ! squery_orgid.equals(""))
				{
					sSql += " AND USER_ORG.orgid=?";
					vParam.add(squery_orgid);
				}
				sSql += " ORDER BY USER_INFO.login";
			}
            System.out.println("sql===============" + sSql);
            DBOperator db = new DBOperator();
            vUser = db.dataSelect(sSql, vParam.toArray());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println(e.toString());
        }

        return vUser;
    }
    
    /**
     * 查询指定机构角色岗位的下的用户
     * @param orgid 为null或空表示所有机构
     * @param nameorlogin 姓名或登录名关键字
     * @param roleid 为null或空表示不考虑角色条件，否则需有该角色
     * @param posid 为null或空表示不考虑岗位条件
     * @param recursive 是否考虑子机构下用户
     * @return
     */
    public static List findUsers(String orgid, String nameorlogin,
			String roleid, String posid, boolean recursive) {
    	// An empty or null keyword returns an empty list rather than every user.
    	if (nameorlogin==null || nameorlogin.equals("")){
    		return new ArrayList();
    	}
    	
    	String sql = null;
    	Vector params = new Vector();
    	if (orgid!=null && !orgid.equals("")){
    		recursive = false;
    		if (recursive){
    			sql = "select u.* from user_info u,user_org_position uop where (u.login like ? or u.username like ?) and u.userid=uop.userid and uop.orgid=?";
    			params.add("%"+nameorlogin+"%");
    			params.add("%"+nameorlogin+"%");
    			params.add(orgid);
    			if (posid!=null && !"".equals(posid)){
    				sql+= " and uop.posid=?";
    				params.add(posid);
    			}
    		}
    		else{
    			//按机构extend2前缀匹配，包含子机构
    			OrgContent org = new OrgContent(orgid);
    			sql = "select u.* from user_info u,user_org_position uop,org_info o where (u.login like ? or u.username like ?) and u.userid=uop.userid and uop.orgid=o.orgid and o.extend2 like ?";
    			params.add("%"+nameorlogin+"%");
    			params.add("%"+nameorlogin+"%");
    			params.add(org.getEXTEND2()+"%");
    			if (posid!=null && !"".equals(posid)){
    				sql+= " and uop.posid=?";
    				params.add(posid);
    			}
    		}
    	}
    	else{
        	// Without an org, all users are searched. A posid limits them to users holding that
        	// position in any org.
        	sql = "select u.* from user_info u where (u.login like ? or u.username like ?)";
        	params.add("%"+nameorlogin+"%");
        	params.add("%"+nameorlogin+"%");
        	if (posid!=null && !"".equals(posid)){
            	sql+= " and u.userid in (select userid from user_org_position where posid=?)";
            	params.add(posid);
        	}
    	}
        
        // The role filter is appended last in every branch, after the position filter, so params
        // stays in placeholder order.
        if (roleid!=null && !"".equals(roleid)){
        	sql+= " and u.userid in (select userid from user_role where roleid=?)";
        	params.add(roleid);
        }
        
        DBOperator db = new DBOperator();
		List v = db.dataSelect(sql, params.toArray());
		List userlst = new ArrayList();
		
		for (int i=0;i<v.size();i++){
			userlst.add(new UserContent((HashtableExtend) v.get(i)));
		}
		
		return userlst;
    	
    }

    /**
     * vUserLog holds userid, login, login time and IP as Strings. The id goes through
     * Integer.parseInt, so a non-numeric id throws NumberFormatException before any SQL runs; the
     * other three values are bound.
     */
    public static boolean addUserLog(Vector vUserLog)
    {
        boolean bSuccess = false;
        String sUserId = (String) vUserLog.elementAt(0);
        String sLogin = (String) vUserLog.elementAt(1);
        String sLoginTime = (String) vUserLog.elementAt(2);
        String sLoginIp = (String) vUserLog.elementAt(3);

        String sSql = "INSERT INTO " + TN + " USER_LOG(userid,login,logintime,loginip) VALUES";
        sSql += "(" + Integer.parseInt(sUserId) + ",?,?,?)";
        System.out.println("sql============" + sSql);
        DBOperator db = new DBOperator();
        bSuccess = db.dataExec(sSql, new Object[]{sLogin, sLoginTime, sLoginIp});

        return bSuccess;
    }

    /**
     * Finds the session row by user id and the exact logintime text stored by addUserLog, and sets
     * its logout time.
     */
    public static boolean updateUserLog(String slogoutime, String userid, String slogintime)
    {
        boolean bSuccess = false;

        String sSql = "UPDATE " + TN + " USER_LOG SET logouttime=? WHERE userid=" + Integer.parseInt(userid) +
                " AND logintime=?";
        System.out.println("sql============" + sSql);
        DBOperator db = new DBOperator();
        bSuccess = db.dataExec(sSql, new Object[]{slogoutime, slogintime});

        return bSuccess;
    }

    /**
     * Returns all log rows ordered by LOGINTIME descending, as raw rows.
     */
    public static Vector selectAllUserLog()
    {
        Vector vUserLog = new Vector();

        String sSql = "SELECT * FROM " + TN + " USER_LOG ORDER BY LOGINTIME DESC";
        System.out.println("sql============" + sSql);
        DBOperator db = new DBOperator();
        vUserLog = db.dataSelect(sSql);

        return vUserLog;
    }

    /**
     * Neither argument may be null, and an empty string turns that filter off. sLoginTime is a
     * prefix match, so a date part alone selects every login on that day.
     */
    public static Vector selectUserLog(String sLogin, String sLoginTime)
    {
        Vector vUserLog = new Vector();

        String sWhere = "";
        Vector vParam = new Vector();
        if (!sLogin.equals(""))
        {
            sWhere += " AND login=?";
            vParam.add(sLogin);
        }

        if (!sLoginTime.equals(""))
        {
            sWhere += " AND logintime like ?";
            vParam.add(sLoginTime + "%");
        }

        String sSql = "SELECT * FROM " + TN + " USER_LOG WHERE 1=1 " + sWhere + " ORDER BY LOGINTIME DESC";
        System.out.println("sql============" + sSql);
        DBOperator db = new DBOperator();
        vUserLog = db.dataSelect(sSql, vParam.toArray());

        return vUserLog;
    }

    /**
     * Removes every USER_LOG row, with no filter.
     */
    public static boolean deleteAllUserLog()
    {
        boolean bSuccess = false;

        String sSql = "DELETE FROM " + TN + " user_log";

        DBOperator db = new DBOperator();
        bSuccess = db.dataExec(sSql);

        return bSuccess;
    }

    /**
     * 取用户可设置的角色列表
     * @param userid String
     * @return Vector
     */
    public static Vector getUserOwnRoleList(String userid)
    {

		// When Org.isHierarchicalManage is false, every role can be set, and Role.getRINTable
		// supplies the full list.
		if(!Org.isHierarchicalManage()){ //非分级授权，返回所有角色
			return Role.getRINTable();
		}
    	
        // Returns the roles the user owns plus the roles with no owner. UNION drops any row that
        // appears in both.
        String sql = "select * from " + TN + "role_info where roleowner=" + userid +
                " union select * from " + TN + "role_info where roleowner is null";
        try
        {
            DBOperator db = new DBOperator();
            Vector v = db.dataSelect(sql);
            Vector v1 = new Vector();
            v.trimToSize();
            for (int i = 0; i < v.size(); i++)
            {
                HashtableExtend h = (HashtableExtend) v.get(i);
                RoleContent rc = new RoleContent(h);
                v1.add(rc);
            }
            v1.trimToSize();
            return v1;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return new Vector();
        }
    }

	/**
	 * 获取用户的管理角色（USER_ROLE_ADMIN中设置的角色）
	 * @param userid
	 * @return Vector
	 */
	public static Vector getUserAdminRoleList(String userid) {

		// Reads the roles listed for the user in USER_ROLE_ADMIN, which is separate from the roles
		// the user holds in USER_ROLE.
		String sql = "select * from " + TN +
				"role_info where roleid in " +
				"(select roleid from " + TN +
				"user_role_admin where userid = " +
				userid +
				")";
		try {
			DBOperator db = new DBOperator();
			Vector v = db.dataSelect(sql);
			Vector v1 = new Vector();
			v.trimToSize();
			for (int i = 0; i < v.size(); i++) {
				HashtableExtend h = (HashtableExtend) v.get(i);
				RoleContent rc = new RoleContent(h);
				v1.add(rc);
			}
			v1.trimToSize();
			return v1;
		} catch (Exception e) {
			e.printStackTrace();
			return new Vector();
		}
	}

	/**
	 * 判断用户是否为机构负责人
	 * @param userid
	 * @return boolean
	 */
	public static boolean isOrgPrincipal(String userid) {
		// Returns true when at least one org names this user as principal. A query error is
		// printed and gives false.
		String sql = "select 1 from " +
				TN + "org_info where principal = ?";
		try {
			Vector v = new DBOperator().dataSelect(sql, new Object[]{userid});
			return !v.isEmpty();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
    }
    
	/**
	 * 取用户的管理机构内以及子机构的负责人列表（不包括自己）。
	 * @param userid
	 * @return List
	 */
	public static List getUserAdminOrgPrincipalList(String userid) {
		// Walks the orgs that Org.getAllSubOrgList returns and loads each principal, skipping the
		// caller. De-duplication uses contains, so it relies on UserContent.equals.
		List orglst = Org.getAllSubOrgList(null, userid, false);

		List puserlst = new ArrayList();
		for (int i = 0; i < orglst.size(); i++) {
			OrgContent org = (OrgContent) orglst.get(i);
			String puserid = org.getPRINCIPAL();
			if (puserid != null && !"".equals(puserid)) {
				UserContent puc = User.getUserInfo(puserid);
				if (!puserlst.contains(puc) && !puc.getUSERID().equals(userid))
					puserlst.add(puc);
			}
		}
		return puserlst;
    }
    
	/**
	 * 取用户的负责机构列表。	 
	 * @param userid
	 * @return List
	 */
	public static List getUserAdminOrgList(String userid) {
		// Returns the orgs whose PRINCIPAL is this user, one OrgContent per row, or an empty list
		// when none match.
		String sql = "SELECT * FROM " + TN + "ORG_INFO WHERE PRINCIPAL="
				+ userid;
		List lst = new DBOperator().dataSelect(sql);
		
		List orglst = new Vector();
		for (int i = 0; i < lst.size(); i++) {
			HashtableExtend h = (HashtableExtend) lst.get(i);
			OrgContent oc = new OrgContent(h);
			orglst.add(oc);
		}
		return orglst;
	}

	static String updateUserPw(String sUserId,String sOldPw, String sNewPw){
		String sReturn = "";
		// The old password is matched by comparing its encoding with PW inside the query, rather
		// than by comparing digests as chgPassword does.
		sOldPw=Security.makCaesarSecurity(sOldPw);
    	String sSql="select userid from user_info where pw='"+sOldPw+"' and userid="+sUserId;
    	
    	DBOperator db = new DBOperator();
    	Vector vVec = db.dataSelect(sSql);
    	if(vVec.size()==0){
    		sReturn = "2";//原旧密码有误
    	}else{
    		sNewPw=Security.makCaesarSecurity(sNewPw);
    		String sSql1="update user_info set pw='"+sNewPw+"' where userid="+sUserId;
    		DBOperator db1 = new DBOperator();
    		boolean bSuccess = db1.dataExec(sSql1);
    		if (bSuccess) {
				sReturn =  "0";//更改密码成功
			}
			else {
				sReturn =  "1";//更改密码失败
			}
	  	}
		return sReturn;
	}

}
