package com.zalneno.smartsso.IThirdAppActor;

import java.util.Map;

/**
 * Authenticates a login against a third system's users; userinfo holds "username" and "password".
 */
public interface IUserAuthHandler
{
    /**
     * True when the name and password match a user of the third system.
     */
    boolean authenticate(Map userinfo);
}
