package spectra.base.util;

import spectra.base.BaseException;

/**
 * FileUtil 의 파일 입출력 오류.
 * code : 0 파일 없음, 1 읽을 수 없음, 2 일반 파일이 아님, 4 이동 실패.
 */
public class FileIOException extends BaseException {

    private static final long serialVersionUID = 1L;

    private final byte code;

    public FileIOException(String path, byte code) {
        super("File error " + code + " : " + path);
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
