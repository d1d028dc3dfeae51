package com.telsatix.co.service;

import com.telsatix.co.content.ModelContent;

import java.util.List;

/**
 * Model tree of the system set through setSystemId, with parent, child and path lookups by model
 * id.
 */
public interface ModelService
{
	/**
	 * 设置管理的系统标识
	 * @param sid String
	 */
	public void setSystemId(String sid);

	/**
	 * 得到管理的系统顶层模型列表
	 * @return List
	 */
	public List getTopModelList();
	public boolean hasSubModel(String modelId);
	/**
	 * 根据模型标识得到该模型的直接子模型列表
	 * @param modelId String
	 * @return List
	 */
	public List getSubModelList(String modelId);
	
	/**
	 * 得到所有模型列表
	 * @return List
	 */
	public List getAllModelList();
	
	/**
	 * 根据模型标识得到该模型的直接父模型
	 * @param modelId String
	 * @return ModelContent
	 */
	public ModelContent getParentModel(String modelId);

	/**
	 * 根据模型标识得到该模型的所有父模型列表
	 * @param modelId String
	 * @return List
	 */
	public List getParentModelList(String modelId);
	
	/**
	 * 根据模型标识得到模型全路径标识
	 * @param modelId String
	 * @return String[]
	 */
	public String[] getROUT(String modelId);
	
	/**
	 * 得到管理的系统根模型
	 * @return Model
	 */
	public ModelContent getRootModel();

	/**
	 * 根据模型标识得到指定模型
	 * @param modelId String
	 * @return Model
	 */
	public ModelContent getModel(String modelId);
	
	/**
	 * 根据系统标识以及模型标识得到模型是否存在
	 * @param modelId String
	 * @return boolean
	 */
	public boolean modelExists(String modelId);

	/**
	 * 增加新的子模型
	 * @param model ModelContent
	 * @return boolean
	 */
	public boolean addModel(ModelContent model);
	
	/**
	 * 更新或者保存指定模型信息
	 * @param model ModelContent
	 * @return boolean
	 */
	public boolean saveModel(ModelContent model);
	
	/**
	 * 根据模型标识以及其下属全部子模型标识删除模型，
	 * 如果指定的模型不存在，则停止删除
	 * 如果指定的任一子模型不存在，则停止递归删除该子模型
	 * @param modelIds String[]
	 * @return boolean
	 */
	public boolean removeModels(String[] modelIds);
	
	/**
	 * 根据模型标识以及其下属全部子模型标识删除模型，
	 * 如果指定的模型不存在，则停止删除
	 * 如果指定的任一子模型不存在，则停止递归删除该子模型
	 * 如果removeSub为true,且该模型任一父模型没有指定该模型的全路径标识，则停止删除
	 * @param modelIds String[]
	 * @param removeSub boolean
	 * @return boolean
	 */
	public boolean removeModels(String[] modelIds, boolean removeSub);

	/**
	 * 根据指定的模型属性名和值得到全部符合条件的模型列表
	 * @param propertyName String
	 * @param value Object
	 * @return List
	 */
	public List findModelByProperty(String propertyName, Object value);
	
	/**
	 * 根据指定的模型属性名和值判断模型是否存在
	 * @param propertyName String
	 * @param value Object
	 * @return boolean
	 */
	public boolean existsModelByProperty(String propertyName, Object value);
	
	/**
	 * 根据指定的模型属性名和值以及指定的排除标识判断模型是否存在
	 * @param propertyName String
	 * @param value Object
	 * @param excludeIds String[]
	 * @return boolean
	 */
	public boolean existsModelByProperty(String propertyName, Object value, String[] excludeIds);
}
