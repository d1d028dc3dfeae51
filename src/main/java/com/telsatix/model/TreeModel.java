/*
 * Serves an HTML page that draws a navigation tree for one model, limited to what the logged-in
 * user may see. Each request goes from service to printTitle. printTitle reads display options
 * from request parameters and redirects to the login page when the session has no userid. It then
 * asks ModelInfo for the tree rows: every row for a user whose userid makes urop.isSuperMan return
 * true, and otherwise rows filtered by the session's checkup permission list. The first row names
 * the root and the rest become entries of a script array Tree, which businessTree.js renders
 * through createTree, while the page also opens the model's URLManager page in the frame named
 * mainFrame.
 */
package com.telsatix.model;

import com.telsatix.user.UROPManage;
import com.telsatix.util.HTMLManager;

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
public class TreeModel extends HttpServlet {

    /**
     * The logger category is this literal string, and the two permission tree servlets use the
     * same one, so their entries land in one category.
     */
    private static Logger log = Logger.getLogger("com.telsatix.mode.TreeModel");

    /**
     * Default for imageURL and the starting value of bg, which keeps it only when no bg parameter
     * is sent.
     */
    public static final String defaultImageURL = "./tree/image/treebg.gif";
    /**
     * Model whose tree is shown when the request carries no modelID parameter.
     */
    public static final String defaultModelID = "md001";
    /**
     * Hex colour without the leading hash; printTitle adds the hash when writing the body tag.
     */
    public static final String defaultBGColor = "F3F3F3";

    //缓存javascriptTree内容
    private String javascriptTree = null;

    /**
     * The container normally builds one instance per servlet declaration, so this logs when the
     * servlet is created rather than on every request.
     */
    public TreeModel() {
        log.info("Servlet TreeModel 被调用中。");
    }

    // Escapes a request value for output inside script strings and tag attributes
    private static String escape(String value) {
        // Null passes straight through, so callers only pass parameters they have already checked
        // for null.
        if (value == null) {
            return null;
        }
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Each double quote, apostrophe, backslash, angle bracket, ampersand, equals sign or
            // whitespace character becomes a backslash, the letter u and four hex digits, so a
            // space turns into backslash followed by u0020. Inside a JavaScript string literal
            // that sequence reads back as the original character, but inside a plain HTML
            // attribute such as bgcolor it stays as six literal characters.
            if ("\"'\\<>&=".indexOf(c) >= 0 || Character.isWhitespace(c)) {
                escaped.append(String.format("\\u%04x", (int) c));
            } else {
                escaped.append(c);
            }
        }
        return escaped.toString();
    }


    /**
     * Builds the whole page in a buffer and writes it only after every lookup has succeeded, so an
     * earlier failure leaves the response free for the redirect or for the fallback text in the
     * catch block.
     */
    public void printTitle(HttpServletRequest request, HttpServletResponse response) {
        try {
            //**********选用服务器参数*****************************
            String imageURL;
            String modelID;
            String bgcolor;
            String bg = defaultImageURL;

            if (request.getParameter("imageURL") != null) {
                log.info("use specified imageURL:" + request.getParameter("imageURL"));
                imageURL = request.getParameter("imageURL").trim();
            } else {
                log.info("use defaultImageURL:" + defaultImageURL);
                imageURL = defaultImageURL;

            }

            // modelID is kept raw here: ModelInfo gets the unescaped value, and it is escaped only
            // where it is written into script text.
            if (request.getParameter("modelID") != null) {
                System.out.println("use specified modelID:" + request.getParameter("modelID"));

                log.info("use specified modelID:" + request.getParameter("modelID"));
                modelID = request.getParameter("modelID");

            } else {
                log.info("use defaultModelID:" + defaultModelID);
                modelID = defaultModelID;

            }

            // bgcolor is written right after a hash in the body tag, so ffffcc gives
            // bgcolor=#ffffcc.
            if (request.getParameter("bgcolor") != null) {
                log.info("use specified bgcolor:" + request.getParameter("bgcolor"));
                bgcolor = escape(request.getParameter("bgcolor"));
            } else {
                log.info("use defaultBGColor:" + defaultBGColor);
                bgcolor = defaultBGColor;
            }


            // With a bg parameter, the background attribute becomes " bg=" followed by the escaped
            // value, so bg=x yields background=" bg=x". Without one, the attribute keeps the
            // default image path.
            if (request.getParameter("bg") != null) {
                log.info("use specified bg:" + request.getParameter("bg"));
                bg = " bg=" + escape(request.getParameter("bg"));
            }

            //**********选用服务器参数结束*****************************************
            String serverURL = "";
            Vector result = new Vector();
            String sAddID = "";
            String sAddName = "";
            String sAddURL = "";
            // Always http with an explicit port; the code below uses it only to build the login
            // redirect.
            serverURL = "http://" + request.getServerName() + ":" + request.getServerPort();
            result.removeAllElements();
            StringBuffer output = new StringBuffer();
            String[] parm =
                    {modelID,
                    "url"
            };
            ModelInfo om = new ModelInfo();
            // getSession() creates a session if none exists, so the userid check below never meets
            // a null session.
            HttpSession session = request.getSession();
            // A session without userid counts as not logged in. The user is redirected to
            // urop/login.jsp under this context path, so context /app gives
            // .../app/urop/login.jsp, and the method returns before anything is written.
            if (session.getAttribute("userid") == null) {
            	System.out.println("没有当前userid");
                String appName = request.getContextPath();
                String servletPath = request.getServletPath();
                String redirectPage = serverURL + appName + "/" + "urop/login.jsp";
                response.sendRedirect(redirectPage);
                return;
            }
            String userid =(String)session.getAttribute("userid");
            //判断是否高级用户，如果是高级用户，则显示所有
            UROPManage urop = new UROPManage();
            // Super users get every node of the model; other users get only the nodes their
            // permission list allows.
            if (urop.isSuperMan(userid)) {
                log.info("get models of SuperMan " + userid);

               result = om.getTreeInfo(modelID, "url");
               
            } 
            else {
                log.info("get models of " + userid);
                //如果有登陆用户，则显示该用户的模块
                Vector cup=(Vector)session.getAttribute("checkup");
                // checkup caches the user's permission list in the session. When it is absent, the
                // list is loaded from UROPManage for this request only, because it is not put back
                // into the session.
                if(cup==null){
                	cup=urop.getAllpermission(userid);
                	
                }
                result = om.getTreeInfo(urop,cup,modelID, "url");
            }


            // A null or empty result means there is nothing to draw: the else branch logs and
            // returns, leaving the response body empty.
            if (result != null && result.size() != 0) {
                // Row 0 describes the root: index 1 supplies the image id and index 2 the root
                // name that createTree shows.
                String[] tmp = (String[]) result.elementAt(0);
                output.append("<html>\n" +
                        "<head>\n" +
                        "<title>test</title>\n" +
                        "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=\"GBK\"\"> \n" +
                        "<link rel=\"StyleSheet\" href=\"./tree/tree.css\" type=\"text/css\">\n" +
                        "<script type=\"text/javascript\" src=\"./tree/businessTree.js\"></script>\n" +
                        "<script type=\"text/javascript\">\n"
                );

                output.append("var Tree = new Array;\n" +
                        "// nodeId | parentNodeId | nodeName | nodeUrl\n");

                sAddName = tmp[2];
                sAddURL = tmp[3];
                sAddID = tmp[1];
                // The root link always points at URLManager with the escaped modelID of this
                // request.
                output.append("var modelName = \"" + sAddName + "\";" +
                        "var modelURL = \"" + "./URLManager?modelID=" + escape(modelID) + "\";" +
                        "var imageid = \"" + sAddID + "\";\n");
                //取出所有子节点
                for (int i = 1; i < result.size(); i++) {
                    tmp = (String[]) result.elementAt(i);
                    output.append("Tree[" + (Integer.parseInt(tmp[0]) - 1) + "]  = " +
                            "\"" + tmp[0] + "|" + tmp[1] + "|" + tmp[2] + "|" + "./URLManager?modelID=" + tmp[4] + "\";\n");
                }

                // The head script opens the root model's URLManager page in the frame named
                // mainFrame as soon as it runs. The body script then calls createTree with Tree
                // and the root values set above.
                output.append("</script>\n" +
                        "<script language=\"JavaScript\">\n" +
                        "window.open('./URLManager?modelID=" + escape(modelID) + "','mainFrame');\n" +
                        "</script>\n" +
                        "</head>\n" +
                        "<body  leftmargin=\"10\"  bgcolor=#" + bgcolor + " background=\"" + bg + "\"  bgproperties=\"fixed\" >\n" +
                        "<br>" +
                        "<table width=185>\n" +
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
            // Content type and GBK charset must be set before getWriter, because the writer's
            // encoding is fixed when it is obtained.
            response.setContentType("text/html;charset=GBK");
            PrintWriter p = response.getWriter();
            p.write(output.toString());
            output = new StringBuffer();
            p.flush();
            // Closing the writer ends the response.
            p.close();
        } catch (Exception t) {
            // Any exception from lookups, node id parsing or the redirect is logged, and the
            // client gets a plain relogin message.
            log.error("" + t);
            try {
                PrintWriter p = response.getWriter();
                p.write("please relogin-------");
                p.flush();
                p.close();
            } catch (Throwable f) {
                // A failure while writing the fallback is only logged.
                log.error("" + f);
            }
        }
    }

    /**
     * Reads businessTree.js through HTMLManager into the javascriptTree cache. On any exception it
     * logs, returns false and leaves the cache as it was.
     */
    private boolean readJavascriptTree() {
        try {
            javascriptTree = HTMLManager.readHTMLFile("businessTree.js");
            return true;
        } catch (Exception e) {
            log.error("read HTML File businessTree.js Error:" + e);
            return false;
        }
    }

    /**
     * Overrides the request-typed service method, so GET, POST and every other HTTP method go
     * straight to printTitle, bypassing doGet and doPost.
     */
    public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        printTitle(request, response);
    }
}
