-- Schema of database urop: the tables and columns the SQL of the UROP layer (com.telsatix.user,
-- .model, .util, .dbpool) uses, and the seed rows the code assumes. Loaded by db/start-mariadb.sh.
-- Seeds: super user 0 (login admin, password admin, stored as Security.makCaesarSecurity gives it),
-- root org 1 (inner number EXTEND2 '01'), default position 0, org admin role 0 and super role 1
-- (system.properties SuperUser, AdminRole, SuperRole, DefaultPosition).

CREATE TABLE user_info (
  userid INT NOT NULL, username VARCHAR(100), userno VARCHAR(50), login VARCHAR(50), pw VARCHAR(100),
  sex VARCHAR(10), birthday DATETIME, nativeplace VARCHAR(100), nation VARCHAR(50), zjmm VARCHAR(50),
  headship VARCHAR(100), distinction VARCHAR(100), telephone VARCHAR(50), fax VARCHAR(50), email VARCHAR(100),
  photo VARCHAR(255), res VARCHAR(4000), elogin VARCHAR(50), ep VARCHAR(100), gu_id VARCHAR(50), del_flag VARCHAR(2),
  extend1 VARCHAR(255), extend2 VARCHAR(255), extend3 VARCHAR(255),
  extend4 VARCHAR(255), extend5 VARCHAR(255), extend6 VARCHAR(255),
  PRIMARY KEY (userid));

CREATE TABLE org_info (
  orgid BIGINT NOT NULL, orgno VARCHAR(50), orgname VARCHAR(200), superiororg VARCHAR(20), principal VARCHAR(20),
  telephone VARCHAR(50), fax VARCHAR(50), address VARCHAR(255), virflg VARCHAR(2),
  extend1 VARCHAR(255), extend2 VARCHAR(255), extend3 VARCHAR(255),
  extend4 VARCHAR(255), extend5 VARCHAR(255), extend6 VARCHAR(255),
  PRIMARY KEY (orgid));

CREATE TABLE role_info (
  roleid INT NOT NULL, roleno VARCHAR(50), rolename VARCHAR(100), roleexplain VARCHAR(255),
  roleowner VARCHAR(20), roleorgid VARCHAR(20), del_flag VARCHAR(2),
  PRIMARY KEY (roleid));

CREATE TABLE position_info (
  posid INT NOT NULL, posname VARCHAR(100), posno VARCHAR(50), posowner VARCHAR(20), description VARCHAR(255),
  PRIMARY KEY (posid));

CREATE TABLE user_org (userid INT NOT NULL, orgid BIGINT NOT NULL);
CREATE TABLE user_org_vir (userid INT NOT NULL, orgid BIGINT);
CREATE TABLE user_role (userid INT NOT NULL, roleid INT NOT NULL);
CREATE TABLE user_role_admin (userid INT NOT NULL, roleid INT NOT NULL);
CREATE TABLE org_position (orgid BIGINT NOT NULL, posid INT NOT NULL);
CREATE TABLE user_org_position (orgid BIGINT NOT NULL, posid INT NOT NULL, userid INT NOT NULL);

CREATE TABLE user_permission (userid INT NOT NULL, modelid VARCHAR(50) NOT NULL, permissionid VARCHAR(50) NOT NULL);
CREATE TABLE user_permission_admin (userid INT NOT NULL, modelid VARCHAR(50) NOT NULL, permissionid VARCHAR(50) NOT NULL);
CREATE TABLE role_permission (roleid INT NOT NULL, modelid VARCHAR(50) NOT NULL, permissionid VARCHAR(50) NOT NULL);
CREATE TABLE org_permission (orgid BIGINT NOT NULL, modelid VARCHAR(50) NOT NULL, permissionid VARCHAR(50) NOT NULL);

-- Column order matters: ModelBasic, ModelDetail and ModelPermission insert without a column list.
-- The UROP model tree is the console system's model tree in database smc (where sysid defaults to
-- 'console'), so that co.web.URLManager, which the trees link to, finds the UROP models.
CREATE VIEW model_basic AS SELECT modelid, modelname, description, modelurl, parameter, classicname,
  fatherid, sequence FROM smc.model_basic WHERE sysid='console';
CREATE TABLE model_permission (
  modelid VARCHAR(50) NOT NULL, permissionid VARCHAR(50) NOT NULL, permissionname VARCHAR(100),
  permissionclassic VARCHAR(100), modelname VARCHAR(100), for_all VARCHAR(2),
  PRIMARY KEY (modelid, permissionid));
CREATE TABLE model_detail (
  modeldetail_no INT NOT NULL, modelid VARCHAR(50) NOT NULL, functionid VARCHAR(50) NOT NULL,
  functionname VARCHAR(100), classicname VARCHAR(255), parameter VARCHAR(255), returntype VARCHAR(255),
  functionenter VARCHAR(255),
  PRIMARY KEY (modeldetail_no));

CREATE TABLE dataprivilege (
  prvid INT NOT NULL, prvno VARCHAR(50), name VARCHAR(100), catalog VARCHAR(50), entity VARCHAR(100),
  expression VARCHAR(4000), description VARCHAR(255),
  PRIMARY KEY (prvid));
CREATE TABLE role_privilege (roleid INT NOT NULL, prvid INT NOT NULL);
CREATE TABLE user_dataprivilege (userid INT NOT NULL, prvid INT NOT NULL);
CREATE TABLE datadefine (
  datadefine_id INT NOT NULL, dp_no VARCHAR(50), dp_name VARCHAR(100), dp_class VARCHAR(255), dp_remark VARCHAR(255),
  PRIMARY KEY (datadefine_id));

CREATE TABLE user_log (userid INT, login VARCHAR(50), logintime VARCHAR(30), loginip VARCHAR(50), logouttime VARCHAR(30));
CREATE TABLE admin_log (
  userid VARCHAR(20), username VARCHAR(100), clientip VARCHAR(50), logtime DATETIME,
  operation VARCHAR(255), object VARCHAR(255));

INSERT INTO user_info (userid, username, userno, login, pw, sex) VALUES (0, '系统管理员', '0', 'admin', 'dgplq', '--');
INSERT INTO org_info (orgid, orgno, orgname, superiororg, extend2) VALUES (1, '01', '根机构', '0', '01');
INSERT INTO user_org (userid, orgid) VALUES (0, 1);
INSERT INTO position_info (posid, posname, posno) VALUES (0, '默认岗位', '0');
INSERT INTO org_position (orgid, posid) VALUES (1, 0);
INSERT INTO user_org_position (orgid, posid, userid) VALUES (1, 0, 0);
INSERT INTO role_info (roleid, roleno, rolename) VALUES (0, '0', '机构管理员');
INSERT INTO role_info (roleid, roleno, rolename) VALUES (1, '1', '系统管理员');

-- ModelDetail and ModelInfoDB_c insert with MODEL_DETAIL_SEQ.nextval, which MariaDB reads in its
-- ORACLE sql_mode; dbpool.properties adds that mode to the sessions of this database's connection.
CREATE SEQUENCE model_detail_seq;
