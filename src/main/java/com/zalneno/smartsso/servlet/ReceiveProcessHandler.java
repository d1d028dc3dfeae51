/*
 * Handles requests whose "action" parameter is "getAppUser": it reads a username and application
 * name through NetUtil, looks up the user mapping for that pair through the SMC mapping manager,
 * and prints the result as the response body. GET and POST both delegate to service, and any other
 * action gives an empty body. buildXML builds a small XML document holding a username and
 * application name, escaping both values.
 */
package com.zalneno.smartsso.servlet;

import com.zalneno.smartsso.util.NetUtil;
import com.telsatix.co.client.SmcServiceFactory;
import com.telsatix.co.content.UserMapping;
import com.telsatix.co.manage.UserMappingManager;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Servlet that receives user and application data and answers with the
 * matching user mapping.
 */
public class ReceiveProcessHandler extends HttpServlet {
    private static final String CONTENT_TYPE = "text/html; charset=GBK";
    
    private static final Log log=LogFactory.getLog(ReceiveProcessHandler.class);

    private ServletContext app;

    @Override
    public void destroy() {
        super.destroy();
    }

    protected void service(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {

        // The content type is set before getWriter is called, so the GBK charset applies to the
        // writer.
        response.setContentType(CONTENT_TYPE);

        String action = request.getParameter("action");
	    try{
	        // The constant goes first so that a missing action parameter (null) falls through
	        // without an exception.
	        if ("getAppUser".equals(action)) {
	            
	        	Properties prop = NetUtil.receiveUserData(request, response);
	        	String userId = prop.getProperty("username");
	        	String sysId = prop.getProperty("appname");
	        	
	        	UserMapping userMapp=new UserMapping();
	        	UserMappingManager mapp=SmcServiceFactory.getUserMappingManager();
	        	
	        	userMapp.setSysId(sysId);
	        	userMapp.setUserId(userId);
	        	// print writes a null lookup result as the text "null".
	        	response.getWriter().print(mapp.findUserMapp(userMapp));
	        	
	        }
	    }catch(Exception e){
	    	// Failures are logged and not rethrown, so the client only gets what was written
	    	// before the error.
	    	log.debug("execute ReceiveProcessHandler.class Exception:",e);
            log.error(e);
	    }
    }
   
    public static String buildXML(String userName,String appName){
		StringBuffer sbuf = new StringBuffer();
		sbuf.append("<?xml version='1.0' encoding='gb2312'?>\n");
		sbuf.append("<data>\n");
		sbuf.append("<username>");
		sbuf.append(escapeXml(userName));
		sbuf.append("</username>\n");
		sbuf.append("<appname>");
		sbuf.append(escapeXml(appName));
		sbuf.append("</appname>\n");
		sbuf.append("</data>\n");	
		return sbuf.toString();
	}

    // escapes markup characters so values cannot alter the XML structure
    private static String escapeXml(String value){
		// A null value passes through, and StringBuffer.append then writes "null" into the
		// element.
		if (value == null)
			return null;
		// The ampersand is replaced first so the entities added later are not escaped again. For
		// example, "a<b" becomes "a&lt;b", not "a&amp;lt;b".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
    
    public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        service(request, response);
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        service(request, response);
    }

    @Override
    public void init(final ServletConfig config) throws ServletException {
    	this.app = config.getServletContext();
    }
}
