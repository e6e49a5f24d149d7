package spectra.base.copyright;

import org.aspectj.lang.ProceedingJoinPoint;

import spectra.base.BaseConfig;
import spectra.base.licensemanager.Decrypt;
import spectra.base.log.LP;
import spectra.base.log.Logger;
import spectra.base.util.FileUtil;
import spectra.base.util.Util;

public class CopyRightManager{
	private static Logger logger = Logger.getLoggerInstance(CopyRightManager.class.getName());
	
	private String key = "COPYRIGHT_KEY_PLACEHOLDER";
	private String copyRightInfoFile = "KSZMK05MW2s2KjlEL2MqMll8ei9fSj9+eD1dQzZ6W0tCTm4j";
	private String checkClassName = null;
	
	/**
	 * Must be set before checkCopyRight runs, because the check starts by instantiating the named
	 * class.
	 */
	public void setCheckClassName(String checkClassName) {
		this.checkClassName = checkClassName;
	}
	
	public void checkCopyRight(ProceedingJoinPoint pjp) throws CopyRightException, Throwable{
		
		logger.debug(LP.BEGIN);

		try{
			Object classObj = Util.newInstance(checkClassName);
			Object obj = Util.invokeMothod(classObj, "getCopyRight", null);
			
			CopyRightInfo copyRightInfo = (CopyRightInfo)FileUtil.readObjectToFile(getCopyRightPath());
			
			if (!copyRightInfo.equals((String)obj)){
				logger.error(LP.EXCEPTION, "Failed to check CopyRight.");
				throw new CopyRightException();
			}
			
			pjp.proceed();
			
		}catch(Exception e){
			logger.error(LP.EXCEPTION, e);
			throw new CopyRightException(e);
		}
		
		logger.debug(LP.END);
	}
	
	public String getCopyRightPath(){
		// The file name is stored encrypted and is decrypted with the same fixed key on each call.
		return BaseConfig.getEnomixHome() + "/conf/" + Decrypt.decryptString(copyRightInfoFile, key);
	}


	public static void main(String[] args) {
	}
}
