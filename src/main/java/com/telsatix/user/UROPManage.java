/*
 * Acts as a single entry point for managing organizations, roles, users and permissions, mostly by
 * delegating to the static helpers Org, Role, User, Permission and OrgManager. The constructor
 * loads the table prefix and SQL type once from dbpool.properties and pushes them into those
 * helpers' static fields, so an instance must be constructed before helper calls that depend on
 * them. Write methods turn incoming Vectors into content objects; read methods usually pass the
 * returned content lists through formate, which yields a Vector of Vectors. Permission checks use
 * one of three sources: the static checkup map filled by checkLP, the session attribute "checkup"
 * filled by getAllpermission(HttpSession, String), or direct SQL against the model_permission,
 * user_permission, role_permission and org_permission tables. In every cached permission list,
 * element 0 of each entry is matched as the model id and element 1 as the permission id.
 */
package com.telsatix.user;

import com.telsatix.dbpool.DBOperator;
import com.telsatix.dbpool.HashtableExtend;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpSession;

public class UROPManage {
    private Properties props;
    /**
     * Shared by every instance and thread. Keys are Integer user ids and values are formatted
     * permission lists; checkLP adds or overwrites entries, checkUP(int, String, String) reads
     * them, and getcheckup hands out the map itself.
     */
    private static Hashtable checkup= new Hashtable();//检查权限列表的hash
    /**
     * Table-name prefix that delPermission puts in front of its table names. While it is empty the
     * constructor rereads the properties file, so a blank DBUser value makes every construction
     * reload it.
     */
    private static String TN="";
    /**
     * Parsed from the DefaultConnection.SQL_TYPE property and copied into the helper classes by
     * the constructor.
     */
    public static int sql_type=0;
    /**
     * Picks the conversion from the class of the first element and calls toVector on each element.
     * The whole list must share that class, or a cast fails partway through. An empty list, or a
     * first element of none of the four content types, yields an empty Vector.
     */
    private static Vector formate(List v){
        Vector v1=new Vector();
        Object ob=new Object();
        OrgContent oc=new OrgContent();
        RoleContent rc=new RoleContent();
        UserContent uc= new UserContent();
        PermissionContent pc=new PermissionContent();
        // Returning early avoids calling v.get(0) on an empty list, which would throw
        // IndexOutOfBoundsException.
        if(v.size()==0)return v1;
        ob=v.get(0);
        if(ob instanceof OrgContent){
            for(int i=0;i<v.size();i++){
                ob=v.get(i);
                oc=(OrgContent)ob;
                v1.add(oc.toVector());
            }
        }
        if(ob instanceof RoleContent){
            for(int i=0;i<v.size();i++){
                ob=v.get(i);
                rc=(RoleContent)ob;
                v1.add(rc.toVector());
            }
        }
        if(ob instanceof UserContent){
            for(int i=0;i<v.size();i++){
                ob=v.get(i);
                uc=(UserContent)ob;
                v1.add(uc.toVector());
            }
        }
        if(ob instanceof PermissionContent){
            for(int i=0;i<v.size();i++){
                ob=v.get(i);
                pc=(PermissionContent)ob;
                v1.add(pc.toVector());
            }
            return v1;
        }
        return v1;
    }
    //构造函数
    public UROPManage(){
        // TN is empty before the first construction, so it doubles as the "already loaded" flag.
        // Integer.parseInt throws NumberFormatException if DefaultConnection.SQL_TYPE is missing
        // or not numeric, and the exception escapes the constructor.
        if(TN.equals("")){
            props=Util.readFile("/dbpool.properties");
            TN=props.getProperty("DefaultConnection.DBUser");
            sql_type=Integer.parseInt(props.getProperty("DefaultConnection.SQL_TYPE"));
            // A blank DBUser leaves TN as "", which means no prefix and also means the next
            // construction reads the file again.
            if(!Util.notBlank(TN))TN="";
            Util.notBlank(props.getProperty("SQL_TYPE"));
        }
        // The copy runs on every construction, even when nothing was reloaded. Permission receives
        // only sql_type here, not TN.
        Org.TN=TN;
        OrgContent.TN=TN;
        Role.TN=TN;
        RoleContent.TN=TN;
        User.TN=TN;
        UserContent.TN=TN;
        OrgManager.TN=TN;
        Org.sql_type=sql_type;
        Permission.sql_type=sql_type;
        Role.sql_type=sql_type;
        User.sql_type=sql_type;
        OrgManager.sql_type=sql_type;
    }
    //添加组织信息
    public Integer addOrgInfo(Vector orginfo) {
        // The helper's return value is passed back unchanged as the result code.
        OrgContent oc=new OrgContent(orginfo);
        return Org.addOrgInfo(oc);
    }
    //添加角色信息
    public Integer addRoleInfo(Vector roleinfo) {
        RoleContent rc=new RoleContent(roleinfo);
        // The result of Role.addRoleInfo is boxed or converted into an Integer through
        // Integer.valueOf.
        return Integer.valueOf(Role.addRoleInfo(rc));
    }
    //添加用户信息
    public Integer addUserInfo(Vector userinfo) {
        UserContent uc=new UserContent(userinfo);
        return Integer.valueOf(User.addUserInfo(uc));
    }
    /**
     * Same as addUserInfo, but it routes through User.addUserInfo2; addUserInfo3 below uses
     * User.addUserInfo3.
     */
    public Integer addUserInfo2(Vector userinfo) {
        UserContent uc=new UserContent(userinfo);
        return Integer.valueOf(User.addUserInfo2(uc));
    }
    public Integer addUserInfo3(Vector userinfo) {
        UserContent uc=new UserContent(userinfo);
        return Integer.valueOf(User.addUserInfo3(uc));
    }
    //验证用户
    public synchronized Integer checkLP(String login, String password) {
        String userid="";
        Vector v=new Vector();
        userid=User.checkLP(login,password);
        // "-1" and "0" are not cached. checkUP(int, ...) grants user 0 everything without
        // consulting the map. For example, if User.checkLP returns "42", checkup gets key 42
        // mapped to that user's formatted permissions, and 42 is returned.
        if((!userid.equals("-1")) & (!userid.equals("0"))){//如果验证成功
            v=User.getAllpermission(userid);//复制此用户权限到临时权限域
            checkup.put(new Integer(userid),formate(v));
        }
        // The result is converted with new Integer, so a non-numeric id from User.checkLP throws
        // NumberFormatException.
        return new Integer(userid);
    }
    //验证是否是超级用户
    public static boolean isSuperMan( String userid){
        if (userid!=null&&userid.equals(User.getSuperUser().getUSERID())){
           return true;
        }else {
           return false;
        }
    }
    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal; for example, a'b
     * becomes a''b. A null input stays null, and string concatenation then writes the text null
     * into the query.
     */
    private static String sqlText(String s){
        return s==null?null:s.replace("'","''");
    }
    /**
     * Returns true only when no model_permission row exists for the model/permission pair. It
     * returns false when a row exists, whatever its FOR_ALL value, and also when the query throws.
     */
    public boolean checkDefaultPermission( String modelid, String permissionid){
		DBOperator db=new DBOperator();
		String sql0="select FOR_ALL from model_permission where modelid='"+sqlText(modelid)+"' and permissionid = '"+sqlText(permissionid)+"'";
		try{
			Vector v0=db.dataSelect(sql0);
			if (v0==null || v0.size()<1){
				return true;
			}
		}catch(Exception e){
			System.out.println("checkDefaultPermission::Error "+e);
		}
		return false;
	}
    /**
     * Same rule as checkDefaultPermission, but it matches the permission id across all models.
     */
    public boolean checkDefaultPermissionNew( String permissionid){
		DBOperator db=new DBOperator();
		String sql0="select FOR_ALL from model_permission where permissionid = '"+sqlText(permissionid)+"'";
		try{
			Vector v0=db.dataSelect(sql0);
			if (v0==null || v0.size()<1){
				return true;
			}
		}catch(Exception e){
			System.out.println("checkDefaultPermission::Error "+e);
		}
		return false;
	}
//	   检查指定用户是否有权限来访问
    public boolean checkStrutsPermission( int userid, String permissionid){
    	DBOperator db=new DBOperator();
		String sql0="select FOR_ALL from model_permission where permissionid = '"+sqlText(permissionid)+"'";
		try{
			HashtableExtend h=new HashtableExtend();
			Vector v0=db.dataSelect(sql0);
			if (v0!=null&&v0.size()>0){
				h=(HashtableExtend)v0.elementAt(0);
				// Only the first row is examined, so when several models share this permission id,
				// that one row alone decides the shortcut.
				if(h.getString("FOR_ALL").equals("1")){
					return true;
				}
			}
			//	       判断用户自身是否有这个权限	
			String sql="select PERMISSIONID from user_permission where userid = "+userid;
			Vector v=db.dataSelect(sql);
			if (v!=null&&v.size()>0){
				h=new HashtableExtend();
				for(int i = 0; i < v.size(); i++){
					h=(HashtableExtend)v.elementAt(i);
					// A null permissionid throws NullPointerException here; the catch below turns
					// it into false.
					if(permissionid.equals(h.getString("PERMISSIONID"))){
						return true;
					}
				}	
				return false;		
			}
			else{
				return false;
			}			    	   
		}catch(Exception e){
			System.out.println("checkStrutsPermission Error "+e);
			return false;
		}
	}
    //    检查指定用户是否有权限来访问
    public boolean checkStrutsPermission( int userid, String modelid, String permissionid){
		DBOperator db=new DBOperator();
		String sql0="select FOR_ALL from model_permission where modelid='"+sqlText(modelid)+"' and permissionid='"+sqlText(permissionid)+"'";
		try{
			Vector v0=new Vector();
			v0=db.dataSelect(sql0);	
			if (v0!=null&&v0.size()>0){
				HashtableExtend h=new HashtableExtend();
				h=(HashtableExtend)v0.elementAt(0);
				if(h.getString("FOR_ALL").equals("1")){
					return true;
				}
			}
			//判断用户自身、所属角色或所属组织是否有这个权限 
			String sql="select userid  from  user_info where ( "+userid+" in ( select userid from  user_permission where modelid='"+sqlText(modelid)+"' and permissionid='"+sqlText(permissionid)+"' and userid="+userid+")) or ("+userid+"  in (select userid from user_role where roleid in(select roleid from role_permission where modelid='"+sqlText(modelid)+"' and permissionid='"+sqlText(permissionid)+"'))) or ("+userid+"  in (select userid from user_org where orgid in(select orgid from org_permission where modelid='"+sqlText(modelid)+"' and permissionid='"+sqlText(permissionid)+"')))";
    		Vector v=new Vector();
			v=db.dataSelect(sql);
			if (v!=null&&v.size()>0){
				return true;
			}
			else{
				return false;
			}
		}catch(Exception e){
				System.out.println("checkStrutsPermission Error "+e);
			return false;
		}
	}
    //	   检查指定用户是否有权限来访问
    public boolean checkStrutsPermissionNew( int userid, String permissionid){
		DBOperator db=new DBOperator();
		String sql0="select FOR_ALL from model_permission where permissionid='"+sqlText(permissionid)+"'";
		try{
			Vector v0=new Vector();
			v0=db.dataSelect(sql0);	
			if (v0!=null&&v0.size()>0){
				HashtableExtend h=new HashtableExtend();
				h=(HashtableExtend)v0.elementAt(0);
				if(h.getString("FOR_ALL").equals("1")){
					return true;
				}
			}
			//判断用户自身、所属角色或所属组织是否有这个权限 
			String sql="select userid  from  user_info where ( "+userid+" in ( select userid from  user_permission where permissionid='"+sqlText(permissionid)+"' and userid="+userid+")) or ("+userid+"  in (select userid from user_role where roleid in(select roleid from role_permission where permissionid='"+sqlText(permissionid)+"'))) or ("+userid+"  in (select userid from user_org where orgid in(select orgid from org_permission where  permissionid='"+sqlText(permissionid)+"')))";
			Vector v=new Vector();
			v=db.dataSelect(sql);
			if (v!=null&&v.size()>0){
				return true;
			}
			else{
				return false;
			}
		}catch(Exception e){
			System.out.println("checkStrutsPermission Error "+e);
			return false;
		}
	}
    //检查用户权限
    public Boolean checkUP(int userid, String modelid, String permissionid) {
        if(userid==0){ //如果是超级用户，则具有全部权限
		   return new Boolean(true);
        }else 
        if(checkup==null)
            return new Boolean(false);
        Vector cup= new Vector();
        cup=(Vector)checkup.get(new Integer(userid));
        if(cup==null)return new Boolean(false);
            for(int i=0; i<cup.size(); i++)
            {
                Vector temp=(Vector)cup.elementAt(i);
                // Both ids must match within the same entry. For example, a cached entry
                // ["m01","p02"] grants ("m01","p02") but not ("m01","p03").
                if(temp.elementAt(0).equals(modelid) && temp.elementAt(1).equals(permissionid))
                    return new Boolean(true);
            }
        return new Boolean(false);
    }
    /**
     * Expects a Vector of [Integer userid, String modelid, String permissionid]. Other element
     * types throw ClassCastException.
     */
    public Boolean checkUP(Vector up){
        int userid=((Integer)(up.elementAt(0))).intValue();
        String mid=(String)up.elementAt(1);
        String pid=(String)up.elementAt(2);
        return checkUP(userid,mid,pid);
    }
    //创建整个组织树
    public String crtTree(){
        return Org.crtTree();
    }
    public String crtTreeZclNo(){
        return OrgManager.crtTreeNo();
    }
    public String crtTreeZclNoHL(){
        return OrgManager.crtTreeNoHL();
    }
    public String crtTreeZcl(){
        return OrgManager.crtTree();
    }
    //创建整个组织树
    public String crtTreeIMG(String imageID){
        return Org.crtTreeIMG(imageID);
    }
    public String crtTreeIMGDEP(String imageID,int depl){
        return Org.crtTreeIMGDEP(imageID,depl);
    }
    /**
     * Always builds the tree from org id "1001"; only the user and org name vary between calls.
     */
    public String crtTree(String username, String OrgName){
        return Org.crtTree("1001",username , OrgName);
    }
    public static String crtTree(String orgid){
        return Org.crtTree(orgid);
    }
    public String crtTreeIMG(String orgID, String imageID){
        return Org.crtTreeIMG(orgID, imageID);
    }
    public String crtTreeIMGDEP(String orgID, String imageID,int depl){
        return Org.crtTreeIMGDEP(orgID, imageID,depl);
    }
    //创建用户可见的整个组织树
    public static String crtUOTree(String userid){
        // Looks up the user's organization first and builds only the subtree rooted at its id.
        OrgContent oc=User.getOrg(userid);
        return Org.crtTree(oc.getORGID());
    }
    public static String crtUOTreeZclNo(String userid){
        OrgContent oc=User.getOrg(userid);
        return OrgManager.crtTreeNo(oc.getORGID());
    }
    public static String crtUOTreeZclNoHL(String userid){
        OrgContent oc=User.getOrg(userid);
        return OrgManager.crtTreeNoHL(oc.getORGID());
    }
    public static String crtUOTreeZcl(String userid){
        OrgContent oc=User.getOrg(userid);
        // This variant alone checks for a missing organization and returns a fixed message string
        // in place of a tree. The sibling crtUOTree methods pass a null id on to the helper.
        if(oc.getORGID()==null){
        		return "您当前没有相应的所属组织！";
        }
        return OrgManager.crtTree(oc.getORGID());
    }
    public static String crtUOTreeIMG(String userid,String imageID){
        OrgContent oc=User.getOrg(userid);
        return Org.crtTreeIMG(oc.getORGID(),imageID);
    }
    public static String crtUOTreeIMGDEP(String userid,String imageID,int depl){
        OrgContent oc=User.getOrg(userid);
        return Org.crtTreeIMGDEP(oc.getORGID(),imageID, depl);
    }
    //删除组织
    public Integer delOrg(long orgid) {
        int rn=0;
        rn=Org.delOrg(String.valueOf(orgid));
        return new Integer(rn);
    }
    //权限删除操作
    public Integer delPermission(String modelid,String permissionid){
        DBOperator db = new DBOperator();
        String sql="";
        int rn=0;
        boolean flag=false;
        try {
            sql="delete from "+TN+"user_permission where (modelid='"+sqlText(modelid)+"' "+
                    "and permissionid='"+sqlText(permissionid)+"')";
            flag=db.dataDelete(sql);
            sql="delete from "+TN+"org_permission where (modelid='"+sqlText(modelid)+"' "+
                    "and permissionid='"+sqlText(permissionid)+"')";
            // The non-short-circuit &= still runs every delete. A false result from any of them
            // leaves flag false and makes the returned code -1; 1 is returned only while flag
            // stays true.
            flag&=db.dataDelete(sql);
            sql="delete from "+TN+"role_permission where (modelid = '"+sqlText(modelid)+"' "+
                    "and permissionid='"+sqlText(permissionid)+"')";
            flag&=db.dataDelete(sql);
        } catch (Throwable e) {
            System.out.println(e);
            rn=-10;
        }
        if (flag) {rn=1;} else {rn=-1;}
        return new Integer(rn);
    }
    //删除角色
    public Integer delRole(int roleid) {
        int rn=0;
        rn=Role.delRole(String.valueOf(roleid));
        return new Integer(rn);
    }
    //删除用户
    public Integer delUser(int userid) {
        int rn=0;
        rn=User.delUser(String.valueOf(userid));
        return new Integer(rn);
    }
    //删除用户
    public Integer delUser(String login) {
        int rn=0;
        rn=User.delUserLogin(login);
        return new Integer(rn);
    }
    //取某组织的直接子级部门信息
    public Vector getAllSon(String orgid) {
        return formate(Org.getAllSon(orgid));
    }
    //取某组织的直接子级部门信息
    public Vector getAllSon(String orgid,String virflg) {
        return formate(Org.getAllSon(orgid,virflg));
    }
    /**
     * Returns the live static map rather than a copy, so changes a caller makes are seen by
     * checkUP(int, ...) in every instance.
     */
    public Hashtable getcheckup(){
    	return checkup;
    }
    //取第N层次有权限执行模型的组织,当前为第0层
    public Vector getNOrgOPUser(String userid,String modelid,String permissionid,String N){
        return formate(User.getNOrgOPUser(userid,modelid,permissionid,N));
    }
    //    取组织层级关系以及所属人员的完整信息
    public Vector getOINTable(){    	
    	return formate(Org.getOINTable());
    }
    public Vector getOCINTable(){
    	// Unlike getOINTable(), this returns the helper's content objects unformatted;
    	// getOCINTableVF, getRCINTable and getUCINTable follow the same pattern.
    	return Org.getOINTable();
    }   
    public Vector getOINTableVF(String virflg){ 
    	return formate(Org.getOINTableVF(virflg));
    }
    public Vector getOCINTableVF(String virflg){
    	return Org.getOINTableVF(virflg);
    }
    //取组织层级关系以及所属人员的完整信息
    public Vector getOINTable(String orgid){
        return formate(Org.getOINTable(orgid));
    }
    public Vector getOINTable(String orgid, String virflg){
        return formate(Org.getOINTable(orgid, virflg));
    }
    //取具有访问权限的用户信息表
    public Vector getOPAllUser(String modelid,String permissionid){
        return formate(Permission.getAllUser(modelid,permissionid));
    }
    //取某用户所处组织下具有访问权限的用户信息表
    public Vector getOPAllUser(String orgid,String modelid,String permissionid){
        return formate(Permission.getAllUser(orgid,modelid,permissionid));
    }
    //取对某一部门(orgid)具有同一权限的所有用户信息表
    public Vector getOPUInfo(long orgid, String modelid, String permissionid){
        return formate(Permission.getOPUInfo(String.valueOf(orgid), modelid, permissionid));
    }
    //得到在线用户
    public Map getOnlineUsers(){
        return UserInfo.getOnlineUsers();
    }
    //取单个组织信息,内容为vector的vector
    public Vector getOrgInfo(String orgid){
        OrgContent oc=new OrgContent(orgid);
        Vector v=new Vector();
        Vector v1=oc.toVector();
        v1.remove(0);
        v.add(v1);
        return v;
    }
    //取单个组织上级信息
    public Vector getUpOrgInfo(String orgid){
    		OrgContent oc=new OrgContent(orgid);
        String uporgid=oc.getSUPERIORORG();
        oc=new OrgContent(uporgid);
        return oc.toVector();
    }
    //取第N层具有某种权限的所有操作用户
    public Vector getNOrgOPUserN(String userid,String modelid,String permissionid, String N){
        return formate(User.getNOrgOPUserN(userid,modelid,permissionid, N));
    }
    //取第n层除去外部的用户信息
    public Vector getLevelOrg(String N){
        return formate(Org.getLevelOrg(N));
    }
    public Vector getLevelOrgVF(String N, String virflg){
        return formate(Org.getLevelOrgVF(N, virflg));
    }
    //取第n层除去外部的用户信息
    public Vector getLevelOrg(String N, String outorg){
        return formate(Org.getLevelOrg(N, outorg));
    }
    public Vector getLevelOrg(String N, String outorg,String virflg){
        return formate(Org.getLevelOrg(N, outorg,virflg));
    }
    //取部门名称
    public String getOrgName(String orgid){
        return Org.getOrgName(orgid);
    }
    //取对组织机构作分配的权限,内容为vector的vector,modelid与权限名的对应
    public Vector getOrgPermissionInfo(String orgid){
        return formate(Org.getOrgPermissionInfo(orgid));
    }
    //取某组织层次具有的用户信息表
    public Vector getOrgUserInfo(long orgid) {
        return formate(Org.getOrgUserInfo(orgid));
    }
    /**
     * Returns only the USERID of each member. Any exception, such as an element that is not a
     * UserContent, is printed, and an empty Vector is returned.
     */
    public Vector getOrgUsers(String orgid)
    {
        try {
            Vector v1 = new Vector();
            Vector v=(Vector)Org.getOrgUserInfo(orgid);
            for(int i=0;i<v.size();i++)
            {
                UserContent uc=(UserContent)v.elementAt(i);
                v1.add(uc.getUSERID());
            }
            v1.trimToSize();
            return v1;
        }
        catch(Exception e){e.printStackTrace();}
        return new Vector();
    }
    //取作用于某一权限的组织信息
    public Vector getPermissionOrgInfo(String modelid,String permissionid){
        return formate(Permission.getPermissionOrgInfo(modelid,permissionid));
    }
    public Vector getPermissionOrgInfo(String modelid,String permissionid,String virflg){
        return formate(Permission.getPermissionOrgInfo(modelid,permissionid,virflg));
      }
    //取作用于某一权限的角色信息,内容为vector的vector
    public Vector getPermissionRoleInfo(String modelid,String permissionid){
        return formate(Permission.getPermissionRoleInfo(modelid,permissionid));
    }
    //取作用于某一权限的用户信息,内容为vector的vector
    public Vector getPermissionUserInfo(String modelid, String permissionid){
        return formate(Permission.getPermissionUserInfo(modelid,permissionid));
    }
    //取角色信息表
    public Vector getRINTable()
    {
        return formate(Role.getRINTable());
    }
    public Vector getRCINTable()
    {
        return Role.getRINTable();
    }
    //取单个角色信息,内容为vector的vector
    public Vector getRoleInfo(int roleid){
        RoleContent rc=new RoleContent(String.valueOf(roleid));
        Vector v=new Vector();
	v.add(rc.toVector());
        return v;
    }
    //取角色名称
    public String getRoleName(String roleid){
        RoleContent rc=new RoleContent(roleid);
        return rc.getROLENAME();
    }
    //根据roleid,取角色拥有的权限名和对应的模块号
    public Vector getRolePermissionInfo(String roleid){
        return formate(Role.getRolePermissionInfo(roleid));
    }
    //根据roleid,取角色对应的用户信息
    public Vector getRoleUserInfo(int roleid){
        return formate(Role.getRoleUserInfo(roleid));
    }
    public Vector getRoleUsers(String roleid)
    {
        try {
            Vector v1 = new Vector();
            Vector v=Role.getRoleUserInfo(roleid);
            for(int i=0;i<v.size();i++)
            {
                UserContent uc=(UserContent)v.elementAt(i);
                v1.add(uc.getUSERID());
            }
            v1.trimToSize();
            return v1;
        }
        catch(Exception e){e.printStackTrace();}
        return new Vector();
    }
    public String getTreeOrgName(String orgid){
        return Org.getTreeOrgName(orgid);
    }
    public String getTreeOrgName(String orgid, int n){
        return Org.getTreeOrgName(orgid, n);
    }
    public Vector getTreeOrgid(String orgid){
        return Org.getTreeOrgId(orgid);
    }
    //取用户信息表
    public Vector getUINTable()
    {
        return formate(User.getUINTable());
    }
    public Vector getUCINTable()
    {
        return User.getUINTable();
    }
    //根据用户名login取账号
    public Integer getUserID(String login){
        UserContent uc=User.getUserID(login);
        return Integer.valueOf(uc.getUSERID());
    }
    //取单个用户信息
    public Vector getUserInfo(int userid){
        UserContent uc=new UserContent(String.valueOf(userid));
        Vector v=uc.toVector();
        v.remove(0);
        return v;
    }
    //取用户名称
    public String getUserName(int userid){
        UserContent uc=new UserContent(String.valueOf(userid));
        return uc.getUSERNAME();
    }
    public String getUserLogin(int userid){
        UserContent uc=new UserContent(String.valueOf(userid));
        return uc.getLOGIN();
    }
    //取用户所属组织
    public Vector getUserOrg(String userid){
        OrgContent oc= User.getOrg(userid);
        return oc.toVector();
    }
    //取用户所处组织的ID
    public Long getUserOrgId(int userid){
        OrgContent oc=User.getOrg(String.valueOf(userid));
        return Long.valueOf(oc.getORGID());
    }
    public String getUserOrgId(String userid){
        OrgContent oc=User.getOrg(userid);
        return oc.getORGID();
    }
    //取用户的所属组织
    public Vector getUserOrgInfo(int userid){
        OrgContent oc=User.getOrg(String.valueOf(userid));
        return oc.toVector();
    }
    //取用户附属组织的信息
    public Vector getUserOrgInfo2(int userid){
        OrgContent oc=User.getUserOrgInfo2(String.valueOf(userid));
        return oc.toVector();
    }
    //取用户的所属组织名称
    public String getUserOrgName(int userid){
        OrgContent oc=User.getOrg(String.valueOf(userid));
        return oc.getORGNAME();
    }
    //取用户所具有的权限
    public Vector getUserPermissionInfo(int userid){
        return formate(User.getUserPermissionInfo(String.valueOf(userid)));
    }
    //取用户所处角色
    public Vector getUserRole(String userid){
        return formate(User.getRoles(userid));
    }
    //取用户所具有的角色
    public Vector getUserRoleInfo(int userid){
        return formate(User.getUserRoleInfo(String.valueOf(userid)));
    }
    /**
     * Always returns 1 and discards the String result of User.chgPassword; changePassword below
     * returns that result instead.
     */
    public Integer ggmm(Vector v){
        int rn=1;
        User.chgPassword(v);
        return new Integer(rn);
    }
    //密码修改
    public Integer chgPswd(Vector v){
        // Always returns 1, whatever User.chgPswd does.
        int rn=1;
        User.chgPswd(v);
        return new Integer(rn);
    }
    //密码修改2
    public String changePassword(Vector v){
        return User.chgPassword(v);
    }
    //更改单个组织信息,普通更新,
    public Integer setOrgInfo(Vector v, long orgid){
        // The orgid argument replaces any id taken from the vector, so the vector's own id is
        // ignored.
        OrgContent oc=new OrgContent(v);
        oc.setORGID(String.valueOf(orgid));
        return Org.setOrgInfo(oc);
    }
   //设置对组织机构作分配的权限
    public Integer setOrgPermissionInfo(Vector mp, long orgid){
        return Org.setOrgPermissionInfo(mp,orgid);
    }
    //设置作用于某一权限的组织信息
    public Integer setPermissionOrgInfo(Vector org, String modelid, String permissionid){
        return Org.setPermissionOrgInfo(org,modelid,permissionid);
    }
    //设置作用于某一权限的角色信息
    public boolean setPermissionRoleInfo(Vector role, String modelid, String permissionid){
        return Permission.setPermissionRoleInfo(role, modelid, permissionid);
    }
    //设置作用于某一权限的用户信息
    public Integer setPermissionUserInfo(Vector user,String modelid,String permissionid){
        return Permission.setPermissionUserInfo(user,modelid,permissionid);
    }
    //更改单个角色信息
    public Integer setRoleInfo(Vector roleinfo, int roleid){
        // As in setOrgInfo, the roleid argument replaces any id taken from the vector.
        RoleContent rc=new RoleContent(roleinfo);
        rc.setROLEID(String.valueOf(roleid));
        return Integer.valueOf(Role.setRoleInfo(rc));
    }
    //设置角色权限
    public boolean setRolePermissionInfo(Vector mp, String roleid){
        return Role.setRolePermissionInfo(mp, roleid);
    }
    public boolean setRolePermissionInfo(Vector mp, String roleid, String modelid, boolean isShowSub){
        return Role.setRolePermissionInfo(mp, roleid, modelid, isShowSub);
    }
    //设置角色用户信息
    public Integer setRoleUserInfo(Vector user, String roleid){
        return Role.setRoleUserInfo(user, roleid);
    }
    //设置用户所属单位,即往UO表中插相应的关系,相当于把用户填补到组织树中。
    public boolean setUO(int userid, long orgid){
        return User.setUO(String.valueOf(userid),String.valueOf( orgid));
    }
    public boolean moveUO(int userid, long orgid){
        return User.moveUO(String.valueOf(userid),String.valueOf( orgid));
    }
    //更改单个用户信息
    public Integer setUserInfo(Vector userinfo,int userid){
        // As in setOrgInfo, the userid argument replaces any id taken from the vector.
        UserContent uc=new UserContent(userinfo);
        uc.setUSERID(String.valueOf(userid));
        return Integer.valueOf(User.setUserInfo(uc));
    }
    //更改单个用户信息
    public Integer setUserInfo2(Vector userinfo,int userid){
        UserContent uc=new UserContent(userinfo);
        uc.setUSERID(String.valueOf(userid));
        return Integer.valueOf(User.setUserInfo2(uc));
    }
    public Integer setUserInfo3(Vector userinfo,int userid){
        UserContent uc=new UserContent(userinfo);
        uc.setUSERID(String.valueOf(userid));
        return Integer.valueOf(User.setUserInfo3(uc));
    }
    //设置用户权限
    public Integer setUserPermissionInfo(Vector mp, int userid){
        // Each element of mp must itself be a Vector, which is turned into a PermissionContent
        // before the list is handed to User; the four-argument overload passes mp through
        // unconverted.
        mp.trimToSize();
        Vector v=new Vector();
        for(int i=0;i<mp.size();i++){
            PermissionContent pc=new PermissionContent((Vector)(mp.get(i)));
            v.add(pc);
        }
        v.trimToSize();
        return User.setUserPermissionInfo(v,String.valueOf( userid));
    }
    public Integer setUserPermissionInfo(Vector mp, int userid, String modelid, boolean isShowSub){
        return User.setUserPermissionInfo(mp, String.valueOf(userid),modelid, isShowSub);
    }
    //设置用户角色信息
    public Integer setUserRoleInfo(Vector role, String userid){
        return User.setUserRoleInfo(role,userid);
    }
    public Vector getOrgPerson(String userid){
        return formate(Org.getOrgPerson(userid));
    }
    public Vector getOrgPerson(String userid,String virflg){
        return formate(Org.getOrgPerson(userid,virflg));
    }
    //    取组织层级关系以及所属人员的完整信息       // 参数2：movself为是否需要列出自己人员
    public Vector getOrgPerson(String userid,boolean movself){
        return formate(Org.getOrgPerson(userid,movself));
    }
    //    取组织层级关系以及所属人员的完整信息按虚拟化组织       // 参数2：movself为是否需要列出自己人员
    public Vector getOrgPerson(String userid,boolean movself,String virflg){
        return formate(Org.getOrgPerson(userid,movself,virflg));
   }
    //取单位所有人员的信息
    public Vector getOrgAllUser(String orgid){
      return formate(Org.getOrgAllUserInfo(orgid));
    }
    //对某组织的操作用户过滤
    //当前为userid为null时,无效
    public Vector RemoveUser(Vector v,String userid)
    {
        for (int i=0;i<v.size();i++)
        {
            // The scan stops at the first element that is not a Vector and returns v as it is at
            // that point.
            if (!(v.get(i) instanceof Vector)) return v;
            Vector tv=(Vector)v.get(i);
            // A null userid throws NullPointerException here.
            if (userid.equals((String)tv.get(0)))
            {
                v.remove(i);
                i--;
            }
        }
        return v;
    }
    public Vector getOrgRoleUserInfo(String orgid, Vector roleids) {
        return User.getOrgRoleUsers(orgid,roleids);
    }
    //取一名称为login用户的信息
    public Vector getUserContents(String login){
        return User.getUserContents(login);
    }
    //与上面方法相同，只是取用户信息时同时验证其密码
    public Vector getUserContents(String login,String password){
        return User.getUserContents(login,password);
    }
    //取一名称为login用户的ID
    public Vector getUserIDs(String login){
        return formate(User.getUserContents(login));
    }
    //取相同名称用户信息,多个
    //同上,但与口令相匹配
    public Vector getUserIDs(String login,String password){
        return formate(User.getUserContents(login,password));
    }
    /**
     * Joins role ids with commas and cuts the trailing one. For example, roles 3 and 8 give "3,8,"
     * and then "3,8"; no roles give "".
     */
    public String getUserRoleIDs(String userid){
    		Vector rv=User.getRoles(userid);
        StringBuffer roleList=new StringBuffer();
        for(int j=0;j<rv.size();j++){
            RoleContent rc=(RoleContent)rv.elementAt(j);
            roleList.append(rc.getROLEID()).append(",");
        }
        if(rv.size()>0){
        	  return roleList.substring(0,roleList.length()-1);
        }else{
        	  return "";
        }
    }
    /**
     * Refuses "-1" and "0" and returns an empty Vector for them. Otherwise it expands the user's
     * permissions with model route entries and stores the result in the session, where
     * checkUP(HttpSession, ...) reads it.
     */
    public Vector getAllpermission(HttpSession session,String userid){
        //以后应该都从session内获取,采用这个方法
     	if((!userid.equals("-1")) & (!userid.equals("0"))){//如果验证成功
              Vector cup=formate(User.getAllpermission(userid));//复制此用户权限到临时权限域
    			//如果多个模型下存在同一权限，如m01(p01)、m01(p02)、m01(p03)，则计算出所有的父模型m，如m1-m2-m3则将m1、m2、m3也加入权限中

    			Vector vTempCup = cup;
    			for(int k = 0;k < vTempCup.size(); k++)
    			{
	    			Vector vvTempCup = (Vector)vTempCup.elementAt(k);
	    			String sTempModelId = (String)vvTempCup.elementAt(0);
	    			
					UserModelBasic ub = new UserModelBasic();
    					Vector vv = ub.getVectorRout(sTempModelId);
					for(int ii = 0;ii < vv.size(); ii++)
					{
						Vector vvv = (Vector)vv.elementAt(ii);
						// An entry is added only if its model id is not yet present, so each model
						// id is appended at most once.
						if(!checkUM(cup,(String)vvv.elementAt(0)))
						{
						    cup.add((Vector)vv.elementAt(ii));	
						}
    					}
				}


              // Callers must run this for a session before checkUP(HttpSession, ...) can grant
              // anything other than the superuser case.
              session.setAttribute("checkup",cup);
              return cup;
        }
        return new Vector();
    }
    /**
     * Same expansion as the session overload, but only "-1" is refused and nothing is stored.
     * Every call queries User again.
     */
    public Vector getAllpermission(String userid){
    	if(!userid.equals("-1")){//如果验证成功
			Vector cup=formate(User.getAllpermission(userid));//复制此用户权限到临时权限域
			//如果多个模型下存在同一权限，如m01(p01)、m01(p02)、m01(p03)，则计算出所有的父模型m，如m1-m2-m3则将m1、m2、m3也加入权限中

			Vector vTempCup = cup;
			for(int k = 0;k < vTempCup.size(); k++)
			{
                Vector vvTempCup = (Vector)vTempCup.elementAt(k);
                String sTempModelId = (String)vvTempCup.elementAt(0);
				UserModelBasic ub = new UserModelBasic();
				Vector vv = ub.getVectorRout(sTempModelId);
				for(int ii = 0;ii < vv.size(); ii++)
				{
                    Vector vvv = (Vector)vv.elementAt(ii);
                    if(!checkUM(cup,(String)vvv.elementAt(0)))
                    {
                        cup.add((Vector)vv.elementAt(ii));	
                    }
				}
			}
		    
		  return cup;
        }
        return new Vector();
    }
    //取权限
    public Boolean checkUP(HttpSession session,String modelid, String permissionid) {
        String userid =(String)session.getAttribute("userid");
        if (userid==null || userid.equals("-1")) return new Boolean(false);
        if(userid.equals("0")){ //如果是超级用户，则具有全部权限
        	return new Boolean(true);
        }else{
            Vector cup= (Vector)session.getAttribute("checkup");
            if(cup==null)return new Boolean(false);
                for(int i=0; i<cup.size(); i++)
                {
                    Vector temp=(Vector)cup.elementAt(i);
                    if(temp.elementAt(0).equals(modelid) && temp.elementAt(1).equals(permissionid))
                        return new Boolean(true);
                }
        }
        return new Boolean(false);
    }
    //根据vector取权限
    public Boolean checkUP(Vector cup,String modelid, String permissionid) {
        if(cup==null)return new Boolean(false);
            for(int i=0; i<cup.size(); i++)
            {
                Vector temp=(Vector)cup.elementAt(i);
                if(temp.elementAt(0).equals(modelid) && temp.elementAt(1).equals(permissionid))
                    return new Boolean(true);
            }
        return new Boolean(false);
    }
    //根据vector判断是否包含某模型
    public Boolean checkUM(Vector cup,String modelid) {
        if(cup==null)return new Boolean(false);
            for(int i=0; i<cup.size(); i++)
            {
                Vector temp=(Vector)cup.elementAt(i);
                if(temp.elementAt(0).equals(modelid))
                    return new Boolean(true);
            }
        return new Boolean(false);
    }
    //取权限
    public Boolean checkUP(Vector cup,String permissionid) {
        if(cup==null)return new Boolean(false);
            for(int i=0; i<cup.size(); i++)
            {
                Vector temp=(Vector)cup.elementAt(i);
                if(temp.elementAt(1).equals(permissionid))
                    return new Boolean(true);
            }
        return new Boolean(false);
    }
    //取权限
    public Boolean checkUP(String userid,String modelid, String permissionid) {
        if(userid.equals("0")){ //如果是超级用户，则具有全部权限
			return new Boolean(true);
        }else{
            Vector cup= getAllpermission(userid);
            if(cup==null)return new Boolean(false);
                for(int i=0; i<cup.size(); i++)
                {
                    Vector temp=(Vector)cup.elementAt(i);
                    if(temp.elementAt(0).equals(modelid) && temp.elementAt(1).equals(permissionid))
                        return new Boolean(true);
                }
        }
        return new Boolean(false);
    }
    //取用户下属的组织信息return Vector
    public Vector getSonByOrgid(String orgid){
    	return OrgManager.getSonByOrgid(orgid);
    }
    //取用户信息
    public Vector getAllUserInfo(){    	
    	return User.getAllUserInfo();
    }
    /**
     * 根据查询的条件来查询用户表
     * @param vCondition 查询条件
     */    
    public Vector getUserInfoByCondition(Vector vCondition){    	
    	return User.getUserInfoByCondition(vCondition);
    }    
    /**
     * 增加1条用户操作记录
     * @param vUserLog 用户操作记录
     * @return 是否成功
     */    
    public boolean addUserLog(Vector vUserLog){
      return User.addUserLog(vUserLog);
    }
    public boolean updateUserLog(String sLogoutTime, String sUserId , String sLoginTime){    	
    	return User.updateUserLog(sLogoutTime,sUserId,sLoginTime);
    }    
    public Vector selectAllUserLog(){
      return User.selectAllUserLog();
    }     
    public Vector selectUserLog(String sLogin,String sLoginTime){
      return User.selectUserLog(sLogin,sLoginTime);
    }
    /**
     * 清空所有的用户操作记录
     * @return 是否成功
     */      
    public boolean deleteAllUserLog(){
      return User.deleteAllUserLog();
    }    
    /**
     * 获取附属机构（组织）的主管领导ID
     */  
    public static String getOrgPrincipalInherit(String orgid)
    {
    	return Org.getOrgPrincipalInherit( orgid );
    }
    public static   Vector getUserAdminRoleList(String userid){
       return User.getUserAdminRoleList( userid);
    }
    public static  Vector getUserOwnRoleList(String userid){
       return User.getUserOwnRoleList( userid);
    }
    public static  Vector getRoleGrantedUserListByPrincipal(String roleid,String puserid){
    		return Role.getRoleGrantedUserListByPrincipal(roleid,puserid);
    }
    public static  Vector getRoleAdminUserListByPrincipal(String roleid,String puserid){
	  		return Role.getRoleAdminUserListByPrincipal(roleid,puserid);
    }	
    //是否使用了角色分级管理权限
    public static boolean isHierarchicalManage(){	
	  		return Org.isHierarchicalManage();
    }	
    //用户是否主管
     public static boolean isUserOrgPrincipal(String userid){	
   		return User.isOrgPrincipal(userid);
     }
    /**
     * 根据Orgid获取到用户的ID
     * @param sOrgid 用户所在的机构ID
     */
    public String getOrgAllUserIds(String sOrgid){
    	String sUserId = "";
    	try{
    		sUserId = OrgManager.getOrgAllUserIds(sOrgid);
    	}catch(Exception e){
    		e.printStackTrace();
    		System.out.println(e.toString());
    	}
    	return sUserId;
    }    
    /**
     * Returns "" when User.updateUserPw throws; otherwise it returns the helper's message
     * unchanged.
     */
    public String updateUserPw(String userid,String sOldPw,String sNewPw){
    	String sReturn = "";
    	try{
    		sReturn = User.updateUserPw(userid,sOldPw,sNewPw);
    	}catch(Exception e){
    		e.printStackTrace();
    		System.out.println(e.toString());
    	}
    	return sReturn;
    }    
    public static void main(String[] args) {
    }
}
