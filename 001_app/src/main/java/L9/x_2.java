/*
 * Wraps a RandomAccessFile and tracks, under the ReentrantLock f, a closed flag and a count of q_2
 * handles opened through d. Bookkeeping happens under f, while the file itself is only touched
 * under this object's monitor. After close sets the flag, a and d throw IllegalStateException.
 * close only shuts the file when no handles have been counted, so a file with handles opened
 * through d stays open after close returns.
 */
package L9;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

public final class x_2 implements Closeable {
    /**
     * Set once by close and never cleared; a later close returns early.
     */
    public boolean b;
    public final RandomAccessFile i;
    /**
     * Incremented only under f by d; close leaves the file open while this is nonzero.
     */
    public int e;
    /**
     * Guards b and e; file operations use this object's monitor instead.
     */
    public final ReentrantLock f = new ReentrantLock();

    public x_2(RandomAccessFile file) {
        this.i = file;
    }

    public final long a() throws IOException {
        ReentrantLock reentrantLock = this.f;
        reentrantLock.lock();
        try {
            if (this.b) {
                throw new IllegalStateException("closed");
            }
        } finally {
            reentrantLock.unlock();
        }
        long length;
        // The length query runs under this object's monitor, the same lock close uses for its file
        // access.
        synchronized (this) {
            length = this.i.length();
        }
        return length;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        ReentrantLock reentrantLock = this.f;
        reentrantLock.lock();
        try {
            if (this.b) {
                return;
            }
            this.b = true;
            // Example: one d call and then close leaves b true and e at 1, so this return skips
            // closing the file.
            if (this.e != 0) {
                return;
            }
        } finally {
            reentrantLock.unlock();
        }
        synchronized (this) {
            try {
                this.i.close();
            } catch (IOException ex) {
                // close declares no checked exception, so the IOException is rethrown unchecked
                // through sneakyThrow.
                throw sneakyThrow(ex);
            }
        }
    }

    public final q_2 d(long fileOffset) {
        ReentrantLock reentrantLock = this.f;
        reentrantLock.lock();
        try {
            if (this.b) {
                throw new IllegalStateException("closed");
            }
            // The count is raised under f before the q_2 is built, so a close running at the same
            // time sees the handle and does not close the file.
            this.e++;
        } finally {
            reentrantLock.unlock();
        }
        return new q_2(this, fileOffset);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
