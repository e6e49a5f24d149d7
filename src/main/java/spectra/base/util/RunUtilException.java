/*
 * Exception that keeps its own message text, returned by getMessage and used by toString. When
 * built with a cause, the cause's message is appended in parentheses.
 */
package spectra.base.util;

import spectra.base.BaseException;

public class RunUtilException extends BaseException
{
	private static final long serialVersionUID = -6393735166774812162L;
	private String strErrorMsg = "";

	public RunUtilException(String strErrorMsg)
	{
		this.strErrorMsg = strErrorMsg;
	}

	/**
	 * Example: ("Bad value", a cause whose message is "x") gives "Bad value(x)".
	 */
	public RunUtilException(String strErrorMsg, Throwable th)
	{
		this.strErrorMsg = new StringBuffer().append(strErrorMsg)
											 .append("(")
											 .append(th.getMessage())
											 .append(")")
											 .toString();
	}

	@Override
	public String getMessage()
	{
		return strErrorMsg;
	}

	@Override
	public String toString()
	{
		return new StringBuffer().append(getClass().getName())
								 .append(" : ")
								 .append(getMessage())
								 .toString();
	}
}
