/*
 * Checks two input stream wrappers over in-memory bytes: LimitedInputStream stops after a byte
 * limit across read, skip and reset, and LimitedBandwidthInputStream passes data unchanged through
 * single-byte and block reads. data(n) fills n bytes with i * 7, so a read byte shows which
 * position it came from.
 */
package spectra.base.web.download;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

public class LimitedStreamsTest {

    static byte[] data(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            // The cast wraps past 127, but small indexes stay exact: index 4 gives 28.
            b[i] = (byte) (i * 7);
        }
        return b;
    }

    @Test
    public void limitedStreamStopsAtItsLimit() throws Exception {
        InputStream in = new LimitedInputStream(new ByteArrayInputStream(data(100)), 10);
        assertEquals(0, in.read());
        assertEquals(3, in.skip(3));
        byte[] buf = new byte[20];
        // One byte read and three skipped leave 6 of the 10; the first of them is index 4, value
        // 28.
        assertEquals(6, in.read(buf, 0, 20));
        assertEquals((byte) 28, buf[0]);
        assertEquals(-1, in.read());
        assertEquals(-1, in.read(buf, 0, 20));
        // At the limit, skip reports 0 just as read reports -1.
        assertEquals(0, in.skip(5));
        in.reset();
        // After reset the full 10 bytes can be read again from the start.
        assertEquals(10, IOUtils.toByteArray(in).length);
        // A negative limit yields no bytes, and a limit above the data length yields all 5.
        assertEquals(0, IOUtils.toByteArray(new LimitedInputStream(new ByteArrayInputStream(data(5)), -1)).length);
        assertEquals(5, IOUtils.toByteArray(new LimitedInputStream(new ByteArrayInputStream(data(5)), 50)).length);
    }

    @Test
    public void bandwidthStreamPassesEveryByte() throws Exception {
        byte[] src = data(20000);
        InputStream in = new LimitedBandwidthInputStream(new ByteArrayInputStream(src), 100000000L, 1024);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Starts with one single-byte read so that the block reads begin at an offset; 19999
        // remaining bytes is not a multiple of 3000, so the last block is partial.
        out.write(in.read());
        byte[] buf = new byte[3000];
        int n;
        while ((n = in.read(buf, 0, buf.length)) != -1) {
            out.write(buf, 0, n);
        }
        assertArrayEquals(src, out.toByteArray());
        // Still -1 after the end has been reached.
        assertEquals(-1, in.read());
    }
}
