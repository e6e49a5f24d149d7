/*
 * Runs one job on its own thread: run() instantiates the class named in the JobContext and, if it
 * implements ILbJob, calls executeJob then endJobProcess. It then clears the context and sets the
 * destroyed flag that isDestory() reports. A class that does not implement ILbJob, or any
 * exception, is only logged.
 */
package spectra.base.lb;

import spectra.base.log.LP;
import spectra.base.log.Logger;
import spectra.base.util.Util;

public class JobExecute extends Thread {
	private static Logger logger = Logger.getLoggerInstance(JobExecute.class
			.getName());

	private JobContext jobContext;
	
	/**
	 * Volatile so another thread polling isDestory() sees the update made at the end of run().
	 */
	private volatile boolean destroyed = false;

	/**
	 * @param jobContext
	 */
	public JobExecute(JobContext jobContext) {
		this.jobContext = jobContext;
	}

	/**
	 * 작업을 수행함 <li>1.작업클래스를 생성함(interface ILbJob을 구현하고 있어야 함) <li>지정된 업무를
	 * 수행(ILbJob.executeJob(JobContext)) <li>작업의 종료시 처리 (ILbJob.endJobProcess(JobContext) )
	 */
	public void executeJob(){
		try {
			Object instance = Util.newInstance(jobContext.getJobClass());
			if (instance instanceof ILbJob) {
				if (logger.isDebugEnabled()) {
					logger.debug(LP.NOTE,jobContext.getContextId() + ", " + jobContext.getJobClass() + ", " + jobContext.getJobContext());
				}
				ILbJob job = (ILbJob) instance;
				job.executeJob(jobContext);
				// Runs only if executeJob returned without throwing; an exception skips it and is
				// logged below.
				job.endJobProcess(jobContext);
			} else {
				logger.error(LP.NOTE,"JobClass have to implement ILbJob Interface.[" + jobContext.getJobClass() + "]");
			}
		} catch (Exception e) {
			logger.error(LP.EXCEPTION,"Failed to Job Exectue.["+ jobContext.getJobClass() + "]",e);
		}
	}

	/**
	 * @see java.lang.Thread#run()
	 */
	public void run() {
		executeJob();
		
		destroy();
	}

	/**
	 * thread 내의 resource를 해지
	 */
	public void destroy() {
		jobContext = null;
		destroyed = true;
	}
	
	/**
	 * destroy()가 호출되었는지 여부
	 * @return
	 */
	public boolean isDestory() {
		return destroyed;
	}
}
