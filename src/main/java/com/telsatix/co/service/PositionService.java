package com.telsatix.co.service;

import com.telsatix.co.content.PositionContent;

import java.util.List;

/**
 * Positions are added and saved one at a time but removed as an array of ids.
 */
public interface PositionService
{
	/**
	 * 得到系统默认岗位
	 * @return Position
	 */
	public PositionContent getDefaultPosition();
    
	/**
	 * 根据指定岗位标识得到岗位內容
	 * @param positionId String
	 * @return Position
	 */
	public PositionContent getPosition(String positionId);
    
	/**
	 * 得到全部岗位列表信息
	 * @return List
	 */
    public List getAllPositionList();
    
	/**
	 * 根据岗位属性查询列表
	 * @param propertyName String
	 * @param value Object
	 * @return List
	 */
	public List findPositionByProperty(String propertyName, Object value);
	
	/**
	 * 根据岗位属性判断是否存在
	 * @param propertyName String
	 * @param value Object
	 * @return boolean
	 */
	public boolean existsPositionByProperty(String propertyName, Object value);
	
	/**
	 * 根据岗位属性以及排除岗位标识判断是否存在
	 * @param propertyName String
	 * @param value Object
	 * @param excludeIds String[]
	 * @return boolean
	 */
	public boolean existsPositionByProperty(String propertyName, Object value, String[] excludeIds);
	
	/**
	 * 增加岗位
	 * @param position PositionContent
	 * @return boolean
	 */
	public boolean addPosition(PositionContent position);
	
	/**
	 * 根据岗位标识移除岗位
	 * @param positionIds String[]
	 * @return boolean
	 */
	public boolean removePosition(String[] positionIds);
	
	/**
	 * 更新或者保存指定岗位
	 * @param position PositionContent
	 * @return boolean
	 */
	public boolean savePosition(PositionContent position);
}
