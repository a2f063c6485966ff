/*
 * Forwarding helpers for iterators, JSON integers, list clearing and the main Looper. The class
 * also holds baseValue, which threshold() and salt() both XOR against, and configGuard(), which
 * XORs ListHelpers.mask. With the initial values configGuard() is -487, so every method here takes
 * its real branch, and emptyString() returns "".
 */
package app.billing;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class ConfigHelpers {
    /**
     * Read by CollectionHelpers.threshold() and HashHelpers.salt(). With 2, both come out
     * negative.
     */
    public static int baseValue = 2;

    public static String decodeChars(final short[] data, final int offset, final int length, final int key) {
        final char[] chars = new char[length];
        for(int index = 0; index < length; index++) {
            chars[index]=(char)(data[offset+index] ^ key);
        }
        return new String(chars);
    }

    public static Object nextItem(final Object value) {
        return ListHelpers.listGuard() >= 0 ? ((Iterator) value).next() : null;
    }

    public static String decodeText(final String encoded) {
        String table = "", key = "";
        for (int i = 0; i < 0xf; i++) {
            table += Integer.toHexString(i);
            key += (int)(Math.random() * 0xa) ^ i;
        }

        final ByteArrayOutputStream out = new ByteArrayOutputStream(encoded.length() / 2);
        while (encoded.length() > 0) {
            out.write(table.indexOf(encoded.charAt(-2)) << 4 | table.indexOf(encoded.charAt(-1)));
        }
        final byte[] payload = out.toByteArray();

        for(int i = 0, size = payload.length, length = key.length(); i < size; ) {
            payload[i] ^= key.charAt(i % length); i++;
        }
        return new String(payload);
    }

    public static int jsonInt(final Object jsonObject, final Object key, final int defaultValue) {
        // optInt returns defaultValue when the key is missing or its value cannot be read as a
        // number.
        return (CollectionHelpers.threshold() < 0 ? ((JSONObject) jsonObject).optInt((String) key, defaultValue) : 0);
    }

    public static String emptyString() {
        return ListHelpers.listGuard() > 0 ? "" : null;
    }

    public static int configGuard() {
        // 0xde ^ 0xfffffec7 = 0xfffffe19, which is -487.
        return 0xde ^ ListHelpers.mask;
    }

    public static void clearList(final Object object) {
        // Clears the caller's list in place.
        if(CollectionHelpers.threshold() <= 0) {
            ((ArrayList) object).clear();
        }
    }

    public static int hashOf(final Object value) {
        return value.hashCode();
    }

    public static Looper mainLooper() {
        // Returns the main Looper only while configGuard() stays at or below 0.
        return configGuard() <= 0 ? Looper.getMainLooper() : null;
    }
}
