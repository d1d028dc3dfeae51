/*
 * Builds the top-level menu from the children of model md001, optionally dropping entries whose
 * MODELID the given permission vector does not allow.
 */
package com.telsatix.model;

import com.telsatix.user.UROPManage;

import java.util.Hashtable;
import java.util.Vector;

public class MenuManage {
  public static Vector getTopMenuList(){
    ModelInfo om = new ModelInfo();
    return om.getModelInfoByFatherID("md001");
  }


  public static Vector getTopMenuList(String userid, Vector up){
    UROPManage urop = new UROPManage();
    ModelInfo om = new ModelInfo();
    Vector menuList = om.getModelInfoByFatherID("md001");
    if (!menuList.isEmpty()) {
      int n = menuList.size();
      Hashtable menu;
      // Walks backwards so removing index i never shifts entries still to be checked.
      for(int i = n-1; i >= 0;i--){
        menu = (Hashtable)menuList.elementAt(i);
        if (!urop.checkUM(up, (String) menu.get("MODELID"))) {
          menuList.remove(i);
        }
      }
	  return menuList;
    }
    return menuList;
  }
}
