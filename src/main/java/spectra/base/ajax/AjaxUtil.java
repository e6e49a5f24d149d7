/*
 * Turns the public fields of a class into JSON object text or a HashMap through reflection, and
 * renders a value or array as a JSON literal or as separator-joined text. field2Json passes each
 * value through getStringByArrayObject to a TransAjax of the JSON array type, which writes values
 * unquoted.
 */
package spectra.base.ajax;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.HashMap;

import spectra.base.BasePublic;
import spectra.base.log.LP;
import spectra.base.log.Logger;
import spectra.base.util.StringEscapeUtil;

public class AjaxUtil {

	private static Logger logger = Logger.getLoggerInstance(AjaxUtil.class.getName());
	
	/**
	 * 필드를 JSON 포맷 문자열로 변환
	 * @param cls 필드를 가진 클래스 타입 (Class)객체
	 */
	public static String field2Json(Class cls) {
		
		// getFields returns public fields only, inherited ones included; the output key order
		// follows the Hashtable inside TransAjax, not declaration order.
		Field[] fields = cls.getFields();
		
		TransAjax ajax = new TransAjax();
		
		ajax.setReturnType(TransAjax.RETURN_TYPE_AJAX_JSON_ARRAY);
		ajax.setIsURLEncoder(false);
		
		Object obj = null;
		
		try {
			for (int i=0; i<fields.length; i++) {
				// The target argument is ignored for static fields; a read that throws ends the
				// loop in the catch, and the keys put so far are still transformed and returned.
				obj = fields[i].get(new Object());
				
				String value = getStringByArrayObject(obj, true);
				ajax.put(fields[i].getName(), value);
			}
		
		} catch (Exception e) {
			logger.error(LP.EXCEPTION, "AjaxUtil.field2Json() Method Error!!", e);
		}
		
		return ajax.transform();
	}
	
	/**
	 * 필드를 HashMap으로 변환
	 * @param cls 필드를 가진 클래스 타입 (Class)객체
	 */
	public static HashMap field2HashMap(Class cls) {
		
		Field[] fields = cls.getFields();
		
		HashMap map = new HashMap();
		
		try {
			for (int i=0; i<fields.length; i++) {
				// Values are stored as read, so array fields stay arrays here; a failing read
				// likewise stops the loop and the partial map is returned.
				map.put(fields[i].getName(), fields[i].get(new Object()));
			}
		
		} catch (Exception e) {
			logger.error(LP.EXCEPTION, "AjaxUtil.field2HashMap() Method Error!!", e);
		}
		
		return map;
	}
	
	/**
	 * 배열로 되어있는 Object를 String 타입으로 변환
	 * @param obj java.lang.reflect.Array로 되어있는 오브젝트
	 * @param isJson JSON 포맷으로 변환할 것인지 여부
	 */
	public static String getStringByArrayObject(Object obj, boolean isJson) {
		
		StringBuffer sb = new StringBuffer();
		if (obj == null) {
			// A null element thus becomes the JSON literal null, so {"a", null} in JSON mode gives
			// ["a",null].
			return isJson ? "null" : "";
		}
		Class objectClass = obj.getClass();
		
		// Arrays recurse, so {{1,2},{3}} gives [[1,2],[3]] in JSON, while plain text flattens
		// nested items with the same separator and no brackets.
		if (objectClass.isArray()) {
			int len = Array.getLength(obj);
			
			for (int i=0; i<len; i++) {
				if (i>0) {
					if (isJson) {
						sb.append(",");
					} else {
						// 레코드 구분자 (RS)
						sb.append(BasePublic.COLUMN_SEPARATOR);
					}
				}
				
				sb.append(getStringByArrayObject(Array.get(obj, i), isJson));
			}
			
			if (isJson) {
				sb.insert(0, "[");
				sb.append("]");
			}
			
		} else if (obj instanceof String) {
			if (isJson) {
				sb.append("\"").append(StringEscapeUtil.escapeJavaScript(obj.toString())).append("\"");
			} else {
				sb.append(obj.toString());
			}
		} else if (obj instanceof Character) {
			if (isJson) {
				sb.append("\"").append(StringEscapeUtil.escapeJavaScript(obj.toString())).append("\"");
			} else {
				sb.append(obj.toString());
			}
		} else if (obj instanceof Number || obj instanceof Boolean) {
			sb.append(obj.toString());
		} else if (isJson) {
			// any other value is written as its text, like a String
			sb.append("\"").append(StringEscapeUtil.escapeJavaScript(obj.toString())).append("\"");
		} else {
			sb.append(obj.toString());
		}
		
		return sb.toString();
	}
	
	public static void main(String[] args) {
		
	}
}
