/*
 * Builds HTML input markup for a list of field names, one element per name, with the element's
 * shape chosen by the type string. The constructors only store fields, and the setters add a CSS
 * class, checkbox or radio labels and image sources; call the setters before genInputBox for them
 * to take effect. genInputBox pairs each name with the value at the same index, escapes names,
 * values, labels and image sources, and joins the elements with line breaks. A count mismatch, an
 * unknown type or any exception is logged and yields an empty string instead of partial markup.
 */
package spectra.base.web.template;

import java.util.Collections;
import java.util.Vector;

import spectra.base.log.Logger;

/**
 * Input Box!!
 */
public class InputBox
{
	private static Logger logger = Logger.getLoggerInstance(InputBox.class.getName());
	
	/**
	 * These strings are written verbatim into the type attribute, and genInputBox accepts only
	 * these ten; any other type string makes it return an empty string.
	 */
	public static final String	TYPE_TEXT 		= "text",
	    						TYPE_PWD 		= "password",
	    						TYPE_HIDDEN 	= "hidden",
	    						TYPE_CHECKBOX 	= "checkbox",
	    						TYPE_RADIO 		= "radio",
	    						TYPE_FILE 		= "file",
	    						TYPE_RESET 		= "reset",
	    						TYPE_IMAGE 		= "image",
	    						TYPE_BUTTON 	= "button", 
	    						TYPE_SUBMIT 	= "submit";	
	    						
	// attribute
    private Vector 		vName;
    /**
     * Matched to vName by index. When it is null, genInputBox replaces it with empty strings, so
     * the instance keeps those values for later calls.
     */
    private Vector		vValue;
    /**
     * size and maxlength are written only for the text, password and file types.
     */
    private int			size 			= 14; 
    private int			maxlength		= 20;
    /**
     * For text, password and file it adds readonly, but for checkbox and radio it marks every box
     * checked instead; other types ignore it.
     */
    private	boolean		readonlyChecked	= false;
    private String		type 			= TYPE_TEXT;
    private String		styleClass 		= "";
    
    /**
     * Read by index only for the image type, so it needs at least as many entries as vName; a
     * shorter or unset list throws inside genInputBox, and the result is an empty string.
     */
    private Vector		vImageSrc;
    /**
     * Optional visible labels shown after each checkbox or radio. They are used only when the
     * count equals vName's; otherwise each value is shown as its own label.
     */
    private Vector		vValueName;
    
    //생성자1 : name 
    public InputBox(Vector vName) 
    { this.vName = vName; }
    
    //생성자2 : name, size, maxlength
    public InputBox(Vector vName, int size, int maxlength)
    {
        this.vName = vName;
        this.size = size;
        this.maxlength = maxlength;
    } 
    
    //생성자3 : name, value
    public InputBox(Vector vName, Vector vValue) 
    {
        this.vName = vName;
        this.vValue = vValue;
    } 
    
    //생성자4 : name. value. size. maxlength
    public InputBox(Vector vName, Vector vValue, int size, int maxlength)
    {
        this.vName = vName;
        this.vValue = vValue;
        this.size = size;
        this.maxlength = maxlength;
    } 
    
    //생성자5 - name, type 
    public InputBox (Vector vName, String type) 
    {
        this.vName = vName;
        this.type = type;
    }
    //생성자6 - name, size, maxlength, type
    public InputBox(Vector vName, int size, int maxlength, String type)
    {
        this.vName = vName;
        this.size = size;
        this.maxlength = maxlength;
        this.type = type;
    } 

    //생성자7 - name, value, type
    public InputBox (Vector vName, Vector vValue, String type) 
    {
        this.vName = vName;
        this.vValue = vValue;
        this.type = type;
    }
    //생성자8 - name, value, size, maxlength, type
    public InputBox(Vector vName, Vector vValue, int size, int maxlength, String type)
    {
        this.vName = vName;
        this.vValue = vValue;
        this.size = size;
        this.maxlength = maxlength;
        this.type = type;
    } 

    //생성자9 - name, readonly
    public InputBox (Vector vName, boolean readonlyChecked) 
    {
        this.vName = vName;
        this.readonlyChecked = readonlyChecked;
    } 
    //생성자10 - name, size, maxlength, readonly
    public InputBox(Vector vName, int size, int maxlength, boolean readonlyChecked)
    {
        this.vName = vName;
        this.size = size;
        this.maxlength = maxlength;
        this.readonlyChecked = readonlyChecked;
    }
    //생성자11 - name, value, readonly
    public InputBox (Vector vName, Vector vValue, boolean readonlyChecked) 
    {
        this.vName = vName;
        this.vValue = vValue;
        this.readonlyChecked = readonlyChecked;
    } 
    //생성자12 - name, value, size, maxlength, readonly
    public InputBox(Vector vName, Vector vValue, int size, int maxlength, boolean readonlyChecked)
    {
        this.vName = vName;
        this.vValue = vValue;
        this.size = size;
        this.maxlength = maxlength;
        this.readonlyChecked = readonlyChecked;
    }
    //생성자13 - name, type, readonly
    public InputBox (Vector vName, String type, boolean readonlyChecked) 
    {
        this.vName = vName;
        this.type = type;
        this.readonlyChecked = readonlyChecked;
    } 
    //생성자14 - name, size, maxlength, type, readonly
    public InputBox(Vector vName, int size, int maxlength, String type, boolean readonlyChecked)
    {
        this.vName = vName;
        this.size = size;
        this.maxlength = maxlength;
        this.type = type;
        this.readonlyChecked = readonlyChecked;
    }
    //생성자15 - name, value, type, readonly
    public InputBox (Vector vName, Vector vValue, String type, boolean readonlyChecked) 
    {
        this.vName = vName;
        this.vValue = vValue;
        this.type = type;
        this.readonlyChecked = readonlyChecked;
    }
    //생성자16 - name, value, size, maxlength, type, readonly
    public InputBox(Vector vName, Vector vValue, int size, int maxlength
    							, String type, boolean readonlyChecked)
    {
        this.vName = vName;
        this.vValue = vValue;
        this.size = size;
        this.maxlength = maxlength;
        this.type = type;
        this.readonlyChecked = readonlyChecked;
    }
    
    
    public void setStyleClass(String styleClass)
    { this.styleClass = styleClass; }
    
    public void setValueName(Vector vValueName)
    { this.vValueName = vValueName; }
          
    public void setImageSrc(Vector vImageSrc)
    { this.vImageSrc = vImageSrc; }
    
    
    /**
     * javascript code 없는 경우
     * @return String
     */
    public String genInputBox()
    {
    	// With both arguments null, createJSCode returns an empty string, so no handler attribute
    	// is added.
    	return genInputBox(null, null);
    }
    
    /**
     * javascript code을 붙일 경우
     * @param String, String
     * @return String
     */
    public String genInputBox(String jsName, String jsValue)
    {
    	// Built once and appended unchanged to every element except hidden ones, which never
    	// receive a handler.
    	String jsCode = createJSCode(jsName, jsValue);
    	
    	StringBuffer buffer = new StringBuffer();
    	try{
	        // A constructor without values gives each name an empty value.
	        if (vValue == null) vValue = new Vector(Collections.nCopies(vName.size(), ""));
	        if (TYPE_TEXT.equals(type) || TYPE_PWD.equals(type) || TYPE_FILE.equals(type)) 
	        {
	            // Names and values must match one to one; for example, 3 names with 2 values logs
	            // an error and returns an empty string.
	            if (vName.size() != vValue.size()) 
	            {
	            	logger.error("InputBox.genInputBox() : No matched length Name and Value ");
	            	return "";    
	            }
	            
	            for (int i = 0; i < vName.size(); i++) 
	            {
	            	// The separator goes only between elements, so two names give input, <br>\r\n,
	            	// input, with no trailing break.
	            	if(i > 0)
	            		buffer.append("<br>\r\n");
	            	
	            	buffer.append("<input type=\"" + type + "\"");
	            	buffer.append(" name=\"" +  escapeHtml((String)vName.get(i)) + "\"");
	            	buffer.append(" size=\"" + size + "\"");
	            	buffer.append(" maxlength=\"" + maxlength + "\"");
	            	// The trailing space keeps the readonly, class or handler text that follows
	            	// from running into the closing quote.
	            	buffer.append(" value=\"" + escapeHtml((String) vValue.get(i)) + "\" ");
	            	
	            	if(readonlyChecked) buffer.append(" readonly ");
	            	if(styleClass != null && styleClass.length() > 0) buffer.append(" class='").append(styleClass).append("' ");
	            	buffer.append(jsCode + ">");	            	
	            }
	        } 
	        else if (TYPE_CHECKBOX.equals(type) || TYPE_RADIO.equals(type)) 
	        {
	            if (vName.size() != vValue.size()) 
	            {
	            	logger.error("InputBox.genInputBox() : No matched length Name and Value ");
	            	return "";    
	            }
	            
	            //안전하게 사용하기 위해
	            boolean useValueName = (vValueName != null && vValueName.size() == vName.size());
	            
	            for (int i = 0; i < vName.size(); i++) 
	            {
	            	if(i > 0)
	            		buffer.append("<br>\r\n");
	            	
	            	buffer.append("<input type=\"" + type + "\"");
	            	buffer.append(" name=\"" + escapeHtml((String) vName.get(i)) + "\"");
	            	buffer.append(" value=\"" + escapeHtml((String) vValue.get(i)) + "\" ");
	            	
	            	// Here the readonly flag is written as checked, so every generated box starts
	            	// selected.
	            	if(readonlyChecked) buffer.append(" checked ");
	            	
	            	if(styleClass != null && styleClass.length() > 0) buffer.append(" class='").append(styleClass).append("' ");
	            	buffer.append(jsCode + ">");
	            	
	            	if(useValueName)
	            		buffer.append(escapeHtml((String) vValueName.get(i)));
	            	else
	            		buffer.append(escapeHtml((String) vValue.get(i)));
	            }
	        } 
	        else if (TYPE_HIDDEN.equals(type)) 
	        {
	            if (vName.size() != vValue.size()) 
	            {
	            	logger.error("InputBox.genInputBox() : No matched length Name and Value ");
	            	return "";    
	            }
	            
	            for (int i = 0; i < vName.size(); i++) 
	            {
	            	// Hidden fields are separated by a bare line break, not <br>, because they
	            	// render nothing visible.
	            	if(i > 0)
	            		buffer.append("\r\n");
	            	
	            	buffer.append("<input type=\"" + type + "\"");
	            	buffer.append(" name=\"" + escapeHtml((String) vName.get(i)) + "\"");
	            	buffer.append(" value=\"" + escapeHtml((String) vValue.get(i)) + "\"");
	            	buffer.append(">");
	            }
	        } 
	        else if (TYPE_RESET.equals(type) || TYPE_BUTTON.equals(type) || TYPE_SUBMIT.equals(type)) 
	        {
	            // No value, size or count check applies to these types; only the names are
	            // written, so vValue content is ignored.
	            for (int i = 0; i < vName.size(); i++) 
	            {
	            	if(i > 0)
	            		buffer.append("<br>\r\n");
	            	
	            	buffer.append("<input type=\"" + type + "\"");
	            	buffer.append(" name=\"" + escapeHtml((String)vName.get(i)) + "\" ");
	            	if(styleClass != null && styleClass.length() > 0) buffer.append(" class='").append(styleClass).append("' ");
	            	buffer.append(jsCode + ">");	            	
	            }
	        } 
	        else if (TYPE_IMAGE.equals(type)) 
	        {
	            for (int i = 0; i < vName.size(); i++) 
	            {
	            	if(i > 0)
	            		buffer.append("<br>\r\n");
	            	
	            	buffer.append("<input type=\"" + type + "\"");
	            	buffer.append(" name=\"" + escapeHtml((String)vName.get(i)) + "\" ");
	            	buffer.append(" src=\"" + escapeHtml((String)vImageSrc.get(i)) + "\" ");
	            	if(styleClass != null && styleClass.length() > 0) buffer.append(" class='").append(styleClass).append("' ");
	            	buffer.append(jsCode + ">");	            	
	            }
	        } 
	        else 
	        {
	        	// An unrecognised type string is logged with its value and produces no markup at
	        	// all.
	        	logger.error("InputBox.genInputBox() : Invaild type " + type);
	            return "";
	        }
    	}
    	catch(Exception e)
    	{
    		// Catches runtime failures such as a non-String vector element (ClassCastException) or
    		// missing image sources, logs them and returns an empty string.
    		logger.error("Error in InputBox.genInputBox() ", e);
    		return "";    		
    	}
    	
        return buffer.toString();
    }
    
	/**
	 * create JS code
	 * @param String, String
	 * @return String
	 */
	protected String createJSCode(String jsName, String jsValue)
	{
		String jsCode = "";
		// Both parts must be non-empty. For example, jsName onclick with jsValue go() yields
		// onclick="go();", because a semicolon is always appended.
		if(jsName != null && jsName.length() > 0 && jsValue != null && jsValue.length() > 0)
		{	
			jsCode = new StringBuffer()
						.append(jsName)
						.append("=").append("\"").append(jsValue).append(";\"")
						.toString();
		}
			
		return jsCode;
	}

	/**
	 * Both quote kinds are escaped, so the result fits inside double- or single-quoted attributes.
	 * For example, a<b becomes a&lt;b. A null input returns null.
	 */
	private static String escapeHtml(String s)
	{
		// When a null result is concatenated into markup, it appears as the literal text null, for
		// example value="null".
		if(s == null) return null;
		StringBuffer sb = new StringBuffer(s.length());
		for(int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch(c)
			{
				case '&':  sb.append("&amp;");  break;
				case '<':  sb.append("&lt;");   break;
				case '>':  sb.append("&gt;");   break;
				case '"':  sb.append("&quot;"); break;
				case '\'': sb.append("&#39;");  break;
				default:   sb.append(c);
			}
		}
		return sb.toString();
	}

}
