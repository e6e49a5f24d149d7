/*
 * Builds HTML select lists for picking a year, month and day, with the day list sized to the shown
 * month. It also writes inline JavaScript that rebuilds the day options in the browser when the
 * year or month changes. A constructor sets the year range and the preselected date, and the
 * option, label and restriction setters tune the output. genDateCombo then picks which selects to
 * write and records the style, which getDayCombo reads to decide whether the day select gets the
 * change handler. The generated handler calls getDayCount and checkDigitString, which only
 * getJavaScript emits, so that script must also be on the page.
 */
package spectra.base.web.template;

import spectra.base.util.DateUtil;

public class DateCombo {
	/**
	 * First year offered; the year select lists yearTermVal consecutive years from it, e.g. start
	 * 2020 with term 3 gives 2020, 2021, 2022.
	 */
	public int yearStartVal = 2002;  
	public int yearTermVal = 10;
	/**
	 * Preselected date parts, compared against the loop counters as options are written, so a
	 * value outside a list's range leaves none of its generated options selected.
	 */
	public int displayYear = 2002;
	public int displayMonth = 6;
	public int displayDay = 15;
	/**
	 * When yearOption, monthOption or dayOption is non-empty, an extra leading option is written
	 * with that text and the matching value field as its value.
	 */
	public String yearOption = "";
	public String monthOption = "";
	public String dayOption = "";
	public String yearValue = "";
	public String monthValue = "";
	public String dayValue = "";
	/**
	 * Label text printed beside each select, before it when isPrevText is true and after it
	 * otherwise.
	 */
	public String yearText = "년";
	public String monthText = "월";
	public String dayText = "일";
	public boolean isPrevText = false;
	/**
	 * Last value each list may show: the loops stop right after writing the option equal to it.
	 * The month and day defaults sit outside those lists' ranges, so they run in full unless
	 * setRestrictDate lowers them.
	 */
	public int restrictYear =3000;
	public int restrictMonth=13;
	public int restrictDay=32;
	public static final int STYLE_YYYYMMDD = 0;
	public static final int STYLE_YYYYMM   = 1;
	public static final int STYLE_YYYY     = 2;
	/**
	 * Set by each genDateCombo call and read later by getDayCombo.
	 */
	private int style = STYLE_YYYYMMDD;

	/**
	 * Takes the year start and the selection from the current date via DateUtil; the year term
	 * stays 10.
	 */
	public DateCombo() {
		yearStartVal = DateUtil.getYear();
		displayYear = DateUtil.getYear();
		displayMonth =  DateUtil.getMonth();
		displayDay = DateUtil.getDay();		
	} 

	public DateCombo(int yearStart, int yearTerm) {		
        // A non-positive start means the current year.
        if(yearStart <= 0) 
			yearStartVal = DateUtil.getYear();
		else 
			yearStartVal = yearStart;

		yearTermVal = yearTerm;

		displayYear = DateUtil.getYear();
		displayMonth =  DateUtil.getMonth();
		displayDay = DateUtil.getDay();		
	}

	public DateCombo(int yearStart, int yearTerm, String yearMonthDay) {
		if(yearStart <= 0) 
			yearStartVal = DateUtil.getYear();
		else 
			yearStartVal = yearStart;

		yearTermVal = yearTerm;
		// Expects four year digits, two month digits and two day digits at the front. A null or
		// short string, or non-digits, throws, and then all three parts fall back to today,
		// including any already parsed.
		try {
			displayYear = Integer.parseInt(yearMonthDay.substring(0, 4));
			displayMonth =  Integer.parseInt(yearMonthDay.substring(4, 6));		
			displayDay =  Integer.parseInt(yearMonthDay.substring(6, 8));		
		} catch(Exception e) {
			displayYear = DateUtil.getYear();
			displayMonth =  DateUtil.getMonth();
			displayDay = DateUtil.getDay();	
		}
	}

	public DateCombo(int yearStart, int yearTerm, int year, int month, int day) {
		if(yearStart <= 0) 
			yearStartVal = DateUtil.getYear();
		else 
			yearStartVal = yearStart;

		yearTermVal = yearTerm;
		// Only negative parts fall back to today; zero is kept, and getDayCombo treats a zero year
		// or month as current when counting days.
		displayYear =  (year >= 0) ? year : DateUtil.getYear();
		displayMonth = (month >= 0)? month: (DateUtil.getMonth());		
		displayDay =  (day >= 0) ? day : DateUtil.getDay();	
	}

	/**
	* 날짜콤보 생성
	*/
	public String genDateCombo(int dateStyle, String frmName, String year, String month, String day, String functionName, String selClass) {
		String result = "";
		// Recorded before building so getDayCombo sees this call's style.
		style = dateStyle;

        switch(dateStyle) {
        // Only the full-date style, and any unknown style, emits the onChange script; its function
        // name is the same functionName the selects call, and the select names double as the form
        // field names the script reads.
        case STYLE_YYYYMMDD: result = getOnChange(frmName, year, month, day, functionName) + getYearCombo(year, functionName, selClass) + getMonthCombo(month, functionName, selClass) + getDayCombo(day, functionName, selClass); break;
        case STYLE_YYYYMM: result = getYearCombo(year, functionName, selClass) + getMonthCombo(month, functionName, selClass); break;
        case STYLE_YYYY: result = getYearCombo(year, functionName, selClass); break;
        default: result = getOnChange(frmName, year, month, day, functionName) + getYearCombo(year, functionName, selClass) + getMonthCombo(month, functionName, selClass) + getDayCombo(day, functionName, selClass); 
		}
		
		return result;
	}

	protected String getYearCombo(String year, String functionName, String selClass) {
		StringBuffer yearComboCode = new StringBuffer();
		String selected = "selected";
		
		if(isPrevText)
			yearComboCode.append(this.yearText + "\r\n ");


		// The name is escaped for the attribute; functionName is inserted as given.
		yearComboCode.append("<select name=\"" + escapeHtml(year) + "\" ");
		
		if(functionName != null && functionName.length() > 0)
			yearComboCode.append("onChange=\"Javascript:"+ functionName +"();\"");

		if(selClass != null) 
			yearComboCode.append(" class=\"" + escapeHtml(selClass) + "\"");		  

		yearComboCode.append(">\r\n");
		
		if(yearOption != null && yearOption.length() > 0) {
			yearComboCode.append("<option value=\"" + ((yearValue == null) ? "":escapeHtml(yearValue))  + "\" selected>" + escapeHtml(yearOption) + "</option>");
		} 

		// The upper bound is exclusive, so a yearTermVal of zero or less writes no year options.
		for(int i = yearStartVal ; i < yearStartVal + yearTermVal ; i++) {
			if(i == this.displayYear) {
				yearComboCode.append("<option "+selected+" value=\"" + i + "\">" + i + "</option>\r\n");
			} else {
				yearComboCode.append("<option value=\"" + i + "\">" + i + "</option>\r\n");
			}
			if(i==this.restrictYear) break;
		}
		yearComboCode.append("</select>");
		if(!isPrevText)
			yearComboCode.append(this.yearText + "\r\n ");

		return yearComboCode.toString();
	}

	protected String getMonthCombo(String month, String functionName, String selClass) {
		StringBuffer monthComboCode = new StringBuffer();
		String selected = "selected";
		if(isPrevText)
			monthComboCode.append(this.monthText + "\r\n ");

		monthComboCode.append("<select name=\"" + escapeHtml(month) + "\" ");
		
		if(functionName != null && functionName.length() > 0)
			monthComboCode.append("onChange=\"Javascript:"+ functionName +"();\"");

		if(selClass != null) 
			monthComboCode.append(" class=\"" + escapeHtml(selClass) + "\"");		  
			

		monthComboCode.append(">\r\n");
	
		if(monthOption != null && monthOption.length() > 0) {
			monthComboCode.append("<option value=\"" + ((monthValue == null) ? "":escapeHtml(monthValue))  + "\" selected>" + escapeHtml(monthOption) + "</option>");
		}

		for(int i=1; i<=12; i++) {
			if(i == this.displayMonth) {
				// Values are zero-padded to two digits while the shown text is not, e.g. month 3
				// is written with value 03 showing 3.
				monthComboCode.append("<option "+selected+" value=\"" + ((i<10)?"0"+i:""+i) + "\">" + i + "</option>");
			} else {
				monthComboCode.append("<option value=\"" + ((i<10)?"0"+i:""+i) + "\">" + i + "</option>");				
			}
			if(i==this.restrictMonth) break;
		}

		monthComboCode.append("</select>");
		if(!isPrevText)
			monthComboCode.append(this.monthText + "\r\n ");

		return monthComboCode.toString();
	}

	protected String getDayCombo(String day, String functionName, String selClass) {
		StringBuffer dayComboCode = new StringBuffer();
		String selected = "selected";		
		// Day count comes from DateUtil for the shown year and month, with a zero year or month
		// replaced by the current one.
		int dayCount  = DateUtil.getDayCount(this.displayYear==0 ? DateUtil.getYear() : this.displayYear, 
					this.displayMonth==0 ? DateUtil.getMonth() : this.displayMonth);

		if(isPrevText)
			dayComboCode.append(this.dayText + "\r\n ");            
		
		dayComboCode.append("<select name=\"" + escapeHtml(day) + "\" ");

		// style 0 is STYLE_YYYYMMDD, the only named style that calls this method, so in that style
		// the day select gets no change handler; only an unknown style above 2 adds it.
		if(style > 0) {
			if(functionName != null && functionName.length() > 0)
				dayComboCode.append("onChange=\"Javascript:"+ functionName +"();\"");
		}

		
		if(selClass != null) 
			dayComboCode.append(" class=\"" + escapeHtml(selClass) + "\"");		  
		dayComboCode.append(">\r\n");

		if(dayOption != null && dayOption.length() > 0) {
			dayComboCode.append("<option value=\"" + ((dayValue == null) ? "":escapeHtml(dayValue))  + "\" selected>" + escapeHtml(dayOption) + "</option>");
		}

		for(int i = 1 ; i <= dayCount ; i++) {
			if(i == this.displayDay) {
				dayComboCode.append("<option "+selected+" value=\"" + ((i < 10) ? ("0" + i) : (i + "")) + "\">" + i + "</option>");
			} else {
				dayComboCode.append("<option value=\"" + ((i < 10) ? ("0" + i) : (i + "")) + "\">" + i + "</option>");
			}
			if(i==this.restrictDay) break;
		}

		dayComboCode.append("</select>");

		if(!isPrevText)
			dayComboCode.append(this.dayText + "\r\n ");

		return dayComboCode.toString();
	}

	/**
	 * Returns a script block defining a function named functionName that rebuilds the day select
	 * of form frmName from the chosen year and month; yearCom, monthCom and dayCom are the field
	 * names and are written into the code as given.
	 */
	public String getOnChange(String frmName, String yearCom, String monthCom, String dayCom, String functionName) {
		StringBuffer jscode = new StringBuffer();
		
		jscode.append("<SCRIPT LANGUAGE=javascript>\r\n");        		
		jscode.append("<!--\r\n");
		jscode.append("function "+functionName+"() {\r\n");
		// First branch: neither year nor month holds a digit-only value. Year and month options
		// are recreated with the same text and value, and the day list is rebuilt as the dayOption
		// entry followed by day numbers.
		jscode.append("   if( ("+ frmName + "."+ yearCom +".value == \"\" || !checkDigitString("+frmName+"."+yearCom+".value"+")) && " 
			+ "("+ frmName + "."+ monthCom +".value == \"\" || !checkDigitString(" + frmName+"." + monthCom+".value" + ")) ) {\r\n");	
		
		jscode.append("       term = "+frmName+"."+yearCom+".options.length\r\n");
		jscode.append("       for(var i=1; i <= term; i++) {\r\n");
		jscode.append("           "+frmName+"."+yearCom+".options[i-1] = new Option("+frmName+"."+yearCom+".options[i-1].text, "+frmName+"."+yearCom+".options[i-1].value);\r\n");
		jscode.append("       }\r\n");
		
		jscode.append("       term = "+frmName+"."+monthCom+".options.length\r\n");
		jscode.append("       for(var i=1; i <= term; i++) {\r\n");
		jscode.append("           "+frmName+"."+monthCom+".options[i-1] = new Option("+frmName+"."+monthCom+".options[i-1].text, "+frmName+"."+monthCom+".options[i-1].value);\r\n");
		jscode.append("       }\r\n");
		
		// term counts the days in the list, without a dayOption entry already at its top.
		jscode.append("       term = "+frmName+"."+dayCom+".options.length\r\n");
		jscode.append("       if(term > 0 && "+frmName+"."+dayCom+".options[0].value == '" + this.dayValue + "') term = term - 1;\r\n");
		// One extra slot holds the entry written at index 0, e.g. 31 days plus a leading entry
		// gives term 31 and a length of 32.
		jscode.append("       "+frmName+"."+dayCom+".options.length = term+1;\r\n");
		jscode.append("       var arrDay = new Array(term);\r\n");
		jscode.append("       for(var i=1; i < term+1; i++) {\r\n");
		jscode.append("           if(i<10) {\r\n");
		jscode.append("               arrDay[i-1] = '0'+i;\r\n");
		jscode.append("           } else{\r\n");
		jscode.append("               arrDay[i-1] = i;\r\n");
		jscode.append("           }\r\n");
		jscode.append("       }   \r\n");		
		jscode.append("       "+frmName+"."+dayCom+".options[0] = new Option('" + this.dayOption + "', '" + this.dayValue + "');\r\n");

		jscode.append("       for(var i=1; i <= term; i++) {\r\n");
		jscode.append("           "+frmName+"."+dayCom+".options[i] = new Option(i, arrDay[i-1]);\r\n");
		jscode.append("       }\r\n");
		jscode.append("       return;\r\n");
		jscode.append("   }   \r\n");

		// Leaves the day list unchanged when only one of year and month is usable.
		jscode.append("   if("+ frmName + "."+ yearCom +".value == \"\" || "+ frmName + "."+ monthCom+".value == \"\" || !checkDigitString("+frmName+"."+monthCom+".value)"+" || !checkDigitString("+frmName+"."+yearCom+".value)"+") \r\n");
        jscode.append("       return;\r\n");

		// From here the list is sized to the month, e.g. year 2024 and month 02 give 29 entries
		// valued 01 to 29; entries start at index 0, so no leading dayOption entry remains.
		jscode.append("   var day_term = getDayCount("+ frmName + "."+ yearCom +".value, "+ frmName + "."+monthCom+".value);\r\n");
		jscode.append("   var arrDay = new Array(day_term);\r\n");
		jscode.append("   for(var i=1; i < day_term+1; i++) {\r\n");
		jscode.append("       if(i<10) {\r\n");
		jscode.append("           arrDay[i-1] = '0'+i;\r\n");
		jscode.append("       } else{\r\n");
		jscode.append("           arrDay[i-1] = i;\r\n");
		jscode.append("       }\r\n");
		jscode.append("   }   \r\n");
		// Resizing the list first, then blanking every slot, leaves exactly day_term entries
		// before they are filled.
		jscode.append("   "+frmName+"."+dayCom+".options.length = day_term;\r\n");
		jscode.append("   for(var i=1; i <= "+frmName+"."+dayCom+".options.length; i++) {\r\n");
		jscode.append("       "+frmName+"."+dayCom+".options[i-1] = new Option('', '');\r\n");
		jscode.append("   }\r\n");
		jscode.append("   for(var i=1; i <= day_term; i++) {\r\n");
		jscode.append("       "+frmName+"."+dayCom+".options[i-1] = new Option(i, arrDay[i-1]);\r\n");
		jscode.append("   }\r\n");
		jscode.append("}\r\n");
		jscode.append("//-->\r\n");
		jscode.append("</SCRIPT>\r\n");
		return jscode.toString();
	}

	/**
	 * Sets the leading year entry; an empty option text turns it off.
	 */
	public void setYearOptionName(String option, String value) {
		yearOption = option;
		yearValue = value;
	}

	public void setMonthOptionName(String option, String value) {
		monthOption = option;
		monthValue = value;
	}

	/**
	 * dayOption and dayValue are also written into the script getOnChange builds, so set them
	 * before calling genDateCombo.
	 */
	public void setDayOptionName(String option, String value) {
		dayOption = option;
		dayValue = value;
	}

	/**
	 * Each limit stops its list after the equal value, e.g. restricting the month to 6 lists
	 * months 1 to 6.
	 */
	public void setRestrictDate(int year, int month, int day) {
		restrictYear=year;
		restrictMonth=month;
		restrictDay=day;
	}

	public void setComboTextName(String year, String month, String day) {
		yearText = year;
		monthText = month;
		dayText = day;
	}

	public void setIsPrevText(boolean bool) {
		isPrevText = bool;
	}

	/**
	 * Replaces <, >, double quote and single quote with entities and passes other characters
	 * through; null is returned as null.
	 */
	private static String escapeHtml(String s) {
		if(s == null) return s;
		StringBuffer sb = new StringBuffer(s.length());
		for(int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch(c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Static helper script meant to be emitted once per page, since the handler from getOnChange
	 * calls both functions defined here.
	 */
	public static String getJavaScript() {
		StringBuffer jscode = new StringBuffer();

		jscode.append("<SCRIPT LANGUAGE=javascript>\r\n");
		jscode.append("<!--\r\n");
		jscode.append("function getDayCount(year, month) {\r\n");
		jscode.append(" var iyear = eval(year);\r\n");
		jscode.append(" var imonth = eval(month);\r\n");
		jscode.append(" var day_term = new Array(31,28,31,30,31,30,31,31,30,31,30,31);\r\n");
		// February gets 29 when the year divides by 4 or by 400, e.g. 2024; other months come from
		// the table at month minus one, e.g. 04 gives 30.
		jscode.append(" if (imonth==2 && (iyear/4==Math.floor(iyear/4) || iyear/400==Math.floor(iyear/400))) {\r\n");
		jscode.append("     return 29;\r\n");
		jscode.append(" }\r\n");
		jscode.append(" else return day_term[imonth-1];\r\n");
		jscode.append("}\r\n");

		jscode.append("function checkDigitString(checkString) {\r\n");
		jscode.append(" var i;\r\n");
		// An empty string passes because the loop never runs; any character outside 0-9 fails.
		jscode.append(" for(i = 0; i < checkString.length; i++) {\r\n");
		jscode.append("     if( !(checkString.charAt(i) >= '0' && checkString.charAt(i) <= '9') ) {\r\n");
		jscode.append("         return false;\r\n");
		jscode.append("     }\r\n");
		jscode.append(" }\r\n");
		jscode.append(" return true;\r\n");
		jscode.append("}\r\n");

		jscode.append("//-->\r\n");
		jscode.append("</SCRIPT>\r\n");
		return jscode.toString();
	}

}
