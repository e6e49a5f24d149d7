package spectra.base.lb;

import java.util.HashMap;

import spectra.base.util.Util;

public class JobUtil {
	private static final char PARAM_SEPERATOR = '&';

	private static final char VALUE_SEPERATOR = '=';

	/**
	 * 작업 context를 생성함<br>
	 * 작업을 생성하기 위해서 필요항 정보를 초기화함<br>
	 * 
	 * @param contextId
	 * @param jobClassName
	 * @return
	 */
	public static JobContext createJobContext(String contextId,
			String jobClassName, String jobContextParam) {
		JobContext jobContext = new JobContext();
		jobContext.setContextId(contextId);
		jobContext.setJobClass(jobClassName);
		jobContext.setJobContext(reverseJobParam(jobContextParam));

		return jobContext;
	}

	/**
	 * 작업 context에 들어가 있는 정보를 string type으로 구성함<br>
	 * 
	 * @param parameter
	 * @return
	 */
	public static String createJobParam(HashMap parameter) {
		String buf = "";
		
		if(parameter != null) {
			buf = Util.map2str(parameter, VALUE_SEPERATOR + "", PARAM_SEPERATOR + "");
		}
		
		return buf;
	}

	/**
	 * context에 들어가 있는 string을 다시 Map으로 재구성함<br>
	 * 
	 * @param parameter
	 * @return
	 */
	public static HashMap reverseJobParam(String parameter) {
		HashMap param = new HashMap();
		
		if(parameter != null) {
			param = (HashMap) Util.str2map(parameter, VALUE_SEPERATOR + "", PARAM_SEPERATOR + "");
		}
		
		return param;
	}

}
