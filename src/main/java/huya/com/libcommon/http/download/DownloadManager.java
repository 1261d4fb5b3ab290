/*
 * An enum singleton holding a shared bandwidth limit and wrapping download sources in a throttle.
 * Each read checks the limit and sleeps just long enough that the bytes read so far do not arrive
 * faster than the limit allows.
 */
package huya.com.libcommon.http.download;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * The app's download settings: the bandwidth downloads (answers to ranged requests) may use.
 */
public enum DownloadManager {
    INSTANCE;

    /** Bytes per second; 0 is no limit. */
    private volatile long mBandWidthLimit;

    /**
     * The field is volatile, so a change from any thread applies from the next read of every open
     * download.
     */
    public void setBandWidthLimit(long bytesPerSecond) {
        mBandWidthLimit = bytesPerSecond;
    }

    /** The source read no faster than the limit. */
    public Source limit(Source source) {
        return new ForwardingSource(source) {
            // The clock starts when the wrapper is made, so time spent before the first read
            // counts toward the allowance.
            private final long mStart = System.nanoTime();
            private long mRead;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // The limit is read once per call, so a change mid-read cannot mix two values.
                long limit = mBandWidthLimit;
                // Asks for at most one second's worth of bytes per read, so a single read cannot
                // overshoot by much.
                long n = super.read(sink, limit > 0 ? Math.min(byteCount, limit) : byteCount);
                if (n > 0 && limit > 0) {
                    mRead += n;
                    // For example, at a limit of 100000 B/s with 250000 bytes read in total,
                    // reading is due to take 2.5 s; if 1 s has passed, the thread sleeps 1500 ms.
                    long dueNanos = mRead * 1000000000L / limit;
                    long waitMillis = (dueNanos - (System.nanoTime() - mStart)) / 1000000L;
                    if (waitMillis > 0) {
                        try {
                            Thread.sleep(waitMillis);
                        } catch (InterruptedException e) {
                            // Restores the interrupt flag and fails the download with an
                            // IOException, so the caller sees an I/O error.
                            Thread.currentThread().interrupt();
                            throw new IOException("download interrupted");
                        }
                    }
                }
                return n;
            }
        };
    }
}
