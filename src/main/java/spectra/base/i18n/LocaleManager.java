package spectra.base.i18n;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import spectra.base.util.DateUtil;

/**
 * Keeps a Locale and TimeZone together with an int country code and a zone ID string. Table-based
 * formats follow the int code, library formats follow mLocale, and each setter updates both sides
 * of its pair.
 */
public class LocaleManager {

    /**
     * 국가코드
     */
    public static final int CANADA         = 100;     // Canada/En
    public static final int CANADA_FRENCH  = 101;     // Canada/Fr
    public static final int CHINA          = 102;
    public static final int CHINESE        = 103;
    public static final int ENGLISH        = 104;
    public static final int FRANCE         = 105;
    public static final int FRENCH         = 106;
    public static final int GERMAN         = 107;
    public static final int GERMANY        = 108;
    public static final int ITALIAN        = 109;
    public static final int ITALY          = 110;
    public static final int JAPAN          = 111;
    public static final int JAPANESE       = 112;
    public static final int KOREA          = 113;
    public static final int KOREAN         = 114;
    /**
     * PRC and SIMPLIFIED_CHINESE build the same Locale as CHINA. resolveLocaleValue(Locale) never
     * returns them.
     */
    public static final int PRC            = 115;     // China/zh(simple)
    public static final int SIMPLIFIED_CHINESE = 116; // zh_CN(simple)
    /**
     * TAIWAN and TRADITIONAL_CHINESE build the same zh_TW Locale. Only TAIWAN is returned by
     * resolveLocaleValue(Locale).
     */
    public static final int TAIWAN         = 117;
    public static final int TRADITIONAL_CHINESE = 118; // zh_TW(taiwan)
    public static final int UK             = 119;
    public static final int US             = 120;

    /**
     * TimeZone Table
     */
    public final static String MIT = "MIT";
    /**
     * These are IDs for TimeZone.getTimeZone; an ID the JDK does not recognise silently resolves
     * to GMT.
     */
    public final static String PACIFIC_APIA = "Pacific/Apia";
    public final static String AMERICA_ADAK = "America/Adak";
    public final static String HST = "HST";
    public final static String   PACIFIC_HONOLULU = "Pacific/Honolulu";
    public final static String   PACIFIC_MARQUESAS = "Pacific/Marquesas";
    public final static String AST = "AST";
    public final static String   AMERICA_ANCHORAGE = "America/Anchorage";
    public final static String PST = "PST";
    public final static String   AMERICA_LOS_ANGELES = "America/Los_Angeles";
    public final static String MST = "MST";
    public final static String   AMERICA_DENVER = "America/Denver";
    public final static String CST = "CST";
    public final static String   AMERICA_CHICAGO = "America/Chicago";
    public final static String EST = "EST";
    public final static String   AMERICA_NEW_YORK = "America/New_York";
    public final static String PRT = "PRT";
    public final static String   AMERICA_PUERTO_RICO = "America/Puerto_Rico";
    public final static String CNT = "CNT";
    public final static String   AMERICA_ST_JOHNS = "America/St_Johns";
    public final static String BET = "BET";
    public final static String   AMERICA_SAO_PAULO = "America/Sao_Paulo";
    public final static String ATLANTIC_SOUTH_GEORGIA = "Atlantic/South_Georgia";
    public final static String   AMERICA_NORONHA = "America/Noronha";
    public final static String ATLANTIC_AZORES = "Atlantic/Azores";
    public final static String   AMERICA_SCORESBYSUND = "America/Scoresbysund";
    public final static String GMT = "GMT";
    public final static String   EUROPE_LONDON = "Europe/London";
    public final static String UTC = "UTC"; // GMT
    public final static String WET = "WET";
    public final static String ECT = "ECT";
    public final static String   EUROPE_BERLIN = "Europe/Berlin";
    public final static String   EUROPE_PARIS = "Europe/Paris";
    public final static String EET = "EET";
    public final static String   AFRICA_CAIRO = "Africa/Cairo";
    public final static String   ASIA_JERUSALEM = "Asia/Jerusalem";
    public final static String EAT = "EAT";
    public final static String   ASIA_BAGHDAD = "Asia/Baghdad";
    public final static String MET = "MET";
    public final static String   EUROPE_MOSCOW = "Europe/Moscow";
    public final static String NET = "NET";
    public final static String   ASIA_YEREVAN = "Asia/Yerevan";
    public final static String   ASIA_KABUL = "Asia/Kabul";
    public final static String PLT = "PLT";
    public final static String   ASIA_TEHRAN = "Asia/Tehran";
    public final static String IST = "IST";
    public final static String   ASIA_KARACHI = "Asia/Karachi";
    public final static String   ASIA_CALCUTTA = "Asia/Calcutta";
    public final static String   ASIA_KATMANDU = "Asia/Katmandu";
    public final static String BST = "BST";
    public final static String   ASIA_DHAKA = "Asia/Dhaka";
    public final static String   ASIA_RANGOON = "Asia/Rangoon";
    public final static String   INDIAN_COCOS = "Indian/Cocos";
    public final static String VST = "VST";
    public final static String   ASIA_BANGKOK = "Asia/Bangkok";
    public final static String   ASIA_HONG_KONG = "Asia/Hong_Kong";
    public final static String   ASIA_MANILA = "Asia/Manila";
    public final static String   ASIA_SHANGHAI = "Asia/Shanghai";
    public final static String   ASIA_SINGAPORE = "Asia/Singapore";
    public final static String CTT = "CTT";
    public final static String   ASIA_TAIPEI = "Asia/Taipei";
    public final static String   ASIA_SEOUL = "Asia/Seoul";
    public final static String   ASIA_TOKYO = "Asia/Tokyo";
    public final static String JST = "JST";
    public final static String ACT = "ACT";
    public final static String   AUSTRALIA_DARWIN = "Australia/Darwin";
    public final static String AET = "AET";
    public final static String   ASIA_VLADIVOSTOK = "Asia/Vladivostok";
    public final static String   AUSTRALIA_BRISBANE = "Australia/Brisbane";
    public final static String   AUSTRALIA_SYDNEY = "Australia/Sydney";
    public final static String   AUSTRALIA_LORD_HOWE = "Australia/Lord_Howe";
    public final static String SST = "SST";
    public final static String   PACIFIC_GUADALCANAL = "Pacific/Guadalcanal";
    public final static String NST = "NST";
    public final static String   PACIFIC_NORFOLK = "Pacific/Norfolk";
    public final static String PACIFIC_FIJI = "Pacific/Fiji";
    public final static String   PACIFIC_AUCKLAND = "Pacific/Auckland";
    public final static String PACIFIC_CHATHAM = "Pacific/Chatham";
    public final static String PACIFIC_TONGATAPU = "Pacific/Tongatapu";
    public final static String PACIFIC_ENDERBURY = "Pacific/Enderbury";
    public final static String PACIFIC_KIRITIMATI = "Pacific/Kiritimati";

    /**
     * Date Format
     */
    public final static String YYYYMM_DASH             = "yyyy-MM";
    public final static String MMYYYY_DASH             = "MM-yyyy";
    public final static String YYYYMM_SLASH            = "yyyy/MM";
    public final static String MMYYYY_SLASH            = "MM/yyyy";
    public final static String YYYYMMDD_DASH           = "yyyy-MM-dd";
    public final static String MMDDYYYY_DASH           = "MM-dd-yyyy";
    public final static String YYYYMMDD_SLASH          = "yyyy/MM/dd";
    public final static String MMDDYYYY_SLASH          = "MM/dd/yyyy";
    /**
     * HH is the 0-23 hour field, so these patterns never carry an AM/PM marker.
     */
    public final static String YYYYMMDD_HHMMSS_DASH    = "yyyy-MM-dd HH:mm:ss";
    public final static String MMDDYYYY_HHMMSS_DASH    = "MM-dd-yyyy HH:mm:ss";
    public final static String YYYYMMDD_HHMMSS_SLASH   = "yyyy/MM/dd HH:mm:ss";
    public final static String MMDDYYYY_HHMMSS_SLASH   = "MM/dd/yyyy HH:mm:ss";

    /**
     * These defaults are overwritten by both constructors and never survive construction.
     */
    private Locale mLocale = null;
    private TimeZone mTimeZone = null;
    private int     iCurrentLocale = LocaleManager.KOREA;
    private String  strCurrentTimeZone = LocaleManager.ASIA_SEOUL;

    /**
     * 생성자
     *
     * @param locale
     * @param timezone
     */
    public LocaleManager( Locale locale, TimeZone timezone ) {
        mLocale = locale;
        mTimeZone = timezone;
        // An unrecognised locale sets the int code to KOREA while mLocale keeps the given locale.
        // Locale-based output and table-based output can then disagree.
        iCurrentLocale = LocaleManager.resolveLocaleValue( mLocale );
        // A null timezone throws NullPointerException here.
        strCurrentTimeZone = mTimeZone.getID();
    }

    /**
     * 생성자
     *
     * @param intLocale
     * @param strTimeZone
     */
    public LocaleManager( int intLocale, String strTimeZone ) {
        // An unknown code builds ko_KR but iCurrentLocale keeps the unknown value, so the
        // resolve*Format tables use their defaults. TimeZone.getTimeZone returns GMT for an ID it
        // cannot understand, while strCurrentTimeZone keeps the string as given.
        mLocale = LocaleManager.resolveLocale( intLocale );
        mTimeZone = TimeZone.getTimeZone( strTimeZone );
        iCurrentLocale = intLocale;
        strCurrentTimeZone = strTimeZone;
    }

    /**
     * locale 설정
     *
     * @param locale
     */
    public void setLocale( Locale locale ) {
        mLocale = locale;
        iCurrentLocale = LocaleManager.resolveLocaleValue( mLocale );
    }

    /**
     * locale 설정
     *
     * @param intLocale Locale 국가코드
     */
    public void setLocale( int intLocale ) {
        // The int is stored as given, even when resolveLocale fell back to ko_KR for it.
        mLocale = LocaleManager.resolveLocale( intLocale );
        iCurrentLocale = intLocale;
    }

    /**
     * locale 리턴
     *
     * @return Locale
     */
    public Locale getLocale() {
        return mLocale;
    }

    /**
     * int형 Locale 반환
     *
     * @return int locale
     */
    public int getIntLocale() {
        return iCurrentLocale;
    }

    /**
     * String형 locale 반환
     *
     * @return String locale
     */
    public String getStringLocale() {
        // This is derived from the int code, not from mLocale. A locale set through
        // setLocale(Locale) that the lookup did not know therefore reports "ko_KR".
        return LocaleManager.resolveLocaleValue( iCurrentLocale );
    }

    /**
     * TimeZone 설정
     *
     * @param timezone
     */
    public void setTimeZone( String timezone ) {
        // An unrecognised ID makes mTimeZone GMT, yet getStringTimeZone still returns the ID
        // passed in.
        mTimeZone = TimeZone.getTimeZone( timezone );
        strCurrentTimeZone = timezone;
    }

    /**
     * TimeZone 리턴
     *
     * @return TimeZone
     */
    public TimeZone getTimeZone() {
        return mTimeZone;
    }

    /**
     * String형 TimeZone 리턴
     *
     * @return TimeZone ID
     */
    public String getStringTimeZone() {
        return strCurrentTimeZone;
    }

    /**
     * 날짜형식 리턴
     *
     * @return date format
     */
    public String getDateFormat() {
        // The cast holds only while DateFormat's factory returns a SimpleDateFormat; any other
        // subclass throws ClassCastException. The MEDIUM pattern generally differs from the fixed
        // resolveDateFormat table.
        return ( ( SimpleDateFormat )DateFormat.getDateInstance( DateFormat.MEDIUM, mLocale ) ).toPattern();
    }

    /**
     * 시간형식 리턴
     *
     * @return time format
     */
    public String getTimeFormat() {
        return ( ( SimpleDateFormat )DateFormat.getTimeInstance( DateFormat.MEDIUM, mLocale ) ).toPattern();
    }

    /**
     * 날짜시간형식 리턴
     *
     * @return datetime format
     */
    public String getDateTimeFormat() {
        return ( ( SimpleDateFormat )DateFormat.getDateTimeInstance( DateFormat.MEDIUM, DateFormat.MEDIUM, mLocale ) ).toPattern();
    }

    /**
     * 날짜형식 리턴
     *
     * @param style 날짜 스타일
     *              (DateFormat.DEFAULT|.FULL|.LONG|.MEDIUM|.SHORT)
     * @return 날짜형식
     */
    public String getDateFormat( int style ) {
        // style must be one of the DateFormat style constants; other values make the factory throw
        // IllegalArgumentException.
        return ( ( SimpleDateFormat )DateFormat.getDateInstance( style, mLocale ) ).toPattern();
    }

    /**
     * 시간형식 리턴
     *
     * @param style 시간 스타일
     *              (DateFormat.DEFAULT|.FULL|.LONG|.MEDIUM|.SHORT)
     * @return 시간형식
     */
    public String getTimeFormat( int style ) {
        return ( ( SimpleDateFormat )DateFormat.getTimeInstance( style, mLocale ) ).toPattern();
    }

    /**
     * 날짜시간형식 리턴
     *
     * @param dateStyle 날짜 스타일
     *                  (DateFormat.DEFAULT|.FULL|.LONG|.MEDIUM|.SHORT)
     * @param timeStyle 시간 스타일
     *                  (DateFormat.DEFAULT|.FULL|.LONG|.MEDIUM|.SHORT)
     * @return 날짜시간형식
     */
    public String getDateTimeFormat( int dateStyle, int timeStyle ) {
        return ( ( SimpleDateFormat )DateFormat.getDateTimeInstance( dateStyle, timeStyle, mLocale ) ).toPattern();
    }

    /**
     * 현재날짜 리턴
     *
     * @return 현재날짜
     */
    public String getCurrDate() {
        // The default output is 14 digits, for example "20050901104430", in mTimeZone.
        return getCurrDate( "yyyyMMddHHmmss", true );
    }

    /**
     * 현재날짜 리턴
     *
     * @param pattern 날짜형식 패턴
     * @param forTimeZone timezone 적용여부
     * @return 현재날짜
     */
    public String getCurrDate( String pattern, boolean forTimeZone ) {
        // When forTimeZone is false, the DateUtil overload without a zone is used, and mTimeZone
        // has no effect.
        if ( forTimeZone ) {
            return DateUtil.getCurrDate( pattern, mTimeZone );
        } else {
            return DateUtil.getCurrDate( pattern );
        }
    }

    /**
     * 날짜형식으로 Date를 받아 현재 locale에 맞는 날짜형식의 String 리턴
     *
     * @param date Date
     * @return 현재형식의 날짜문자열
     */
    public String getStrDateFromDate( Date date ) {
        // Date overloads format with the locale's MEDIUM pattern, while the String overloads use
        // the fixed table. The same day can print differently through the two paths.
        return getStrDateFromDate( date, true );
    }

    /**
     * 날짜형식으로 Date를 받아 현재 locale에 맞는 날짜형식의 String 리턴
     *
     * @param date Date
     * @param forTimeZone timezone 적용여부
     * @return 현재형식의 날짜문자열
     */
    public String getStrDateFromDate( Date date, boolean forTimeZone ) {
        if ( forTimeZone ) {
            return DateUtil.getStringFromDate( date, getDateFormat(), mTimeZone );
        } else {
            return DateUtil.getStringFromDate( date, getDateFormat() );
        }
    }

    /**
     * 날짜형식의 데이터를 받아 현재 locale에 맞는 날짜형식의 String 리턴
     *
     * @param strDate 입력받은 날짜문자열 (ex:구매발주번호' 20050823')
     * @return 현재형식의 날짜문자열
     */
    public String getStrDateFromDate( String strDate ) {
        String rv = "";
        if ( strDate != null && !"".equals( strDate ) ) {
            // A null or empty string returns "" with no parse. Length 6 is read as yyyyMM and
            // length 8 as yyyyMMdd. Every other length, including 7 or 12, is parsed as the
            // 14-digit yyyyMMddHHmmss.
            switch ( strDate.length() ) {
                case 6:
                    // yyyyMM
                    rv = getStrMonthFromDate( strDate, "yyyyMM", true, true );
                    break;

                case 8:
                    // yyyyMMdd
                    rv = getStrDateFromDate( strDate, "yyyyMMdd", true, true );
                    break;

                default:
                    // yyyyMMddHHmmss
                    rv = getStrDateFromDate( strDate, "yyyyMMddHHmmss", true, true );
                    break;
            }
        }
        return rv;
    }

    /**
     * format String 을 지정한 패턴으로 Date객체 형태로 받아 날짜형식의 String으로 리턴
     *
     * @param strDate 대상 날짜문자열
     * @param pattern 대상 날짜문자열의 형식
     * @param byLocale Locale 적용여부
     * @param forTimeZone timezone 적용여부
     * @return 대상 문자열에 따른 날짜형식의 문자열
     */
    public String getStrMonthFromDate( String strDate, String pattern, boolean byLocale, boolean forTimeZone ) {
        String rv;
        Date cDate = null;

        // Any exception from parsing yields "", so a malformed string and a legitimate empty
        // result look the same to callers.
        try {
            cDate = DateUtil.getDateFromString( strDate, pattern );
        } catch ( Exception e ) {
            return "";
        }

        if ( forTimeZone ) {
            // With byLocale false, the full MEDIUM date pattern of mLocale is used, so the day is
            // printed even though only a month was parsed.
            rv = DateUtil.getStringFromDate( cDate, byLocale ? resolveMonthFormat( this.iCurrentLocale ) : getDateFormat(), mTimeZone );
        } else {
            rv = DateUtil.getStringFromDate( cDate, byLocale ? resolveMonthFormat( this.iCurrentLocale ) : getDateFormat() );
        }
        return rv;
    }

    /**
     * format String 을 지정한 패턴으로 Date객체 형태로 받아 날짜형식의 String으로 리턴
     *
     * @param strDate 대상 날짜문자열
     * @param pattern 대상 날짜문자열의 형식
     * @param byLocale Locale 적용여부
     * @param forTimeZone timezone 적용여부
     * @return 대상 문자열에 따른 날짜형식의 문자열
     */
    public String getStrDateFromDate( String strDate, String pattern, boolean byLocale, boolean forTimeZone ) {
        String rv;
        Date cDate = null;

        try {
            cDate = DateUtil.getDateFromString( strDate, pattern );
        } catch ( Exception e ) {
            return "";
        }

        if ( forTimeZone ) {
            // With byLocale true, the pattern comes from the int code table, not from mLocale. The
            // two can differ after setLocale(Locale) with an unlisted locale.
            rv = DateUtil.getStringFromDate( cDate, byLocale ? resolveDateFormat( this.iCurrentLocale ) : getDateFormat(), mTimeZone );
        } else {
            rv = DateUtil.getStringFromDate( cDate, byLocale ? resolveDateFormat( this.iCurrentLocale ) : getDateFormat() );
        }
        return rv;
    }

    /**
     * format String 을 지정한 패턴으로 Date객체 형태로 받아 날짜형식의 String으로 리턴
     * 날짜형식의 데이터를 입력패턴에 의해 받아와 출력패턴에 의한 날짜형식의 String 리턴
     *
     * @param strDate 대상 날짜문자열
     * @param inputPattern 대상 날짜문자열의 형식
     * @param outputPattern 출력 날짜문자열의 형식
     * @param forTimeZone timezone 적용여부
     * @return 대상 문자열에 따른 날짜형식의 문자열
     */
    public String getStrDateFromDate( String strDate, String inputPattern, String outputPattern, boolean forTimeZone ) {
        String rv;
        Date cDate = null;

        try {
            cDate = DateUtil.getDateFromString( strDate, inputPattern );
        } catch ( Exception e ) {
            return "";
        }

        // outputPattern is used as given; neither the locale nor the int code affects the result.
        if ( forTimeZone ) {
            rv = DateUtil.getStringFromDate( cDate, outputPattern, mTimeZone );
        } else {
            rv = DateUtil.getStringFromDate( cDate, outputPattern );
        }
        return rv;
    }

    /**
     * 날짜시간형태의 Date를 받아 현재 locale에 맞는 날짜시간형태 String 리턴
     *
     * @param date 입력받은 Date
     * @return 현재형식의 날짜시간문자열
     */
    public String getStrDateTimeFromDate( Date date ) {
        return getStrDateTimeFromDate( date, true );
    }

    /**
     * 날짜시간형태의 Date를 받아 현재 locale에 맞는 날짜시간형태 String 리턴
     *
     * @param date 입력받은 Date
     * @param forTimeZone timezone 적용여부
     * @return 현재형식의 날짜시간문자열
     */
    public String getStrDateTimeFromDate( Date date, boolean forTimeZone ) {
        if ( forTimeZone ) {
            return DateUtil.getStringFromDate( date, getDateTimeFormat(), mTimeZone );
        } else {
            return DateUtil.getStringFromDate( date, getDateTimeFormat() );
        }
    }

    /**
     * 날짜시간형태의 데이터를 받아 현재 locale에 맞는 날짜시간형태의 String 리턴
     *
     * @param strDate 입력받은 날짜시간문자열 (ex:구매발주번호' 20050823145535')
     * @return 현재형식의 날짜시간문자열
     */
    public String getStrDateTimeFromDate( String strDate ) {
        // The input must be 14 digits. For KOREA, "20050823145535" prints as "2005-08-23
        // 14:55:35", and for US as "08-23-2005 14:55:35".
        return getStrDateTimeFromDate( strDate, "yyyyMMddHHmmss", true, true );
    }

    /**
     * format String 을 지정한 패턴으로 Date객체 형태로 받아 날짜형식의 String으로 리턴
     *
     * @param strDate 대상 날짜문자열
     * @param pattern 대상 날짜문자열의 형식
     * @param byLocale Locale 적용여부
     * @param forTimeZone timezone 적용여부
     * @return 대상 문자열에 따른 날짜형식의 문자열
     */
    public String getStrDateTimeFromDate( String strDate, String pattern, boolean byLocale, boolean forTimeZone ) {
        String rv;
        Date cDate = null;

        try {
            cDate = DateUtil.getDateFromString( strDate, pattern );
        } catch ( Exception e ) {
            return "";
        }

        if ( forTimeZone ) {
            // byLocale picks the fixed 24-hour table pattern. Otherwise the MEDIUM pattern of
            // mLocale is used, whose shape varies by locale.
            rv = DateUtil.getStringFromDate( cDate, byLocale ? resolveDateTimeFormat( this.iCurrentLocale ) : getDateTimeFormat(), mTimeZone );
        } else {
            rv = DateUtil.getStringFromDate( cDate, byLocale ? resolveDateTimeFormat( this.iCurrentLocale ) : getDateTimeFormat() );
        }
        return rv;
    }

    /**
     * format String 을 지정한 패턴으로 Date객체 형태로 받아 날짜형식의 String으로 리턴
     * 날짜형식의 데이터를 입력패턴에 의해 받아와 출력패턴에 의한 날짜형식의 String 리턴
     *
     * @param strDate 대상 날짜문자열
     * @param inputPattern 대상 날짜문자열의 형식
     * @param outputPattern 출력 날짜문자열의 형식
     * @param forTimeZone timezone 적용여부
     * @return 대상 문자열에 따른 날짜형식의 문자열
     */
    public String getStrDateTimeFromDate( String strDate, String inputPattern, String outputPattern, boolean forTimeZone ) {
        String rv;
        Date cDate = null;

        try {
            cDate = DateUtil.getDateFromString( strDate, inputPattern );
        } catch ( Exception e ) {
            return "";
        }

        if ( forTimeZone ) {
            rv = DateUtil.getStringFromDate( cDate, outputPattern, mTimeZone );
        } else {
            rv = DateUtil.getStringFromDate( cDate, outputPattern );
        }
        return rv;
    }

    /**
     * Date를 지정된 style로 현재 locale에 맞는 날짜형태 String 리턴
     *
     * @param date 입력받은 Date
     * @param style {@link #getDateFormat(int )}참고
     * @return 현재형식의 날짜문자열
     */
    public String getStrDateFromDate( Date date, int style ) {
        return getStrDateFromDate( date, style, true );
    }

    /**
     * Date를 지정된 style로 현재 locale에 맞는 날짜형태 String 리턴
     *
     * @param date 입력받은 Date
     * @param style {@link #getDateFormat(int )}참고
     * @param forTimeZone timezone 적용여부
     * @return 현재형식의 날짜문자열
     */
    public String getStrDateFromDate( Date date, int style, boolean forTimeZone ) {
        if ( forTimeZone ) {
            return DateUtil.getStringFromDate( date, getDateFormat(style), mTimeZone );
        } else {
            return DateUtil.getStringFromDate( date, getDateFormat(style) );
        }
    }

    /**
     * Date를 지정된 style로 현재 locale에 맞는 시간형태 String 리턴
     *
     * @param date 입력받은 Date
     * @param style {@link #getTimeFormat(int )}참고
     * @return 현재형식의 시간문자열
     */
    public String getStrTimeFromDate( Date date, int style ) {
        return getStrTimeFromDate( date, style, true );
    }

    /**
     * Date를 지정된 style로 현재 locale에 맞는 시간형태 String 리턴
     *
     * @param date 입력받은 Date
     * @param style {@link #getTimeFormat(int )}참고
     * @param forTimeZone timezone 적용여부
     * @return 현재형식의 시간문자열
     */
    public String getStrTimeFromDate( Date date, int style, boolean forTimeZone ) {
        if ( forTimeZone ) {
            return DateUtil.getStringFromDate( date, getTimeFormat( style ), mTimeZone );
        } else {
            return DateUtil.getStringFromDate( date, getTimeFormat( style ) );
        }
    }

    /**
     * Date를 지정된 style로 현재 locale에 맞는 날짜형태 String 리턴
     *
     * @param date 입력받은 Date
     * @param dateStyle {@link #getDateTimeFormat(int ,int )}참고
     * @param timeStyle {@link #getDateTimeFormat(int ,int )}참고
     * @return 현재형식의 날짜문자열
     */
    public String getStrDateTimeFromDate( Date date, int dateStyle, int timeStyle ) {
        return getStrDateTimeFromDate( date, dateStyle, timeStyle, true );
    }

    /**
     * Date를 지정된 style로 현재 locale에 맞는 날짜형태 String 리턴
     *
     * @param date 입력받은 Date
     * @param dateStyle {@link #getDateTimeFormat(int ,int )}참고
     * @param timeStyle {@link #getDateTimeFormat(int ,int )}참고
     * @param forTimeZone timezone 적용여부
     * @return 현재형식의 날짜문자열
     */
    public String getStrDateTimeFromDate( Date date, int dateStyle, int timeStyle, boolean forTimeZone ) {
        if ( forTimeZone ) {
            return DateUtil.getStringFromDate( date, getDateTimeFormat( dateStyle, timeStyle ), mTimeZone );
        } else {
            return DateUtil.getStringFromDate( date, getDateTimeFormat( dateStyle, timeStyle ) );
        }
    }

    /**
     * 대상 날짜문자열(format String)의 timezone을 입력된 format에 따라 변환하여 변환된 날짜문자열 반환
     *
     * @param strDate 대상 날짜문자열
     * @param inputPattern 대상 날짜문자열 포멧
     * @param outputPattern 출력 날짜문자열 포멧
     * @return 변환된 날짜문자열
     */
    public String resolveTimeZoneDate( String strDate, String inputPattern, String outputPattern ) {
        String rv = "";
        try {
            // The gap is the default zone's diffGMT minus this manager's diffGMT, times 60, and is
            // passed to calMins. With values 9 and 0 the gap is (9 - 0) * 60 = 540. Swapping the
            // two operands reverses the direction of the shift.
            double doubleGap = ( DateUtil.diffGMT( TimeZone.getDefault() ) - DateUtil.diffGMT( mTimeZone ) ) * 60;
            int iGap = ( int )doubleGap;
            // The input is first normalised to 14-digit yyyyMMddHHmmss, shifted, then reformatted.
            // The input must therefore hold every field that outputPattern prints.
            rv = DateUtil.formatDateString( DateUtil.calMins( DateUtil.formatDateString( strDate, inputPattern, "yyyyMMddHHmmss" ), iGap ), "yyyyMMddHHmmss", outputPattern );
        } catch( Exception e ) {
        }
        return rv;
    }

    /**
     * 특정 스타일의 날짜 Format instance 리턴
     *
     * @param style 날짜 스타일
     *              (DateFormat.DEFAULT|.FULL|.LONG|.MEDIUM|.SHORT)
     * @return DateFormat
     */
    public DateFormat getDateInstance( int style ) {
        // A new DateFormat is returned on every call. DateFormat is not thread-safe, so one
        // instance should not be shared between threads without locking.
        return DateFormat.getDateInstance( style, mLocale );
    }

    /**
     * 날짜 Format instance 리턴
     *
     * @return DateFormat
     */
    public DateFormat getDateInstance() {
        return DateFormat.getDateInstance( DateFormat.MEDIUM, mLocale );
    }

    /**
     * 특정 스타일의 시간 Format instance 리턴
     *
     * @param style 시간 스타일
     *              (DateFormat.DEFAULT|.FULL|.LONG|.MEDIUM|.SHORT)
     * @return DateFormat
     */
    public DateFormat getTimeInstance( int style ) {
        return DateFormat.getTimeInstance( style, mLocale );
    }

    /**
     * 시간 Format instance 리턴
     *
     * @return DateFormat
     */
    public DateFormat getTimeInstance() {
        return DateFormat.getTimeInstance( DateFormat.MEDIUM, mLocale );
    }

    /**
     * 특정 스타일의 날짜 and 시간  Format instance 리턴
     *
     * @param dateStyle 날짜 스타일
     *                  (DateFormat.DEFAULT|.FULL|.LONG|.MEDIUM|.SHORT)
     * @param timeStyle 시간 스타일
     *                  (DateFormat.DEFAULT|.FULL|.LONG|.MEDIUM|.SHORT)
     * @return DateFormat
     */
    public DateFormat getDateTimeInstance( int dateStyle, int timeStyle ) {
        return DateFormat.getDateTimeInstance( dateStyle, timeStyle, mLocale );
    }

    /**
     * 날짜 and 시간 Format instance 리턴
     *
     * @return DateFormat
     */
    public DateFormat getDateTimeInstance() {
        return DateFormat.getDateTimeInstance( DateFormat.MEDIUM, DateFormat.MEDIUM, mLocale );
    }

    /**
     * 일반 숫자 표시형의 Format instance 생성
     *
     * @return NumberFormat
     */
    public NumberFormat getNumberInstance() {
        return NumberFormat.getNumberInstance( mLocale );
    }

    /**
     * 일반 숫자 표시형의 Format 리턴
     *
     * @return 숫자 format 패턴
     */
    public String getNumberFormat() {
        // The cast requires NumberFormat to return a DecimalFormat for mLocale; any other subclass
        // throws ClassCastException.
        return ( ( DecimalFormat )NumberFormat.getNumberInstance( mLocale ) ).toPattern();
    }

    /**
     * 통화 표시형의 Format instance 생성
     *
     * @return NumberFormat
     */
    public NumberFormat getCurrencyInstance() {
        return NumberFormat.getCurrencyInstance( mLocale );
    }

    /**
     * 통화 표시형의 Format 리턴
     *
     * @return 통화 format 패턴
     */
    public String getCurrencyFormat() {
        return ( ( DecimalFormat )NumberFormat.getCurrencyInstance( mLocale ) ).toPattern();
    }

    /**
     * 퍼센티지 표시형의 Format instance 생성
     *
     * @return NumberFormat
     */
    public NumberFormat getPercentInstance() {
        return NumberFormat.getPercentInstance( mLocale );
    }

    /**
     * 퍼센티지 표시형의 Format 리턴
     *
     * @return 퍼센티지 format 패턴
     */
    public String getPercentFormat() {
        return ( (DecimalFormat)NumberFormat.getPercentInstance( mLocale) ).toPattern();
    }

    /**
     * long형을 locale에 맞는 숫자format 문자열로 변환
     *
     * @param lNumber 대상 long형 숫자
     * @return locale에 맞는 숫자format 문자열
     */
    public String getStringNumberFormat( long lNumber ) {
        // A fresh NumberFormat is built per call, so no formatter is shared between threads.
        return getNumberInstance().format( lNumber );
    }

    /**
     * double형을 locale에 맞는 숫자format 문자열로 변환
     *
     * @param dNumber 대상 double형 숫자
     * @return locale에 맞는 숫자format 문자열
     */
    public String getStringNumberFormat( double dNumber ) {
        return getNumberInstance().format( dNumber );
    }

    /**
     * 숫자형태문자값을 locale에 맞게 변환
     *
     * @param sNumber 대상 문자열
     * @return locale에 맞는 숫자format 문자열
     */
    public String getStringNumberFormat( String sNumber ) {
        // Long.parseLong accepts only an optionally signed integer within long range. Values such
        // as "1.5", "1,000", "" or null throw NumberFormatException, and it is not caught here.
        return getNumberInstance().format( Long.parseLong( sNumber ) );
    }

    /**
     * long형을 locale에 맞는 통화표시형식 문자열로 변환
     *
     * @param lNumber 대상 long형 숫자
     * @return locale에 맞는 통화format 문자열
     */
    public String getStringCurrencyFormat( long lNumber ) {
        return getCurrencyInstance().format( lNumber );
    }

    /**
     * double형을 locale에 맞는 통화표시형식 문자열로 변환
     *
     * @param dNumber 대상 double형 숫자
     * @return locale에 맞는 통화format 문자열
     */
    public String getStringCurrencyFormat( double dNumber ) {
        return getCurrencyInstance().format( dNumber );
    }

    /**
     * 숫자형태문자값을 locale에 맞게 통화형식으로 변환
     *
     * @param sNumber 대상 문자열
     * @return locale에 맞는 통화format 문자열
     */
    public String getStringCurrencyFormat( String sNumber ) {
        // Same parsing rule as getStringNumberFormat(String): non-integer or null input throws
        // NumberFormatException.
        return getCurrencyInstance().format( Long.parseLong( sNumber ) );
    }

    /**
     * long형을 locale에 맞는 퍼센티지 표시형식 문자열로 변환
     *
     * @param lNumber 대상 long형 숫자
     * @return locale에 맞는 퍼센티지format 문자열
     */
    public String getStringPercentFormat( long lNumber ) {
        // The percent format multiplies by 100, so 5 prints as "500%" and 0.25 (double overload)
        // as "25%".
        return getPercentInstance().format( lNumber );
    }

    /**
     * double형을 locale에 맞는 퍼센티지 표시형식 문자열로 변환
     *
     * @param dNumber 대상 double형 숫자
     * @return locale에 맞는 퍼센티지format 문자열
     */
    public String getStringPercentFormat( double dNumber ) {
        return getPercentInstance().format( dNumber );
    }

    /**
     * 정수 국가코드를 Locale 객체로 반환
     *
     * @param intLocale
     * @return Locale
     */
    public static Locale resolveLocale( int intLocale ) {
        // Several codes share one Locale: CHINA, PRC and SIMPLIFIED_CHINESE build zh_CN, and
        // TAIWAN and TRADITIONAL_CHINESE build zh_TW. The round trip through resolveLocaleValue
        // turns PRC into CHINA and TRADITIONAL_CHINESE into TAIWAN.
        Locale rv = null;
        switch ( intLocale ) {
            case CANADA:
                // Canada/En
                rv = new Locale( "en", "CA", "" );
                break;

            case CANADA_FRENCH:
                // Canada/Fr
                rv = new Locale( "fr", "CA", "" );
                break;

            case CHINA:
                rv = new Locale( "zh", "CN", "" );
                break;

            case CHINESE:
                rv = new Locale( "zh", "", "" );
                break;

            case ENGLISH:
                rv = new Locale( "en", "", "" );
                break;

            case FRANCE:
                rv = new Locale( "fr", "FR", "" );
                break;

            case FRENCH:
                rv = new Locale( "fr", "", "" );
                break;

            case GERMAN:
                rv = new Locale( "de", "", "" );
                break;

            case GERMANY:
                rv = new Locale( "de", "DE", "" );
                break;

            case ITALIAN:
                rv = new Locale( "it", "", "" );
                break;

            case ITALY:
                rv = new Locale( "it", "IT", "" );
                break;

            case JAPAN:
                rv = new Locale( "ja", "JP", "" );
                break;

            case JAPANESE:
                rv = new Locale( "ja", "", "" );
                break;

            case KOREA:
                rv = new Locale( "ko", "KR", "" );
                break;

            case KOREAN:
                rv = new Locale( "ko", "", "" );
                break;

            case PRC:
                rv = new Locale( "zh", "CN", "" );
                break;

            case SIMPLIFIED_CHINESE:
                rv = new Locale( "zh", "CN", "" );
                break;

            case TAIWAN:
                rv = new Locale( "zh", "TW", "" );
                break;

            case TRADITIONAL_CHINESE:
                rv = new Locale( "zh", "TW", "" );
                break;

            case UK:
                rv = new Locale( "en", "GB", "" );
                break;

            case US:
                rv = new Locale( "en", "US", "" );
                break;

            // An unlisted code yields ko_KR here, but callers that also store the int keep the
            // unlisted value.
            default:
                rv = new Locale( "ko", "KR", "" );
                break;
        }
        return rv;
    }

    public static int resolveLocaleValue( Locale locale ) {
        return resolveLocaleValue( locale, false );
    }

    /**
     * The match is on the exact toString() form. A locale with a variant or script, such as
     * "en_US_POSIX", falls through to KOREA, and a null locale throws NullPointerException.
     * fullFlag changes only bare-language locales, mapping "en" to US rather than ENGLISH.
     */
    public static int resolveLocaleValue( Locale locale, boolean fullFlag ) {
        int rv = KOREA;
        String strLocale = locale.toString();
        if ( "en".equals( strLocale ) ) {
            rv = fullFlag ? US : ENGLISH;
        } else if ( "fr".equals( strLocale ) ) {
            rv = fullFlag ? FRANCE : FRENCH;
        } else if ( "de".equals( strLocale ) ) {
            rv = fullFlag ? GERMANY : GERMAN;
        } else if ( "it".equals( strLocale ) ) {
            rv = fullFlag ? ITALY : ITALIAN;
        } else if ( "ja".equals( strLocale ) ) {
            rv = fullFlag ? JAPAN : JAPANESE;
        } else if ( "ko".equals( strLocale ) ) {
            rv = fullFlag ? KOREA : KOREAN;
        } else if ( "zh".equals( strLocale ) ) {
            rv = fullFlag ? CHINA : CHINESE;
        } else if ( "fr_FR".equals( strLocale ) ) {
            rv = FRANCE;
        } else if ( "de_DE".equals( strLocale ) ) {
            rv = GERMANY;
        } else if ( "it_IT".equals( strLocale ) ) {
            rv = ITALY;
        } else if ( "ja_JP".equals( strLocale ) ) {
            rv = JAPAN;
        } else if ( "ko_KR".equals( strLocale ) ) {
            rv = KOREA;
        } else if ( "zh_CN".equals( strLocale ) ) {
            rv = CHINA;
        } else if ( "zh_TW".equals( strLocale ) ) {
            rv = TAIWAN;
        } else if ( "en_GB".equals( strLocale ) ) {
            rv = UK;
        } else if ( "en_US".equals( strLocale ) ) {
            rv = US;
        } else if ( "en_CA".equals( strLocale ) ) {
            rv = CANADA;
        } else if ( "fr_CA".equals( strLocale ) ) {
            rv = CANADA_FRENCH;
        } else {
            rv = KOREA;
        }
        return rv;
    }

    /**
     * 정수/언어 국가코드를 String으로 반환
     * location = language_COUNTRY_Detail
     *
     * @param intLocale
     * @return String
     */
    public static String resolveLocaleValue( int intLocale ) {
        // This is kept in step with resolveLocale: each string equals toString() of the Locale
        // built there for the same code. PRC, SIMPLIFIED_CHINESE and CHINA all give "zh_CN", and
        // any unknown code gives "ko_KR".
        String rv = null;
        switch ( intLocale ) {
            case CANADA:
                // Canada/En
                rv = "en_CA";
                break;

            case CANADA_FRENCH:
                // Canada/Fr
                rv = "fr_CA";
                break;

            case CHINA:
                rv = "zh_CN";
                break;

            case CHINESE:
                rv = "zh";
                break;

            case ENGLISH:
                rv = "en";
                break;

            case FRANCE:
                rv = "fr_FR";
                break;

            case FRENCH:
                rv = "fr";
                break;

            case GERMAN:
                rv = "de";
                break;

            case GERMANY:
                rv = "de_DE";
                break;

            case ITALIAN:
                rv = "it";
                break;

            case ITALY:
                rv = "it_IT";
                break;

            case JAPAN:
                rv = "ja_JP";
                break;

            case JAPANESE:
                rv = "ja";
                break;

            case KOREA:
                rv = "ko_KR";
                break;

            case KOREAN:
                rv = "ko";
                break;

            case PRC:
                rv = "zh_CN";
                break;

            case SIMPLIFIED_CHINESE:
                rv = "zh_CN";
                break;

            case TAIWAN:
                rv = "zh_TW";
                break;

            case TRADITIONAL_CHINESE:
                rv = "zh_TW";
                break;

            case UK:
                rv = "en_GB";
                break;

            case US:
                rv = "en_US";
                break;

            default:
                rv = "ko_KR";
                break;
        }
        return rv;
    }

    /**
     * 년월 각국에 맞는 포맷 문자열
     *
     * @param intLocale
     * @return String
     */
    public static String resolveMonthFormat( int intLocale ) {
        // Only the Western codes listed here get month-first "MM-yyyy". The default equals
        // YYYYMM_DASH, so PRC, TAIWAN and any unknown code print year-first, for example
        // "2005-08".
        String rv;
        switch ( intLocale ) {
            case CANADA:
                // Canada
                rv = MMYYYY_DASH;
                break;

            case CANADA_FRENCH:
                // Canada
                rv = MMYYYY_DASH;
                break;

            case CHINA:
                rv = YYYYMM_DASH;
                break;

            case SIMPLIFIED_CHINESE:
                rv = YYYYMM_DASH;
                break;

            case TRADITIONAL_CHINESE:
                rv = YYYYMM_DASH;
                break;

            case ENGLISH:
                rv = MMYYYY_DASH;
                break;

            case FRANCE:
                rv = MMYYYY_DASH;
                break;

            case GERMAN:
                rv = MMYYYY_DASH;
                break;

            case ITALIAN:
                rv = MMYYYY_DASH;
                break;

            case FRENCH:
                rv = MMYYYY_DASH;
                break;

            case GERMANY:
                rv = MMYYYY_DASH;
                break;

            case ITALY:
                rv = MMYYYY_DASH;
                break;

            case JAPANESE:
                rv = YYYYMM_DASH;
                break;

            case JAPAN:
                rv = YYYYMM_DASH;
                break;

            case KOREAN:
                rv = YYYYMM_DASH;
                break;

            case KOREA:
                rv = YYYYMM_DASH;
                break;

            case UK:
                rv = MMYYYY_DASH;
                break;

            case US:
                rv = MMYYYY_DASH;
                break;

            default:
                rv = YYYYMM_DASH;
                break;
        }
        return rv;
    }

    /**
     * 날짜 각국에 맞는 포맷문자열
     *
     * @param intLocale
     * @return String
     */
    public static String resolveDateFormat( int intLocale ) {
        // Same split as resolveMonthFormat: 23 August 2005 prints "08-23-2005" for US, UK, FRANCE
        // or CANADA and "2005-08-23" for KOREA, JAPAN, CHINA and any unlisted code.
        String rv;
        switch ( intLocale ) {
            case CANADA:
                // Canada
                rv = MMDDYYYY_DASH;
                break;

            case CANADA_FRENCH:
                // Canada
                rv = MMDDYYYY_DASH;
                break;

            case CHINA:
                rv = YYYYMMDD_DASH;
                break;

            case SIMPLIFIED_CHINESE:
                rv = YYYYMMDD_DASH;
                break;

            case TRADITIONAL_CHINESE:
                rv = YYYYMMDD_DASH;
                break;

            case ENGLISH:
                rv = MMDDYYYY_DASH;
                break;

            case FRANCE:
                rv = MMDDYYYY_DASH;
                break;

            case GERMAN:
                rv = MMDDYYYY_DASH;
                break;

            case ITALIAN:
                rv = MMDDYYYY_DASH;
                break;

            case FRENCH:
                rv = MMDDYYYY_DASH;
                break;

            case GERMANY:
                rv = MMDDYYYY_DASH;
                break;

            case ITALY:
                rv = MMDDYYYY_DASH;
                break;

            case JAPANESE:
                rv = YYYYMMDD_DASH;
                break;

            case JAPAN:
                rv = YYYYMMDD_DASH;
                break;

            case KOREAN:
                rv = YYYYMMDD_DASH;
                break;

            case KOREA:
                rv = YYYYMMDD_DASH;
                break;

            case UK:
                rv = MMDDYYYY_DASH;
                break;

            case US:
                rv = MMDDYYYY_DASH;
                break;

            default:
                rv = YYYYMMDD_DASH;
                break;
        }
        return rv;
    }

    /**
     * 날짜시간 각국에 맞는 포맷문자열
     *
     * @param intLocale
     * @return String
     */
    public static String resolveDateTimeFormat( int intLocale ) {
        // Same split with a 24-hour time appended: "08-23-2005 14:55:35" for US and "2005-08-23
        // 14:55:35" for KOREA.
        String rv;
        switch ( intLocale ) {
            case CANADA:
                // Canada
                rv = MMDDYYYY_HHMMSS_DASH;
                break;

            case CANADA_FRENCH:
                // Canada
                rv = MMDDYYYY_HHMMSS_DASH;
                break;

            case CHINA:
                rv = YYYYMMDD_HHMMSS_DASH;
                break;

            case SIMPLIFIED_CHINESE:
                rv = YYYYMMDD_HHMMSS_DASH;
                break;

            case TRADITIONAL_CHINESE:
                rv = YYYYMMDD_HHMMSS_DASH;
                break;

            case ENGLISH:
                rv = MMDDYYYY_HHMMSS_DASH;
                break;

            case FRANCE:
                rv = MMDDYYYY_HHMMSS_DASH;
                break;

            case GERMAN:
                rv = MMDDYYYY_HHMMSS_DASH;
                break;

            case ITALIAN:
                rv = MMDDYYYY_HHMMSS_DASH;
                break;

            case FRENCH:
                rv = MMDDYYYY_HHMMSS_DASH;
                break;

            case GERMANY:
                rv = MMDDYYYY_HHMMSS_DASH;
                break;

            case ITALY:
                rv = MMDDYYYY_HHMMSS_DASH;
                break;

            case JAPANESE:
                rv = YYYYMMDD_HHMMSS_DASH;
                break;

            case JAPAN:
                rv = YYYYMMDD_HHMMSS_DASH;
                break;

            case KOREAN:
                rv = YYYYMMDD_HHMMSS_DASH;
                break;

            case KOREA:
                rv = YYYYMMDD_HHMMSS_DASH;
                break;

            case UK:
                rv = MMDDYYYY_HHMMSS_DASH;
                break;

            case US:
                rv = MMDDYYYY_HHMMSS_DASH;
                break;

            default:
                rv = YYYYMMDD_HHMMSS_DASH;
                break;
        }
        return rv;
    }

    /**
     * 각 Locale 의 문자코딩에 따른 글자셋 반환
     *
     * @param intLocale Locale 국가코드
     * @return String 글자셋
     */
    public static String getCharset( int intLocale ) {
        // Only JAPANESE, KOREA and CHINA have their own charset. Every other code, including
        // JAPAN, KOREAN, PRC and TAIWAN, gets "8859_1".
        String rv = null;
        switch ( intLocale ) {
            case JAPANESE:
                rv = "EUC-JP";
                break;

            case KOREA:
                rv = "KSC5601";
                break;

            case CHINA:
                rv = "GB2312";
                break;

            default:
                rv = "8859_1";
                break;
        }
        return rv;
    }

    public static void main( String[] args ) {
        // It expects args[0] as an int country code and args[1] as a zone ID. Missing arguments
        // throw ArrayIndexOutOfBoundsException, and a non-numeric code throws
        // NumberFormatException.
        LocaleManager lm = new LocaleManager( Integer.parseInt( args[0] ), args[1] );
        double doubleNm = 1234567890.2130;
        Date d = new Date();
        String sample = "20050901104430";

        System.out.println( "DATA               : " + sample );
        // Input and output patterns are identical, so any difference from the input comes from the
        // zone applied on output.
        String shifted = lm.getStrDateTimeFromDate( sample, "yyyyMMddHHmmss", "yyyyMMddHHmmss", true );
        System.out.println( " ACT               : " + shifted );

        // Raw offset in hours, excluding daylight saving: 32400000 / 3600000.0 = 9.0.
        System.out.println( TimeZone.getDefault().getRawOffset() / ( 60 * 60 * 1000.0 ) );
        System.out.println( lm.getTimeZone().getRawOffset() / ( 60 * 60 * 1000.0 ) );
        System.out.println( lm.getStringNumberFormat( doubleNm ) );
        System.out.println( lm.getStrDateTimeFromDate( d ) );
        System.out.println( lm.getStrDateTimeFromDate( d, DateFormat.LONG, DateFormat.LONG ) );
        System.out.println( lm.getStrDateFromDate( d, DateFormat.LONG ) );
        System.out.println( lm.getStrTimeFromDate( d, DateFormat.LONG ) );
        System.out.println( lm.getStrDateFromDate( d ) );
    }
}
