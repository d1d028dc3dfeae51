/*
 * Exercises the UROPManage facade, with some calls into OrgManager, Org and User, over the urop
 * tables for organisations, users, roles, permissions and user logs. Records travel as Vectors: an
 * org is a list of fourteen fields and a user one of twenty-four. Many calls answer Integer codes:
 * 1 for success, -1 or -2 for refusals and -10 when no org fits. The rows set up before each test
 * give an org, its virtual sub-org, two users, one role and one model with two permissions. The
 * cleanup deletes ids from 9000 up, org 198 and the t-m model's grants.
 */
package com.telsatix.user;

import static org.junit.Assert.*;

import com.telsatix.dbpool.DBOperator;
import com.telsatix.dbpool.HashtableExtend;

import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The UROPManage facade on database urop. Rows: org 9001 (principal user 9001) with sub-org
 * 900101 (virtual), user 9001 in 9001, user 9002 in 900101 holding role 9001, model t-m.
 */
public class UROPManageTest {

	private final UROPManage u = new UROPManage();
	private final DBOperator db = new DBOperator();

	/**
	 * Builds a Vector from its arguments; nested calls give the vector-of-vectors form that the
	 * permission setters take.
	 */
	static Vector v(Object... o) {
		return new Vector(Arrays.asList(o));
	}

	@Before
	public void rows() {
		// Clearing first removes rows an aborted earlier run may have left, so the fixed ids can
		// be inserted again.
		clean();
		// The extend2 values are the orgs' inner numbers; the sub-org's number extends its
		// parent's 0199.
		db.dataExec(new String[] {
				"insert into org_info (orgid,orgno,orgname,superiororg,principal,extend2) values (9001,'t1','T-A','1','9001','0199')",
				"insert into org_info (orgid,orgno,orgname,superiororg,virflg,extend2) values (900101,'t2','T-B','9001','1','019901')",
				"insert into user_info (userid,username,userno,login,pw,sex) values (9001,'T-u1','t1','t-u1','sz4','m')",
				"insert into user_info (userid,username,userno,login,pw,sex) values (9002,'T-u2','t2','t-u2','sz5','m')",
				"insert into user_org values (9001,9001)", "insert into user_org values (9002,900101)",
				"insert into role_info (roleid,roleno,rolename) values (9001,'t','T-R')", "insert into user_role values (9002,9001)",
				"insert into model_permission (modelid,permissionid,modelname,permissionname) values ('t-m','p1','M','P1')",
				"insert into model_permission (modelid,permissionid,modelname,permissionname) values ('t-m','p2','M','P2')"});
	}

	@After
	public void clean() {
		db.dataExec(new String[] {"delete from org_info where orgid>=9000 or orgid=198", "delete from user_info where userid>=9000",
				"delete from role_info where roleid>=9000", "delete from user_org where userid>=9000",
				"delete from user_role where userid>=9000", "delete from org_position where orgid>=9000",
				"delete from user_org_position where userid>=9000", "delete from model_permission where modelid='t-m'",
				"delete from user_permission where modelid='t-m'", "delete from role_permission where modelid='t-m'",
				"delete from org_permission where modelid='t-m'", "delete from user_log where userid>=9000"});
	}

	@Test
	public void loginAndPermissionCache() {
		// checkLP answers the user id on a match, and -1 for a wrong password, a null password or
		// an unknown login.
		assertEquals(Integer.valueOf(0), u.checkLP("admin", "admin"));
		assertEquals(Integer.valueOf(-1), u.checkLP("t-u1", "pw2"));
		assertEquals(Integer.valueOf(-1), u.checkLP("t-u1", null));
		assertEquals(Integer.valueOf(-1), u.checkLP("nobody", "pw1"));
		// Replacing the user's permissions with one entry succeeds even though the user held none.
		assertEquals(Integer.valueOf(1), u.setUserPermissionInfo(v(v("t-m", "p1")), 9001));   // none to replace is no failure
		assertTrue(u.setRolePermissionInfo(v(v("t-m", "p2")), "9001"));
		assertEquals(Integer.valueOf(9001), u.checkLP("t-u1", "pw1"));
		assertEquals(Integer.valueOf(9002), u.checkLP("t-u2", "pw2"));
		assertTrue(u.checkUP(9001, "t-m", "p1").booleanValue());
		assertFalse(u.checkUP(9001, "t-m", "p2").booleanValue());
		// User 9002 holds no direct grant and gains p2 only through role 9001. User 0 passes any
		// check, even for a permission that does not exist.
		assertTrue(u.checkUP(9002, "t-m", "p2").booleanValue());    // through role 9001
		assertTrue(u.checkUP(0, "t-m", "p9").booleanValue());       // the super user
		assertTrue(u.checkUP("9002", "t-m", "p2").booleanValue());
		assertEquals(1, u.getUserContents("t-u2", "pw2").size());
		// updateUserPw answers "0" on success, and checkLP accepts the new password afterwards.
		assertEquals("0", u.updateUserPw("9002", "pw2", "new9"));
		assertEquals(Integer.valueOf(9002), u.checkLP("t-u2", "new9"));
		// The second entry's model id is 54 characters long, and the batch as a whole answers -1.
		assertEquals(Integer.valueOf(-1), u.setUserPermissionInfo(v(v("t-m", "p1"), v("t-m-" + "x".repeat(50), "p2")), 9001));
		assertEquals(Integer.valueOf(-1), u.setUserRoleInfo(v("9001", ""), "9002"));   // a blank role id
	}

	@Test
	public void orgsRolesUsersThroughVectors() {
		db.dataExec("insert into org_info (orgid,orgno,orgname,superiororg,extend2) values (990001,'t9','T-Z','1','0198')");
		// Index 0 is the name, index 2 the parent and index 3 the principal. Index 9, the inner
		// number, is left blank for addOrgInfo to fill.
		Vector org = v("T-C", "t3", "9001", "", "tel", "fax", "addr", "0", "e1", "", "e3", "e4", "e5", "e6");
		assertEquals(Integer.valueOf(1), u.addOrgInfo(org));
		// The second row listed for parent 9001, after the existing 900101, is the new org; its
		// first field is the id.
		String orgid = (String) ((Vector) u.getOINTable("9001").get(1)).get(0);
		// The count includes 9001 itself, so it grows from two to three with the new org.
		assertEquals(3, u.getAllSon("9001").size());           // found under its parent
		Vector got = (Vector) u.getOrgInfo(orgid).get(0);
		// Parent 9001's inner number is 0199 and its existing child has 019901, so the next child
		// gets 019902.
		org.set(9, "019902");                                  // the inner number under 0199
		assertEquals(org, got);
		got.set(0, "T-D");
		got.set(3, "9002");                                    // a principal holds the admin role (0) ...
		assertEquals(Integer.valueOf(1), u.setOrgInfo(got, Long.parseLong(orgid)));
		assertEquals(got, u.getOrgInfo(orgid).get(0));
		assertEquals(1, db.dataSelect("select 1 from user_role where userid=9002 and roleid=0").size());
		got.set(3, "");                                        // ... until no org names him
		assertEquals(Integer.valueOf(1), u.setOrgInfo(got, Long.parseLong(orgid)));
		assertEquals(0, db.dataSelect("select 1 from user_role where userid=9002 and roleid=0").size());

		Integer roleid = u.addRoleInfo(v("T-R2", "r2", "ex", ""));
		// getRoleInfo answers one row: the id as text, followed by the four fields given to
		// addRoleInfo.
		assertEquals(v(v(roleid.toString(), "T-R2", "r2", "ex", "")), u.getRoleInfo(roleid.intValue()));
		assertEquals(Integer.valueOf(1), u.setRoleInfo(v("T-R3", "r3", "ex", ""), roleid.intValue()));
		assertEquals("T-R3", u.getRoleName(roleid.toString()));

		// The first six fields are name, number, login, password, sex and birthday; x1 sits at
		// index 18 and x6 at index 23.
		Integer userid = u.addUserInfo(v("T-u3", "t3", "t-u3", "pw3", "f", "1990-01-02", "", "", "", "", "", "", "",
				"", "", "", "", "", "x1", "", "", "", "", "x6"));
		Vector user = u.getUserInfo(userid.intValue());
		// The password reads back as Security.makCaesarSecurity makes it, and the birthday as
		// timestamp text with a zero time, while the stored column holds the date.
		assertEquals(v("T-u3", "t3", "t-u3", Security.makCaesarSecurity("pw3"), "f", "1990-01-02 00:00:00.0"), new Vector(user.subList(0, 6)));
		HashtableExtend row = (HashtableExtend) db.dataSelect("select birthday from user_info where userid=" + userid).get(0);
		assertEquals(java.sql.Date.valueOf("1990-01-02"), row.getDate("BIRTHDAY"));
		// The read-back vector has two more fields in front of the extra ones, so input indexes 18
		// and 23 appear at 20 and 25.
		assertEquals("x1", user.get(20));
		assertEquals("x6", user.get(25));
		assertTrue(u.setUO(userid.intValue(), Long.parseLong(orgid)));
		assertEquals(orgid, u.getUserOrgId(userid.toString()));
		// Ids come wrapped in commas, as in ,9001,9002, so searching for ,id, matches whole ids
		// only.
		assertTrue(u.getOrgAllUserIds("9001").contains("," + userid + ","));
		// delOrg refuses with -2 while the org has a member and with -1 while it has sub-orgs.
		// Once the user is gone it answers 1, and the org's content then has no id.
		assertEquals(Integer.valueOf(-2), u.delOrg(Long.parseLong(orgid)));    // has a member
		assertEquals(Integer.valueOf(-1), u.delOrg(9001));                     // has sub-orgs
		assertEquals(Integer.valueOf(1), u.delUser(userid.intValue()));
		assertEquals(Integer.valueOf(1), u.delRole(roleid.intValue()));
		assertEquals(Integer.valueOf(1), u.delOrg(Long.parseLong(orgid)));
		assertNull(new OrgContent(orgid).getORGID());
	}

	@Test
	public void namesWithApostrophes() {
		// Apostrophes in every text field must survive add, set, search and login.
		Integer roleid = u.addRoleInfo(v("T-O'R", "r'", "e'x", ""));
		assertEquals("T-O'R", u.getRoleName(roleid.toString()));
		assertEquals(Integer.valueOf(1), u.setRoleInfo(v("T-O'S", "r'", "e'x", ""), roleid.intValue()));
		assertEquals("T-O'S", u.getRoleName(roleid.toString()));

		Vector user = v("T-O'u", "t'4", "t-o'u", "pw4", "f", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
		Integer userid = u.addUserInfo(user);
		assertEquals("t-o'u", u.getUserInfo(userid.intValue()).get(2));
		user.set(0, "T-O'v");
		assertEquals(Integer.valueOf(1), u.setUserInfo(user, userid.intValue()));
		// The name condition matches part of a name, here O'v inside T-O'v.
		assertEquals("T-O'v", ((HashtableExtend) u.getUserInfoByCondition(v("O'v", "t'4", "", "")).get(0)).getString("USERNAME"));
		assertEquals(userid.toString(), ((UserContent) User.findUsers(null, "o'u", null, null, false).get(0)).getUSERID());
		// After the change, the new password with its apostrophe logs in.
		u.changePassword(v(userid.toString(), "pw4", "p'w4"));
		assertEquals(userid, u.checkLP("t-o'u", "p'w4"));
		// Runs the second and third add and set forms through the same checks.
		for (int i = 2; i <= 3; i++) {                                   // the other add and set forms
			Vector other = v("T-O'w" + i, "t'w" + i, "t-o'w" + i, "pw", "f", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
			Integer id = i == 2 ? u.addUserInfo2(other) : u.addUserInfo3(other);
			other.set(0, "T-O'x" + i);
			assertEquals(Integer.valueOf(1), i == 2 ? u.setUserInfo2(other, id.intValue()) : u.setUserInfo3(other, id.intValue()));
			assertEquals(id, u.checkLP("t-o'w" + i, "pw"));
			assertEquals("T-O'x" + i, u.getUserInfo(id.intValue()).get(0));
		}
		assertTrue(u.addUserLog(v(userid.toString(), "t-o'u", "2024-01-02 10:00", "127.0.0.1")));
		// The log row is found by login and a date prefix.
		assertEquals(userid.toString(), ((java.util.Map) u.selectUserLog("t-o'u", "2024-01-02").get(0)).get("USERID"));
	}

	@Test
	public void whoHoldsAPermission() {
		// User 9001 and role 9001 get p1, and the virtual sub-org 900101 gets p2.
		u.setPermissionUserInfo(v("9001"), "t-m", "p1");
		assertTrue(u.setPermissionRoleInfo(v("9001"), "t-m", "p1"));
		u.setPermissionOrgInfo(v("900101"), "t-m", "p2");
		assertEquals("9001", ((Vector) u.getPermissionUserInfo("t-m", "p1").get(0)).get(0));
		assertEquals("9001", ((Vector) u.getPermissionRoleInfo("t-m", "p1").get(0)).get(0));
		assertEquals("900101", ((Vector) u.getPermissionOrgInfo("t-m", "p2").get(0)).get(0));
		// 900101 is the virtual org; it is listed under 1 and not under 0.
		assertEquals(1, u.getPermissionOrgInfo("t-m", "p2", "1").size());
		assertEquals(0, u.getPermissionOrgInfo("t-m", "p2", "0").size());
		// p1 reaches user 9001 directly and user 9002 through role 9001.
		assertEquals(2, u.getOPAllUser("t-m", "p1").size());                  // direct and by role
		// Org grants reach the users of the named org's subtree, so 9002 in 900101 is found under
		// 9001. Nothing is found under 9002, since no org has that id.
		assertEquals("9002", ((Vector) u.getOPAllUser("9001", "t-m", "p2").get(0)).get(0));   // the subtree
		assertEquals(0, u.getOPAllUser("9002", "t-m", "p2").size());
		// One entry is listed for the granted org 900101 and none for its parent 9001.
		assertEquals(1, u.getOPUInfo(900101, "t-m", "p2").size());
		assertEquals(0, u.getOPUInfo(9001, "t-m", "p2").size());
		// The org grant also satisfies checkStrutsPermission for user 9002 in that org.
		assertTrue(u.checkStrutsPermission(9002, "t-m", "p2"));
		// Deleting the permission leaves nobody holding it.
		u.delPermission("t-m", "p1");
		assertEquals(0, u.getOPAllUser("t-m", "p1").size());
	}

	@Test
	public void orgTreesAndLookups() {
		assertEquals(2, u.getAllSon("9001").size());
		// Users of 9001's subtree: 9001 directly and 9002 through 900101.
		assertEquals(",9001,9002,", u.getOrgAllUserIds("9001"));
		assertEquals(2, u.getOrgAllUser("9001").size());
		assertEquals("900101", ((Vector) u.getOINTableVF("1").get(0)).get(0));
		// 900101 names no principal, so the principal comes from its parent 9001.
		assertEquals("9001", UROPManage.getOrgPrincipalInherit("900101"));
		assertEquals("9002", ((UserContent) u.getOrgRoleUserInfo("900101", v("9001", "1")).get(0)).getUSERID());
		String tree = UROPManage.crtTree("9001");
		assertTrue(tree.contains("<a href='orgview.jsp?orgid=900101' target='detailshow'>T-B</a>"));
		assertTrue(tree.contains("<a href='memberview.jsp?userid=9002' target='detailshow'>T-u2</a>"));
		assertTrue(UROPManage.crtUOTreeZcl("9001").contains("<a href='organize_mainlist.jsp?orgid=900101' target='mainrightFrame'>T-B</a>"));
		// Splitting at the root's row marker and subtracting one counts how often that row
		// appears; the tree must list the root once.
		assertEquals(1, OrgManager.crtTreeForSelect().split("htest\\('1',").length - 1);   // the root's row once
		assertEquals(1, Org.crtTreeForSelect().split("htest\\('1',").length - 1);
		db.dataExec(new String[] {"insert into org_info (orgid,orgname,superiororg) values (198,'T-X','1')",
				"insert into org_info (orgid,orgname,superiororg) values (19801,'T-Y','198')"});
		// The path runs from the root's name down to the org, joined by backslashes. With 3 as the
		// second argument, the root's name is left out.
		assertEquals("根机构\\T-X\\T-Y", u.getTreeOrgName("19801"));
		assertEquals("T-X\\T-Y", u.getTreeOrgName("19801", 3));
		assertTrue(u.addUserLog(v("9001", "t-u1", "2024-01-01 10:00", "127.0.0.1")));
		// The logout time is set on the row matched by user id and login time.
		assertTrue(u.updateUserLog("2024-01-01 11:00", "9001", "2024-01-01 10:00"));
		assertEquals("2024-01-01 11:00", ((java.util.Map) u.selectUserLog("t-u1", "2024-01").get(0)).get("LOGOUTTIME"));
	}

	@Test
	public void orgsWithQuotesMarkupAndFullParents() {
		// Org, through the facade: quotes in the values, the name as text in the tree
		assertEquals(Integer.valueOf(1), u.addOrgInfo(v("T-O'Hara", "t'3", "9001", "", "", "", "King's Rd", "0", "", "", "", "", "", "")));
		String orgid = ((HashtableExtend) db.dataSelect("select orgid from org_info where orgno=?", new Object[] {"t'3"}).get(0)).getString("ORGID");
		Vector got = (Vector) u.getOrgInfo(orgid).get(0);
		got.set(0, "T-R&D<1>");
		got.set(6, "Queen's Rd");
		assertEquals(Integer.valueOf(1), u.setOrgInfo(got, Long.parseLong(orgid)));
		assertEquals(got, u.getOrgInfo(orgid).get(0));
		got.set(0, "T-Z");
		// Setting an org that does not exist answers -10.
		assertEquals(Integer.valueOf(-10), u.setOrgInfo(got, 9099));               // no such org
		assertTrue(UROPManage.crtTree("9001").contains(">T-R&amp;D&lt;1&gt;</a>"));
		// a parent whose last child number is taken adds no org in another parent's range
		db.dataExec("insert into org_info (orgid,orgno,orgname,superiororg) values (900199,'t99','T-F','9001')");
		assertEquals(Integer.valueOf(-10), u.addOrgInfo(v("T-G", "t7", "9001", "", "", "", "", "0", "", "", "", "", "", "")));
		assertEquals(0, db.dataSelect("select orgid from org_info where orgid=900200").size());

		// OrgManager: the same with no principal given
		assertEquals(Integer.valueOf(1), OrgManager.addOrgInfo(new OrgContent(v("T-O'Neil", "t'4", "900101", "", "", "", "", "0", "", "", "", "", "", ""))));
		// An OrgContent built from the selected row carries the new org's id into setOrgInfo.
		OrgContent oc = new OrgContent(((HashtableExtend) db.dataSelect("select * from org_info where orgno=?", new Object[] {"t'4"}).get(0)));
		oc.setORGNAME("T-R&D<2>");
		oc.setADDRESS("Queen's Rd");
		assertEquals(Integer.valueOf(1), OrgManager.setOrgInfo(oc));
		assertEquals("Queen's Rd", new OrgContent(oc.getORGID()).getADDRESS());
		oc.setORGID("9099");
		oc.setORGNAME("T-Z");
		oc.setORGNO("t-z");
		// Through OrgManager an unknown id also answers -10.
		assertEquals(Integer.valueOf(-10), OrgManager.setOrgInfo(oc));
		assertTrue(UROPManage.crtUOTreeZcl("9002").contains(">T-R&amp;D&lt;2&gt;</a>"));
		// OrgManager numbers children of 900101 with three more digits, up to 900101999. With that
		// last one taken, the next would be 900102000 under another parent, so the add is refused.
		db.dataExec("insert into org_info (orgid,orgno,orgname,superiororg) values (900101999,'t98','T-F','900101')");
		assertEquals(Integer.valueOf(-10), OrgManager.addOrgInfo(new OrgContent(v("T-H", "t8", "900101", "", "", "", "", "0", "", "", "", "", "", ""))));
		assertEquals(0, db.dataSelect("select orgid from org_info where orgid=900102000").size());
	}
}
