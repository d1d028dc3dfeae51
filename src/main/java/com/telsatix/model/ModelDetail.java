/*
 * Reads and writes rows of the model_detail table, each linking a model ID and function ID to a
 * function's name, class name, parameter, return type and entry value. Every method concatenates
 * one SQL string, passing each caller value through quote, with DBconfig.dbUser prefixed directly
 * to the table name. It sends that string to this instance's DBOperator: dataExec for insert,
 * update and delete, whose boolean it returns, and dataSelect for queries. The Vector-returning
 * queries give back a clone of the result, or of an empty Vector when the query throws.
 */
package com.telsatix.model;

import com.telsatix.dbpool.DBOperator;
import com.telsatix.dbpool.HashtableExtend;

import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

public class ModelDetail {
	private static Logger log = Logger.getLogger("com.telsatix.model.ModelDetail");
	private DBOperator dbo=new DBOperator();
	
	/**
	 * Protected, so instances come from this package or subclasses; ModelInfo creates one.
	 */
	protected ModelDetail(){
	}
	
	/**
	 * Doubles each single quote so the value fits inside a '...' SQL literal: O'Brien becomes
	 * O''Brien. A null input returns null, which concatenation then writes as the word null.
	 */
	private static String quote(String value){
		return value==null?null:value.replaceAll("'","''");
	}
	
	/**
	 * Inserts one row from a positional Vector whose elements 0 to 6 are modelID, functionID,
	 * functionName, classicName, parameter, returnType and functionEnter. Returns dataExec's
	 * result, or false when record is null or the insert throws.
	 */
	protected boolean add(Vector record){
		String modelID="";
		String functionID="";
		String functionName="";
		String classicName="";
		String parameter="";
		String returnType="";
		String functionEnter="";
		boolean flag=false;
		if(record!=null){
			modelID=record.elementAt(0).toString();
			functionID=record.elementAt(1).toString();
			functionName=record.elementAt(2).toString();
			classicName=record.elementAt(3).toString();
			parameter=record.elementAt(4).toString();
			returnType=record.elementAt(5).toString();
			functionEnter=record.elementAt(6).toString();
			try{
				// With no column list, values bind by position: the sequence value first, then the
				// seven fields, so their order must match the table's columns.
				flag=dbo.dataExec("insert into "+DBconfig.dbUser+"model_detail values("+
										"MODEL_DETAIL_SEQ.nextval, "+
										"'"+quote(modelID)+"',"+
										"'"+quote(functionID)+"',"+
										"'"+quote(functionName)+"',"+
										"'"+quote(classicName)+"',"+
										"'"+quote(parameter)+"',"+
										"'"+quote(returnType)+"',"+
										"'"+quote(functionEnter)+"')"
							);
			}
			catch(Exception e){
				log.error(e.toString());
				flag=false;
			}
		}
		else{
			log.error("can't use null as the parameter of add() method!");
			flag=false;
		}
		return flag;
	}
	
	/**
	 * Same insert from a Hashtable keyed by upper-case column names. All seven keys are required;
	 * the first missing one is logged and returns false before any SQL runs.
	 */
	protected boolean add(Hashtable record){
		String modelID="";
		String functionID="";
		String functionName="";
		String classicName="";
		String parameter="";
		String returnType="";
		String functionEnter="0";
		boolean flag=false;
		if(record!=null){
			if(record.get("MODELID")!=null){
				modelID=record.get("MODELID").toString();
			}
			else{
				log.error("in add() method,didn't get MODELID parameter!");
				return false;
			}
			if(record.get("FUNCTIONID")!=null){
				functionID=record.get("FUNCTIONID").toString();
			}
			else{
				log.error("in add() method,didn't get FUNCTIONID parameter!");
				return false;
			}
			if(record.get("FUNCTIONNAME")!=null){
				functionName=record.get("FUNCTIONNAME").toString();
			}
			else{
				log.error("in add() method,didn't get FUNCTIONNAME parameter!");
				return false;
			}
			if(record.get("CLASSICNAME")!=null){
				classicName=record.get("CLASSICNAME").toString();
			}
			else{
				log.error("in add() method,didn't get CLASSICNAME parameter!");
				return false;
			}
			if(record.get("PARAMETER")!=null){
				parameter=record.get("PARAMETER").toString();
			}
			else{
				log.error("in add() method,didn't get PARAMETER parameter!");
				return false;
			}
			if(record.get("RETURNTYPE")!=null){
				returnType=record.get("RETURNTYPE").toString();
			}
			else{
				log.error("in add() method,didn't get RETURNTYPE parameter!");
				return false;
			}
			if(record.get("FUNCTIONENTER")!=null){
				functionEnter=record.get("FUNCTIONENTER").toString();
			}
			else{
				log.error("in add() method,didn't get FUNCTIONENTER parameter!");
				return false;
			}
			String sql="insert into "+DBconfig.dbUser+"model_detail values("+
					"MODEL_DETAIL_SEQ.nextval,"+
					"'"+quote(modelID)+"',"+
					"'"+quote(functionID)+"',"+
					"'"+quote(functionName)+"',"+
					"'"+quote(classicName)+"',"+
					"'"+quote(parameter)+"',"+
					"'"+quote(returnType)+"',"+
					"'"+quote(functionEnter)+"')";
			// No try block surrounds this call, so an exception from dataExec reaches the caller
			// instead of becoming false.
			flag=dbo.dataExec(sql);
		}
		else{
			log.error("can't use null as the parameter of add() method!");
			flag=false;
		}
		return flag;
	}
	
	protected boolean del(String modelID,String functionID){
		boolean flag=false;
		try{
			String sql="delete from  "+
                            DBconfig.dbUser+"model_detail"+
                            " where modelid = '"+quote(modelID)+
                            "' and functionid = '"+quote(functionID)+"'";
			flag=dbo.dataExec(sql);
		}
		catch(Exception e){
			log.error(e.toString());
			flag=false;
		}
		return flag;
	}
	
	protected Vector selectAll(){
		Vector result=new Vector();
		try{
			result=dbo.dataSelect("select * from "+DBconfig.dbUser+"model_Detail ");
		}
		catch(Exception e){
			log.error(e.toString());
		}
		// Vector.clone is shallow: the caller gets its own list, but the row objects in it are
		// those dataSelect returned.
		return (Vector)result.clone();
	}
	
	/**
	 * Fetches what is needed to call one registered function: modelURL, looked up in model_basic
	 * for the same modelID by a scalar subquery, then functionenter, returnType and parameter of
	 * the matching detail row. If model_basic has no such row, the subquery yields null.
	 */
	protected Vector selectDetailForCallMethod(String modelID,String functionID){
		Vector result=new Vector();
		try{
			result=dbo.dataSelect("select "+
									"(select modelURL from "+DBconfig.dbUser+"model_basic where modelID = '"+quote(modelID)+"')"+
									"as modelURL,"+
									"functionenter,"+
									"returnType,"+
									"parameter from "+
									DBconfig.dbUser+"model_detail where modelID = '"+quote(modelID)+
									"' and functionID = '"+quote(functionID)+"'"
								);
			
		}
		catch(Exception e){
			log.error(e.toString());
		}
		return (Vector)result.clone();
	}
	
	protected Vector selectSpecify(String modelID){
		Vector result=new Vector();
		try{
			result=dbo.dataSelect("select * from "+DBconfig.dbUser+"model_Detail where modelid = '"+quote(modelID)+"'");
		}
		catch(Exception e){
			// Here a failure is printed to standard output instead of logged; the empty Vector is
			// still returned.
			e.printStackTrace(System.out);
		}
		return (Vector)result.clone();
	}
	
	protected Vector selectSpecify(String modelID,String functionID){
		Vector result=new Vector();
		try{
			result=dbo.dataSelect("select * from "+DBconfig.dbUser+"model_Detail "+
                                     "where modelid = '"+quote(modelID)+"'"+
                                     "and functionid = '"+quote(functionID)+"'"
				                    );
		}
		catch(Exception e){
			log.error(e.toString());
		}
		return (Vector)result.clone();
	}
	
	/**
	 * Updates the row keyed by modelID and functionID. record holds only the five editable fields
	 * at indexes 0 to 4, two lower than in add because the keys arrive as arguments. A null record
	 * returns false without logging.
	 */
	protected boolean set(Vector record,String modelID,String functionID){
		String functionName="";
		String  classicName="";
		String parameter="";
		String returnType="";
		String functionEnter="";
		boolean flag=false;
		if(record!=null){
			functionName=record.elementAt(0).toString();
			classicName=record.elementAt(1).toString();
			parameter=record.elementAt(2).toString();
			returnType=record.elementAt(3).toString();
			functionEnter=record.elementAt(4).toString();
			try{
				String sql="update "+
                                DBconfig.dbUser+"model_Detail "+
                                "set functionName = '"+quote(functionName)+"',"+
                                "classicName = '"+quote(classicName)+"',"+
                                "parameter = '"+quote(parameter)+"',"+
                                "returntype = '"+quote(returnType)+"',"+
                                "functionenter = '"+quote(functionEnter)+"' "+
                                "where modelid = '"+quote(modelID)+"'"+
                                "and functionid = '"+quote(functionID)+"'";
				flag=dbo.dataExec(sql);
			}
			catch(Exception e){
				log.error(e.toString());
				flag=false;
			}
		}
		else{
			flag=false;
		}
		return flag;
	}
	
	/**
	 * Copies the matching row into a new Hashtable under MODELDETAIL_NO plus the seven keys
	 * add(Hashtable) reads. With no match the Hashtable is empty; if several rows match, each loop
	 * pass overwrites the keys, so the last row wins.
	 */
	protected Hashtable getSingleModelDetail(String modelID,String functionID){
		Hashtable result=new Hashtable();
		Vector v=new Vector();
		v=dbo.dataSelect("select * from "+DBconfig.dbUser+"model_detail where modelid = '"+quote(modelID)+"' and functionID='"+quote(functionID)+"'");
		for(int i=0;i<v.size();i++){
			result.put("MODELDETAIL_NO",((HashtableExtend)v.elementAt(i)).getString("MODELDETAIL_NO"));
			result.put("MODELID",((HashtableExtend)v.elementAt(i)).getString("MODELID"));
			result.put("FUNCTIONID",((HashtableExtend)v.elementAt(i)).getString("FUNCTIONID"));
			result.put("FUNCTIONNAME",((HashtableExtend)v.elementAt(i)).getString("FUNCTIONNAME"));
			result.put("CLASSICNAME",((HashtableExtend)v.elementAt(i)).getString("CLASSICNAME"));
			result.put("PARAMETER",((HashtableExtend)v.elementAt(i)).getString("PARAMETER"));
			result.put("RETURNTYPE",((HashtableExtend)v.elementAt(i)).getString("RETURNTYPE"));
			result.put("FUNCTIONENTER",((HashtableExtend)v.elementAt(i)).getString("FUNCTIONENTER"));
		}
		return result;
	}
}
