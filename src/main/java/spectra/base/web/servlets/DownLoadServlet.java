/*
 * Sends a file from a directory given in the request as a download. file_name and display_name are
 * URL-decoded with the charset from enc, which defaults to UTF-8, and the display name falls back
 * to the file name. With no file name, it writes a short HTML message or redirects to errPage.
 * Otherwise the path must resolve inside the datafiles home, or a 404 is sent; if it does, the
 * file is copied to the response in 1 KB chunks.
 */
package spectra.base.web.servlets;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URLDecoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import spectra.base.BaseConfig;
import spectra.base.log.Logger;
import spectra.base.util.StringUtil;

public class DownLoadServlet extends HttpServlet {

	private static Logger logger = Logger
			.getLoggerInstance(DownLoadServlet.class.getName());

	public void service(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		String enc = StringUtil.defaultString(request.getParameter("enc"), "UTF-8");

		String fileName = decode(request.getParameter("file_name"), enc);
		String displayName = StringUtil.defaultString(decode(request.getParameter("display_name"), enc), fileName);
		String dir = request.getParameter("dir");
		String errPage = request.getParameter("errPage");

		if (fileName == null) {
			if (errPage == null || errPage.length() == 0) {
				response.setContentType("text/html");
				PrintWriter out = response.getWriter();
				out
						.println("<html><head><title></title></head><body>");
				out.println("There is no file !!");
				out.println("</body></html>");
				out.close();
			} else {
				response.sendRedirect(errPage);
			}
		} else {
			response.setContentType("application/octet-stream");

			String fullFileName = dir + File.separator + fileName;
			// only serve files located inside the datafiles directory
			String baseDir = new File(BaseConfig.getDirDatafileHome()).getCanonicalPath() + File.separator;
			// The separator added to baseDir stops a sibling directory whose name starts with the
			// same text from passing this prefix test.
			if (!new File(fullFileName).getCanonicalPath().startsWith(baseDir)) {
				response.sendError(HttpServletResponse.SC_NOT_FOUND);
				return;
			}

			logger.debug("Full File Name : " + fullFileName);
			logger.debug("File Name : " + displayName);

			// Carriage returns, line feeds, quotes and backslashes are removed, so the name cannot
			// close the quoted value or add header lines.
			response.setHeader("Content-Disposition",
					"attachement; filename=\"" + displayName.replaceAll("[\\r\\n\"\\\\]", "") + "\"");

			// If the file cannot be opened, this throws after the content type has already been
			// set, and the exception leaves service.
			InputStream in = new FileInputStream(fullFileName);
			try {
				BufferedOutputStream out = new BufferedOutputStream(response
						.getOutputStream());

				byte[] buffer = new byte[1024];
				int count = 0;

				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}

				out.flush();
				out.close();
			} finally {
				in.close();
			}
		}
	}

	/**
	 * Returns null for a missing parameter, so the callers' defaults and the null check still
	 * apply. An unknown enc makes URLDecoder throw, which ends the request with an exception.
	 */
	private static String decode(String value, String enc) throws IOException {
		return value == null ? null : URLDecoder.decode(value, enc);
	}
}
