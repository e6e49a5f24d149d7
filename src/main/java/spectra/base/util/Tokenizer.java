package spectra.base.util;

/**
 * 문자열을 일반 문자열과 start ~ end 로 둘러싸인 placeholder 로 차례로 나눈다.
 * 끝 구분자가 없는 start 는 일반 문자열로 남는다.
 */
public class Tokenizer {

    private final String text;
    private final String start;
    private final String end;
    private int pos = 0;

    public Tokenizer(String text, String start, String end) {
        this.text = text == null ? "" : text;
        this.start = start;
        this.end = end;
    }

    public boolean hasMoreTokens() {
        return pos < text.length();
    }

    public Token nextToken() {
        int open = text.indexOf(start, pos);
        int close = open < 0 ? -1 : text.indexOf(end, open + start.length());
        if (open == pos && close >= 0) {
            pos = close + end.length();
            return new Token(text.substring(open + start.length(), close), true);
        }
        int literalEnd = close >= 0 ? open : text.length();
        String literal = text.substring(pos, literalEnd);
        pos = literalEnd;
        return new Token(literal, false);
    }
}
