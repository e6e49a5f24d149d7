/*
 * Turns each HTTP request into an AjaxHttpRequestForm and passes the request, response and form to
 * a single AJAX controller. init wires that controller to an ExampleService, and service relies on
 * init having run first, which is the order the container calls them in.
 */
package spectra.example;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import spectra.base.ajax.AjaxHttpRequestControllerImpl;
import spectra.base.ajax.AjaxHttpRequestForm;
import spectra.base.ajax.IAjaxBaseController;
import spectra.base.util.Util;

/**
 * The host application's front controller: binds the request parameters into a form and hands
 * the request to the library's AJAX controller, which calls the example service.
 */
public class AjaxFrontServlet extends HttpServlet {

    private IAjaxBaseController controller;

    public void init() {
        controller = new AjaxHttpRequestControllerImpl();
        controller.setService(new ExampleService());
    }

    protected void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
        // This must come before the first getParameter call, because the container decodes
        // parameters using the encoding that is set before they are first read.
        req.setCharacterEncoding("UTF-8");
        res.setContentType("text/plain; charset=UTF-8");
        AjaxHttpRequestForm form = new AjaxHttpRequestForm();
        form.setCommand(req.getParameter("command"));
        form.setReturnType((byte) Util.str2i(req.getParameter("returnType"), 1));
        form.setPageNo(Util.str2i(req.getParameter("pageNo"), 0));
        form.setRowsPerPage(Util.str2i(req.getParameter("rowsPerPage"), 10));
        // The setter runs only when the parameter is present, so a request without isNewSearch
        // keeps the form's own initial value.
        if (req.getParameter("isNewSearch") != null) form.setIsNewSearch(Util.str2bl(req.getParameter("isNewSearch"), true));
        form.setLogEnabled(Util.str2bl(req.getParameter("logEnabled"), false));
        try {
            controller.baseHandle(req, res, form);
        } catch (Exception e) {
            throw new ServletException(e);
        }
    }
}
