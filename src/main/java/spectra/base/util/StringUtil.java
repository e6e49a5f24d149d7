package spectra.base.util;

import org.apache.commons.lang.StringUtils;

/**
 * commons-lang StringUtils 에 spectra 전용 메소드를 더한 문자열 유틸리티.
 */
public class StringUtil extends StringUtils {

    /**
     * 문자열에서 구분자를 모두 제거한다. ("1,234.5", ",") -> "1234.5"
     */
    public static String splitToString(String s, String delim) {
        if (s == null) {
            return null;
        }
        return join(split(s, delim), "");
    }
}
