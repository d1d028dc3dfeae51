package com.telsatix.co.service;

import com.telsatix.co.content.AppContent;

import java.util.List;

/**
 * Application registry with lookups by id, by property and for console applications. Add, save and
 * remove report their outcome as a boolean.
 */
public interface AppService
{
	/**
	 * Interface fields are implicitly public static final, so this value is shared by every
	 * implementation.
	 */
	public static final String CONSOLESYSTEMID = "console";
      
    /**
     * 根据系统标识得到管理控制台对象
     * @return List
     */
    public List getConsoleApps();

    public boolean isConsoleApp(AppContent app);
    
    /**
     * Overload that takes an application id instead of the object.
     */
    public boolean isConsoleApp(String appId);

    /**
     * 得到主控制台
     * @return AppContent
     */
    public AppContent getConsoleApp();

    /**
     * 得到默认应用系统对象
     * 按一级控制台的排序得到第一个内容管理器
     * @return AppContent
     */
    public AppContent getDefaultApp();

    /**
     * Returns a String id, where getDefaultApp returns an AppContent.
     */
    public String getDefaultAppId();
    
    /**
     * 得到所有应用系统列表
     * 包含隐藏和显示群组
     * @return List
     */
    public List getAllAppList();
    
    /**
     * 根据标识得到指定应用系统信息
     * @param appId
     * @return AppContent
     */
    public AppContent getApp(String appId);

    /**
     * 根据应用系统标识获取指定应用系统是否存在
     * @param appId String
     * @return boolean
     */
    public boolean existsApp(String appId);
    
    /**
     *  增加新的应用系统对象
     * @param app
     * @return boolean
     */
    public boolean addApp(AppContent app);
    
    /**
     * 保存或者更新指定的应用系统对象
     * @param app
     * @return boolean
     */
    public boolean saveApp(AppContent app);
    
    /**
     * 根据应用系统Id数组权限删除相应的应用系统信息
     * @param appIds String[]
     * @return boolean
     */
    public boolean removeApp(String[] appIds);

    /**
     * 根据用户标识判断是否管理员用户
     * @param userId String
     * @return boolean
     */
    public boolean isUserAdmin(String userId);

    /**
     * 根据指定属性权限查找符合条件的应用系统信息
     * @param propertyName String
     * @param value
     * @return List
     */
    public List findAppByProperty(String propertyName, Object value);

    /**
     * 根据指定属性权限判断应用系统信息是否已经存在
     * @param propertyName String
     * @param value
     * @return boolean
     */
    public boolean existsAppByProperty(String propertyName, Object value);

    /**
     * 根据指定属性权限以及排除条件判断应用系统信息是否已经存在
     * @param propertyName String
     * @param value
     * @param excludeIds String Exclude ID[]
     * @return boolean
     */
    public boolean existsAppByProperty(String propertyName, Object value, String[] excludeIds);
}
