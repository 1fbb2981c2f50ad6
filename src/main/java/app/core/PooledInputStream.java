/*
 * Wraps another InputStream so that read and skip never throw IOException: the failure is stored,
 * reads return -1 and skip returns 0, which looks like end of stream until getException is
 * checked. Wrappers are reused through a shared static queue. obtain takes one, or builds a new
 * one, and attaches a stream; recycle detaches it and puts the wrapper back. Every access to the
 * queue is synchronized on the queue itself.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

@Deprecated
public class PooledInputStream extends InputStream {
    /**
     * Shared by all threads; guarded by synchronizing on the queue object.
     */
    public static final Queue<PooledInputStream> pool = Util.createQueue(0);
    public IOException exception;
    public InputStream stream;

    public static void clearPool() {
        // Takes the lock once per removal, so other threads may offer or poll between removals.
        while (true) {
            Queue<PooledInputStream> queue = pool;
            synchronized (queue) {
                if (queue.isEmpty()) {
                    return;
                } else {
                    queue.remove();
                }
            }
        }
    }

    @NonNull
    public static PooledInputStream obtain(@NonNull InputStream stream) {
        PooledInputStream pooledIs;
        Queue<PooledInputStream> queue = pool;
        synchronized (queue) {
            pooledIs = queue.poll();
        }
        // poll returns null on an empty queue, so a fresh wrapper is created.
        if (pooledIs == null) {
            pooledIs = new PooledInputStream();
        }
        pooledIs.setStream(stream);
        return pooledIs;
    }

    /**
     * Drops the stream without closing it, so the caller closes it first if needed; afterwards the
     * stream field is null and any use before the next obtain throws NullPointerException.
     */
    public void recycle() {
        this.exception = null;
        this.stream = null;
        Queue<PooledInputStream> queue = pool;
        synchronized (queue) {
            queue.offer(this);
        }
    }

    public void setStream(@NonNull InputStream stream) {
        this.stream = stream;
    }

    @Override // java.io.InputStream
    public int available() throws IOException {
        return this.stream.available();
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        this.stream.close();
    }

    @Nullable
    public IOException getException() {
        return this.exception;
    }

    @Override // java.io.InputStream
    public void mark(int readLimit) {
        this.stream.mark(readLimit);
    }

    @Override // java.io.InputStream
    public boolean markSupported() {
        return this.stream.markSupported();
    }

    /**
     * An IOException becomes -1, the same value as end of stream; other exceptions still
     * propagate.
     */
    @Override // java.io.InputStream
    public int read() {
        try {
            return this.stream.read();
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    @Override // java.io.InputStream
    public synchronized void reset() throws IOException {
        this.stream.reset();
    }

    /**
     * A failed skip reports zero bytes skipped and stores the exception.
     */
    @Override // java.io.InputStream
    public long skip(long n) {
        try {
            return this.stream.skip(n);
        } catch (IOException e) {
            this.exception = e;
            return 0L;
        }
    }

    @Override // java.io.InputStream
    public int read(byte[] buffer) {
        try {
            return this.stream.read(buffer);
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    @Override // java.io.InputStream
    public int read(byte[] buffer, int byteOffset, int byteCount) {
        try {
            return this.stream.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }
}
