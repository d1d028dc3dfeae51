/*
 * Declares how positions are looked up, searched by property, added, saved and removed. Unlike
 * most other proxies in this package, none of its methods takes a system id.
 */
package com.telsatix.co.service.proxy;

import com.telsatix.co.content.PositionContent;

import java.util.List;

/*
 * 职责管理服务代理，提供与某个系统相关的服务
 * 
 *
 */
public interface PositionServiceProxy {
	
	public PositionContent getDefaultPosition();
	
	public PositionContent getPosition(String positionId);
	
	public List getAllPositionList();
	
	public List findPositionByProperty(String propertyName, Object propertyValue);	
	
	public boolean existsPositionByProperty(String propertyName, Object propertyValue);
	
	public boolean existsPositionByProperty(String propertyName, Object propertyValue, String[] excludePositionIds);

	/**
	 * add a new position to database
	 */
	public boolean addPosition(PositionContent position);

	/**
	 * Removal takes an array of ids, while add and save each take a single PositionContent.
	 */
	public boolean removePosition(String[] positionIds);

	public boolean savePosition(PositionContent position);
}
