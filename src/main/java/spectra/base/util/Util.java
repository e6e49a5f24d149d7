/*
 * Gathers static helpers that the rest of the program calls one at a time, sharing no state
 * between calls. They cover generating ID strings, loading Properties, reflective construction and
 * method calls, parsing strings to numbers and booleans (with a default or a RunUtilException),
 * and joining maps and lists into delimited strings. They also run external commands and capture
 * their output, fill placeholders in a template from a map, set bean properties by name, and
 * compute a file's MD5 checksum. Most parse and lookup failures are either wrapped in
 * RunUtilException or quietly replaced by a default.
 */
package spectra.base.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.server.UID;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.lang.ClassUtils;

import spectra.base.BasePublic;

@SuppressWarnings("unchecked")
public class Util {




	/**
	 * Splits the RMI UID's string form on colons and joins the pieces back, so the result is that
	 * string with every colon removed.
	 */
	public static String getUniqueID() {
		StringBuffer sb = new StringBuffer();
		StringTokenizer st = new StringTokenizer((new UID()).toString(), ":");
		while (st.hasMoreTokens()) {
			sb.append(st.nextToken());
		}
		return sb.toString();
	}

	/**
	 * The UID string keeps its colons here, and the current time in milliseconds is appended to
	 * it.
	 */
	public static String getGuid() {
		StringBuffer sb = new StringBuffer();
		String uid = new UID().toString();
		long time = (new java.util.Date()).getTime();
		sb.append(uid)
		  .append(time);
		uid = sb.toString();
		// The result is always exactly 36 characters. A 30-character string gets 7 zeros
		// (positions 30 through 36) and is then cut to 36; a longer string is simply truncated.
		if(uid.length() < 36){
			for(int loop = uid.length(); loop < 37; loop++){
				uid += "0";
			}
		}
		return uid.substring(0, 36);
	}

	public static Properties	getProperties(String propertiesFName) throws	RunUtilException{
		try {
			File propFile = new File(propertiesFName);
			// A missing file gives null rather than an empty Properties, so callers must check for
			// null.
			if(propFile.exists() == false) return null;
			FileInputStream in = new FileInputStream(propFile);
			try {
				return getProperties(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RunUtilException("Util.getProperties - Invaild Properties File : "+ propertiesFName,e);
		}
	}

	/**
	 * The caller owns the stream: it is read here but not closed.
	 */
	public static Properties	getProperties(InputStream in) throws	RunUtilException{
		Properties returnProp = new Properties();
		try {
			returnProp.load(in);
		} catch (IOException e) {
			throw new RunUtilException("Util.getProperties -Invaild InputStream : "+ in ,e);
		}
		return returnProp;
	}
	/*
	 * 이넘레이션의 사이즈를 구한다.
	 *
	 * @param Enumeration
	 * @return count
	 * */
	public	int	countEnumeration(Enumeration e){
		// Consumes the enumeration while counting, so afterwards it has no elements left to read.
		int count = 0;
		while( e.hasMoreElements() ){
			e.nextElement();
			count++;
		}
		return count;
	}
	/*
	 * 클래스 객체를 생성한다.
	 *Class.forName - > Instance
	 *@param - className
	 *@return - Class Instance
	 * */
	public static Object newInstance(String className) throws RunUtilException{
		Object instance = null;
		try{
			// The class needs an accessible no-argument constructor; a lookup or construction
			// failure is wrapped with the class name.
			Class clazz = Class.forName(className);
			instance = clazz.newInstance();
		}catch(Exception e){
			throw new RunUtilException("Util.newInstance- Failed to load Class " +className, e);
		}
		return instance;
	}
	/*
	 * 오브젝트의 메소드를 실행시킨다.
	 * @param Object
	 * @param methodName
	 * @param args( 하나의 값만 가능 )
	 * @return result object
	 * */
	public static Object invokeMothod(Object obj, String methodName,Object args)  throws Exception{
		if(obj == null){
			throw new Exception("Invoke Object is NULL !!");
		}
		Object result = null;
		try{
			Class[] paramClsArr = null;
			Object[] paramObjects = null;
			// With args given, only a public method declared with exactly one Object parameter
			// matches, so a setter declared with a String parameter is not found. With args null,
			// the null type array makes getMethod look for a no-argument method.
			if(args != null){
				paramClsArr = new Class[1];
				paramClsArr[0] = Object.class;
				paramObjects = new Object[1];
				paramObjects[0] = args;
			}
			Method method = obj.getClass().getMethod(methodName,paramClsArr);
			result = method.invoke(obj, paramObjects);
		}catch(Exception e){
			// Exceptions reach the caller unchanged; an exception thrown by the invoked method
			// arrives wrapped in InvocationTargetException.
			throw e;
		}
		return result;
	}
	public static Object invokeMothod(Object obj, String methodName,Class[] paramClsArr ,Object[] args) throws Exception{
		if(obj == null){
			throw new Exception("Invoke Object is NULL !!");
		}
		Object result = null;
		try{
			// paramClsArr must list the declared parameter types exactly, and args must match it
			// in length and order.
			Method method = obj.getClass().getMethod(methodName,paramClsArr);
			result = method.invoke(obj, args);
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
		return result;

	}

	/*
	 * GC
	 * @param loopCnt-Max Loop Count
	 * @param sleepTime-delay time (ms)
	 * @param debug - display process
	 * */
	public static void forceGC(int loopCnt, long sleepTime, boolean debug){
		Runtime runtime = Runtime.getRuntime();
		double collectedMemory, memoryBeforeFinalization = 0.0;
		// Despite its name, memoryBeforeCollection holds total heap size and memoryAfterCollection
		// holds the starting free memory; neither is updated inside the loop.
		double memoryBeforeCollection = runtime.totalMemory();
		double memoryAfterCollection = runtime.freeMemory();
		//Used Memory
		int usedMemoryBeforeGC = 0;
		int usedMemoryAfterGC = 0;
		int cnt = 0;
		// The first pass always runs because the comparison value starts at zero. Later passes
		// continue only while free memory stays below its starting amount, and the loop also stops
		// after loopCnt sleeps or on interrupt.
		while (memoryAfterCollection > memoryBeforeFinalization)
		{
			collectedMemory = memoryAfterCollection;
			// Used memory in whole megabytes, for example 256 MB total minus 56 MB free gives 200.
			usedMemoryBeforeGC = (int)((memoryBeforeCollection - memoryAfterCollection)/1024.0)/1024;
			if(debug)
				System.out.println("[I] Force gc() - Used memory : "+ usedMemoryBeforeGC+"MB");
			runtime.gc();
			try
			{
				Thread.sleep(sleepTime);
				cnt++;
				// With loopCnt of 1 or less, the loop ends after the first gc and sleep.
				if(cnt >= loopCnt){
					if(debug)
						System.out.println("Finished Force gc()");
					break;
				}
			}
			catch (InterruptedException e){return;}

			memoryBeforeFinalization = runtime.freeMemory();
			usedMemoryAfterGC = (int)((memoryBeforeCollection - memoryBeforeFinalization)/1024.0)/1024;
			if(debug)System.out.println("[I] Force gc() - Used memory : "+ usedMemoryAfterGC+"MB");
			runtime.runFinalization();
		}
	}

	public static double str2d(String str, double def){
		double d = -1.0d;
		try{
			// Any failure, null input included, returns def; for example "1.5" gives 1.5 and "abc"
			// gives def.
			d = Double.parseDouble(str);
		}catch(Exception e){
			d = def;
		}
		return d;
	}

	public static double str2d(String str)throws	RunUtilException{
		double d = -1.0d;
		try{
			d = Double.parseDouble(str);
		}catch(Exception e){
			throw new RunUtilException("Util.str2d - Invaild Double String : "+ str,e);
		}
		return d;
	}


	public static int str2i(String str, int def){
		int d = -1;
		try{
			// parseInt accepts no surrounding spaces, so "12 " returns def, as does an
			// out-of-range value such as "3000000000".
			d = Integer.parseInt(str);
		}catch(Exception e){
			d = def;
		}
		return d;
	}

	public static int str2i(String str)throws	RunUtilException{
		int d = -1;
		try{
			d = Integer.parseInt(str);
		}catch(Exception e){
			throw new RunUtilException("Util.str2i - Invaild int String : "+ str,e);
		}
		return d;
	}

	public static long str2l(String str, long def){
		long d = -1;
		try{
			// Values outside the long range, and null, fall back to def.
			d = Long.parseLong(str);
		}catch(Exception e){
			d = def;
		}
		return d;
	}

	public static long str2l(String str)throws	RunUtilException{
		long d = -1;
		try{
			d = Long.parseLong(str);
		}catch(Exception e){
			throw new RunUtilException("Util.str2l - Invaild long String : "+ str,e);
		}
		return d;
	}


	public static byte str2byte(String str, byte def){
		byte d = -1;
		try{
			// The range is -128 to 127, so "200" returns def.
			d = Byte.parseByte(str);
		}catch(Exception e){
			d = def;
		}
		return d;
	}

	public static byte str2byte(String str) throws	RunUtilException{
		byte d = -1;
		try{
			d = Byte.parseByte(str);
		}catch(Exception e){
			throw new RunUtilException("Util.str2byte - Invaild byte String : "+ str,e);
		}
		return d;
	}



	public static boolean str2bl(String str, boolean def){
		boolean d = false;
		try{
			// Only "true" or "false", ignoring case, is read; anything else, null included, gives def.
			if(!"true".equalsIgnoreCase(str) && !"false".equalsIgnoreCase(str)) return def;
			d = Boolean.parseBoolean(str);
		}catch(Exception e){
			d = def;
		}
		return d;
	}

	public static boolean str2bl(String str) throws	RunUtilException{
		boolean d = false;
		try{
			// parseBoolean does not throw: "true" in any case gives true, and anything else, null
			// included, gives false.
			d = Boolean.parseBoolean(str);
		}catch(Exception e){
			throw new RunUtilException("Util.str2bl - Invaild boolean String : "+ str,e);
		}
		return d;
	}


	public static Map str2map(String conditionStr, String propertySeparator, String valueSeparator){
		Map map = new HashMap();
		// Entries are split on valueSeparator, which String.split treats as a regular expression,
		// so separators such as "|" or "." need escaping. conditionStr must not be null.
		String[] conditionSet = conditionStr.split(valueSeparator);
		int index = -1;
		int length = (conditionSet == null)? 0 : conditionSet.length;
		for(int i=0; i<length;i++){
			// The key is the text before the first propertySeparator, and the value starts one
			// character after it. For example str2map("a=1;b=2", "=", ";") gives {a=1, b=2}.
			index = conditionSet[i].indexOf(propertySeparator);
			// Entries with no separator, or that start with it (index 0), are skipped; a repeated
			// key keeps its last value.
			if(index > 0)
				map.put(conditionSet[i].substring(0,  index), conditionSet[i].substring(index+1));
		}
		return map;
	}

	public static String map2str(Map map, String keySeparator, String valueSeparator){
		StringBuffer sb = new StringBuffer();
		if(map == null) return "";
		Object key = null;
		Set set = map.keySet();
		Iterator it = set.iterator();
		while(it.hasNext()){
			key = it.next();
			// Every entry, the last included, is followed by valueSeparator, so {a=1} gives "a=1"
			// plus the separator. toString is called on each key and value, so nulls are not
			// allowed, and order follows the map's iteration.
			sb.append(key.toString()).append(keySeparator).append(map.get(key).toString()).append(valueSeparator);
		}
		return sb.toString();
	}
	public static String map2str(Map map){
		return map2str(map, "=", String.valueOf(BasePublic.COLUMN_SEPARATOR));
	}


	public static String strList2str(List valueList, String separator){
		StringBuffer sb = new StringBuffer();
		int length = (valueList == null)?0:valueList.size();
		for(int i=0;i<length;i++){
			// Separators go only between elements, unlike map2str; a non-String element throws
			// ClassCastException.
			if(i==0)
				sb.append((String)valueList.get(i));
			else
				sb.append(separator).append((String)valueList.get(i));
		}
		return sb.toString();
	}
	public static String strList2str(List valueList){
		return strList2str(valueList, String.valueOf(BasePublic.COLUMN_SEPARATOR));
	}
	public static String hashTable2String(Hashtable table, String separator){
		StringBuffer sb = new StringBuffer();
		Object key = null;
		if(table == null) return "";
		Set set = table.keySet();
		Iterator it = set.iterator();
		while(it.hasNext()){
			key = it.next();
			// Hashtable holds no null keys or values, so the toString calls cannot meet null; each
			// pair is followed by separator.
			sb.append(key.toString()).append("=").append(table.get(key).toString()).append(separator);
		}
		return sb.toString();
	}

	public static String hashTable2String(Hashtable table){
		return hashTable2String(table, String.valueOf(BasePublic.COLUMN_SEPARATOR));
	}

	public static Hashtable hashMap2Table(HashMap map){
		Hashtable ht = new Hashtable();
		Object key = null;
		if(map == null) return ht;
		Set set = map.keySet();
		Iterator it = set.iterator();
		while(it.hasNext()){
			key = it.next();
			// Hashtable rejects nulls, so a HashMap holding a null key or value makes this put
			// throw NullPointerException.
			ht.put(key, map.get(key));
		}
		return ht;
	}

	public static String bl2YNString(boolean bValue){
		String resultStr = "";
		if(bValue) resultStr = "Y";
		else	resultStr = "N";
		return resultStr;
	}
	/**
	 *
	 * @param command
	 * @param directory
	 * @param bOutput
	 * @return Proces System Out
	 * @throws	RunUtilException
	 */
	public static String exec (String command, String  directory, boolean bOutput)throws	RunUtilException{
		Runtime runtime = Runtime.getRuntime();
		File directoryFile = null;
		// A directory that does not exist, or is not a directory, is ignored and the command runs
		// in the current working directory.
		if(directory!=null)	directoryFile = new File(directory);
		Process process = null;
		StringBuffer sb = new StringBuffer();
		try{
			if(directoryFile == null || directoryFile.isDirectory() == false)
				process = runtime.exec (command);
			else
				process = runtime.exec (command, null, directoryFile);

			// Standard output comes before standard error, and each line ends with "\r\n". With
			// bOutput false this returns "" right after starting the process.
			if (bOutput) {
				StringBuffer error = new StringBuffer();
				Thread errorReader = readLines(process.getErrorStream(), error);
				BufferedReader reader = new BufferedReader(
							new InputStreamReader(process.getInputStream()));
				String line = "";
				while ((line = reader.readLine ()) != null) {
					sb.append (line + "\r\n");
				}
				reader.close();
				// Waits for the standard-error reader to finish, so error output is complete
				// before it is appended. The process's exit status is never read, and whatever it
				// printed is returned.
				errorReader.join();
				sb.append(error);
			}
		}catch(Exception e){
			// The failure message is appended after any output already collected, and shows "./"
			// when no existing directory was given.
			sb.append("Util.exec - Failed to execute command.[Command : ").append(command).append(", Directory :").append((directoryFile == null || directoryFile.exists() ==false)?"./":directoryFile.getPath()).append("]");

			throw new RunUtilException(sb.toString(), e);
		}
		return sb.toString();
	}
	public static String exec (String command)throws	RunUtilException{
		return exec(command, null, true);
	}

	public static String exec (String command, String directory)throws	RunUtilException{
		return exec(command, directory, true);
	}
	public static String exec (String[] command, String  directory)throws	RunUtilException{
		Runtime runtime = Runtime.getRuntime();
		File directoryFile = null;
		if(directory!=null)	directoryFile = new File(directory);
		Process process = null;
		StringBuffer sb = new StringBuffer();
		String line = "";
		try{
			// In the array form each element is passed as one argument without whitespace
			// splitting, and output is always collected.
			if(directoryFile == null || directoryFile.isDirectory() == false)
				process = runtime.exec (command);
			else
				process = runtime.exec (command, null, directoryFile);
			StringBuffer error = new StringBuffer();
			Thread errorReader = readLines(process.getErrorStream(), error);
			BufferedReader reader = new BufferedReader(
						new InputStreamReader(process.getInputStream()));
			while ((line = reader.readLine ()) != null) {
				sb.append (line + "\r\n");
			}
			reader.close();
			errorReader.join();
			sb.append(error);
		}catch(Exception e){
			sb.append("Util.exec - Failed to execute command.[");
			// Lists the command elements joined by " / ".
			for(int loop = 0; loop < command.length; loop++){
				if(loop > 0) sb.append(" / ");
				sb.append(command[loop]);
			}
			sb.append("]");
			throw new RunUtilException(sb.toString(), e);
		}
		return sb.toString();
	}
	/**
	 * Reads the stream's lines into sb on a thread of its own, so that a full standard error pipe
	 * cannot stop the process while its standard output is read.
	 */
	private static Thread readLines(final InputStream in, final StringBuffer sb) {
		Thread thread = new Thread() {
			public void run() {
				try {
					BufferedReader reader = new BufferedReader(new InputStreamReader(in));
					String line = "";
					while ((line = reader.readLine ()) != null) {
						sb.append (line + "\r\n");
					}
					reader.close();
				} catch (IOException e) {
				}
			}
		};
		// The thread is already running on return; callers must join it before reading sb, which
		// StringBuffer keeps consistent across threads.
		thread.start();
		return thread;
	}

	public static String getShortClassName(String className){
		// Drops the package part, so "java.lang.String" gives "String".
		return ClassUtils.getShortClassName(className);
	}
	public static Field[] getDeclaredFields( java.lang.Class inClass )
	{
		try{
			Class superClass = inClass.getSuperclass();
			// Recurses up the superclass chain to just below Object, putting superclass fields
			// first and the class's own last. Private fields are included; Object's are not. For
			// Object itself or an interface, getSuperclass returns null, and the resulting
			// exception is printed and null returned.
			if ( superClass.getName().equals("java.lang.Object") )
			{
				return inClass.getDeclaredFields();
			}
			else
			{
				Field[] superFields = getDeclaredFields(superClass);
				Field[] selfFields = inClass.getDeclaredFields();
				if(superFields == null){
					return selfFields;
				}else if(selfFields == null){
					return superFields;
				}
				Field[] allFields = new Field[superFields.length + selfFields.length];

				System.arraycopy(superFields, 0, allFields, 0, superFields.length);
				System.arraycopy(selfFields, 0, allFields, superFields.length, selfFields.length);

				return allFields;
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	public static final String mapping(String template, Map valueMap, String startStr, String endStr, boolean bInclusion){
		Tokenizer tok = new Tokenizer(template, startStr, endStr);
		StringWriter sWriter = new StringWriter();
		Token token = null;
		String value = null;
		Object valueObj = null;
		if(bInclusion){
			while (tok.hasMoreTokens()) {
				token = tok.nextToken();

				// Placeholder tokens are replaced from valueMap and other text is copied
				// unchanged. A missing key gives "", and a non-String value throws
				// ClassCastException.
				if (token.isToken()) {
					// With bInclusion the lookup key wraps the trimmed token text in startStr and
					// endStr again, so the map's keys must include the delimiters.
					valueObj = valueMap.get(startStr+token.toString().trim()+endStr);
					if(valueObj == null)
						value = "";
					else
						value = (String)valueObj;
				} else {
					value = token.toString();
				}
				sWriter.write(value);
			}
		}else{
			while (tok.hasMoreTokens()) {
				token = tok.nextToken();

				if (token.isToken()) {
					valueObj = valueMap.get(token.toString().trim());
					if(valueObj == null)
						value = "";
					else
						value = (String)valueObj;
				} else {
					value = token.toString();
				}
				sWriter.write(value);
			}
		}
		return sWriter.toString();
	}

	/**
	 * @return String
	 */
	public static String getDateDir() {
		// Assumes an eight-character yyyyMMdd string, which becomes "/yyyy/MM/dd".
		String currDate =DateUtil.getCurrDate("yyyyMMdd");
		String year =currDate.substring(0, 4);
		String month =currDate.substring(4, 6);
		String day =currDate.substring(6, 8);
		return "/" + year + "/" + month  + "/" + day;
	}
	/**
	 * @param millis
	 */
	public static void sleep(long millis) {
		try {
			// An interrupt ends the sleep early, and the exception is swallowed.
			Thread.sleep(millis);
		} catch (Exception e) {}
	}

	public static Object setterToBean(Map params,Object beanObj){

		Class paramArr[] = {String.class};
		String value =null;
		Set ks = params.keySet();

		for(Iterator it = ks.iterator();it.hasNext();){
			String key = (String)it.next();
			// Keys and values must be Strings; a cast failure here happens outside the try and
			// reaches the caller.
			value = (String)params.get(key);

			String methodName ="";
			if(key == null || key.length() < 1) methodName = "";
			else{
				// Only the first character is uppercased, so key "userName" targets
				// setUserName(String).
				String firstChar =key.toUpperCase().substring(0, 1);
				String tokenChar =key.substring(1);
				methodName =firstChar + tokenChar;
			}


			try{
				// Every reflective failure is ignored, including a missing setter and an exception
				// thrown by the setter, so unmatched keys are silently skipped.
				beanObj.getClass().getMethod("set"+methodName,paramArr).invoke(beanObj, value);
			}catch (SecurityException e) {
			}catch (NoSuchMethodException e) {
			}catch (IllegalArgumentException e) {
			}catch (IllegalAccessException e) {
			}catch (InvocationTargetException e) {}

			catch(Exception e){
			}
		}
		return beanObj;
	}

	   public static byte[] createChecksum(String fileName) throws Exception {
      InputStream fis =  new FileInputStream(fileName);

      byte[] buffer = new byte[1024];
      MessageDigest complete = MessageDigest.getInstance("MD5");
      int numRead;

      // Reads 1024-byte chunks until read returns -1, feeding only the bytes actually read to the
      // 16-byte MD5 digest.
      do {
       numRead = fis.read(buffer);
       if (numRead > 0) {
         complete.update(buffer, 0, numRead);
       }
      } while (numRead != -1);

      fis.close();
      return complete.digest();
     }

     // hex-encodes each digest byte as two lowercase digits
     public static String getMD5Checksum(String fileName) throws Exception
     {
      byte[] b = createChecksum(fileName);
      String result = "";

      for (int i=0; i < b.length; i++)
      {
        // Adding 0x100 forces three hex digits, and the first is dropped to keep leading zeros:
        // byte 10 gives 266, that is "10a", then "0a"; byte -1 gives 255 + 256 = 511, that is
        // "1ff", then "ff". The result is 32 characters.
        result +=
             Integer.toString( ( b[i] & 0xff ) + 0x100, 16).substring( 1 );
      }
       return result;
     }


}
