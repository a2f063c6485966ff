/*
 * Declares a byte source that reads into an l_2 sink and reports a timeout.
 */
package L9;

import java.io.Closeable;

public interface L_2 extends Closeable {
    long read(l_2 sink, long byteCount);

    O_2 timeout();
}
