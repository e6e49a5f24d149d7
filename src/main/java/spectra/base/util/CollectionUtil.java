package spectra.base.util;

/**
 * 컬렉션/배열 유틸리티.
 */
public class CollectionUtil {

    /**
     * 배열의 길이, null 이면 0.
     */
    public static int size(Object[] array) {
        return array == null ? 0 : array.length;
    }
}
