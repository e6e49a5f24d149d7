package spectra.base.web.upload;

import spectra.base.BaseException;

/**
 * User-Defined Upload Exception
 * 
 */
public class UploadException extends BaseException {

	public UploadException() {
		this("Parameter parsing exception ...");
	}

	/**
	 * <p> Constructor UploadException </p>
	 * 
	 * @param message
	 */
	public UploadException(String message) {
		super(message);
	}

	/**
	 * <p> Constructor UploadException </p>
	 * 
	 * @param message
	 * @param e
	 */
	public UploadException(String message, Throwable e) {
		super(message + "\r\n" + e.getMessage());
	}

}
