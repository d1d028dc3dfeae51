import com.telsatix.dbpool.DBOperator;
import com.telsatix.user.User;
import com.telsatix.user.Util;

/**
 * Example caller of Util.initiator(): its dbpool.properties, first on the class path, puts the
 * UROP layer's connection on an in-memory H2 database in Oracle mode, Oracle's replacement here.
 */
public class Initiator {

	/**
	 * Order matters: initiator runs first, so the selects below show the rows it left in the
	 * database that dbpool.properties points at.
	 */
	public static void main(String[] args) {
		System.out.println("initiator: " + Util.initiator());
		DBOperator db = new DBOperator();
		System.out.println("orgs: " + db.dataSelect("SELECT ORGID, ORGNO, ORGNAME, SUPERIORORG FROM ORG_INFO"));
		System.out.println("users: " + db.dataSelect("SELECT USERID, LOGIN, USERNAME, USERNO FROM USER_INFO"));
		System.out.println("user orgs: " + db.dataSelect("SELECT USERID, ORGID FROM USER_ORG"));
		System.out.println("user permissions: " + db.dataSelect("SELECT COUNT(*) AS N FROM USER_PERMISSION"));
		// This goes through User.checkLP rather than a select, so it shows whether the admin login
		// works against those rows.
		System.out.println("admin login: " + User.checkLP("admin", "admin"));
	}
}
