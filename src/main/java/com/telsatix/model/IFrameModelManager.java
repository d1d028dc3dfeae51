/*
 * Servlet that renders an HTML page with a JavaScript tree of a model's sub-entries beside an
 * inline frame showing the model's basic-info page. Every request goes through service to
 * printTitle, which takes modelID and bgcolor from the request or falls back to the constants,
 * fetches rows with ModelInfo.getTreeInfo(modelID, "all"), and turns the first row into the root
 * variables and the rest into Tree array entries for the createTree script. The page is buffered
 * in full before it is written, so a failure while building it sends no partial HTML.
 */
package com.telsatix.model;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class IFrameModelManager extends HttpServlet{
    private static Logger log=Logger.getLogger("com.telsatix.model.IFrameModelManager");
    public final static String defaultImageURL="./tree/image/btnbg.gif";
  public final static String defaultModelID="md001";
  public final static String defaultBGColor="ffffff";


  /**
   * Any exception, including a non-numeric node id, is printed to standard output and the response
   * is left without a body; the same happens when getTreeInfo returns null or no rows.
   */
  public void printTitle(javax.servlet.http.HttpServletRequest request,
                         javax.servlet.http.HttpServletResponse  response){
      try {
          String imageURL =null;
          String modelID = null;
          String bgcolor = null;
          String bg = "./tree/image/btnbg.gif";
          if (request.getParameter("imageURL")!=null)
          {
              log.info("use specified imageURL:"+request.getParameter("imageURL"));
              request.getParameter("imageURL").trim();
          }else
          {
              log.info("use defaultImageURL:./tree/image/btnbg.gif");
              imageURL = this.defaultImageURL;
          }
          if (request.getParameter("modelID")!=null)
          {
              log.info("use specified modelID:"+request.getParameter("modelID"));
              modelID = request.getParameter("modelID");
          }else
          {
              log.info("use defaultModelID:md001");
              modelID = this.defaultModelID;
          }
          if (request.getParameter("bgcolor")!=null)
          {
              log.info("use specified bgcolor:"+request.getParameter("bgcolor"));
              bgcolor = request.getParameter("bgcolor");
          }else
          {
              log.info("use defaultBGColor:ffffff");
              bgcolor = this.defaultBGColor;
          }
          if (request.getParameter("bg")!=null)
          {
              log.info("use specified bg:"+request.getParameter("bg"));
              bg = " bg="+request.getParameter("bg");
          }

          String url="";
          Vector result=new Vector();
          String imageid="";
          String modelName="";
          String modelURL="";

          // Set before getWriter so the writer encodes the generated page with this charset.
          response.setContentType("text/html;charset=gb2312");
          PrintWriter p= response.getWriter();
          result.removeAllElements();
          StringBuffer output=new StringBuffer();
          ModelInfo md=new ModelInfo();
          result=md.getTreeInfo(modelID,"all");
          if(result==null || result.size()==0){
              log.info("IFrameModelManager.class －－－ 调用的功能方法没有注册、或者指定的modelID不存在！！");
              return;
          }else{
             // Row 0 describes the requested model itself: index 1 is its image id and index 2 its
             // display name.
             String[] record=(String[])result.elementAt(0);
             output.append(
                 "<html>\n"+
                 "<head>\n"+
                 "<title>test</title>\n"+
                 "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\"> \n"+
                 "<link rel=\"StyleSheet\" href=\"./tree/text.css\" type=\"text/css\">\n"+
                 "<script type=\"text/javascript\" src=\"./tree/ouTree.js\"></script>\n"+
                 "<script type=\"text/javascript\">\n"
                 );
            output.append("var Tree = new Array;\n// nodeId | parentNodeId | nodeName | nodeUrl\n");
            // The root link always points at the basic-info page of the requested modelID, which
            // is also the page loaded in the iframe below.
            modelName=record[2];modelURL="./system/modelBasicInfo.jsp?fatherID="+modelID;imageid=record[1];
            output.append("var modelName = \""+modelName+"\";"+
                          "var modelURL = \""+modelURL+"\";"+
                          "var imageid = \""+imageid+"\";\n"
                         );
            // Each later row becomes one slot keyed by its id minus one: a row whose fields 0, 1,
            // 2 and 4 are "3", "1", "Users" and "md003" yields Tree[2] =
            // "3|1|Users|./system/modelBasicInfo.jsp?fatherID=md003"; ids must parse as integers.
            for (int i=1;i<result.size();i++){
              record=(String[])result.elementAt(i);
              output.append("Tree["+(Integer.parseInt(record[0])-1)+"]  = \"" +
                            record[0]+ "|" +
                            record[1]+ "|" +
                            record[2]+ "|" +
                            "./system/modelBasicInfo.jsp?fatherID="+record[4]+"\";\n");
            }
        	     // bgcolor is passed through escapeAttribute, so a value such as "ff ff" is
        	     // written as ff&#32;ff.
        	     output.append("</script>\n"+
                   "</head>\n"+
                   "<body marginwidth=\"5\"  bgcolor=#"+escapeAttribute(bgcolor)+"  bgproperties=\"fixed\" >\n"+
                   "<table width=\"100%\" height=\"100%\" border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\">\n"+
                   "  <tr>\n"+
                   "    <td width=\"20%\" valign=\"top\">\n"+
                   "      <div id=\"tree\">\n"+
                   "        <script type=\"text/javascript\">\n"+
                   "          createTree(Tree,0,0,imageid,modelName,modelURL);\n"+
                   "        </script>\n"+
                   "      </div>\n"+
                   "    </td>\n"+
                   "    <td width=\"80%\" valign=\"top\">\n"+
                   "      <iframe name=\"mainFrameInner\" frameborder=0  align=\"right\" width=\"100%\" height=\"100%\" src=\""+modelURL+"\"></iframe>\n"+
                   "    </td>\n"+
                   "  </tr>\n"+
                   "</table>\n"+
                   "</body>\n"+
                   "</html>\n"
                   );
          }
          String tstr=output.toString();
          p.print(tstr);
          p.flush();
          p.close();
      }
      catch (Exception e) {
          e.printStackTrace(System.out);
      }
  }

    /**
     * Keeps ASCII letters and digits and replaces every other char with a decimal character
     * reference, e.g. "#a1" becomes "&#35;a1"; an empty string gives an empty result and null
     * would throw.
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

    /**
     * Handles every HTTP method the same way, bypassing the usual doGet/doPost dispatch.
     */
    public void service(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException {
        printTitle(request,response);
    }

}
