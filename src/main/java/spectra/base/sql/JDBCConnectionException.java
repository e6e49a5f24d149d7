/*
 * Connection-layer exception that keeps its own message text and reports it through getMessage and
 * toString.
 */
package spectra.base.sql;

import spectra.base.BaseException;

@SuppressWarnings("all")
public class JDBCConnectionException extends BaseException {

	/**
	 * @label Exception Message
	 */
	private String strErrorMsg = null;

	public JDBCConnectionException() {
		strErrorMsg = "Couldn't establish a valid connection for unknown reason";
	}

	public JDBCConnectionException(String strErrorMsg) {
		this.strErrorMsg = strErrorMsg;
	}

	/**
	 * Construct an exception wrapping another one with a message
	 */
	public JDBCConnectionException(String strErrorMsg, Throwable thw) {
		// The cause's message is appended after a CRLF, so thw must not be null; message "A" with
		// cause "B" gives "A\r\nB", and only this text is kept.
		this.strErrorMsg = strErrorMsg + "\r\n" + thw.getMessage();
	}

	public String getMessage() {
		return strErrorMsg;
	}

	public String toString() {
		StringBuffer stringOut = new StringBuffer();
		stringOut.append(this.getClass().getName()).append(" : ")
				 .append(this.getMessage())
				 ;
		return stringOut.toString();
	}
}
