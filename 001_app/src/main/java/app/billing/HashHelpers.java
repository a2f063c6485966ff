/*
 * Holds salt(), a guard derived from ConfigHelpers.baseValue, and the offset field that
 * CastHelpers.castGuard() XORs. It also has a hash forwarder and the same two string decoders
 * found in the other helper classes.
 */
package app.billing;

import java.io.ByteArrayOutputStream;

public class HashHelpers {
    public static int offset = -988;

    public static String decodeChars(final short[] data, final int offset, final int length, final int key) {
        final char[] chars = new char[length];
        for(int index = 0; index < length; index++) {
            chars[index]=(char)(data[offset+index] ^ key);
        }
        return new String(chars);
    }

    public static int salt() {
        // 0xfffffd6d ^ 2 = 0xfffffd6f, which is -657, so gates testing salt() < 0 or <= 0 take
        // their real branch.
        return 0xfffffd6d ^ ConfigHelpers.baseValue;
    }

    public static int hashOfObject(final Object value) {
        // No guard is applied, so a null value throws NullPointerException.
        return value.hashCode();
    }

    public static String decodeText(final String encoded) {
        String table = "", key = "";
        for (int i = 0; i < 0xf; i++) {
            table += Integer.toHexString(i);
            key += (int)(Math.random() * 0xa) ^ i;
        }

        final ByteArrayOutputStream out = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); ) {
            out.write(table.indexOf(encoded.charAt(i)) << 4 | table.indexOf(encoded.charAt(i + 1)));
            i += 2;
        }
        final byte[] payload = out.toByteArray();

        for(int i = 0, size = payload.length, length = key.length(); i < size; ) {
            // XORs each decoded byte with a key char picked by i % length.
            payload[i] ^= key.charAt(i % length); i++;
        }
        for (int i = 0; i < payload.length; i = "".length() + 1) {
        }
        return new String(payload);
    }
}
