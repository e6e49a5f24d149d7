package spectra.base.web;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.map.CaseInsensitiveMap;

/**HttpRequest에 입력된 Request Param 값을 자동으로 Map으로 파싱해주는 클래스.<br>
 *  이 클래스를 사용하기 전에는 HttpRequest 객체를 직접 사용했었어야 했었으나 이 객체를 이용하면 생성자에 HttpRequest객체를<br>
 *  설정하지 않아도 Convension Rule에 의해 parm.get형식으로만 객체를 이용해서 처리할 수 있다.<br><br>
 * 디버깅을 위해 전송된 파라미터를 출력하거나 전체 파라미터를 Json형식의 String으로 변형할 수 있는 함수등 다양한 기능을 제공.<br>
 *  
 *
 * 사용법<br>
 * <pre>
 * <code>
 * [ParamMap을 사용하지 않았을 때]<br>
 * HttpServletRequest request;<br>
 * ...
 * if(request.getParameter("command").equals("save")){<br>
 *  print(request.getParameter("itemName"));<br>
 * }<br><br>
 * [ParamMap을 사용할 때]<br>
 * ParamMap param = new ParamMap(request);<br>
 * ...
 * if(param.getString("command").equals("save")){<br>
 *  param.print();<br>
 * }<br>
 * </code>
 * </pre>
 */

public class ParamMap extends CaseInsensitiveMap {
	private static final long serialVersionUID = 5387683719911104977L;
	/**
	 * Used by the getters that take no isEscapeXml argument; false returns raw values.
	 */
	private boolean defaultEscapeXml = false;		//기본 XSS Escaping 설정.
	/**
	 * Keys in their original case, in put order and with repeats, because the map stores them
	 * lowercased. toJsonObj and toString use it to restore case. Entries are never removed.
	 */
	private List keyList = new ArrayList();
	
	/**
	 * 생성자. 파라미터를 직접 put하여 사용할 수 있다.<br>
	 */
	public ParamMap() {
		super();
	}

	
	/**
	 * HttpServletRequest를 매개변수로 갖는 생성자.
	 * @param request HttpServletRequest 값.
	 */
	public ParamMap(HttpServletRequest request) {
		super();
		parsing(request);
	}

	/**
	 * (getXXX) 사용시 XSS를 Default로 Escaping할지 여부를 설정한다.
	 * @param t  (true : Escaping, false : UnEscaping);  
	 */
	public void setDefaultEscapeXml(boolean escapeXml){
		defaultEscapeXml = escapeXml;
	}

	/**
	 * HttpServletRequest 객체값을 Parsing.
	 * @param request HttpServletRequest 객체.
	 */
	public void parsing(HttpServletRequest request) {
		Enumeration enu = request.getParameterNames();
		String key = "";
		Object obj = null;
		
		while (enu.hasMoreElements()) {
			key = (String) enu.nextElement();
			String[] values = request.getParameterValues(key);

			// A single value is stored as a String and a repeated one as String[]; getStringArray
			// accepts both.
			if (values.length == 1) {
				obj = values[0];
			} else {
				obj = values;
			}
			// Goes through put below so the original-case key is recorded.
			this.put(key,obj);
		}
	}

	/**
	 * Request Param을 Json Object String으로 변환한다.
	 * @return json String;
	 */
	public String toJsonObj(){
		return toJsonObj(true, true, false);
	}
	
	/**
	 * Request Param을 Json Object String으로 변환.
	 * @param isDoubleQuote : true도 설정시 " 이 추가된다.
	 * @param isUrlEncode : 값을 Url Encoding으로 설정한다.
	 * @return json String;
	 */
	public String toJsonObj(boolean isDoubleQuote,boolean isUrlEncode){
		return toJsonObj(isDoubleQuote, isUrlEncode, false);
	}
	
	/**
	 * Request Param을 Json Object String으로 변환.
	 * @param isDoubleQuote : true도 설정시 " 이 추가된다.
	 * @param isUrlEncode : 값을 Url Encoding으로 설정한다.
	 * @param isLowerCase : key 값을 모두 소문자로 한다.
	 * @return json String;
	 */
	public String toJsonObj(boolean isDoubleQuote,boolean isUrlEncode,boolean isLowerCase){
		Iterator iterator = keySet().iterator();
		int ix = 0;
		String json = "{ \r\n";
		
		String key = null;
		String value = null;
		while(iterator.hasNext()){
			key = (String)iterator.next();
			value = "";
			Object obj = this.get(key);
			if(obj != null)	value = obj.toString();

			// Example: "a b&c+" encodes to "a+b%26c%2B", and the '+' replacement gives "a
			// b%26c%2B", so spaces stay spaces. If encoding fails, the raw value is kept.
			if(isUrlEncode){
				try {
					value = URLEncoder.encode(value,"utf-8");
					value = value.replace('+',' ');
				} catch (Exception e) {}	//ignore
			}
			
			String tempKey = "";

			// The first recorded spelling that matches wins; tempKey stays "" when none matches.
			if(!isLowerCase){
				for (int i = 0; i < this.keyList.size(); ++i) {
					String temp = this.keyList.get(i).toString();
					if(temp.equalsIgnoreCase(key)){
						tempKey = temp;
						break;
					}
				}	
			} else {
				tempKey = key.toLowerCase();
			}
			
			//Json 형식으로 변환한다.
			if(isDoubleQuote) value = "\""+value+"\"";
			// A separator goes before every entry except the first.
			if (ix != 0) json +=", \r\n"; 
			json += " "+tempKey +":"+value+" \r\n";
			
			ix++;
		}
		json += "}";
		return json;
	}
	
	/**
	 * [String getDateTime(key,"") 사용]<br>
	 * Request Param을 날짜/시간(yyyy-MM-dd HH:mm:ss)형태로 반환한다.<br>
	 * @param key 파라미터명
	 * @return 날짜/시간(yyyy-MM-dd HH:mm:ss)<br>
	 */
	public String getDateTime(String key){
		return getDateTime(key, "");
	}

	/**
	 * [String getDateTime(key, defaultValue) 사용]<br>
	 * Request Param을 날짜/시간(yyyy-MM-dd HH:mm:ss)형태로 반환한다.<br>
	 * @param key 파라미터명
	 * @param defaultValue 기본값
	 * @return 날짜/시간(yyyy-MM-dd HH:mm:ss)<br>
	 */
	public String getDateTime(String key, String defaultValue){
		String value = getString(key, defaultValue, defaultEscapeXml);
		String ret = "";
		// Values shorter than 8 characters give "" without parsing. defaultValue passes through
		// formatDate too, so it must be in the same yyyyMMddHHmmss form.
		if(value != null && value.length() >= 8){
			ret = formatDate(value, "yyyy-MM-dd HH:mm:ss");
		}
		return ret;
	}

	
	/**
	 * Request Param을 날짜(yyyy-MM-dd)형태로 반환한다.<br>
	 * @param key 파라미터명
	 * @return 날짜(yyyy-MM-dd)<br>
	 */
	public String getDate(String key){
		return getDate(key, "");
	}

	/**
	 * Request Param을 날짜(yyyy-MM-dd)형태로 반환한다.<br>
	 * @param key 파라미터명
	 * @param defaultValue : 기본값
	 * @return 날짜(yyyy-MM-dd)<br>
	 */
	public String getDate(String key, String defaultValue){
		String value = getString(key, defaultValue, defaultEscapeXml);
		String ret = "";
		if(value != null && value.length() >= 8){
			// A date alone (yyyyMMdd) takes midnight, as formatDate parses yyyyMMddHHmmss.
			ret = formatDate(value.length() == 8 ? value + "000000" : value, "yyyy-MM-dd");
		}
		return ret;
	}
	
	/**
	 * Request Param으로 들어오는 String형태의 날짜(yyyyMMddHHmmss)를 uFormat으로 변형한다.
	 * @param value 날짜 String
	 * @param uFormat 변환할 날짜 String
	 * @return uFormat형태의 날짜 String
	 */
	protected String formatDate(String value, String outputFormat){
		SimpleDateFormat simpleDateFormat;
		// 년월일시분초
		String inputFormat = "yyyyMMddHHmmss";

		String ret = "";
		try {
			// A new formatter per call keeps SimpleDateFormat, which is not thread-safe, unshared.
			// Parsing is lenient, so out-of-range fields roll over; any failure returns "".
			simpleDateFormat = new SimpleDateFormat(inputFormat);

			Date date = simpleDateFormat.parse(value);
			simpleDateFormat = new SimpleDateFormat(outputFormat);
			ret = simpleDateFormat.format(date);
		} catch (Exception e) {
			//오류나면 작업무시
		}
		return ret;
	}

	/**
	 * Request Param을 String으로 변환한다.
	 * @param key 파라미터명
	 * @param defaultValue 기본값
	 * @param isEscapeXml XSS 처리 여부
	 * @return String 값
	 */
	public String getString(String key, String defaultValue, boolean isEscapeXml){
		// An empty string counts as missing. defaultValue is returned as is and is never escaped.
		String value = this.get(key) != null? this.get(key).toString(): null;
		if(value != null && !value.equals("")){
			//XSS처리(HTML 특수문자 Escaping)
			if(isEscapeXml) value = replaceXSS(value);
			return value;
		}
		return defaultValue;
	}

	/**
	 * Request Param을 String으로 변환한다.
	 * @param key 파라미터명
	 * @param defaultValue 기본값
	 * @return String 값
	 */
	public String getString(String key, String defaultValue){
		return getString(key, defaultValue, defaultEscapeXml);
	}

	/**
	 * Request Param을 String으로 변환한다.
	 * @param key 파라미터명
	 * @param isEscapeXml XSS 처리 여부(true:XSS처리, false:XXS처리 안함.)
	 * @return String 값
	 */
	public String getString(String key, boolean isEscapeXml){
		return getString(key, "", isEscapeXml);
	}

	
	/**
	 * Request Param을 String으로 변환한다.
	 * @param key 파라미터명
	 * @return String 값
	 */
	public String getString(String key){
		return getString(key,"", defaultEscapeXml);
	}
	
	/**
	 * Request Param을 큰따옴표로 감싼 String으로 변환한다.
	 * @param key 파라미터명
	 * @return 큰따옴표가 붙은 String 값
	 */
	public String getQuotedString(String key){
		// A missing key gives a pair of quotes with nothing between.
		return 	"\""+getString(key,"", defaultEscapeXml)+"\"";
	}

	/**
	 * XSS 방지를 위해 HTML 특수문자를 Escaping한다.
	 * @param value String값
	 * @return HTML 특수문자가 Escaping된 String값
	 */
	public String replaceXSS(String value){
		if(value != null){
		    // '&' must be replaced first, or the '&' of the entities added below would be escaped
		    // again and "<" would end as "&amp;lt;".
		    value = value.replace("&","&amp;");
		    value = value.replace("\"","&quot;");
		    value = value.replace("<","&lt;");
		    value = value.replace(">","&gt;");
		}
		return value;
	}	
	
	/**
	 * Array로 넘어오는 Request Param을 String Array로 반환한다.
	 * @param key 파라미터명
	 * @return String[] 값
	 */
	public String[] getStringArray(String key) {
		Object obj = get(key);
		
		if(obj == null){
			return null;
		} else if(obj instanceof String[]){
			// The stored array itself is returned, so writing to it changes the map's value.
			return (String[])obj;
		} else {
			String[] values = new String[1]; 
			values[0] = obj.toString();
			return values;
		}
	}
	
	/**
	 * Array로 넘어오는 Request Param을 Integer Array로 반환한다.
	 * @param key 파라미터명
	 * @return int[] 값
	 */
	public int[] getIntArray(String key) {
		
		int[] result = null;
		String[] values = getStringArray(key);

		if(values != null){
			result = new int[values.length];
			for (int ix = 0; ix < values.length; ix++) {
				// Entries that do not parse become 0, so {"3","x"} gives {3, 0}. A missing key
				// returns null.
				result[ix] = 0;
				try {
					result[ix] = Integer.parseInt(values[ix]);
				} catch (Exception e) {
					//ignore
				}
			}					
		}
		return result;
	}
	
	/**
	 * Request Param을 Object 값으로 반환한다.
	 * @param key 파라미터명
	 * @param defaultValue 기본값
	 * @return Object 값
	 */
	public Object get(String key, Object defaultValue) {
		Object result = this.get(key);
		
		// Only null falls back to defaultValue; unlike getString, an empty string is returned.
		if(result == null) result = defaultValue; 
		
		return result;
	}
	
	/**
	 * Request Param을 Integer값으로 반환한다.
	 * @param key 파라미터명
	 * @param defaultValue 기본값
	 * @return int값
	 */
	public int getInt(String key, int defaultValue) {
		int result = defaultValue;
		try {
			// A missing key makes parseInt throw, which yields defaultValue; so do "" and values
			// with surrounding spaces.
			result = Integer.parseInt(this.get(key) != null? this.get(key).toString(): null);
		} catch (Exception e) {
			// ignore
		}
		return result;
	}

	/**
	 * Request Param을 Integer값으로 반환한다.
	 * @param key key값
	 * @return int값
	 */
	public int getInt(String key) {
		return getInt(key, 0);
	}
	
	/**
	 * Request Param을 Double값으로 반환한다.
	 * @param key 파라미터명
	 * @param defaultValue 기본값
	 * @return double값
	 */
	public double getDouble(String key, double defaultValue) {
		double result = defaultValue;
		try {
			// Unlike getInt, Double.parseDouble trims spaces, so " 2.5" parses. A missing key
			// throws and yields defaultValue.
			result = Double.parseDouble(this.get(key) != null? this.get(key).toString(): null);
		} catch (Exception e) {
			// ignore
		}
		return result;
	}

	/**
	 * Request Param을 Double값으로 반환한다.
	 * @param key key값
	 * @return double값
	 */
	public double getDouble(String key) {
		return getDouble(key, 0);
	}
	
	/**
	 * Request Param목록을 System.out으로 출력한다.
	 */
	public void print(){
		System.out.println(this.toString());
	}

	/**
	 * Request Param목록을 String으로 변환한다.
	 * @return String값
	 */
	public String toString(){
		Iterator iterator = keySet().iterator();
		int ix = 1;
		String key = null;
		String value = null;
		StringBuffer sbuf = new StringBuffer();
		while(iterator.hasNext()){
			key = (String)iterator.next();
			value = "";
			Object obj = this.get(key);
			if(obj != null)	value = obj.toString();
			
			String tempKey = "";
			// Same case lookup as in toJsonObj; each entry becomes a numbered "key : value" line
			// starting at 1.
			for (int i = 0; i < this.keyList.size(); ++i) {
				String temp = this.keyList.get(i).toString();
				if(temp.equalsIgnoreCase(key)){
					tempKey = temp;
					break;
				}
			}
			sbuf.append("\r\n ");
			sbuf.append(ix);
			sbuf.append(" : ");
			sbuf.append(tempKey);
			sbuf.append(" : ");
			sbuf.append(value);
			ix++;
		}
		return sbuf.toString();
	}
	
	/**
	 * Request Param을 Map형태로 추가한다.
	 * @param key key값
	 * @param val 값
	 * @return Object객체값
	 */
	public Object put(Object key, Object val){
		// Appended on every put, even for an existing key, so keyList can hold several spellings
		// of one key.
		this.keyList.add(key);
		return super.put(key, val);
	}	
	
	public static void main(String[] args) {
	}

}
