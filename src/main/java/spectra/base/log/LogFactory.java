/*
 * Log4j factory that makes each logger it creates a spectra.base.log.Logger.
 */
package spectra.base.log;

import org.apache.log4j.spi.LoggerFactory;

public class LogFactory implements LoggerFactory{
	/**
	 * <ul>
	 * <li>Logger 생성</li>
	 * </ul>
	*/
	public org.apache.log4j.Logger makeNewLoggerInstance(String name) {
		return new Logger(name);
	}
}
