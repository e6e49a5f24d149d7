/*
 * Extends the Apache Log4j logger with level methods that take an LP message entity, an optional
 * detail object, an optional throwable and an optional caller class name, plus helpers that write
 * a closing result line for an operation. getLoggerInstance configures Log4j from a properties
 * file on its first call and reads the console-echo switch, then hands out named loggers built
 * through a shared factory. Each level method checks the repository threshold, then the logger's
 * effective level, and only then calls forcedLog, so the message string is built only when it will
 * be logged. Debug and error calls also echo to the console through the static printStackTrace
 * helpers when DEBUG_MODE was true at configuration time. The static fields are shared by every
 * logger, while the NDC helpers act on a per-thread stack.
 */
package spectra.base.log;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.NDC;
import org.apache.log4j.PropertyConfigurator;

import spectra.base.BaseConfig;
import spectra.base.util.DateUtil;
import spectra.base.web.ParamMap;

/**
 * The Logger class based on Apache Log4j.
 * 
 */
public class Logger extends org.apache.log4j.Logger {

	// 类名称前缀
	private static final String FQCN = Logger.class.getName();

	/**
	 * Shared by every lookup in getLoggerInstance. Log4j's LogManager.getLogger(name, factory)
	 * asks the factory for a new logger only when no logger of that name exists yet; otherwise it
	 * returns the existing one.
	 */
	private static LogFactory factory = new LogFactory();

	// 是否加载日志
	private static boolean isLogConfInitialized = false;
	// 日志路径
	private static String loggerConf = BaseConfig.getLoggerConf();

	// 是否调试模式
	private static boolean isDebug = false;
	
	/**
	 * Constructor
	 */
	protected Logger(String name) {
		// The name becomes the Log4j category name. Its dot-separated parts place this logger in
		// the hierarchy that getEffectiveLevel walks when no level is set on it directly.
		super(name);
	}

	/**
	 * Synchronized on the class, so all threads see the one-time setup and its guard flag
	 * consistently. The cast at the end holds only if the logger registered under loggerName is an
	 * instance of this class. A logger of that name created earlier by other means makes it throw
	 * ClassCastException.
	 */
	public static synchronized Logger getLoggerInstance(String loggerName) {
		// Configuration runs once per class load, on the first call; a concurrent first call waits
		// for it. Later calls skip straight to the lookup and changes to DEBUG_MODE after that are
		// never seen.
		if (!isLogConfInitialized) {
			// The flag is raised before configuring. If configuration throws, later calls do not
			// try again and go straight to the lookup.
			isLogConfInitialized = true;
			// The literal "defaultConf" means no explicit path, so the file is looked up under the
			// ENOMIX_HOME system property. For example, with ENOMIX_HOME unset the path is
			// /etc/conf/log4j.properties. Calling equals on loggerConf requires it to be non-null.
			if (loggerConf.equals("defaultConf")) { // 使用默认的配置
				// configureAndWatch also starts a background thread that rereads the file when it
				// changes, so levels and appenders can change at runtime without a restart.
				PropertyConfigurator.configureAndWatch(System.getProperty("ENOMIX_HOME","/etc") + "/conf/log4j.properties");
			} else {
				PropertyConfigurator.configureAndWatch(loggerConf);
			}
			// Boolean.parseBoolean yields true only for "true" in any letter case, so values such
			// as "yes" or "1" leave the console echo off.
			isDebug = Boolean.parseBoolean(System.getProperty("DEBUG_MODE","false"));
		}
		return (Logger) LogManager.getLogger(loggerName, factory);
	}

	/**
	 * Two gates apply. repository.isDisabled is the hierarchy-wide threshold, and
	 * getEffectiveLevel is this logger's own level or the nearest ancestor's. forcedLog performs
	 * neither check itself, which is why every method here does both first. The detail is appended
	 * with no separator: an entity whose toString is "Q:" with detail 42 gives "Q:42", a null
	 * detail gives "Q:null", and a null entity throws NullPointerException.
	 */
	public void debug(LP messageEntity, Object detailInfo) {
		if (repository.isDisabled(Level.DEBUG_INT)) {
			return;
		}
		if (Level.DEBUG.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.DEBUG, messageEntity.toString()
					+ detailInfo, null);

			// The same text is echoed to standard output only when DEBUG_MODE was on at
			// configuration. The echo is tagged with FQCN, not with the caller's class.
			printStackTrace(FQCN,messageEntity.toString()	+ detailInfo);
		}
	}

	public void debug(LP messageEntity) {
		if (repository.isDisabled(Level.DEBUG_INT)) {
			return;
		}
		if (Level.DEBUG.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.DEBUG, messageEntity.toString(), null);
			printStackTrace(FQCN,messageEntity.toString());
		}
	}

	public void debug(LP messageEntity, Throwable throwable) {
		if (repository.isDisabled(Level.DEBUG_INT)) {
			return;
		}
		if (Level.DEBUG.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.DEBUG, messageEntity.toString(),
					throwable);
			// With DEBUG_MODE on, the throwable's stack is printed through
			// Throwable.printStackTrace, so a null throwable throws NullPointerException here even
			// though forcedLog accepts null.
			printStackTrace(FQCN,messageEntity.toString(), throwable);
		}
	}

	public void debug(LP messageEntity, Object detailInfo,
			Throwable throwable) {
		if (repository.isDisabled(Level.DEBUG_INT)) {
			return;
		}
		if (Level.DEBUG.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.DEBUG, messageEntity.toString()
					+ detailInfo, throwable);
			printStackTrace(FQCN,messageEntity.toString()	+ detailInfo, throwable);
		}
	}

	/**
	 * The fqcn overloads let a wrapper class pass its own name. Log4j reports the frame that
	 * called into that class as the caller when it fills location fields such as method and line
	 * number.
	 */
	public void debug(String fqcn, LP messageEntity, Object detailInfo) {
		if (repository.isDisabled(Level.DEBUG_INT)) {
			return;
		}
		if (Level.DEBUG.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(fqcn, Level.DEBUG, messageEntity.toString()
					+ detailInfo, null);
			// Unlike the FQCN overloads, the console line here shows the passed fqcn.
			printStackTrace(fqcn,messageEntity.toString()	+ detailInfo);
		}
	}

	public void debug(String fqcn, LP messageEntity) {
		if (repository.isDisabled(Level.DEBUG_INT)) {
			return;
		}
		if (Level.DEBUG.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(fqcn, Level.DEBUG, messageEntity.toString(), null);
			printStackTrace(fqcn,messageEntity.toString() );
		}
	}

	public void debug(String fqcn, LP messageEntity, Object detailInfo,
			Throwable throwable) {
		if (repository.isDisabled(Level.DEBUG_INT)) {
			return;
		}
		if (Level.DEBUG.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(fqcn, Level.DEBUG,
					messageEntity.toString() + detailInfo, throwable);
			printStackTrace(fqcn,messageEntity.toString() + detailInfo, throwable);
		}
	}

	public void debug(String fqcn, LP messageEntity, Throwable throwable) {
		if (repository.isDisabled(Level.DEBUG_INT)) {
			return;
		}
		if (Level.DEBUG.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(fqcn, Level.DEBUG, messageEntity.toString(),
					throwable);
			printStackTrace(fqcn,messageEntity.toString(), throwable);
		}
	}

	/**
	 * Logged at DEBUG level with no console echo. Each dashed rule is preceded by CRLF. A String
	 * detail gets its own CRLF before it, while a ParamMap's toString follows the first rule
	 * directly. Any other type leaves only the two rules. A null detail gives an empty message, so
	 * only the throwable's stack appears.
	 */
	public void trace(Throwable throwable, Object detailInfo) {
		if (repository.isDisabled(Level.DEBUG_INT)) {
			return;
		}
		if (Level.DEBUG.isGreaterOrEqual(getEffectiveLevel())) {
			StringBuffer sb = new StringBuffer();
			if (detailInfo != null) {
				sb.append("\r\n---------------------------------------------------------------------------");
				if (detailInfo instanceof ParamMap) {
					sb.append(detailInfo.toString());
				} else if (detailInfo instanceof String) {
					sb.append("\r\n").append(detailInfo);
				}
				sb.append("\r\n---------------------------------------------------------------------------");
			}
			forcedLog(FQCN, Level.DEBUG, sb.toString(), throwable);
		}
	}

	public void trace(Throwable throwable) {
		if (repository.isDisabled(Level.DEBUG_INT)) {
			return;
		}
		if (Level.DEBUG.isGreaterOrEqual(getEffectiveLevel())) {
			// The message is empty, so the entry's content comes entirely from the throwable. A
			// null throwable still logs an empty DEBUG event.
			forcedLog(FQCN, Level.DEBUG, "", throwable);
		}
	}

	/**
	 * The info, warn and fatal overloads use the same two gates and string building as debug but
	 * never echo to the console.
	 */
	public void info(LP messageEntity, Object detailInfo) {
		if (repository.isDisabled(Level.INFO_INT)) {
			return;
		}
		if (Level.INFO.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.INFO, messageEntity.toString()
					+ detailInfo, null);
		}
	}

	public void info(LP messageEntity) {
		if (repository.isDisabled(Level.INFO_INT)) {
			return;
		}
		if (Level.INFO.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.INFO, messageEntity.toString(), null);
		}
	}

	public void info(LP messageEntity, Object detailInfo,
			Throwable throwable) {
		if (repository.isDisabled(Level.INFO_INT)) {
			return;
		}
		if (Level.INFO.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.INFO, messageEntity.toString()
					+ detailInfo, throwable);
		}
	}

	public void info(LP messageEntity, Throwable throwable) {
		if (repository.isDisabled(Level.INFO_INT)) {
			return;
		}
		if (Level.INFO.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.INFO, messageEntity.toString(),
					throwable);
		}
	}

	public void info(String fqcn, LP messageEntity, Object detailInfo) {
		if (repository.isDisabled(Level.INFO_INT)) {
			return;
		}
		if (Level.INFO.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(fqcn, Level.INFO, messageEntity.toString()
					+ detailInfo, null);
		}
	}

	public void info(String fqcn, LP messageEntity) {
		if (repository.isDisabled(Level.INFO_INT)) {
			return;
		}
		if (Level.INFO.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(fqcn, Level.INFO, messageEntity.toString(), null);
		}
	}

	public void info(String fqcn, LP messageEntity, Throwable throwable) {
		if (repository.isDisabled(Level.INFO_INT)) {
			return;
		}
		if (Level.INFO.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(fqcn, Level.INFO, messageEntity.toString(),
					throwable);
		}
	}

	public void info(String fqcn, LP messageEntity, Object detailInfo,
			Throwable throwable) {
		if (repository.isDisabled(Level.INFO_INT)) {
			return;
		}
		if (Level.INFO.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(fqcn, Level.INFO, messageEntity.toString()
					+ detailInfo, throwable);
		}
	}

	/**
	 * Logged when the effective level is WARN or lower, for example INFO or DEBUG.
	 */
	public void warn(LP messageEntity, Object detailInfo) {
		if (repository.isDisabled(Level.WARN_INT)) {
			return;
		}
		if (Level.WARN.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.WARN, messageEntity.toString()
					+ detailInfo, null);
		}
	}

	public void warn(LP messageEntity) {
		if (repository.isDisabled(Level.WARN_INT)) {
			return;
		}
		if (Level.WARN.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.WARN, messageEntity.toString(), null);
		}
	}

	public void warn(LP messageEntity, Throwable throwable) {
		if (repository.isDisabled(Level.WARN_INT)) {
			return;
		}
		if (Level.WARN.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.WARN, messageEntity.toString(),
					throwable);
		}
	}

	public void warn(LP messageEntity, Object detailInfo,
			Throwable throwable) {
		if (repository.isDisabled(Level.WARN_INT)) {
			return;
		}
		if (Level.WARN.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.WARN, messageEntity.toString()
					+ detailInfo, throwable);
		}
	}

	public void warn(String fqcn, LP messageEntity, Object detailInfo) {
		if (repository.isDisabled(Level.WARN_INT)) {
			return;
		}
		if (Level.WARN.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(fqcn, Level.WARN, messageEntity.toString()
					+ detailInfo, null);
		}
	}

	public void warn(String fqcn, LP messageEntity) {
		if (repository.isDisabled(Level.WARN_INT)) {
			return;
		}
		if (Level.WARN.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(fqcn, Level.WARN, messageEntity.toString(), null);
		}
	}

	public void warn(String fqcn, LP messageEntity, Throwable throwable) {
		if (repository.isDisabled(Level.WARN_INT)) {
			return;
		}
		if (Level.WARN.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(fqcn, Level.WARN, messageEntity.toString(),
					throwable);
		}
	}

	public void warn(String fqcn, LP messageEntity, Object detailInfo,
			Throwable throwable) {
		if (repository.isDisabled(Level.WARN_INT)) {
			return;
		}
		if (Level.WARN.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(fqcn, Level.WARN, messageEntity.toString()
					+ detailInfo, throwable);
		}
	}

	/**
	 * Error overloads echo to the console like the debug ones, so the NullPointerException rule
	 * for a null throwable with DEBUG_MODE on applies here too.
	 */
	public void error(LP messageEntity, Object detailInfo) {
		if (repository.isDisabled(Level.ERROR_INT)) {
			return;
		}
		if (Level.ERROR.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.ERROR, messageEntity.toString()
					+ detailInfo, null);

			printStackTrace(FQCN,messageEntity.toString() + detailInfo);
		}
	}

	public void error(LP messageEntity) {
		if (repository.isDisabled(Level.ERROR_INT)) {
			return;
		}
		if (Level.ERROR.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.ERROR, messageEntity.toString(), null);
			printStackTrace(FQCN,messageEntity.toString());
		}
	}

	public void error(LP messageEntity, Throwable throwable) {
		if (repository.isDisabled(Level.ERROR_INT)) {
			return;
		}
		if (Level.ERROR.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.ERROR, messageEntity.toString(),
					throwable);
			printStackTrace(FQCN,messageEntity.toString(),throwable);
		}
	}

	public void error(LP messageEntity, Object detailInfo,
			Throwable throwable) {
		if (repository.isDisabled(Level.ERROR_INT)) {
			return;
		}
		if (Level.ERROR.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.ERROR, messageEntity.toString()
					+ detailInfo, throwable);
			printStackTrace(FQCN,messageEntity.toString() + detailInfo,throwable);
		}
	}

	public void error(String fqcn, LP messageEntity, Object detailInfo) {
		if (repository.isDisabled(Level.ERROR_INT)) {
			return;
		}
		if (Level.ERROR.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(fqcn, Level.ERROR,
					messageEntity.toString() + detailInfo, null);
			printStackTrace(fqcn,messageEntity.toString() + detailInfo);
		}
	}

	public void error(String fqcn, LP messageEntity) {
		if (repository.isDisabled(Level.ERROR_INT)) {
			return;
		}
		if (Level.ERROR.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(fqcn, Level.ERROR, messageEntity.toString(),null);
			printStackTrace(fqcn,messageEntity.toString());
		}
	}

	public void error(String fqcn, LP messageEntity, Throwable throwable) {
		if (repository.isDisabled(Level.ERROR_INT)) {
			return;
		}
		if (Level.ERROR.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(fqcn, Level.ERROR, messageEntity.toString(),
					throwable);

			printStackTrace(fqcn,messageEntity.toString(), throwable);
		}
	}

	public void error(String fqcn, LP messageEntity, Object detailInfo,
			Throwable throwable) {
		if (repository.isDisabled(Level.ERROR_INT)) {
			return;
		}
		if (Level.ERROR.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(fqcn, Level.ERROR,
					messageEntity.toString() + detailInfo, throwable);
			printStackTrace(fqcn,messageEntity.toString() + detailInfo, throwable);
		}
	}

	/**
	 * FATAL is the highest ordinary level, so this check passes unless the effective level is OFF.
	 */
	public void fatal(LP messageEntity, Object detailInfo) {
		if (repository.isDisabled(Level.FATAL_INT)) {
			return;
		}
		if (Level.FATAL.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.FATAL, messageEntity.toString()
					+ detailInfo, null);
		}
	}

	public void fatal(LP messageEntity) {
		if (repository.isDisabled(Level.FATAL_INT)) {
			return;
		}
		if (Level.FATAL.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.FATAL, messageEntity.toString(), null);
		}
	}

	public void fatal(LP messageEntity, Throwable throwable) {
		if (repository.isDisabled(Level.FATAL_INT)) {
			return;
		}
		if (Level.FATAL.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.FATAL, messageEntity.toString(),
					throwable);
		}
	}

	public void fatal(LP messageEntity, Object detailInfo,
			Throwable throwable) {
		if (repository.isDisabled(Level.FATAL_INT)) {
			return;
		}
		if (Level.FATAL.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.FATAL, messageEntity.toString()
					+ detailInfo, throwable);
		}
	}

	public void fatal(String fqcn, LP messageEntity, Object detailInfo) {
		if (repository.isDisabled(Level.FATAL_INT)) {
			return;
		}
		if (Level.FATAL.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(fqcn, Level.FATAL, messageEntity.toString()
					+ detailInfo, null);
		}
	}

	public void fatal(String fqcn, LP messageEntity) {
		if (repository.isDisabled(Level.FATAL_INT)) {
			return;
		}
		if (Level.FATAL.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(fqcn, Level.FATAL, messageEntity.toString(), null);
		}
	}

	public void fatal(String fqcn, LP messageEntity, Throwable throwable) {
		if (repository.isDisabled(Level.FATAL_INT)) {
			return;
		}
		if (Level.FATAL.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(fqcn, Level.FATAL, messageEntity.toString(),
					throwable);
		}
	}

	public void fatal(String fqcn, LP messageEntity, Object detailInfo,
			Throwable throwable) {
		if (repository.isDisabled(Level.FATAL_INT)) {
			return;
		}
		if (Level.FATAL.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(fqcn, Level.FATAL, messageEntity.toString()
					+ detailInfo, throwable);
		}
	}

	/**
	 * The early return looks only at the INFO threshold, so the DEBUG end line depends on the
	 * effective level alone. The result line is written before the end line. With an effective
	 * level of WARN, neither line is written; with INFO, only the result line is written; with
	 * DEBUG, both are.
	 */
	public void endFail() {
		if (repository.isDisabled(Level.INFO_INT)) {
			return;
		}
		if (Level.INFO.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.INFO, LP.RETURN.toString() + "FAIL", null);
		}
		if (Level.DEBUG.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.DEBUG, LP.END.toString(), null);
		}
	}

	/**
	 * Writes a second INFO line: LP.NOTE's text followed by info. A null info prints as "null".
	 */
	public void endFailwithNote(String info) {
		if (repository.isDisabled(Level.INFO_INT)) {
			return;
		}
		if (Level.INFO.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.INFO, LP.RETURN.toString() + "FAIL", null);
			forcedLog(FQCN, Level.INFO, LP.NOTE.toString() + info, null);
		}
		if (Level.DEBUG.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.DEBUG, LP.END.toString(), null);
		}
	}

	public void endSuccess() {
		if (repository.isDisabled(Level.INFO_INT)) {
			return;
		}
		if (Level.INFO.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.INFO, LP.RETURN.toString() + "SUCCESS", null);
		}
		if (Level.DEBUG.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.DEBUG, LP.END.toString(), null);
		}
	}

	/**
	 * Same layout as endSuccess and endFail, with "NO RECORD" as the third outcome text.
	 */
	public void endNoRecord() {
		if (repository.isDisabled(Level.INFO_INT)) {
			return;
		}
		if (Level.INFO.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.INFO, LP.RETURN.toString() + "NO RECORD", null);
		}
		if (Level.DEBUG.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(FQCN, Level.DEBUG, LP.END.toString(), null);
		}
	}

	/**
	 * The fqcn variants of the end helpers attribute both lines to the frame that called into the
	 * given class.
	 */
	public void endFail(String fqcn) {
		if (repository.isDisabled(Level.INFO_INT)) {
			return;
		}
		if (Level.INFO.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(fqcn, Level.INFO, LP.RETURN.toString() + "FAIL", null);
		}
		if (Level.DEBUG.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(fqcn, Level.DEBUG, LP.END.toString(), null);
		}
	}

	public void endSuccess(String fqcn) {
		if (repository.isDisabled(Level.INFO_INT)) {
			return;
		}
		if (Level.INFO.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(fqcn, Level.INFO, LP.RETURN.toString() + "SUCCESS", null);
		}
		if (Level.DEBUG.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(fqcn, Level.DEBUG, LP.END.toString(), null);
		}
	}

	public void endNoRecord(String fqcn) {
		if (repository.isDisabled(Level.INFO_INT)) {
			return;
		}
		if (Level.INFO.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(fqcn, Level.INFO, LP.RETURN.toString() + "NO RECORD", null);
		}
		if (Level.DEBUG.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(fqcn, Level.DEBUG, LP.END.toString(), null);
		}
	}

	public static void setNDC(String message) {
		// Pushes onto the calling thread's NDC stack, which layouts print with %x. Each push needs
		// a matching popNDC on the same thread, or the entry stays on later messages from that
		// thread.
		NDC.push(message);
	}

	public static void popNDC() {
		// Removes only the most recent entry pushed by the current thread; entries pushed on other
		// threads are untouched.
		NDC.pop();
	}
	
	// In DEBUG_MODE, messages are also echoed to the console
	public static void printStackTrace(String fqcn, String info){
		// Despite the name, no stack trace is printed. The output is one line to standard output:
		// a yyyy-MM-dd HH:mm:ss timestamp, a tab, fqcn, a tab, then info. It bypasses appenders,
		// level checks and the NDC. isDebug stays false until the first getLoggerInstance call, so
		// direct calls made before then print nothing.
		if(isDebug){
			StringBuffer sb = new StringBuffer();
			sb.append(DateUtil.getCurrDate("yyyy-MM-dd HH:mm:ss")).append("\t")
				.append(fqcn).append("\t")
				.append(info);
			System.out.println(sb.toString());
			sb=null;
		}
	}
	
	public static void printStackTrace(String fqcn, Throwable throwable){
		// The header carries only the timestamp and fqcn, placed between two dashed rules.
		if(isDebug){
			StringBuffer sb = new StringBuffer();
			sb.append(DateUtil.getCurrDate("yyyy-MM-dd HH:mm:ss")).append("\t")
				.append(fqcn);
			System.out.println("---------------------------------------------------------------");
			System.out.println(sb.toString());
			// Throwable.printStackTrace writes to standard error, a separate stream from the rules
			// and header on standard output. A null throwable throws NullPointerException.
			throwable.printStackTrace();
			System.out.println("---------------------------------------------------------------");
			sb=null;
		}
	}
	
	public static void printStackTrace(String fqcn,String info, Throwable throwable){
		// Same layout as the two-argument throwable variant, with info appended after a tab in the
		// header.
		if(isDebug){
			StringBuffer sb = new StringBuffer();
			sb.append(DateUtil.getCurrDate("yyyy-MM-dd HH:mm:ss")).append("\t")
				.append(fqcn).append("\t")
				.append(info);
			System.out.println("---------------------------------------------------------------");
			System.out.println(sb.toString());
			throwable.printStackTrace();
			System.out.println("---------------------------------------------------------------");
			sb=null;
		}
	}
}
