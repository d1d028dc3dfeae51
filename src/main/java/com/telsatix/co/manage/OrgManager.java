/*
 * Reads and writes organisation rows in the org_info table through DbManager, and keeps their
 * hierarchy in two ways: superiororg holds the parent's orgid, and innerno holds a path code that
 * grows by LC digits per level, so every descendant's innerno starts with its ancestor's. Lookups
 * return an empty OrgContent instead of null, and callers test getORGID() for null to detect a
 * missing row. addOrg derives a new orgid and innerno before inserting, and the add, save and
 * remove methods log an admin action before writing. Ancestor walks follow superiororg with one
 * getOrg query per level, while subtree and prefix checks use innerno.
 */
package com.telsatix.co.manage;

import com.telsatix.co.content.OrgContent;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.service.OrgService;
import com.telsatix.co.util.StringUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class OrgManager implements OrgService {

	/**
	 * Digits per hierarchy level in innerno; createNewINNERNO pads a first child's code to this
	 * width, so the first child of "0102" gets "010201".
	 */
	private static final int LC = 2;
	
	/**
	 * 根机构编号
	 */
	public static final String ROOTORGID = "1";

	/**
	 * Filled by getRootOrg on first call and never reloaded; if the root row was missing then, the
	 * empty OrgContent is cached, and since it is not null no later call retries.
	 */
	private static OrgContent rootorg;
	private static OrgManager instance = new OrgManager();
	
	public static OrgManager getManager() {
		return instance;
	}

	/**
	 * 获取最顶层机构对象
	 * @return 最顶层机构对象(如果没有找到机构则返回空对象)
	 */
	public OrgContent getRootOrg() {
		if(rootorg == null) {
			rootorg = getOrg(ROOTORGID);
		}
		return rootorg;
	}

	/**
	 * 是否是最顶层的机构
	 * @param org 要判断的机构对象
	 * @return 给定对象是最顶层机构则返回true,其他返回false
	 */
	public boolean isRootOrg(OrgContent org) {
		if(org != null && ROOTORGID.equals(org.getORGID())) {
			return true;
		}
		return false;
	}
	
	/**
	 * 是否是最顶层的机构
	 * @param orgid 要判断的机构编号
	 * @return 给定编号是最顶层机构则返回true,其他返回false
	 */
	public boolean isRootOrg(String orgid) {
		if(orgid != null && ROOTORGID.equals(orgid)) {
			return true;
		}
		return false;			
	}
	
	/**
	 * Returns the first matching row, or a new empty OrgContent when orgid is blank or nothing
	 * matches, so callers never get null.
	 */
	public OrgContent getOrg(String orgid) {
		if(StringUtil.isBlank(orgid))
			return new OrgContent();
		String sql = "select * from org_info where orgid=?";
		Object[] prms = {orgid};
		List rs = DbManager.getDbManager().query2(sql, prms, OrgContent.class);
		if(rs.isEmpty()) {
			return new OrgContent();
		}
		return (OrgContent)rs.get(0);
	}
	
	public List getAllOrgList() {
		String sql = "select * from org_info order by orgid";
		return DbManager.getDbManager().query2(sql, OrgContent.class);
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.telsatix.co.service.OrgService#hasSubOrg(java.lang.String, boolean)
	 */
	public boolean hasSubOrg(String orgid, boolean incVIR) {
		// A blank id becomes "0", the parent id at which the ancestor walks below stop.
		if(StringUtil.isBlank(orgid))
			orgid = "0";
		String sql = "select 1 from org_info where superiororg=?";
		// Without incVIR, only rows whose virflg is null or '0' count; getSubOrgList applies the
		// same filter.
		if(!incVIR)
			sql += " and (virflg is null or virflg='0')";
		Object[] prms = {orgid};
		return !DbManager.getDbManager().query2(sql, prms).isEmpty();
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.telsatix.co.service.OrgService#isSubOrg(java.lang.String, java.lang.String)
	 */
	public boolean isSubOrg(String org1id, String org2id) {
		// True for any descendant, not only a direct child: org1 must exist, the ids must differ,
		// and org2's innerno must start with org1's. Example: innerno "01" against "010203" gives
		// true, and swapping the two gives false.
		OrgContent org1 = getOrg(org1id);
		OrgContent org2 = getOrg(org2id);
		// getOrg returns an empty OrgContent for an unknown id, whose getORGID() is null: not a parent.
		if(org1.getORGID() != null && !org1.getORGID().equals(org2.getORGID()) && (
				!StringUtil.isBlank(org2.getINNERNO()) && org2.getINNERNO().startsWith(org1.getINNERNO())))
			return true;
		return false;
	}
	
	/**
	 * 获取该机构的下级机构列表，如果没有则返回空列表
	 * @param orgid 机构编号
	 * @param incVIR 是否同时返回虚拟机构(包括未定义)
	 * @return 下级机构对象列表
	 */
	public List getSubOrgList(String orgid, boolean incVIR) {
		if(StringUtil.isBlank(orgid))
			orgid = "0";
		String sql = "select * from org_info where superiororg=?";
		if(!incVIR)
			sql += " and (virflg is null or virflg='0')";
		Object[] prms = {orgid};
		return DbManager.getDbManager().query2(sql, prms, OrgContent.class);
	}
	
	/**
	 * 获取该机构的所有下级机构列表，如果没有则返回空列表
	 * @param orgid 机构编号
	 * @param incVIR 未使用
	 * @return 所有下级机构对象列表
	 */
	public List getAllSubOrgList(String orgid, boolean incVIR) {
		String sql;
		Object[] prms;
		if(StringUtil.isBlank(orgid)) {
			sql = "select * from org_info order by orgid";
			prms = new Object[0];
		}
		else {
			OrgContent org = getOrg(orgid);
			// The "_" wildcard needs at least one more character, so the org itself is excluded:
			// "01_%" matches "0102" and "010201" but not "01".
			sql = "select * from org_info where innerno like ? order by orgid";
			prms = new Object[] {org.getINNERNO()+"_%"};
		}
		return DbManager.getDbManager().query2(sql, prms, OrgContent.class);
	}
	
	public OrgContent getOrgByOrgNo(String orgno) {
		List orglst = findOrgByProperty("orgno", orgno);
		if(orglst.isEmpty())
			return new OrgContent();
		return (OrgContent)orglst.get(0);
	}
	
	public OrgContent getOrgByInnerNo(String innerNo) {
		List orglst = findOrgByProperty("innerno", innerNo);
		if(orglst.isEmpty())
			return new OrgContent();
		return (OrgContent)orglst.get(0);
	}
	
	public List findOrgByProperty(String name, Object value) {
		// name goes into the SQL text as a column name, so it must be an org_info column; only
		// value is bound as a parameter.
		String sql = "select * from org_info where " + name + "=?"; 
		Object[] prms = {value};
		return DbManager.getDbManager().query2(sql, prms, OrgContent.class);
	}
	
	public boolean existsOrgByProperty(String name, Object value) {
		return existsOrgByProperty(name, value, null);
	}
	
	public boolean existsOrgByProperty(String name, Object value, String[] exptkey) {
		String sql;
		Object[] prms;
		// With no exptkey every row holding the value counts; otherwise the row whose orgid equals
		// exptkey[0] is ignored, and further elements are unused.
		if(exptkey==null || exptkey.length<1) {
			sql = "select 1 from org_info where " + name + "=?";
			prms = new Object[] {value};
		}
		else {
			sql = "select 1 from org_info where orgid<>? and " + name + "=?";
			prms = new Object[] {exptkey[0], value};
		}
		return !DbManager.getDbManager().query2(sql, prms).isEmpty();
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.telsatix.co.service.OrgService#addOrg(com.telsatix.co.content.OrgContent)
	 */
	public boolean addOrg(OrgContent org) {
		String sql = "insert into org_info (orgid,orgno,innerno,orgname,superiororg,principal,telephone,fax,address,virflg,status,extend1,extend2,extend3,extend4,extend5,extend6) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// The caller's object is changed in place: orgid and innerno are set here, before the
		// parameter array reads them, and innerno is derived from the superiororg already on org.
		org.setORGID(createNewId());
		org.setINNERNO(createNewINNERNO(org.getSUPERIORORG()));
		Object[] prms = {org.getORGID(), org.getORGNO(), org.getINNERNO(), org.getORGNAME(), 
				org.getSUPERIORORG(), org.getPRINCIPAL(), org.getTELEPHONE(), org.getFAX(), 
				org.getADDRESS(), org.getVIRFLG(), org.getSTATUS(), org.getEXTEND1(), org.getEXTEND2(), 
				org.getEXTEND3(), org.getEXTEND4(), org.getEXTEND5(), org.getEXTEND6()};
		// The action is logged before the statement runs, whatever update2 then returns; saveOrg
		// and removeOrg do the same.
		AdminLogManager.getManager().recordAdminAction("新增", 
				"机构", org.getORGID());
		return DbManager.getDbManager().update2(sql, prms);
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.telsatix.co.service.OrgService#saveOrg(com.telsatix.co.content.OrgContent)
	 */
	public boolean saveOrg(OrgContent org) {
		// innerno is not among the updated columns, so it keeps its old value even when
		// superiororg changes.
		String sql = "update org_info set orgno=?,orgname=?,superiororg=?,principal=?,telephone=?,fax=?,address=?," +
				"virflg=?,status=?,extend1=?,extend2=?,extend3=?,extend4=?,extend5=?,extend6=? where orgid=?";
		Object[] prms = {org.getORGNO(), org.getORGNAME(), org.getSUPERIORORG(), org.getPRINCIPAL(), 
				org.getTELEPHONE(), org.getFAX(), org.getADDRESS(), org.getVIRFLG(), org.getSTATUS(), 
				org.getEXTEND1(), org.getEXTEND2(), org.getEXTEND3(), org.getEXTEND4(), org.getEXTEND5(), 
				org.getEXTEND6(), org.getORGID()};
		AdminLogManager.getManager().recordAdminAction("修改", 
				"机构", org.getORGID());
		return DbManager.getDbManager().update2(sql, prms);
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.telsatix.co.service.OrgService#removeOrg(java.lang.String)
	 */
	public boolean removeOrg(String orgid) {
		// Deletes only this row; rows whose superiororg points here are left as they are.
		String sql = "delete from org_info where orgid=?";
		Object[] prms = {orgid};
		AdminLogManager.getManager().recordAdminAction("删除", 
				"机构", orgid);
		return DbManager.getDbManager().update2(sql, prms);
	}
	
	public boolean alterOrgStatus(String orgid, String status) {
		String sql = "update org_info set status=? where orgid=?";
		Object[] prms = {status, orgid};
		return DbManager.getDbManager().update2(sql, prms);
	}
	
	private String createNewId() {
		// The database computes max(orgid)+1, so a highest orgid of 48 gives "49"; with no row or
		// a null maximum the exception is swallowed and "1" is returned.
		String sql = "select max(orgid)+1 orgid from org_info";
		List rs = DbManager.getDbManager().query2(sql);
		String orgid = "1";
		try {
			orgid = ((Map)rs.get(0)).get("ORGID").toString();
		} catch(Exception e) {
		}
		return orgid;
	}

	/**
	 * Builds the next innerno for a new child of superiororg, each level holding LC digits. With
	 * no existing child, the parent's innerno gets "01" appended: parent "0102" gives "010201".
	 * Otherwise the largest sibling innerno is incremented and left-padded back to its old width:
	 * "010203" parses to 10203, becomes 10204, padded to "010204".
	 */
	private String createNewINNERNO(String superiororg) {
		OrgContent parent = getOrg(superiororg);
		String sql = "select max(innerno) as no from org_info where superiororg=?";
		Object[] prms = {superiororg};
		List rs = DbManager.getDbManager().query2(sql, prms);
		String innerno = null;
		try {
			// When the parent has no children the maximum is null and toString throws; the catch
			// leaves innerno null, so the first-child branch runs.
			innerno = ((Map)rs.get(0)).get("no").toString();
		} catch(Exception e) {
		}
		if(StringUtil.isBlank(innerno))
			innerno = parent.getINNERNO() + repeatString("0",LC-1) + "1";
		else {
			String nextno = new BigInteger(innerno).add(BigInteger.ONE).toString();
			// Padding restores the leading zeros BigInteger drops; when the number gains a digit,
			// as "99" to "100", the pad count is negative, repeatString gives "" and the code
			// widens.
			innerno = repeatString("0", innerno.length()-nextno.length()) + nextno;
		}
		return innerno;
	}
	
	private static String repeatString(String x, int n) {
		if(n<1)
			return "";
		StringBuffer sb = new StringBuffer();
		for(int i=0; i<n; i++)
			sb.append(x);
		return sb.toString();
	}
	
	/* 
	 * 获取带继承关系的机构名称
	 * eg:AAA/BBB
	 * @param orgid 机构编号
	 * @param seprator 名称之间的分隔符，默认"/"
	 * @param level 继承层级，最高层为1
	 * @param desc 是否降序,true:降序/AAA/BBB , false升序 BBB/AAA
	 * @return 
	 */
	public String getInheritOrgName(String orgid, String seprator, int level, boolean desc) {
		// Returns null for a blank id, a negative level, or an org or ancestor that is not found.
		if(StringUtil.isBlank(orgid) || level < 0)
			return null;
		if(StringUtil.isBlank(seprator))
			seprator = "/";
		OrgContent org = getOrg(orgid);
		if(org.getORGID() == null)
			return null;
		String orgName = org.getORGNAME();
		orgid = org.getSUPERIORORG();
		// The walk stops when level reaches 1 or the next parent is ROOTORGID or "0", so the
		// root's name appears only when it is the starting org. level counts names: 2 gives the
		// org and its parent, while 0 never decrements and walks to the top. Example, C under B
		// under A under root, level 0: desc false gives "A/B/C", desc true gives "C/B/A".
		while(!(level == 1 || ROOTORGID.equals(orgid) || "0".equals(orgid))) {
			org = getOrg(orgid);
			if(org.getORGID() == null)
				return null;
			orgid = org.getSUPERIORORG();
			if(desc)
				orgName += seprator + org.getORGNAME();
			else
				orgName = org.getORGNAME() + seprator + orgName;
			if(level > 1)
				level --;
		}
		return orgName;
	}
	
	/* 
	 * 获取所有上级机构
	 * @return 所有上级机构列表
	 */
	public List getInheritOrgList(String orgid, int level) {
		// Returns the org first, then its ancestors nearest first, with the same level limit as
		// getInheritOrgName; a missing ancestor ends the list early instead of yielding null.
		if(StringUtil.isBlank(orgid))
			return new ArrayList();
		List orglst = new ArrayList();
		OrgContent org = getOrg(orgid);
		if(org.getORGID() == null)
			return new ArrayList();
		orglst.add(org);
		orgid = org.getSUPERIORORG();
		// With level 0 or more the walk stops before adding the root as an ancestor; a negative
		// level drops that stop, so the root is added and the walk goes on until the parent id is
		// "0" or a lookup fails.
		while(!(level == 1 || (ROOTORGID.equals(orgid) && level >= 0) || "0".equals(orgid))) {
			org = getOrg(orgid);
			if(org.getORGID() == null)
				return orglst;
			orgid = org.getSUPERIORORG();
			orglst.add(org);
			if(level > 1)
				level --;
		}
		return orglst;
	}
	
	/**
	 * 获取所有上级机构
	 * @param orgid 机构编号
	 * @return 返回所有上级机构列表
	 */
	public List getParentOrgList(String orgid) {
		if(StringUtil.isBlank(orgid))
			return new ArrayList();
		List orglst = new ArrayList();
		OrgContent org = getOrg(orgid);
		if(org.getORGID() == null)
			return new ArrayList();
		// The org itself is skipped; ancestors are added nearest first and the loop ends only when
		// a parent id finds no row, so the root is included whenever its own parent id has no row.
		orgid = org.getSUPERIORORG();
		while(true) {
			org = getOrg(orgid);
			if(org.getORGID() == null)
				return orglst;
			orgid = org.getSUPERIORORG();
			orglst.add(org);
		}
	}
	
	/**
	 * 获取上级机构对象
	 * @param orgid 机构编号
	 * @return 如果有上级机构则返回上级机构对象，否则返回空对象
	 */
	public OrgContent getParentOrg(String orgid) {
		return getOrg(getOrg(orgid).getSUPERIORORG());
	}
	
	/**
	 * 获取机构负责人-继承方式<br>
	 * 从由给定机构开始到其所有上级机构依次查找，直到找到一个非空的负责人为止
	 * @param orgid 机构编号
	 * @return 返回最近上级机构的负责人编号，如果没有找到则返回null
	 */
	public String getOrgPrincipalInherit(String orgid) {
		OrgContent org = getOrg(orgid);
		// One query finds the nearest holder of a principal: rows whose innerno is a prefix of
		// this org's innerno, the org itself included, match, and descending order puts the
		// longest prefix first. Example: for "010203" with no own principal, "0102" and "01" match
		// and "0102" wins.
		String sql = "select principal from org_info where principal is not null and ? like innerno||'%' order by innerno desc";
		Object[] prms = {org.getINNERNO()};
		List rs = DbManager.getDbManager().query2(sql, prms);
		if(rs.isEmpty())
			return null;
		return (String) ((Map)rs.get(0)).get("PRINCIPAL");
	}
	
	/**
	 * 获取机构负责人-不带继承关系<br>
	 * 本方法返回的结果可能为null
	 * @param orgid 机构编号
	 * @return 返回机构的负责人编号，如果机构没有负责人则返回null
	 */
	public String getOrgPrincipal(String orgid) {
		return getOrg(orgid).getPRINCIPAL();
	}
	
	/**
	 * 处理机构列表，保留最顶层的机构
	 * @param orglst 机构列表
	 */
	public void retainTopLevelOrgList(List orglst) {
		if(orglst==null || orglst.isEmpty())
			return;
		List delorglst = new ArrayList();
		// Every other org is a descendant of the root, so when the list holds the root (by
		// OrgContent.equals) it is cut down to entries equal to it.
		if(orglst.contains(getRootOrg())) {
			delorglst.add(getRootOrg());
			orglst.retainAll(delorglst);
			return;
		}
		String[] innernos = new String[orglst.size()];
		for(int i=0; i<innernos.length; i++) {
			innernos[i] = ((OrgContent)orglst.get(i)).getINNERNO();
		}
		// An org whose innerno starts with another, different innerno in the list descends from
		// that entry and is removed; checking against the full array makes the result independent
		// of order, and equal innernos are skipped, so duplicates stay. Example: "01", "0102",
		// "0103", "02" keeps "01" and "02".
		for(int i=0; i<innernos.length; i++) {
			for(int j=0; j<innernos.length; j++) {
				if(innernos[i].equals(innernos[j]))
					continue;
				if(innernos[i].startsWith(innernos[j])) {
					delorglst.add(orglst.get(i));
					break;
				}
			}
		}
		orglst.removeAll(delorglst);
	}
	
	/**
	 * 处理机构列表，保留最顶层的机构编号
	 * @param orgids 机构编号数组
	 */
	public String[] retainTopLevelOrgIds(String[] orgids) {
		if(orgids==null || orgids.length==0)
			return new String[0];
		// Sorts the caller's array in place, as binarySearch needs; the result keeps this string
		// order, in which "10" comes before "2".
		Arrays.sort(orgids);
		if(Arrays.binarySearch(orgids, ROOTORGID)>=0) {
			orgids = new String[] {ROOTORGID};
			return new String[] {ROOTORGID};
		}
		List toporgidlst = new ArrayList();
		String[] innernos = new String[orgids.length];
		for(int i=0; i<innernos.length; i++) {
			// One getOrg query per id; the ids kept are those whose innerno has no other listed
			// innerno as a prefix, as in retainTopLevelOrgList.
			innernos[i] = getOrg(orgids[i]).getINNERNO();
		}
		for(int i=0; i<innernos.length; i++) {
			boolean nosub = true;
			for(int j=0; j<innernos.length; j++) {
				if(innernos[i].equals(innernos[j]))
					continue;
				if(innernos[i].startsWith(innernos[j])) {
					nosub = false;
					break;
				}
			}
			if(nosub)
				toporgidlst.add(orgids[i]);
		}
		return (String[])toporgidlst.toArray(new String[0]);
	}
	
	public static void main(String[] args) {
		OrgManager orgMgr = OrgManager.getManager();
		List orglst = new ArrayList();
		orglst.add(orgMgr.getOrg("3"));
		orglst.add(orgMgr.getOrg("4"));
		orglst.add(orgMgr.getOrg("48"));
		orglst.add(orgMgr.getOrg("49"));
		orgMgr.retainTopLevelOrgList(orglst);
		System.out.println(orglst);
	}

}
