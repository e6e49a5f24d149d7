/*
 * Stand-in for the JDK class sun.io.CharToByteConverter, which later JDKs removed.
 * It holds only the members that spectra.base.i18n.I18nUtil calls and encodes through
 * java.nio.charset.
 */
package sun.io;

import java.io.CharConversionException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

public class CharToByteConverter {

    private final CharsetEncoder encoder;

    private CharToByteConverter(Charset charset) {
        encoder = charset.newEncoder();
        setSubstitutionMode(true);
    }

    public static CharToByteConverter getConverter(String encoding) throws UnsupportedEncodingException {
        try {
            return new CharToByteConverter(Charset.forName(encoding));
        } catch (IllegalArgumentException e) {
            throw new UnsupportedEncodingException(encoding);
        }
    }

    public static CharToByteConverter getDefault() {
        return new CharToByteConverter(Charset.defaultCharset());
    }

    /**
     * With substitution on, chars the charset can't encode become its replacement bytes;
     * with it off, convert throws on them.
     */
    public void setSubstitutionMode(boolean doSub) {
        CodingErrorAction action = doSub ? CodingErrorAction.REPLACE : CodingErrorAction.REPORT;
        encoder.onMalformedInput(action).onUnmappableCharacter(action);
    }

    public boolean canConvert(char c) {
        return encoder.canEncode(c);
    }

    /**
     * Encodes input[inStart..inEnd) into output from outStart on and returns the number of bytes written.
     */
    public int convert(char[] input, int inStart, int inEnd, byte[] output, int outStart, int outEnd)
            throws CharConversionException {
        CharBuffer in = CharBuffer.wrap(input, inStart, inEnd - inStart);
        ByteBuffer out = ByteBuffer.wrap(output, outStart, outEnd - outStart);
        encoder.reset();
        CoderResult result = encoder.encode(in, out, true);
        if (result.isUnmappable() || result.isMalformed()) {
            throw new CharConversionException("cannot encode char at " + in.position());
        }
        if (!result.isUnderflow() || !encoder.flush(out).isUnderflow()) {
            throw new CharConversionException("output buffer too small");
        }
        return out.position() - outStart;
    }
}
