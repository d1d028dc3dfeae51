/*
 * Dispatches a call to a function registered in the database for a model: both callMethod
 * overloads look up the class name, method name, return kind and parameter type through
 * ModelInfoDB_c. They then either hand back the stored method name as a URL or create an instance
 * of the class and invoke the method reflectively. Both are static synchronized, so they lock the
 * class and never overlap while sharing the dbResultSet field.
 */
package com.telsatix.model;

import java.lang.reflect.Method;
import java.util.Vector;

import org.apache.log4j.Logger;

public class ManagerCenter {
    private static Logger log= Logger.getLogger("com.telsatix.model.ManagerCenter");
    /**
     * Lazily created by getManagerCenter; the callMethod overloads are static and do not use it.
     */
    private static ManagerCenter m = null;
    private static ModelInfoDB_c db = new ModelInfoDB_c();
    private static Vector dbResultSet;

    private ManagerCenter() {}

    public static ManagerCenter getManagerCenter() {
        if (m == null) {
            m = new ManagerCenter();
        }
        return m;
    }

    // Looks up the registered function (class, method, return type, parameter type)
    // and either returns its URL or invokes it reflectively on a new instance.
    public static synchronized Object callMethod(String modelID,
                                                 String functionID,
                                                 Object parameter) {

        String modelURL = "";
        String functionEnter = "";
        String parameterType = "";
        String returnType = "";
        log.info("Search function's information from DataBase!!!!!!");
        // The lookup is expected to return four entries in a fixed order: class name, method name,
        // return kind, parameter type; an empty vector ends the call with null.
        dbResultSet = db.selectDetailForCallMethod(modelID,functionID);
        if(dbResultSet.size()==0){
          log.error("---can't find the specified function!!---");
          return null;
        }else{
          modelURL=dbResultSet.elementAt(0).toString();
          log.info("Class is :" + modelURL);
          functionEnter=dbResultSet.elementAt(1).toString();
          log.info("function is :" + functionEnter);
          returnType=dbResultSet.elementAt(2).toString();
          log.info("function's ReturnType is :"
                             + returnType);
          parameterType = dbResultSet.elementAt(3).toString();
          log.info("function's ParameterType is :"
                             +
            parameterType);
        }

        // Return kind is matched ignoring case: "url" returns the stored method-name field itself,
        // "Object" invokes, anything else yields null.
        if(returnType.equalsIgnoreCase("url"))
          return functionEnter;
        else if(returnType.equalsIgnoreCase("Object"))
        try{
          Object result;
          Class model =Class.forName(modelURL);

          // The literal string "null" marks a no-argument method; otherwise the named type must
          // match the declared parameter exactly, because getMethod does not look for supertypes.
          if(parameterType.equalsIgnoreCase("null"))
          {
            Method function= model.getMethod(functionEnter,null);
            // A fresh instance is made on each call through the public no-argument constructor;
            // class, method or constructor problems, and exceptions thrown by the method, all end
            // in null.
            result= function.invoke(model.newInstance(),null);
          }
          else
          {
            Class[] c={Class.forName(parameterType)};
            Method function= model.getMethod(functionEnter,c);
            Object[] d={parameter};
            result= function.invoke(model.newInstance(),d);
          }
          return result;
        }catch(Exception e){
          e.printStackTrace(System.out);
          return null;
        }
       else{
        return null;
       }
    }
    /**
     * Same lookup and dispatch as the overload above, without the info logging; failures are
     * logged as errors instead of printed to standard output.
     */
    public static synchronized Object callMethod(String userID,String modelID,
                                                 String functionID,
                                                 Object parameter) {

        String modelURL = "";
        String functionEnter = "";
        String parameterType = "";
        String returnType = "";
        dbResultSet = db.selectDetailForCallMethod(modelID,functionID);
        if(dbResultSet.size()==0){
          log.error("---can't find the specified function!!---");
          return null;
        }else{
          modelURL=dbResultSet.elementAt(0).toString();
          functionEnter=dbResultSet.elementAt(1).toString();
          returnType=dbResultSet.elementAt(2).toString();
          parameterType = dbResultSet.elementAt(3).toString();
        }


        if(returnType.equalsIgnoreCase("url"))
          return functionEnter;
        else if(returnType.equalsIgnoreCase("Object"))

        try{
          Object result;
          Class model =Class.forName(modelURL);

          if(parameterType.equalsIgnoreCase("null"))
          {
            Method function= model.getMethod(functionEnter,null);
            result= function.invoke(model.newInstance(),null);
          }
          else
          {
            Class[] c={Class.forName(parameterType)};
            Method function= model.getMethod(functionEnter,c);
            Object[] d={parameter};
            result= function.invoke(model.newInstance(),d);
          }
          return result;
        }catch(Exception e){
          log.error("in ManagerCenter.callMethod(String,String,String,Object):"+e);
          return null;
        }
       else{
        return null;
       }
    }
}
