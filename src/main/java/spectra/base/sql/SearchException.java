package spectra.base.sql;

import spectra.base.BaseException;

/**
 * RecordSet 클래스에서 발생하는 에러를 처리하는 예외 클래스.
 *
 * @see spectra.base.BaseException
 **/

public class SearchException extends BaseException {    

    /**
     * 생성자.
     **/     
    public SearchException() {
        this("Failed to search RecordSet");
    }


    /**
     * 생성자. 예외 메세지를 받아오는 생성자 (기본형).
     * @param msg String : 예외 메세지
     **/
    public SearchException(String msg) {
        super(msg);
    }
    
    public SearchException(String msg, Throwable th) {
        // Unlike SQLExecutorException, this passes the cause itself to BaseException rather than
        // only its message.
        super (msg, th);
    }
}
