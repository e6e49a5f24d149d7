/*
 * Throttles reads from a wrapped stream. Both read methods add the bytes returned to a running
 * total and to a since-last-check counter, then call tryLimit. Once the total passes the burst
 * size and 4096 bytes have arrived since the last check, the average rate since construction is
 * compared to the limit. If the rate is over the limit, the thread sleeps 100 ms.
 */
package spectra.base.web.download;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedBandwidthInputStream extends FilterInputStream {
	private final long startTime = System.currentTimeMillis();
	private long count;
	private long check;
	private final long limit;
	private final long firstBurst;

	public LimitedBandwidthInputStream(InputStream in, long limitBytesPerSec,
			long burstSizeBytes) {
		super(in);
		this.limit = limitBytesPerSec;
		this.firstBurst = burstSizeBytes;
	}

	@Override
	public int read() throws IOException {
		int res = super.read();
		count += ((res >= 0) ? 1 : 0);
		check += ((res >= 0) ? 1 : 0);
		tryLimit();
		return res;
	}

	private void tryLimit() {
		if (count > firstBurst && check >= 4096) {
			long now = System.currentTimeMillis();
			// Adding 1 ms avoids dividing by zero. For example, 8192 bytes after 999 ms gives
			// 8192*1000/1000 = 8192 bytes per second.
			long duration = (now - startTime) + 1L;
			long rate = count * 1000L / duration;
			if (rate > limit) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
			check = 0;
		}
	}

	public int read(byte b[], int off, int len) throws IOException {
		int read = super.read(b, off, len);
		count += ((read >= 0) ? read : 0);
		check += ((read >= 0) ? read : 0);
		tryLimit();
		return read;
	}
}
