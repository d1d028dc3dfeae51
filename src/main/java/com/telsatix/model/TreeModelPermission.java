/*
 * Serves a model tree page like TreeModel, but every node links to disPermission.jsp and carries
 * the userID and roleID request parameters, which tell that page whose permissions to display.
 * Which nodes appear depends on the session's userid, not on those parameters. A user for whom
 * UROPManage.isSuperMan returns true gets every row from ModelInfo, and others get rows filtered
 * by the session's checkup list. Control runs from service to printTitle, which gathers
 * parameters, loads the rows, builds the whole page in a buffer and writes it in one go. On any
 * exception it writes a fallback message instead. The page uses text.css, a white default
 * background and a wider tree table.
 */
package com.telsatix.model;

import com.telsatix.user.UROPManage;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 *  <p>Description: TreeModel</p>
 */
public class TreeModelPermission extends HttpServlet {

    /**
     * Same category string as the other tree servlets, so their log entries are mixed together.
     */
    private static Logger log = Logger.getLogger("com.telsatix.mode.TreeModel");

    /**
     * Default imageURL and starting value of bg, which keeps it only when no bg parameter is sent.
     */
    public static final String defaultImageURL = "./tree/image/treebg.gif";
    /**
     * Model shown when the request has no modelID parameter.
     */
    public static final String defaultModelID = "md001";
    /**
     * White, written after a hash in the body tag, giving bgcolor=#ffffff.
     */
    public static final String defaultBGColor = "ffffff";

    //缓存javascriptTree内容
    private String javascriptTree = null;

    /**
     * Runs when the container creates the servlet instance, not on each request.
     */
    public TreeModelPermission() {
        log.info("Servlet TreeModel 被调用中。");
    }

    // Escapes a request value for output inside script strings and tag attributes
    private static String escape(String value) {
        // Null comes back as null, so callers check parameters for null first.
        if (value == null) {
            return null;
        }
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Each double quote, apostrophe, backslash, angle bracket, ampersand, equals sign or
            // whitespace character becomes a backslash, the letter u and four hex digits. A
            // JavaScript string literal reads that back as the original character, while an HTML
            // attribute such as bgcolor keeps the six characters as they are.
            if ("\"'\\<>&=".indexOf(c) >= 0 || Character.isWhitespace(c)) {
                escaped.append(String.format("\\u%04x", (int) c));
            } else {
                escaped.append(c);
            }
        }
        return escaped.toString();
    }


    /**
     * Any failure before the final write is caught, so either the full page or the fallback text
     * is written, never part of the page.
     */
    public void printTitle(HttpServletRequest request, HttpServletResponse response) {
        try {
            //**********选用服务器参数*****************************
            String imageURL;
            String modelID;
            String bgcolor;
            String bg = defaultImageURL;
            String userid;
            String roleid;


            if (request.getParameter("imageURL") != null) {
                log.info("use specified imageURL:" + request.getParameter("imageURL"));
                imageURL = request.getParameter("imageURL").trim();
            } else {
                log.info("use defaultImageURL:" + defaultImageURL);
                imageURL = defaultImageURL;

            }

            // ModelInfo receives the raw modelID; only its copies in the script text are escaped.
            if (request.getParameter("modelID") != null) {
                System.out.println("use specified modelID:" + request.getParameter("modelID"));
                log.info("use specified modelID:" + request.getParameter("modelID"));
                modelID = request.getParameter("modelID");
            } else {
                log.info("use defaultModelID:" + defaultModelID);
                modelID = defaultModelID;
            }

            if (request.getParameter("bgcolor") != null) {
                log.info("use specified bgcolor:" + request.getParameter("bgcolor"));
                bgcolor = escape(request.getParameter("bgcolor"));
            } else {
                log.info("use defaultBGColor:" + defaultBGColor);
                bgcolor = defaultBGColor;
            }

            // With a bg parameter the background attribute becomes " bg=" plus the escaped value;
            // otherwise it holds the default image path.
            if (request.getParameter("bg") != null) {
                log.info("use specified bg:" + request.getParameter("bg"));
                bg = " bg=" + escape(request.getParameter("bg"));
            }
            // userID and roleID are escaped here and go into every link. A missing one becomes an
            // empty string, so the link ends with &userID=&roleID=.
            if (request.getParameter("userID") != null) {
                System.out.println("use specified userID:" + request.getParameter("userID"));
                log.info("use specified userID:" + request.getParameter("userID"));
                userid = escape(request.getParameter("userID"));

            } else {
                log.info("no userID!");
                userid = "";

            }

            if (request.getParameter("roleID") != null) {
                System.out.println("use specified roleID:" + request.getParameter("roleID"));
                log.info("use specified roleID:" + request.getParameter("roleID"));
                roleid = escape(request.getParameter("roleID"));

            } else {
                log.info("no roleID!");
                roleid = "";

            }
            //**********选用服务器参数结束*****************************************
            String serverURL = "";
            Vector result = new Vector();
            String sAddID = "";
            String sAddName = "";
            String sAddURL = "";
            serverURL = "http://" + request.getServerName() + ":" + request.getServerPort();
            result.removeAllElements();
            StringBuffer output = new StringBuffer();
            ModelInfo om = new ModelInfo();
            HttpSession session = request.getSession();

            // The session's userid, not the userID parameter, decides which nodes are listed.
            String user_id = (String)session.getAttribute("userid");

            UROPManage urop = new UROPManage();
            // Super users get every node of the model; anyone else gets only the nodes their
            // permission list allows.
            if (urop.isSuperMan(user_id))
            {
                log.info("get models of SuperMan " + user_id);
                result = om.getTreeInfo(modelID, "url");
            } else
            {
                System.out.println("get " + user_id + " models");
                //如果有登陆用户，则显示该用户的模块
                Vector cup=(Vector)session.getAttribute("checkup");
                // The checkup permission list is read from the session. When it is missing, it is
                // loaded from UROPManage, but only for this request, since it is not stored back.
                if(cup==null){
                	cup=urop.getAllpermission(user_id);
                }
                result = om.getTreeInfo(urop,cup,modelID, "url");
            }


            // With no rows, nothing is drawn: the error is logged and the response body stays
            // empty.
            if (result != null && result.size() != 0) {
                // Row 0 is the root: index 1 is the image id and index 2 the displayed root name.
                String[] tmp = (String[]) result.elementAt(0);
                output.append("<html>\n" +
                        "<head>\n" +
                        "<title>test</title>\n" +
                        "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=\"GBK\"\"> \n" +
                        "<link rel=\"StyleSheet\" href=\"./tree/text.css\" type=\"text/css\">\n" +
                        "<script type=\"text/javascript\" src=\"./tree/businessTree.js\"></script>\n" +
                        "<script type=\"text/javascript\">\n"
                );

                output.append("var Tree = new Array;\n" +
                        "// nodeId | parentNodeId | nodeName | nodeUrl\n");

                sAddName = tmp[2];
                sAddURL = tmp[3];
                sAddID = tmp[1];
                // With modelID md001, userID u1 and roleID r2, the root link is
                // ./system/user_org/disPermission.jsp?modelID=md001&userID=u1&roleID=r2.
                output.append("var modelName = \"" + sAddName + "\";" +
                        "var modelURL = \"" + "./system/user_org/disPermission.jsp?modelID=" + escape(modelID) + "&userID=" + userid + "&roleID=" + roleid + "\";" +
                        "var imageid = \"" + sAddID + "\";\n");
                //取出所有子节点
                for (int i = 1; i < result.size(); i++) {
                    tmp = (String[]) result.elementAt(i);
                    // Rows after the first are child nodes: id, parent id, name and, at index 4,
                    // the modelID for the link. Each is stored at slot id minus one, so id 5 lands
                    // in Tree[4]. A non-numeric id throws, and the catch writes the fallback
                    // message.
                    output.append("Tree[" + (Integer.parseInt(tmp[0]) - 1) + "]  = " +
                            "\"" + tmp[0] + "|" + tmp[1] + "|" + tmp[2] + "|" + "./system/user_org/disPermission.jsp?modelID=" + tmp[4] + "&userID=" + userid + "&roleID=" + roleid + "\";\n");
                }

                // The head script loads the root's permission page into the frame named mainFrame;
                // the body script then builds the tree through createTree.
                output.append("</script>\n" +
                        "<script language=\"JavaScript\">\n" +
                        "window.open('./system/user_org/disPermission.jsp?modelID=" + escape(modelID) + "&userID=" + userid + "&roleID=" + roleid + "','mainFrame');\n" +
                        "</script>\n" +
                        "</head>\n" +
                        "<body marginwidth=\"5\"   bgcolor=#" + bgcolor + " background=\"" + bg + "\"  bgproperties=\"fixed\" >\n" +
                        "<br>" +
                        "<table width=300>\n" +
                        "<div id=\"tree\" >\n" +
                        "<script type=\"text/javascript\">\n" +
                        "createTree(Tree,0,0,imageid,modelName,modelURL);\n" +
                        "</script>\n" +
                        "</div>\n" +
                        "</table>\n" +
                        "</body>\n" +
                        "</html>\n"
                );

            } else {
                log.error("TreeModel.class ---- 调用的功能方法没有注册！！");
                return;
            }
            // The GBK content type is set before getWriter, because the writer's encoding is fixed
            // when it is obtained.
            response.setContentType("text/html;charset=GBK");
            PrintWriter p = response.getWriter();
            p.write(output.toString());
            output = new StringBuffer();
            p.flush();
            // Closing the writer ends the response.
            p.close();
        } catch (Exception t) {
            // On any exception the client gets a fixed Chinese message asking them to refresh
            // later because the server is busy.
            log.error("" + t);
            try {
                PrintWriter p = response.getWriter();
                p.write("服务器访问量过大，请稍后重新刷新页面！");
                p.flush();
                p.close();
            } catch (Throwable f) {
                // A failure while writing that message is only logged.
                log.error("" + f);
            }
        }
    }

    /**
     * Every HTTP method goes straight to printTitle, because this overrides the request-typed
     * service method and so bypasses doGet and doPost.
     */
    public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        printTitle(request, response);
    }
}
