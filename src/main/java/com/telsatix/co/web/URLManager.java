/*
 * Redirects a request to a model's configured URL. The servlet looks the model up by the modelid
 * parameter, or modelID when that is blank, and appends every request parameter to the model URL.
 * Unless one is given, it also adds a "rout" parameter describing the model's route. It then
 * prefixes root-relative URLs with the context path, URL-encodes the values with the configured
 * charset and redirects. Any failure is only logged, and nothing else is sent.
 */
package com.telsatix.co.web;

import com.telsatix.co.client.SmcServiceFactory;
import com.telsatix.co.service.ModelService;
import com.telsatix.co.util.StringUtil;
import com.telsatix.co.util.SystemParameter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class URLManager extends HttpServlet {

	private static Log log = LogFactory.getLog(URLManager.class);

	private String urlencoding;

	public void service(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		// Overriding service directly sends every HTTP method down this path.
		getModelURL(request, response);

	}

	/**
	 * 根据模型ID获取新的链接
	 * 
	 * @param request
	 * @param response
	 */
	private void getModelURL(HttpServletRequest request, HttpServletResponse response) {
		try {
			String sysid = SystemParameter.getInstance().getSystemId();
			String modelid = request.getParameter("modelid"); // 参数名modelid缺省时取modelID
			if (StringUtil.isBlank(modelid))
				modelid = request.getParameter("modelID");
			ModelService mdlSrv = SmcServiceFactory.getModelService(sysid);			
			String modelurl = mdlSrv.getModel(modelid).getMODELURL();
			if (StringUtil.isBlank(modelurl))
				throw new Exception("Model " + modelid + " doesn't define url!");
			
			//获取当前模型的流程轨迹
			String[] rout = mdlSrv.getROUT(modelid);
			StringBuffer rtsb = new StringBuffer("");
			// Example: route ["A","B","C"] gives "A ->> B ->> C"; an empty route gives "".
			if(rout.length > 0){
				rtsb.append(rout[0]);
				for(int i=1; i<rout.length; i++) {
					rtsb.append(" ->> ");
					rtsb.append(rout[i]);
				}
            }
            
			//根据当前提交的参数构造超链接请求
			Map prms = request.getParameterMap();
			StringBuffer reqsb = new StringBuffer();
			Iterator it = prms.keySet().iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				reqsb.append(key);
				reqsb.append("=");
				// getParameter yields only the first value of a repeated parameter; each pair ends
				// with "&", and when rout was passed in the trailing "&" is dropped later by
				// encodeURL.
				reqsb.append(request.getParameter(key));
				reqsb.append("&");
			}
			//如果未设置ROUT参数,则自动设置
			if(prms.get("rout")==null){
				reqsb.append("rout=");
			    reqsb.append(rtsb.toString());
			}
			if(modelurl.indexOf("?") > 0){
				modelurl += "&" + reqsb.toString();
			}else {
				modelurl += "?" + reqsb.toString();
			}
			//修改相对路径为绝对路径
			if(modelurl.startsWith("/")) modelurl = request.getContextPath()+modelurl;
			// Without an urlencoding init parameter the values go out unencoded.
			response.sendRedirect(encodeURL(modelurl, urlencoding));
		} catch (Exception e) {
			log.error(e.toString());
		}
	}

	/**
	 * URL编码转换
	 * 
	 * @param url
	 * @param encoding
	 * @return
	 */
	private static String encodeURL(String url, String encoding) {
		String[] urltk = url.split("[?]", 2);
		if (urltk.length == 2) {
			// String.split drops trailing empty pieces, so "a.jsp?x=1&" comes out as "a.jsp?x=1".
			String[] prmtk = urltk[1].split("&");
			urltk[1] = "";
			for (int i = 0; i < prmtk.length; i++) {
				// Splits on the first "=" only, so a value may contain "="; a pair without "=" is
				// copied unchanged.
				String[] nvtk = prmtk[i].split("=", 2);
				if (nvtk.length == 2 && encoding != null) {
					try {
						prmtk[i] = nvtk[0] + "="
								+ URLEncoder.encode(nvtk[1], encoding);
					} catch (UnsupportedEncodingException e) {
						log.warn(e.getMessage());
					}
				}
				if (i < prmtk.length - 1)
					prmtk[i] += "&";
				urltk[1] += prmtk[i];
			}
			urltk[0] += "?" + urltk[1];
		}
		return urltk[0];
	}

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		this.urlencoding = config.getInitParameter("urlencoding");
	}

	public static void main(String[] args) {

		String url = "test.jsp?title=中文&arg1=&";

		System.out.println(encodeURL(url, ""));

	}

}
