/*
 * Serializable holder for an AJAX request's command, locale, time zone, paging values, return
 * type, logging flag and login, session and cookie data. The controller reads command, pageNo,
 * isNewSearch, rowsPerPage, returnType and logEnabled to choose the service method, the paging
 * form and the output format. Instances may be kept in the HTTP session by that paging logic. The
 * LocaleManager is built lazily from locale and timeZone and then cached, and getResourceManager
 * draws its Locale from that cache.
 */
package spectra.base.ajax;

import java.io.Serializable;
import java.util.HashMap;

import spectra.base.i18n.LocaleManager;
import spectra.base.i18n.ResourceManager;

/**
 * AJAX 화면요청시 form을 받아서 넘길수 있는 객체 field 속성 과 accessor 를 가진다.
 */
public class AjaxBaseForm implements Serializable {

    /**
     * Changing this value makes instances serialized under the previous value fail to deserialize.
     */
    private static final long serialVersionUID = 5427665511897386141L;

    /**
     * The controller calls the service method named by the text after the last dot, and uses the
     * full string as the session key for paging.
     */
    protected String    command     = null;
    protected int       locale      = LocaleManager.KOREA;
    protected String    timeZone    = LocaleManager.ASIA_SEOUL;
    /**
     * Created on the first getLocaleManager call. Later calls to setLocale or setTimeZone do not
     * rebuild it.
     */
    private LocaleManager localeManager;

    /**
     * When true and pageNo is positive, the controller stores this form in the session in place of
     * any earlier one.
     */
    protected boolean isNewSearch   = true;
    protected boolean logEnabled    = false;
    protected byte returnType       = TransAjax.RETURN_TYPE_AJAX_JSON;

    private int rowsPerPage         = 10;
    /**
     * A value of 0 or less means no paging: the controller then neither reads nor writes the
     * session.
     */
    private int pageNo              = 0;

    // 로그인한 사용자 세션 정보 (로그인 id, role id 등)
    private String loginId          = null;
    private String loginName        = null;
    private String loginRoleId      = null;
    private String loginIpAddress   = null;
    private String sessionId        = null;
    /**
     * Starts as an empty map, but setCookieMap may replace it with any value, including null.
     */
    private HashMap cookieMap       = new HashMap();

    public void setCommand(String command) {
        this.command = command;
    }
    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }
    public void setReturnType(byte returnType) {
        this.returnType = returnType;
    }
    /**
     * Takes effect for localization only if getLocaleManager has not been called yet.
     */
    public void setLocale (int locale) {
        this.locale = locale;
    }
    public void setTimeZone (String timeZone) {
        this.timeZone = timeZone;
    }
    public void setIsNewSearch (boolean isNewSearch) {
        this.isNewSearch = isNewSearch;
    }
    public void setRowsPerPage (int rowsPerPage) {
        this.rowsPerPage = rowsPerPage;
    }
    public void setPageNo (int pageNo) {
        this.pageNo = pageNo;
    }

    public String getCommand() {
        return command;
    }
    public boolean getLogEnabled() {
        return logEnabled;
    }
    public byte getReturnType() {
        return returnType;
    }
    public int getLocale() {
        return locale;
    }
    public String getTimeZone() {
        return timeZone;
    }
    public boolean getIsNewSearch() {
        return isNewSearch;
    }
    public int getRowsPerPage() {
        return rowsPerPage;
    }
    public int getPageNo() {
        return pageNo;
    }
    public HashMap getCookieMap() {
        return cookieMap;
    }
    public void setCookieMap(HashMap cookieMap) {
        this.cookieMap = cookieMap;
    }
    public String getLoginId() {
        return loginId;
    }
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
    public String getLoginName() {
        return loginName;
    }
    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
    public String getLoginRoleId() {
        return loginRoleId;
    }
    public void setLoginRoleId(String loginRoleId) {
        this.loginRoleId = loginRoleId;
    }
    public String getLoginIpAddress() {
        return loginIpAddress;
    }
    public String getSessionId() {
        return sessionId;
    }
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    public void setLoginIpAddress(String loginIpAddress) {
        this.loginIpAddress = loginIpAddress;
    }
    public LocaleManager getLocaleManager() {
        if (this.localeManager == null) {
            this.localeManager = new LocaleManager(this.locale, this.timeZone);
        }
        return localeManager;
    }
    /**
     * Builds a new ResourceManager on each call, using the Locale of the cached LocaleManager.
     */
    public ResourceManager getResourceManager(String basename) {
        return new ResourceManager(basename, this.getLocaleManager().getLocale());
    }

    /**
     * The output omits loginName and loginIpAddress.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("AjaxBaseForm(")
                .append("command=").append(this.command)
                .append("\tlocale=").append(this.locale)
                .append("\ttimeZone=").append(this.timeZone)
                .append("\tlocaleManager=").append(this.localeManager)
                .append("\tisNewSearch=").append(this.isNewSearch)
                .append("\tlogEnabled=").append(this.logEnabled)
                .append("\treturnType=").append(this.returnType)
                .append("\trowsPerPage=").append(this.rowsPerPage)
                .append("\tpageNo=").append(this.pageNo)
                .append("\tloginId=").append(this.loginId)
                .append("\tloginRoleId=").append(this.loginRoleId)
                .append("\tsessionId=").append(this.sessionId)
                .append("\tcookieMap=").append(this.cookieMap)
                .append(")");
        return buffer.toString();
    }
}
