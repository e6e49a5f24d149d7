/*
 * Caps the bytes that can be read or skipped from a wrapped stream at a fixed limit, tracking the
 * position in pos; a negative limit counts as zero. mark and reset save and restore pos along with
 * the wrapped stream's own mark.
 */
package spectra.base.web.download;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {
	private final long limit;
	private long pos;
	private long mark;

	public LimitedInputStream(InputStream in, long limit) {
		super(in);
		this.limit = (limit < 0) ? 0 : limit;
	}

	public int read() throws IOException {
		if (this.pos < this.limit) {
			this.pos += 1L;
			return super.read();
		}
		return -1;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		// When fewer than len bytes remain, len is cut to the remainder. For example, limit 10,
		// pos 8 and len 5 reads 2 bytes; at the limit the method returns -1.
		if (this.limit - this.pos < len) {
			len = (int) (this.limit - this.pos);
			if (len <= 0) {
				return -1;
			}
		}
		int read = super.read(b, off, len);
		// Only positive counts advance pos, so a -1 at the real end of stream leaves it unchanged.
		if (read > 0) {
			this.pos += read;
		}
		return read;
	}

	public long skip(long n) throws IOException {
		if (n > this.limit - this.pos) {
			n = this.limit - this.pos;
		}
		long skip = this.in.skip(n);
		this.pos += skip;
		return skip;
	}

	public void mark(int readlimit) {
		this.mark = this.pos;
		this.in.mark(readlimit);
	}

	public void reset() throws IOException {
		this.pos = this.mark;
		this.in.reset();
	}
}
