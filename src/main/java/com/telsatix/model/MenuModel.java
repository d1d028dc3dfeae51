/*
 * Servlet that renders the navigation tree of a model for the user stored in the session, then
 * opens the URLManager page for that model in the frame named mainFrame. Every request goes from
 * service to printTitle, which resolves modelID and bgcolor from the request or the defaults. It
 * asks ModelInfo for rows of kind "url", unfiltered for a super user or filtered through
 * UROPManage with the user's permissions, and writes the buffered page only when rows come back.
 * On any exception the body is replaced by a short plain message.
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

public class MenuModel extends HttpServlet {
    private static Logger log = Logger.getLogger(
            "com.telsatix.mode.MenuModel");
    public final static String defaultImageURL = "./tree/image/treebg.gif";
    public final static String defaultModelID = "md001";
    public final static String defaultBGColor = "ffffff";

    private String javascriptTree = null;
    /**
     * Logs each time the container creates the servlet instance.
     */
    public MenuModel() {
      super();
      log.info("Servlet MenuModel 被调用中。");
    }

  /**
   * An empty or null row list only logs an error, so the response gets no body and no content
   * type.
   */
  public void printTitle(javax.servlet.http.HttpServletRequest request,
                         javax.servlet.http.HttpServletResponse response) {
      try {
          String imageURL = null;
          String modelID = null;
          String bgcolor = null;
          String bg = "./tree/image/treebg.gif";
          if (request.getParameter("imageURL") != null) {
              log.info("use specified imageURL:" +
                       request.getParameter("imageURL"));
              request.getParameter("imageURL").trim();
          }else {
              log.info("use defaultImageURL:./tree/image/treebg.gif");
              imageURL = MenuModel.defaultImageURL;
          }
          if (request.getParameter("modelID") != null) {
              System.out.println("use specified modelID:" +
                                 request.getParameter("modelID"));
              log.info("use specified modelID:" +
                       request.getParameter("modelID"));
              modelID = request.getParameter("modelID");
          }else {
              log.info("use defaultModelID:md001");
              modelID = MenuModel.defaultModelID;
          }
          if (request.getParameter("bgcolor") != null) {
              log.info("use specified bgcolor:" +
                       request.getParameter("bgcolor"));
              bgcolor = request.getParameter("bgcolor");
          }else {
              log.info("use defaultBGColor:ffffff");
              bgcolor = MenuModel.defaultBGColor;
          }
          if (request.getParameter("bg") != null) {
              log.info("use specified bg:" + request.getParameter("bg"));
              bg = " bg=" + request.getParameter("bg");
          }

          String url = "";
          Vector result = new Vector();
          String imageid = "";
          String modelName = "";
          String modelURL = "";

          url = "http://" + request.getServerName() +
              ":" + request.getServerPort();
          result.removeAllElements();
          StringBuffer output = new StringBuffer();
          ModelInfo om = new ModelInfo();
          HttpSession session=request.getSession();
          // The session must already hold the user id under "userid"; it decides between the
          // unfiltered and the permission-filtered tree.
          String userid = (String)session.getAttribute("userid");
          UROPManage urop = new UROPManage();

          if (urop.isSuperMan(userid)) {
            log.info("get models of SuperMan " + userid);
            result = om.getTreeInfo(modelID, "url");
          }
          else {
            log.info("get models of " + userid);
            // Permissions cached in the session under "checkup" are reused; when absent they are
            // loaded for the user on each request and not stored back.
            Vector cup = (Vector) session.getAttribute("checkup");
            if (cup == null)
              cup = urop.getAllpermission(userid);
            result = om.getTreeInfo(urop, cup, modelID, "url");
          }

          if(result==null || result.size()==0){
            log.error("MenuModel.class ---- 调用的功能方法没有注册！！");
          }else{

            // Row 0 is the requested model: index 1 is its image id, 2 its name and 3 its URL.
            String[] record = (String[]) result.elementAt(0);
            output.append(
                "<html>\n" +
                "<head>\n" +
                "<title>test</title>\n" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=\"GBK\"\"> \n" +
                "<link rel=\"StyleSheet\" href=\"tree/text.css\" type=\"text/css\">\n"+
                "<link rel=\"StyleSheet\" href=\"public/css/dhtmlcentral.css\" type=\"text/css\">\n" +
                "<link rel=\"StyleSheet\" href=\"public/skins/officexp/officexp.css\" type=\"text/css\">\n" +
                "<script type=\"text/javascript\" src=\"public/js/poslib.js\"></script>\n" +
                "<script type=\"text/javascript\" src=\"public/js/scrollbutton.js\"></script>\n" +
                "<script type=\"text/javascript\" src=\"public/js/menu4.js\"></script>\n" +
                "<script type=\"text/javascript\" src=\"tree/menuTree.js\"></script>\n" +
                "<script type=\"text/javascript\">\n");
            output.append("var Tree = new Array;\n// nodeId | parentNodeId | nodeName | nodeUrl\n");
            modelName = record[2];
            modelURL = record[3];
            imageid = record[1];
            output.append("var modelName = \"" + modelName + "\";" +
                          "var modelURL = \"" + modelURL + "\";" +
                          "var imageid = \"" + imageid +
                          "\";\n");
            // Each later row becomes Tree[id - 1] holding fields 0 to 3 joined by |, e.g. a row
            // "4", "2", "Reports", "r.jsp" gives Tree[3] = "4|2|Reports|r.jsp"; a non-numeric id
            // throws and falls into the error page.
            for (int i = 1; i < result.size(); i++) {
              record = (String[]) result.elementAt(i);
              output.append("Tree[" + (Integer.parseInt(record[0]) - 1) +
                             "]  = \"" +
                             record[0] + "|" +
                             record[1] + "|" +
                             record[2] + "|" +
                             record[3] + "\";\n");

            }
            // modelID is escaped with escapeScript since it sits inside a single-quoted script
            // string, and bgcolor with escapeAttribute inside the quoted body attribute.
            output.append("</script>\n" +
                          "<script language=\"JavaScript\">\n"+
                          "window.open('./URLManager?modelID="+escapeScript(modelID)+"','mainFrame');\n"+
                          "</script>\n"+
                          "</head>\n" +
                          "<body marginwidth=\"5\"   bgcolor=\"#" + escapeAttribute(bgcolor) +
                          "\"  bgproperties=\"fixed\" scroll=no >\n" +
                          "<div id=\"tree\" >\n" +
                          "<script type=\"text/javascript\">\n" +
                          "createTree(Tree,0,0,imageid,modelName,modelURL);\n"+
                          "</script>\n" +
                          "</div>\n" +
                          "</body>\n" +
                          "</html>\n");
          // The content type is set before getWriter so the writer encodes the page as GBK.
          response.setContentType("text/html;charset=GBK");
          PrintWriter p = response.getWriter();
          p.write(output.toString());
          output = new StringBuffer();
          p.flush();

          p.close();
        }
      }
      catch (Exception e) {
        // Any failure while building the page lands here before anything was written, so the
        // client receives only this fallback message; errors while writing it are logged and
        // swallowed.
        log.error(e+"");
        try{
          PrintWriter p = response.getWriter();
          p.write("服务器访问量过大，请稍后重新刷新页面！");
          p.flush();
          p.close();
        }catch(Throwable e1){
          log.error(e1+"");
        }

      }

  }

  /**
   * Keeps ASCII letters and digits and writes every other char as a decimal character reference,
   * so "#0f0" becomes "&#35;0f0".
   */
  private static String escapeAttribute(String s) {
    StringBuffer out = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c < 128 && Character.isLetterOrDigit(c)) {
        out.append(c);
      } else {
        out.append("&#").append((int) c).append(';');
      }
    }
    return out.toString();
  }

  private static String escapeScript(String s) {
    StringBuffer out = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c < 128 && Character.isLetterOrDigit(c)) {
        out.append(c);
      } else {
        String hex = Integer.toHexString(c);
        out.append("\\u");
        for (int k = hex.length(); k < 4; k++) {
          out.append('0');
        }
        out.append(hex);
      }
    }
    return out.toString();
  }

  /**
   * Every HTTP method is routed to printTitle, bypassing the usual doGet/doPost dispatch.
   */
  public void service(HttpServletRequest request, HttpServletResponse response) throws
              ServletException, IOException {
    printTitle(request, response);
  }
}
