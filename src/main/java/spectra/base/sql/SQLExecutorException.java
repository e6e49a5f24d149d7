package spectra.base.sql;

import spectra.base.BaseException;

/**
 * SQLExecutor 클래스에서 발생하는 에러를 처리하는 예외 클래스.
 *
 * @see spectra.base.BaseException
 **/

public class SQLExecutorException extends BaseException {    

    /**
     * 생성자.
     **/     
    public SQLExecutorException() {
        // Default message for callers that give none.
        this("Failed to excute PL/SQL");
    }


    /**
     * 생성자. 예외 메세지를 받아오는 생성자 (기본형).
     * @param msg String : 예외 메세지
     **/
    public SQLExecutorException(String msg) {
        super(msg);
    }
    
    public SQLExecutorException(String msg, Throwable th) {
        // Only the cause's message survives, appended after a CRLF, so th must not be null.
        super(msg + "\r\n" + th.getMessage());
    }
}
