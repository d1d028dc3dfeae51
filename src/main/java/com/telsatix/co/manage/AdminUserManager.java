/*
 * Coordinates admin changes to organizations, users, positions and the links between them, so that
 * several tables and role grants stay consistent. Each write method (addOrg, saveOrg, removeOrg,
 * addUser, saveUser, removeUser, setupOrgPositions, setupOrgPositionUsers) opens a transaction
 * from DbManager and calls OrgManager, UserManager and the protected assign/abolish helpers. Any
 * false result becomes a TransactionException, which the catch block rolls back before returning
 * false; success commits and returns true, and endTransaction runs either way. The helpers open no
 * transaction of their own and report failure only by returning false. Read methods query
 * org_info, user_info, position_info, org_position and user_org_position; a prefix match on an
 * org's innerno selects that org and every org whose innerno extends it.
 */
package com.telsatix.co.manage;

import com.telsatix.co.content.OrgContent;
import com.telsatix.co.content.PositionContent;
import com.telsatix.co.content.UserContent;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.db.Transaction;
import com.telsatix.co.db.TransactionException;
import com.telsatix.co.service.AdminUserService;
import com.telsatix.co.sso.manage.SmartSSOManager;
import com.telsatix.co.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminUserManager implements AdminUserService{

	/**
	 * Column appended verbatim to ORDER BY in getOrgUserList2 and getOrgUserList; it is
	 * concatenated into SQL, so it must stay a fixed column name and never come from input.
	 */
	private static final String USERSORTFIELD = "extend1";

	private static Log log = LogFactory.getLog(AdminUserManager.class);
	
	/**
	 * Eagerly built singleton returned by getManager; its only state is the logger and the two
	 * manager references below, so one instance serves every caller.
	 */
	static private AdminUserManager instance=new AdminUserManager();
	
	public static AdminUserManager getManager(){
		return instance;
	}
	
	
	/**
	 * Fetched once when the singleton is built; the org and user row operations below go through
	 * these managers.
	 */
	private UserManager userMgr=UserManager.getManager();
	
	private OrgManager orgMgr=OrgManager.getManager();
	

	//----------------------------
	//organization
	//----------------------------
	
	/**
	 * 增加组织，包括设置主管用户,同时给组织的主管用户授予组织管理员
	 * 角色、授予组织基本的岗位信息
	 */
	public boolean addOrg(OrgContent org){
		// Order matters: the org row is inserted first, then its principal, if any, gets the
		// org-admin role, and then the org is linked to PositionManager.DEFAULTPOSID so that
		// addUser can place users in that default position. Any step returning false throws, and
		// the whole insert is rolled back.
		DbManager dm=DbManager.getDbManager();
		Transaction tx=null;
		try{
			tx=dm.beginTransaction();
			if(!orgMgr.addOrg(org)){
				throw new TransactionException();
			}
			// A blank principal means the org has no head, so no role is granted.
			if(!StringUtil.isBlank(org.getPRINCIPAL())){
				if(!grantOrgPrincipalRole(org.getPRINCIPAL())){
					throw new TransactionException();
				}
			}
			
			if(!assignOrgPositions(org.getORGID(),new String[]{PositionManager.DEFAULTPOSID})){
				
				throw new TransactionException();
			}
			tx.commit();
			return true;
		}
		catch(Exception e){
			tx.rollback();
		}
		finally{
			dm.endTransaction();
		}
		return false;
	}
	
	public boolean saveOrg(OrgContent org){
		// The old principal is read before saving because the save overwrites it. Revoking after
		// the save lets revokeOrgPrincipalRole see the new state: if the old principal still heads
		// another org, or stays principal of this one, isUserPrincipal is still true and the role
		// is kept. Example: U heads orgs A and B; when A's principal changes to V, U still heads B
		// and keeps the role, and V is granted it.
		DbManager dm=DbManager.getDbManager();
		Transaction tx=null;
		try{
			tx=dm.beginTransaction();
			OrgContent oldOrg=orgMgr.getOrg(org.getORGID());
			String oldprincipal=oldOrg.getPRINCIPAL();
			if(!orgMgr.saveOrg(org)){
				throw new TransactionException();
			}
			if(!StringUtil.isBlank(oldprincipal)){
				if(!revokeOrgPrincipalRole(oldprincipal)){
					throw new TransactionException();
				}
			}
			if(!StringUtil.isBlank(org.getPRINCIPAL())){
				if(!grantOrgPrincipalRole(org.getPRINCIPAL())){
					throw new TransactionException();
				}
			}
			tx.commit();
			return true;
		}
		catch(Exception e){
			tx.rollback();
		}
		finally{
			dm.endTransaction();
		}
		return false;
	}
	
	/**
	 * 删除组织，并取消组织主管用户的组织主管角色
	 */
	public boolean removeOrg(String[] orgids){
		// A null array is a no-op success and opens no transaction; blank ids inside it are
		// skipped.
		if(orgids==null){
			return true;
		}
		DbManager dm=DbManager.getDbManager();
		Transaction tx=null;
		try{
			tx=dm.beginTransaction();
			for(int i=0;i<orgids.length;i++){
				if(StringUtil.isBlank(orgids[i])){
					continue;
				}
				// The principal is read before the row is removed, so the revoke that follows
				// strips the role only if this was the last org the user headed.
				OrgContent oldOrg=orgMgr.getOrg(orgids[i]);
				String oldprincipal=oldOrg.getPRINCIPAL();
				if(!orgMgr.removeOrg(orgids[i])){
					throw new TransactionException();
				}
				if(!StringUtil.isBlank(oldprincipal)){
					if(!revokeOrgPrincipalRole(oldprincipal)){
						throw new TransactionException();
					}
				}
			}
			tx.commit();
			return true;
		}
		catch(Exception e){
			tx.rollback();
		}
		finally{
			dm.endTransaction();
		}
		return false;
	}
	
	
	//----------------------------
	//user
	//----------------------------
	
	public boolean addUser(UserContent user){
		// After the user row is inserted, the user is placed in the default position of their own
		// org, the same position addOrg links to every new org.
		DbManager dm=DbManager.getDbManager();
		SmartSSOManager.getManager();
		
		Transaction tx=null;
		try{
			tx=dm.beginTransaction();
			if(!userMgr.addUser(user)){
				throw new TransactionException();
			}
			
			if(!assignOrgPositionUsers(user.getORGID(),PositionManager.DEFAULTPOSID,new String[]{user.getUSERID()})){
				throw new TransactionException();
			}
			
			tx.commit();
			return true;
		}
		catch(Exception e){
			tx.rollback();
		}
		finally{
			dm.endTransaction();
		}
		return false;
	}
	
	public boolean saveUser(UserContent user){
		DbManager dm=DbManager.getDbManager();
		Transaction tx=null;
		try{
			tx=dm.beginTransaction();
			// The stored org id is read before saving, so a move between orgs can still be
			// detected after the row is overwritten.
			UserContent oldUser=userMgr.getUser(user.getUSERID());
			String oldorgid=oldUser.getORGID();
			if(!userMgr.saveUser(user)){
				throw new TransactionException();
			}
			// A blank password leaves the stored one unchanged; a non-blank one is set through
			// changePassword instead of the plain save.
			if(!StringUtil.isBlank(user.getPW())){
				if(!userMgr.changePassword(user.getUSERID(),user.getPW())){
					throw new TransactionException();
				}
			}
			// On a move, every position the user held in the old org is dropped and only the new
			// org's default position is given; staying in the same org leaves existing positions
			// untouched.
			if(!user.getORGID().equals(oldorgid)){
				if(!abolishUserOrgAllPositions(user.getUSERID(),oldorgid)){
					throw new TransactionException();
				}
				if(!assignOrgPositionUsers(user.getORGID(),PositionManager.DEFAULTPOSID,new String[]{user.getUSERID()})){
					throw new TransactionException();
				}
			}
			tx.commit();
			return true;
		}
		catch(Exception e){
			tx.rollback();
		}
		finally{
			dm.endTransaction();
		}
		return false;
	}
	
	public boolean removeUser(String[] userids){
		// A null array succeeds without a transaction, and blank ids are skipped. All ids share
		// one transaction, so a failure on any user rolls back the deletions of the others.
		if(userids==null){
			return true;
		}
		DbManager dm=DbManager.getDbManager();
		Transaction tx=null;
		try{
			tx=dm.beginTransaction();
			// These statements clear the user from the org principal and role owner columns, and
			// the loop runs them before the user row is removed.
			String sql = "update org_info set principal=null where principal=?";
			String sql1 = "update role_info set roleowner=null where roleowner=?";
			
			for(int i=0;i<userids.length;i++){
				if(!StringUtil.isBlank(userids[i])){
					//先更新外键 再删除数据
					Object[] prms = {userids[i]};
					DbManager.getDbManager().update(sql, prms);
					DbManager.getDbManager().update(sql1, prms);
					
					// 先删除对应的用户表映射表记录，再删除用户表记录
					String login = UserManager.getManager().getUserLoginName(userids[i]);
					UserMappingManager userMappMgr = UserMappingManager.getManager();
					userMappMgr.deleteUserMapp(login);
					log.info("delete mapp for userid(" + userids[i] + ") success!");
					//删除用户和应用之间的关系
					UserAppManager userapp = UserAppManager.getManager();
					userapp.delUserApp(login);
					log.info("delete user_app_relation by user:"+login+" success!");
					// Only this step's result is checked; the earlier calls can abort the
					// transaction only by throwing.
					if(!userMgr.removeUser(userids[i])){
						throw new TransactionException();
					}
				}
			}
			tx.commit();
			return true;
		}
		catch(Exception e){
			tx.rollback();
		}
		finally{
			dm.endTransaction();
		}
		return false;
	}
	
	//----------------------------
	//organization-position assign
	//----------------------------

	/**
	 * 查询组织内已参与设置的岗位
	 * @param orgid
	 * @return
	 */
	public List getOrgPositionList(String orgid){
		// Returns each position linked to the org through org_position once, as PositionContent
		// rows.
		String sql="select distinct p.* from position_info p, org_position op where p.posid=op.posid and op.orgid=?";
		Object[] prms={orgid};
		return DbManager.getDbManager().query2(sql,prms,PositionContent.class);
	}
	
	public boolean hasSetupOrgPosition(String orgid,String posid){
		// Existence check that assignOrgPositions uses to skip pairs already in org_position.
		String sql="select 1 from org_position where orgid=? and posid=?";
		Object[] prms={orgid,posid};
		return !DbManager.getDbManager().query2(sql,prms).isEmpty();
	}
	
	public boolean setupOrgPositions(String orgid,String[] addposids,String[] delposids){
		DbManager dm=DbManager.getDbManager();
		Transaction tx=null;
		try{
			// Removals run before additions in one transaction, so an id present in both arrays
			// ends up assigned; a null array is a no-op.
			tx=dm.beginTransaction();
			if(!abolishOrgPositions(orgid,delposids)){
				throw new TransactionException();
			}
			if(!assignOrgPositions(orgid,addposids)){
				throw new TransactionException();
			}
			tx.commit();
			return true;
		}
		catch(Exception e){
			tx.rollback();
			log.error("Error occurred when setup org position cause ",e);
		}
		finally{
			dm.endTransaction();
		}
		return false;
	}
	
	protected boolean assignOrgPositions(String orgid, String[] posids) {
		// Runs inside the caller's transaction and opens none. A null array is a success, and
		// blank ids and pairs already present are skipped, so a second call with the same ids
		// inserts nothing. Any exception is logged and returned as false, which callers turn into
		// a rollback.
		if(posids==null){
			return true;
		}
		DbManager dm=DbManager.getDbManager();
		try{
			String sql="insert into org_position (orgid,posid) values (?,?)";
			for(int i=0;i<posids.length;i++){
				if(StringUtil.isBlank(posids[i])){
					continue;
				}
				if(hasSetupOrgPosition(orgid,posids[i])){
					continue;
				}
				Object[] prms={orgid,posids[i]};
				dm.update(sql,prms);
			}
			return true;
		}
		catch(Exception e){
			log.error("Error occurred when abolisth org position cause ",e);
		}
		return false;
	}

	protected boolean abolishOrgPositions(String orgid, String[] posids) {
		// Deletes the given org-position pairs one at a time in the caller's transaction; a pair
		// that does not exist simply deletes nothing. Rows in user_org_position for those
		// positions are left untouched.
		if(posids==null){
			return true;
		}
		DbManager dm=DbManager.getDbManager();
		try{
			String sql="delete from org_position where orgid=? and posid=?";
			for(int i=0;i<posids.length;i++){
				if(StringUtil.isBlank(posids[i])){
					continue;
				}
				Object[] prms={orgid,posids[i]};
				dm.update(sql,prms);
			}
			return true;
		}
		catch(Exception e){
			log.error("Error occurred when abolisth org position cause ",e);
		}
		return false;
	}

	public boolean abolishOrgAllPositions(String orgid){
		// Removes every position link of the org with one statement and returns update2's result;
		// no transaction is opened here.
		String sql="delete from org_position where orgid=?";
		Object[] prms={orgid};
		return DbManager.getDbManager().update2(sql,prms);
	}
	
	
	//----------------------------
	//organization-position-setup user assign
	//----------------------------

	public boolean hasAssignOrgPositionUser(String orgid,String posid,String userid){
		// Existence check that keeps assignOrgPositionUsers from inserting the same
		// org-position-user triple twice.
		String sql="select 1 from user_org_position where orgid=? and posid=? and userid=?";
		Object[] prms={orgid,posid,userid};
		return !DbManager.getDbManager().query2(sql,prms).isEmpty();
	}


	protected boolean assignOrgPositionUsers(String orgid, String posid, String[] userids) {
		// Same contract as assignOrgPositions, applied to org-position-user triples: a null array
		// succeeds, blank and already assigned ids are skipped, and errors come back as false so
		// the caller rolls back. addUser and saveUser call it with a one-element array.
		if(userids==null){
			return true;
		}
		DbManager dm=DbManager.getDbManager();
		try{
			String sql="insert into user_org_position (orgid,posid,userid) values (?,?,?)";
			for(int i=0;i<userids.length;i++){
				if(StringUtil.isBlank(userids[i])){
					continue;
				}
				if(hasAssignOrgPositionUser(orgid,posid,userids[i])){
					continue;
				}
				Object[] prms={orgid,posid,userids[i]};
				dm.update(sql,prms);
			}
			return true;
		}
		catch(Exception e){
			log.error("Error occurred when abolisth org position users cause ",e);
		}
		return false;
	}


	protected boolean abolishOrgPositionUsers(String orgid, String posid, String[] userids) {
		// Deletes each given triple in the caller's transaction; a null array succeeds and blank
		// ids are skipped.
		if(userids==null){
			return true;
		}
		DbManager dm=DbManager.getDbManager();
		try{
			String sql="delete from user_org_position where orgid=? and posid=? and userid=?";
			for(int i=0;i<userids.length;i++){
				if(StringUtil.isBlank(userids[i])){
					continue;
				}
				Object[] prms={orgid,posid,userids[i]};
				dm.update(sql,prms);
			}
			return true;
		}
		catch(Exception e){
			log.error("Error occurred when abolisth org position users cause ",e);
		}
		return false;
	}


	public boolean setupOrgPositionUsers(String orgid,String posid, String[] adduserids, String[] deluserids){
		DbManager dm=DbManager.getDbManager();
		Transaction tx=null;
		try{
			// Mirrors setupOrgPositions for one org position: removals run first, then additions,
			// in one transaction, so a user id in both arrays ends up assigned.
			tx=dm.beginTransaction();
			if(!abolishOrgPositionUsers(orgid,posid,deluserids)){
				throw new TransactionException();
			}
			if(!assignOrgPositionUsers(orgid,posid,adduserids)){
				throw new TransactionException();
			}
			tx.commit();
			return true;
		}
		catch(Exception e){
			tx.rollback();
			log.error("Error occurred when setup org position user cause ",e);
		}
		finally{
			dm.endTransaction();
		}
		return false;
	}

	public boolean abolishOrgAllPositionUsers(String orgid){
		// Clears every user assignment in the org, across all of its positions.
		String sql="delete from user_org_position where orgid=?";
		Object[] prms={orgid};
		return DbManager.getDbManager().update2(sql,prms);
	}

	public boolean abolishOrgPositionAllUsers(String orgid,String posid){
		// Clears the users of one position within one org and leaves the org-position link in
		// org_position.
		String sql="delete from user_org_position where orgid=? and posid=?";
		Object[] prms={orgid,posid};
		return DbManager.getDbManager().update2(sql,prms);
	}
	
	public boolean abolishUserOrgAllPositions(String userid,String orgid){
		// The parameters come in the order userid, orgid, but the statement binds orgid first.
		// saveUser uses this method to drop all of a user's positions in the org they leave.
		String sql="delete from user_org_position where orgid=? and userid=?";
		Object[] prms={orgid,userid};
		return DbManager.getDbManager().update2(sql,prms);
	}

	//----------------------------
	//organization-position-user query
	//----------------------------

	public List getOrgAllUserList2(String orgid){
		// Uses the user_info orgid column, not position assignments. The pattern innerno+"%"
		// matches the org itself and every org whose innerno begins with it; for example, innerno
		// 001 matches 001 and 001003. Results are ordered by userid.
		OrgContent org=orgMgr.getOrg(orgid);
		String sql="select u.* from user_info u,org_info o where u.orgid=o.orgid and o.innerno like ? order by u.userid";
		Object[] prms={org.getINNERNO()+"%"};
		
		return DbManager.getDbManager().query2(sql,prms,UserContent.class);
	}
	
	public List getOrgUserList2(String orgid){
		// Returns users whose user_info orgid is exactly this org, without sub-orgs, sorted by
		// USERSORTFIELD.
		String sql = "select * from user_info"
					+" where orgid=? order by "+USERSORTFIELD;	
		Object[] prms = {orgid};
		
		return DbManager.getDbManager().query2(sql,prms,UserContent.class);
	}
	
	public List getOrgUserList(String orgid){
		// Returns users assigned to any position in this org through user_org_position; distinct
		// keeps a user with several positions from appearing more than once.
		String sql = "select distinct u.* from user_info"
		+ " u,user_org_position uop where u.userid=uop.userid and uop.orgid=? order by u." + USERSORTFIELD; 
		Object[] prms = {orgid};
		
		return DbManager.getDbManager().query2(sql,prms,UserContent.class);
	}
	
	public boolean hasOrgUser2(String orgid){
		// Variant of hasOrgUser that checks the user_info orgid column instead of position
		// assignments.
		String sql = "select 1 from user_info"
		+" where orgid=?";
		Object[] prms = {orgid};
		return !DbManager.getDbManager().query2(sql,prms).isEmpty();
	}
	
	public boolean hasOrgUser(String orgid){
		String sql = "select 1 from user_info"
		+ " u,user_org_position uop where u.userid=uop.userid and uop.orgid=?";
		Object[] prms = {orgid};
		return !DbManager.getDbManager().query2(sql,prms).isEmpty();
	}
	
	public List getOrgPositionUserList(String orgid, String posid) {
		// Returns users who hold the given position in the given org.
		String sql="select distinct u.* from user_info"
			+ " u,user_org_position uop where u.userid=uop.userid and uop.orgid=? and uop.posid=?";
		Object[] prms={orgid,posid};
		
		return DbManager.getDbManager().query2(sql,prms,UserContent.class);
	}
	
	public List getUserOrgPositionList(String userid, String orgid) {
		// Returns the positions the user holds inside one org.
		String sql="select distinct p.* from position_info p,user_org_position uop where p.posid=uop.posid and uop.userid=? and uop.orgid=?";
		Object[] prms={userid,orgid};
		
		return DbManager.getDbManager().query2(sql,prms,PositionContent.class);
	}
	
	public List getPositionOrgList(String posid){
		// Returns the orgs that have the position linked through org_position.
		String sql="select distinct o.* from org_info o,org_position op where o.orgid=op.orgid and op.posid=?";
		Object[] prms={posid};
		return DbManager.getDbManager().query2(sql,prms,OrgContent.class);
	}
	
	public List getPositionUserList(String posid){
		// Returns users who hold the position in any org.
		String sql="select distinct u.* from user_info"
			+ " u,user_org_position uop where u.userid=uop.userid and uop.posid=?";
		Object[] prms={posid};
		return DbManager.getDbManager().query2(sql,prms,UserContent.class);
	}
	
	public List getUserOrgList(String userid){
		// Returns orgs where the user holds at least one position, which can include orgs other
		// than the one in the user's user_info orgid.
		String sql="select distinct o.* from org_info o,user_org_position uop where o.orgid=uop.orgid and uop.userid=?";
		Object[] prms={userid};
		return DbManager.getDbManager().query2(sql,prms,OrgContent.class);
	}
	
	public OrgContent getUserOrg(String userid){
		// Resolves the org through the user's orgid column, not through position assignments.
		return orgMgr.getOrg(userMgr.getUser(userid).getORGID());
	}
	
	//----------------------------
	//organization principal check
	//----------------------------
	public boolean isHierarchicalManage(){
		// True as soon as any org has a principal. This switches getUserAdminOrgList and the
		// sub-org methods from the whole tree to only the orgs a non-super user heads.
		String sql = "select 0 from org_info where principal is not null";
		return !DbManager.getDbManager().query2(sql).isEmpty();
	}
	
	public boolean isUserPrincipal(String userid){
		if(StringUtil.isBlank(userid)){
			return false;
		}
		// True if the user heads at least one org; revokeOrgPrincipalRole relies on this to keep
		// the role while any headed org remains.
		String sql="select 1 from org_info where principal=?";
		Object[] prms={userid};
		return !DbManager.getDbManager().query2(sql,prms).isEmpty();
	}
	
	public boolean isUserOrgPrincipal(String userid,String orgid){
		// Blank ids give false without a query. Otherwise the result is true when the user is
		// principal of any org in the list that getInheritOrgList(orgid, 0) returns.
		if(StringUtil.isBlank(userid) || StringUtil.isBlank(orgid)){
			return false;
		}
		List orglst=orgMgr.getInheritOrgList(orgid, 0);
		for(int i=0;i<orglst.size();i++){
			if(userid.equals(((OrgContent)orglst.get(i)).getPRINCIPAL())){
				return true;
			}
		}
		return false;
	}
	
	public UserContent getOrgPrincipal(String orgid){
		return userMgr.getUser(orgMgr.getOrgPrincipal(orgid));
	}
	
	public UserContent getOrgPrincipalInherit(String orgid){
		return userMgr.getUser(orgMgr.getOrgPrincipalInherit(orgid));
	}
	
	public boolean grantOrgPrincipalRole(String userid){
		// The grant goes through the AdminSystemManager obtained with the key console.
		return AdminSystemManager.getManager("console").grantUserOrgAdminRole(userid);
	}
	
	public boolean revokeOrgPrincipalRole(String userid){
		// The role is revoked only when the user no longer heads any org, so callers must update
		// or remove the org row first; otherwise this returns true without making a call.
		if(!isUserPrincipal(userid)){
			return AdminSystemManager.getManager("console").revokeUserOrgAdminRole(userid);
		}
		return true;
	}
	
	//----------------------------
	//organization manager
	//----------------------------
	public List getUserAdminOrgList(String userid,boolean incVIR){
		// When principals are in use and the user is not a super user, the list holds the orgs
		// that user heads; otherwise it holds the root orgs, those with superiororg 0. Without
		// incVIR, orgs whose virflg is neither null nor 0 are left out. The list is ordered by
		// orgid and passed to retainTopLevelOrgList, and that same list object is returned.
		String sql;
		Object[] prms;
		if(isHierarchicalManage()&&!userMgr.isSuperUser(userid)){
			sql="select * from org_info where principal=?";
			prms=new Object[]{userid};
		}
		else{
			sql="select * from org_info where superiororg=?";
			prms=new Object[]{"0"};
		}
		if(!incVIR){
			sql+=" and (virflg is null or virflg='0')";
		}
		sql+=" order by orgid";
		List orglst= DbManager.getDbManager().query2(sql, prms,OrgContent.class);
		OrgManager.getManager().retainTopLevelOrgList(orglst);
		return orglst;
	}
	
	public List getUserAdminSubOrgList(String orgid,String userid,boolean incVIR){
		// A null or empty orgid means the root, 0. Only at the root does a non-super user under
		// principal management get the orgs they head; below the root, any user gets the direct
		// children of orgid.
		if(orgid==null||"".equals(orgid)){
			orgid="0";
		}
		String sql;
		Object[] prms;
		if(isHierarchicalManage()&&!userMgr.isSuperUser(userid)&&"0".equals(orgid)){
			sql="select * from org_info where principal=?";
			prms=new Object[]{userid};
		}
		else{
			sql="select * from org_info where superiororg=?";
			prms=new Object[]{orgid};
		}
		if(!incVIR){
			sql+=" and (virflg is null or virflg='0')";
		}
		sql+=" order by orgid";
		List orglst= DbManager.getDbManager().query2(sql, prms,OrgContent.class);
		OrgManager.getManager().retainTopLevelOrgList(orglst);
		return orglst;
	}
	
	public List getUserAdminAllSubOrgList(String orgid,String userid,boolean incVIR){
		// Returns descendants only: the pattern innerno+"_%" needs at least one more character, so
		// innerno 001 matches 001002 but not 001 itself.
		List orglst=new ArrayList();
		if(orgid==null||"".equals(orgid)){
			orgid="0";
		}
		OrgContent parent=orgMgr.getOrg(orgid);
		// For a principal-managed non-super user at the root, the descendants of each headed org
		// are appended one query at a time with no removal of repeats, so nested headed orgs can
		// contribute the same org twice.
		if(isHierarchicalManage()&&!userMgr.isSuperUser(userid)&&"0".equals(orgid)){
			List parentlst = getUserAdminSubOrgList(parent.getORGID(),userid,incVIR);
			
			for(int j=0;j<parentlst.size();j++){
				String sql="select * from org_info where innerno like ? ";
				Object[] prms = {((OrgContent)parentlst.get(j)).getINNERNO()+"_%"};
				if(!incVIR){
					sql+=" and (virflg is null or virflg='0')";
				}
				sql+=" order by orgid";
				orglst.addAll(DbManager.getDbManager().query2(sql, prms, OrgContent.class));
			}
			return orglst;
		}
		else{
			String innerno=parent.getINNERNO();
			String sql;
			Object[] prms;
			// A blank innerno on the parent row selects every org, so the where clause is opened
			// only when a filter is added.
			if(StringUtil.isBlank(innerno)){
				sql="select * from org_info ";
				prms=new Object[]{};
			}
			else{
				sql="select * from org_info where innerno like ? ";
				prms=new Object[]{innerno+"_%"};
			}
			if(!incVIR){
				// the innerno condition already opened the where clause
				sql+=StringUtil.isBlank(innerno)?"where (virflg is null or virflg='0')":"and (virflg is null or virflg='0')";
			}
			sql+=" order by orgid";
			orglst= DbManager.getDbManager().query2(sql, prms,OrgContent.class);
			return orglst;
		}
	}
	
	//----------------------------
	//user manager
	//----------------------------
	
	public List getUserAdminPrincipalList(String userid){
		// Collects the principals of every org under each top-level org the user may administer,
		// taken from getUserAdminSubOrgList at the root with virtual orgs excluded. An org with a
		// blank innerno makes the query cover all orgs. Each principal appears once, checked with
		// List.contains and therefore with UserContent's equals, and the calling user is left out.
		DbManager dm=DbManager.getDbManager();
		List puserlst=new ArrayList();
		List orglst=getUserAdminSubOrgList(null,userid,false);
		for(int i=0;i<orglst.size();i++){
			List rs=null;
			String innerno=((OrgContent)orglst.get(i)).getINNERNO();
			String sql = "select u.* from user_info u,org_info o where u.userid=o.principal ";
			if(StringUtil.isBlank(innerno)){
				rs = dm.query2(sql,UserContent.class);
			}
			else{
				sql+="and o.innerno like ?";
				Object[] prms  = {innerno+"%"};
				rs = dm.query2(sql,prms,UserContent.class);
			}
			for(int j=0;j<rs.size();j++){
				UserContent user=(UserContent)rs.get(j);
				if(!puserlst.contains(user) && !user.getUSERID().equals(userid)){
					puserlst.add(user);
				}
			}
		}
		return puserlst;
	}
	
	public List findUsers(String orgid,String nameorlogin,String posid, boolean recursive){
		// A blank search text returns an empty list without querying. Otherwise the text is
		// matched as a substring of login or username.
		if(StringUtil.isBlank(nameorlogin)){
			return new ArrayList();
		}
		String sql=null;
		List prms=new ArrayList();
		String pattern="%"+nameorlogin+"%";
		// Without an org, the search covers all users; a posid limits it to users who hold that
		// position in any org.
		if(StringUtil.isBlank(orgid)){
			sql="select u.* from user_info u where (u.login like ? or u.username like ?)";
			prms.add(pattern);
			prms.add(pattern);
			if(!StringUtil.isBlank(posid)){
				sql+=" and u.userid in (select userid from user_org_position where posid=?)";
				prms.add(posid);
			}
		}
		else{
			// With an orgid, recursive is set to false here, so the else branch runs. It finds
			// users holding a position in the org or in any org whose innerno starts with its
			// innerno, optionally only for posid. The join has no distinct, so a user with several
			// matching assignment rows is returned once per row.
			recursive=false;
			if(recursive!=false){
				sql="select u.* from user_info u,user_org_position uop where (u.login like ? or u.username like ?) and u.userid=uop.userid and uop.orgid=?";
				prms.add(pattern);
				prms.add(pattern);
				prms.add(orgid);
				if(!StringUtil.isBlank(posid)){
					sql+=" and uop.posid=?";
					prms.add(posid);
				}
			}
			else{
				OrgContent org=orgMgr.getOrg(orgid);
				sql="select u.* from user_info u,user_org_position uop,org_info o where (u.login like ? or u.username like ?) and u.userid=uop.userid and uop.orgid=o.orgid and o.innerno like ?";
				prms.add(pattern);
				prms.add(pattern);
				prms.add(org.getINNERNO()+"%");
				if(!StringUtil.isBlank(posid)){
					sql+=" and uop.posid=?";
					prms.add(posid);
				}
			}
		}
		return DbManager.getDbManager().query2(sql,prms.toArray(),UserContent.class);
	}
	
	public List findUsers2(String orgid, String nameorlogin, boolean recursive){
		// Same search as findUsers but without a position filter; org membership comes from the
		// user_info orgid column instead of position assignments.
		if(StringUtil.isBlank(nameorlogin)){
			return new ArrayList();
		}
		String sql=null;
		List prms=new ArrayList();
		String pattern="%"+nameorlogin+"%";
		if(StringUtil.isBlank(orgid)){
			sql="select u.* from user_info u where (u.login like ? or u.username like ?)";
			prms.add(pattern);
			prms.add(pattern);
		}
		else{
			// recursive is set to false here, as in findUsers, so the subtree search by innerno
			// prefix is the branch that runs.
			recursive=false;
			if(recursive!=false){
				sql="select u.* from user_info u where (u.login like ? or u.username like ?) and u.orgid=?";
				prms.add(pattern);
				prms.add(pattern);
				prms.add(orgid);
			}
			else{
				OrgContent org=orgMgr.getOrg(orgid);
				sql="select u.* from user_info u,org_info o where (u.login like ? or u.username like ?) and u.orgid=o.orgid and o.innerno like ?";
				prms.add(pattern);
				prms.add(pattern);
				prms.add(org.getINNERNO()+"%");
			}
		}
		return DbManager.getDbManager().query2(sql,prms.toArray(),UserContent.class);
	}
	
	//通过帐号或者姓名查找用户
	public List findByUser(String username){  
		try{
			// Substring match on login or username over all users, ordered by userid; unlike
			// findUsers, a blank text is not rejected here. Any exception is printed and the
			// method returns null instead of a list, so callers must check for null.
			String sql = "select * from user_info where login like ? or username like ?"; 		
			sql +=" order by userid asc";
			Object[] prms = {"%"+username+"%","%"+username+"%"};
			return DbManager.getDbManager().query2(sql,prms,UserContent.class);
		}
		catch(Exception e){
			System.out.println("execute findByUser method of the AdminUserManager class Exceptin:"+e);
			e.printStackTrace();
			return null;
		}
	}
}
