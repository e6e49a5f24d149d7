package spectra.base;

/**
 * spectra.base 의 모든 checked 예외의 상위 클래스.
 */
public class BaseException extends Exception {

    private static final long serialVersionUID = 1L;

    public BaseException() {
        super();
    }

    public BaseException(String msg) {
        super(msg);
    }

    public BaseException(String msg, Throwable th) {
        super(msg, th);
    }
}
