/*
 * Starts a MemMonitor thread in init and stops it in destroy; requests can change its logging
 * interval or stop it. service reads cycle, which defaults to one minute, and is_stopped. A
 * positive cycle is set on the monitor, and a true is_stopped kills it. Failures are logged and
 * rethrown as a ServletException carrying only the message.
 */
package spectra.base.web.servlets;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import spectra.base.log.Logger;
import spectra.base.util.Util;

public class MemMonitorServlet extends HttpServlet {
	private static Logger logger = Logger
			.getLoggerInstance(MemMonitor.class.getName());
	private MemMonitor monitor = null;

	public MemMonitorServlet() {
	}

	public void init() {
		logStart();
	}

	public void service(HttpServletRequest req, HttpServletResponse res)
			throws IOException, ServletException {
		try {
			boolean isStopped = Util.str2bl(req.getParameter("is_stopped"), false);
			// Because the default is positive, a request without cycle resets the interval to one
			// minute.
			long cycle = Util.str2l(req.getParameter("cycle"), 1 * 60 * 1000L);
			if (cycle > 0) {
				monitor.setCycle(cycle);
			}
			if (isStopped) {
				// A killed monitor is not restarted by later requests; only logStart creates a new
				// one.
				monitor.kill();
			}
		} catch (Exception e) {
			logger.error("MemMonitorServlet.service - error!!", e);
			throw new ServletException("MemMonitorServlet.service - "
					+ e.getMessage());
		}
	}

	public void logStart() {
		logger.info("################## Start Monitoring System Memories ###################");
		monitor = new MemMonitor();
		monitor.start();
	}

	public void destroy() {
		monitor.kill();
		logger.info("##################  end Monitoring System Memories  ###################");
	}
}
