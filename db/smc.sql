-- Schema of database smc: the tables and columns the SQL in com.telsatix.co.* uses, and the
-- seed rows the code assumes. Loaded by db/start-mariadb.sh (lower_case_table_names=1).

CREATE TABLE user_info (
  userid INT NOT NULL, username VARCHAR(100), userno VARCHAR(50), login VARCHAR(50) NOT NULL,
  pw VARCHAR(128), sex VARCHAR(10), birthday DATE, nativeplace VARCHAR(100), nation VARCHAR(50),
  zjmm VARCHAR(50), headship VARCHAR(100), distinction VARCHAR(100), telephone VARCHAR(50), fax VARCHAR(50),
  email VARCHAR(100), photo VARCHAR(255), res VARCHAR(255), orgid VARCHAR(20), status VARCHAR(2),
  extend1 VARCHAR(255), extend2 VARCHAR(255), extend3 VARCHAR(255),
  extend4 VARCHAR(255), extend5 VARCHAR(255), extend6 VARCHAR(255),
  lastlogintime DATETIME,
  PRIMARY KEY (userid), UNIQUE KEY uk_user_login (login), KEY ix_user_org (orgid));

CREATE TABLE org_info (
  orgid INT NOT NULL, orgno VARCHAR(50), innerno VARCHAR(64), orgname VARCHAR(200),
  superiororg VARCHAR(20), principal VARCHAR(20), telephone VARCHAR(50), fax VARCHAR(50),
  address VARCHAR(255), virflg CHAR(1), status VARCHAR(2),
  extend1 VARCHAR(255), extend2 VARCHAR(255), extend3 VARCHAR(255),
  extend4 VARCHAR(255), extend5 VARCHAR(255), extend6 VARCHAR(255),
  PRIMARY KEY (orgid), KEY ix_org_sup (superiororg), KEY ix_org_inner (innerno));

CREATE TABLE position_info (
  posid INT NOT NULL, posname VARCHAR(100), posno VARCHAR(50), posowner VARCHAR(20), description VARCHAR(255),
  PRIMARY KEY (posid));

CREATE TABLE appsystem (
  sysid VARCHAR(50) NOT NULL, sysname VARCHAR(100), homepage VARCHAR(255), rootuser VARCHAR(20),
  sys_sort VARCHAR(20), sys_sync_user VARCHAR(20), sys_sync_org VARCHAR(20), sys_note VARCHAR(500),
  PRIMARY KEY (sysid));

CREATE TABLE role_info (
  sysid VARCHAR(50) NOT NULL, roleid INT NOT NULL, roleno VARCHAR(50), rolename VARCHAR(100),
  roleexplain VARCHAR(255), roleowner VARCHAR(20),
  PRIMARY KEY (sysid, roleid));

CREATE TABLE model_basic (
  sysid VARCHAR(50) NOT NULL DEFAULT 'console', modelid VARCHAR(50) NOT NULL, modelname VARCHAR(100), description VARCHAR(255),
  modelurl VARCHAR(255), parameter VARCHAR(255), classicname VARCHAR(50), fatherid VARCHAR(50), sequence INT,
  PRIMARY KEY (sysid, modelid), KEY ix_model_father (sysid, fatherid));

CREATE TABLE model_permission (
  sysid VARCHAR(50) NOT NULL, modelid VARCHAR(50) NOT NULL, permissionid VARCHAR(50) NOT NULL,
  modelname VARCHAR(100), permissionname VARCHAR(100), permissionclassic VARCHAR(100), forall CHAR(1),
  PRIMARY KEY (sysid, modelid, permissionid));

CREATE TABLE data_catalog (
  sysid VARCHAR(50) NOT NULL, catalogid VARCHAR(50) NOT NULL, catalogname VARCHAR(100),
  parseclass VARCHAR(255), description VARCHAR(255),
  PRIMARY KEY (sysid, catalogid));

CREATE TABLE data_privilege (
  sysid VARCHAR(50) NOT NULL, catalogid VARCHAR(50) NOT NULL, privilegeid VARCHAR(50) NOT NULL,
  privilegename VARCHAR(100), entity VARCHAR(100), acs VARCHAR(20), expression VARCHAR(4000),
  PRIMARY KEY (sysid, catalogid, privilegeid));

CREATE TABLE role_permission (sysid VARCHAR(50) NOT NULL, roleid INT NOT NULL, modelid VARCHAR(50) NOT NULL,
  permissionid VARCHAR(50) NOT NULL, PRIMARY KEY (sysid, roleid, modelid, permissionid));
CREATE TABLE role_privilege (sysid VARCHAR(50) NOT NULL, roleid INT NOT NULL, catalogid VARCHAR(50) NOT NULL,
  privilegeid VARCHAR(50) NOT NULL, PRIMARY KEY (sysid, roleid, catalogid, privilegeid));
CREATE TABLE user_role (sysid VARCHAR(50) NOT NULL, userid INT NOT NULL, roleid INT NOT NULL,
  PRIMARY KEY (sysid, userid, roleid));
CREATE TABLE user_role_admin (sysid VARCHAR(50) NOT NULL, userid INT NOT NULL, roleid INT NOT NULL,
  PRIMARY KEY (sysid, userid, roleid));
CREATE TABLE user_permission (sysid VARCHAR(50) NOT NULL, userid INT NOT NULL, modelid VARCHAR(50) NOT NULL,
  permissionid VARCHAR(50) NOT NULL, PRIMARY KEY (sysid, userid, modelid, permissionid));
CREATE TABLE user_permission_admin (sysid VARCHAR(50) NOT NULL, userid INT NOT NULL, modelid VARCHAR(50) NOT NULL,
  permissionid VARCHAR(50) NOT NULL, PRIMARY KEY (sysid, userid, modelid, permissionid));
CREATE TABLE user_privilege (sysid VARCHAR(50) NOT NULL, userid INT NOT NULL, catalogid VARCHAR(50) NOT NULL,
  privilegeid VARCHAR(50) NOT NULL, PRIMARY KEY (sysid, userid, catalogid, privilegeid));
CREATE TABLE user_privilege_admin (sysid VARCHAR(50) NOT NULL, userid INT NOT NULL, catalogid VARCHAR(50) NOT NULL,
  privilegeid VARCHAR(50) NOT NULL, PRIMARY KEY (sysid, userid, catalogid, privilegeid));
CREATE TABLE user_system_admin (sysid VARCHAR(50) NOT NULL, userid INT NOT NULL, PRIMARY KEY (sysid, userid));
CREATE TABLE user_system_org_admin (sysid VARCHAR(50) NOT NULL, userid INT NOT NULL, orgid INT NOT NULL,
  PRIMARY KEY (sysid, userid, orgid));
CREATE TABLE org_position (orgid INT NOT NULL, posid INT NOT NULL, PRIMARY KEY (orgid, posid));
CREATE TABLE user_org_position (orgid INT NOT NULL, posid INT NOT NULL, userid INT NOT NULL,
  PRIMARY KEY (orgid, posid, userid), KEY ix_uop_user (userid));

CREATE TABLE user_log (
  logid BIGINT NOT NULL AUTO_INCREMENT,
  sessionid VARCHAR(100) NOT NULL, userid VARCHAR(20), login VARCHAR(50), username VARCHAR(100),
  sysid VARCHAR(50), logintime DATETIME, logouttime DATETIME, clientip VARCHAR(64),
  PRIMARY KEY (logid), KEY ix_ulog_session (sessionid), KEY ix_ulog_sys (sysid, logintime));

CREATE TABLE admin_log (
  logid BIGINT NOT NULL AUTO_INCREMENT,
  userid VARCHAR(20), login VARCHAR(50), username VARCHAR(100), logtime DATETIME, action VARCHAR(50),
  objecttype VARCHAR(100), objectid VARCHAR(200), sysid VARCHAR(50), clientip VARCHAR(64), result VARCHAR(50),
  PRIMARY KEY (logid), KEY ix_alog_sys (sysid, logtime));

CREATE TABLE user_system_mapping (
  mappid INT NOT NULL AUTO_INCREMENT, sysid VARCHAR(50) NOT NULL, userid VARCHAR(50) NOT NULL,
  sysuser VARCHAR(50), mappinguser VARCHAR(50),
  PRIMARY KEY (mappid), KEY ix_usm_user (userid, sysid));

CREATE TABLE user_sys_relation (login VARCHAR(50) NOT NULL, sysname VARCHAR(100) NOT NULL,
  PRIMARY KEY (login, sysname));

-- The super user (userid 0, login admin, password admin as DESUtil.encryptMethod stores it),
-- the root org, the default position, the console system and its two reserved roles.
INSERT INTO user_info (userid, username, login, pw, orgid, status)
  VALUES (0, '超级用户', 'admin', '29e7df8c084cb054', '1', '0');
INSERT INTO org_info (orgid, orgno, innerno, orgname, superiororg) VALUES (1, '01', '01', '根机构', '0');
INSERT INTO position_info (posid, posname, posno) VALUES (0, '默认岗位', '0');
INSERT INTO appsystem (sysid, sysname, rootuser) VALUES ('console', '管理控制台', '0');
-- md001: the root model the UROP tree and menu servlets and MenuManage start from (database urop's
-- model_basic is a view of the console system's models)
INSERT INTO model_basic (sysid, modelid, modelname, classicname, sequence) VALUES ('console', 'md001', '系统功能', 'url', 0);
INSERT INTO role_info (sysid, roleid, roleno, rolename) VALUES ('console', 0, '0', '机构管理员');
INSERT INTO role_info (sysid, roleid, roleno, rolename) VALUES ('console', 1, '1', '系统管理员');
