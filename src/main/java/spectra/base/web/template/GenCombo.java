/*
 * Collects option text and value pairs and renders them as one HTML select, with optional class,
 * style, size, multiple and disabled attributes and one default chosen by value or by text.
 * Options are inserted in order into two parallel lists. deleteOption only records values, which
 * outputOptions skips when printing, so inserts and deletes can come in any order before
 * printCombo. reset empties the lists and the default so one instance can build another select.
 */
package spectra.base.web.template;

import java.util.ArrayList;

public class GenCombo {
	
	/**
	 * Says whether setDefault's string is matched against option values or option texts.
	 */
	public static final int BY_VALUE 	= 0;
	public static final int BY_TEXT	 	= 1;

	// 콤보 생성 관련
	protected String name;
	protected String margin;
	/**
	 * aVals and aTxts are parallel, so index i in each holds one option; aDel holds values to
	 * skip.
	 */
	protected ArrayList aVals;
	protected ArrayList aTxts;
	protected ArrayList aDel;
	protected String styleClass;
	protected boolean disabled;
	
	/**
	 * -1 matches neither BY_VALUE nor BY_TEXT, so nothing is preselected until setDefault is
	 * called.
	 */
	protected int defaultType;
	protected String strDefault;
	
	protected boolean isMultiple = false;
	protected String style;
	protected int size;
	

	public GenCombo(String nameStr, String marginStr, String selClass) {
		name = nameStr;
		margin = marginStr;
		styleClass = selClass;
		
		//init
		aVals = new ArrayList();
		aTxts = new ArrayList();
		aDel  = new ArrayList();
		disabled = false;
		
		defaultType = -1;
	}
	
	/**
	 * Keeps name, margin, class, style, size and the multiple flag; only options, deletions,
	 * disabled state and default are cleared.
	 */
	public void reset() {
		aVals.clear();
		aTxts.clear();
		aDel.clear();
		disabled = false;
		
		strDefault = "";
		defaultType = -1;
	}
	
	public void setDefault(String value, int type) {
		this.strDefault = value;
		this.defaultType = type;
	}
	
	public void setDisable() {
		this.disabled = true;
	}
	
	public void unsetDisable() {
		this.disabled = false;
	}
	
	public void setStyle(String value) {
		this.style = value;
	}
	
	public void setStyleClass(String value) {
		styleClass = value;
	}
	
	public void setName(String value) {
		this.name = value;
	}
	
	public void setSize(int size){
		this.size = size;
	}
	
	public void insertOption(String txt, String value) {
		aTxts.add(txt);
		aVals.add(value);
	}
	
	public void deleteOption(String value) {
		aDel.add(value);
	}

	public void setMultiple(boolean bool) {
		
		this.isMultiple = bool;
	
	}
	
	public String printCombo() {
		return printCombo(null, null);
	}
	
	public String printCombo(String extra) {
		return printCombo(null, extra);
	}
	
	// 콤보 생성
	public String printCombo(String attr, String extra) {
		StringBuffer genStr = new StringBuffer();
		
		genStr.append(this.margin).append("<select ");
		// attr is written as an alt attribute; extra is appended as given, so it may carry any raw
		// attributes such as a handler.
		if(attr != null && attr.length() > 0) genStr.append("alt='").append(escapeHtml(attr)).append("' ");
		
		genStr.append(" name='").append(escapeHtml(this.name)).append("' ");
		if(styleClass != null && styleClass.length() > 0) genStr.append(" class='").append(escapeHtml(styleClass)).append("' ");
		if(style != null && style.length() > 0) genStr.append(" style='").append(escapeHtml(style)).append("' ");
		// A disabled combo gets its own inline style and the disabled attribute.
		if(this.disabled) genStr.append(" style='border-style:groove' disabled ");
		if(extra != null && extra.length() > 0) genStr.append(extra);
		
		// Zero, the unset default, writes no size attribute.
		if (size > 0){
			genStr.append(" size='"+size+"' ");	
		}
		if (this.isMultiple){

			genStr.append(" multiple");

		}

		genStr.append(">\n");
		
		genStr.append(outputOptions()).append(margin).append("</select>\n");
		
		return genStr.toString();
	}
	
	/**
	 * Builds type="mesg;", e.g. onChange and go() give onChange="go();"; returns null when either
	 * part is null or empty.
	 */
	protected String createJSCode(String type, String mesg) {
		String code = null;
		
		if(type != null && type.length() > 0 && mesg != null && mesg.length() > 0)
			code = new StringBuffer().append(type).append("=").append("\"").append(mesg).append(";\"").toString();
		
		return code;
	}
	
	// output option tags, skipping deleted values
	protected String outputOptions() {
		StringBuffer sb = new StringBuffer();
		int size = aTxts.size();
		int delSize = aDel.size();
		String strVal = null;
		String strTxt = null;
		boolean isDelete = false;
		for(int i=0; i < size; i++) {
			strVal = (String)aVals.get(i);
			strTxt = (String)aTxts.get(i);
			
			isDelete = false;
			// Every option whose value equals any recorded deletion is skipped, so duplicates of
			// that value all go.
			for(int j=0; j < delSize; j++) {
				if(((String)aDel.get(j)).equals(strVal)) {
					isDelete = true;
				}
			}
			if(!isDelete) {	
				sb.append(margin).append("\t").append("<option value='").append(escapeHtml(strVal)).append("' ");
				
				// Every remaining option that matches is marked, so several equal values or texts
				// can all be selected; an unset or empty default marks none.
				if(strDefault != null && strDefault.length() > 0) {
					if(defaultType == BY_VALUE && strDefault.equals(strVal)) sb.append(" SELECTED");
					else if(defaultType == BY_TEXT && strDefault.equals(strTxt)) sb.append(" SELECTED");
				}
				sb.append(">").append(escapeHtml(strTxt)).append("</option>\n");
			}
		}
		
		return sb.toString();
	}
	
	private static String escapeHtml(String s) {
		if(s == null) return s;
		StringBuffer sb = new StringBuffer(s.length());
		for(int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch(c) {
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
}
