package spectra.base.lb;

import java.util.HashMap;

import spectra.base.util.Util;

public class JobContext {
	private String contextId = null;

	private String jobClass = null;

	private HashMap jobContext = new HashMap();

	/**
	 * @return contextId 를 반환합니다.
	 */
	public String getContextId() {
		return contextId;
	}

	/**
	 * @param contextId
	 *            contextId 를 설정합니다.
	 */
	public void setContextId(String contextId) {
		this.contextId = contextId;
	}

	/**
	 * @return jobClass 를 반환합니다.
	 */
	public String getJobClass() {
		return jobClass;
	}

	/**
	 * @param jobClass
	 *            jobClass 를 설정합니다.
	 */
	public void setJobClass(String jobClass) {
		this.jobClass = jobClass;
	}

	/**
	 * 작업에 필요한 값들에 대해 가져옴
	 * 
	 * @param parameter
	 * @return
	 */
	public String getJobParam(String parameter) {
		return (String) jobContext.get(parameter);
	}

	/**
	 * 작업에 필요한 값들에 대한 설정
	 * 
	 * @param parameter
	 * @param value
	 */
	public void setJobParam(String parameter, String value) {
		jobContext.put(parameter, value);
	}

	/**
	 * 작업에 필요한 값들에 대해 가져옴
	 * 
	 * @param parameter
	 * @param defaultVal
	 * @return
	 */
	public int getIntJobParam(String parameter, int defaultVal) {
		return Util.str2i(getJobParam(parameter), defaultVal);
	}

	/**
	 * @return jobContext를 반환합니다.
	 */
	public HashMap getJobContext() {
		return jobContext;
	}

	/**
	 * @param jobContext
	 *            설정할 jobContext.
	 */
	public void setJobContext(HashMap jobContext) {
		this.jobContext = jobContext;
	}

}
