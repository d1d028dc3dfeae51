/*
 * Reads and edits the model_basic tree for one subsystem id, where each row points to its parent
 * through fatherid and the root has a null or empty fatherid. getManager caches one instance per
 * sysid in a static map, and blank ids fall back to the default id that SystemParameter provides
 * when the class loads. Navigation methods walk fatherid up or down with repeated queries. Removal
 * runs in a DbManager transaction and deletes descendants depth-first before their parent.
 * Property lookups build SQL only from a fixed list of column names.
 */
package com.telsatix.co.manage;

import com.telsatix.co.content.ModelContent;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.db.Transaction;
import com.telsatix.co.db.TransactionException;
import com.telsatix.co.service.ModelService;
import com.telsatix.co.util.StringUtil;
import com.telsatix.co.util.SystemParameter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ModelManager implements ModelService{
    private static Log log = LogFactory.getLog(ModelManager.class);
    private static final String[] MODEL_COLUMNS = {"sysid","modelid","modelname","description","modelurl","parameter","classicname","fatherid","sequence"};
    /**
     * Read once when the class loads; later changes to SystemParameter do not reach this field.
     */
    private static String defaultSysId=SystemParameter.getInstance().getSystemId();
    /**
     * Maps each sysid to its shared ModelManager; entries are never removed.
     */
    private static Map instanceMap=new HashMap();
    private String sysid;

    public static ModelManager getManager(){
        return getManager(defaultSysId);
    }

    public static ModelManager getManager(String sysid){
        // Blank ids are normalised first, so they share the default system's cache entry.
        if(StringUtil.isBlank(sysid))sysid=defaultSysId;
        ModelManager instance=(ModelManager)instanceMap.get(sysid);
        if(instance==null){
            instance=new ModelManager(sysid);
            instanceMap.put(sysid,instance);
        }
        return instance;
    }

    public ModelManager() {
        // The public constructors bypass the cache and create a separate instance each time.
        this(defaultSysId);
    }

    public ModelManager(String sysid) {
        if(StringUtil.isBlank(sysid))sysid=defaultSysId;
        this.sysid=sysid;
    }



    public void setSystemId(String sysid) {
        // No blank check here. Cached instances are shared, so changing sysid affects every holder
        // of the instance, while the cache key stays the old id.
        this.sysid=sysid;
    }

    //得到模块的顶层结点列表
    public List getTopModelList(){
        // Top-level models are the root's direct children, not the root itself.
        return getSubModelList(getRootModel().getMODELID());
    }

    //是否有子结点
    public boolean hasSubModel(String modelid){
        String sql = "select 1 from model_basic where sysid=? and fatherid=?";
        Object[] prms = {sysid,modelid};
        return !DbManager.getDbManager().query2(sql,prms).isEmpty();
    }

    //得到子结点模块列表
    public List getSubModelList(String modelid) {
        // Children come back in sequence order, which sets display order among siblings.
        String sql = "select * from model_basic where sysid=? and fatherid=? order by sequence";
        Object[] prms = {sysid,modelid};
        return DbManager.getDbManager().query2(sql,prms,ModelContent.class);
    }

    //得到系统的所有模块
    public List getAllModelList() {
        String sql = "select * from model_basic where sysid=? order by modelid";
        Object[] prms = {sysid};
        return DbManager.getDbManager().query2(sql,prms,ModelContent.class);
    }

    //得到指定模块的父模块
    public ModelContent getParentModel(String modelid) {
        // Two lookups: the model, then the model its FATHERID names.
        return getModel(getModel(modelid).getFATHERID());
    }

    //得到模块的所有父模块列表
    public List getParentModelList(String modelid) {
        List modellst=new ArrayList();
        ModelContent model=getModel(modelid);
        // Nearest parent is added first and the root last; the starting model itself is not
        // included.
        while(!StringUtil.isBlank(model.getFATHERID())){
            modelid=model.getFATHERID();
            model=getModel(modelid);
            modellst.add(model);
        }
        return modellst;
    }

    //得到模块的路径数组
    public String[] getROUT(String modelid) {
        List mnlst=new ArrayList();
        ModelContent model=null;
        // Collects names from the model up to the root, e.g. root R, child A, grandchild B:
        // getROUT("B") gathers [B, A, R].
        do{
            model=getModel(modelid);
            modelid=model.getFATHERID();
            mnlst.add(model.getMODELNAME());
        }while(!StringUtil.isBlank(model.getFATHERID()));
        if(!mnlst.isEmpty()){
            // The last name (the root) is dropped and the rest reversed: [B, A, R] becomes [A, B];
            // for the root itself the result is empty.
            String[] rout=new String[mnlst.size()-1];
            for(int i=0;i<mnlst.size()-1;i++)
                rout[rout.length-i-1]=(String)mnlst.get(i);
            return rout;
        }
        else return new String[0];
    }

    //获取根模块
    public ModelContent getRootModel() {
        // Both null and empty-string fatherid count as root; if several match, the first row
        // returned is used.
        String sql = "select * from model_basic where sysid=? and (fatherid is null or fatherid='')";
        Object[] prms = {sysid};
        List rs=DbManager.getDbManager().query2(sql,prms,ModelContent.class);
        if(rs.isEmpty())return new ModelContent();
        else return (ModelContent)(rs).get(0);
    }

    //获取模块
    public ModelContent getModel(String modelid) {
    	// A blank id skips the query and returns an empty ModelContent, as does a missing row;
    	// null is never returned.
    	if(StringUtil.isBlank(modelid))return new ModelContent();
        String sql = "select * from model_basic where sysid=? and modelid=?";
        Object[] prms = {sysid,modelid};
        List rs=DbManager.getDbManager().query2(sql,prms,ModelContent.class);
        if(rs.isEmpty())return new ModelContent();
        else return (ModelContent)rs.get(0);
    }

    //判断模块是否存在
    public boolean modelExists(String modelid){
        String sql = "select 1 from model_basic where sysid=? and modelid=?";
        Object[] prms = {sysid,modelid};
        return !DbManager.getDbManager().query2(sql,prms).isEmpty();
    }

    public boolean addModel(ModelContent model) {
        String sql = "insert into model_basic " +
                     "(sysid,modelid,modelname,description,modelurl,parameter,classicname,fatherid,sequence) " +
                     "values (?,?,?,?,?,?,?,?,?)";
        Object[] prms = {model.getSYSID(),model.getMODELID(),model.getMODELNAME(),model.getDESCRIPTION(),model.getMODELURL(),model.getPARAMETER(),model.getCLASSICNAME(),model.getFATHERID(),model.getSEQUENCE()};
        // The sysid comes from the model object, not this manager, so a model can be inserted
        // under another system.
        return DbManager.getDbManager().update2(sql, prms);
    }

    public boolean saveModel(ModelContent model) {
        String sql ="update model_basic set modelname=?,description=?,modelurl=?,parameter=?,classicname=?,fatherid=?,sequence=? " +
                    "where sysid=? and modelid=?";
        Object[] prms = {model.getMODELNAME(),model.getDESCRIPTION(),model.getMODELURL(),model.getPARAMETER(),model.getCLASSICNAME(),model.getFATHERID(),model.getSEQUENCE(),model.getSYSID(),model.getMODELID()};
        // Rows are matched by the model's own sysid and modelid; sysid and modelid themselves are
        // not changed.
        return DbManager.getDbManager().update2(sql, prms);
    }

    //删除结点及结点子结点
    public boolean removeModels(String[] modelids) {
        return removeModels(modelids,true);
    }

    //删除结点
    public boolean removeModels(String[] modelids,boolean recursion) {
        // Null input returns true without a transaction; blank ids in the array are skipped.
        if(modelids==null)return true;
        DbManager dm=DbManager.getDbManager();
        Transaction tx=null;
        try {
            tx=dm.beginTransaction();
            for(int i=0;i<modelids.length;i++) {
                if(StringUtil.isBlank(modelids[i]))continue;
                // With recursion, each id's whole subtree is deleted; without it, only that row
                // goes and its children keep a fatherid pointing at it.
                if(recursion)removeModelRecursion(modelids[i]);
                else removeModel(modelids[i]);
            }
            tx.commit();
        }catch(Exception e){
            tx.rollback();
            // Any failure rolls back every deletion in this call, including earlier ids in the
            // array.
            log.error("Error occurred in remove role cause "+e.getMessage(),e);
            return false;
        }
        finally{
            dm.endTransaction();
        }
        return true;
    }

    private void removeModelRecursion(String modelid) throws TransactionException{
        // Children are deleted before their parent (post-order), so a parent row is only removed
        // after its subtree.
        List modellst=getSubModelList(modelid);
        for(int i=0;i<modellst.size();i++){
            ModelContent model=(ModelContent)modellst.get(i);
            removeModelRecursion(model.getMODELID());
        }
        removeModel(modelid);
    }

    private void removeModel(String modelid) throws TransactionException{
        String sql = "delete from model_basic where sysid=? and modelid=?";
        // Deletes under this manager's sysid, unlike addModel and saveModel, which use the model's
        // sysid.
        Object[] prms = {sysid,modelid};
        try {
            DbManager.getDbManager().update(sql, prms);
            return;
        }
        catch (SQLException ex) {
            log.error("Error occurred when remove model cause ", ex);
            throw new TransactionException(ex);
        }
    }

    //根据属性, 返回匹配的模块列表
    public List findModelByProperty(String name, Object value){
        // columnName throws IllegalArgumentException for names outside MODEL_COLUMNS; the value is
        // always bound as a parameter.
        String sql=new StringBuilder("select * from model_basic where sysid=? and ").append(columnName(name)).append("=?").toString();
        Object[] prms = {sysid,value};
        return DbManager.getDbManager().query2(sql,prms,ModelContent.class);
    }

    //根据属性, 检测是否有对应属性的模块存在
    public boolean existsModelByProperty(String name, Object value){
        return existsModelByProperty(name,value,null);
    }

    //根据属性, 检测是否有对应属性的模块存在
    public boolean existsModelByProperty(String name, Object value, String[] exptkey){
        String sql;
        Object[] prms;
        if(exptkey==null || exptkey.length<1){
            sql=new StringBuilder("select 1 from model_basic where sysid=? and ").append(columnName(name)).append("=?").toString();
            prms = new Object[]{sysid,value};
        }else{
            // exptkey[0] is excluded by modelid, e.g. checking a name is unique while editing that
            // model; other elements are ignored.
            sql=new StringBuilder("select 1 from model_basic where sysid=? and modelid<>? and ").append(columnName(name)).append("=?").toString();
            prms = new Object[]{sysid,exptkey[0], value};
        }
        return !DbManager.getDbManager().query2(sql,prms).isEmpty();
    }

    private static String columnName(String name){
        for(int i=0;i<MODEL_COLUMNS.length;i++){
            // Match ignores case, e.g. "ModelName" maps to "modelname".
            if(MODEL_COLUMNS[i].equalsIgnoreCase(name))return MODEL_COLUMNS[i];
        }
        throw new IllegalArgumentException("Unknown property: "+name);
    }


    public static void main(String[] args){
        String[] x=ModelManager.getManager("icmis").getROUT("riskbobei");
        System.out.println(x);
    }

}
