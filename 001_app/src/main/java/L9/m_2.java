/*
 * Declares a byte sink that is also a WritableByteChannel. Its write methods return an m_2, so
 * calls can be chained. b() gives access to an l_2, and C drains a whole L_2 source, returning a
 * long.
 */
package L9;

import java.nio.channels.WritableByteChannel;

public interface m_2 extends J_2, WritableByteChannel {
    long C(L_2 source);

    m_2 H(int offset, int byteCount, byte[] source);

    m_2 J(long value);

    l_2 b();

    @Override // L9.J_2, java.io.Flushable
    void flush();

    m_2 h();

    m_2 o(o_2 byteString);

    m_2 p();

    m_2 t(String string);

    m_2 write(byte[] source);

    m_2 writeByte(int b);

    m_2 writeInt(int i);

    m_2 writeShort(int s);

    m_2 x(long value);
}
