package spectra.base.util;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * commons-lang StringEscapeUtils (escapeJavaScript, escapeXml, ...).
 */
public class StringEscapeUtil extends StringEscapeUtils {
}
