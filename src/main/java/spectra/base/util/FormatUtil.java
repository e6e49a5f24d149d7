package spectra.base.util;

import java.text.DecimalFormat;

/**
 *  숫자 포맷 관련 auxiliary 클래스
 *
 */
public class FormatUtil
{
	/**
	 *  number(double)를 문자열 포맷으로 변환
	 */
	public static String formatString( String pattern, double dbNumber )
	{
		DecimalFormat numberFormat = new DecimalFormat(pattern);

		return numberFormat.format(dbNumber);
	}

	/**
	 *  number(double)에 포맷을 적용한 후 다시 해당 number type으로 변환
	 */
	public static double formatNumber( String pattern, double dbNumber ) throws RunUtilException
	{
		// Round trip through text, so the pattern must print something Double.parseDouble accepts:
		// no grouping commas and "." as decimal separator. DecimalFormat follows the default
		// locale, so a comma decimal separator makes this throw RunUtilException.
		String strNumber = formatString(pattern, dbNumber);

		Double douNumber	= null;

		try{
			douNumber = Double.parseDouble(strNumber);

			return douNumber.doubleValue();
		}
		catch(Exception e)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("FormatUtil.formatNumber - Pattern : ");
			sb.append( pattern );
			sb.append( ", Value : ");
			sb.append( dbNumber );

			throw new RunUtilException(sb.toString(), e);
		}
		finally
		{
			strNumber = null;
			douNumber = null;
		}
	}

	/**
	 *  문자열 number(double)를 원하는 소수점 자릿수를 가진 double 타입으로 변환 반환
	 */
	public static double formatDouble( String strNumber, int iDecimal ) throws RunUtilException
	{
		// Builds "###" plus iDecimal zeros after a dot, e.g. 2 gives "###.00" and "3.14159"
		// becomes 3.14. Zero or negative iDecimal keeps "###". DecimalFormat rounds half-even, so
		// 2.5 gives 2.
		String strPattern	= "###";
		Double douNumber	= null;
		double dbFormat		= -1;

		for(int i = 0; i < iDecimal; i++)
		{
			if(i == 0) strPattern += ".";
			strPattern += "0";
		}

		try{
			douNumber = Double.parseDouble(strNumber);
		}
		catch(Exception e)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("FormatUtil.formatDouble - String Number : ");
			sb.append( strNumber );
			sb.append( ", Digits : ");
			sb.append( iDecimal );

			throw new RunUtilException(sb.toString(), e);
		}

		dbFormat = FormatUtil.formatNumber(strPattern, douNumber.doubleValue());

		return dbFormat;
	}

	/**
	 *  number(double)를 원하는 소수점 자릿수를 가지도록 포맷을 적용시킨 다시 number(double)로 변환시켜 반환
	 */
	public static double formatDouble( double dblNumber, int iDecimal ) throws RunUtilException
	{
		String strPattern	= "###";

		for(int i = 0; i < iDecimal; i++)
		{
			if(i == 0) strPattern += ".";
			strPattern += "0";
		}

		return FormatUtil.formatNumber(strPattern, dblNumber);
	}

	/**
	 *  number(double)에 pattern을 적용한 문자열 number(double) 값의 공백 채움
	 */
	public static String formatPasteZero(String pattern, double dbNumber)
	{
		String strNum = formatString(pattern, dbNumber);

		int iIdx = strNum.indexOf(".");

		// "###" patterns print no digit before the dot below one, e.g. 0.5 with "###.00" prints
		// ".50". This restores "0.50", and "-.50" becomes "-0.50".
		if( dbNumber < 0.0 && iIdx == 1)
		{
			strNum = strNum.substring(0, 1) + "0" + strNum.substring(1);
		}
		else if( iIdx == 0 )
		{
			strNum = "0" + strNum;
		}

		return strNum;
	}

	/**
	 * 문자열 number를 주어진 소수점을 가진 문자열 number로 변경
	 */
	public static String formatStrZero( String strNumber, int iDecimal ) throws RunUtilException
	{
		String strPattern	= "###";
		Double douNumber	= null;

		for(int i = 0; i < iDecimal; i++)
		{
			if(i == 0) strPattern += ".";
			strPattern += "0";
		}

		try{
			douNumber = Double.parseDouble(strNumber);
		}
		catch(Exception e)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("FormatUtil.formatStrZero - String Number : ");
			sb.append( strNumber );
			sb.append( ", Digits : ");
			sb.append( iDecimal );

			throw new RunUtilException(sb.toString(), e);
		}

		return FormatUtil.formatPasteZero(strPattern, douNumber.doubleValue());
	}

	/**
	 * number(double)를 주어진 소수점을 가진 문자열 number로 변경
	 */
	public static String formatStrZero( double dNumber, int iDecimal )
	{
		String strPattern = "###";

		for( int i = 0;i < iDecimal;i++ )
		{
			if(i == 0) strPattern += ".";
			strPattern += "0";
		}

		return FormatUtil.formatPasteZero(strPattern, dNumber);
	}

	/**
	 *  화폐 단위(3자리에 하나씩 ',')의 콤마를 적용한 문자열 반환
	 */
	public static String toCurrency( String strNumber, int iDecimal ) throws RunUtilException
	{
		// Groups by three: "1234567" with 2 decimals gives "1,234,567.00".
		String strPattern	= "###,###";
		Double douNumber	= null;

		for(int i = 0; i < iDecimal; i++)
		{
			if(i == 0) strPattern += ".";
			strPattern += "0";
		}

		try{
			douNumber = Double.parseDouble(strNumber);
		}
		catch(Exception e)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("FormatUtil.toCurrency Method - String Number : ");
			sb.append( strNumber );
			sb.append( ", Digits : ");
			sb.append( iDecimal );

			throw new RunUtilException(sb.toString(), e);
		}

		return FormatUtil.formatPasteZero(strPattern, douNumber.doubleValue());
	}

	/**
	 *  정수 문자열에 콤마를 붙여 문자열로 반환
	 */
	public static String toCurrency( String strNumber ) throws RunUtilException
	{
		return FormatUtil.toCurrency(strNumber, 0);
	}

	/**
	 * 정수를 화폐단위로 표시. (String 형태로)
	 */
	public static String toCurrency( int iNumber ) throws RunUtilException
	{
		return toCurrency(iNumber + "");
	}

	/**
	 *  콤마를 제거하여 number 타입으로 반환
	 */
	public static double currencyToNumber( String strNumber ) throws RunUtilException
	{
		// null returns -1, which cannot be told apart from a real -1.
		if(strNumber == null)
		{
			return -1;
		}

		double dblNum = -1;

		try{
			dblNum = Double.parseDouble(StringUtil.splitToString(strNumber, ","));

			return dblNum;
		}
		catch(Exception e)
		{
			throw new RunUtilException("FormatUtil.currencyToNumber - InputNumber : " + strNumber, e);
		}
	}

	public static int currencyToInt( String strNumber ) throws RunUtilException
	{
		// intValue truncates toward zero: 1234.9 becomes 1234.
		return (int) currencyToNumber(strNumber);
	}


	public static String toCurrency( double dblNumber, int iDecimal ) throws RunUtilException
	{
		return toCurrency(dblNumber + "", iDecimal);
	}

	/**
	 *  모든 문자(char)가 숫자로 이루어져 있는가 검증
	 */
	public static boolean checkDigitString(String strDigit)
	{
		if(strDigit == null || "".equals(strDigit))
			return false;

		try
		{
			int iResult = Integer.parseInt(strDigit);

			// Only non-negative values within int range pass; "-1" and "99999999999" give false.
			if( iResult < 0 )
			{
				return false;
			}
		}
		catch(Exception e)
		{
			return false;
		}
		return true;
	}

	/**
	 *  해당 문자열이 Integer 파싱 가능한지 검증
	 */
	public static boolean checkIntString(String strInt)
	{
		if(strInt == null || "".equals(strInt))
			return false;

		try
		{
			int iResult = Integer.parseInt(strInt);
		}
		catch(Exception e)
		{
			return false;
		}
		return true;
	}

	/**
	 *  해당 문자열이 Double 타입 파싱 가능한지 검증
	 */
	public static boolean checkDoubleString(String strDouble)
	{
		if(strDouble == null || "".equals(strDouble))
			return false;

		try
		{
			double dResult = Double.parseDouble(strDouble);
		}
		catch(Exception e)
		{
			return false;
		}
		return true;
	}

	public static boolean checkCurrencyString(String strDigit)
	{
		if(strDigit == null || "".equals(strDigit))
			return false;

		int		i = 0, iPos = 0;

		// Commas must fall every four characters counted from the end. For "1,234,567" the length
		// 9 gives 9 % 4 = 1, and the commas at 1 and 5 both have index % 4 == 1. Digits without
		// commas also pass; with commas, every such place must hold one.
		iPos = strDigit.length() % 4;
		boolean bComma = strDigit.indexOf(",") >= 0;

		//콤마가 ',' 사이마다 붙어있는지 체크
		for(i = 0; i < strDigit.length(); i++)
		{
			if(strDigit.substring(i, i+1).equals(","))
			{
				if(i%4 != iPos || i == 0)
				{
					return false;
				}
			}
			else if(!Character.isDigit(strDigit.charAt(i)))
				return false;
			else if(bComma && i%4 == iPos)
				return false;
		}

		return true;
	}


	public static String getPostNo(String strPostNo)
	{
		// Six characters become "123-456". Seven or more drop the fourth character, so "123-456"
		// becomes "123456". Shorter or null input is returned unchanged.
		if(strPostNo == null || strPostNo.length() < 6)
		{
			return strPostNo;
		}
		if(strPostNo.length() < 7)
		{
			strPostNo = strPostNo.substring(0, 3) + "-" + strPostNo.substring(3, 6);
		}
		else
		{
			strPostNo = strPostNo.substring(0, 3) + strPostNo.substring(4, 7);
		}
		return strPostNo;
	}
}
