package spectra.base.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

import spectra.base.BaseConfig;
import spectra.base.log.Logger;
import spectra.base.util.CollectionUtil;
import spectra.base.util.StringUtil;

/**
 * Looks up localized strings from a ResourceBundle and fills in the URL context.
 */
public class ResourceManager {

    private static Logger logger = Logger.getLoggerInstance(ResourceManager.class.getName());

    private ResourceBundle resourceBundle;
    private Locale locale;
    private String baseName;
    private boolean isRefresh = false;   // locale refresh flag.

    /**
     * Constructor.
     *
     * @param   aLocale Locale
     */
    public ResourceManager(Locale aLocale) {
        this("spectra.ee.resources.eeResources", aLocale);
    }

    public ResourceManager(String baseName, Locale aLocale) {
        this.baseName = baseName;
        locale = aLocale;
        try {
            // If the requested locale fails, Locale.US is tried. If both fail, the bundle stays
            // null and every getString returns "".
            resourceBundle = ResourceBundle.getBundle(baseName, aLocale);
        } catch (Exception e) {
            logger.error("First failed to load resource !!", e);
            try {
                // Fall back to the US locale.
                resourceBundle = ResourceBundle.getBundle(baseName,
                        Locale.US);
            } catch (Exception e1) {
                logger.error("Second failed to load resource !!", e1);
            }
        }
    }

    public String getString(String aKey) {
        String value = "";
        try {
            // Reload the bundle once after a refresh was requested.
            if (isRefresh) {
                // If the reload throws, isRefresh stays true and the old bundle is kept, so the
                // reload is retried on the next call.
                // getBundle hands back its cached copy unless the cache is cleared first.
                ResourceBundle.clearCache();
                resourceBundle = ResourceBundle.getBundle(baseName,	locale);
                isRefresh = false;
            }
            // A missing or null key is logged and yields "". The result is never null.
            value = replace(resourceBundle.getString(aKey));
        } catch (Exception e) {
            logger.error("Failed to load resource : " + aKey, e);
        }
        return value;
    }

    public void setRefresh(boolean aFlag) {
        isRefresh = aFlag;
    }

    public String replace( String aValue) {
        if (aValue == null) {
            return "";
        }
        // Every ${URL_CONTEXT} is replaced with the configured context.
        return StringUtil.replace(aValue, "${URL_CONTEXT}", BaseConfig.getUrlContext());
    }

    public String getMultiString(String aMultiKey) {
        if (StringUtil.isBlank(aMultiKey)) {
            return "";
        }
        StringBuffer sBuffer = new StringBuffer();
        // Empty tokens are kept, so the output has the same number of commas as the input. For
        // example, "a,,b" gives value(a) + ",," + value(b).
        String[] keys = StringUtil.splitPreserveAllTokens(aMultiKey, ",");
        int length = CollectionUtil.size(keys);
        for (int i = 0; i < length; i++) {
            if (i != 0) {
                sBuffer.append(',');
            }
            if (StringUtil.isNotBlank(keys[i])) {
                sBuffer.append(getString(keys[i].trim()));
            }
        }
        return sBuffer.toString();
    }

    /**
     * 리소스를 변환한다.
     * @param table table Array to translate
     * @return translated table
     */
    public String[][] toResource(String[][] table) {
        // The same array is returned, not a copy.
        if (table == null || table.length == 0 || table[0] == null) {
        	return table;
        }
        int row = table.length;
        // The width of the first row is used for every row. A shorter row throws, and a longer one
        // is cut off.
        int col = table[0].length;
        String[][] result = new String[row][col];
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                result[i][j] = getString(table[i][j]);
            }
        }

        return result;
    }
}
