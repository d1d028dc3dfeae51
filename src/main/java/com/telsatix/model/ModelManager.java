/*
 * Servlet that renders the navigation-tree page for one model: every request, whatever its HTTP
 * method, goes through service to printTitle. printTitle takes settings from request parameters or
 * the class defaults, fetches the model's tree rows through ModelInfo.getTreeInfo with "all", and
 * builds one HTML page in a buffer. The rows become entries of a JavaScript Tree array handed to
 * createTree from businessTree.js, and the buffer is written only at the end.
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

public class ModelManager extends HttpServlet {
  private static Logger log = Logger.getLogger("com.telsatix.model.ModelManger");
  public static final String defaultImageURL="./tree/image/btnbg.gif";
  /**
   * Used when the request has no modelID parameter; the bgcolor default is kept without "#"
   * because the page adds it, so e6edf3 becomes #e6edf3.
   */
  public static final String defaultModelID="md001";
  public static final String defaultBGColor="e6edf3";
  
  public ModelManager() {
  
  }

  public void printTitle(HttpServletRequest request, HttpServletResponse response){
  	String imageURL="";
  	String modelID="";
  	String bgcolor="";  	
  	String bg="";  	
  	String url="";
    Vector result = new Vector();
    String imageid="";
    String modelName="";
    String modelURL="";    

    try {
    	if (request.getParameter("imageURL")!=null){
    		log.info("use specified imageURL:"+request.getParameter("imageURL"));
    		imageURL=request.getParameter("imageURL").trim();
    	}else{
    		log.info("use defaultImageURL:"+defaultImageURL);
    		imageURL=defaultImageURL;
    	}
    	
    	if (request.getParameter("modelID")!=null){
    		log.info("use specified modelID:"+request.getParameter("modelID"));
    		modelID=request.getParameter("modelID");
    	}else{
    		log.info("use defaultModelID:"+defaultModelID);
    		modelID=defaultModelID;
    	}
    	
    	if (request.getParameter("bgcolor")!=null){
    		log.info("use specified bgcolor:"+request.getParameter("bgcolor"));
    		bgcolor=request.getParameter("bgcolor");
    	}else{
    		log.info("use defaultBGColor:"+defaultBGColor);
    		bgcolor=defaultBGColor;
    	}
    	
    	// bg starts as the default image path; a supplied bg parameter replaces it with " bg="
    	// plus that value, and either form goes escaped into the body's background attribute.
    	bg="./tree/image/btnbg.gif";
    	if(request.getParameter("bg")!=null){
    		log.info("use specified bg:"+request.getParameter("bg"));
    		bg =" bg="+request.getParameter("bg");
    	}
	    response.setContentType("text/html;charset=gb2312");
	    PrintWriter writer = response.getWriter();
	    
      result.removeAllElements();
      StringBuffer output = new StringBuffer();
      ModelInfo modelInfo = new ModelInfo();
      result = modelInfo.getTreeInfo(modelID ,"all");
      // A null or empty tree ends the request after the content type is set but before anything is
      // written.
      if(result ==null || result.size()== 0){
      	log.info("ModelManager.class －－－ 调用的功能方法没有注册、或者指定的modelID不存在！！");
      	return;
      }
      
		// Row 0 is the root model: record[2] supplies modelName, while modelURL is built from the
		// requested modelID rather than from the row.
		String[] record = (String[])result.elementAt(0);
		output.append("<html>\n"+
		              "<head>\n"+
		              "<title>test</title>\n"+
		              "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\"> \n"+
		              "<link rel=\"StyleSheet\" href=\"/tree/text.css\" type=\"text/css\">\n"+
		              "<script type=\"text/javascript\" src=\"./tree/businessTree.js\"></script>\n"+
		              "<script type=\"text/javascript\">\n");
        output.append("var Tree = new Array;\n// nodeId | parentNodeId | nodeName | nodeUrl\n");
        modelName=record[2];
        modelURL="./system/modelBasicInfo.jsp?fatherID="+modelID;
        imageid=record[1];
        output.append("var modelName = \""+modelName+"\";"+
    				  "var modelURL = \""+modelURL+"\";"+
    				  "var imageid = \""+0+"\";\n");
      
    // Later rows become tree entries keyed by node ID record[0] shifted down one, so a row with ID
    // "3" fills Tree[2] with "3|parent|name|" plus the page URL ending in record[4]. A non-numeric
    // record[0] makes parseInt throw, and the catch below leaves the page unwritten.
    for(int i=1;i<result.size();i++){
			record=(String[])result.elementAt(i);
			output.append("Tree["+(Integer.parseInt(record[0])-1)+"]  = \""+record[0]+"|"+record[1]+"|"+record[2]+"|./system/modelBasicInfo.jsp?fatherID="+record[4]+"\";\n");
    	}
		output.append("</script>\n"+
					  "<script language=\"JavaScript\">\n"+
					  "window.open('"+modelURL+"','mainFrame');\n"+
					  "</script>\n"+
					  "</head>\n"+
		              "<body marginwidth=\"5\"  bgcolor=\"#"+escapeHtml(bgcolor)+"\" background=\""+escapeHtml(bg)+"\"  bgproperties=\"fixed\" >\n"+
		              "<br>"+
		              "<table width=200  >\n"+
		              "<div id=\"tree\">\n"+
		              "<script type=\"text/javascript\">\n"+
		              "createTree(Tree,"+0+","+0+",imageid,modelName,modelURL);\n"+
				      "</script>\n"+
				      "</div>\n"+
		              "</table>\n"+
		              "</body>\n"+
					  "</html>\n");
		 String tstr = output.toString();
		 writer.print(tstr);
	     writer.flush();
	     writer.close();	 
    }
    catch (Exception e) {
      e.printStackTrace(System.out);
    }
  }

  /**
   * Replaces &, <, >, " and ' with entities and returns "" for null, so a"b becomes a&quot;b; here
   * it is applied to bgcolor and bg.
   */
  private static String escapeHtml(String s){
    if(s==null){
      return "";
    }
    StringBuffer sb=new StringBuffer();
    for(int i=0;i<s.length();i++){
      char c=s.charAt(i);
      switch(c){
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Overrides service itself, so GET, POST and every other method produce the same page.
   */
  public void service(HttpServletRequest request,HttpServletResponse response)
      throws ServletException, IOException {
    printTitle(request,response);
  }
}
