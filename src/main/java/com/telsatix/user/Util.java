/*
 * Static helpers for a module that keeps organisations, users, roles and permissions: string
 * utilities, rewriting of SQL for other databases, properties file reading and writing, and a
 * schema setup. TransSql rewrites Oracle-style function calls through replaceStr, which rebuilds
 * the text from the pieces that split returns. The two initiator methods read a table prefix
 * through readFile and issue Oracle CREATE TABLE statements through a DBOperator. They then insert
 * one organisation, six module permissions, one user, that user's organisation link and six user
 * permissions. The no-argument form seeds fixed values; the other takes them from the caller's
 * table and quotes them with sqlText and sqlNumber.
 */
package com.telsatix.user;

import com.telsatix.dbpool.DBOperator;
import com.telsatix.dbpool.HashtableExtend;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Properties;

public class Util {

	private static String firstUser=null,secondUser=null;
	public Util() {
		
	}
	
	/** 用于将包含系统函数的SQL语句转化为对应数据类型
	 * 	$target_type 待转换的数据库类型
	 *	$sql 待转换的SQL语句
	 *	$target_type=1 Oracle类型
	 *	$target_type=2 MS SQL SERVER类型
	 *	$target_type=3 MYSQL类型
	 */
	public static String TransSql(String sql,int target_type){
		// Each replacement is case-sensitive, so only the all-upper and all-lower
		// spellings are converted; mixed-case calls pass through unchanged. Values other than 2, 3
		// and 4 return sql as given.
		switch(target_type){
			case 1:break;		//不转化
			case 2:
				// Matching is literal, so every occurrence is rewritten and not only function
				// calls, e.g. "length(name)" becomes "LEN(name)".
				sql=replaceStr(sql,"LENGTH","LEN");
				sql=replaceStr(sql,"length","LEN");
				
				// The opening bracket is part of the pattern, so "to_char(x)" becomes
				// "CONVERT(VARCHAR,x)" and the original argument becomes CONVERT's second
				// argument.
				sql=replaceStr(sql,"TO_CHAR(","CONVERT(VARCHAR,");
				sql=replaceStr(sql,"to_char(","CONVERT(VARCHAR,");
				
				sql=replaceStr(sql,"TO_DATE(","CONVERT(DATETIME,");
				sql=replaceStr(sql,"to_date(","CONVERT(DATETIME,");
				// Dropping the format argument everywhere finishes the date rewrite:
				// "to_date(x,'yyyy-mm-dd')" becomes "CONVERT(DATETIME,x)", and a to_char with this
				// format loses it too.
				sql=replaceStr(sql,",'yyyy-mm-dd'","");
				break;
			case 3:
				// "to_char(d,'yyyy-mm-dd')" becomes "DATE_FORMAT(d,'%Y-%m-%d')" first, so the
				// to_date rule below leaves its format and bracket alone.
				sql=sql.replaceAll("(TO_CHAR|to_char)\\(([^()]*),'yyyy-mm-dd'\\)","DATE_FORMAT($2,'%Y-%m-%d')");
				// The regex above only matches a first argument with no brackets in it; any
				// to_char left becomes CONCAT, e.g. "to_char(n)" gives "CONCAT(n)".
				sql=replaceStr(sql,"TO_CHAR(","CONCAT(");
				sql=replaceStr(sql,"to_char(","CONCAT(");
				
				// Removing "to_date(" here and ",'yyyy-mm-dd')" next strips the call and its
				// closing bracket together, so "to_date(x,'yyyy-mm-dd')" reduces to "x".
				sql=replaceStr(sql,"TO_DATE(","");
				sql=replaceStr(sql,"to_date(","");
				sql=replaceStr(sql,",'yyyy-mm-dd')","");
				break;
			// Case 4 repeats case 3 step for step.
			case 4:
				sql=sql.replaceAll("(TO_CHAR|to_char)\\(([^()]*),'yyyy-mm-dd'\\)","DATE_FORMAT($2,'%Y-%m-%d')");
				sql=replaceStr(sql,"TO_CHAR(","CONCAT(");
				sql=replaceStr(sql,"to_char(","CONCAT(");
				
				sql=replaceStr(sql,"TO_DATE(","");
				sql=replaceStr(sql,"to_date(","");
				sql=replaceStr(sql,",'yyyy-mm-dd')","");
				break;
			default:break;
		}
		// A null sql comes back as null for case 1 and unlisted values; case 2 turns it into ""
		// through replaceStr, and cases 3 and 4 call replaceAll on it, which throws
		// NullPointerException.
		return sql;
	}
	
	/**
	 * 用于产生n个指定的字符串
	 * @param n 生成的个数
	 * @param s 要生成的字符串
	 * @return s重复n次后的字符串
	 */
	public static String crtStr(int n,String s)
	{
		// An n of zero or below skips the loop and gives ""; crtStr(3,"ab") gives "ababab". A null
		// s is appended as the text "null".
		String tstr = "";
		for(int i=0;i<n;i++)
		{
			tstr += s;
		}
		return tstr;
	}

	/** 用于生成含掩码的字符串
	 * @param source 原始字符串
	 * @param maskString 掩码字符串
	 * @param length 保留长度
	 */
	public static String getMaskString(String source,String maskString,int length){
		// Keeps the first length characters and appends maskString: ("abcdef","**",2) gives
		// "ab**", while any length of 6 or more returns "abcdef" with no mask. A null source or a
		// negative length throws inside the try and gives "" after the trace is printed.
		try{
			if(length>=source.length()){
				return source;
			}else{
				return source.substring(0,length) + maskString;
			}
		}catch(Exception e){
			e.printStackTrace();
			return "";
		}	
	}

	/**
	 * Encodes text as ISO-8859-1 bytes and decodes them with the platform default charset;
	 * characters up to U+00FF become one byte each and any other character becomes '?'. A null
	 * text ends in the empty catch and returns "".
	 */
	public static String GetStr(String text){
		try{
			byte codeArray[] = text.getBytes(("ISO8859-1"));
			return new String(codeArray);
		}catch(Exception exception){}
		return "";
	}
	
/**
 * False for null, "", any casing of "null", or a string made only of space characters; true as
 * soon as one character other than ' ' is found, so a string of tabs counts as not blank.
 */
public static boolean notBlank(String s)
    {
        boolean b = true;
        if (s == null)
            return false;
        if (s.equals("") || s.equalsIgnoreCase("null"))
            return false;
        for (int i = 0; i < s.length(); i++)
            if (s.charAt(i) != ' ')
            {
                b = true;
                break;
            } else
            {
                // This simply sets b to false; a later non-space character sets it back to true
                // and ends the loop.
                b &= false;
            }

        return b;
    }
/**
 * 系统初始化数据函数
 * 
 * ORG_INFO，机构信息表
 * ORG_PERMISSION，机构拥有权限表
 * USER_INFO，用户信息表
 * USER_ORG，用户-机构对应表
 * USER_PERMISSION，用户权限表
 * USER_ROLE，人员拥有角色表
 * ROLE_INFO，角色信息表
 * ROLE_PERMISSION，角色权限表
 * 
 */
	public static String initiator()
	{
		String sql = "";
		String tstr = "";
		String TN = "";
		DBOperator db = new DBOperator();

		// Seed values for the organisation and administrator rows; the INSERT statements below
		// read the same keys back from h.
		HashtableExtend h = new HashtableExtend();
		h.put("ORGID","1");
		h.put("ORGNO","1");
		h.put("ORGNAME","EXAMPLEORG");
		h.put("SUPERIORORG","0");
		h.put("PRINCIPAL","1");
		h.put("TELEPHONE","01000000000");
		h.put("FAX","01000000001");
		h.put("ADDRESS","示例省示例市示例路1号,000000");
		
		h.put("USERID","1");
		h.put("USERNAME","系统管理员");
		h.put("USERNO","1");
		h.put("LOGIN","admin");
		// The stored password is the result of Security.makCaesarSecurity, not the plain text, and
		// is inserted as a quoted literal like the other text values.
		h.put("PW",Security.makCaesarSecurity("admin"));
		h.put("SEX","--");
		
		// TN is still empty here, so the prefix comes from DBUser in /dbpool.properties; if the
		// file cannot be loaded or lacks that key, TN is null and the method returns before any
		// statement runs.
		if(TN.equals("")){
			Properties props = Util.readFile("/dbpool.properties");
			TN = props == null ? null : props.getProperty("DBUser");
    	}
    	if(TN==null){
    		return "用户名出错!";
    	}
		
		// TN is placed directly before the quoted table name, so a schema prefix must carry its
		// own dot: a DBUser of APP. yields APP."ORG_INFO". Column types are Oracle's VARCHAR2 and
		// NUMBER.
		sql = "CREATE TABLE "+ TN +"\"ORG_INFO\" ("+
		"\"ORGNAME\" VARCHAR2(40 byte) NOT NULL, "+
		"\"ORGNO\" VARCHAR2(40 byte) NOT NULL, "+
		"\"PRINCIPAL\" NUMBER(10), "+
		"\"TELEPHONE\" VARCHAR2(20 byte), "+
		"\"FAX\" VARCHAR2(20 byte), "+
		"\"ADDRESS\" VARCHAR2(200 byte), "+
		"\"ORGID\" NUMBER(20), "+
		"\"SUPERIORORG\" NUMBER(18)"+
		")";
		
		// The return values of dataUpdate and dataInsert are not examined; each statement is
		// simply issued in turn.
		db.dataUpdate(sql);
		
		sql = "CREATE TABLE "+ TN +"\"ORG_PERMISSION\" ("+
		"\"MODELID\" VARCHAR2(10 byte) NOT NULL, "+
		"\"PERMISSIONID\" VARCHAR2(10 byte) NOT NULL, "+
		"\"ORGID\" NUMBER(20)"+
		")";
		
		db.dataUpdate(sql);
		
		sql = "CREATE TABLE "+ TN +"\"USER_INFO\" ("+
		"\"USERID\" NUMBER(10) NOT NULL, "+
		"\"USERNAME\" VARCHAR2(10 byte) NOT NULL, "+
		"\"USERNO\" VARCHAR2(20 byte) NOT NULL, "+
		"\"LOGIN\" VARCHAR2(16 byte) NOT NULL, "+
		"\"PW\" VARCHAR2(16 byte) NOT NULL, "+
		"\"SEX\" VARCHAR2(5 byte) NOT NULL, "+
		"\"BIRTHDAY\" DATE, "+
		"\"NATIVEPLACE\" VARCHAR2(20 byte), "+
		"\"NATION\" VARCHAR2(20 byte), "+
		"\"ZJMM\" VARCHAR2(20 byte), "+
		"\"HEADSHIP\" VARCHAR2(20 byte), "+
		"\"DISTINCTION\" VARCHAR2(20 byte), "+
		"\"TELEPHONE\" VARCHAR2(20 byte), "+
		"\"FAX\" VARCHAR2(20 byte), "+
		"\"EMAIL\" VARCHAR2(30 byte), "+
		"\"PHOTO\" VARCHAR2(100 byte), "+
		"\"RES\" VARCHAR2(4000 byte), "+
		"\"ELOGIN\" VARCHAR2(30 byte), "+
		"\"EP\" VARCHAR2(16 byte)"+
		")";
		
		db.dataUpdate(sql);
		
		sql = "CREATE TABLE "+ TN +"\"USER_ORG\" ("+
		"\"USERID\" NUMBER(10) NOT NULL, "+
		"\"ORGID\" NUMBER(20) NOT NULL"+
		") ";

		db.dataUpdate(sql);
		
		sql = "CREATE TABLE "+ TN +"\"USER_PERMISSION\" ("+
		"\"USERID\" NUMBER(10) NOT NULL, "+
		"\"MODELID\" VARCHAR2(10 byte) NOT NULL, "+
		"\"PERMISSIONID\" VARCHAR2(10 byte) NOT NULL"+
		") ";
				
		db.dataUpdate(sql);
		
		sql = "CREATE TABLE "+ TN +"\"USER_ROLE\" ("+
		"\"USERID\" VARCHAR2(10 byte) NOT NULL, "+
		"\"ROLEID\" VARCHAR2(10 byte) NOT NULL"+
		")  ";
		
		db.dataUpdate(sql);
		
		sql = "CREATE TABLE "+ TN +"\"ROLE_INFO\" ("+
		"\"ROLENO\" VARCHAR2(20 byte) NOT NULL, "+
		"\"ROLENAME\" VARCHAR2(30 byte) NOT NULL, "+
		"\"ROLEID\" NUMBER(10) NOT NULL, "+
		"\"ROLEEXPLAIN\" VARCHAR2(200 byte)"+
		")";

		db.dataUpdate(sql);
		
		sql = "CREATE TABLE "+ TN +"\"ROLE_PERMISSION\" ("+
		"\"ROLEID\" NUMBER(10) NOT NULL, "+
		"\"MODELID\" VARCHAR2(10 byte) NOT NULL, "+
		"\"PERMISSIONID\" VARCHAR2(10 byte) NOT NULL"+
		")";
		
		db.dataUpdate(sql);
		
		// Values from h are pasted between quotes as they stand, with ORGID, SUPERIORORG and
		// PRINCIPAL left unquoted; inserts use the unquoted table name after TN.
		sql = "INSERT INTO "+ TN +"ORG_INFO (ORGID ,ORGNO,ORGNAME,SUPERIORORG,PRINCIPAL,TELEPHONE,FAX,ADDRESS) VALUES ("
		+		h.getString("ORGID")
		+		",'"
		+		h.getString("ORGNO")
		+		"','"
		+		h.getString("ORGNAME")
		+		"',"
		+		h.getString("SUPERIORORG")
		+ 		","
		+		h.getString("PRINCIPAL") 
		+ 		",'"
		+		h.getString("TELEPHONE")
		+		"','"
		+		h.getString("FAX")
		+		"','"
		+		h.getString("ADDRESS")
		+ 		"')";
		
		db.dataInsert(sql);


		// MODEL_PERMISSION is not created by this method and must already exist under the same
		// prefix; these six rows define permissions qx001 to qx006 of module user01.
		sql = "INSERT INTO "+ TN +"MODEL_PERMISSION (MODELPERM_NO,MODELID,PERMISSIONID,PERMISSIONNAME,PERMISSIONCLASSIC,MODELNAME) VALUES (1,'user01','qx001','浏览人员机构','浏览人员机构','人员权限') ";
		db.dataInsert(sql);

		sql = "INSERT INTO "+ TN +"MODEL_PERMISSION (MODELPERM_NO,MODELID,PERMISSIONID,PERMISSIONNAME,PERMISSIONCLASSIC,MODELNAME) VALUES (2,'user01','qx002','编辑人员机构信息','编辑人员机构信息','人员权限') ";
		db.dataInsert(sql);
		
		sql = "INSERT INTO "+ TN +"MODEL_PERMISSION (MODELPERM_NO,MODELID,PERMISSIONID,PERMISSIONNAME,PERMISSIONCLASSIC,MODELNAME) VALUES (3,'user01','qx003','添加删除机构和人员','添加删除机构和人员','人员权限') ";
		db.dataInsert(sql);
		
		sql = "INSERT INTO "+ TN +"MODEL_PERMISSION (MODELPERM_NO,MODELID,PERMISSIONID,PERMISSIONNAME,PERMISSIONCLASSIC,MODELNAME) VALUES (4,'user01','qx004','浏览角色','浏览角色','人员权限') ";
		db.dataInsert(sql);

		sql = "INSERT INTO "+ TN +"MODEL_PERMISSION (MODELPERM_NO,MODELID,PERMISSIONID,PERMISSIONNAME,PERMISSIONCLASSIC,MODELNAME) VALUES (5,'user01','qx005','编辑角色信息','编辑角色信息','人员权限') ";
		db.dataInsert(sql);
		
		sql = "INSERT INTO "+ TN +"MODEL_PERMISSION (MODELPERM_NO,MODELID,PERMISSIONID,PERMISSIONNAME,PERMISSIONCLASSIC,MODELNAME) VALUES (6,'user01','qx006','添加删除角色','添加删除角色','人员权限') ";
		db.dataInsert(sql);
		
		// Only the six NOT NULL columns of USER_INFO are filled; the rest stay null.
		sql = "INSERT INTO "+ TN +"USER_INFO (USERID ,USERNAME ,USERNO ,LOGIN ,PW ,SEX  ) VALUES ("
		+ h.getString("USERID")
		+ ",'"
		+ h.getString("USERNAME")
		+ "','"
		+ h.getString("USERNO")
		+ "','"
		+ h.getString("LOGIN")
		+ "','"
		+ h.getString("PW")
		+ "','"
		+ h.getString("SEX")
		+ "')";
		db.dataInsert(sql);
		
		sql = "INSERT INTO "+ TN +"USER_ORG (USERID ,ORGID) VALUES ("
		+ h.getString("USERID")
		+ ","
		+ h.getString("ORGID") 
		+ ")";
		db.dataInsert(sql);
		
		// One USER_PERMISSION row for each permission defined above grants the seeded user all six
		// permissions of module user01.
		sql = "INSERT INTO "+ TN +"USER_PERMISSION (USERID ,MODELID,PERMISSIONID) VALUES ("
		+ h.getString("USERID")
		+ ",'"
		+ "user01"
		+ "','"
		+ "qx001"
		+ "')";
		
		db.dataInsert(sql);
		
		sql = "INSERT INTO "+ TN +"USER_PERMISSION (USERID ,MODELID,PERMISSIONID) VALUES ("
		+ h.getString("USERID")
		+ ",'"
		+ "user01"
		+ "','"
		+ "qx002"
		+ "')";
		
		db.dataInsert(sql);
		
		sql = "INSERT INTO "+ TN +"USER_PERMISSION (USERID ,MODELID,PERMISSIONID) VALUES ("
		+ h.getString("USERID")
		+ ",'"
		+ "user01"
		+ "','"
		+ "qx003"
		+ "')";
		
		db.dataInsert(sql);

		sql = "INSERT INTO "+ TN +"USER_PERMISSION (USERID ,MODELID,PERMISSIONID) VALUES ("
		+ h.getString("USERID")
		+ ",'"
		+ "user01"
		+ "','"
		+ "qx004"
		+ "')";
		
		db.dataInsert(sql);
		
		sql = "INSERT INTO "+ TN +"USER_PERMISSION (USERID ,MODELID,PERMISSIONID) VALUES ("
		+ h.getString("USERID")
		+ ",'"
		+ "user01"
		+ "','"
		+ "qx005"
		+ "')";
		
		db.dataInsert(sql);
		
		sql = "INSERT INTO "+ TN +"USER_PERMISSION (USERID ,MODELID,PERMISSIONID) VALUES ("
		+ h.getString("USERID")
		+ ",'"
		+ "user01"
		+ "','"
		+ "qx006"
		+ "')";
		
		db.dataInsert(sql);
		// FINISH is returned once every statement has been issued.
		return "FINISH";
	}
	
	/**
	 * 系统初始化数据函数
	 * 
	 * ORG_INFO，机构信息表
	 * ORG_PERMISSION，机构拥有权限表
	 * USER_INFO，用户信息表
	 * USER_ORG，用户-机构对应表
	 * USER_PERMISSION，用户权限表
	 * USER_ROLE，人员拥有角色表
	 * ROLE_INFO，角色信息表
	 * ROLE_PERMISSION，角色权限表
	 * 	@param	uoinf	初始化内容，表中记录，用键值对数据结构保存
	 */
	public static String initiator(HashtableExtend uoinf)
	{
		String sql = "";
		String tstr = "";
		String TN = "";
		DBOperator db = new DBOperator();

		HashtableExtend h = new HashtableExtend();
		// Only an empty table is rejected with "WRONG INFO!"; a null uoinf throws
		// NullPointerException, and the individual keys are not checked.
		if(!uoinf.isEmpty())
		{
			// h now refers to the caller's table itself, which is only read from here on.
			h = uoinf;
			
			if(TN.equals("")){
				Properties props = Util.readFile("/dbpool.properties");
				TN = props == null ? null : props.getProperty("DBUser");
			}
			if(TN==null){
				return "用户名出错!";
			}
			
			sql = "CREATE TABLE "+ TN +"\"ORG_INFO\" ("+
			"\"ORGNAME\" VARCHAR2(40 byte) NOT NULL, "+
			"\"ORGNO\" VARCHAR2(40 byte) NOT NULL, "+
			"\"PRINCIPAL\" NUMBER(10), "+
			"\"TELEPHONE\" VARCHAR2(20 byte), "+
			"\"FAX\" VARCHAR2(20 byte), "+
			"\"ADDRESS\" VARCHAR2(200 byte), "+
			"\"ORGID\" NUMBER(20), "+
			"\"SUPERIORORG\" NUMBER(18)"+
			")";
			
			db.dataUpdate(sql);
			
			sql = "CREATE TABLE "+ TN +"\"ORG_PERMISSION\" ("+
			"\"MODELID\" VARCHAR2(10 byte) NOT NULL, "+
			"\"PERMISSIONID\" VARCHAR2(10 byte) NOT NULL, "+
			"\"ORGID\" NUMBER(20)"+
			")";
			
			db.dataUpdate(sql);
			
			sql = "CREATE TABLE "+ TN +"\"USER_INFO\" ("+
			"\"USERID\" NUMBER(10) NOT NULL, "+
			"\"USERNAME\" VARCHAR2(10 byte) NOT NULL, "+
			"\"USERNO\" VARCHAR2(20 byte) NOT NULL, "+
			"\"LOGIN\" VARCHAR2(16 byte) NOT NULL, "+
			"\"PW\" VARCHAR2(16 byte) NOT NULL, "+
			"\"SEX\" VARCHAR2(5 byte) NOT NULL, "+
			"\"BIRTHDAY\" DATE, "+
			"\"NATIVEPLACE\" VARCHAR2(20 byte), "+
			"\"NATION\" VARCHAR2(20 byte), "+
			"\"ZJMM\" VARCHAR2(20 byte), "+
			"\"HEADSHIP\" VARCHAR2(20 byte), "+
			"\"DISTINCTION\" VARCHAR2(20 byte), "+
			"\"TELEPHONE\" VARCHAR2(20 byte), "+
			"\"FAX\" VARCHAR2(20 byte), "+
			"\"EMAIL\" VARCHAR2(30 byte), "+
			"\"PHOTO\" VARCHAR2(100 byte), "+
			"\"RES\" VARCHAR2(4000 byte), "+
			"\"ELOGIN\" VARCHAR2(30 byte), "+
			"\"EP\" VARCHAR2(16 byte)"+
			")";
			
			db.dataUpdate(sql);
			
			sql = "CREATE TABLE "+ TN +"\"USER_ORG\" ("+
			"\"USERID\" NUMBER(10) NOT NULL, "+
			"\"ORGID\" NUMBER(20) NOT NULL"+
			") ";

			db.dataUpdate(sql);
			
			sql = "CREATE TABLE "+ TN +"\"USER_PERMISSION\" ("+
			"\"USERID\" NUMBER(10) NOT NULL, "+
			"\"MODELID\" VARCHAR2(10 byte) NOT NULL, "+
			"\"PERMISSIONID\" VARCHAR2(10 byte) NOT NULL"+
			") ";
					
			db.dataUpdate(sql);
			
			sql = "CREATE TABLE "+ TN +"\"USER_ROLE\" ("+
			"\"USERID\" VARCHAR2(10 byte) NOT NULL, "+
			"\"ROLEID\" VARCHAR2(10 byte) NOT NULL"+
			")  ";
			
			db.dataUpdate(sql);
			
			sql = "CREATE TABLE "+ TN +"\"ROLE_INFO\" ("+
			"\"ROLENO\" VARCHAR2(20 byte) NOT NULL, "+
			"\"ROLENAME\" VARCHAR2(30 byte) NOT NULL, "+
			"\"ROLEID\" NUMBER(10) NOT NULL, "+
			"\"ROLEEXPLAIN\" VARCHAR2(200 byte)"+
			")";

			db.dataUpdate(sql);
			
			sql = "CREATE TABLE "+ TN +"\"ROLE_PERMISSION\" ("+
			"\"ROLEID\" NUMBER(10) NOT NULL, "+
			"\"MODELID\" VARCHAR2(10 byte) NOT NULL, "+
			"\"PERMISSIONID\" VARCHAR2(10 byte) NOT NULL"+
			")";
			
			db.dataUpdate(sql);
			
			// Text columns go through sqlText, which quotes the value and doubles inner quotes; ID
			// columns go through sqlNumber, which gives SQL null for a missing value.
			sql = "INSERT INTO "+ TN +"ORG_INFO (ORGID ,ORGNO,ORGNAME,SUPERIORORG,PRINCIPAL,TELEPHONE,FAX,ADDRESS) VALUES ("
			+		sqlNumber(h.getString("ORGID"))
			+		","
			+		sqlText(h.getString("ORGNO"))
			+		","
			+		sqlText(h.getString("ORGNAME"))
			+		","
			+		sqlNumber(h.getString("SUPERIORORG"))
			+ 		","
			+		sqlNumber(h.getString("PRINCIPAL")) 
			+ 		","
			+		sqlText(h.getString("TELEPHONE"))
			+		","
			+		sqlText(h.getString("FAX"))
			+		","
			+		sqlText(h.getString("ADDRESS"))
			+ 		")";
			
			db.dataInsert(sql);


			sql = "INSERT INTO "+ TN +"MODEL_PERMISSION (MODELPERM_NO,MODELID,PERMISSIONID,PERMISSIONNAME,PERMISSIONCLASSIC,MODELNAME) VALUES (1,'user01','qx001','浏览人员机构','浏览人员机构','人员权限') ";
			db.dataInsert(sql);

			sql = "INSERT INTO "+ TN +"MODEL_PERMISSION (MODELPERM_NO,MODELID,PERMISSIONID,PERMISSIONNAME,PERMISSIONCLASSIC,MODELNAME) VALUES (2,'user01','qx002','编辑人员机构信息','编辑人员机构信息','人员权限') ";
			db.dataInsert(sql);
			
			sql = "INSERT INTO "+ TN +"MODEL_PERMISSION (MODELPERM_NO,MODELID,PERMISSIONID,PERMISSIONNAME,PERMISSIONCLASSIC,MODELNAME) VALUES (3,'user01','qx003','添加删除机构和人员','添加删除机构和人员','人员权限') ";
			db.dataInsert(sql);
			
			sql = "INSERT INTO "+ TN +"MODEL_PERMISSION (MODELPERM_NO,MODELID,PERMISSIONID,PERMISSIONNAME,PERMISSIONCLASSIC,MODELNAME) VALUES (4,'user01','qx004','浏览角色','浏览角色','人员权限') ";
			db.dataInsert(sql);

			sql = "INSERT INTO "+ TN +"MODEL_PERMISSION (MODELPERM_NO,MODELID,PERMISSIONID,PERMISSIONNAME,PERMISSIONCLASSIC,MODELNAME) VALUES (5,'user01','qx005','编辑角色信息','编辑角色信息','人员权限') ";
			db.dataInsert(sql);
			
			sql = "INSERT INTO "+ TN +"MODEL_PERMISSION (MODELPERM_NO,MODELID,PERMISSIONID,PERMISSIONNAME,PERMISSIONCLASSIC,MODELNAME) VALUES (6,'user01','qx006','添加删除角色','添加删除角色','人员权限') ";
			db.dataInsert(sql);
			
			// PW is inserted exactly as supplied; unlike the no-argument form, nothing is applied
			// to it here.
			sql = "INSERT INTO "+ TN +"USER_INFO (USERID ,USERNAME ,USERNO ,LOGIN ,PW ,SEX  ) VALUES ("
			+ sqlNumber(h.getString("USERID"))
			+ ","
			+ sqlText(h.getString("USERNAME"))
			+ ","
			+ sqlText(h.getString("USERNO"))
			+ ","
			+ sqlText(h.getString("LOGIN"))
			+ ","
			+ sqlText(h.getString("PW"))
			+ ","
			+ sqlText(h.getString("SEX"))
			+ ")";
			db.dataInsert(sql);
			
			sql = "INSERT INTO "+ TN +"USER_ORG (USERID ,ORGID) VALUES ("
			+ sqlNumber(h.getString("USERID"))
			+ ","
			+ sqlNumber(h.getString("ORGID")) 
			+ ")";
			db.dataInsert(sql);
			
			sql = "INSERT INTO "+ TN +"USER_PERMISSION (USERID ,MODELID,PERMISSIONID) VALUES ("
			+ sqlNumber(h.getString("USERID"))
			+ ",'"
			+ "user01"
			+ "','"
			+ "qx001"
			+ "')";
			
			db.dataInsert(sql);
			
			sql = "INSERT INTO "+ TN +"USER_PERMISSION (USERID ,MODELID,PERMISSIONID) VALUES ("
			+ sqlNumber(h.getString("USERID"))
			+ ",'"
			+ "user01"
			+ "','"
			+ "qx002"
			+ "')";
			
			db.dataInsert(sql);
			
			sql = "INSERT INTO "+ TN +"USER_PERMISSION (USERID ,MODELID,PERMISSIONID) VALUES ("
			+ sqlNumber(h.getString("USERID"))
			+ ",'"
			+ "user01"
			+ "','"
			+ "qx003"
			+ "')";
			
			db.dataInsert(sql);

			sql = "INSERT INTO "+ TN +"USER_PERMISSION (USERID ,MODELID,PERMISSIONID) VALUES ("
			+ sqlNumber(h.getString("USERID"))
			+ ",'"
			+ "user01"
			+ "','"
			+ "qx004"
			+ "')";
			
			db.dataInsert(sql);
			
			sql = "INSERT INTO "+ TN +"USER_PERMISSION (USERID ,MODELID,PERMISSIONID) VALUES ("
			+ sqlNumber(h.getString("USERID"))
			+ ",'"
			+ "user01"
			+ "','"
			+ "qx005"
			+ "')";
			
			db.dataInsert(sql);
			
			sql = "INSERT INTO "+ TN +"USER_PERMISSION (USERID ,MODELID,PERMISSIONID) VALUES ("
			+ sqlNumber(h.getString("USERID"))
			+ ",'"
			+ "user01"
			+ "','"
			+ "qx006"
			+ "')";
			
			db.dataInsert(sql);
			return "FINISH";
		}
		return "WRONG INFO!";		
	}
	
	/**
	 * 从类路径读取配置文件，找不到时返回null
	 */
	public static Properties readFile(String fname)
	{
		Properties props = new Properties();
		try
        {
            // The leading slash in a name such as "/dbpool.properties" starts the lookup at the
            // classpath root rather than in this class's package. A missing resource gives a null
            // stream, load then throws, and the catch prints a hint and returns null, which both
            // initiator methods treat as failure.
            InputStream ts = Util.class.getResourceAsStream(fname);
            props.load(ts);
            return (props);
        }
        catch(Exception e)
        {
            System.out.println("error:can't find " + fname +" please confirm dbpool.properties file is exist ? or if in ClASSPATH");
            return null;
        }
	}
	
	
	  /**
	 * 将material中所有的regex替换为replacement（按字面匹配）
	 */
	public static String replaceStr (String material, String regex, String replacement) 
	{
		try{
			// split matches the pattern literally, so text such as "TO_CHAR(" needs no escaping
			// despite the parameter's name.
			String [] strArray = split(material,regex);

			// The pieces are rejoined with replacement between each neighbouring pair: "a,b,c"
			// with "," and ";" splits into ["a","b","c"] and becomes "a;b;c". A material with no
			// match yields one piece and comes back unchanged.
			StringBuffer sb = new StringBuffer(strArray[0]);
			if ( strArray.length > 1 ){
				sb.append(replacement);
			}
			for ( int i = 1, j=strArray.length; i < j; i++ ) {
			sb.append(strArray[i]);
			if ( i < strArray.length-1 ) {
			   sb.append(replacement);
			}
			}
			return sb.toString();
		}catch ( Exception e) {
	 		e.printStackTrace();
	 		// A null material makes split return an empty array, so strArray[0] throws and the
	 		// caught exception yields "".
	 		return "";
		}
	}
	
	/**setFile method
	 * 用于将最新的系统参数写入到配置文件中
	 * 	@param	props <code>Properties</code>型参数
	 *  @param	fn  	写入的文件名称
	 *  @return	boolean
	 */
	  public static boolean setFile(Properties props ,String fn)
	  {
	    // The stream is closed by try-with-resources. A write failure is printed and gives false.
	    try (FileOutputStream os = new FileOutputStream(fn))
		{        
			// The target file is truncated and rewritten; store writes "SYX_SETFILE." as a comment
			// line ahead of the properties.
			props.store(os,"SYX_SETFILE.");
	    }
	    catch(Exception ex)
		{
	        ex.printStackTrace();
	        return false;
	    }
	    return true;   
	  }
	  
	  /**
	 * 按字面分隔符spliter拆分source
	 */
 public static String[ ] split(String source, String spliter) {
	try
	{
		int icount=0,jcount=0;
		// The first pass only counts matches to size the array: each search resumes one character
		// after the previous match start, and once a search fails every later one fails too.
		for ( int i = 0, j = source.length(); i <= j; i++ )
		{
			icount = source.indexOf(spliter, i);
			if ( icount != -1 ) {
				i=icount;
				jcount = jcount+1;
			}
		}				
		// There is one more piece than the matches counted, so empty pieces are kept: "a,b,,c"
		// gives ["a","b","","c"] and "a," gives ["a",""].
		String[ ] targetArray = new String[ jcount+1 ];
	
		icount = 0;
		jcount = 0;
		for ( int i = 0, j = targetArray.length; i < j; i++ )
		{
			// In this pass jcount holds the start of the next piece and moves past each separator;
			// the last piece runs to the end of source.
			int itemp = source.indexOf(spliter, jcount);
			if ( itemp != -1 )
			{
				targetArray[i] = source.substring(jcount, itemp);
				jcount = itemp + spliter.length();
			}
			else 
			{
				targetArray[i] = source.substring(jcount, source.length());
			}
		}
		return targetArray;
	}
	catch (Exception e) {
 		e.printStackTrace();
 		// A null source or spliter throws inside the try, so the result is an empty array rather
 		// than a one-element one.
 		return (new String [0]);
	}
 }

 
    /**解决空值问题
	 * @param src 待处理的字符串
	 * @return 为null或"null"时返回空串，否则返回原串
	 */
	public static String null2(String src){
		// Any casing counts, so "NULL" gives ""; there is no trimming, so " null" comes back
		// unchanged.
		if (src == null || src.equalsIgnoreCase("null") )
			return "";
		else
			return src;
	}

	/**名称写入HTML前转义
	 * @param src 待处理的字符串
	 * @return & < > " ' 换为字符实体后的串，null时返回null
	 */
	static String toHtml(String src){
		// The & is replaced first so that the ampersands of entities added by later steps are not
		// escaped again: "a<b&c" gives "a&lt;b&amp;c".
		return src == null ? null : src.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	/**
	 * Builds a single-quoted SQL literal, doubling each quote inside, e.g. a'b becomes 'a''b';
	 * String.valueOf turns a null into the quoted text 'null', not SQL null.
	 */
	private static String sqlText(String value){
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * A null becomes the bare keyword null; any other value, digits included, is emitted as a
	 * quoted literal through sqlText, so "1" gives '1'.
	 */
	private static String sqlNumber(String value){
		return value == null ? "null" : sqlText(value);
	}

}
