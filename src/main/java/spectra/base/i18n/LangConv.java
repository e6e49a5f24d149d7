/*
 * Reinterprets a string under another encoding by turning it into bytes with one charset and
 * decoding those bytes with another. The six static helpers are fixed pairs over ISO8859_1,
 * KSC5601 and UTF-8, and all of them delegate to strEncoding.
 */
package spectra.base.i18n;

public class LangConv {

    /*
     * 인코딩
     * input 문자열
     * de 인코딩 타입
     * en 인코딩 타입
     */
    public static String strEncoding(String input, String de,
                                     String en) throws java.io.UnsupportedEncodingException {
        String result = "";
        try {
            // Null and empty input both give an empty string without touching any charset.
            if (input == null || "".equals(input)) {
                result = "";
            } else {
                // For example, text that was decoded as ISO8859_1 from bytes that were really
                // KSC5601 gets its original bytes back from getBytes and is then decoded
                // correctly; ascToKsc does exactly this.
                result = new String(input.getBytes(de), en);
            }
        } catch (java.io.UnsupportedEncodingException ue) {
            throw ue;
        }
        return result;
    }

    public static String ascToKsc(String input)
            throws java.io.UnsupportedEncodingException {
        return strEncoding(input, "ISO8859_1", "KSC5601");
    }

    public static String kscToAsc(String input)
            throws java.io.UnsupportedEncodingException {
        return strEncoding(input, "KSC5601", "ISO8859_1");
    }

    public static String ascToUtf8(String input)
            throws java.io.UnsupportedEncodingException {
        return strEncoding(input, "ISO8859_1", "UTF-8");
    }

    public static String utf8ToAsc(String input)
            throws java.io.UnsupportedEncodingException {
        return strEncoding(input, "UTF-8", "ISO8859_1");
    }

    public static String kscToUtf8(String input)
            throws java.io.UnsupportedEncodingException {
        return strEncoding(input, "KSC5601", "UTF-8");
    }

    public static String utf8ToKsc(String input)
            throws java.io.UnsupportedEncodingException {
        return strEncoding(input, "UTF-8", "KSC5601");
    }
}
