/*
 * Stand-in for the JDK class sun.io.ByteToCharConverter, which later JDKs removed.
 * It holds only the members that spectra.base.i18n.I18nUtil calls and decodes through
 * java.nio.charset.
 */
package sun.io;

import java.io.CharConversionException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

public class ByteToCharConverter {

    private final CharsetDecoder decoder;

    private ByteToCharConverter(Charset charset) {
        decoder = charset.newDecoder()
                         .onMalformedInput(CodingErrorAction.REPLACE)
                         .onUnmappableCharacter(CodingErrorAction.REPLACE);
    }

    public static ByteToCharConverter getConverter(String encoding) throws UnsupportedEncodingException {
        try {
            return new ByteToCharConverter(Charset.forName(encoding));
        } catch (IllegalArgumentException e) {
            throw new UnsupportedEncodingException(encoding);
        }
    }

    public static ByteToCharConverter getDefault() {
        return new ByteToCharConverter(Charset.defaultCharset());
    }

    /**
     * Decodes input[inStart..inEnd) into output from outStart on and returns the number of chars written.
     */
    public int convert(byte[] input, int inStart, int inEnd, char[] output, int outStart, int outEnd)
            throws CharConversionException {
        ByteBuffer in = ByteBuffer.wrap(input, inStart, inEnd - inStart);
        CharBuffer out = CharBuffer.wrap(output, outStart, outEnd - outStart);
        decoder.reset();
        CoderResult result = decoder.decode(in, out, true);
        if (!result.isUnderflow() || !decoder.flush(out).isUnderflow()) {
            throw new CharConversionException("output buffer too small");
        }
        return out.position() - outStart;
    }
}
