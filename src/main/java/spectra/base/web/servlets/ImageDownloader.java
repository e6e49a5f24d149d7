/*
 * Serves a file under ENOMIX_HOME/datafiles, named by the path parameter, for GET requests. The
 * file is written in 4 KB chunks only when it is a regular file whose canonical path stays inside
 * that directory; otherwise the response has no body. Any error is logged rather than reported to
 * the client. Both streams are closed in finally, and errors from closing are ignored.
 */
package spectra.base.web.servlets;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import spectra.base.log.Logger;

public class ImageDownloader extends HttpServlet {
	private static Logger logger = Logger.getLoggerInstance(ImageDownloader.class.getName());

	public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
    FileInputStream fin = null;
    BufferedOutputStream bout = null;
    try {
    	res.setContentType("image/gif,pjpeg,jpeg");
        // If the ENOMIX_HOME property is unset, string concatenation makes the base path start
        // with the text null.
        String basePath = System.getProperty("ENOMIX_HOME") + "/datafiles/";
        String filePath = basePath + req.getParameter("path");
    	
    	File file = new File(filePath);
    	// only serve files located inside the datafiles directory
    	String baseDir = new File(basePath).getCanonicalPath() + File.separator;
    	if(file.isFile() && file.getCanonicalPath().startsWith(baseDir)) {
	    	fin = new FileInputStream(file);
	    	bout = new BufferedOutputStream(res.getOutputStream());
	    	byte[] buff = new byte[4*1024];
	    	int size = 0;
	    	while((size = fin.read(buff)) != -1) {
	    		bout.write(buff, 0, size);
	    	}
	    	bout.flush();
    	}
    } catch(Exception e) {
    	logger.error("ImageDownloader.doGet - error!!", e);
    } finally{
    	try { if(fin != null ) fin.close(); } catch(Exception e){}
    	try { if(bout != null ) bout.close(); } catch(Exception e){}
    }
  }
}
