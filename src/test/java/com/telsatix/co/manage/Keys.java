/*
 * Turns the content beans a service returns into string keys the tests can compare. idList keeps
 * order and duplicates for ordered checks, while ids drops both for checks as sets. set builds the
 * expected side from literal strings. key picks the id field by the bean's runtime type.
 */
package com.telsatix.co.manage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import com.telsatix.co.content.AppContent;
import com.telsatix.co.content.ModelContent;
import com.telsatix.co.content.OrgContent;
import com.telsatix.co.content.PermissionContent;
import com.telsatix.co.content.PositionContent;
import com.telsatix.co.content.PrivilegeCatalogContent;
import com.telsatix.co.content.PrivilegeContent;
import com.telsatix.co.content.RoleContent;
import com.telsatix.co.content.UserContent;

/**
 * The keys of the co beans a service returns, for the service tests to compare.
 */
class Keys {

	/**
	 * Each element goes through key, so a list mixing bean types yields mixed keys in the same
	 * order.
	 */
	static List idList(List l) {
		List r = new ArrayList();
		for (int i = 0; i < l.size(); i++)
			r.add(key(l.get(i)));
		return r;
	}

	static HashSet ids(List l) {
		return new HashSet(idList(l));
	}

	static HashSet set(String... v) {
		return new HashSet(Arrays.asList(v));
	}

	private static String key(Object o) {
		if (o instanceof OrgContent)
			return ((OrgContent) o).getORGID();
		if (o instanceof UserContent)
			return ((UserContent) o).getUSERID();
		if (o instanceof RoleContent)
			return ((RoleContent) o).getROLEID();
		if (o instanceof PositionContent)
			return ((PositionContent) o).getPOSID();
		if (o instanceof ModelContent)
			return ((ModelContent) o).getMODELID();
		if (o instanceof AppContent)
			return ((AppContent) o).getSYSID();
		if (o instanceof PermissionContent)
			return ((PermissionContent) o).getMODELID() + "/" + ((PermissionContent) o).getPERMISSIONID();
		if (o instanceof PrivilegeContent)
			return ((PrivilegeContent) o).getPRIVILEGEID();
		// Any type not matched above ends up here and fails this cast.
		return ((PrivilegeCatalogContent) o).getCATALOGID();
	}
}
