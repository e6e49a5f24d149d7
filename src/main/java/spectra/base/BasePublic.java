package spectra.base;

import java.io.File;

public class BasePublic {

    /** Encoding */
    public static final String ENCODING                 = "UTF-8";
    public static final String ENCODING_EUC_KR          = "EUC-KR";


    /** platform line separator */
    public static String LINE                           = "\r\n";
    /** carriage return character */
    public static final String CR                       = "\r";
    /** line feed character */
    public static final String LF                       = "\n";
    /** tab character */
    public static final String TAB                      = "\t";

    // column separator
    /** Column separator =  30('RS' ascii Code)*/
    public static final char COLUMN_SEPARATOR           = 30;
    /** Row separator = 29(ASCII Code) + "$" + 29(ASCII Code)*/
    public static final String ROW_SEPARATOR            = "\u001d$\u001d";

    /** ARS DBPool 접속 정보가 설정된 properties 파일 */
    public static final String JDBC_PROPERTIES          = System.getProperty("ENOMIX_HOME")+"/conf/jdbc.properties";

    /** ARS(자원번들) resource basename, Resource bundle path */
    public static final String RESOURCE_BASENAME        = "spectra.ee.resources.eeResources";

    /** License File 위치 */
    public static final String LICENSE_FILE             = "/conf/license";

    public static final String DB_ORACLE                = "ORACLE";
    public static final String DB_MSSQL                 = "MSSQL";


    public static final int DB_KIND_ORACLE              = 0;   // ORACLE  DB
    public static final int DB_KIND_MSSQL               = 1;   // MSSQL   DB



    /** the information of Domain TYPE */
    public static final String TYPE_REGION_STRING       = "REGION";
    public static final String TYPE_DOMAIN_STRING       = "DOMAIN";
    public static final String TYPE_CATEGORY_STRING     = "CATEGR";

    /** YES, NO, Delete, Insert Flag  */
    public static final String FLAG_Y                   = "Y";
    public static final String FLAG_N                   = "N";
    public static final String FLAG_D                   = "D";
    public static final String FLAG_I                   = "I";


    public static final String COMPANY_NAME             = "COMPANY_NAME";    
    /** License 정보 저장 방식 (DB or File) */
    public static final String LICENSE_SAVE_TYPE        = "LICENSE_SAVE_TYPE";
    /** License key */
    public static final String LICENSE                  = "LICENSE";
    /** 웹서버 기본 주소 (ex: http://local:8080) */
    public static final String URL_CMSERVER             = "URL_CMSERVER";
    /** 한매니져 기본 주소 (ex: http://local:8080 or  local:8080 ) */
    public static final String URL_WEBAPPS              = "URL_WEBAPPS";
    /** 한매니져 endpoint address (ex:  http://local:8880/arsrcm) */
    public static final String URL_DOMAIN               = "URL_DOMAIN";
    /** 한매니져 web application context path   */
    public static final String URL_CONTEXT              = "URL_CONTEXT";
    /** ConfigServlet 실행 URL */
    public static final String URL_CONFIG_SERVLET       = "URL_CONFIG_SERVLET";
    /** 로그인 시 세션교환용 패스워드 */
    public static final String LOGIN_PASSWORD           = "LOGIN_PASSWORD";
    /** 한매니져 설치 홈 디렉터리 */
    public static final String DIR_ENOMIX_HOME      = "DIR_ENOMIX_HOME";
    public static final String DIR_DATAFILE_HOME        = "DIR_DATAFILE_HOME";
    public static final String ATTACH_DOWNLOAD_URL      = "ATTACH_DOWNLOAD_URL";

    /** 결과 맵 */
    public static final String RESULT_STRING             = "RESULT";
    public static final String SUCCESS_STRING            = "SUCCESS";
    public static final String FAIL_STRING               = "FAIL";
    public static final String LOGIN_STRING              = "LOGIN";
    public static final String ERROR_STRING              = "ERROR";
    public static final String ERROR_MESSAGE_STRING      = "ERROR_MESSAGE";
    public static final String IS_OBJECT                 = "IS_OBJECT";
    public static final String NO_CONTENTS               = "$NO_CONTENTS";

    public static final String VALUE_STRING              = "VALUE";
    public static final String SUCCESS_MESSAGE_STRING    = "SUCCESS_MESSAGE";


    /** 라이센스 정보 저장방식 (DB) */
    public static final String LICENSE_SAVE_TYPE_DB      = "DB";
    /** 라이센스 정보 저장방식 (FILE) */
    public static final String LICENSE_SAVE_TYPE_FILE    = "FILE";

    /** License page */
    public static final String SYSTEM_ID                 = "SYSTEM_ID";
    public static final String SYSTEM_PWD                = "SYSTEM_PWD";
    public static final String LICENSE_PAGE_ACCESSIBLE_IP = "LICENSE_PAGE_ACCESSIBLE_IP";


    public static final int RETURN_SUCCESS                  = 0;
    public static final int ISINBOUNDCHATTING               = 1;
    public static final int OUTBOUNDISFULL                  = 2;


    public static final String LOAD_BALANCING           = "LOAD_BALANCING";
    public static final String LOAD_BALANCING_LIST      = "LOAD_BALANCING_LIST";
    public static final String LB_SERVER_ID             = "LB_SERVER_ID";
    /** Database 초기화 수행 여부 */
    public static final String DB_INIT_FLAG             = "DB_INIT_FLAG";
    public static final String LOAD_BALANCING_INIT      = "LBINT";
    public static final String LOAD_BALANCING_ING       = "LBING";
    public static final String LOAD_BALANCING_END       = "LBEND";

    public static final String VALUE_OF_ANSWER_COUNT    = "ANSWER_COUNT";
    public static final String VALUE_OUT_OF_DATE_STRING = "OUT_OF_DATE_COUNT";
    public static final String VALUE_FAIL_NO_AUTHORITY_STRING = "NO_AUTHORITY_COUNT";
    public static final String ANSWER_STATUS            = "ANSWER_STATUS";
    public static final String QNA_ID                   = "QNA_ID";

    /** Push 설정 키 */
    public static final String PUSH_APPLE_URL           = "PUSH_APPLE_URL";
    public static final String PUSH_APPLE_PORT          = "PUSH_APPLE_PORT";
    public static final String PUSH_APPLE_CERTI_FILE    = "PUSH_APPLE_CERTI_FILE";
    public static final String PUSH_APPLE_PASSWORD      = "PUSH_APPLE_PASSWORD";
    public static final String PUSH_ANDROID_C2DM_EMAIL  = "PUSH_ANDROID_C2DM_EMAIL";
    public static final String PUSH_ANDROID_C2DM_PASSWORD = "PUSH_ANDROID_C2DM_PASSWORD";

    static {
        if (File.separator.equals("/")) {
            LINE="\n";
        } else {
            LINE="\r\n";
        }
    }

}
