/*
 * Serves settings from the system.properties resource through one lazily created instance. It
 * loads the file on the first read or write and keeps it in memory afterwards. Reads and name
 * listing go through getProp and getPropNames, which share double-checked loading under
 * propertiesLock. setProperty changes the in-memory value and rewrites the whole set to the file
 * named by the path property. The file checks look at that path on disk, which can differ from the
 * classpath resource the values were loaded from.
 */
package com.telsatix.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

/**
 * 属性读取类
 *
 */

public class PropertyManager {

    /**
     * Created on the first getManager call and reused from then on.
     */
    private static PropertyManager manager = null;
    private static Object managerLock = new Object();
    /**
     * The leading slash makes getResourceAsStream look the name up from the classpath root rather
     * than from this class's package.
     */
    private static String propFileName = "/system.properties";
    /**
     * Stays null until the first read or write loads it.
     */
    private Properties properties = null;
    private Object propertiesLock = new Object();
    private String resourceURI;
    private PropertyManager(String resourceURI) {
		this.resourceURI = resourceURI;
	}

    /**
     * 
     * @return PropertyManager
     */
    private static PropertyManager getManager()
    {
        // The second null test inside the lock stops two threads that both passed the first test
        // from creating two instances.
        if (manager == null ) {
            synchronized(managerLock) {
                if (manager == null) {
                    manager = new PropertyManager(propFileName);
                }
            }
        }
        return manager;
    }

    /**
     * 
     * @param name
     * @return String
     */
    private String getProp( String name ) {
        if ( properties == null ) {
            synchronized(propertiesLock) {
                if ( properties == null ) {
                    // Load sys properties.
                    loadProps();
                }
            }
        }
        return properties.getProperty(name);
    }

    /**
     * 
     * @param name
     * @return String
     */
    public static String getProperty( String name ) {
        return getManager().getProp(name);
    }

    /**
     * 
     * @param name
     * @param defaultValue
     * @return String
     */
    public static String getProperty (String name, String defaultValue)
    {
    	String v = getManager().getProp(name);
    	// An empty value counts as missing; e.g. a key set to "" returns defaultValue.
    	if (v != null && !v.equalsIgnoreCase("")) return v;
    	return defaultValue;
    }

    /**
     * 
     * @return Enumeration
     */
    public static Enumeration getPropertyNames() {
        return getManager().getPropNames();
    }

    /**
     * 
     * @return Enumeration
     */
    private Enumeration getPropNames() {
        if ( properties == null ) {
            synchronized (propertiesLock) {
                if ( properties == null ) {
                    // Load sys properties.
                    loadProps();
                }
            }
        }
        return properties.propertyNames();
    }

    /**
     * 函数功能: 从资源文件system.properties中加载配置信息
     *
     */
    private void loadProps() {
    	// properties is assigned before loading, so if loading fails the map stays empty and later
    	// reads return null rather than loading again.
    	properties = new Properties();
        InputStream in = null;
        try {
            System.out.println("开始从com.telsatix.util.PropertyManager中加载资源文件");
            in = getClass().getResourceAsStream(resourceURI);
            properties.load(in);
            System.out.println("com.telsatix.util.PropertyManager中加载资源文件成功：" + properties);
        }
        catch (IOException ioe) {
            System.out.println("com.telsatix.util.PropertyManager中加载资源文件错误:" + ioe.toString());
        } finally {
            try {in.close();} catch (Exception e) {}
        }
    }

    /**
     * 
     * @return boolean
     */
    public static boolean propertyFileExists() {
        return getManager().propFileExists();
    }

    /**
     * 
     * @return boolean
     */
    public static boolean propertyFileIsReadable() {
        return getManager().propFileIsReadable();
    }

    /**
     * 
     * @return boolean
     */
    public static boolean propertyFileIsWritable() {
        return getManager().propFileIsWritable();
    }

    /**
     * 
     * @return boolean
     */
    private boolean propFileExists() {
        // If there is no system property defined, return false.
        String path = getProp("path");
        // Depends on the path property; without it the file is reported as missing.
        if (path == null)
            return false;
        // Now, see if the file exists.
        File file = new File(path);
        if (file.isFile())
            return true;
        return false;
    }

    /**
     * 
     * @return boolean
     */
    private boolean propFileIsReadable() {
        try {
        		 getClass().getResourceAsStream(resourceURI);
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * 
     * @return boolean
     */
    private boolean propFileIsWritable() {
    		  // Get the full path to the configuration file.
        String path = getProp("path");
        // This shouldn't happen, but do a sanity check.
        if (path == null)
            return false;

        // Now test if it's writable
        File file = new File(path);
        if (file.isFile()) {
            // The file counts as writable only when path names an existing regular file that
            // canWrite allows.
            if (file.canWrite())
                return true;
            else
                return false;
        }
        // Else -- we can't write
        else
            return false;
    }

    /**
     * 
     * @param name
     * @param value
     */
    private void setProp(String name, String value) {
        // Holding propertiesLock keeps the load, update and store steps from interleaving with
        // another setter or with a first load.
        synchronized (propertiesLock) {
            if ( properties == null ) {
                loadProps();
            }
            // Set the new property value.
            properties.put(name, value);
            // Get the full path to the configuration file.
            String path = properties.getProperty("path").trim();
            OutputStream out = null;
            try {
                out = new FileOutputStream(path);
                // store writes every entry under a header holding the current date, so the file's
                // original comments and order are not kept; a failed write still leaves the new
                // value in memory.
                properties.store(out, "system.properties:" + new java.util.Date());
            }
            catch (Exception ioe) {
                System.err.println("写property属性到:" + path + "发生错误," +
				"请确认文件存在并且有写入的权限 -- " + ioe.toString());
            } finally {
                try {out.close();} catch (Exception e) {}
            }
        }
    }

    /**
     * 
     * @param name
     * @param value
     */
    public static void setProperty( String name, String value ) {
        getManager().setProp( name, value );
    }
}
