package spectra.base.web.servlets;

import spectra.base.log.Logger;

class MemMonitor extends Thread {
	private static Logger logger = Logger
			.getLoggerInstance(MemMonitor.class.getName());
	private long lCycle = 1 * 60 * 1000;
	private volatile boolean isStopped = false;
	private String logPrefix = "";

	public MemMonitor() {
	}

	public MemMonitor(long lCycle) {
		this.lCycle = lCycle;
	}

	public void run() {
		Runtime runtime = Runtime.getRuntime();
		long nUsedMemory = 0;
		while (!isStopped) {
			try {
				sleep(lCycle);
				long nTotalMemory = runtime.totalMemory();
				logger.fatal(logPrefix + "[I] Total Memory " + nTotalMemory
						/ 1024.0 / 1024.0 + "(MB)\t"
						+ " Used Memory : " + (nTotalMemory - runtime.freeMemory())
						/ 1024.0 / 1024.0 + "(MB)");
			} catch (Exception e) {
				logger.fatal(logPrefix + "[E] Error Memory Monitoring !! ", e);
			}
		}
	}

	public void kill() {
		this.isStopped = true;
	}

	public void setCycle(long lCycle) {
		this.lCycle = lCycle;
	}
}
