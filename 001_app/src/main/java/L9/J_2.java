/*
 * Declares a byte sink that takes byteCount bytes from an l_2, and can flush, close and report a
 * timeout.
 */
package L9;

import java.io.Closeable;
import java.io.Flushable;

public interface J_2 extends Closeable, Flushable {
    @Override
    void close();

    @Override
    void flush();

    O_2 timeout();

    void write(l_2 source, long byteCount);
}
