/*
 * Copies every request parameter into a Properties map, so later lookups read from the map instead
 * of the request. The request constructors clear the map before calling parsing, because parsing
 * only adds entries and never empties the map. getParam treats a missing key and an empty value
 * alike and returns the caller's default, and getInt relies on that lookup to convert text to an
 * int with a fallback.
 */
package spectra.base.web;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import spectra.base.util.Util;

/**
 * jsp에서 request를 통해 넘어오는 파라미터를 Property에 담아 기존 getParameter와 같은 inteface를 가질수 있게 해주는 클래스..
 *
 */

public class Params implements Serializable{

	private Properties params = new Properties();

	public Params() {}

	public Params(HttpServletRequest req){
		clear();
		parsing(req, false);
	}

	public Params(HttpServletRequest req, boolean encodeKor){
		clear();
		parsing(req, encodeKor);
	}

	public void parsing(HttpServletRequest req, boolean encodeKor) {

		Enumeration keyList	= req.getParameterNames();
		String key			= "";
		String value		= "";

		while (keyList.hasMoreElements()){
			key	= (String) keyList.nextElement();
			value	= req.getParameter(key);
			// When encodeKor is set, each value is URL-decoded as UTF-8; if decoding throws, the
			// raw value read just above is kept.
			if (encodeKor){
				try { 
					value	= URLDecoder.decode(req.getParameter(key), "UTF-8");
				} catch (Exception e){
				}
			}
			if (key!=null){
				// Properties cannot hold a null value, so a null parameter is stored as "".
				params.setProperty(key, (value==null)? "":value);
			}
		}
	}

	public String getParam(String key){
		return getParam(key, "");
	}

	public int getInt(String key, int defvalue){

		int intValue = defvalue;
		try {
			intValue = Util.str2i(getParam(key), defvalue);
		} catch (Exception e){
			intValue = defvalue;
		}
		return intValue;
	}

	public int getInt(String key) {

		return getInt(key, 0);
	}

	public String getParam(String key, String defvalue) {

		String value = params.getProperty(key);

		if (value==null || value.equals("")){
			value	= defvalue;
		}

		return value;
	}
	//Properties Return
	public Properties getParams(){
		return params;
	}

	public void clear(){
		params.clear();
	}

	public void remove(String key){
		params.remove(key);
	}
}
