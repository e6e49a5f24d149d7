/*
 * Contract for AJAX controllers that take a service object and handle servlet requests.
 */
package spectra.base.ajax;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IAjaxBaseController {
	
	void setService(Object service);
	
	void baseHandle(HttpServletRequest req, HttpServletResponse res, Object obj) throws Exception;
}
