/*
 * Builds an XML tree of modules from the model_basic table and narrows it to the modules a user's
 * permissions reach. The full tree is read into the static modelTree by one query per node and
 * kept. getModelTree hands out clones, so callers can mark and detach nodes without changing the
 * kept copy. getPermissionModelTree marks each granted module and its ancestors with grant="1",
 * then detaches each model element left unmarked.
 */
package com.telsatix.model;

import com.telsatix.dbpool.DBOperator;
import com.telsatix.dbpool.HashtableExtend;
import com.telsatix.user.PermissionContent;
import com.telsatix.user.UROPManage;
import com.telsatix.user.User;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class ModelPermissionManage {
    private static Document modelTree = null;

    /**
     * 获取模块树结构
     *
     * @return
     */
    public static Document getModelTree() {
        return getModelTree(null);
    }

    /**
     * 获取模块树结构
     *
     * @param modelid 指定根模块，为null时为所有模块总根节点
     * @return
     */
    public static Document getModelTree(String modelid) {
        // The tree is loaded on first use. Later changes to model_basic are not seen until
        // receiveModelTree runs again.
        if (modelTree == null) {
            receiveModelTree();
        }
        if (modelid == null || modelid.equals("")) {
            return (Document) (modelTree.clone());
        } else {
            // For a given module the result is a new tree root holding a clone of that module's
            // subtree; an unknown ID yields the bare root.
            Document newtree = DocumentHelper.createDocument();
            newtree.addElement("tree");
            Node model = modelTree.selectSingleNode("//model[@modelid=\""
                    + modelid + "\"]");
            if (null != model) {
                newtree.getRootElement().add((Node) model.clone());
            }
            return newtree;
        }
    }

    /**
     * 获取用户的模块树结构
     *
     * @param modelid 指定根模块，为null时为所有模块总根节点
     * @param userid
     * @return
     */
    public static Document getUserAdminModelTree(String modelid, String userid) {
        // A null userid, or a user for whom isSuperMan is true, gets the unfiltered tree; other
        // users are filtered by their admin permissions. getUserPermissionModelTree below uses
        // User.getAllpermission instead.
        if (userid == null || UROPManage.isSuperMan(userid))
            return ModelPermissionManage.getModelTree(modelid);
        else
            return getPermissionModelTree(modelid, User
                .getUserAdminPermissionInfo(userid));
    }

    /**
     * 获取用户的模块树结构
     *
     * @param modelid 指定根模块，为null时为所有模块总根节点
     * @param userid
     * @return
     */
    public static Document getUserPermissionModelTree(String modelid, String userid) {
        if (userid == null || UROPManage.isSuperMan(userid))
            return ModelPermissionManage.getModelTree(modelid);
        else
            return getPermissionModelTree(modelid, User.getAllpermission(userid));
    }

    /**
     * 获取指定权限下的模块树结构
     *
     * @param modelid 指定根模块，为null时为所有模块总根节点
     * @param up:权限列表
     * @return
     */
    public static Document getPermissionModelTree(String modelid, List up) {
        // With no permissions the result is a bare tree root, not a copy of the module tree.
        if (up == null || up.isEmpty()) {
            Document tree = DocumentHelper.createDocument();
            tree.addElement("tree");
            return tree;
        }
        Document tree = getModelTree(modelid);
        for (int i = 0; i < up.size(); i++) {
            PermissionContent pc = (PermissionContent) up.get(i);
            markGrantedTreePath(tree, pc.getMODELID());
        }
        // selectNodes collects the whole list before anything is detached. Marking only runs
        // upward, so an unmarked element has no marked descendant, and detaching it removes only
        // ungranted modules. With path A>B>C and a grant on C, all three keep grant, while an
        // unmarked sibling of B is removed with its subtree.
        Iterator it = tree.selectNodes("//model").iterator();
        while (it.hasNext()) {
            Element model = (Element) it.next();
            if (model.attributeValue("grant") == null)
                model.detach();
        }
        return tree;
    }

    /**
     * 获取指定模块下的用户的权限列表
     *
     * @param userid
     * @param modelid null表示全部
     * @return
     */
    public static List getUserAdminPermissionList(String userid, String modelid) {
        String sql = null;
        // A null or superuser ID reads every permission row, optionally for one module. Otherwise
        // rows are joined to USER_PERMISSION_ADMIN on both IDs and limited to the user.
        if (userid == null || UROPManage.isSuperMan(userid)) {
            sql = "SELECT * FROM MODEL_PERMISSION ";
            if (modelid != null) {
                sql += " WHERE modelid='" + modelid + "'";
            }
        } else {
            sql = "SELECT * FROM MODEL_PERMISSION a,USER_PERMISSION_ADMIN b WHERE a.modelID = b.modelid and a.permissionid=b.permissionid and b.USERID ="
                    + userid;
            if (modelid != null) {
                sql += " AND a.modelID='" + modelid + "'";
            }
        }
        List v1 = new Vector();
        try {
            DBOperator db = new DBOperator();
            List v = db.dataSelect(sql);
            for (int i = 0; i < v.size(); i++) {
                PermissionContent pc = new PermissionContent((HashtableExtend) v
                        .get(i));
                v1.add(pc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v1;
    }

    /**
     * 标记tree中的modelid元素，到根节点的路径上的所有节点 标记的方法<model .. grant=’1’ .. >
     *
     * @param tree
     * @param modelid
     */
    private static void markGrantedTreePath(Document tree, String modelid) {
        Element model = (Element) tree
                .selectSingleNode("//model[@modelid=\"" + modelid + "\"]");
        if (null != model) {
            // Climbing stops at the root element or at the first node already marked, whose
            // ancestors were marked earlier. Marking C and then B in A>B>C sets three attributes,
            // not five.
            while (!(model.isRootElement())
                    && model.attributeValue("grant") == null) {
                model.addAttribute("grant", "1");
                model = model.getParent();
            }
        }
    }

    /**
     * 读取所有的模块树结构,并赋值到该类的数据中
     */
    public static void receiveModelTree() {
        modelTree = DocumentHelper.createDocument();
        Element root = modelTree.addElement("tree");
        appendModelTree(root);
    }

    /**
     * 将模块树结构中parent节点下的所有子节点读到model中
     *
     * @param parent
     */
    private static void appendModelTree(Element parent) {
        if (null == parent)
            return;
        String parentid = parent.attributeValue("modelid");
        // The root has no modelid attribute, so the first call fetches modules whose fatherid is
        // null. Each deeper call fetches that parent's children, ordered by sequence.
        String sql = "select * from model_basic where fatherid";
        if (parentid == null) {
            sql += " is null ";
        } else {
            sql += "='" + parentid + "' ";
        }
        sql += "order by sequence";
        List rs = (new DBOperator()).dataSelect(sql);
        Iterator it = rs.iterator();
        while (it.hasNext()) {
            Element model = parent.addElement("model");
            HashtableExtend h = (HashtableExtend) it.next();
            // Each column becomes a lower-cased attribute whose value is cast to String and
            // trimmed; null or the text null becomes an empty string.
            Iterator it1 = h.keySet().iterator();
            while (it1.hasNext()) {
                String key = (String) it1.next();
                String text = (String) h.get(key);
                if (text == null || text.equals("null"))
                    text = "";
                model.addAttribute(key.toLowerCase(), text.trim());
            }
            // Depth-first recursion loads each child's subtree before its next sibling.
            appendModelTree(model);
        }
    }

    public static void main(String[] args) {
    }
}
