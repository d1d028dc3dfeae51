package com.telsatix.co.service.proxy;

import com.telsatix.co.content.ModelContent;

import java.util.List;

/*
 * 业务模型管理服务代理，提供与某个系统相关的服务
 * 
 *
 */
public interface ModelServiceProxy {
	
	/**
	 * Lists the top-level models of a system; every model call here is scoped by systemId.
	 */
	public List getTopModelList(String systemId);
	
	/**
	 * True when the model has children.
	 */
	public boolean hasSubModel(String systemId, String modelId);
	
	/**
	 * Lists the direct children of a model.
	 */
	public List getSubModelList(String systemId, String modelId);

	/**
	 * Lists every model of the system.
	 */
	public List getAllModelList(String systemId);
	
	/**
	 * find parent model of specific model
	 */	
	public ModelContent getParentModel(String systemId, String modelId);
	
	/**
	 * Returns the list of parent models of a model.
	 */
	public List getParentModelList(String systemId, String modelId);
	
	
	/**
	 * get model,s ROUT
	 * @param systemId
	 * @param modelId
	 * @return
	 */
	public String[] getROUT(String systemId, String modelId);
	
	
	/**
	 * Returns the root model of the system.
	 */
	public ModelContent getRootModel(String systemId);
	
	/**
	 * Looks up a model by id.
	 */
	public ModelContent getModel(String systemId, String modelId);
	
	/**
	 * is exists a model id
	 */
	public boolean modelExists(String systemId, String modelId);
	
	
	/**
	 * add a new model to database
	 */
	public boolean addModel(String systemId, ModelContent model);	
	
	/**
	 * save a model modification
	 */
	public boolean saveModel(String systemId, ModelContent model);
	
	/**
	 * remove one or more models from database
	 * @param systemId
	 * @param modelIds
	 * @return
	 */
	public boolean removeModels(String systemId, String[] modelIds);
	
	/**
	 * Overload of removeModels whose removeChildren flag says whether child models are removed
	 * too.
	 */
	public boolean removeModels(String systemId, String[] modelIds, boolean removeChildren);
	
	/**
	 * Finds models whose named property equals the value.
	 */
	public List findModelByProperty(String systemId, String propertyName, Object propertyValue);
	
	/**
	 * True when any model in the system has the property value.
	 */
	public boolean existsModelByProperty(String systemId, String propertyName, Object propertyValue);
	
	/**
	 * Same check with the listed ids skipped, for use on edit.
	 */
	public boolean existsModelByProperty(String systemId, String propertyName, Object propertyValue, String[] excludeModelIds);
}
