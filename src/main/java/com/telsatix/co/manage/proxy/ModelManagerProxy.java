/*
 * Routes model-tree and model-record calls to the ModelManager of a given system. Each method
 * first resolves the manager from sysid and then calls the same-named method with the remaining
 * arguments, so sysid only selects the manager and never reaches the call itself. Nothing is
 * cached between calls, so two calls with different sysids may reach different managers.
 */
package com.telsatix.co.manage.proxy;

import com.telsatix.co.content.ModelContent;
import com.telsatix.co.manage.ModelManager;
import com.telsatix.co.service.proxy.ModelServiceProxy;

import java.util.List;

/**
 * Model calls are kept per system. Each method asks ModelManager for the sysid's manager and then
 * forwards only the model arguments.
 */
public class ModelManagerProxy implements ModelServiceProxy{

	@Override
	public List getTopModelList(String sysid) {
		// The manager is used without a null check, so getManager must yield a manager for every
		// sysid a caller passes, or a NullPointerException surfaces here.
		ModelManager mdlmgr = ModelManager.getManager(sysid);
		return mdlmgr.getTopModelList();
	}

	@Override
	public boolean hasSubModel(String sysid, String modelid) {
		ModelManager mdlmgr = ModelManager.getManager(sysid);
		return mdlmgr.hasSubModel(modelid);
	}

	@Override
	public List getSubModelList(String sysid, String modelid) {
		ModelManager mdlmgr = ModelManager.getManager(sysid);
		return mdlmgr.getSubModelList(modelid);
	}

	@Override
	public List getAllModelList(String sysid) {
		ModelManager mdlmgr = ModelManager.getManager(sysid);
		return mdlmgr.getAllModelList();
	}

	@Override
	public ModelContent getParentModel(String sysid, String modelid) {
		ModelManager mdlmgr = ModelManager.getManager(sysid);
		return mdlmgr.getParentModel(modelid);
	}

	@Override
	public List getParentModelList(String sysid, String modelid) {
		ModelManager mdlmgr = ModelManager.getManager(sysid);
		return mdlmgr.getParentModelList(modelid);
	}

	@Override
	public String[] getROUT(String sysid, String modelid) {
		ModelManager mdlmgr = ModelManager.getManager(sysid);
		// getROUT is forwarded as is, and the manager's String array comes back unchanged.
		return mdlmgr.getROUT(modelid);
	}

	@Override
	public ModelContent getRootModel(String sysid) {
		ModelManager mdlmgr = ModelManager.getManager(sysid);
		return mdlmgr.getRootModel();
	}

	@Override
	public ModelContent getModel(String sysid, String modelid) {
		ModelManager mdlmgr = ModelManager.getManager(sysid);
		return mdlmgr.getModel(modelid);
	}

	@Override
	public boolean modelExists(String sysid, String modelid) {
		ModelManager mdlmgr = ModelManager.getManager(sysid);
		return mdlmgr.modelExists(modelid);
	}

	@Override
	public boolean addModel(String sysid, ModelContent model) {
		ModelManager mdlmgr = ModelManager.getManager(sysid);
		return mdlmgr.addModel(model);
	}

	@Override
	public boolean saveModel(String sysid, ModelContent model) {
		ModelManager mdlmgr = ModelManager.getManager(sysid);
		return mdlmgr.saveModel(model);
	}

	@Override
	public boolean removeModels(String sysid, String[] modelids) {
		ModelManager mdlmgr = ModelManager.getManager(sysid);
		// This overload passes no recursion flag, so how sub-models are handled is decided by the
		// manager.
		return mdlmgr.removeModels(modelids);
	}

	@Override
	public boolean removeModels(String sysid, String[] modelids, boolean recursion) {
		ModelManager mdlmgr = ModelManager.getManager(sysid);
		// recursion goes straight to the manager's two-argument removeModels, unchanged.
		return mdlmgr.removeModels(modelids, recursion);
	}

	@Override
	public List findModelByProperty(String sysid, String name, Object value) {
		ModelManager mdlmgr = ModelManager.getManager(sysid);
		return mdlmgr.findModelByProperty(name, value);
	}

	@Override
	public boolean existsModelByProperty(String sysid, String name, Object value) {
		ModelManager mdlmgr = ModelManager.getManager(sysid);
		return mdlmgr.existsModelByProperty(name, value);
	}

	@Override
	public boolean existsModelByProperty(String sysid, String name, Object value, String[] exptkey) {
		ModelManager mdlmgr = ModelManager.getManager(sysid);
		return mdlmgr.existsModelByProperty(name, value, exptkey);
	}

}
