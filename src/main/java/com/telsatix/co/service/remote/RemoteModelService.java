/*
 * Adapts a ModelServiceProxy to the ModelService interface for the model tree of one system. Every
 * call sends the stored sysid first, then the caller's arguments, and returns the proxy's result
 * unchanged. The id comes from SystemParameter at construction or from the caller, and setSystemId
 * changes it for all later calls. Queries such as getTopModelList and getSubModelList therefore
 * refer to the same system only while the id stays the same.
 */
package com.telsatix.co.service.remote;

import com.telsatix.co.content.ModelContent;
import com.telsatix.co.service.ModelService;
import com.telsatix.co.service.proxy.ModelServiceProxy;
import com.telsatix.co.util.SystemParameter;

import java.util.List;

public class RemoteModelService implements ModelService
{
    private ModelServiceProxy proxy;
    /**
     * Read on each call, so setSystemId takes effect from the next call.
     */
    private String sysid;
    
    /**
     * Reads SystemParameter once. Later changes there do not reach this instance.
     */
    public RemoteModelService(ModelServiceProxy proxy)
    {
        this.proxy = proxy;
        this.sysid = SystemParameter.getInstance().getSystemId();
    }
    public RemoteModelService(ModelServiceProxy proxy, String sysid)
    {
        this.proxy = proxy;
        this.sysid = sysid;
    }
    
    public void setSystemId(String sysid) {
        this.sysid = sysid;
    }
    public List getTopModelList() {
    	return this.proxy.getTopModelList(this.sysid);
    }
    public boolean hasSubModel(String modelid) {
        return this.proxy.hasSubModel(this.sysid, modelid);
    }
    public List getSubModelList(String modelid) {
    	return this.proxy.getSubModelList(this.sysid, modelid);
    }
    public List getAllModelList() {
        return this.proxy.getAllModelList(this.sysid);
    }
    public ModelContent getParentModel(String modelid) {
        return this.proxy.getParentModel(this.sysid, modelid);
    }
    public List getParentModelList(String modelid) {
    	return this.proxy.getParentModelList(this.sysid, modelid);
    }    
    /**
     * Returns the proxy's array as it is; this class neither copies nor checks it.
     */
    public String[] getROUT(String modelid)
    {
        return this.proxy.getROUT(this.sysid, modelid);
    }
    public ModelContent getRootModel() {
        return this.proxy.getRootModel(this.sysid);
    }
    public ModelContent getModel(String modelid) {
    	return this.proxy.getModel(this.sysid, modelid);
    }
    public boolean modelExists(String modelid) {
        return this.proxy.modelExists(this.sysid, modelid);
    }
    public boolean addModel(ModelContent model) {
    	return this.proxy.addModel(this.sysid, model);
    }
    public boolean saveModel(ModelContent model) {
        return this.proxy.saveModel(this.sysid, model);
    }
    public boolean removeModels(String[] modelids) {
    	return this.proxy.removeModels(this.sysid, modelids);
    }       
    /**
     * The recursion flag selects a separate proxy overload, while the one-argument form above
     * passes no flag at all.
     */
    public boolean removeModels(String[] modelids, boolean recursion) {
        return this.proxy.removeModels(this.sysid, modelids, recursion);
    }
    public List findModelByProperty(String name, Object value)
    {
        return this.proxy.findModelByProperty(this.sysid, name, value);
    }
    public boolean existsModelByProperty(String name, Object value)
    {
        return this.proxy.existsModelByProperty(this.sysid, name, value);
    }
    /**
     * exptkey goes to the proxy as given, next to the system id, name and value.
     */
    public boolean existsModelByProperty(String name, Object value, 
            String[] exptkey)
    {
        return this.proxy.existsModelByProperty(this.sysid, name, value, exptkey);
    }
}
