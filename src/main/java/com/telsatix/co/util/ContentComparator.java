package com.telsatix.co.util;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.regex.Pattern;
import java.util.Comparator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This Content comparator indicates how to sort two Content objects.
 * So it is used for sorting content collection.
 * 
 */
public class ContentComparator implements Comparator {
    private static Log log = LogFactory.getLog(ContentComparator.class);
    
    /**
     * One read method per sort field, in sort priority order.
     */
    private Method[] methods;

    private static final Pattern NUMBER=Pattern.compile("-?\\d+(\\.\\d+)?");
    
    
    /**
     *****************************************************************
     * Sortby specifies sort by what filed[s] on content, such as ["NAME","ID"]
     * means sort by name first, then by id field.
     */
    public ContentComparator( Class clazz,String[] sortby ) {
        try{
            
        	// With no sort fields every pair of objects compares equal.
        	if (sortby==null||sortby.length==0)
        		methods = new Method[0];
        	else
			{
        		BeanInfo bi =
					Introspector.getBeanInfo(clazz);
				PropertyDescriptor[] pds =
					bi.getPropertyDescriptors();
				
				// Names are matched case-insensitively against bean properties; a name with no
				// match leaves a null slot, which makes compare fail.
				methods = new Method[sortby.length];
				for(int i=0;i<sortby.length; i++){
				    
				    for(int j=0;j<pds.length; j++){
				        if(pds[j].getName().equalsIgnoreCase(sortby[i])){
				        	
				            methods[i]=pds[j].getReadMethod();
				            break;
				        };
				    }
				    
				}
			}
        }
        catch(Exception e) {
            // After an introspection failure methods stays null, and compare then throws.
            log.error("Error occurred when construct comparator cause ",e);
        }
    }
    
    
    
    
    
    
    /**
     * Property values that are both numbers are compared as numbers, others as strings; a null
     * property value sorts first.
     */
    public int compare(Object o1, Object o2) {
        
        try{
            // Equal objects short-circuit without reading any property.
            if(o1.equals(o2))
                return 0;
            for(int i=0;i<methods.length;i++){
                Object v1=methods[i].invoke(o1,null);
                Object v2=methods[i].invoke(o2,null);
                int c;
                if(v1==null||v2==null)
                    c=(v1==null?0:1)-(v2==null?0:1);
                else{
                    String s1=v1.toString(), s2=v2.toString();
                    if(NUMBER.matcher(s1).matches()&&NUMBER.matcher(s2).matches())
                        c=new BigDecimal(s1).compareTo(new BigDecimal(s2));
                    else
                        c=s1.compareTo(s2);
                }
                if(c!=0)
                    return c;
            }
        }
        catch(Exception e){
            log.error("Error occurred when compare Content cause ",e);
            // Any reflection or null failure surfaces as ClassCastException, the exception a
            // Comparator may throw for objects it cannot compare.
            throw new ClassCastException();
        }
        
        return 0;
    }
    
    
    
    /**
     ****************************************************************
     * Just For test
     */
    public static void main(String[] args) {
        
    }
}
