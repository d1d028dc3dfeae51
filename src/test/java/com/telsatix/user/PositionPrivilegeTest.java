/*
 * Exercises Position, Privilege and PrivilegeDefine against the database, one scenario per test,
 * building each content object from a key/value row. Each test creates records whose names or
 * numbers carry the T- or t- prefix. The After hook then deletes those rows, every org-position
 * and user-position link with a positive posid, and the whole role_privilege table. Later tests
 * therefore see none of the earlier leftovers, while position 0 and its links stay in place.
 */
package com.telsatix.user;

import static org.junit.Assert.*;

import com.telsatix.dbpool.DBOperator;
import com.telsatix.dbpool.HashtableExtend;

import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Positions, data privileges and data definitions on database urop (seed: org 1, user 0,
 * roles 0 and 1).
 */
public class PositionPrivilegeTest {

	/**
	 * Used only by the cleanup below; the tested classes are called statically.
	 */
	private final DBOperator db = new DBOperator();

	/**
	 * Pairs alternating keys and values, so row("A","1","B","2") puts A→1 and B→2. An odd count
	 * throws ArrayIndexOutOfBoundsException when kv[i + 1] runs past the end.
	 */
	static HashtableExtend row(String... kv) {
		HashtableExtend h = new HashtableExtend();
		for (int i = 0; i < kv.length; i += 2)
			h.put(kv[i], kv[i + 1]);
		return h;
	}

	@After
	public void clean() {
		// Runs after every test, failed ones included. Since role_privilege is emptied whole, any
		// grant that existed before the test is removed as well.
		db.dataExec(new String[] {"delete from position_info where posname like 'T-%'", "delete from org_position where posid>0",
				"delete from user_org_position where posid>0", "delete from datadefine where dp_no like 't-%'",
				"delete from dataprivilege where prvno like 't-%'", "delete from role_privilege"});
	}

	@Test
	public void positions() {
		// POSOWNER is empty here and set to 0 in the later update, so both an empty and a filled
		// owner are written.
		String id = Position.addPositionInfo(new PositionContent(row("POSNAME", "T-经理", "POSNO", "t-1", "POSOWNER", "", "DESCRIPTION", "d")));
		assertEquals("T-经理", Position.getPositionInfo(id).getName());
		assertEquals(id, Position.getPositionInfoByName("T-经理").getId());
		// The default position has id 0, which the cleanup's posid>0 filters leave alone.
		assertEquals("0", Position.getDefaultPosition().getId());
		Position.setupOrgPosition("1", id);
		Position.assignOrgPositionUser("1", id, "0");
		// Two positions are expected for org 1 after setting up only one, so one other link must
		// already exist for that org.
		assertEquals(2, Position.getOrgPositionInfoList("1").size());
		assertEquals("0", ((UserContent) Position.getOrgPositionUserInfoList("1", id).get(0)).getUSERID());
		assertEquals("1", ((OrgContent) Position.getPositionOrgInfoList(id).get(0)).getORGID());
		// The role argument is null; the one row expected is user 0, assigned just above.
		assertEquals(1, Position.getOrgRolePositionUserInfoList("1", null, id).size());
		PositionContent pc = new PositionContent(row("POSID", id, "POSNAME", "T-主任", "POSNO", "t-2", "POSOWNER", "0", "DESCRIPTION", ""));
		// The update finds the record by the POSID in the row, and its name, number and owner all
		// change.
		Position.setPositionInfo(pc);
		assertEquals("t-2", Position.getPositionInfo(id).getNo());
		Position.removePositionInfo(id);
		// After removal the lookup still returns an object, only with a null id, and no users stay
		// assigned to the position.
		assertNull(Position.getPositionInfo(id).getId());
		assertEquals(0, Position.getPositionUserInfoList(id).size());
	}

	@Test
	public void positionNamesWithApostrophes() {
		// Apostrophes in the name and the description must survive both the insert and the update
		// unchanged.
		String id = Position.addPositionInfo(new PositionContent(row("POSNAME", "T-O'Neil", "POSNO", "t-3", "POSOWNER", "", "DESCRIPTION", "Bob's")));
		assertEquals(id, Position.getPositionInfoByName("T-O'Neil").getId());
		Position.setPositionInfo(new PositionContent(row("POSID", id, "POSNAME", "T-O'Hara", "POSNO", "t-3", "POSOWNER", "", "DESCRIPTION", "Ann's")));
		assertEquals("Ann's", Position.getPositionInfo(id).getDescription());
	}

	@Test
	public void privilegesAndDefinitions() {
		PrivilegeDefineContent d = new PrivilegeDefineContent();
		d.setDP_NO("t-d");
		d.setDP_NAME("机构");
		String cat = PrivilegeDefine.addPrivilegeDefineInfo(d);
		assertEquals("机构", PrivilegeDefine.getDataPrivilegeDefineInfo(cat).getDP_NAME());
		List defs = PrivilegeDefine.getPrivilegeDefineInfoListByCondition("dp_no='t-d'");
		// The condition is passed as a raw SQL fragment.
		assertEquals(cat, ((PrivilegeDefineContent) defs.get(0)).getDATADEFINE_ID());

		String prv = Privilege.addPrivilegeInfo(new PrivilegeContent(row("PRVNO", "t-p", "NAME", "本机构", "CATALOG", cat,
				"ENTITY", "org_info", "EXPRESSION", "orgid=1", "DESCRIPTION", "")));
		// The id that addPrivilegeDefineInfo returned serves as the privilege's CATALOG.
		assertTrue(Privilege.getPrivilegeCatalogList().contains(cat));
		assertEquals("orgid=1", ((PrivilegeContent) Privilege.getPrivilegeInfoList(cat, "org_info").get(0)).getExpression());
		Privilege.grantRolePrivilege("1", prv);
		// Role 1 got the grant and role 0 did not, so only role 1 lists it.
		assertEquals(1, Privilege.getRoleGrantedPrivilegeInfoList("1", cat, null).size());
		assertEquals(0, Privilege.getRoleGrantedPrivilegeInfoList("0", cat, null).size());
		assertEquals("系统管理员", ((RoleContent) Privilege.getPrivilegeGrantedRoleInfoList(prv).get(0)).getROLENAME());
		// User 0 holds role 1, so the granted role is also found through that user.
		assertEquals("1", ((RoleContent) Privilege.getUserOwnerPrivilegeGrantedRoleInfoList(prv, "0").get(0)).getROLEID());
		Privilege.revokeRolePrivilege("1", prv);
		assertEquals(0, Privilege.getPrivilegeGrantedRoleInfoList(prv).size());
		// Removing the definition also removes the privilege filed under it, as the null id on the
		// next line shows.
		PrivilegeDefine.removePrivilegeDefineInfo(cat);
		assertNull(Privilege.getPrivilegeInfo(prv).getId());
		assertNull(PrivilegeDefine.getDataPrivilegeDefineInfo(cat).getDATADEFINE_ID());
	}

	@Test
	public void quotesInDefinitionsAndPrivileges() {
		PrivilegeDefineContent d = new PrivilegeDefineContent();
		d.setDP_NO("t-q");
		d.setDP_NAME("O'Neil");
		String cat = PrivilegeDefine.addPrivilegeDefineInfo(d);
		assertEquals("O'Neil", PrivilegeDefine.getDataPrivilegeDefineInfo(cat).getDP_NAME());
		// The same object is saved again, so the remark is the only field that changes.
		d.setDP_REMARK("the org's own");
		PrivilegeDefine.setPrivilegeDefineInfo(d);
		assertEquals("the org's own", PrivilegeDefine.getDataPrivilegeDefineInfo(cat).getDP_REMARK());
		// The expression carries its own quotes and must come back exactly as written.
		String prv = Privilege.addPrivilegeInfo(new PrivilegeContent(row("PRVNO", "t-q", "NAME", "未撤销", "CATALOG", cat,
				"ENTITY", "org_info", "EXPRESSION", "virflg='0'", "DESCRIPTION", "")));
		assertEquals("virflg='0'", Privilege.getPrivilegeInfo(prv).getExpression());
	}
}
