/*
 * Static helpers for JSP pages: reading another URL's response body as a string, building the
 * previous, page-number and next cells of a paged list, writing script that alerts and then goes
 * back, closes the window or posts to a new URL, and turning newlines into <BR>. All
 * getResponseContent overloads end in the five-argument form, which defaults to GET, a timeout of
 * 60000, UTF-8 and no cookie header. Both sets of sendRedirect overloads, for JspWriter and for
 * ServletOutputStream, print the HTML built by getRedirectHtml. That method escapes the message
 * and URL with escapeScriptString before placing them in quoted script strings.
 */
package spectra.base.web;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;

import javax.servlet.ServletOutputStream;
import javax.servlet.jsp.JspWriter;

import spectra.base.log.Logger;
import spectra.base.util.http.HttpTimeoutHandler;

public class WebUtil {
	
	private static Logger logger = Logger.getLoggerInstance(WebUtil.class.getName());

	/**
	 * Codes for the redirect argument of sendRedirect; getRedirectHtml treats any redirect value
	 * longer than one character as a URL to post to.
	 */
	public static final String SEND_REDIRECT_NONE 						= "0";
	public static final String SEND_REDIRECT_GO_BACK 					= "1";
	public static final String SEND_REDIRECT_SELF_CLOSE 				= "2";
	public static final String SEND_REDIRECT_SELF_CLOSE_OPENER_RELOAD	= "3";

	public static String getResponseContent(String requestURL, String method){
		return getResponseContent(requestURL, method, 60000);
	}
	
	public static String getResponseContent(String requestURL, String method, int timeout){
		return getResponseContent(requestURL, method, timeout, null, null);
	}
	
	/**
	 * An empty or null encoding becomes UTF-8. That charset decodes the response and is named in
	 * the POST content type.
	 */
	public static String getResponseContent(String requestURL, String method, int timeout, String encoding, String cookies){
		
		URL url							= null;
		HttpURLConnection con			= null;
		InputStream is					= null;
		HttpTimeoutHandler handler		= null;
		BufferedReader reader			= null;
		DataOutputStream output			= null;
		
		String line						= null;
		String paramStr					= null;
		StringBuffer buffer				= new StringBuffer(4096);
		
		try {
			if(encoding == null || encoding.equals("")) {
				encoding = "UTF-8"; 
			}
			
			if (method.equals("POST")){
				int index	= requestURL.indexOf("?");
				if (index >= 0) {
					paramStr	= requestURL.substring(index + 1);
					requestURL  = requestURL.substring(0, index);
				} else {
					paramStr	= "";
				}
			}
			
			handler				= new HttpTimeoutHandler(timeout);
			// The timeout handler is passed as the URL's stream handler, so the connection is
			// opened through it.
			url 				= new URL(null, requestURL, handler);
			URLConnection connection	= url.openConnection();
			// For a connection that is not an HttpURLConnection, only caching and the cookie
			// header are set; the method and any POST body apply only on the HTTP branch.
			if (connection instanceof HttpURLConnection){
				con					= (HttpURLConnection)connection;
				con.setRequestMethod(method);
				con.setUseCaches(false);
				// Cookie 가 있는경우 request에 전달 
				if (cookies!=null){
					con.setRequestProperty("cookie", cookies);
				}
				if (method.equals("POST")){
					con.setDoInput(true);
					con.setDoOutput(true);
					con.setRequestProperty("Content-type", "application/x-www-form-urlencoded; charset=" + encoding);
					con.connect();
					
					output = new DataOutputStream(con.getOutputStream());
					// writeBytes keeps only the low eight bits of each char, so paramStr has to be
					// ASCII, such as already URL-encoded text.
					output.writeBytes(paramStr);
					output.flush();
					output.close();
				}				
				
				is	= con.getInputStream();
			} else {
				connection.setUseCaches(false);
				if (cookies!=null){
					connection.setRequestProperty("cookie", cookies);
				}
				is	= connection.getInputStream();
			} 
			
			reader = new BufferedReader(new InputStreamReader(is, encoding));

            // readLine strips line terminators, so the lines of the body are joined with no
            // separator.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
		} catch (InterruptedIOException e){
            logger.error("WebUtil.getResponseContent - Timeout ... : " + requestURL, e);
		} catch (MalformedURLException e){
            logger.error("WebUtil.getResponseContent - Invaild Request URL ... : " + requestURL, e);
		} catch (ProtocolException e){
            logger.error("WebUtil.getResponseContent - Invaild Request Protocol ... : " + requestURL, e);
		} catch (Exception e){
            logger.error("WebUtil.getResponseContent - I/O Error ... : " + requestURL, e);
		} finally {
			try { if (is!=null){ is.close(); }} catch (Exception e){}
			try { if (reader!=null){ reader.close(); }} catch (Exception e){}
			try { if (output!=null){ output.close(); }} catch (Exception e){}
		}
		
		return buffer.toString();
	}

	public static String getResponseContent(String requestURL){
		return getResponseContent(requestURL, "GET");
	}

	/**
	 * Pages are grouped in blocks of ten, and pageno counts blocks, not pages; startrow is the
	 * 1-based first row of the page on show.
	 */
	public static String navigate(int numrows, int totalRows, int pageno, int startrow, String imgPrev, String imgNext){
		
		StringBuffer buf	= new StringBuffer();
		int i				= 0;
		int startPage		= 0, endPage		= 0;
		int nPrePageNo		= 0, nPrePageRow	= 0;
		int nNxtPageNo		= 0, nNxtPageRow	= 0;
		int totalPage		= 0, maxpage		= 0;
		
		// With numrows 10 and totalRows 250 this gives 25 pages, and the line below it gives
		// maxpage 3 blocks.
		totalPage = (int)Math.ceil(totalRows / (numrows + 0.0));

		pageno  = (pageno>0) ? pageno : 1;
		
		maxpage = (int)Math.ceil(totalPage / 10.0);

		// The next arrow targets the first row of the following block, so pageno 1 gives block 2
		// at row 1*10*10+1 = 101; on the last block it points at that block's own first row.
		if (((pageno + 1) <= maxpage)){
			nNxtPageNo	= pageno + 1;
			nNxtPageRow = (pageno * numrows * 10) + 1;
		} else {
			nNxtPageNo	= maxpage;
			nNxtPageRow	= ((nNxtPageNo -1) * numrows * 10) + 1;
		}

		if (pageno > 1){
			nPrePageNo	= pageno - 1;
			nPrePageRow	= ((nPrePageNo -1) * numrows * 10) + 1;
		} else {
			nPrePageNo	= 1;
			nPrePageRow	= 1;
		}
		
		buf.append("<td width=\"70\">");
		// The previous arrow has no link on the first block, or when startrow is before numrows. A
		// null, empty or "◀" imgPrev draws the glyph; any other value is used as an image source.
		if (startrow < numrows || pageno < 2) {
			if ("◀".equals(imgPrev)|| "".equals(imgPrev) || imgPrev == null) {
				buf.append("◀");	
			} else {
				buf.append("<img src=\""+imgPrev+"\" width=\"56\" height=\"19\">");
			}
		} else {
			if ("◀".equals(imgPrev) || "".equals(imgPrev) || imgPrev == null) {
				buf.append("<a href=\"javascript:navigator('"+nPrePageRow+"', '"+nPrePageNo+"');\">◀</a>");
			} else {
				buf.append("<a href=\"javascript:navigator('"+nPrePageRow+"', '"+nPrePageNo+"');\"><img src=\""+imgPrev+"\" width=\"56\" height=\"19\"></a>");
			} 
		}
		buf.append("</td>");
		
		// Block pageno covers page indexes from (pageno-1)*10, capped at totalPage; in the
		// example, pageno 3 gives indexes 20 to 24, shown as 21 to 25.
		startPage	= (pageno - 1) * 10;
		endPage		= ((startPage + 10) < totalPage) ? (startPage + 10):totalPage;

		buf.append("<td align=\"center\">&nbsp;[");
		for (i = startPage; i < endPage; i++){
			// The page starting at startrow is the current one and is printed without a link.
			// Every other page link passes that page's first row and the current block to
			// navigator.
			if (startrow == (i * numrows) + 1){
				buf.append("" + (i + 1) + "&nbsp;");
			} else {
				buf.append("<a href=\"javascript:navigator('" + ((i * numrows) + 1) + "', '" + pageno + "');\">" + (i + 1) + "</a>&nbsp;");
			}
			if (i < (endPage - 1)){
				buf.append("|");
			}
		}
		buf.append("]&nbsp;</td>");
		
		buf.append("<td width=\"70\" align=\"right\">");
		// The next arrow has no link when the current page reaches past totalRows or this is the
		// last block.
		if (startrow + numrows > totalRows || pageno == maxpage) {
			if ("▶".equals(imgNext) || "".equals(imgNext) || imgNext == null) {
				buf.append("▶");
			} else {
				buf.append("<img src=\""+imgNext+"\" width=\"56\" height=\"19\">");	
			}
		} else {
			if ("▶".equals(imgNext) || "".equals(imgNext) || imgNext == null) {
				buf.append("<a href=\"javascript:navigator('"+nNxtPageRow+"', '"+nNxtPageNo+"');\">▶</a>&nbsp;");
			} else {
				buf.append("<a href=\"javascript:navigator('"+nNxtPageRow+"', '"+nNxtPageNo+"');\"><img src=\""+imgNext+"\" width=\"56\" height=\"19\"></a>&nbsp;");	
			}
		}
		buf.append("</td>");
		return buf.toString();
	}

	public static void sendRedirect(JspWriter out, String msg, String redirect){
		sendRedirect(out, msg, redirect, null, null);
	}
	
	public static void sendRedirect(JspWriter out, String msg, String redirect, String targetWin){
		sendRedirect(out, msg, redirect, targetWin, null);
	}
	
	protected static String getRedirectHtml(String msg, String redirect, String targetWin, String forms) {
		StringBuffer buffer	= new StringBuffer();

		if (redirect!=null){ redirect = redirect.trim(); }
		// forms defaults to "frm" and names both the posted form and the goto<forms>URL function.
		if (forms!=null){ forms = forms.trim(); } else { forms = "frm"; }
		
		buffer.append(" <script language=\"javascript\">\n")
				.append("   var doc = document.all ? document.all : document;\n");
		
		if (msg!=null && msg.length()>0){
			buffer.append("   alert('" + escapeScriptString(msg) + "');\n");
		}
		// "1" goes back in history, any value longer than one character is a URL, "2" closes the
		// window, and "3" reloads the opener and then closes. "0" and other single characters add
		// only the alert.
		if (redirect!=null && redirect.equals(SEND_REDIRECT_GO_BACK)) {
			buffer.append("   history.go(-1);\n");
		} else if (redirect!=null && redirect.length()>1) {
			buffer.append("   function goto")
					.append(forms)
					.append("URL()\n")
					.append("   {\n")
					.append("       doc.").append(forms).append(".action='" + escapeScriptString(redirect) + "';\n")
					.append("       doc.").append(forms).append(".submit();\n")
					.append("   }\n");
		} else if (redirect!=null && redirect.equals(SEND_REDIRECT_SELF_CLOSE)) {
			buffer.append("   self.close();\n");
		} else if (redirect!=null && redirect.equals(SEND_REDIRECT_SELF_CLOSE_OPENER_RELOAD)) {
			buffer.append("   opener.location.reload();\n");
			buffer.append("   self.close();\n");
		}
		buffer.append(" </script>\n ");
		// For a URL, an empty POST form is written, aimed at targetWin when that is longer than
		// one character. A second script then calls the goto function, which sets the form's
		// action and submits it.
		if (redirect!=null && redirect.length()>1) {
			if (targetWin!=null && targetWin.length()>1){
				buffer.append(" <FORM NAME=\"").append(forms).append("\" METHOD=\"POST\" TARGET=\"").append(targetWin).append("\">\n")
						.append(" </FORM>\n");
				if (!redirect.equals(SEND_REDIRECT_NONE)){
					buffer.append("<script language=\"javascript\">\n")
							.append("\tgoto").append(forms).append("URL();\n")
							.append("</script>\n");
				}
			} else {
				buffer.append(" <FORM NAME=\"").append(forms).append("\" METHOD=\"POST\">\n")
						.append(" </FORM>\n");
				if (!redirect.equals(SEND_REDIRECT_NONE)){
					buffer.append("<script language=\"javascript\">\n")
							.append("\tgoto").append(forms).append("URL();\n")
							.append("</script>\n");
				}
			}
		}
		return buffer.toString();
	}
	
	/**
	 * Prepares text to sit inside a single-quoted script string within a script block. Backslashes
	 * are doubled; quotes and angle brackets become hex escapes, so they cannot end the string or
	 * the tag; line breaks, including U+2028 and U+2029, become escapes. value must not be null.
	 */
	private static String escapeScriptString(String value) {
		StringBuffer sb = new StringBuffer(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\x27"); break;
				case '"': sb.append("\\x22"); break;
				case '<': sb.append("\\x3c"); break;
				case '>': sb.append("\\x3e"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\u2028': sb.append("\\u2028"); break;
				case '\u2029': sb.append("\\u2029"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	public static void sendRedirect(JspWriter out, String msg, String redirect, String targetWin, String forms) {
		String html	= getRedirectHtml(msg, redirect, targetWin, forms);
		try {
			// A write failure is logged with the HTML and not rethrown; the ServletOutputStream
			// variant does the same.
			out.println(html);
		} catch (Exception e) {
			logger.error("Failed to SendRedirect : " + html, e);
		}
	}
	
	public static void sendRedirect(ServletOutputStream out, String msg, String redirect){
		sendRedirect(out, msg, redirect, null, null);
	}
	
	public static void sendRedirect(ServletOutputStream out, String msg, String redirect, String targetWin){
		sendRedirect(out, msg, redirect, targetWin, null);
	}
	
	public static void sendRedirect(ServletOutputStream out, String msg, String redirect, String targetWin, String forms) {
		String html	= getRedirectHtml(msg, redirect, targetWin, forms);
		try {
			out.println(html);
		} catch (Exception e) {
			logger.error("Failed to SendRedirect : " + html, e);
		}
	}
	
	/**
	 * Puts "<BR>\n" before each '\n' and keeps the original newline, so "a\nb" becomes
	 * "a<BR>\n\nb"; '\r' is left as it is.
	 */
	public static String convCRToBR (String content) {

		String result = "";
		
		for (int i=0; i<content.length(); i++){
			if (content.charAt(i) == '\n') result = result + "<BR>\n";
			result = result + content.substring(i, i+1);
		}
		return result;
	}
	
	/**
	 * Fetches a sample URL with POST and prints the body, or an empty line if the request fails.
	 */
	public static void main(String[] args) {
		System.out.println(getResponseContent("http://www.vendor.example", "POST"));
	}
}
