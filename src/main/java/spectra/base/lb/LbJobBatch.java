package spectra.base.lb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import spectra.base.log.LP;
import spectra.base.log.Logger;

public class LbJobBatch extends Thread {
	private static Logger logger = Logger.getLoggerInstance(LbJobBatch.class
			.getName());

	private volatile boolean runnable = true;

	private ILbJobManager lbJobManager = null;

	private long intervals = 60000; // 1분간격

	private List jobExecuteList = Collections
			.synchronizedList(new ArrayList());

	/**
	 * config를 파싱하여 내부 data로 가져옴
	 * 
	 * @param lbJobManager
	 */
	public LbJobBatch(ILbJobManager lbJobManager) {
		this.lbJobManager = lbJobManager;
	}

	/**
	 * config를 파싱하여 내부 data로 가져옴
	 * 
	 * @param lbJobManager
	 */
	public LbJobBatch(ILbJobManager lbJobManager, long intervals) {
		this.lbJobManager = lbJobManager;
		this.intervals = intervals;
	}

	/**
	 * thread를 멈춤
	 */
	public void stopJobBatch() {
		runnable = false;
	}

	/**
	 * thread의 작업구현
	 * 
	 */
	public void run() {
		while (runnable) {
			JobExecute jobExecute = null;
			JobContext jobContext = null;
			List list = null;

			try {
				// 작업 처리 Thread 호출
				list = lbJobManager.getJobContextList();

				Iterator iter = list.iterator();
				while (iter.hasNext()) {
					jobContext = (JobContext) iter.next();
					jobExecute = new JobExecute(jobContext);
					jobExecute.start();
					jobExecuteList.add(jobExecute);
				}

				// 작업이 종료된 Thread가 있는지 확인후 삭제
				this.resetJobExecute();

				sleep(this.intervals);
			} catch (InterruptedException ie) {
				logger.error(LP.EXCEPTION, "LbJobBatch InterruptedException.", ie);
			} catch (Exception e) {
				logger.error(LP.EXCEPTION, e);
			} finally {
				jobExecute = null;
				jobContext = null;
				list = null;
			}
		}
	}

	/**
	 * 종료된 Thread를 Collection에서 삭제하고 GC를 수행함
	 */
	public synchronized void resetJobExecute() {
		try {
			int size = jobExecuteList.size();
			// 뒤에서부터 삭제해야 남은 요소의 index가 바뀌지 않음
			for (int i = size - 1; i >= 0; i--) {
				if (((JobExecute) jobExecuteList.get(i)).isDestory()) {
					jobExecuteList.remove(i);
				}
			}

			Runtime.getRuntime().gc();
		} catch (Exception e) {
			logger.error(LP.EXCEPTION, e);
		}
	}

}
