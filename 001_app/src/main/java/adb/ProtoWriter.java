package adb;

import java.util.ArrayList;

public final class ProtoWriter {
    public final ArrayList<Byte> buffer = new ArrayList<>();

    // length-delimited field: tag with wire type 2, length, then the raw bytes
    public final void writeBytesField(int fieldNum, byte[] value) {
        writeVarint((fieldNum << 3) | 2);
        writeVarint(value.length);
        for (byte b : value) {
            this.buffer.add(Byte.valueOf(b));
        }
    }

    public final void writeVarintField(int fieldNum, long value) {
        writeVarint(fieldNum << 3);
        writeVarint(value);
    }

    // base-128 varint, lowest 7-bit group first, high bit marks continuation
    public final void writeVarint(long value) {
        while (true) {
            int i = (int) (value & 127);
            value >>>= 7;
            if (value != 0) {
                i |= 128;
            }
            this.buffer.add(Byte.valueOf((byte) i));
            if (value == 0) {
                return;
            }
        }
    }
}
