package spectra.base.web.upload;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadBase;
import org.apache.commons.fileupload.FileUploadException;

import spectra.base.log.LP;
import spectra.base.log.Logger;

/**
 * 파일 업로드를 위한 Class.
 * 
 */
public class FileUploader {
	private static Logger logger = Logger.getLoggerInstance(FileUploader.class.getName());
	
	private HttpServletRequest request = null;
	
	/** 파일명 */
	private String strFileName = null;
	
	/** 파일경로 */
	private String strFilePath = null;
	
	/** 파일 사이즈 */
	private long lFileSize = 0;
	
	/** 인코딩 (default: UTF-8) */
	private String strEncoding = "UTF-8"; 
	
	/** 제한 파일 사이즈 */
	private long lFileLimitSize = 10*1024*1024;

	/** 파일 사이즈 제한 여부 */
	private boolean bExceedMaxFileUploadSize=false;

	/**
	 * 폼 파라미터 정보 
	 */
	private HashMap parameters = new HashMap();
	 
	/**
	 * <p> 생성자 </p>
	 * @param request - HttpServletRequest
	 * @param strFilePath - 업로되는 파일이 저장될 Path
	 * @param strFileName - 업로드되는 파일명
	 * @param strEncoding - 글자셋 
	 */
	public FileUploader(HttpServletRequest request, String strFilePath, 
			String strFileName, String strEncoding){
		this.request = request;
		this.strFilePath = strFilePath;
		this.strFileName = strFileName;
		this.strEncoding = strEncoding;
	}

	/**
	 * <p> 생성자 </p>
	 * @param request - HttpServletRequest
	 * @param strFilePath - 업로되는 파일이 저장될 Path
	 * @param strFileName - 업로드되는 파일명
	 */
	public FileUploader(HttpServletRequest request, String strFilePath, 
			String strFileName){
		this.request = request;
		this.strFilePath = strFilePath;
		this.strFileName = strFileName;
	}
	
	/**
	 * <p> 생성자 </p>
	 * @param request - HttpServletRequest
	 * @param strFilePath - 업로되는 파일이 저장될 Path     
	 */		
	public FileUploader(HttpServletRequest request, String strFilePath){
		this.request = request;
		this.strFilePath = strFilePath;
	}	

	/**
	 * <p> 파일 업로드 </p>
	 * @param fileLimitSize - 제한 파일 사이즈 
	 * @return 파일 업로드 성공 유무
	 */
	public boolean upload(long fileLimitSize){
		logger.debug(LP.BEGIN);
		logger.info(LP.NOTE, "strFilePath="+this.strFilePath+
				", strFileName="+strFileName+", strEncoding="+strEncoding+
				", lFileLimitSize="+fileLimitSize);
		
    	boolean rc = false;
    	
		this.lFileLimitSize=fileLimitSize;
    	try
    	{
    		if(setTargetDir(strFilePath))
    		{    	    	    		
    	    	rc = saveFile();
    		}
    	}
    	catch(Exception exp)
    	{   
			logger.error(LP.EXCEPTION, exp);
    	}
    	
		logger.debug(LP.END);
    	return rc;
	}
	
	/**
	 * <p> 파일 업로드 (default 제한 파일 사이즈 사용)</p>
	 * @return 파일 업로드 성공 유무
	 */	
	public boolean upload()
	{
		return upload(this.lFileLimitSize);
	}
	
	/**
	 * <p> 폼 필드, 업로드되는 파일명에 북마크 또는 특정 필터를 수행하는 메소드</p>
	 * 서브 콜래스에서 override
	 * @return true : 업로드 수행 , false : 업로드하지 않음
	 */
	public boolean runSave(String filename){
		if(filename.equals("")){
			return false;
		}
		return true;
	}
	
	/**
	 * <p> 업로드 디렉토리 Setting Method </p>
	 * @param dir - 업로드 디렉토리
	 * @return 디렉토리 생성 유무
	 */	
	public boolean setTargetDir(String dir) throws Exception
	{
		boolean rc = true;
		
		if(dir == null)
		{
			rc = false;
		}		
		else
		{
			rc = makeDir(dir);
		}
		return rc;
	}
	
	/**
	 * <p> 지정한 디렉토리를 생성하는 Method </p>
	 * @param dir - 업로드 디렉토리
	 * @return 디렉토리 생성 실패시 false
	 */		
	public boolean makeDir(String dir) throws Exception
	{
		File dirFile = new File(dir);
		
		if(!dirFile.exists())
		{
			if(!dirFile.mkdirs())
			{
				logger.error(LP.EXCEPTION, "can't make directory : " + dir);
				return false;
			}
		}
		return true;
	}	
	
	/**
	 * <p> 업로드 디렉토리 내 파일 중복 검색</p>
	 * 같은 이름의 파일이 있으면 현재 시각을 붙인 파일명을 사용
	 * @param dir - 업로드 디렉토리
	 * @param filename - 저장할 파일명
	 */		
	public File getFile(String dir, String filename) throws Exception
	{
		String realFileName, orgname, extname;
						
		realFileName = filename;
					
		File file = new File(dir,realFileName);							
					
		if(file.exists())
		{	
			int dot = filename.lastIndexOf(".");
		  	orgname = dot >= 0 ? filename.substring(0, dot) : filename;
			extname = dot >= 0 ? filename.substring(dot) : "";
			realFileName = orgname+System.currentTimeMillis()+extname;
			file = new File(dir,realFileName); 			
		}
		
		return file;
	}	
	
	/**
	 * <p> 파일명을 구함 </p>
	 * @return - 파일명
	 */		
	public String getFileName(){
		return this.strFileName;
	}

	/**
	 * <p> 파일 경로를 구함 </p>
	 * @return - 파일 경로 
	 */
	public String getFilePath(){
		return this.strFilePath;
	}
	
	/**
	 * <p> 파일 사이즈를 구함 </p>
	 * @return long -파일 사이즈<p>
	 */
	public long getFileSize(){
		return this.lFileSize;
	}

	/**
	 * <p> 파일 최대 사이즈 초과 여부를 확인 </p>
	 * @return boolean - 최대 파일 사이즈 초과 유무<p>
	 */
	public boolean isExceedMaxFileUploadSize(){
		return bExceedMaxFileUploadSize;
	}

	/**
	 * <p> 실제 파일명을 구함 (*nix 계열에서 fully name 파라미터 및 윈도우즈 계열 파일명 처리)</p>
	 * @return - 파일명
	 */		
	public String getRealFileName(String filename)  throws Exception
	{
		String [] str = null;
		String realFileName = filename;
		
		// 경로 구분자('\', '/') 뒤의 마지막 부분만 사용
		str = realFileName.split("[\\\\/]");
		if(str.length > 0)
			realFileName = str[str.length - 1];
	
		return realFileName;
	}
	
	/**
	 * <p> Get Multipart request의 파라미터 </p>
	 * 파라미터명에 매칭되는 값 리턴
	 * @return String 파라미터 값
	 */		
	public String getParameter(String name){
		return getParameter(name, null);
	}
	
	/**
	 * <p> Get Multipart request의 파라미터 </p>
	 * 파라미터명에 매칭되는 값 리턴
	 * @return String 파라미터 값
	 */	
	public String getParameter(String name, String defaultValue){
		
		if(parameters.containsKey(name)){
			return (String)parameters.get(name);
		}
		
		return defaultValue;
	}
	
	/**
	 * <p> 파일을 업로드함</p>
	 * 폼 필드 값은 파라미터로 저장
	 * @return boolean 업로드 수행 유무
	 */		
	public boolean saveFile() throws Exception
	{
		String prefile = null;
		String dir = this.getFilePath();
		String strTargetName = strFileName;
		boolean rc = true;
		
		FileItem fi = null;
		File savedFile = null;
		
		long fsize = 0;    
		
		DiskFileUpload upload = new DiskFileUpload();
		
		upload.setHeaderEncoding(this.strEncoding);
		upload.setRepositoryPath(dir);
		upload.setSizeMax(lFileLimitSize);
		
		try
		{
			List items = upload.parseRequest(request);
			Iterator iter = items.iterator();
			
			while (iter.hasNext()) {
				fi = (FileItem) iter.next();
				if (!fi.isFormField())
				{
					prefile = fi.getFieldName();
					
					String value = fi.getName();
					if(runSave(value))
					{
						prefile = this.getRealFileName(value).trim();						    
						fsize = fi.getSize();
						String orgfilename = prefile;						
						String strExt  = orgfilename.lastIndexOf(".")>=0?orgfilename.substring(orgfilename.lastIndexOf(".")):"";
						String strSaveName = null;
						if(strTargetName!=null && strTargetName.length()>0) strSaveName = strTargetName+strExt;
						else strSaveName = prefile;						
						savedFile = getFile(dir, strSaveName);
						fi.write(savedFile);

						strFileName = prefile;
						strFilePath = savedFile.getName();
						lFileSize   = fsize;
					}
				}
				else
				{					
					String key = fi.getFieldName();
					String fieldValue = fi.getString(strEncoding);					
					
					parameters.put(key, fieldValue);													
				}
			}
		}
		catch(FileUploadBase.SizeLimitExceededException fe)
		{	
			bExceedMaxFileUploadSize=true;
			logger.error(LP.EXCEPTION, fe);
			rc = false;		
		}
		catch(FileUploadException fe)
		{
			logger.error(LP.EXCEPTION, fe);
			rc = false;		
		}
		return rc;
	}	
}
