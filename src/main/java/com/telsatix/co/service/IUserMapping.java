package com.telsatix.co.service;

import com.telsatix.co.content.UserMapping;

/**
 * Add and edit take the whole mapping, and find returns a String for the mapping given. Delete
 * takes only the mapping id.
 */
public interface IUserMapping {
	
	/**
	 * 维护用户映射关系表
	 * @param userMapp
	 */
	public boolean addUserMapp(UserMapping userMapp);
	
	/**
	 * 对于已有应用系统修改接口参数
	 * @param userMapp
	 */
	public boolean editUserMapp(UserMapping userMapp);
	
	/**
	 * 获取统一用户对应本地用户信息
	 * @param userMapp
	 * @return 对应的业务系统用户信息
	 */
	public String findUserMapp(UserMapping userMapp);
	
	/**
	 * 解除应用系统原有对应关系
	 * @param mappId 用户对应关系映射ID
	 */
	public boolean deleteUserMapp(String mappId);

}
