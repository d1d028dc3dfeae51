/*
 * Builds HTML and inline JavaScript fragments as plain strings for server-side pages: alert and
 * redirect scripts, tables, form controls, and action drop-downs. Styling comes from private
 * static fields that the setters change, so every caller in the JVM shares one configuration. A
 * value set once stays in force for all later output until it is set again. Callers join the
 * returned fragments themselves, pairing each head method with its matching end method, such as
 * getTableHead with getTableEnd.
 */
package com.zalneno.smartsso.util;

public class HTMLUtil {
	private static String s = null;
	private static String TabClass = "forumline";
	private static String TDClass = "cat";
	private static String className = "";
	private static String ButtonStyle = "";
	private static String TextStyle = "";
	private static String TableCenterStyle = "center";
	private static String TDAlignStyle = "center";
	private static int tabBorder = 0;
	private static String tabWidth = "95%";
	private static String tabHeight = "";
	private static String TDBgcolor = "";
	private static String TRBgcolor = "";
	private static String SelBoxDisable = "";
	private static String TextReadonly = "";
	private static String TextEnv = "";
	private static String SelSqlArea = "*";
	private static String SelSize = "";
	private static String radioEnv = null;
	private static String checkboxEnv = null;
	private static String selectBoxTitle = "请选择";
	public static HTMLUtil html;

	/**
	 * Builds a new instance by reflection on each call and stores it in the static html field. If
	 * creation fails, the exception is printed and the previous value of html is returned, which
	 * is null before the first success. Calling the instance setters on the result changes the
	 * static fields for all callers.
	 */
	public static HTMLUtil getInstance() {
		try {
			Class<?> clazz = Class.forName("com.zalneno.smartsso.util.HTMLUtil");
			html = (HTMLUtil) clazz.newInstance();
		} catch (Exception e) {
			System.out.println("Create HTMLUtil newInstance fail." + e);
		}
		return html;
	}

	public void setSelSqlArea(String s) {
		SelSqlArea = s;
	}

	public void setTextEnv(String s) {
		TextEnv = s;
	}

	public void setTabClass(String s) {
		TabClass = s;
	}

	public void setTDClass(String s) {
		TDClass = s;
	}

	public void setStyle(String s) {
		className = s;
	}

	public void setTextStyle(String s) {
		TextStyle = s;
	}

	public void setButtonStyle(String s) {
		ButtonStyle = s;
	}

	public void setRadioEnv(String s) {
		radioEnv = s;
	}

	public void setCheckBoxEnv(String s) {
		checkboxEnv = s;
	}

	public void setTDBgcolor(String s) {
		TDBgcolor = s;
	}

	public void setTRBgcolor(String s) {
		TRBgcolor = s;
	}

	public void setTableCenter(String s) {
		TableCenterStyle = s;
	}

	public void setTDStyle(String s) {
		TDAlignStyle = s;
	}

	public void setTableBorder(int s) {
		tabBorder = s;
	}

	public void setTableWidth(String s) {
		tabWidth = s;
	}

	public void setTableHeight(String s) {
		tabHeight = s;
	}

	public void setTextReadonly(String s) {
		TextReadonly = s;
	}

	public void setSelectSize(String s) {
		SelSize = s;
	}

	public static String Alert(String s) {
		String result = "<script>";
		result += "alert('" + s + "');";
		result += "</script>";
		return result;
	}

	/**
	 * The script shows the message and then steps the browser back one history entry; AlertBack2
	 * below steps back two entries with history.go(-2).
	 */
	public static String AlertBack(String s) {
		String result = "<script>";
		result += "alert('" + s + "');";
		result += "history.back();";
		result += "</script>";
		return result;
	}

	public static String AlertBack2(String s) {
		String result = "<script>";
		result += "alert('" + s + "');";
		result += "history.go(-2);";
		result += "</script>";
		return result;
	}

	/**
	 * The url is assigned to location after the alert closes, so the page navigates as soon as the
	 * browser runs the script.
	 */
	public static String AlertForward(String s, String url) {
		String result = "<script>";
		result += "alert('" + s + "');";
		result += "location='" + url + "';";
		result += "</script>";
		return result;
	}

	/**
	 * The script argument is appended verbatim after the alert, so it must be complete JavaScript
	 * statements ending in a semicolon.
	 */
	public static String AlertForwardByDefine(String s, String script) {
		String result = "<script>";
		result += "alert('" + s + "');";
		result += script;
		result += "</script>";
		return result;
	}

	public static String AlertClose(String s) {
		String result = "<script>";
		result += "alert('" + s + "');";
		result += "self.close();";
		result += "</script>";
		return result;
	}

	/**
	 * If the user accepts the confirm dialog, the page goes to url; if the user cancels, it goes
	 * back one history entry.
	 */
	public static String AlertConfirm(String s, String url) {
		String result = "<script>";
		result += "if(confirm('" + s + "')){;";
		result += "location='" + url + "';";
		result += "}else{";
		result += "history.back();";
		result += "}";
		result += "</script>";
		return result;
	}

	/**
	 * The outer table has a fixed width of 770 pixels and a title row showing the icon and Title.
	 * The second row holds a 20-pixel spacer table and then a 98% inner table, where a 2% blank
	 * cell indents the content.
	 */
	public static String getTableTag(String icon, String Title,
			String con) {
		String result = "";
		result = result
				+ "<TABLE class='"
				+ TabClass
				+ "' cellSpacing='1' cellPadding='3' width='770' border='0'>";
		result = result + "<TR><TD class='" + TDClass
				+ "'><SPAN class='title-color'><img src='" + icon
				+ "'> " + Title + "</SPAN></TD></TR>";
		result = result + "<TR>";
		result = result + "<TD valign='top' class='row1'>";
		result = result
				+ "<table width='100%' height='20' border='0' cellpadding='0' cellspacing='0'>";
		result = result + "<tr><td>&nbsp;</td></tr>";
		result = result + "</table>";
		result = result
				+ "<table width='98%' border='0' cellspacing='0' cellpadding='0'>";
		result = result + "<tr><td width='2%'>&nbsp;</td><td width='80%'>"
				+ con + "</td></TR>";
		result = result + "<TR class='row1'><TD>&nbsp;</TD></TR>";
		result = result + "</TABLE>";
		return result;
	}

	/**
	 * The table height, table alignment and row alignment all come from the shared static fields,
	 * so earlier calls to setTableHeight, setTableCenter and setTDStyle affect the result.
	 */
	public static String getEmpTable(String conTent) {
		String tab = "<table border='0' height=" + tabHeight
				+ " cellSpacing='0' cellPadding='0' width='90%' align='"
				+ TableCenterStyle + "'><tr align='" + TDAlignStyle + "'>";
		tab = tab + "<td>" + conTent + "</td></tr></table>";
		return tab;
	}

	public static String getBody() {
		return "<body background='' bgcolor='' class='' onunload='' onload=''>";
	}

	/**
	 * With the default settings this yields border='0' width='95%' height='' align='center'. Close
	 * it with getTableEnd.
	 */
	public static String getTableHead() {
		return "<table border='" + tabBorder
				+ "' cellSpacing='0' cellPadding='0' width='" + tabWidth
				+ "' height='" + tabHeight + "' align='" + TableCenterStyle
				+ "'>";
	}

	public static String getTableEnd() {
		return "</table>";
	}

	public static String getTR(String align, String val) {
		String result = "";
		result = result + "<TR><TD align='" + align + "'>" + val + "</TD></TR>";
		return result;
	}

	/**
	 * Opens a row whose bgcolor comes from setTRBgcolor; close it with getSingTREnd.
	 */
	public static String getSingTR(String align, String valign) {
		return "<tr align='" + align + "' valign='" + valign + "' bgcolor='"
				+ TRBgcolor + "'>";
	}

	public static String getSingTREnd() {
		return "</tr>";
	}

	/**
	 * Besides its arguments, the cell takes its bgcolor from setTDBgcolor and its class from
	 * setTDClass, which defaults to "cat".
	 */
	public static String getTD(String align, String width, String cont) {
		return "<td align='" + align + "' width='" + width + "' bgcolor='"
				+ TDBgcolor + "' class='" + TDClass + "'>" + cont + "</td>";
	}

	/**
	 * Emits a complete row of two cells; only the first cell receives the align and width values.
	 */
	public static String getDoubTD(String align, String width, String td1,
			String td2) {
		String s = "<tr>";
		s = s + "<td align='" + align + "' width='" + width + "'>" + td1
				+ "</td>";
		s = s + "<td>" + td2 + "</td></tr>";
		return s;
	}

	public static String getTRs() {
		String result = "";
		result = new StringBuffer(String.valueOf(String.valueOf(result)))
				.toString();
		return result;
	}

	/**
	 * s is inserted as a CSS width value, for example "300px". Close the block with fieldEnd.
	 */
	public static String fieldHead(String s, String title) {
		return "<fieldset style=\"width:" + s
				+ "\" align=\"center\"> <legend>&nbsp;<font color=\"#1c67ab\">"
				+ title + "&nbsp;</legend>";
	}

	public static String fieldEnd() {
		return "</fieldset>";
	}

	public static String getFormStart(String formName, String formVal) {
		return "<form name='" + formName + "' action='" + formVal
				+ "' method='post'>";
	}

	public static String getFormEnd() {
		return "</form>";
	}

	public static String getIFrameHead(String src, String name, String width,
			String height) {
		return "<iframe name='" + name + "' src='" + src + "' width='" + width
				+ "' height='" + height
				+ "' marginwidth='0' marginheight='0'>";
	}

	public static String getIFrameEnd() {
		return "</iframe>";
	}

	/**
	 * TextReadonly and TextEnv are appended as raw attribute text, so setTextReadonly("readonly")
	 * makes every later text box from this method read-only.
	 */
	public static String getText(String name, String val, String size) {
		String result = "";
		result = result + "<input name='" + name + "' type='text' value='"
				+ val + "' size='" + size + "' class='" + TextStyle + "' "
				+ TextReadonly + " " + TextEnv + ">";
		return result;
	}

	/**
	 * Always adds readonly, whatever setTextReadonly holds, while still appending the shared
	 * TextEnv.
	 */
	public static String getReadOnlyText(String name, String val, String size) {
		String result = "";
		result = result + "<input name='" + name + "' type='text' value='"
				+ val + "' size='" + size + "' class='" + TextStyle
				+ "' readonly " + TextEnv + ">";
		return result;
	}

	public static String areaText(String name, String h, String w,
			String content) {
		return "<textarea name='" + name + "' rows='" + h + "' cols='"
				+ w + "'>" + content + "</textarea>";
	}

	/**
	 * file is placed inside a double-quoted onclick attribute, so any quotes inside that
	 * JavaScript must be single quotes.
	 */
	public static String onClickButton(String val, String file) {
		return "<input type='button' value='" + val + "' onclick=\""
				+ file + "\" class='" + ButtonStyle + "'>";
	}

	public static String submitButton(String val) {
		return "<input type='submit' value='" + val + "' class='"
				+ ButtonStyle + "'>";
	}

	public static String resetButton(String val) {
		return "<input type='reset' value='" + val + "' class='"
				+ ButtonStyle + "'>";
	}

	/**
	 * radioEnv is appended as raw attribute text, for example "checked", and applies to every
	 * radio button made after it is set; checkBox does the same with checkboxEnv.
	 */
	public static String radioButton(String name, String value) {
		return "<input type='radio' name='" + name
				+ "' style='font-size:9pt' value='" + value + "' " + radioEnv
				+ ">";
	}

	public static String checkBox(String name, String value) {
		return "<input type='checkbox' name='" + name
				+ "' style='font-size:9pt' value='" + value + "' "
				+ checkboxEnv + ">";
	}

	public static String hiddenButton(String name, String val) {
		return "<input type='hidden' name='" + name + "' value='"
				+ val + "'>";
	}

	public static String closeButton() {
		return "<input type='button' value=' 关 闭 ' onclick='self.close()' class='"
				+ ButtonStyle + "'>";
	}

	/**
	 * Unlike most setters, this one is static and can be called without getInstance. Its text, for
	 * example "disabled", is added to the select tag built by getSexSelBox.
	 */
	public static void setSelBoxDisable(String s) {
		SelBoxDisable = s;
	}

	public static void setSelectBoxTitle(String title) {
		selectBoxTitle = title;
	}

	/**
	 * The drop-down opens the selected option's value in the current window. With id 7 and file
	 * "user.jsp", the second option's value is "user.jsp?action=edit&id=7" and the third option's
	 * value is "user.jsp?action=del&id=7". The first option has an empty value.
	 */
	public static String getonChange(int id, String file) throws Exception {
		String changes = "";
		changes = changes
				+ "<select onchange='javascript:window.open(this.options[this.selectedIndex].value,\"_self\")'>";
		changes = changes + "<option value=''>请选择</option>";
		changes = changes + "<option value='" + file + "?action=edit&id=" + id
				+ "'>修改</option>";
		changes = changes + "<option value='" + file + "?action=del&id=" + id
				+ "'>删除</option>";
		changes = changes + "</select>";
		return changes;
	}

	/**
	 * Same as getonChange, with an added action=detail option placed before the edit and delete
	 * options.
	 */
	public static String getViewonChange(int id, String file) throws Exception {
		String changes = "";
		changes = changes
				+ "<select onchange='javascript:window.open(this.options[this.selectedIndex].value,\"_self\")'>";
		changes = changes + "<option value=''>请选择</option>";
		changes = changes + "<option value='" + file + "?action=detail&id="
				+ id + "'>详细</option>";
		changes = changes + "<option value='" + file + "?action=edit&id=" + id
				+ "'>修改</option>";
		changes = changes + "<option value='" + file + "?action=del&id=" + id
				+ "'>删除</option>";
		changes = changes + "</select>";
		return changes;
	}

	/**
	 * The select name is inserted without quotes, so it must not contain spaces. The options
	 * submit '' for the first entry, then '1' and '0'.
	 */
	public static String getSexSelBox(String selname) throws Exception {
		String changes = "";
		changes = changes + "<select name=" + selname
				+ " style='font-size:8pt' " + SelBoxDisable + ">";
		changes = changes + "<option value=''>请选择</option>";
		changes = changes + "<option value='1'>男</option>";
		changes = changes + "<option value='0'>女</option>";
		changes = changes + "</select>";

		return changes;
	}

	/**
	 * Each of the four click scripts is passed to onClickButton, so all four buttons share
	 * ButtonStyle and appear together right-aligned in a 98% table.
	 */
	public static String getOptButtons(String addClick, String viewClick, String editClick,
			String delClick) {
		String result = "<table border='0' cellspacing='0' cellpadding='0' width='98%' align='center'>";
		result = result + "<tr><td align='right'>";
		result = result + onClickButton("添加", addClick);
		result = result + "&nbsp;";
		result = result + onClickButton("查看", viewClick);
		result = result + "&nbsp;";
		result = result + onClickButton("修改", editClick);
		result = result + "&nbsp;";
		result = result + onClickButton("删除", delClick);
		result = result + "</td></tr></table>";
		return result;
	}
}
