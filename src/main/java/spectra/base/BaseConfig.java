/*
 * Loads database and load-balancing settings from the JDBC properties file when the class is
 * initialized, and exposes them together with other settings through static getters. The
 * connection properties and the values derived from them are filled in by getJdbcProperties, which
 * the static block calls. The server and path getters read from ConfigManagerImpl's COMMON
 * namespace on first use and keep the result in a static field, so later calls return the cached
 * value and ignore any change in the configuration. getLbServerId and getLoadBalancingMap read the
 * properties already held in jdbcProp.
 */
package spectra.base;

import java.util.HashMap;
import java.util.Properties;

import spectra.base.cm.EEService;
import spectra.base.cm.service.ConfigManagerImpl;
import spectra.base.cm.service.IConfigManager;
import spectra.base.util.StringUtil;
import spectra.base.util.Util;

public class BaseConfig {

    private static IConfigManager     configManager                = null;
    private static String             URL_WEBAPPS                     = null;
    private static String             ENOMIX_HOME                  = null;
    private static String             DIR_DATAFILE_HOME            = null;
    private static String             ATTACH_DOWNLOAD_URL          = null; 
    private static boolean            IS_LOAD_BALANCING            = false;
    private static String             LB_SERVER_ID                 = null;
    /**
     * Filled on the first getLoadBalancingMap call and then returned as is.
     */
    private static HashMap            LOAD_BALANCING_MAP           = null;
    private static boolean            DB_INIT_FLAG                 = true;
    public static String              URL_CONTEXT                     = null;
    public static String              DB_KIND                      ="";
    public static int                 DB_TYPE                      =0;

    private static String loggerConf=null;
    private static Properties jdbcProp=null;

    private static String ehcacheConf = null;

    static {
        loggerConf = System.getProperty("LOGGER_CONF", "defaultConf");
        jdbcProp = getJdbcProperties();
    }

    /**
     * Loads the properties once and derives the database kind and the two flags from them. A
     * "jdbc.dbkind" value is matched without regard to case: "mssql" gives DB_KIND_MSSQL (1),
     * while "ORACLE", any other text or a missing key gives DB_KIND_ORACLE (0). Exceptions are
     * only printed. If the load fails before jdbcProp is assigned, null is returned and the next
     * call tries again.
     */
    public static Properties getJdbcProperties() {
        if (jdbcProp != null) {
            return jdbcProp;
        }
        try {
            jdbcProp = Util.getProperties(BasePublic.JDBC_PROPERTIES);
            DB_KIND = jdbcProp.getProperty("jdbc.dbkind");
            if (BasePublic.DB_ORACLE.equalsIgnoreCase(DB_KIND)) {
                DB_TYPE=BasePublic.DB_KIND_ORACLE;
            } else if (BasePublic.DB_MSSQL.equalsIgnoreCase(DB_KIND)) {
                DB_TYPE=BasePublic.DB_KIND_MSSQL;
            } else {
                DB_TYPE=BasePublic.DB_KIND_ORACLE;
            }
            loggerConf = System.getProperty("LOGGER_CONF", "defaultConf");
            // A missing LOAD_BALANCING key falls back to N, so load balancing stays off. The value
            // is trimmed and compared without regard to case, so " y " turns it on.
            IS_LOAD_BALANCING = BasePublic.FLAG_Y.equalsIgnoreCase(StringUtil.defaultString(jdbcProp.getProperty(BasePublic.LOAD_BALANCING),BasePublic.FLAG_N).trim());
            // DB_INIT_FLAG falls back to Y, so initialization stays on unless the key holds some
            // value other than Y.
            DB_INIT_FLAG = BasePublic.FLAG_Y.equalsIgnoreCase(StringUtil.defaultString(jdbcProp.getProperty(BasePublic.DB_INIT_FLAG),BasePublic.FLAG_Y).trim());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jdbcProp;
    }

    public static String getLoggerConf() {
        return loggerConf;
    }

    public static void setLoggerConf(String loggerConf) {
        BaseConfig.loggerConf = loggerConf;
    }

    /**
     * Fetches the config manager singleton on each call and reads the key from the COMMON
     * namespace.
     */
    public static String getString(String configName) {
        configManager = ConfigManagerImpl.getInstance();
        return configManager.getProperty(EEService.COMMON, configName);
    }

    public static String getString(String configName, String defaultValue) {
        configManager = ConfigManagerImpl.getInstance();
        return configManager.getProperty(EEService.COMMON, configName, defaultValue);
    }

    public static String getServiceString(String nameSpace, String keyString) {
        configManager = ConfigManagerImpl.getInstance();
        return configManager.getProperty(nameSpace, keyString);
    }

    /**
     * Passes the third argument to the same three-argument getProperty that getString uses for its
     * default value.
     */
    public static String getServiceString(String nameSpace, String keyString, String property) {
        configManager = ConfigManagerImpl.getInstance();
        return configManager.getProperty(nameSpace, keyString, property);
    }

    public static String getUrlWebApps() {

        if (URL_WEBAPPS != null) {
            return URL_WEBAPPS;
        }

        URL_WEBAPPS = BaseConfig.getString(BasePublic.URL_WEBAPPS, "localhost");
        return URL_WEBAPPS;
    }

    public static String getUrlContext() {

        if (URL_CONTEXT != null) {
            return URL_CONTEXT;
        }

        URL_CONTEXT = BaseConfig.getString(BasePublic.URL_CONTEXT, "/enomix");
        return URL_CONTEXT;
    }

    // get server enomix home directory.
    public static String getEnomixHome() {

        if (ENOMIX_HOME != null) {
            return ENOMIX_HOME;
        }


        // The ENOMIX_HOME system property takes precedence over the configured DIR_ENOMIX_HOME
        // value.
        ENOMIX_HOME = System.getProperty("ENOMIX_HOME");
        if (ENOMIX_HOME == null) {
            ENOMIX_HOME = BaseConfig.getString(BasePublic.DIR_ENOMIX_HOME, "/home/enomix/enomix.ee");
        }
        return ENOMIX_HOME;
    }


    public static String getDirDatafileHome() {

        if (DIR_DATAFILE_HOME != null) {
            return DIR_DATAFILE_HOME;
        }

        DIR_DATAFILE_HOME = BaseConfig.getString(BasePublic.DIR_DATAFILE_HOME);
        // With no configured value, the directory is derived from the home, e.g.
        // "/home/enomix/enomix.ee" gives "/home/enomix/enomix.ee/datafiles".
        if (StringUtil.isEmpty(DIR_DATAFILE_HOME)) {
            DIR_DATAFILE_HOME = getEnomixHome() + "/datafiles";
        }
        return DIR_DATAFILE_HOME;
    }

    /**
     * 저장된 첨부파일을 Download하기 위한 URL을 반환한다.
     *
     * @return 첨부파일 다운로드 URL
     */
    public static String getAttachDownloadUrl() {
        if (ATTACH_DOWNLOAD_URL != null) {
            return ATTACH_DOWNLOAD_URL;
        }

        ATTACH_DOWNLOAD_URL = BaseConfig.getString(BasePublic.ATTACH_DOWNLOAD_URL);
        if (StringUtil.isEmpty(ATTACH_DOWNLOAD_URL)) {
            ATTACH_DOWNLOAD_URL = "/common/attach/DownloadAttach.ee";
        }

        return ATTACH_DOWNLOAD_URL;
    }


    /**
     * Reflects only what getJdbcProperties set during class initialization.
     */
    public static boolean isLoadBalancing() {
        return IS_LOAD_BALANCING;
    }

    public static String getLbServerId() {
        if (LB_SERVER_ID != null) {
            return LB_SERVER_ID;
        }
        // A missing key gives an empty string. That empty string is cached like any other value,
        // so the key is never read again.
        LB_SERVER_ID = jdbcProp.getProperty(BasePublic.LB_SERVER_ID, "");
        return LB_SERVER_ID;
    }

    public static HashMap getLoadBalancingMap() {
        if (LOAD_BALANCING_MAP != null) {
            return LOAD_BALANCING_MAP;
        }
        // Built in a local first, so a concurrent caller never sees the empty first parse.
        HashMap map = (HashMap) Util.str2map(jdbcProp.getProperty(BasePublic.LOAD_BALANCING_LIST, ""), "=", ";");
        
        // If splitting the entries on "=" yields nothing, the same list is parsed again with ":"
        // as the key separator, so either form is accepted.
        if (map.size() ==0) {
        	map = (HashMap) Util.str2map(jdbcProp.getProperty(BasePublic.LOAD_BALANCING_LIST, ""), ":", ";");
        }
        LOAD_BALANCING_MAP = map;
        return map;
    }


    public static boolean getDbInitFlag() {
        return DB_INIT_FLAG;
    }

    /**
     * Stays null until setEhcacheConf is called.
     */
    public static String getEhcacheConf() {
        return ehcacheConf;
    }

    public static void setEhcacheConf(String ehcacheConf) {
        BaseConfig.ehcacheConf = ehcacheConf;
    }
}
