package com.telsatix.user;

import java.util.List;

/**
 * <p>Description: 数据权限Filter Sql 解析器
 * </p>
 */

public interface PrivilegeParser {
    /**
     * 根据scode 户分组id给用户添加数据权限
     *
     * @param scodeList 用户分组id
     */
    public void addPrivileges(List scodeList);

    /**
     * 根据用户数据权限sql描述转换成对应的数据权限sql描述
     *
     * @return
     */
    public String getFilterExpression();

    /**
     * 检查用户是否具有给定数据权限
     *
     * @param filter
     * @return <FONT color='red'><b>true</b></FONT> 表示有数据权限
     * <br><FONT color='red'><b>false</b></FONT> 表示无数据权限
     */
    public boolean hasPrivilege(Object filter);

    /**
     * 获取数据权限配置描述
     *
     * @param filter
     * @return
     */
    public String getExpressionDescription(String filter);

}
