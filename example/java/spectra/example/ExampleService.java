package spectra.example;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import spectra.base.ajax.AjaxHttpRequestForm;

/**
 * The example service that the AJAX controller calls: each method takes the form as Object.
 */
public class ExampleService {

    /** The name parameter of the request and the page the form asks for. */
    public Hashtable hello(Object form) {
        AjaxHttpRequestForm f = (AjaxHttpRequestForm) form;
        Hashtable result = new Hashtable();
        result.put("NAME", String.valueOf(f.getHttpServletRequest().getParameter("name")));
        result.put("PAGE", String.valueOf(f.getPageNo()));
        result.put("ROWS", String.valueOf(f.getRowsPerPage()));
        return result;
    }

    public HashMap map(Object form) {
        HashMap result = new HashMap();
        result.put("A", "1");
        return result;
    }

    public List list(Object form) {
        List result = new ArrayList();
        result.add("x");
        result.add("y");
        return result;
    }

    public String text(Object form) {
        return "it's";
    }

    public String fail(Object form) {
        throw new IllegalStateException("example failure");
    }
}
