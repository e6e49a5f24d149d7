package spectra.base.copyright;

import spectra.base.BaseException;

/**
 * Always carries the same fixed notice text; only the cause differs.
 */
public class CopyRightException extends BaseException{

	private static final long serialVersionUID = 1203163401801361780L;

	public CopyRightException(){
		super("CopyRight. EXAMPLE CORP. All rights Reserved.");
	}
	
	public CopyRightException(Throwable cause) {
		super("CopyRight. EXAMPLE CORP. All rights Reserved.", cause);
	}
}
