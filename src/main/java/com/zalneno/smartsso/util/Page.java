/*
 * Holds the paging state for one list view (current page, total pages, total rows, rows per page,
 * and the rows shown on this page) and renders it as an HTML pager form. A caller sets the row
 * count and page size, then calls setMaxPage() to derive the page count, then sets the current
 * page. The two rendering methods both read maxPage as stored and never compute it themselves. The
 * generated HTML defines two script functions, a form named by formName that posts to target, four
 * navigation buttons and a page selector. Every control sends the requested page number in a field
 * named pageSize. getPageStrForOrg also adds a hidden orgId field.
 */
package com.zalneno.smartsso.util;

import java.util.List;

/**
 * curPage, maxRowCount and rowsPerPage are each set on their own, while maxPage changes only when
 * setMaxPage runs. If the row count or page size changes afterwards, maxPage keeps its old value
 * until setMaxPage is called again.
 */
public class Page {


	/**
	 * 当前显示的列表
	 */
	private List list;
	/**
	 * 当前页
	 */
    private int curPage = 1;

	/**
	 * 总页数
	 */
	private int maxPage = 1;

	/**
	 * 总数(最大数据的数量)
	 */
	private int maxRowCount = 0;

	/**
	 * 每页显示的记录数，默认为15
	 */
	private int rowsPerPage = ROWS_PER_PAGE;

	/**
	 * 页面form表单名称
	 */
	private String formName = "pageForm";

	/**
	 * 页面提交后的目标
	 */
	private String target = "";

	/**
	 * class id
	 */
	private int classid;

	/**
	 * 默认每页记录数为15
	 */
	private static int ROWS_PER_PAGE = 15;
	/**
	 * Resets the state to page 1 of 1, with zero rows and the default page size. These are the
	 * same values the field initializers already give.
	 */
	public Page() {
		curPage = 1;
		maxPage = 1;
		maxRowCount = 0;
		rowsPerPage= ROWS_PER_PAGE;
	}

	/**
	 * 设置当前页的记录列表。
	 *
	 * @param list 要显示的记录列表
	 */
	public void setList(List list)
	{
		this.list = list;
	}
	/**
	 * @return 本页的数据列表
	 */
	public List getList() {
		return list;
	}

	public void setMaxRowCount(int maxRowCount) {
		this.maxRowCount = maxRowCount;
	}
	public int getMaxRowCount() {
		return maxRowCount;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}
	public int getCurPage() {
		return curPage;
	}

	/**
	 * A page size of zero or less falls back to the default of 15, so setMaxPage never divides by
	 * zero or by a negative number. For example, setRowsPerPage(-5) leaves rowsPerPage at 15.
	 */
	public void setRowsPerPage(int rows) {
		if (rows>0) {
			this.rowsPerPage = rows;
		} else {
			this.rowsPerPage = ROWS_PER_PAGE;
		}
	}
	public void setFormName(String formName) {
		this.formName = formName;
	}
	public void setTarget(String target){
		this.target = target;
	}
	/**
	 * classid is not read anywhere else in this class. It is only written into the form action as
	 * a query parameter.
	 */
	public void setClassId(int classid) {
		this.classid = classid;
	}
	public int getRowsPerPage() {
		return rowsPerPage;
	}

		/**
	 * 调用此函数,才可以计算出最大页数
	 */
	public void setMaxPage() {
		if (this.maxRowCount % this.rowsPerPage == 0) {
			this.maxPage = this.maxRowCount / this.rowsPerPage;
		} else {
			this.maxPage = this.maxRowCount / this.rowsPerPage + 1;
		}
	}

	public int getMaxPage() {
		return maxPage;
	}
	public String getFormName() {
		return formName;
	}
	public String getTarget() {
		return target;
	}

	/**
	 * Returns the class-wide default page size, not the size set on this instance.
	 */
	public int getDefaultRowsPerPage() {
		return ROWS_PER_PAGE;
	}
		/**
		 * Builds the pager HTML in a fixed order: script, form start, total row count, four
		 * navigation buttons chosen by position, page selector, "current/total" display, and form
		 * end. The form name used in the script and in the form tag comes from the same formName
		 * field, so the two always agree.
		 */
		private String getPageStr(String aUrl) {

		String strFirstPage = "首 页";
		String strLastPage = "末 页";
		String strNextPage = "下一页";
		String strPrevPage = "上一页";
		String strCurrentPage = "页次";
		String strGoto = "转至：";

		StringBuffer strPages  = new StringBuffer();
		// Jumping submits the form as it is, which posts the page picked in the select. gotoPage
		// first writes its argument into the pageSize select and then submits. So both paths send
		// the wanted page number under the name pageSize.
		strPages.append("<script language='JavaScript'>\r\n");
		strPages.append("<!--\r\n");
		strPages.append("function Jumping(){ \r\n\t");
		strPages.append("document." + this.formName +".submit();\r\n\t");
		strPages.append("return ;\r\n");
		strPages.append("}\r\n");
		strPages.append("function gotoPage(pagenum){ \r\n\t");
		strPages.append("document." + this.formName +".pageSize.value = pagenum;\r\n\t");
		strPages.append("document." + this.formName +".submit();\r\n\t");
		strPages.append("return ;\r\n");
		strPages.append("}\r\n");
		strPages.append("-->\r\n");
		strPages.append("\r\n</script>\r\n");

		strPages.append("<table border=0 align=>\r\n");
		// The action is aUrl with "?classid=" and the classid value appended. Neither aUrl nor
		// formName is escaped before it goes into the markup.
		strPages.append("<form name="+ this.formName + " action="+ aUrl +"?classid="+
				this.classid + " method=post>\r\n");
		strPages.append("<tr>\r\n\t<td>\r\n\t\t");

		strPages.append("<font style='font-size:9pt'><b>共<font color=#930909>" + getMaxRowCount() +
				"</font> 条记录</b>&nbsp;\r\n\t");
		// One page, or no rows, disables all four buttons. With 0 rows setMaxPage gives maxPage 0,
		// so the row-count test is what catches that case.
		if (getMaxPage() == 1 || getMaxRowCount() == 0) {
			strPages.append("\t<font color=#930909><button class='smartButton' disabled>" + strFirstPage + "</button></font>\r\n\t");
			strPages.append("\t<font color=#930909><button class='smartButton' disabled>" + strPrevPage + "</button></font>\r\n\t");
			strPages.append("\t<font color=#930909><button class='smartButton' disabled>" + strNextPage+ "</button></font>\r\n\t");
			strPages.append("\t<font color=#930909><button class='smartButton' disabled>" + strLastPage + "</button></font>\r\n\t");
		} else {
			// On the first of several pages, "first" and "previous" are disabled. "Next" and
			// "last" are active: with curPage 1 and maxPage 3 they call gotoPage(2) and
			// gotoPage(3).
			if (getMaxPage() > 1 && getCurPage() == 1) {
				strPages.append("\t<font color=#930909><button class='smartButton' disabled>" + strFirstPage + "</button></font>\r\n\t");
				strPages.append("\t<font color=#930909><button class='smartButton' disabled>" + strPrevPage + "</button></font>\r\n\t");
				strPages.append("\t<font color=black><button class='smartButton' onClick='gotoPage(" +
						(getCurPage()+1) + ")'>" + strNextPage + "</button></font>\r\n\t");
				strPages.append("\t<font color=black><button class='smartButton' onClick='gotoPage(" +
						(getMaxPage()) + ")'>" + strLastPage + "</button></font>\r\n\t");
			} else if (getMaxPage() > 1 && getCurPage() < getMaxPage()) {
				strPages.append("\t<font color=black><button class='smartButton' onClick='gotoPage(1)'>" + strFirstPage + "</button></font>\r\n\t");
				strPages.append("\t<font color=black><button class='smartButton' onClick='gotoPage(" +
						(getCurPage()-1) + ")'>" + strPrevPage + "</button></font>\r\n\t");
				strPages.append("\t<font color=black><button class='smartButton' onClick='gotoPage(" +
						(getCurPage()+1) + ")'>" + strNextPage + "</button></font>\r\n\t");
				strPages.append("\t<font color=black><button class='smartButton' onClick='gotoPage(" +
						(getMaxPage()) + ")'>" + strLastPage + "</button></font>\r\n\t");
			} else if (getMaxPage() > 1 && getCurPage() == getMaxPage()) {
				strPages.append("\t<font color=black><button class='smartButton' onClick='gotoPage(1)'>" + strFirstPage + "</button></font>\r\n\t");
				strPages.append("\t<font color=black><button class='smartButton' onClick='gotoPage(" +
						(getCurPage()-1) + ")'>" + strPrevPage + "</button></font>\r\n\t");
				strPages.append("\t<font color=#930909><button class='smartButton' disabled>" + strNextPage + "</button></font>\r\n\t");
				strPages.append("\t<font color=#930909><button class='smartButton' disabled>" + strLastPage + "</button></font>\r\n\t");
			}
		}
		strPages.append("\t<font color=black><b>" + strGoto + "</b></font>" + "\r\n\t\t"
			+ "<select name='pageSize' onchange='Jumping()' style='font-size:9pt'>");

		// Emits one option per page from 1 to maxPage and marks the current page as selected. When
		// maxPage is 0 the select has no options.
		for (int i = 1; i <= getMaxPage(); i++) {
			if (i == getCurPage()) {
				strPages.append("\r\n\t\t\t<option selected value=" + i + ">第 " + i
						+ " 页</option>");
			} else {
				strPages.append("\r\n\t\t\t<option value=" + i + ">第 " + i + " 页</option>");
			}
		}
		strPages.append("\r\n\t\t</select>\r\n\t");
		// Shows the position as curPage/maxPage, for example 2/3.
		strPages.append("\t<font color=black><b>" + strCurrentPage + "：</b></font><font color=#930909><b>" + getCurPage() + "</b></font><font color=black><b>" + "/" + "</b></font><font color=#930909><b>" + getMaxPage() + "</b></font><font color=black><b>" + "页 " + "</b></font>");

		strPages.append("\r\n\t</font></td>\r\n</tr>\r\n");
		strPages.append("</form>\r\n</table>");
		return strPages.toString();
	}

		/**
		 * Builds the same markup as getPageStr(String). The one difference is a hidden orgId input
		 * inside the form, so orgId is posted along with every page change made through these
		 * controls.
		 */
		private String getPageStrForOrg(String aUrl,String orgId) {

		String strFirstPage = "首 页";
		String strLastPage = "末 页";
		String strNextPage = "下一页";
		String strPrevPage = "上一页";
		String strCurrentPage = "页次";
		String strGoto = "转至：";

		StringBuffer strPages  = new StringBuffer();
		strPages.append("<script language='JavaScript'>\r\n");
		strPages.append("<!--\r\n");
		strPages.append("function Jumping(){ \r\n\t");
		strPages.append("document." + this.formName +".submit();\r\n\t");
		strPages.append("return ;\r\n");
		strPages.append("}\r\n");
		strPages.append("function gotoPage(pagenum){ \r\n\t");
		strPages.append("document." + this.formName +".pageSize.value = pagenum;\r\n\t");
		strPages.append("document." + this.formName +".submit();\r\n\t");
		strPages.append("return ;\r\n");
		strPages.append("}\r\n");
		strPages.append("-->\r\n");
		strPages.append("\r\n</script>\r\n");

		strPages.append("<table border=0 align=>\r\n");
		strPages.append("<form name="+ this.formName + " action="+ aUrl +"?classid="+
				this.classid + " method=post>\r\n");
			// String.valueOf turns a null orgId into the text "null", so escapeHtml always
			// receives a non-null string here. The value is escaped because it sits inside a
			// double-quoted attribute.
			strPages.append("<input type=\"hidden\" name=\"orgId\" value=\""+escapeHtml(String.valueOf(orgId))+"\">\r\n");

		strPages.append("<tr>\r\n\t<td>\r\n\t\t");

		strPages.append("<font style='font-size:9pt'><b>共<font color=#930909>" + getMaxRowCount() +
				"</font> 条记录</b>&nbsp;\r\n\t");
		if (getMaxPage() == 1 || getMaxRowCount() == 0) {
			strPages.append("\t<font color=#930909><button class='smartButton' disabled>" + strFirstPage + "</button></font>\r\n\t");
			strPages.append("\t<font color=#930909><button class='smartButton' disabled>" + strPrevPage + "</button></font>\r\n\t");
			strPages.append("\t<font color=#930909><button class='smartButton' disabled>" + strNextPage+ "</button></font>\r\n\t");
			strPages.append("\t<font color=#930909><button class='smartButton' disabled>" + strLastPage + "</button></font>\r\n\t");
		} else {
			if (getMaxPage() > 1 && getCurPage() == 1) {
				strPages.append("\t<font color=#930909><button class='smartButton' disabled>" + strFirstPage + "</button></font>\r\n\t");
				strPages.append("\t<font color=#930909><button class='smartButton' disabled>" + strPrevPage + "</button></font>\r\n\t");
				strPages.append("\t<font color=black><button class='smartButton' onClick='gotoPage(" +
						(getCurPage()+1) + ")'>" + strNextPage + "</button></font>\r\n\t");
				strPages.append("\t<font color=black><button class='smartButton' onClick='gotoPage(" +
						(getMaxPage()) + ")'>" + strLastPage + "</button></font>\r\n\t");
			} else if (getMaxPage() > 1 && getCurPage() < getMaxPage()) {
				strPages.append("\t<font color=black><button class='smartButton' onClick='gotoPage(1)'>" + strFirstPage + "</button></font>\r\n\t");
				strPages.append("\t<font color=black><button class='smartButton' onClick='gotoPage(" +
						(getCurPage()-1) + ")'>" + strPrevPage + "</button></font>\r\n\t");
				strPages.append("\t<font color=black><button class='smartButton' onClick='gotoPage(" +
						(getCurPage()+1) + ")'>" + strNextPage + "</button></font>\r\n\t");
				strPages.append("\t<font color=black><button class='smartButton' onClick='gotoPage(" +
						(getMaxPage()) + ")'>" + strLastPage + "</button></font>\r\n\t");
			} else if (getMaxPage() > 1 && getCurPage() == getMaxPage()) {
				strPages.append("\t<font color=black><button class='smartButton' onClick='gotoPage(1)'>" + strFirstPage + "</button></font>\r\n\t");
				strPages.append("\t<font color=black><button class='smartButton' onClick='gotoPage(" +
						(getCurPage()-1) + ")'>" + strPrevPage + "</button></font>\r\n\t");
				strPages.append("\t<font color=#930909><button class='smartButton' disabled>" + strNextPage + "</button></font>\r\n\t");
				strPages.append("\t<font color=#930909><button class='smartButton' disabled>" + strLastPage + "</button></font>\r\n\t");
			}
		}
		strPages.append("\t<font color=black><b>" + strGoto + "</b></font>" + "\r\n\t\t"
			+ "<select name='pageSize' onchange='Jumping()' style='font-size:9pt'>");

		for (int i = 1; i <= getMaxPage(); i++) {
			if (i == getCurPage()) {
				strPages.append("\r\n\t\t\t<option selected value=" + i + ">第 " + i
						+ " 页</option>");
			} else {
				strPages.append("\r\n\t\t\t<option value=" + i + ">第 " + i + " 页</option>");
			}
		}
		strPages.append("\r\n\t\t</select>\r\n\t");
		strPages.append("\t<font color=black><b>" + strCurrentPage + "：</b></font><font color=#930909><b>" + getCurPage() + "</b></font><font color=black><b>" + "/" + "</b></font><font color=#930909><b>" + getMaxPage() + "</b></font><font color=black><b>" + "页 " + "</b></font>");

		strPages.append("\r\n\t</font></td>\r\n</tr>\r\n");
		strPages.append("</form>\r\n</table>");
		return strPages.toString();
	}
	/**
	 * Escapes the five HTML-special characters, so the result can sit inside a double- or
	 * single-quoted attribute. For example, a"<b becomes a&quot;&lt;b. A null argument throws
	 * NullPointerException.
	 */
	private static String escapeHtml(String s) {
		// The buffer starts at the input length and grows as the entity replacements make the text
		// longer.
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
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
	 * @return the page string.
	 */
	public String getPageStr() {
		// Uses target as the form action. target defaults to "", in which case the action starts
		// directly with "?classid=".
		return getPageStr(this.target);
	}

    /**
     * @return the page string.
     */
    public String getPageStrForOrg(String orgId) {
        // Same as getPageStr(), with target as the action URL and orgId carried in the hidden
        // field.
        return getPageStrForOrg(this.target,orgId);
    }


	/**
	 * Reads the fields directly, so the page count shown is whatever the last setMaxPage call
	 * stored. Example: "当前是第 2 页;共有 3 页,共 31 条记录(行);每页 15 条记录(行)".
	 */
	public String toString(){
		StringBuffer strPage = new StringBuffer();
		strPage.append("当前是第 ");
		strPage.append(this.curPage);
		strPage.append(" 页;");
		strPage.append("共有 ");
		strPage.append(this.maxPage);
		strPage.append(" 页,");
		strPage.append("共 ");
		strPage.append(this.maxRowCount);
		strPage.append(" 条记录(行);");
		strPage.append("每页 ");
		strPage.append(this.rowsPerPage);
		strPage.append(" 条记录(行)");
		return strPage.toString();
	}

}
