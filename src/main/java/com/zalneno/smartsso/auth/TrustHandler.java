/*
 * Authentication contract that derives the username from a servlet request alone.
 */
package com.zalneno.smartsso.auth;

import javax.servlet.ServletRequest;

public interface TrustHandler extends AuthHandler
{
    public String getUsername(ServletRequest servletRequest);
}
