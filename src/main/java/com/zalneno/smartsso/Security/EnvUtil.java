package com.zalneno.smartsso.Security;

public class EnvUtil
{
    /**
     * True unless the running Java is older than 1.4 (java.specification.version "1.0" to "1.3").
     */
    public static boolean isJDK14OrHigher()
    {
        String version = System.getProperty("java.specification.version");
        // From Java 9 on the version has no "1." prefix, e.g. "17", so it counts as newer.
        return !version.startsWith("1.") || version.compareTo("1.4") >= 0;
    }
}
