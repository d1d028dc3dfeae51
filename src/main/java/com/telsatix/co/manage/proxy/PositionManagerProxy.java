/*
 * Implements PositionServiceProxy by forwarding each call to a PositionManager that the proxy
 * creates itself. The manager is built once per proxy in the constructor and held in posMgr, so
 * two proxy instances each work through their own PositionManager.
 */
package com.telsatix.co.manage.proxy;

import com.telsatix.co.content.PositionContent;
import com.telsatix.co.manage.PositionManager;
import com.telsatix.co.service.proxy.PositionServiceProxy;

import java.util.List;

public class PositionManagerProxy implements PositionServiceProxy{
	/**
	 * Assigned only in the constructor and read by every method, so it is never null once the
	 * object exists.
	 */
	private PositionManager posMgr;
	
	public PositionManagerProxy() {
		posMgr = new PositionManager();
	}
	
	@Override
	public PositionContent getDefaultPosition() {
		return posMgr.getDefaultPosition();
	}

	@Override
	public PositionContent getPosition(String posid) {
		return posMgr.getPosition(posid);
	}

	@Override
	public List getAllPositionList() {
		return posMgr.getAllPositionList();
	}

	@Override
	public List findPositionByProperty(String name, Object value) {
		return posMgr.findPositionByProperty(name, value);
	}

	@Override
	public boolean existsPositionByProperty(String name, Object value) {
		return posMgr.existsPositionByProperty(name, value);
	}

	@Override
	public boolean existsPositionByProperty(String name, Object value, String[] exptkey) {
		return posMgr.existsPositionByProperty(name, value, exptkey);
	}

	@Override
	public boolean addPosition(PositionContent pos) {
		return posMgr.addPosition(pos);
	}

	@Override
	public boolean removePosition(String[] posids) {
		// The whole id array goes over in one call; the boolean is the manager's answer for the
		// batch.
		return posMgr.removePosition(posids);
	}

	public boolean savePosition(PositionContent pos) {
		return posMgr.savePosition(pos);
	}

}
