/*
 * Dispatches AJAX requests to a method of an injected service object by reflection. handle picks
 * the form to use, which for paged requests may be one kept in the HTTP session. It then calls the
 * service method named by the last dotted segment of the command and turns the returned object
 * into a Hashtable. A RESULT entry is added when the service sets none, and the serialized
 * TransAjax is written to the response. An exception anywhere in that path produces a FAIL
 * response instead. isRequestLogEnabled is instance state that each handle call overwrites from
 * its form, and the other methods read it.
 */
package spectra.base.ajax;

import java.io.BufferedWriter;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import spectra.base.BaseConfig;
import spectra.base.BasePublic;
import spectra.base.log.LP;
import spectra.base.log.Logger;
import spectra.base.util.DateUtil;
import spectra.base.util.StringEscapeUtil;
import spectra.base.util.Util;
import spectra.base.web.CookieUtil;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class AjaxBaseControllerImpl implements IAjaxBaseController {

    private static Logger logger = Logger.getLoggerInstance(AjaxBaseControllerImpl.class.getName());
    /**
     * Service 를 호출하기 위한 Request Parameter 로그를 출력한다.
     */
    protected boolean isRequestLogEnabled = false;
    // Target of every reflective call. It must be set through setService before handle, otherwise
    // invokeService throws and a FAIL result is written.
    protected Object service = null;

    public void setService(Object service) {
        this.service = service;
    }

    // The cast happens outside handle's try block, so a form that is not an AjaxBaseForm throws to
    // the caller and nothing is written.
    public void baseHandle(HttpServletRequest servletRequest, HttpServletResponse servletResponse, Object ajaxForm) throws Exception {
        handle(servletRequest, servletResponse, (AjaxBaseForm) ajaxForm);
    }

    public void handle(HttpServletRequest servletRequest, HttpServletResponse servletResponse, AjaxBaseForm ajaxForm) throws Exception {
        Object result = null;
        Hashtable resultTable = null;
        TransAjax transAjax = new TransAjax();

        this.isRequestLogEnabled = ajaxForm.getLogEnabled();
        byte returnType = ajaxForm.getReturnType();
        try {
            loggingClient(servletRequest, servletResponse);

            // The return type is set before the service runs so that a FAIL written from the catch
            // block still uses the requested format.
            transAjax.setReturnType(returnType);

            result = invokeService(resolveCommand(servletRequest, ajaxForm));

            // A null or Void result resolves to an empty table, which still receives SUCCESS
            // below.
            resultTable = resolveInvokedObject(result);

            if (resultTable != null) {
                // SUCCESS is added only when the service did not set RESULT itself. When IS_OBJECT
                // is set, the value is quoted with TransAjax.doubleQuote.
                if (!resultTable.containsKey(BasePublic.RESULT_STRING)) {
                    if (Util.str2bl((String) resultTable.get(BasePublic.IS_OBJECT),false)) {
                        resultTable.put(BasePublic.RESULT_STRING, TransAjax.doubleQuote(BasePublic.SUCCESS_STRING));
                    } else {
                        resultTable.put(BasePublic.RESULT_STRING, BasePublic.SUCCESS_STRING);
                    }
                }

                // IS_OBJECT is removed so that it is not serialized. In object mode the output
                // becomes a JSON array unless the form asked for plain JSON. For example,
                // returnType JSON becomes JSON_ARRAY, while JSON_PLAIN stays unchanged.
                if (Util.str2bl((String) resultTable.remove(BasePublic.IS_OBJECT),false) && returnType != TransAjax.RETURN_TYPE_AJAX_JSON_PLAIN) {
                    transAjax.setReturnType(TransAjax.RETURN_TYPE_AJAX_JSON_ARRAY);
                } else {
                    transAjax.setReturnType(returnType);
                }

                transAjax.set(resultTable);
                printResult(servletResponse, transAjax, this.isRequestLogEnabled);
            } else {
                if (this.isRequestLogEnabled) System.out.println("Method result of invoked service is NULL !!");
                transAjax.put(BasePublic.RESULT_STRING, BasePublic.FAIL_STRING);
                printResult(servletResponse, transAjax, this.isRequestLogEnabled);
            }
        } catch (Exception e) {
            logger.error(LP.EXCEPTION, e);
            if (this.isRequestLogEnabled) e.printStackTrace();

            // Any exception while writing the failure response is swallowed, so errors raised in
            // the try block never leave handle.
            try {
                transAjax.put(BasePublic.RESULT_STRING, BasePublic.FAIL_STRING);
                printResult(servletResponse, transAjax, this.isRequestLogEnabled);
            } catch (Exception ex) {
                // ignored
            }
        } finally {
            result = null;
        }
    }

    public Object invokeService(Object ajaxForm) throws Exception {
        Object result = null;

        if (ajaxForm == null) {
            if (this.isRequestLogEnabled) System.out.println("AjaxForm Command Parameter is NULL !!");
            throw new Exception("AjaxForm Command Parameter is NULL !!");
        }

        if (service == null) {
            if (this.isRequestLogEnabled) System.out.println("Service is NULL !!.");
            throw new Exception("Service is NULL !!");
        }

        try {
            String methodName = ((AjaxBaseForm) ajaxForm).getCommand();
            // The method name is the text after the last dot: "a.b.getList" gives "getList". A
            // command without a dot is used whole, since lastIndexOf returns -1 and the substring
            // starts at 0.
            methodName = methodName.substring(methodName.lastIndexOf(".") + 1);
            // The form is passed to the named method of service.
            result = Util.invokeMothod(service, methodName, ajaxForm);
        } catch (Exception e) {
            if (this.isRequestLogEnabled) e.printStackTrace();
            throw e;
        }

        return result;
    }

    // Requests with pageNo 0 or less bypass the session entirely. A new search stores its form in
    // the session under the command string. A follow-up page request reuses that stored form, with
    // the request's page number and row count copied over. For example, command X is stored on
    // page 1, and a later non-new request for page 3 gets the stored form with pageNo 3.
    public Object resolveCommand(HttpServletRequest servletRequest, Object ajaxForm) {
        Object paramForm = ajaxForm;

        if (((AjaxBaseForm) ajaxForm).getPageNo() <= 0) {
            return paramForm;
        }

        // getSession() creates a session when none exists, so paging always has somewhere to store
        // the form.
        HttpSession session = servletRequest.getSession();

        if (((AjaxBaseForm) ajaxForm).getIsNewSearch()) {
            session.setAttribute(((AjaxBaseForm) ajaxForm).getCommand(), ajaxForm);
        } else {
            paramForm = session.getAttribute(((AjaxBaseForm) ajaxForm).getCommand());
            // with no form kept, as after the session expired, the request's own form serves
            if (paramForm == null) paramForm = ajaxForm;
            ((AjaxBaseForm) paramForm).setPageNo(((AjaxBaseForm) ajaxForm).getPageNo());
            ((AjaxBaseForm) paramForm).setRowsPerPage(((AjaxBaseForm) ajaxForm).getRowsPerPage());
        }

        return paramForm;
    }

    // The response gets the undecoded output of transform() followed by a newline. The URL-decoded
    // copy goes to the log only. Closing the BufferedWriter also closes the response writer.
    public void printResult(HttpServletResponse servletResponse, TransAjax transAjax, boolean isDebugEnabled) throws IOException, ServletException {
        BufferedWriter writer = new BufferedWriter(servletResponse.getWriter());

        if (transAjax == null) {
            transAjax = new TransAjax();
            transAjax.put(BasePublic.RESULT_STRING, BasePublic.FAIL_STRING);
        }

        String result = transAjax.transform();

        writer.write(result);
        writer.newLine();

        if (isDebugEnabled) {
            logger.info(LP.NOTE, URLDecoder.decode(result, BasePublic.ENCODING));

            System.out.println("[" + DateUtil.getCurrDate("yyyy-MM-dd HH:mm:ss") + "] Result");
            System.out.println(URLDecoder.decode(result, BasePublic.ENCODING));
        }

        writer.flush();
        writer.close();
    }

    /**
     * Client IP 별로 Servlet Logging 여부를 결정하도록 한다. 그 정보를 Cookie에 set 한다.
     * @param servletRequest
     * @param servletResponse
     */
    public void loggingClient(HttpServletRequest servletRequest, HttpServletResponse servletResponse) {
        String cookieName = "DEBUG_CLIENT";
        String clientIp = null;
        String debugClient = null;

        clientIp = servletRequest.getParameter("filterLoggingClientAddr");
        try {
            if (clientIp != null && clientIp.length() > 0) {
                if (clientIp.equals(servletRequest.getRemoteAddr())) {
                    debugClient = "is:true";
                } else {
                    debugClient = "is:false";
                }
                CookieUtil.setCookie(servletResponse, false, cookieName, debugClient, BaseConfig.getUrlContext());
            }
        } catch (Exception e) {
        }
    }

    /**
     * 서비스 메소드를 통해 return한 Object를 Hashtable 형태로 변환시켜 반환한다.
     * @param invoked
     * @return resolveResult
     */
    public Hashtable resolveInvokedObject(Object invoked) {
        Hashtable resolveResult = new Hashtable();

        if (invoked == null) {
            return resolveResult;
        }

        // 애초에 service 결과로 Void값이 나올경우
        if (invoked instanceof Void) {
            return resolveResult;
        }

        if (invoked instanceof Hashtable) {
            resolveResult = (Hashtable) invoked;
        } else if (invoked instanceof HashMap) {
            resolveResult = Util.hashMap2Table ((HashMap) invoked);
        } else if (invoked instanceof List) {
            List list = (List) invoked;
            StringBuffer sb = new StringBuffer();
            Object row = null;

            for (int i=0; i < list.size(); i++) {
                row = list.get(i);
                if (row instanceof Hashtable) {
                    sb.append(Util.hashTable2String((Hashtable) row)).append(BasePublic.ROW_SEPARATOR);
                } else if (row instanceof HashMap) {
                    sb.append(Util.hashTable2String(Util.hashMap2Table((HashMap) row))).append(BasePublic.ROW_SEPARATOR);
                } else {
                    sb.append(row.toString()).append(BasePublic.ROW_SEPARATOR);
                }
            }

            resolveResult.put(BasePublic.VALUE_STRING, sb.toString());
        } else if (invoked instanceof String) {
            resolveResult.put(BasePublic.VALUE_STRING, StringEscapeUtil.escapeJavaScript(invoked.toString()));
        } else {
            resolveResult.put(BasePublic.VALUE_STRING, invoked.toString());
        }
        return resolveResult;
    }

}
