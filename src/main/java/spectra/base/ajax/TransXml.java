package spectra.base.ajax;

import spectra.base.util.StringEscapeUtil;

/**
 * Builds XML text on the TransObject buffers: put adds a child element to the current record,
 * putln closes the record in before and after tags, and get adds the XML header and root tags;
 * records are not comma-separated.
 */
public class TransXml extends TransObject {

	public TransXml() {

		sbObj = new StringBuffer();
		sbRow = new StringBuffer();

		this.first = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<KbList>\r\n";
		this.last = "\r\n</KbList>";

		this.before = "\t<Kb>";
		this.after = "\t</Kb>\r\n";
	}

	public void setFirstAndLast(String str) {
		setFirst(str);
		setLast(str);
	}

	/**
	 * The setters take a bare tag name, so setFirstAndLast("List") gives a List root element after
	 * the header.
	 */
	public void setFirst(String str) {
		first = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<" + str + ">\r\n";
	}

	public void setLast(String str) {
		last = "\r\n</" + str + ">";
	}

	public void setBeforeAndAfter(String str) {
		setBefore(str);
		setAfter(str);
	}

	public void setBefore(String str) {
		before = "\t<" + str + ">";
	}

	public void setAfter(String str) {
		after = "\t</" + str + ">\r\n";
	}

	public void put(String key, String str) {

		sbRow.append("\r\n");
		sbRow.append("\t\t<" + key + ">");
		sbRow.append(StringEscapeUtil.escapeXml(str));
		sbRow.append("</" + key + ">");
	}

	public void put(Object obj) {
		put(obj, false );
	}

	public void put(Object obj, boolean isRaw) {

		if (obj == null) return;
		// The object's text serves as both element name and content; isRaw has no effect.
		put( obj.toString(), obj.toString());
	}

	public void putln() {

		if (sbRow.length() > 0) sbRow.append("\r\n");

		sbObj.append(before + sbRow.toString() + after);
		sbRow = new StringBuffer();
	}

	public void putln(String str) {

		// Appends the text straight to the body, outside any record and without escaping.
		sbObj.append(str);
	}
	
}
