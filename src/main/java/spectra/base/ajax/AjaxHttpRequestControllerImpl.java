/*
 * Controller variant whose forms carry the live HttpServletRequest.
 */
package spectra.base.ajax;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * HttpServletRequest를 form에 담아 처리하는 AJAX 컨트롤러.
 */
public class AjaxHttpRequestControllerImpl extends AjaxBaseControllerImpl implements IAjaxBaseController {
    @Override
    public void baseHandle(HttpServletRequest servletRequest, HttpServletResponse servletResponse, Object ajaxForm) throws Exception {
        AjaxHttpRequestForm httpRequestForm = (AjaxHttpRequestForm) ajaxForm;
        httpRequestForm.setHttpServletRequest(servletRequest);
        handle(servletRequest, servletResponse, httpRequestForm);
    }

    /**
     * A form taken back from the session still holds the request it was stored with, so the
     * current request is attached to whichever form paging selects.
     */
    @Override
    public Object resolveCommand(HttpServletRequest servletRequest, Object ajaxForm) {
        AjaxHttpRequestForm paramForm = (AjaxHttpRequestForm) super.resolveCommand(servletRequest, ajaxForm);
        paramForm.setHttpServletRequest(servletRequest);
        return paramForm;
    }
}
