package spectra.base.web.upload;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import spectra.base.log.Logger;

/**
 * <p> A easy-to-use upload and read multi_part servlet data file class.</p>
 * 
 * 
 */
public class SimpleUpload
{
	private static Logger logger = Logger.getLoggerInstance(SimpleUpload.class.getName());	
	private Vector parameters = new Vector();
	private DataInputStream servletIn = null;
	private FileOutputStream fileOut = null;
	private final int fileBufferMax = 1024;
	private final int fileBufferMin = 64;
	private byte[] fileBuffer = new byte[fileBufferMax];
	private int fileBufferLength = 0;
	private boolean endOfFile = false;
	private int leadBufferLength = 0;
	private byte[] leadBuffer = new byte[100];
	private byte[] delimiter = new byte[35];
	private byte oneByte = 0;
	private static final byte NEWLINE = 10;
	private static final byte CR = 13;
	private static final byte DASH = 45;
	private static final byte EQUAL = 61;
	private static final byte SPACE = 32;
	private static final byte SEMICOLON = 59;
	private static final byte DOUBLEQUOTE = 34;
	private String targetDir = ".";
	private String parmName;
	private String parmValue;
	private String targetFileName=null;
	private String initFileName = null;
	private boolean isFileExt=false;
	private File saveFile;
	private Properties propFileName=null;
	private Properties propRealFileName=null;
	private Properties propFileExt=null;
	
	private int limitFileSize=5*1024*1024;
	private HttpServletRequest request=null;
	private String uploadDir=null;
	private String encoding="EUC-KR";
	
	/**
	 *  <p> Constructor </p>
	 *  
	 * @exception UploadException
	 */	
	public SimpleUpload(HttpServletRequest request, String uploadDir) throws UploadException {
		propFileName = new Properties();
		propRealFileName = new Properties();
		propFileExt = new Properties();
		this.request=request;		
		this.uploadDir=uploadDir;
	}
	
	/**
	 * <p> Constructor </p>
	 * 
	 * @exception UploadException
	 */	
	public SimpleUpload(HttpServletRequest request, String uploadDir, String targetFileName) throws UploadException {
		
		propFileName = new Properties();
		propRealFileName = new Properties();
		propFileExt = new Properties();
		this.request=request;		
		this.uploadDir=uploadDir;
		this.targetFileName=targetFileName;
	}
	
	/**
	 * <p> Constructor </p>
	 * 
	 * @exception UploadException
	 */	
	public SimpleUpload(HttpServletRequest request, String uploadDir, String targetFileName, boolean isFileExt) throws UploadException {
		
		propFileName = new Properties();
		propRealFileName = new Properties();
		propFileExt = new Properties();
		this.request=request;		
		this.uploadDir=uploadDir;
		this.targetFileName=targetFileName;
		this.isFileExt=isFileExt;
	}

	/**
	 * <p> 업로드를 수행하는 메소드 </p> 
	 * 주입된 파라미터에 매칭되는 값을 Request에서 생성
	 * @exception UploadException
	 */
	public void upload() throws UploadException {
		setTargetDir(uploadDir);
		getRequest(request);
	}
	
	/**
	 * <p> 제한 사이즈(MB)를 지정하여 업로드를 수행하는 메소드 </p>
	 * 주입된 파라미터에 매칭되는 값을 Request에서 생성
	 * 
	 * @exception UploadException
	 */	
	public void upload(int limitSize) throws UploadException {
		limitFileSize=limitSize*1024*1024;
		setTargetDir(uploadDir);
		getRequest(request);
	}	

	/**
	 * <p> Request인코딩 Setting 메소드 </p>
	 */
	public void setEncoding(String encoding){
		this.encoding=encoding;
	}
	
	/**
	 * <p> Request parsing 메소드 </p>
	 * 
	 * @param request - HttpServletRequest
	 * @exception UploadException
	 */
	public void getRequest(HttpServletRequest request)
		throws UploadException {
		try {
			servletIn = new DataInputStream(request.getInputStream());
			makeParameters();
		} catch (Exception e) {
			throw new UploadException("Error in getRequest", e);
		}
	}

	/**
	 * <p> 파라미터를 생성 메소드 </p>
	 * @exception UploadException
	 */
	protected void makeParameters() throws UploadException {
		try {
			// the delimiter is the first line, at most delimiter.length bytes of it
			int n = 0;
			while (n < delimiter.length && (oneByte = servletIn.readByte()) != CR)
				delimiter[n++] = oneByte;
			if (n < delimiter.length)
				delimiter = Arrays.copyOf(delimiter, n);
		} catch (EOFException e) {
			return;
		} catch (Exception e) {
			throw new UploadException("Error in makeParameters", e);
		}

		while (!endOfFile) {
			parmName = null;
			parmValue = null;
			saveFile = null;
			try {
				while (servletIn.readByte() != NEWLINE)
					;
				getParmName();
				if (oneByte == NEWLINE) {
					while (servletIn.readByte() != NEWLINE)
						;
					getParmValue();
				} else if (oneByte == SEMICOLON) {
					servletIn.readByte();
					getFileName();
				}
			} catch (EOFException e) {
				endOfFile = true;
			} catch (IOException e) {
				throw new UploadException("Error in makeParameters", e);
			}
			addParameter();
		}
	}

	/**
	 * <p> 파라미터 생성 메소드 </p>
	 */	
	protected void addParameter() {
		if (parmName == null)
			return;
		MultiPartParameter mpp = new MultiPartParameter(parmName);
		mpp.setParmValue(parmValue);
		mpp.setSaveFile(saveFile);
		parameters.addElement(mpp);
	}

	/**
	 * <p> Http request에서 파라미터 추출</p>
	 * @exception UploadException
	 */	
	protected void getParmName() throws UploadException {
		byte[] parmBuffer = new byte[100];
		int j;
		try {
			while (servletIn.readByte() != EQUAL)
				;

			for (j = 0; true; j++) {
				oneByte = servletIn.readByte();
				if ((oneByte == NEWLINE) || (oneByte == SEMICOLON)) {
					break;
				}
				parmBuffer[j] = oneByte;
			}

			parmName = trimParm(new String(parmBuffer, 0, j));

		} catch (EOFException e) {
			endOfFile = true;
		} catch (Exception e) {
			throw new UploadException("Error in getParmName", e);
		}
	}

	/**
	 * <p> Http request에서 파라미터의 값 추출</p>
	 * @exception UploadException
	 */
	protected void getParmValue() throws UploadException {
		byte[] parmBuffer = new byte[1024];
		int i, j;
		i = 0;
		try {
			while (true) {
				oneByte = servletIn.readByte();
				if (oneByte == DASH) {
					if (isDelimiter(oneByte)) {
						if(!"".equals(encoding) && !"NONE".equals(encoding))
							parmValue = trimParm(new String(parmBuffer, 0, i, encoding));
						else
							parmValue = trimParm(new String(parmBuffer, 0, i));
						return;
					}

					else {
						for (j = 0; j < leadBufferLength; j++) {
							parmBuffer[i++] = leadBuffer[j];
							parmBuffer = checkBuffer(parmBuffer, i);
						}
					}
				}

				else {
					parmBuffer[i++] = oneByte;
					parmBuffer = checkBuffer(parmBuffer, i);
				}
			}
		} catch (Exception e) {
			throw new UploadException("Error in getParmValue", e);
		}
	}

	/**
	 * <p> 버퍼의 값을 확인 하는 메소드</p>
	 * 버퍼가 거의 찼으면 두 배 크기의 버퍼로 복사하여 리턴
	 */
	protected byte[] checkBuffer(byte[] tempBuffer, int length) {
		if (tempBuffer == null)
			return null;
		if (tempBuffer.length - 10 <= length) {
			byte[] largerBuffer = new byte[tempBuffer.length * 2];
			System.arraycopy(tempBuffer, 0, largerBuffer, 0, tempBuffer.length);
			return largerBuffer;
		} else {
			return tempBuffer;
		}
	}

	/**
	 * <p> 파라미터 필드 Enumeration을 Return하는 메소드 </p>
	 */
	protected Enumeration getMultiPartParameters() {
		return parameters.elements();
	}

	/**
	 * <p> 업로드되는 File명을 생성 메소드</p>
	 * @exception UploadException
	 */
	protected void getFileName() throws UploadException {
		try {
			byte readBuffer[] = new byte[100];
			int i = 0;

			while (servletIn.readByte() != EQUAL)
				;
			while ((oneByte = servletIn.readByte()) != NEWLINE) {
				readBuffer[i] = oneByte;
				i++;
				readBuffer = checkBuffer(readBuffer, i);
			}

			if(!"".equals(encoding) && !"NONE".equals(encoding))
				parmValue = trimParm(new String(readBuffer, 0, i, encoding));
			else
				parmValue = trimParm(new String(readBuffer, 0, i));

			if ((parmValue == null) || (parmValue.length() == 0)) {
				while (true) {
					oneByte = servletIn.readByte();
					if ((oneByte != CR) && (oneByte != NEWLINE)
						&& isDelimiter(oneByte))
						break;
				}
				return;
			}
			
			initFileName = parmValue;
			
			if(targetFileName!=null && targetFileName.length()>0){
				String strExt="";
				if(isFileExt){
					int pos=parmValue.lastIndexOf(".");
					strExt="."+parmValue.substring(pos+1, parmValue.length());	
				}
				parmValue = targetFileName+strExt;
			}
			
			fileOpen();

			while ((oneByte = servletIn.readByte()) != NEWLINE);
			servletIn.readByte();
			servletIn.readByte();
			i = 0;
			long readSize = 0;
			while (true) {				
				if(readSize>this.limitFileSize) {
					//파일사이즈가 초과되었을 경우 업로드 파일을 삭제하기 위해 close하고 exception 발생 
					if(fileOut!=null) fileClose();
					if(saveFile!=null && saveFile.isFile()) saveFile.delete();
					throw new UploadException("Be over limit size ("+this.limitFileSize+")");
				}
				oneByte = servletIn.readByte();
				readSize++;
				if (oneByte == NEWLINE) {
					readBuffer[i++] = oneByte;
					readSize++;
					if ((oneByte = servletIn.readByte()) == DASH) {
						readBuffer[i++] = oneByte;
						if (isDelimiter(oneByte))
							break;

						if (i > 0) {
							fileWrite(readBuffer, 0, i);
							i = 0;
						}
						fileWrite(leadBuffer, 1, leadBufferLength - 1);
					}

					else {
						readBuffer[i++] = oneByte;
						if (i > 0) {
							fileWrite(readBuffer, 0, i);
							i = 0;
						}
					}
				}

				else if (oneByte == DASH) {
					readBuffer[i++] = oneByte;
					if (isDelimiter(oneByte))
						break;
					if (i > 0) {
						fileWrite(readBuffer, 0, i);
						i = 0;
					}
					fileWrite(leadBuffer, 1, leadBufferLength - 1);
				}

				else {
					if (i > 0) {
						fileWrite(readBuffer, 0, i);
						i = 0;
					}
					readBuffer[i++] = oneByte;
				}
			}
			i--;
			if (--i > 0) {
				if (readBuffer[i - 1] == CR)
					i--;
				fileWrite(readBuffer, 0, i);
			}
			fileClose();
		} catch (Exception e) {
			try { if (fileOut != null) fileOut.close(); } catch (IOException x) {}
			if (saveFile != null && saveFile.isFile()) saveFile.delete();
			throw new UploadException("Error in getFileName", e);
		}
	}

	/**
	 * <p> 파일 Open 메소드 </p>
	 * @exception UploadException
	 */	
	protected void fileOpen() throws UploadException {
		try {
			saveFile = getTargetFile();
			fileOut = new FileOutputStream(saveFile);
			fileBufferLength = 0;
		} catch (Exception e) {
			throw new UploadException("Error in fileOpen", e);
		}
	}

	/**
	 * <p> 버퍼가 Full일 경우 Flush 메소드 </p>
	 * @exception UploadException
	 */
	protected void fileWrite(byte[] buffer, int offset, int length)
		throws UploadException {
		
		for (int k = 0; k < length; k++) {
			if (fileBufferLength == fileBufferMax)
				fileBufferFlush();
			fileBuffer[fileBufferLength++] = buffer[offset++];
		}
	}

	/**
	 * <p> 파일 FlushBuffer 메소드 </p>
	 * @exception UploadException
	 */
	protected void fileBufferFlush() throws UploadException {
		try {
			fileOut.write(fileBuffer, 0, fileBufferMin);
			fileBufferLength = 0;
			for (int k = fileBufferMin; k < fileBufferMax; k++)
				fileBuffer[fileBufferLength++] = fileBuffer[k];
		} catch (Exception e) {
			throw new UploadException("Error in fileBufferFlush", e);
		}
	}

	/**
	 * <p> 파일 Close 메소드 </p>
	 * @exception UploadException
	 */
	protected void fileClose() throws UploadException {
		try {
			if (fileBufferLength > 0) {
				// the CR before the delimiter is left out by getFileName already
				fileOut.write(fileBuffer, 0, fileBufferLength);
				fileBufferLength = 0;
			}
			fileOut.close();
		} catch (Exception e) {
			throw new UploadException("Error in fileClose", e);
		}
	}

	/**
	 * <p> Http request에 대한 구분자를 체크하는 메소드 </p>
	 * @exception UploadException
	 */	
	protected boolean isDelimiter(byte currentByte) throws UploadException {
		leadBufferLength = 0;
		leadBuffer[leadBufferLength] = currentByte;
		leadBufferLength++;
		try {
			while (true) {
				oneByte = servletIn.readByte();
				leadBuffer[leadBufferLength] = oneByte;
				leadBufferLength++;
				if (!compareBytes(delimiter, leadBuffer, leadBufferLength))
					return false;
				if (leadBufferLength == delimiter.length)
					return true;
			}
		} catch (Exception e) {
			throw new UploadException("Error in isDelimiter", e);
		}
	}

	/**
	 * <p> 바이트 비교 메소드 </p>
	 * @exception UploadException
	 */
	protected boolean compareBytes(byte[] bytes1, byte[] bytes2, int length)
		throws UploadException {
		if ((bytes1 == null) || (bytes2 == null))
			return false;
		if ((bytes1.length < length) || (bytes2.length < length))
			return false;
		for (int x = 0; x < length; x++)
			if (bytes1[x] != bytes2[x])
				return false;
		return true;
	}

	/**
	 * <p> 필드명 trim 메소드 </p>
	 * @exception UploadException
	 */	
	protected String trimParm(String parm) throws UploadException {
			
		try {
			 byte trimByte[] = null;
			if (parm == null)
				return null;
			if(!"".equals(encoding) && !"NONE".equals(encoding))
				trimByte = parm.trim().getBytes(encoding);
			else
				trimByte = parm.trim().getBytes();
			if (trimByte.length == 0)
				return null;
			if (trimByte[0] == DOUBLEQUOTE)
				trimByte[0] = SPACE;
			if (trimByte[trimByte.length - 1] == DOUBLEQUOTE)
				trimByte[trimByte.length - 1] = SPACE;
			
			String trimmed = null;
			
			if(!"".equals(encoding) && !"NONE".equals(encoding))
				trimmed = new String(trimByte,encoding).trim();
			else
				trimmed = new String(trimByte).trim();
			
			if ((trimmed != null) && (trimmed.length() == 0)) {
				return null;
			} else {
				return trimmed;
			}
		} catch (Exception e) {
			throw new UploadException("Error in trimParm", e);
		}
	}

	/**
	 * <p> Target Dir 메소드 </p>
	 * @exception UploadException
	 */
	public void setTargetDir(String dir) throws UploadException {
		if (dir == null)
			throw new UploadException("Invalid Directory");			
		else{
			makeDir(dir);
			this.targetDir = dir;
		}			
	}

	/**
	 * <p> Target Dir 리턴 메소드 </p>
	 * @exception UploadException
	 */
	public String getTargetDir() throws UploadException {
		return targetDir;
	}

	/**
	 * <p> Target파일 리턴 메소드 </p>
	 * @exception UploadException
	 */
	protected File getTargetFile() throws UploadException {
		// SERVER & CLIENT ISSUE
		String fileSeparators = (File.separatorChar == '/') ? "\\" : "/";
		File destFile;
		String serverFileName = parmValue.replace(
			fileSeparators.charAt(0),
			File.separatorChar);
		String justFileName =
			new File(serverFileName).getName();
		int dot = justFileName.lastIndexOf('.');
		String rawName = null;
		String extension = null;
		if ((dot == -1) || (dot == (justFileName.length() - 1))) {
			rawName = justFileName;
		} else {
			rawName = justFileName.substring(0, dot);
			extension = justFileName.substring(dot + 1);
		}
		int count = 0;

		// create new file
		String renamedFileName = null;
		if(null ==  extension)
		{
			renamedFileName = rawName;
		}
		
		else {
			renamedFileName = rawName + "." + extension;
		}
		
		destFile = new File(targetDir, renamedFileName);
		
		propFileName.setProperty(this.parmName, renamedFileName);
		logger.info("[I] parmName : " + this.parmName + " fileName : " + renamedFileName);
	
		// rewrite file name if exist 
		while (destFile.exists()) {
			String countString = String.valueOf(count);
			if(null ==  extension)
			{
				renamedFileName = rawName + countString;
			}
			else {
				renamedFileName = rawName + countString + "." + extension;
			}			
			
			destFile = new File(targetDir, renamedFileName);
			
			count++;
		}
		
		propRealFileName.setProperty(this.parmName, renamedFileName);
		if (extension != null) propFileExt.setProperty(this.parmName, extension);
		propFileName.setProperty(this.parmName, initFileName);
		return destFile;
	}

	/**
	 * <p> 파라미터 값 Return하는 메소드 </p>
	 */
	public String getParameter(String name) {
		MultiPartParameter mp;
		Enumeration e = getMultiPartParameters();

		// Search for a matching name
		while (e.hasMoreElements()) {
			mp = (MultiPartParameter) e.nextElement();
			if (name.equals(mp.getParmName()))
				return mp.getParmValue();
		}
		return null;
	}

	/**
	 * <p> 파라미터 값 없을경우 DefaultValue Return하는 메소드 </p>
	 * @param 파라미터명
	 * @param 값이 없을 경우 리턴될 DefaultValue
	 */	
	public String getParameter(String name, String defaultStr) {
		
		String value = this.getParameter(name);
		
		return ((value==null || value.length()<=0)?defaultStr:value);
	}

	/**
	 * <p> - 파라미터 명에 매칭되는 File Return하는 메소드 </p>
	 * @param name String
	 * @return File
	 */	
	public File getFile(String name) {
		MultiPartParameter mp;
		Enumeration e = getMultiPartParameters();

		while (e.hasMoreElements()) {
			mp = (MultiPartParameter) e.nextElement();
			if (name.equals(mp.getParmName()))
				return mp.getSaveFile();
		}
		return null;
	}
	
	/**
	 * <p>  업로드 전 request의 파일명을 구하는 메소드 </p>
	 * @param name String
	 * @return String
	 */	
	public String getFileName(String name) {
		if(propFileName!=null && name!=null){
			return propFileName.getProperty(name);
		}
		return null;
	}
	
	/**
	 * <p>  업로드가 실제 완료된 파일명을 추출하는 메소드 </p>
	 * @param name String
	 * @return String
	 */	
	public String getRealFileName(String name) {
		if(propRealFileName!=null && name!=null){
			return propRealFileName.getProperty(name);
		}
		return null;
	}
	
	/**
	 * <p>  파일확장자를 추출하는 메소드 </p>
	 * @param name String
	 * @return String
	 */	
	public String getFileExt(String name) {
		if(propFileExt!=null && name!=null){
			return propFileExt.getProperty(name);
		}
		return null;
	}

	/**
	 * <p>  파일 사이즈 확인 메소드 </p>
	 * @param name String
	 * @return long
	 */	
	public long getFileLength(String name) {
		return getFile(name).length();
	}

	/**
	 * <p> 파라미터가 Multi값을 가질 경우, 그 값을 추출하는 메소드 </p>
	 * @param name String
	 * @return String[]
	 */
	public String[] getParameterValues(String name) {
		MultiPartParameter mpp;
		int i;
		Vector paramList = new Vector();
		String[] paramSet;

		Enumeration e = getMultiPartParameters();
		while (e.hasMoreElements()) {
			mpp = (MultiPartParameter) e.nextElement();
			if (name.equals(mpp.getParmName()))
				paramList.addElement(mpp.getParmValue());
		}

		paramSet = new String[paramList.size()];
		for (i = 0; i < paramSet.length; i++)
			paramSet[i] = (String) paramList.elementAt(i);
		return paramSet;
	}

	/**
	 * <p> 파라미터 이름 Enumeration을 Return하는 메소드 </p>
	 * @return Enumeration
	 */
	public Enumeration getParameterNames() {
		Vector paramList = new Vector();

		Enumeration e = getMultiPartParameters();

		while (e.hasMoreElements())
			paramList.addElement(
				((MultiPartParameter) e.nextElement()).getParmName());

		return paramList.elements();
	}
	
	/**
	 * <p> 디렉토리를 생성하는 메소드 </p>
	 * @param dirPath String
	 * @return File 
	 */
	public  File makeDir(String dirPath){
		
		File dir = new File(dirPath);
		
		if(!dir.exists()){
			if(!dir.mkdirs()){				
				logger.error("[W] Failed to create " + dirPath + " Directory " );
			}
		}		
				
		return dir;
	}

	/**
	 * <p> 멀티 파트 패러미터를 표현하는 Class<p>
	 * 
	 */
	public class MultiPartParameter {
		String parmName;
		String parmValue;
		File saveFile;

		public MultiPartParameter(String name) {
			parmName = name;
		}

		public void setParmName(String name) {
			parmName = name;
		}

		public void setParmValue(String value) {
			parmValue = value;
		}

		public void setSaveFile(File file) {
			saveFile = file;
		}

		public String getParmName() {
			return parmName;
		}

		public String getParmValue() {
			return parmValue;
		}

		public File getSaveFile() {
			return saveFile;
		}
	}

}
