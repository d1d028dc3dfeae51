package com.zalneno.smartsso.auth;

import javax.servlet.ServletRequest;

/**
 * Handler that decides a login from a submitted username and password pair.
 */
public interface PasswordHandler extends AuthHandler
{    


    /**
     * Authenticates the user logging in.
     *
     * @param servletRequest HttpServletRequest
     * @param username       用户校验判定标识
     * @param password       用户登录密码
     * @return boolean       true - 验证成功,false - 验证失败
     */
    boolean authenticate(ServletRequest servletRequest, String username, String password);

}
