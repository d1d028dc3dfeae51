/*
 * Serves Hessian remote calls over HTTP, dispatching each POST by its path info to a service
 * listed in an XML config. init must run first, because loadServices builds the id-to-skeleton map
 * that service then only reads. Each call checks the call marker and version, picks a matching
 * output writer, creates a fresh implementation instance and lets the skeleton read the call and
 * write the reply.
 */
package com.telsatix.co.rmi;

import com.caucho.hessian.io.AbstractHessianOutput;
import com.caucho.hessian.io.Hessian2Input;
import com.caucho.hessian.io.Hessian2Output;
import com.caucho.hessian.io.HessianOutput;
import com.caucho.hessian.io.SerializerFactory;
import com.caucho.services.server.GenericService;
import com.caucho.services.server.ServiceContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.GenericServlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class CoHessianServlet extends GenericServlet
{
	private static final String DEFAULTCONFIGFILE="/remoting-services.xml";
    /**
     * Maps service id to CoHessianSkeleton and is filled once by loadServices.
     */
    private Map _skeletonMap;
    private SerializerFactory _serializerFactory;

    /**
     * Returns a description of the servlet.
     */
    public String getServletInfo()
    {
        return "Hessian Servlet";
    }

    /**
     * Sets the serializer factory.
     */
    public void setSerializerFactory(SerializerFactory factory)
    {
        _serializerFactory = factory;
    }

    /**
     * Gets the serializer factory.
     */
    public SerializerFactory getSerializerFactory()
    {
        if (_serializerFactory == null)
            _serializerFactory = new SerializerFactory();

        return _serializerFactory;
    }
    
    public void setSendCollectionType(boolean sendType){
    	// This creates the default factory if none is set, so a factory set afterwards replaces it
    	// and drops this setting.
    	getSerializerFactory().setSendCollectionType(sendType);
    }

    public void init(ServletConfig config)
        throws ServletException
    {
        super.init(config);
        loadServices(config);
    }
    
    private Class findRemoteAPI(Class implClass){
    	// Returns the only interface of the first class, walking up from implClass, that declares
    	// exactly one; the walk stops with null at GenericService or above Object.
    	if (implClass == null || implClass.equals(GenericService.class)) return null;
    	Class intfs[] = implClass.getInterfaces();
    	if (intfs.length == 1) return intfs[0];
    	return findRemoteAPI(implClass.getSuperclass());
    }
    
    private Class loadClass(String className) throws ClassNotFoundException{
    	// Uses the thread context class loader when present, and loads the class without
    	// initialising it.
    	ClassLoader loader = Thread.currentThread().getContextClassLoader();
    	if (loader != null){
    		return Class.forName(className,false,loader);
    	} else {
    		return Class.forName(className);
    	}
    }
    
    public void service(ServletRequest request,
                        ServletResponse response)
        throws IOException, ServletException
    {
    	HttpServletRequest req = (HttpServletRequest)request;
    	HttpServletResponse res = (HttpServletResponse)response;
        String srvName = req.getPathInfo();
        // Strips the leading slash, so a path info of "/orgService" selects id "orgService".
        if (srvName != null) srvName = srvName.substring(1);
        CoHessianSkeleton skeleton = (CoHessianSkeleton)_skeletonMap.get(srvName);
        if (skeleton == null){
        	res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, 
        		"Required Service " + srvName + "doen't exists");
        	PrintWriter out = res.getWriter();
        	res.setContentType("text/html");
        	out.println("<h1>Required Service " + srvName + "doen't exists</h1>");
        	return;
        }
        if (!req.getMethod().equals("POST")) {
            res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, 
        		"Hessian Requires POST");
        	PrintWriter out = res.getWriter();
        	res.setContentType("text/html");
        	out.println("<h1>Hessian Requires POST</h1>");
        	return;
        }
        String serviceId = req.getPathInfo();
        String objectId = req.getParameter("id");
        if (objectId == null) objectId = req.getParameter("ejbid");

        // Opened before the try and closed in finally, so the context ends even when the call
        // fails.
        ServiceContext.begin(req, serviceId, objectId);
        try {
        	InputStream is = request.getInputStream();
        	OutputStream os = response.getOutputStream();
        	Hessian2Input in = new Hessian2Input(is);
        	
        	SerializerFactory serializerFactory = getSerializerFactory();

        	in.setSerializerFactory(serializerFactory);

        	int code = in.read();

        	// The first byte must be 'c', the call marker; the two bytes after it are the major
        	// and minor protocol version.
        	if (code != 'c') 
        		throw new IOException("expected 'c' in hessian input at " + code);

        	int major = in.read();
        	int minor = in.read();
        	
        	AbstractHessianOutput out;

        	// Replies in the client's major version: 2 or above gets Hessian 2 output, lower gets
        	// Hessian 1.
        	if (major >= 2)
        		out = new Hessian2Output(os);
        	else
        		out = new HessianOutput(os);

        	out.setSerializerFactory(serializerFactory);
        	// A new implementation object per request, so calls share no instance state; the class
        	// needs an accessible no-argument constructor.
        	Object service = skeleton.getImplClass().newInstance();
        	skeleton.invoke(service, in, out);
        	out.close();
        } catch (RuntimeException e){
        	throw e;
        } catch (ServletException e){
        	throw e;
        } catch (Throwable e){
        	throw new ServletException(e);
        } finally {
        	ServiceContext.end();
        }
    }
    /**
     * 装载发布服务
     * @param config ServletConfig
     */
	@SuppressWarnings("unchecked")
	private void loadServices(ServletConfig config) throws ServletException{
		String cfgfile = getInitParameter("service-config");
		// Without a service-config init parameter the default path is used, resolved against this
		// class.
		if (cfgfile == null) cfgfile = DEFAULTCONFIGFILE;
		try {
			InputStream in = this.getClass().getResourceAsStream(cfgfile);
			SAXReader reader = new SAXReader();
			Document cfgxml = reader.read(in);
			Class intfClass = null;
			Class implClass = null;
			
			if (_skeletonMap == null)
				_skeletonMap = new HashMap();
			List srvlst = cfgxml.getRootElement().elements("service");
			for (int i=0;i<srvlst.size();i++){
				Element srv = (Element)srvlst.get(i);
				String srvName = srv.attributeValue("id");
				String className = srv.attributeValue("class");
				String apiName = srv.attributeValue("api");
				// An id seen before keeps its first skeleton, and entries without a class
				// attribute are skipped.
				CoHessianSkeleton skeleton = (CoHessianSkeleton)_skeletonMap.get(srvName);
				if (skeleton == null && className != null){
					implClass = this.loadClass(className);
					if (apiName == null){
						intfClass = this.findRemoteAPI(implClass);
					} else {
						intfClass = this.loadClass(apiName);
					}
					skeleton = new CoHessianSkeleton(implClass,intfClass);
					_skeletonMap.put(srvName, skeleton);
				}
			}
		} catch (Exception e){
			e.printStackTrace();
			throw new ServletException(e);
		}
	}
}
