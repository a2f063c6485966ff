/*
 * Declares a byte source that is also a ReadableByteChannel. It offers reads of fixed-width
 * integers, byte arrays, strings and o_2 values, plus skipping, peeking, an InputStream view and
 * matching against a B_2 option list. The methods that declare EOFException can fail when the
 * input ends before the requested bytes are available.
 */
package L9;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface n_2 extends L_2, ReadableByteChannel {
    long B(E_2 target);

    String D() throws EOFException;

    byte[] E(long byteCount);

    void I(long byteCount);

    long M() throws EOFException;

    InputStream N();

    l_2 b();

    int e(B_2 options);

    o_2 f(long byteCount);

    boolean k(long offset, o_2 bytes);

    byte[] l();

    boolean n();

    F_2 peek();

    long q() throws EOFException;

    String r(long byteCount) throws EOFException;

    byte readByte();

    void readFully(byte[] sink) throws EOFException;

    int readInt();

    long readLong() throws EOFException;

    short readShort() throws EOFException;

    void s(l_2 sink, long byteCount) throws EOFException;

    void skip(long byteCount) throws EOFException;

    String v(Charset charset);

    o_2 y();

    boolean z(long byteCount);
}
