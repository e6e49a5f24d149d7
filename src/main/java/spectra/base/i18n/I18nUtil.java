package spectra.base.i18n;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.aspectj.util.FileUtil;

import spectra.base.log.LP;
import spectra.base.log.Logger;

import sun.io.ByteToCharConverter;
import sun.io.CharToByteConverter;

public class I18nUtil {
    private static Logger logger
            = Logger.getLoggerInstance(I18nUtil.class.getName());
    /**
     * Charset used by the two-argument overloads; passing null to the three-argument forms selects
     * the platform default converter instead.
     */
    private final String CHARSET = "UTF-8";

    public I18nUtil() {

    }

    /*
    * native2Ascii
    * @param fromFile java.lang.String
    * @param toFile java.lang.String
    * @return void
    */
    public void native2Ascii(String fromFile, String toFile) {
        native2Ascii(fromFile, toFile, CHARSET);
    }

    /*
    * native2Ascii
    * @param fromFile java.lang.String
    * @param toFile java.lang.String
    * @return void
    */

    public void native2Ascii(String fromFile, String toFile, String charset) {
        InputStream  input = null;
        OutputStream output = null;
        DataInputStream in = null;

        try {
            input = makeInputStream(fromFile);

            File tempFile = checkFileName(fromFile, toFile);

            output = makeOutputStream(tempFile);
            in = new DataInputStream(input);
            // Every output line ends with this platform separator whatever terminator the source
            // used, so line endings can differ between input and output.
            String lineSeparator = System.getProperty("line.separator");
            ByteToCharConverter converter = null;
            if (charset != null) {
                converter = ByteToCharConverter.getConverter(charset);
            } else {
                converter = ByteToCharConverter.getDefault();
            }

            char[] buf = new char[256];
            byte[] inbuf = new byte[256];
            String line = null;

            // DataInputStream.readLine maps each byte to one char with the high eight bits zero,
            // so casting the chars back to bytes below recovers the raw bytes of the line without
            // its terminator.
            while ((line = in.readLine()) != null) {
                // The buffers only grow, sized to the longest line seen so far.
                if (line.length() > inbuf.length) {
                    inbuf = new byte[line.length()];
                    buf = new char[line.length()];
                }
                for (int p = 0; p < line.length(); p++) {
                    inbuf[p] = (byte)line.charAt(p);
                }
                // Decodes the line's bytes with the chosen charset; count is the number of chars
                // placed in buf.
                int count =
                        converter.convert(inbuf, 0,
                                          line.length(), buf, 0, buf.length);
                for (int ch = 0; ch < count; ch++) {
                    if (buf[ch] > 127) {
                        output.write('\\');
                        output.write('u');
                        String hex = Integer.toHexString(buf[ch]);
                        StringBuffer reversedHex = new StringBuffer(hex);
                        reversedHex.reverse();
                        int length = 4 - reversedHex.length()  ;
                        for (int ind = 0; ind < length; ind ++) {
                            reversedHex.append('0');
                        }
                        for (int index = 0; index < 4; index ++) {
                            output.write(reversedHex.charAt(3 - index));
                        }
                    } else {
                        // Chars up to 127 are written as a single byte with the same value.
                        output.write(buf[ch]);
                    }
                }
                for (int p = 0; p < lineSeparator.length(); p++) {
                    output.write(lineSeparator.charAt(p));
                }
            }
            // Closed first so the temporary file is complete before it is copied over the source.
            output.close();
            if (fromFile.equals(toFile)) {
                // The source stream is closed before its file is overwritten; the finally block
                // closes it again and ignores any error.
                in.close();
                FileUtil.copyFile(tempFile, new File(toFile));
                tempFile.delete();
            }
        } catch (Exception exp) {
            logger.error(LP.EXCEPTION, exp);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
            }
            try {
                if (output != null) {
                    output.close();
                }
            } catch (Exception e) {
            }

            try {
                if (input != null) {
                    input.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /*
    * reverseNative2Ascii
    * @param fromFile java.lang.String
    * @param toFile java.lang.String
    * @return void
    */
    public void reverseNative2Ascii(String fromFile, String toFile) {
        reverseNative2Ascii(fromFile, toFile, CHARSET);
    }

    /*
    * reverseNative2Ascii
    * @param fromFile java.lang.String
    * @param toFile java.lang.String
    * @return void
    */

    public void reverseNative2Ascii(
            String fromFile, String toFile, String charset) {
        InputStream  input = null;
        OutputStream output = null;
        DataInputStream in = null;

        try {
            input = makeInputStream(fromFile);
            File tempFile = checkFileName(fromFile, toFile);
            output = makeOutputStream(tempFile);
            in = new DataInputStream(input);
            String lineSeparator = System.getProperty("line.separator");
            CharToByteConverter converter = null;
            if (charset != null) {
                converter = CharToByteConverter.getConverter(charset);
            } else {
                converter = CharToByteConverter.getDefault();
            }
            // With substitution off, a character the charset cannot encode makes convert fail
            // instead of being replaced, which is why decoded escapes are checked with canConvert
            // first.
            converter.setSubstitutionMode(false);
            char[] buf = new char[256];
            // Holds two bytes per char of buf and grows together with it.
            byte[] outbuf = new byte[512];
            String line = null;

            while ((line = in.readLine()) != null) {
                if (line.length() > buf.length) {
                    buf = new char[line.length()];
                    outbuf = new byte[line.length() * 2];
                }
                int convIndex = 0;
                // convIndex counts the chars kept; an escape collapses several source chars into
                // one, so it can fall behind index.
                for (int index = 0; index < line.length(); index ++) {
                    char c = 0;
                    // Only a backslash followed by 'u' starts an escape; any other char, including
                    // a lone backslash, is copied as read.
                    if ((c = line.charAt(index)) == '\\') {
                        if ((line.length() > index + 1)
                            && (line.charAt(index + 1) == 'u')) {
                            int  hexStart = index + 2;
                            int startIndex = index;
                            for (  ;
                                   (line.length() > hexStart)
                                    && (line.charAt(hexStart) == 'u');
                                   hexStart ++  ) {}
                            // With fewer than four chars left after the 'u's, the backslash is
                            // kept as a literal char and the chars after it are copied on later
                            // iterations.
                            if (line.length() >= hexStart + 4) {
                                // A non-hex char among these four makes parseInt throw, which ends
                                // the whole conversion through the outer catch.
                                c = (char)Integer.parseInt(
                                        line.substring(hexStart, hexStart + 4), 16);
                                if (converter.canConvert(c)) {
                                    index = hexStart + 3;
                                } else {
                                    // An escape the charset cannot encode stays as text: only the
                                    // backslash is taken here and the following chars are copied
                                    // on later iterations.
                                    index = startIndex;
                                    c = line.charAt(index);
                                }
                            }
                        }
                    }
                    buf[convIndex] = c;
                    convIndex ++;
                }

                // Encodes the collected chars in the target charset; total is the number of bytes
                // written into outbuf.
                int total = converter.convert(buf, 0,
                                              convIndex, outbuf, 0,
                                              outbuf.length);
                for (int ch = 0; ch < total; ch++) {
                    output.write(outbuf[ch]);
                }

                for (int p = 0; p < lineSeparator.length(); p++) {
                    output.write(lineSeparator.charAt(p));
                }
            }
            output.close();

            // Same-path run: the source is closed, the temporary file is copied over it and then
            // deleted.
            if (fromFile.equals(toFile)) {
                in.close();
                FileUtil.copyFile(tempFile, new File(toFile));
                tempFile.delete();
            }
        } catch (Exception exp) {
            logger.error(LP.EXCEPTION, exp);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
            }
            try {
                if (output != null) {
                    output.close();
                }
            } catch (Exception e) {
            }

            try {
                if (input != null) {
                    input.close();
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Readability is checked before checkFileName and makeOutputStream run, so an unreadable
     * source fails with its file name in the message before any output file is created.
     */
    private InputStream makeInputStream(String  fromFile) throws Exception {
        File inFile = new File(fromFile);
        if (!inFile.canRead()) {
            throw new Exception(inFile.getName() + " can not be read.");
        }
        InputStream input = null;
        try {
            input = new BufferedInputStream(new FileInputStream(inFile));
        } catch (IOException exp) {
            throw exp;
        }
        return input;
    }

    private OutputStream makeOutputStream(File toFile) throws Exception {
        OutputStream output = null;
        try {
            output =  new BufferedOutputStream(new FileOutputStream(toFile));
        } catch (IOException exp) {
            throw exp;
        }
        return output;
    }

    // Converting a file onto itself writes to a free temporary file first.
    private File checkFileName(String fromFile, String  toFile) {
        // For a same-path run, tries _N2A0.TMP, _N2A1.TMP and so on, relative to the working
        // directory, until a name not yet taken is found; otherwise the target path itself is
        // returned.
        File retFile = null;
        if (fromFile.equals(toFile)) {
            int count = 0;
            while (true) {
                retFile = new File("_N2A" + count + ".TMP");
                if (!retFile.exists()) {
                    break;
                } else {
                    count++;
                }
            }
        } else {
            retFile = new java.io.File(toFile);
        }
        return retFile;
    }

    /**
     * Round trip: escapes code.properties into eeCode.properties, then decodes that into
     * code_new.properties.
     */
    public static void main(String[] args) {
        I18nUtil util = new I18nUtil();
        // Native2Ascii
        util.native2Ascii("code.properties", "eeCode.properties", "UTF-8");

        // Reverse Native2Ascii
        util.reverseNative2Ascii("eeCode.properties", "code_new.properties",
                               "UTF-8");
    }
}
