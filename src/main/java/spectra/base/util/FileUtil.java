/*
 * Static helpers for files and streams, built on Commons IO FileUtils, which this class extends,
 * so its static methods can also be called through FileUtil. The helpers read a whole file into
 * bytes, text or its last line, and write strings or bytes with a choice of append or replace.
 * They move a file by copying it and then deleting the source, and pull the file name or extension
 * out of a path. They also create, list and delete directory contents, and save or load one
 * serialized object. Missing or unreadable sources are reported as FileIOException with a small
 * numeric code.
 */
package spectra.base.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;

@SuppressWarnings("rawtypes")
public class FileUtil extends FileUtils
{
	/**
	 * Platform path separator, for example "/" on Unix-like systems.
	 */
	public static final String SEPARATOR = File.separator;
	/**
	 * Used by readFileToByteArray both as the read chunk size and as the initial capacity of the
	 * output buffer.
	 */
	private static final int BUF_SIZE = 16384;


	/**
	 * Streams the whole file into the caller's stream in chunks of iBufSize bytes and returns the
	 * number of bytes written; bufStream is neither flushed nor closed here, so the caller still
	 * owns it, and iBufSize must be positive.
	 */
	public static long transferFile(String strFileWithPath, BufferedOutputStream bufStream, int iBufSize) throws Exception
	{
		long iFileSize			= 0L;
		BufferedInputStream buf	= null;
		byte[] byBuffer			= null;
		int iBufIndex			= 0;
    	File fl					= new File(strFileWithPath);

    	try
		{
           	buf			= new BufferedInputStream(new FileInputStream(fl));
    		byBuffer	= new byte[iBufSize];

    		// Example with a 40000-byte file and iBufSize 16384: the reads return 16384, 16384 and
    		// 7232, then -1, so the method returns 40000.
    		while((iBufIndex = buf.read(byBuffer, 0, iBufSize)) > -1)
    		{
    			bufStream.write(byBuffer, 0, iBufIndex);
    			iFileSize += iBufIndex;
    		}
    		buf.close();

    		return iFileSize;
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			// Covers the exception path, where the close inside try is never reached.
			if(buf != null) buf.close();
		}
	}


	/**
	 * 파일을 지정된 사이즈만큼씩 읽어들인다.
	 */
	public static byte[] readFileToByteArray(String strFileWithPath) throws FileIOException, IOException
	{
		BufferedInputStream bufStream	= null;
		ByteArrayOutputStream byo		= null;
		byte[] byBuffer					= null;
		int iByte						= 0;
		int iBufIndex					= 0;
    	File fl							= new File(strFileWithPath);
    	int iBufSize					= BUF_SIZE;

    	bufStream	= new BufferedInputStream(new FileInputStream(fl));
    	byo			= new ByteArrayOutputStream(iBufSize);
    	byBuffer	= new byte[iBufSize];

    	// iByte stays 0, so each read refills the buffer from its start and the whole chunk that
    	// was read is appended to byo.
    	while((iBufIndex = bufStream.read(byBuffer, iByte, iBufSize)) > -1)
    	{
    		byo.write(byBuffer, 0, iBufIndex);
    	}

    	bufStream.close();
    	byo.flush();

		// Takes a copy of every byte collected, so the result is exactly as long as the file.
		byBuffer = byo.toByteArray();

		byo.close();
		byo = null;

    	return byBuffer;

	}


	/**
	 * 텍스트 파일을 읽어들여서 지정된 문자집합으로변환하여 준다.
	 */
	public static  String readFileToString(String strFileWithPath, String strEncode) throws FileIOException, IOException, UnsupportedEncodingException
	{
		String strText			= "";
		File fl					= new File(strFileWithPath);

		if(!fl.exists())
		{
			// Code 0 is the code for a path that does not exist, here and in moveFile.
			throw new FileIOException(strFileWithPath, (byte) 0);
		}

		strText = FileUtils.readFileToString(fl, strEncode);

		return strText;

	}


	public static  String readFileToString(String strFileWithPath) throws FileIOException, IOException, UnsupportedEncodingException
	{
		String strText			= "";
		File fl					= new File(strFileWithPath);

		if(!fl.exists())
		{
			throw new FileIOException(strFileWithPath, (byte) 0);
		}

		strText = FileUtils.readFileToString(fl, "UTF-8");

		return strText;

	}

	/**
	 * Moves a file by copying it and then deleting the source; the checks give code 0 for a
	 * missing source, 2 for a source that is not a regular file, 1 for an unreadable source and 4
	 * for a target that exists without bOverWrite, so nothing is copied when a check fails.
	 */
	public static void moveFile(String strFileWithPath, String strTargetPath, boolean bOverWrite) throws FileIOException, IOException
	{
		File sourceFile					= new File(strFileWithPath);
		File targetFile					= new File(strTargetPath);
		boolean bCopy			= false;

		if(!sourceFile.exists())
		{
			throw new FileIOException(strFileWithPath, (byte) 0);
		}
		if(!sourceFile.isFile())
		{
			throw new FileIOException(strFileWithPath, (byte) 2);
		}
		if(!sourceFile.canRead())
		{
			throw new FileIOException(strFileWithPath, (byte) 1);
		}
		// A directory target receives the file under the source's own name, and the overwrite
		// check below then looks at that resolved file.
		if(targetFile.isDirectory())
		{
			targetFile = new File(strTargetPath, extractFileName(sourceFile.getName()));
		}
		if(!bOverWrite && targetFile.exists())
		{
			throw new FileIOException(strFileWithPath + ">" + strTargetPath, (byte) 4);
		}
		try
		{
			FileUtil.copyFile(sourceFile, targetFile);
			bCopy = true;
		}
		catch(Exception e)
		{
			// Any copy failure is reported as code 4, and the source stays in place because bCopy
			// is still false.
			throw new FileIOException(strFileWithPath + ">" + strTargetPath, (byte) 4);
		}
		finally
		{
			if(bCopy)
			{
				// Deletion runs only after a successful copy; if it fails, the copy remains at the
				// target and code 4 is thrown.
				if(!sourceFile.delete())
					throw new FileIOException(strFileWithPath, (byte) 4);
			}
		}
	}

	/**
	 * Returns the last non-empty path element, for example "c.txt" from "a/b/c.txt" and "dir" from
	 * "dir/", because StringTokenizer skips empty tokens; empty input gives "".
	 */
	public static String extractFileName(String strPathFile)
	{
		StringTokenizer tk	= null;
		String strFileName	= "";

		// The platform separator is used only when it appears after index 0, so a path like "/x"
		// is split on "/" instead.
		if(strPathFile.indexOf(File.separator) > 0)
		{
			tk = new StringTokenizer(strPathFile, File.separator);
			while(tk.hasMoreTokens())
			{
				strFileName = tk.nextToken();
			}
		}
		else
		{
			tk = new StringTokenizer(strPathFile, "/");
			while(tk.hasMoreTokens())
			{
				strFileName = tk.nextToken();
			}
		}
		return strFileName;
	}


	/**
	 * Returns the last line of the file, or "" for an empty file; FileReader decodes with the
	 * platform default charset.
	 */
	public static String readFileToLastLine(String strFileNameWithFullPath) throws IOException
	{
		String strLine			= "";
		String strText			= "";
		BufferedReader buffer	= null;

		try
		{
			buffer = new BufferedReader(new FileReader(strFileNameWithFullPath));

			while((strLine = buffer.readLine()) != null)
			{
				strText = strLine;
			}

			buffer.close();
			return strText;
		}
		catch(IOException e)
		{
			throw e;
		}
	}


	/**
	 * Joins every line with the line breaks removed; closing the reader also closes the caller's
	 * stream.
	 */
	public static String readStreamToString(InputStream stream) throws IOException
	{
		BufferedReader buffer	= null;
		String strTemp			=  "";
		StringBuffer result		= new StringBuffer();

		try
		{
			buffer = new BufferedReader(new InputStreamReader(stream));

			while((strTemp = buffer.readLine()) != null)
			{
				result.append(strTemp);
			}

			buffer.close();
		}
		catch(IOException e)
		{
			throw e;
		}

		return result.toString();

	}


	//같은 경로 같은 파일이 있을경우 append시키는 역할을 하기 때문에 같은 파일 내용을 지우고 쓰려면 boolean값은 false로 할것.
	public static void writeStringToFile(String strFileNameWithFullPath, String strFileString, String strEncoding, boolean bAppend) throws IOException
	{
		File fl = null;

		try
		{
			fl = new File(strFileNameWithFullPath);
			// When not appending, the existing file is removed first, so the write starts from an
			// empty file.
			if(!bAppend)
			{
				if(fl.exists())
				{
					fl.delete();
				}
			}
			FileUtil.writeStringToFile(fl, strFileString, strEncoding, bAppend);

		}
		catch(IOException e)
		{
			throw e;
		}
	}

	/**
	 * Encodes data with the named charset and opens the file in append or truncate mode as bAppend
	 * says; an error while closing is swallowed by closeQuietly.
	 */
	public static void writeStringToFile(File file, String data, String encoding, boolean bAppend) throws IOException
	{
		OutputStream out = new FileOutputStream(file, bAppend);
		try
		{
			out.write(data.getBytes(encoding));
		}
		finally
		{
			IOUtils.closeQuietly(out);
		}
	}


	//같은 경로 같은 파일이 있을경우 append시키는 역할을 하기 때문에 같은 파일 내용을 지우고 쓰려면 boolean값은 false로 할것.
	public static void writeStringToFile(String strFileNameWithFullPath, String strFileString, boolean bAppend) throws IOException
	{
		FileUtil.writeStringToFile(strFileNameWithFullPath, strFileString, "UTF-8", bAppend);
	}

	public static void writeStringToFile(String strFileNameWithFullPath, String strFileString) throws IOException
	{
		// This short form appends by default.
		FileUtil.writeStringToFile(strFileNameWithFullPath, strFileString, true);
	}


	public static void writeByteArrayToFile(String strFileNameWithFullPath, byte[] byData, boolean bAppend) throws IOException
	{
		BufferedOutputStream bos	= null;
		File fl						= null;

		try
		{
			fl = new File(strFileNameWithFullPath);
			if(!bAppend)
			{
				if(fl.exists())
				{
					fl.delete();
				}
			}

			// Without append, the earlier delete and the truncate mode both make the file hold
			// only byData.
			bos	= new BufferedOutputStream(new FileOutputStream(fl, bAppend));
			bos.write(byData);
			bos.flush();
			bos.close();

		}
		catch(IOException e)
		{
			throw e;
		}
		finally
		{
			if(bos != null) bos.close();
		}
	}



	/**
	 * Returns the path unchanged if anything already exists there, even a plain file; otherwise it
	 * creates the directory and any missing parents, and throws IOException if that fails.
	 */
	public static File forceMkdirAndReadDir(String strDirectory) throws IOException
	{
		File fl = new File(strDirectory);

		//디렉토리가 존재하는 경우
		if(fl.exists())
		{
			return fl;
		}

		//디렉토리가 아직 생성되지 않았다면
		FileUtils.forceMkdir(fl);

		return fl;
	}


	public static void forceMkdir(String strDirectory) throws IOException
	{
		FileUtils.forceMkdir(new File(strDirectory));
	}


	/**
	 * Lowercased text after the last dot of the name part, for example "gz" from "a/B.Tar.GZ"; a
	 * name without a dot gives "".
	 */
	public static String getFileExt(String strFileName)
	{
		strFileName	= extractFileName(strFileName);
		if( strFileName == null )  return "";
		else if( strFileName.indexOf(".") == -1 )
			return "";
		else
			return strFileName.substring(strFileName.lastIndexOf(".")+1).toLowerCase();
	}


	/**
	 *	지정된 디렉토리내에 특정 문자열로 시작하는 모든 파일 삭제
	 */
	public static void deleteFileByPrefix(String strDirectory, String strPrefix) throws IOException
	{
		// A null directory filter makes Commons IO search only the top level of strDirectory; the
		// results of the individual deletes are ignored.
		Collection coll		= FileUtils.listFiles(new File(strDirectory), FileFilterUtils.prefixFileFilter(strPrefix), null);

		for(Object file: coll)
		{
			File flDel = (File) file;
			flDel.delete();
		}

	}


	/**
	 * Deletes children depth-first before the path itself and returns true only if the path itself
	 * was removed; a missing path returns false.
	 */
	public static boolean deleteAll(String path) throws IOException
	{
		File file			= new File(path);
		File[] files		= null;
		boolean isDelete	= false;

		if(file.exists() )
		{
			files = file.listFiles();
			// a plain file lists nothing (null) and is deleted below
			for(int i = 0; files != null && i < files.length; i++)
			{
				if(files[i].isDirectory() )
				{
					deleteAll(files[i].getPath() );
					files[i].delete();
				}
				else
					files[i].delete();
			}
			if( file.delete() )	isDelete = true;
		}
		return isDelete;
	}


	/**
	 * 파일 존재여부 확인
	 */
	public static boolean existFile(String strFileNameWithFullPath)
	{
		File fl = null;

		try
		{
			fl = new File(strFileNameWithFullPath);
			// Directories and missing paths both return false; only an existing regular file
			// passes.
			if(!fl.isFile())
			{
				return false;
			}
		}
		catch(Exception e)
		{
			return false;
		}
		return true;
	}

	public static boolean existDirectory(String strFileNameWithFullPath)
	{
		File fl = null;

		try
		{
			fl = new File(strFileNameWithFullPath);
			// True only for an existing directory.
			if(!fl.isDirectory())
			{
				return false;
			}
		}
		catch(Exception e)
		{
			return false;
		}
		return true;
	}


	/**
	 *  디렉토리명, 파일명 앞머리, 확장자를 좌측부터 입력하고 이를 충족하는 파일들만 추출코자 할 때,
	 *  컬렉션을 리턴한다.
	 */
	public static ArrayList getFileListByHeaderExt(String strDirectoryName, String strHeaderWith, String strExt)
	{
		File[] file;
		File fl				= null;
		ArrayList arrFile	= new ArrayList();


		try
		{
			fl = new File(strDirectoryName);
			if(!fl.isDirectory())
			{
				return arrFile;
			}
			file = fl.listFiles();
			for(int i = 0; i < file.length; i++)
			{
				String strFileName = file[i].getName();

				if( strHeaderWith.length() > 0  &&  strExt.length() == 0 )
				{
					if( strFileName.startsWith(strHeaderWith) )
						arrFile.add(strFileName);
				}

				else if( strHeaderWith.length() == 0  &&  strExt.length() > 0 )
				{
					if( strFileName.endsWith("." + strExt) )
						arrFile.add(strFileName);
				}

				else if( strHeaderWith.length() > 0  &&  strExt.length() > 0 )
				{
					if( strFileName.startsWith(strHeaderWith) 	&&
						strFileName.endsWith("." + strExt) )
					{
						arrFile.add(strFileName);
					}
				}
			}
		}
		catch(Exception e)
		{
			return arrFile;
		}
		return arrFile;

	}


	/**
	 * 객체를 파일로~
	 * @param 	String filePath : 파일명 풀패스.
	 * @param 	Object obj      : 객체
	 * @return	void
	 * @throws	Exception
	 */
	public static void writeObjectToFile(String filePath, Object obj) throws Exception
	{
		try
		{
			// Replaces any existing file with one serialized object; obj must be Serializable or
			// writeObject throws.
			FileOutputStream fos = new FileOutputStream(filePath);
			ObjectOutputStream out = new ObjectOutputStream(fos);

			out.writeObject(obj);
			out.close();
		}
		catch(Exception e)
		{
			throw e;
		}
	}

	/**
	 * 파일을 객체형태로 읽어옴.
	 * @param 	String filePath : 파일명 풀패스.
	 * @return	Object          : 객체.
	 * @throws 	Exception
	 */
	public static Object readObjectToFile(String filePath) throws Exception
	{
		Object obj = null;
		try
		{
			// Reads back the first object from a file written by writeObjectToFile; the caller
			// casts the result.
			FileInputStream fis = new FileInputStream(filePath);
			ObjectInputStream in = new ObjectInputStream(fis);

			obj = in.readObject();
			in.close();

			return obj;
		}
		catch(Exception e)
		{
			throw e;
		}
	}
}
