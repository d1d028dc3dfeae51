/*
 * Exposes one SystemParameter instance fetched when the class loads; if that fails, the field
 * stays null and a message is printed.
 */
package com.telsatix.util;

public class Dictionary {
    public static SystemParameter sysparam;

    static
    {
		try {
			sysparam = SystemParameter.getInstance();
		} catch (Exception ex) {
			System.out.println("Dictionary.getInstance() error!");
		}
    }

	Dictionary()
	{
	}

};
