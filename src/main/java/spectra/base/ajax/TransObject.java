package spectra.base.ajax;

import spectra.base.util.StringEscapeUtil;

/**
 * Builds delimited text row by row: put appends comma-separated values to the current row, putln
 * wraps the row in before and after and adds it to the body, separated by a comma and CRLF, and
 * get wraps the body in first and last.
 */
public class TransObject {

	protected StringBuffer sbObj = null;
	protected StringBuffer sbRow = null;

	protected String first = "";
	protected String last = "";

	protected String before = "";
	protected String after = "";

	public TransObject() {
		sbObj = new StringBuffer();
		sbRow = new StringBuffer();
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public void setLast(String last) {
		this.last = last;
	}

	public void setBefore(String before) {
		this.before = before;
	}

	public void setAfter(String after) {
		this.after = after;
	}

	public void put(Object obj) {
		put(obj, false);
	}

	public void put(Object obj, boolean isRaw) {

		if (sbRow.length() > 0) sbRow.append(",");

		// A null becomes an empty quoted string; other values are quoted and passed through
		// StringEscapeUtil.escapeJavaScript unless isRaw, so put("a"), put(5, true), putln() gives
		// "a",5.
		if (obj == null) {
			sbRow.append("\"\"");

		} else {
			if (isRaw) {
				sbRow.append( obj.toString() );
			} else {
				sbRow.append( "\"" + StringEscapeUtil.escapeJavaScript(obj.toString()) + "\"");
			}
		}
	}

	public void put(String key, Object obj, boolean isRaw) {

		if (sbRow.length() > 0) sbRow.append(",");

		if (obj == null) {
			// The key is written bare, so put("a", 1, true) gives a:1.
			sbRow.append( key + ":");
			sbRow.append("\"\"");
		} else {
			sbRow.append( key + ":");
			if (isRaw) {
				sbRow.append( obj.toString() );
			} else {
				sbRow.append( "\"" + StringEscapeUtil.escapeJavaScript(obj.toString()) + "\"");
			}
		}
	}

	public void putln() {

		if (sbObj.length() > 0) sbObj.append(",\r\n");

		// A putln with no values since the last one still adds before plus after to the body.
		sbObj.append(before + sbRow.toString() + after);
		sbRow = new StringBuffer();
	}

	public void reset() {
		sbObj = new StringBuffer();
		// Only the buffers are cleared; first, last, before and after stay set.
		sbRow = new StringBuffer();
	}

	public String get() {

		return first + sbObj.toString() + last;
	}

	public String getArray() {

		return "[" + sbObj.toString() + "]";
	}
}
