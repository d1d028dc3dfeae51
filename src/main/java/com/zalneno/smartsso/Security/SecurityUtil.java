package com.zalneno.smartsso.Security;

import com.telsatix.user.Security;

public class SecurityUtil
{
    /**
     * The Caesar encoding of com.telsatix.user.Security, which the receiving applications undo with
     * Security.deCaesarSecurity; null gives "".
     */
    public static String makCaesarSecurity(String s)
    {
        // Null becomes "", where Security.makCaesarSecurity keeps null.
        return s == null ? "" : Security.makCaesarSecurity(s);
    }
}
