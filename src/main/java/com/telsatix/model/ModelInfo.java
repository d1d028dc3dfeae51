/*
 * Public front end over the package's ModelBasic and ModelDetail: each method forwards its
 * arguments to one of them and returns the result unchanged, adding at most a small argument check
 * or conversion. All ModelInfo instances share one ModelBasic and one ModelDetail kept in static
 * fields, so every instance's detail reads and writes go through the same ModelDetail and its
 * DBOperator.
 */
package com.telsatix.model;

import com.telsatix.user.UROPManage;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;

public class ModelInfo {
    private static Logger log = Logger.getLogger("com.telsatix.model.ModelInfo");
	/**
	 * These initializers call the lazy getters, so the first ModelInfo constructed creates the
	 * shared objects and every later one reuses them.
	 */
	private ModelBasic mb=getModelBasic();
	private ModelDetail md=getModelDetail();
	private static ModelBasic mbx;
	private static ModelDetail mdx;

	private ModelBasic getModelBasic(){
		if(mbx==null){
			mbx=new ModelBasic();
		}
		return mbx;
	}	
	
	private ModelDetail getModelDetail(){
		if(mdx==null){
			mdx=new ModelDetail();
		}
		return mdx;
	}
	
	public boolean addToBasic(Vector record){
		return mb.add(record);
	}
	
	public boolean addToBasic(Hashtable record){
		return mb.add(record);
	}
	
	public boolean addToDetail(Vector record){
		return md.add(record);
	}
	
	public boolean addToDetail(Hashtable record){
		return md.add(record);
	}
	
	public boolean delFromBasic(String modelID){
		return mb.del(modelID);
	}
	
	public boolean delFromDetail(String modelID,String functionID){
		return md.del(modelID,functionID);
	}
	
	public String[] getRout(String childID){
    	return mb.getRout(childID);
    }
	
	//获取模型的直接子模型。
	public Vector getDirectChild(String modelid) {
		return mb.getDirectChild(modelid);
	}
	
	/**
	 * 获取树的信息。
	 * @param param	length must be 2 ,param[0] stand for modelid,
	 * param[1] stand for allOrURL.
	 */
	public Vector getTreeInfo(String[] param){
		// Anything other than a two-element array, including null, is logged and yields an empty
		// Vector without reaching ModelBasic.
		if(param!=null&&param.length==2){
			String modelID=param[0];
			String allOrURL=param[1];
			return mb.getTreeInfo(modelID,allOrURL);
		}
		else{
			log.error("the length of String array param of getTreeInfo() method must be 2!");
			return new Vector();
		}
	}
	
	/**
	 * 获取树的信息。
	 * @param modelID	在树中，根的modelid。
	 */
	public Vector getTreeInfo(String modelID,String allOrURL){
		return mb.getTreeInfo(modelID,allOrURL);
	}
	
	
	public Vector getTreeInfo(UROPManage urop,Vector cup,String modelID,String allOrURL){
		return mb.getTreeInfo(urop,cup,modelID,allOrURL);
	}
	
	public Vector selectAllFromBasic(){
		return mb.selectAll();
	}

	public Vector selectAllFromDetail(){
		return md.selectAll();
	}

	public Vector selectDetailForCallMethod(String modelID,String functionID){
		return md.selectDetailForCallMethod(modelID,functionID);
	}
	
	public Vector selectForNavigationFromBasic(String fatherID){
		return mb.selectForNavigation(fatherID);
	}
	
	/**
	 * Unlike the detail version below, the Object is passed to ModelBasic as is, without toString.
	 */
	public Vector selectSpecifyFromBasic(Object modelID){
		return mb.selectSpecify(modelID);
	}
	
	public Vector selectSpecifyFromBasic(String modelID){
		return mb.selectSpecify(modelID);
	}	
	
	public Hashtable getSingleModelInfo(String modelID){
		return mb.getSingleModelInfo(modelID); 
	}
	
	public Map getModelInfo(){
		return mb.getModelInfo(); 
	}

	/*
	* to get model URL by modelID.
	*/ 	
	public String getModelURLFromBasic(String modelID){
		return mb.getModelURL(modelID);
	}
	
	/**
	 * Converts with toString and delegates to the String overload, so fatherID must not be null.
	 */
	public Vector selectSpecifyFromBasicByfatherID(Object fatherID){
		return selectSpecifyFromBasicByfatherID(fatherID.toString());
	}
	
	public Vector selectSpecifyFromBasicByfatherID(String fatherID){
		return mb.selectSpecifyByfatherID(fatherID);
	}	
	
	/**
	 * Same conversion as above; modelID must not be null.
	 */
	public Vector selectSpecifyFromDetail(Object modelID){
		return selectSpecifyFromDetail(modelID.toString());
	}

	public Vector selectSpecifyFromDetail(String modelID){
		return md.selectSpecify(modelID);
	}
	
	public Vector selectSpecifyFromDetail(String modelID,String functionID){
		return md.selectSpecify(modelID,functionID);
	}
	
	
	public boolean setBasic(Vector record,String modelID){
		return mb.set(record,modelID);
	}
	
	public boolean setBasic(Hashtable record,String modelID){
		return mb.set(record,modelID);
	}
	
	public boolean setDetail(Vector record,String modelID,String functionID){
		return md.set(record,modelID,functionID);
	}
	
	public Vector getModelInfoByFatherID(String fatherID){
		return mb.getModelInfoByFatherID(fatherID);
	}
	
	public Hashtable getSingleModelDetail(String modelID,String functionID){
		return md.getSingleModelDetail(modelID,functionID);
	}
}
