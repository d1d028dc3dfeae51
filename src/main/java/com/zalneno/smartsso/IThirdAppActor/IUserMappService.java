package com.zalneno.smartsso.IThirdAppActor;

/**
 * Gives the user name that userName has in the integrated application appName.
 */
public interface IUserMappService
{
    /**
     * Lets one user carry a different login in each integrated application.
     */
    String getMappUserName(String userName, String appName);
}
