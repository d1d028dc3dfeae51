/*
 * Keeps a logged-in user's ID in a browser cookie for single sign-on. On write, the ID is
 * encrypted with key bytes read from a classpath resource, Base64-encoded and stored as the cookie
 * value; on read, the value is decoded and decrypted the same way in reverse. The key is loaded in
 * the constructor and again whenever the key file name changes, so it is in place before any save
 * or read. Cookie name, domain and path are shared by writing and deleting, so a removal replaces
 * the same cookie that was set.
 */
package com.telsatix.co.web;

import com.telsatix.co.util.Base64;
import com.telsatix.co.util.CryptUtil;
import com.telsatix.co.util.StringUtil;
import com.telsatix.co.util.SystemParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 用于单点登录的COOKIE处理工具类
 *
 */
public class SSOHandler {
	
	public static final String DEFAULTCOOKIENAME = "ssocookie"; 
	
	public static final String DEFAULTCOOKIEDOMAIN = null; 
	
	public static final String DEFAULTKEYFILENAME = "keyfile";
	
	/**
	 * A negative age makes this a session cookie that the browser drops when it closes.
	 */
	public static final int DEFAULTCOOKIEAGE = -1; 

	private Log log = LogFactory.getLog(SSOHandler.class);

	private String cookieName;

	/**
	 * Starts from the SSODomain system parameter rather than DEFAULTCOOKIEDOMAIN; when blank,
	 * cookies are written without a domain and bind to the request host.
	 */
	private String cookieDomain = SystemParameter.getInstance().getParameter("SSODomain");

	private String keyFileName;

	private int cookieAge;

	/**
	 * Whole contents of the key resource, used as the key for every encrypt and decrypt call; left
	 * unchanged if reading throws an IOException.
	 */
	private byte[] rawKeyData;

	/**
	 * 缺省COOKIE登录工具类
	 */
	public SSOHandler(){
		this.cookieName = DEFAULTCOOKIENAME;
		this.keyFileName = DEFAULTKEYFILENAME;
		this.cookieAge = DEFAULTCOOKIEAGE;
		this.makeDESKey();
	}

	public String getCookieDomain() {
		return cookieDomain;
	}

	public void setCookieDomain(String cookieDomain) {
		this.cookieDomain = cookieDomain;
	}

	public String getCookieName() {
		return cookieName;
	}

	/**
	 * 指定存储用户登录名的COOKIE变量名
	 * 
	 * @param cookieName
	 *            java.lang.String
	 */
	public void setCookieName(String cookieName) {
		this.cookieName = cookieName;
	}

	public String getKeyFileName() {
		return keyFileName;
	}

	/**
	 * 指定DES加密种子文件名
	 * 
	 * @param keyFileName
	 *            java.lang.String
	 */
	public void setKeyFileName(String keyFileName) {
		this.keyFileName = keyFileName;
		// Reloads the key at once, so later reads and writes use the new file.
		this.makeDESKey();
	}

	public int getCookieAge() {
		return cookieAge;
	}

	/**
	 * 指定COOKIE有效期,如-1为会话期有效
	 * 
	 * @param cookieAge
	 *            int
	 */
	public void setCookieAge(int cookieAge) {
		this.cookieAge = cookieAge;
	}

	/**
	 * 保存用户ID到cookie
	 * 
	 * @param request
	 *            javax.servlet.http.HttpServletRequest
	 * @param response
	 *            javax.servlet.http.HttpServletResponse
	 */
	public void saveUserIdToCookie(HttpServletRequest request,HttpServletResponse response, String userid) {
		String data = this.getCookieValue(request);
		// Rewrites only when there is no cookie or it decodes to another user. For example, a
		// cookie holding alice is kept on saving alice but replaced on saving bob.
		if (data == null || !userid.equals(getUserIdFromCookie(request))) {
			byte[] encryptedData = CryptUtil.desEncryptData(userid.getBytes(),rawKeyData);
			// Base64 turns the encrypted bytes into text that can be stored as a cookie value.
			String encodedUserId = new String(new Base64().encode(encryptedData));
			this.setCookieValue(response, encodedUserId);
			this.log.info("Save current user " + userid + " to cookie.");
		}
	}

	/**
	 * 由COOKIE中获取已登录用户ID
	 * 
	 * @param request
	 *            javax.servlet.http.HttpServletRequest
	 * @return java.lang.String
	 */
	public String getUserIdFromCookie(HttpServletRequest request) {
		String data = getCookieValue(request);
		if (data == null)
			return null;
		// Reverses the save path: Base64-decode first, then decrypt with the same key bytes.
		byte[] decodedUserId = new Base64().decode(data.getBytes());
		String userid = new String(CryptUtil.desDecryptData(decodedUserId,rawKeyData));
		this.log.info("Receive current user " + userid
				+ " from cookie.");
		return userid;
	}

	/**
	 * 由COOKIE中删除已登录用户ID
	 * 
	 * @param request
	 *            javax.servlet.http.HttpServletRequest
	 * @param response
	 *            javax.servlet.http.HttpServletResponse
	 */
	public void removeUserIdFromCookie(HttpServletRequest request,HttpServletResponse response) {
		String data = getCookieValue(request);
		if (data == null)
			return;
		// Only sends a deleting cookie when a non-empty one was actually present.
		deleteCookie(response);
	}

	/**
	 * 由COOKIE读取登录用户ID
	 * 
	 * @param request
	 *            javax.servlet.http.HttpServletRequest
	 * @return java.lang.String
	 */
	private String getCookieValue(HttpServletRequest request) {
		Cookie[] cookies = request.getCookies();
		String value = null;
		if (cookies != null) {
			for (int i = 0; i < cookies.length; i++) {
				// The first cookie with a matching name wins; later duplicates are ignored.
				if (cookies[i].getName().equals(cookieName)) {
					value = cookies[i].getValue();
					break;
				}
			}
		}
		// An empty value counts as absent, which is exactly what deleteCookie writes.
		if ("".equals(value))
			value = null;
		return value;
	}

	/**
	 * 设置指定COOKIE登录用户ID
	 * 
	 * @param response
	 *            javax.servlet.http.HttpServletResponse
	 * @param value
	 *            java.lang.String
	 */
	private void setCookieValue(HttpServletResponse response, String value) {
		Cookie cookie = new Cookie(this.cookieName, value);
		// Root path makes the cookie visible to every path and matches the path used when
		// deleting.
		cookie.setPath("/");
		if (!StringUtil.isBlank(cookieDomain))
			cookie.setDomain(cookieDomain);
		cookie.setMaxAge(cookieAge);
		response.addCookie(cookie);
	}

	/**
	 * 清除指定COOKIE登录用户ID
	 * 
	 * @param response
	 */
	private void deleteCookie(HttpServletResponse response) {
		Cookie cookie = new Cookie(this.cookieName, "");
		cookie.setPath("/");
		if (!StringUtil.isBlank(cookieDomain))
			cookie.setDomain(cookieDomain);
		// Max age 0 asks the browser to discard the cookie at once.
		cookie.setMaxAge(0);
		response.addCookie(cookie);
	}

	/**
	 * 读取密钥文件生成DES加密种子密钥
	 */
	private void makeDESKey() {
		try {
			// The leading slash resolves the name from the classpath root, not from this class's
			// package.
			InputStream is = this.getClass().getResourceAsStream("/" + keyFileName);
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n = 0;
			// Copies 1024-byte chunks until read returns -1, so the whole file becomes the key.
			while (-1 != (n = is.read(buffer))) {
				os.write(buffer, 0, n);
			}
            rawKeyData = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
