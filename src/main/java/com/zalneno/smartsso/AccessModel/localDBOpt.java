/*
 * Pushes user and organization records to an integrated application. Each sync method builds an
 * XML document from the given content object, posts it with the caller's action string to the
 * application's homepage joined with "SSOProxyServlet", and writes an admin log row with the
 * success or failure text. Building and sending share one try block, so an exception in either is
 * logged the same way as a send that returned false. User documents pass each field through
 * SecurityUtil.makCaesarSecurity and then escapeXml, while organization documents escape only the
 * name.
 */
package com.zalneno.smartsso.AccessModel;

import com.zalneno.smartsso.Security.SecurityUtil;
import com.zalneno.smartsso.util.NetUtil;
import com.telsatix.co.content.AppContent;
import com.telsatix.co.content.OrgContent;
import com.telsatix.co.content.UserContent;
import com.telsatix.co.manage.AdminLogManager;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class localDBOpt
{

    public static final Log log = LogFactory.getLog(localDBOpt.class);
    
    //同步集成应用用户数据时的操作:新建
    public static void syncAddAppUser(HttpServletRequest request, UserContent user, AppContent app, String strAction)
            throws IOException
    {

        try
        {
            String strUserXml = buildUserXML(user);
            // The homepage is joined to "SSOProxyServlet" with no separator, so a homepage of
            // "app/" targets "app/SSOProxyServlet". The action string is passed through unchanged,
            // and the returned flag alone decides the logged result.
            boolean isSuc = NetUtil.sendUserData(strUserXml, app.getHOMEPAGE() + "SSOProxyServlet", strAction);
            if (isSuc)
                AdminLogManager.getManager().insertSMCLog("新增", "用户", user.getUSERID(), "成功");
            else
                AdminLogManager.getManager().insertSMCLog("新增", "用户", user.getUSERID(), "失败");

        }
        catch (Exception e)
        {

            // Any exception from building or sending ends here and is recorded as a failed add for
            // this user id instead of being rethrown.
            AdminLogManager.getManager().insertSMCLog("新增", "用户", user.getUSERID(), "失败");
        }
    }
    //同步集成应用机构数据时的操作:新建
    public static void syncAddAppOrg(HttpServletRequest request, OrgContent org, AppContent app, String strAction)
            throws IOException
    {
        try
        {
            String orgxml = buildOrgXML(org);
            boolean isSuc = NetUtil.sendUserData(orgxml, app.getHOMEPAGE() + "SSOProxyServlet", strAction);

            // Organization rows are logged under the organization name, whereas user rows use the
            // user id.
            if (isSuc)
                AdminLogManager.getManager().insertSMCLog("新增", "机构", org.getORGNAME(), "成功");
            else
                AdminLogManager.getManager().insertSMCLog("新增", "机构", org.getORGNAME(), "失败");
        }
        catch (Exception e)
        {

            AdminLogManager.getManager().insertSMCLog("新增", "机构", org.getORGNAME(), "失败");
        }
    }
    //同步集成应用用户数据时的操作:修改
    public static void syncEditAppUser(HttpServletRequest request, UserContent user, AppContent app, String strAction)
            throws IOException
    {

        try
        {
            String strUserXml = buildUserXML(user);
            // Edit sends the same XML as add, so in the request only the action string tells an
            // edit from an add.
            boolean isSuc = NetUtil.sendUserData(strUserXml, app.getHOMEPAGE() + "SSOProxyServlet", strAction);

            if (isSuc)
                AdminLogManager.getManager().insertSMCLog("修改", "同步修改集成应用的用户信息", user.getUSERID(), "成功");
            else
                AdminLogManager.getManager().insertSMCLog("修改", "同步修改集成应用的用户信息", user.getUSERID(), "失败");
        }
        catch (Exception e)
        {

            AdminLogManager.getManager().insertSMCLog("修改", "同步修改集成应用的用户信息", user.getUSERID(), "失败");
        }
    }
    //同步集成应用用户数据时的操作:删除
    public static void syncDelAppUser(HttpServletRequest request, UserContent user, AppContent app, String strAction)
            throws IOException
    {

        try
        {
            String strUserXml = buildUserXML(user);
            // Deletion still sends the full user document, not only an identifier.
            boolean isSuc = NetUtil.sendUserData(strUserXml, app.getHOMEPAGE() + "SSOProxyServlet", strAction);

            if (isSuc)
                AdminLogManager.getManager().insertSMCLog("删除", "同步删除集成应用的用户信息", user.getUSERID(), "成功");
            else
                AdminLogManager.getManager().insertSMCLog("删除", "同步删除集成应用的用户信息", user.getUSERID(), "失败");
        }
        catch (Exception e)
        {
            AdminLogManager.getManager().insertSMCLog("删除", "同步删除集成应用的用户信息", user.getUSERID(), "失败");
        }
    }
    //构建xml
    private static String buildUserXML(UserContent user)
    {
    	// A null login is replaced by an empty string before encoding; the other fields are passed
    	// on as they are.
    	String username = user.getLOGIN();
        StringBuffer strbuf = new StringBuffer();
        
        strbuf.append("<?xml version='1.0' encoding='gb2312'?>\n");
        strbuf.append("<userData>\n");
        // Each value is transformed by makCaesarSecurity first and escaped afterwards, so markup
        // characters in the transformed text are escaped too.
        strbuf.append("<username>" + escapeXml(SecurityUtil.makCaesarSecurity(username!=null?username:"")) + "</username>\n"); // 用户名
        strbuf.append("<email>" + escapeXml(SecurityUtil.makCaesarSecurity(user.getEMAIL()))+ "</email>\n"); // 电子邮件
        strbuf.append("<usercname>" + escapeXml(SecurityUtil.makCaesarSecurity(user.getUSERNAME())) + "</usercname>\n"); // 用户中文名
        // Concatenating with "" turns the org id into text whatever its type; unlike the other
        // elements, this one has no trailing newline.
        strbuf.append("<orgid>" + escapeXml(SecurityUtil.makCaesarSecurity(user.getORGID() + "")) + "</orgid>"); // 机构id
        strbuf.append("</userData>");

        return strbuf.toString();

    }
    
    private static String buildOrgXML(OrgContent org)
    {
        StringBuffer strbuf = new StringBuffer();
        strbuf.append("<?xml version='1.0' encoding='gb2312'?>\n");
        strbuf.append("<orgData>\n");
        // The org id and superior org are written as they are without escaping; the superior org
        // goes in the orgSsoId element.
        strbuf.append("<orgNumber>" + org.getORGID() + "</orgNumber>\n");
        strbuf.append("<orgSsoId>" + org.getSUPERIORORG() + "</orgSsoId>\n");
        strbuf.append("<orgName>" + escapeXml(org.getORGNAME()) + "</orgName>\n");
        strbuf.append("</orgData>");

        return strbuf.toString();
    }

    // 转义XML特殊字符
    private static String escapeXml(String value)
    {
        // Null stays null, so a caller concatenating the result gets the text "null".
        if (value == null)
            return null;
        // Ampersands are replaced first so the & added by &lt; and &gt; is not escaped again; for
        // example "a<b&c" becomes "a&lt;b&amp;c". Quotes are left as they are.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

}
