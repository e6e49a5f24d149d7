/*
 * A background thread that logs total and used heap in megabytes every cycle milliseconds until
 * kill is called. Used memory is total memory minus free memory.
 */
package spectra.base.web.servlets;

import spectra.base.log.Logger;

class MemMonitor extends Thread {
	private static Logger logger = Logger
			.getLoggerInstance(MemMonitor.class.getName());
	private long cycle = 1 * 60 * 1000;
	/**
	 * volatile, so a kill from another thread is seen by the loop. The flag is checked only after
	 * each sleep and log, so stopping can take up to one more cycle.
	 */
	private volatile boolean isStopped = false;
	private String logPrefix = "";

	public MemMonitor() {
	}

	public MemMonitor(long cycle) {
		this.cycle = cycle;
	}

	public void run() {
		Runtime runtime = Runtime.getRuntime();
		while (!isStopped) {
			try {
				sleep(cycle);
				long totalMemory = runtime.totalMemory();
				logger.fatal(logPrefix + "[I] Total Memory " + totalMemory
						/ 1024.0 / 1024.0 + "(MB)\t"
						+ " Used Memory : " + (totalMemory - runtime.freeMemory())
						/ 1024.0 / 1024.0 + "(MB)");
			} catch (Exception e) {
				// Errors, including an interrupt during sleep, are logged and the loop keeps
				// running.
				logger.fatal(logPrefix + "[E] Error Memory Monitoring !! ", e);
			}
		}
	}

	public void kill() {
		this.isStopped = true;
	}

	public void setCycle(long cycle) {
		this.cycle = cycle;
	}
}
