package com.zalneno.smartsso.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * The exchange between SmartSSO and the integrated applications: an XML document with flat
 * children (declared gb2312, sent as GBK bytes) in the body of a POST, the action in the query
 * string (e.g. Constants.ADD_ACTION), so that request.getParameter("action") leaves the body unread.
 */
public class NetUtil {

	private static final String ENCODING = "GBK";

	/**
	 * Posts xml to url?action; true when the receiver answers Constants.RECEIVE_MARK.
	 */
	public static boolean sendUserData(String xml, String url, String action) throws IOException {
		// The action goes in the query string, not the body, so the receiver can read it with
		// getParameter before it parses the XML.
		HttpURLConnection conn = (HttpURLConnection) new URL(url + "?" + action).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "text/xml; charset=" + ENCODING);
		OutputStream out = conn.getOutputStream();
		// GBK bytes, matching the charset given in Content-Type.
		out.write(xml.getBytes(ENCODING));
		out.close();
		// Any status other than 200 counts as not received, and the reply is not read.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
			return false;
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; (n = in.read(buf)) != -1;)
			reply.write(buf, 0, n);
		in.close();
		// Trimmed, so a trailing newline or space in the reply still matches RECEIVE_MARK.
		return reply.toString(ENCODING).trim().equals(Constants.RECEIVE_MARK);
	}

	/**
	 * Reads the XML body of the request: each child of the root gives name -> trimmed text.
	 * Writes nothing to the response.
	 */
	public static Properties receiveUserData(HttpServletRequest request, HttpServletResponse response)
			throws IOException, DocumentException {
		// The XML parser takes the encoding from the document's declaration, not from the request.
		Element root = new SAXReader().read(request.getInputStream()).getRootElement();
		Properties prop = new Properties();
		for (Iterator it = root.elements().iterator(); it.hasNext();) {
			Element e = (Element) it.next();
			// Only direct children are read; a repeated name keeps the text of the last one.
			prop.setProperty(e.getName(), e.getTextTrim());
		}
		return prop;
	}
}
