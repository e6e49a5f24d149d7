package spectra.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 날짜 유틸리티. SimpleDateFormat 은 thread-safe 하지 않으므로 호출마다 새로 만든다.
 */
public class DateUtil {

    /**
     * 현재 시각을 pattern 형식으로 리턴
     */
    public static String getCurrDate(String pattern) {
        return getStringFromDate(new Date(), pattern);
    }

    /**
     * 현재 시각을 timeZone 기준, pattern 형식으로 리턴
     */
    public static String getCurrDate(String pattern, TimeZone timeZone) {
        return getStringFromDate(new Date(), pattern, timeZone);
    }

    public static String getStringFromDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String getStringFromDate(Date date, String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(timeZone);
        return format.format(date);
    }

    /**
     * pattern 형식의 문자열을 기본 timezone 의 Date 로 변환. 잘못된 입력은 ParseException.
     */
    public static Date getDateFromString(String strDate, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        return format.parse(strDate);
    }

    /**
     * GMT 와의 시차 (시간 단위, 예: 5.5)
     */
    public static double diffGMT(TimeZone timeZone) {
        return timeZone.getRawOffset() / 3600000.0;
    }

    /**
     * yyyyMMddHHmmss 문자열에 minutes 분을 더한 같은 형식의 문자열
     */
    public static String calMins(String strDate, int minutes) throws ParseException {
        TimeZone gmt = TimeZone.getTimeZone("GMT");
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        format.setLenient(false);
        format.setTimeZone(gmt);
        Calendar cal = new GregorianCalendar(gmt);
        cal.setTime(format.parse(strDate));
        cal.add(Calendar.MINUTE, minutes);
        return format.format(cal.getTime());
    }

    /**
     * inPattern 형식의 문자열을 outPattern 형식으로 변환
     */
    public static String formatDateString(String value, String inPattern, String outPattern) throws ParseException {
        return getStringFromDate(getDateFromString(value, inPattern), outPattern);
    }

    /**
     * yyyyMMdd 문자열을 yyyy-MM-dd 형식으로 변환
     */
    public static String getDate(String yyyyMMdd) throws ParseException {
        return formatDateString(yyyyMMdd, "yyyyMMdd", "yyyy-MM-dd");
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 현재 월 (1-12)
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 오늘 일자 (day of month)
     */
    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * year 년 month(1-12) 월의 일 수
     */
    public static int getDayCount(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
