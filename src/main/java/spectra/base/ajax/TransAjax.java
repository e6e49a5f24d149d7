/*
 * Holds key/value pairs in a Hashtable and serializes them, per a return type code, into key=value
 * text joined by BasePublic separators, a JSON-like object, or an XML record built with TransXml,
 * optionally URL-encoded with UTF-8. Output order follows Hashtable enumeration, not insertion
 * order. reverseTransform goes the other way: it cuts off the JSON braces or keeps general text
 * whole, and reverse scans it char by char, putting each parsed pair into a new instance. Callers
 * fill the table with put or set, choose the type and encoding, then call transform.
 */
package spectra.base.ajax;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Set;

import spectra.base.BasePublic;
import spectra.base.log.LP;
import spectra.base.log.Logger;
import spectra.base.util.StringUtil;

public class TransAjax {

	private static Logger logger = Logger.getLoggerInstance(TransAjax.class.getName());

	/**
	 * (Data) ==> Hashtable.
	 */
	private Hashtable htTransData = new Hashtable();

	/**
	 * 인코딩 값
	 */
	public static final String AJAX_ENCODING = "UTF-8";

	/* Return Type별 상수 */
	public static final byte RETURN_TYPE_GENERAL = 0; // 일반
	public static final byte RETURN_TYPE_AJAX_JSON = 1; // JSON
	public static final byte RETURN_TYPE_AJAX_JSON_ARRAY = 2; // JSON Array
	public static final byte RETURN_TYPE_AJAX_XML = 3; // AJAX를 위한 XML (JSON Array와 동일하게 처리)
	public static final byte RETURN_TYPE_XML = 4; // 단순 XML
	public static final byte RETURN_TYPE_AJAX_JSON_PLAIN = 5; // JSON Plain Text

	/**
	 * setReturnType casts an int to byte, so for instance 256 becomes 0 and selects the general
	 * format; codes with no case also fall back to toAjax.
	 */
	private byte returnType = RETURN_TYPE_AJAX_JSON;

	/**
	 * URL 인코딩 유무
	 */
	private boolean isURLEncoder = true;

	public TransAjax() {
		this.htTransData = new Hashtable();
	}

	public TransAjax(byte returnType) {
		this.htTransData = new Hashtable();
		this.returnType = returnType;
	}

	/**
	 * The given table is kept by reference, so later puts write into the caller's table; a null
	 * table makes transform return an empty string.
	 */
	public TransAjax(Hashtable hashtable, byte returnType) {
		this.htTransData = hashtable;
		this.returnType = returnType;
	}

	/**
	 * Hashtable throws NullPointerException for a null key or value, so callers must pass neither.
	 */
	public void put(String key, String value) {
		htTransData.put(key, value);
	}

	/**
	 * Stored as decimal text, so 7 becomes "7", quoted in plain JSON output but written bare in
	 * the JSON array mode.
	 */
	public void put(String key, int value) {
		put(key, value + "");
	}

	public void set(Hashtable ht) {
		this.htTransData = ht;
	}

	/**
	 * Merges rather than replaces: existing keys are overwritten and the rest kept, unlike
	 * set(Hashtable). Keys are cast to String, and a null map value makes Hashtable throw.
	 */
	public void set(HashMap map) {

		if (map==null) return;

		Set keys = map.keySet();

		for (String key : (Set<String>)keys) {
			htTransData.put(key, map.get(key));
		}
	}

	public Hashtable get() {
		return htTransData;
	}

	public void setReturnType(int returnType) {
		this.returnType = (byte)returnType;
	}

	public void setIsURLEncoder(boolean isURLEncoder) {
		this.isURLEncoder = isURLEncoder;
	}
	
	/**
	 * The new instance keeps the default URL encoding, so general and formatted JSON output come
	 * back encoded.
	 */
	public static String transform(Hashtable ht, byte returnType) {
		return new TransAjax(ht, returnType).transform();
	}

	/**
	 * Resturn Type에 따라 변환처리
	 * @return ajax의 응답값 변환
	 */
	public String transform() {

		String rtnStr = null;

		try {
			if (htTransData == null) return "";

			// RETURN_TYPE_AJAX_XML takes the JSON array path; only RETURN_TYPE_XML produces XML.
			// The result is null if the chosen writer throws, as toXml can since it catches
			// nothing itself.
			switch (returnType) {
				case RETURN_TYPE_GENERAL :
					rtnStr = toAjax();
					break;

				case RETURN_TYPE_AJAX_JSON :
					rtnStr = toAjaxJson();
					break;

				case RETURN_TYPE_AJAX_XML :
				case RETURN_TYPE_AJAX_JSON_ARRAY :
					rtnStr = toAjaxJson(true);
					break;

				case RETURN_TYPE_XML :
					rtnStr = toXml();
					break;

				case RETURN_TYPE_AJAX_JSON_PLAIN :
					rtnStr = toAjaxJson(true, true);
					break;

				default :
					rtnStr = toAjax();
					break;
			}

		} catch (Exception e) {
			logger.error(LP.EXCEPTION, "Error on Ajax transform !!", e);
		}

		return rtnStr;
	}

	/**
	 * All pairs go into one record: each key is used as given for an element name and each value
	 * is XML-escaped, so {A=1} yields the header, <KbList>, a tab and <Kb>, two tabs and <A>1</A>,
	 * a tab and </Kb>, then </KbList>, on CRLF-separated lines. isURLEncoder is not applied.
	 */
	public String toXml() {
		TransXml xml = new TransXml();
		Enumeration en = htTransData.keys();
		while (en.hasMoreElements()) {
			String key = (String)en.nextElement();
			xml.put(key, String.valueOf(htTransData.get(key)));
		}
		xml.putln();
		return xml.get();
	}

	/**
	 * String builder, return Type : General
	 * @return 일반적인 RS 리턴 값
	 */
	public String toAjax() {

		String rStr = "";
		StringBuffer sbPush = new StringBuffer();

		Enumeration en = null;
		Object obj = null;
		String key = null;
		String val = null;

		String[] valArray = null;

		try {
			int i=0;

			en = htTransData.keys();
			while (en.hasMoreElements()) {
				key = (String)en.nextElement();

				obj = htTransData.get(key);

				// A String[] value becomes its items joined by COLUMN_SEPARATOR, so {A=1, B=[x,y]}
				// gives A=1, ROW_SEPARATOR, B=x, COLUMN_SEPARATOR, y, in table order.
				if (obj instanceof String[]) {
					valArray = (String[])obj;

					val = "";
					for (int j=0; j<valArray.length; j++) {
						if (j>0) {
							val += BasePublic.COLUMN_SEPARATOR;
						}
						val += valArray[j];
					}

				} else {
					val = obj.toString();
				}

				if (i>0) {
					sbPush.append(BasePublic.ROW_SEPARATOR);
				}

				sbPush.append(key).append("=").append(val);

				i ++;
			}

			// URLEncoder.encode turns spaces into '+'; any exception in this block leaves rStr as
			// the empty string.
			if (isURLEncoder) {
				rStr = URLEncoder.encode(sbPush.toString(), AJAX_ENCODING);
			} else {
				rStr = sbPush.toString();
			}

		} catch (Exception e) {
			logger.error(LP.EXCEPTION, e);

		} finally {
			sbPush = new StringBuffer();
			en = null;
			obj = null;
			key = null;
			val = null;
			valArray = null;
		}

		return rStr;
	}

	/**
	 * String builder, return Type : JSON
	 * @return JSON Format
	 */
	public String toAjaxJson() {
		return toAjaxJson(false);
	}

	public String toAjaxJson(boolean isArray) {
		return toAjaxJson(isArray, false);
	}

	/**
	 * String builder, return Type : JSON
	 * @param isArray 필드가 Array 타입인지 여부 (JSON Array / XML Array)
	 * @return JSON Format
	 */
	public String toAjaxJson(boolean isArray, boolean isPlainText) {

		String rStr = "";
		StringBuffer sbPush = new StringBuffer();

		int i = 0;

		Enumeration en = null;
		String key = null;
		Object val = null;

		try {

			sbPush.append("{");

			// Formatted mode adds a newline and tab before each pair and a CRLF before the closing
			// brace; plain mode adds none, so one pair A=1 gives {"A": "1"}, and an empty table
			// gives {}.
			if (!isPlainText) sbPush.append(" \n\t");

			en = htTransData.keys();
			while (en.hasMoreElements()) {
				key = (String)en.nextElement();

				val = htTransData.get(key);

				if (i > 0) {
					sbPush.append(",");

					if (!isPlainText) sbPush.append("\n\t");
				}

				sbPush.append(doubleQuote(key)); // key
				sbPush.append(": ");

				// In array mode the value is written unquoted, so it must already be JSON text
				// such as AjaxUtil produces; otherwise it is wrapped in double quotes without
				// escaping.
				if (isArray) {
					sbPush.append(val.toString());
				} else {
					sbPush.append(doubleQuote(val.toString())); // value
				}

				i ++;
			}

			if (!isPlainText) sbPush.append("\r\n");

			sbPush.append("}");

			if (isURLEncoder) {
				if (!isPlainText) {
					rStr = URLEncoder.encode(sbPush.toString(), AJAX_ENCODING);
					// Encoding turns spaces into '+' and a literal '+' into %2B, so this replace
					// restores plain spaces while other characters stay percent-encoded; plain
					// text is never encoded.
					rStr = rStr.replace('+', ' ');
				} else {
					rStr = sbPush.toString();
				}
			} else {
				rStr = sbPush.toString();
			}

		} catch (Exception e) {
			logger.error(LP.EXCEPTION, e);

		} finally {
			sbPush = new StringBuffer();
			key = null;
			val = null;
			en = null;
		}

		return rStr;
	}

	/**
	 * AJAX, General & JSON Request Tokenizer 후 Hashtable
	 * @param param AJAX/JSON request String
	 * @return String의 결과를 Hashtable로 결과를 전달하는 재표본 Method
	 */
	public static TransAjax reverseTransform(String param, byte returnType) {
		
		// A blank param, or JSON text lacking either brace, leaves the new instance empty.
		TransAjax ajax = new TransAjax(returnType);

		try {
			if (StringUtil.isNotBlank(param)) {
				int beginIndex = 0;
				int endIndex = 0;

				switch (returnType) {

					case RETURN_TYPE_GENERAL:
						ajax.reverse(param, BasePublic.ROW_SEPARATOR, "=");
						break;

					case RETURN_TYPE_AJAX_JSON :
					case RETURN_TYPE_AJAX_JSON_ARRAY :
					case RETURN_TYPE_AJAX_XML :
					case RETURN_TYPE_AJAX_JSON_PLAIN :
						beginIndex = param.indexOf('{');
						endIndex = param.lastIndexOf('}');

						if (beginIndex>-1 && endIndex>-1) {
							// Only the text between the first '{' and the last '}' is parsed,
							// split on ',' and ':'; the input must already be URL-decoded, since
							// reverse decodes nothing.
							ajax.reverse(param.substring(beginIndex+1, endIndex), ",", ":");

						} else {
							logger.debug(LP.NOTE, "Invalid Reverse'PARAM = " + param);
						}

						break;

					default :
						ajax.reverse(param, BasePublic.ROW_SEPARATOR, "=");
						break;
				}
			}

		} catch (Exception e) {
			logger.error(LP.EXCEPTION, e);
		}

		return ajax;
	}

	/**
	 * The key/value separator is cut to its first char with no replacement, so only single-char
	 * separators such as '=' or ':' work for it.
	 */
	public void reverse(String message, String pairSep, String kvSep) {
		// A separator of several chars, such as the general "\u001d$\u001d", is reduced to its first char.
		reverse(StringUtil.replace(message, pairSep, pairSep.substring(0, 1)), pairSep.charAt(0), kvSep.charAt(0));
	}

	/**
	 * Scans once, remembering the last accepted key/value separator and the last pair separator;
	 * each new key/value separator closes the previous pair, from startPos up to the last pair
	 * separator, and the final pair is taken after the loop. For "a:1,b:2": ':' at 1 is recorded,
	 * ',' at 3 is recorded, ':' at 5 emits a=1 and moves startPos to 4, and the tail gives b=2.
	 */
	public void reverse(String message, char pairSep, char kvSep) {

		// 변수 초기화
		int startPos = 0;
		// Position 0 doubles as none seen yet, so a key/value separator at index 0 never closes a
		// pair.
		int endPosForKv = 0;

		int prevPairSepPos = 0;
		int endPosForPair = 0;

		String key = null;
		String value = null;

		char c = 0;

		try {
			// 처리
			for (int i = 0; i < message.length(); i++) {
				c = message.charAt(i);

				if( c == kvSep ) {
					if (endPosForKv > 0) {

						// No pair separator since the last emitted pair means this separator sits
						// inside the current value, as in "t:12:30", so it is skipped and the
						// value becomes 12:30.
						if (prevPairSepPos == endPosForPair) {
							continue;
						}
					}

					if (endPosForKv > 0) {
						key = message.substring(startPos, endPosForKv);
						value = message.substring(endPosForKv + 1, endPosForPair).trim();

						// A value that opens a quote without closing it means the last pair
						// separator lay inside a quoted string, so the pair is re-cut at a later
						// key/value separator once another pair separator is seen; in
						// a:"x,b:y",c:1 the key a gets the whole quoted x,b:y.
						if (value.length() > 0 && value.charAt(0) == '"' && value.charAt(value.length() - 1) != '"') {
							key = null;
							value = null;

							continue;
						}

						startPos = endPosForPair + 1;
						prevPairSepPos = endPosForPair;
					}

					endPosForKv = i;
				}

				if (c == pairSep) {
					endPosForPair = i;
				}

				if (key != null && value != null) {
					put(StringUtil.strip(key.trim(), "\""), StringUtil.strip(value.trim(), "\""));

					key = null;
					value = null;
				}
			}

			// The last pair runs from startPos to the end; with no key/value separator at all the
			// key is empty, so "abc" puts an empty key with the value abc.
			key = message.substring(startPos, endPosForKv);
			value = message.substring(endPosForKv + 1, message.length());

			put(StringUtil.strip(key.trim(), "\""), StringUtil.strip(value.trim(), "\""));

		} catch (Exception e) {
			logger.error(LP.EXCEPTION, e);

		} finally {
			key = null;
			value = null;
		}
	}

	public static String doubleQuote(String s) {
		// Adds quotes without escaping, so a null argument gives the quoted text null.
		return "\"" + s + "\"";
	}

	public static void main(String[] args) {

		try {
			// Prints each format and its reverse parse; output is URL-decoded before printing and
			// parsing because a default instance URL-encodes.
			TransAjax ajax = new TransAjax();

			ajax.put("START_NO", "0");
			ajax.put("LIST", "[" +

					"new Spectra.ee.model.SearchKb( \"KNOW0000002090\",\"SVFAQ\",\"NODE0000000312\",\"FAQ</font> \ub4f1\ub85d\",\"FAQ</font> \ub4f1\ub85d\",\"" +
					"null\n\",\"NODE0000000001 > NODE0000000312\",\"예시회사 > 중고차\",\"0\",\"홍길동(user01)\",\"홍길동(user01)\",\"20090225095500\",\"홍길동(user01)\",\"홍길동(user01)\",\"20090225095500\",0 ), " +

					"new Spectra.ee.model.SearchKb( \"KNOW0000002092\",\"SVFAQ\",\"NODE0000000312\",\"FAQ</font>\ub4f1\ub85d\",\"FAQ</font>\ub4f1\ub85d\",\"" +
					"\",\"NODE0000000001 > NODE0000000312\",\"예시회사 > 중고차\",\"0\",\"user01\",\"user01\",\"20090225100023\",\"user01\",\"user01\",\"20090225100023\",0 )" +

					"]");

			ajax.put("TOTAL_COUNT", "2");
			ajax.put("SEARCH_LOG_ID", "\"3a9a45de, :11fe8c9628d:-7ef21236579528\"");

			System.out.println("===== Default ====== \n" + URLDecoder.decode(ajax.transform(), "UTF-8"));

			TransAjax ajax1 = TransAjax.reverseTransform(URLDecoder.decode(ajax.transform(), "UTF-8"), RETURN_TYPE_AJAX_JSON);

			System.out.println("===== Reverse Default ====== \n" + URLDecoder.decode(ajax1.transform(), "UTF-8"));

			ajax.setReturnType(RETURN_TYPE_GENERAL);
			System.out.println("===== General ====== \n" + URLDecoder.decode(ajax.transform(), "UTF-8"));

			TransAjax ajax2 = TransAjax.reverseTransform(URLDecoder.decode(ajax.transform(), "UTF-8"), RETURN_TYPE_GENERAL);

			System.out.println("===== Reverse General ====== \n" + URLDecoder.decode(ajax2.transform(), "UTF-8"));

			ajax.setReturnType(RETURN_TYPE_AJAX_JSON);
			System.out.println("===== AjaxJson ====== \n" + URLDecoder.decode(ajax.transform(), "UTF-8"));
			TransAjax ajax3 = TransAjax.reverseTransform(URLDecoder.decode(ajax.transform(), "UTF-8"), RETURN_TYPE_AJAX_JSON);
			System.out.println("===== Reverse AjaxJson ====== \n" + URLDecoder.decode(ajax3.transform(), "UTF-8"));

			ajax.setReturnType(RETURN_TYPE_AJAX_JSON_ARRAY);
			System.out.println("===== AjaxJson Array ====== \n" + URLDecoder.decode(ajax.transform(), "UTF-8"));
			TransAjax ajax4 = TransAjax.reverseTransform(URLDecoder.decode(ajax.transform(), "UTF-8"), RETURN_TYPE_AJAX_JSON_ARRAY);
			System.out.println("===== Reverse AjaxJson Array ====== \n" + URLDecoder.decode(ajax4.transform(), "UTF-8"));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
