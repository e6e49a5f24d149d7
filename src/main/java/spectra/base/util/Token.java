package spectra.base.util;

/**
 * Tokenizer 가 돌려주는 조각: 일반 문자열 또는 구분자 사이의 placeholder.
 */
public class Token {

    private final String text;
    private final boolean token;

    public Token(String text, boolean token) {
        this.text = text;
        this.token = token;
    }

    /**
     * placeholder 이면 true, 일반 문자열이면 false
     */
    public boolean isToken() {
        return token;
    }

    /**
     * placeholder 는 구분자 사이의 문자열, 일반 문자열은 그대로
     */
    public String toString() {
        return text;
    }
}
