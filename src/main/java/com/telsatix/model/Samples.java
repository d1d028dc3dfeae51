/*
 * Hand-run examples that call ModelBasic and ModelInfo methods with fixed IDs and sample values
 * and print the results. main runs only the getRout call, on a fresh ModelInfo. The protected test
 * methods use the two shared static instances and must be called one by one; several of them
 * insert, update or delete rows.
 */
package com.telsatix.model;

import java.util.Hashtable;
import java.util.Vector;

public class Samples {
    /**
     * Both instances are created when the class loads and are shared by the test methods; main
     * does not use them.
     */
    private static ModelBasic mb = new ModelBasic();
    private static ModelInfo mi = new ModelInfo();

    public static void main(String[] args) {
        ModelInfo modelBasic = new ModelInfo();
        System.out.println(modelBasic.getRout("oa009-2"));
    }

    /**
     * 返回某模块以上直至根的路径数组
     */
    protected static void testGetRout() {
        // Prints each element of the returned array on its own line, so an empty array prints
        // nothing.
        String[] result = mb.getRout("oa402-2");
        for (int i = 0; i < result.length; i++) {
            System.out.println(result[i]);
        }
    }

    /**
     * 模块树服务的方法
     */
    protected static void testGetTreeInfo() {
        String[] param = {"md001", "all"};
        Vector result = mi.getTreeInfo(param);
        System.out.println(result.size());
    }

    /**
     * 功能：向数据库中增加的一条数据。参数是一个Hashtable,其中包含和该数据表字段同名的键值对
     */
    protected static void testAddToBasic() {
        String modelID = "1";
        String modelName = "模块名称";
        String description = "描述";
        String modelURL = "连接地址";
        String parameter = "参数";
        String classicName = "模块类别";
        String fatherID = "md001";
        String sequence = "排序值";
        // Keys are the upper-case field names that addToBasic reads, as its description above
        // states.
        Hashtable record = new Hashtable();
        record.put("MODELID", modelID);
        record.put("MODELNAME", modelName);
        record.put("DESCRIPTION", description);
        record.put("MODELURL", modelURL);
        record.put("PARAMETER", parameter);
        record.put("CLASSICNAME", classicName);
        record.put("FATHERID", fatherID);
        record.put("SEQUENCE", sequence);
        System.out.println("是否插入成功：" + mi.addToBasic(record));
    }

    /**
     * 功能：根据modelID来更新该modelID对应的数据
     */
    protected static void testSetBasic() {
        String modelID = "a";
        String modelName = "模块名称";
        String description = "描述";
        String modelURL = "连接地址";
        String parameter = "参数";
        String modelClassic = "模块类别";
        String fatherID = "md001";
        String sequence = "排序值";
        // MODELID is not put in the table, because setBasic takes the target row's ID as a
        // separate argument.
        Hashtable record = new Hashtable();
        record.put("MODELNAME", modelName);
        record.put("DESCRIPTION", description);
        record.put("MODELURL", modelURL);
        record.put("PARAMETER", parameter);
        record.put("CLASSICNAME", modelClassic);
        record.put("FATHERID", fatherID);
        record.put("SEQUENCE", sequence);
        System.out.println("是否更新成功：" + mi.setBasic(record, modelID));
    }

    /**
     * 功能：删除指定modelID的记录的方法
     */
    protected static void testDelFromBasic() {
        String modelID = "a";
        System.out.println("是否删除成功：" + mi.delFromBasic(modelID));
    }

    protected static void testGetModelURLFromBasic() {
        String modelID = "oa009-1";
        System.out.println("ModelURL：" + mi.getModelURLFromBasic(modelID));

    }

    /**
     * 功能：返回所有数据，以Vector包装各条记录
     */
    protected static void testSelectAllFromBasic() {
        // Divides the flat result size by 7, treating each record as seven consecutive entries; 21
        // entries print 3.
        System.out.println("全部数据尺寸：" + mi.selectAllFromBasic().size() / 7);
    }

    /**
     * 功能：返回某modelID选定的记录，并包装到Vector中去
     */
    protected static void testSelectSpecifyFromBasic() {
        String modelID = "oa1-2";
        Vector v = mi.selectSpecifyFromBasic(modelID);
        // Prints every entry of the returned Vector on its own line.
        for (int i = 0; i < v.size(); i++) {
            System.out.println(v.elementAt(i));

        }

    }

}
