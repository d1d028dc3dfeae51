/*
 * Exercises the remote services once, end to end: it first prints read-only results from each
 * service the factory hands out, then creates a user, reads it back, renames it, takes it out of
 * org "1" and deletes it, printing every return value. The write steps depend on their order,
 * since each one after the insert uses the USERID read back from the stored user.
 */
import com.telsatix.co.client.SmcServiceFactory;
import com.telsatix.co.content.UserContent;
import com.telsatix.co.service.UserService;

/**
 * Example client of the remote services: its system.properties, first on the class path, points
 * ServiceLocator at the started application, so SmcServiceFactory hands out the Hessian services.
 */
public class RemoteClient {

	public static void main(String[] args) {
		UserService users = SmcServiceFactory.getUserService();
		System.out.println("services: " + users.getClass().getName());
		System.out.println("super user: " + users.getSuperUser().getLOGIN());
		System.out.println("authorize admin/admin: " + users.authorize("admin", "admin"));
		System.out.println("root org: " + SmcServiceFactory.getOrgService().getRootOrg().getORGNAME());
		System.out.println("default position: " + SmcServiceFactory.getPositionService().getDefaultPosition().getPOSNAME());
		System.out.println("console app: " + SmcServiceFactory.getAppService().getConsoleApp().getSYSNAME());
		System.out.println("console roles: " + SmcServiceFactory.getRoleService().getAllRoleList().size());
		System.out.println("admin is root of console: " + SmcServiceFactory.getAdminSystemService().isUserRoot("0"));
		System.out.println("users of the root org: " + SmcServiceFactory.getAdminUserService().getOrgUserList("1").size());
		System.out.println("console models: " + SmcServiceFactory.getModelService().getAllModelList().size());
		System.out.println("console permissions: " + SmcServiceFactory.getPermissionService().getAllPermissionList().size());
		System.out.println("console privileges: " + SmcServiceFactory.getPrivilegeService().getAllPrivilegeList().size());
		System.out.println("console logons: " + SmcServiceFactory.getUserLogService().getAllUserLogList().size());

		UserContent u = new UserContent();
		u.setLOGIN("example");
		u.setUSERNAME("Example user");
		u.setPW("example");
		u.setORGID("1");
		u.setSTATUS("0");
		System.out.println("add user example: " + SmcServiceFactory.getAdminUserService().addUser(u));
		// The bean built above never had USERID set, so the user is read again by login to learn
		// the id its stored row got; the rename, the org removal and the delete all use that id.
		u = users.getUserByLogin("example");
		System.out.println("its id: " + u.getUSERID());
		u.setUSERNAME("Example user, renamed");
		System.out.println("save it: " + users.saveUser(u) + ", now " + users.getUser(u.getUSERID()).getUSERNAME());
		// Java evaluates string concatenation left to right, so the org user count is taken before
		// abolishUserOrgAllPositions runs.
		System.out.println("users of the root org now: " + SmcServiceFactory.getAdminUserService().getOrgUserList("1").size()
				+ ", out again: " + SmcServiceFactory.getAdminUserService().abolishUserOrgAllPositions(u.getUSERID(), "1"));
		// existsUserByProperty runs after removeUser in the same expression, so it reports the
		// state after the delete.
		System.out.println("remove it: " + SmcServiceFactory.getAdminUserService().removeUser(new String[] {u.getUSERID()}) + ", exists still: "
				+ users.existsUserByProperty("login", "example"));
	}
}
