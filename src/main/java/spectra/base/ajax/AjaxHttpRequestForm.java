package spectra.base.ajax;

import javax.servlet.http.HttpServletRequest;

/**
 * HttpServletRequest 를 함께 담아 서비스로 넘기는 AJAX form.
 * form 은 세션에 보관되므로 request 는 직렬화하지 않는다.
 */
public class AjaxHttpRequestForm extends AjaxBaseForm {

    private static final long serialVersionUID = 1L;

    private transient HttpServletRequest httpServletRequest = null;

    public void setHttpServletRequest(HttpServletRequest httpServletRequest) {
        this.httpServletRequest = httpServletRequest;
    }

    public HttpServletRequest getHttpServletRequest() {
        return httpServletRequest;
    }
}
