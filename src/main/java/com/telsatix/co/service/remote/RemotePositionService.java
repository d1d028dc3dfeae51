/*
 * Implements PositionService as a thin pass-through. Each method hands its arguments unchanged to
 * the PositionServiceProxy given at construction and returns the proxy's result. No system id is
 * added to any call.
 */
package com.telsatix.co.service.remote;

import com.telsatix.co.content.PositionContent;
import com.telsatix.co.service.PositionService;
import com.telsatix.co.service.proxy.PositionServiceProxy;

import java.util.List;

public class RemotePositionService implements PositionService{
  private PositionServiceProxy proxy;

  /**
   * The proxy is stored without a null check, so a null proxy fails with NullPointerException on
   * the first method call, not here.
   */
  public RemotePositionService(PositionServiceProxy proxy){
    this.proxy = proxy;
  }

  public PositionContent getDefaultPosition(){
    return proxy.getDefaultPosition();
  }
  public PositionContent getPosition(String posid){
    return proxy.getPosition(posid);
  }
  public List getAllPositionList(){
    return proxy.getAllPositionList();
  }
  public List findPositionByProperty(String propnm, Object value){
    return proxy.findPositionByProperty(propnm,value);
  }
  public boolean existsPositionByProperty(String propnm,Object value){
    return proxy.existsPositionByProperty(propnm,value);
  }
  /**
   * The exptkey array is passed through untouched, and how it affects the existence check is
   * decided by the proxy.
   */
  public boolean existsPositionByProperty(String propnm,Object value,String[] exptkey){
    return proxy.existsPositionByProperty(propnm,value,exptkey);
  }
  public boolean addPosition(PositionContent pos){
    return proxy.addPosition(pos);
  }
  public boolean removePosition(String[] posids){
    return proxy.removePosition(posids);
  }
  public boolean savePosition(PositionContent pos){
    return proxy.savePosition(pos);
  }
}
