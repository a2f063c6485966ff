/*
 * Forwarding helpers for list iteration, sizing, bulk adds and string conversion, plus handleBatch
 * dispatch and Handler lookup on a BillingRepository. listGuard() XORs this class's own mask
 * field, and mask also feeds ConfigHelpers.configGuard(), so one field sets two guards.
 * listGuard() is positive at its initial value, so its callers test > 0 or >= 0.
 */
package app.billing;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ListHelpers {
    /**
     * Read by listGuard() and ConfigHelpers.configGuard().
     */
    public static int mask = -313;

    public static String decodeChars(final short[] data, final int offset, final int length, final int key) {
        final char[] chars = new char[length];
        for(int index = 0; index < length; index++) {
            chars[index]=(char)(data[offset+index] ^ key);
        }
        return new String(chars);
    }

    public static void dispatchBatch(final Object object, final Object current, final int index, final Object other) {
        // Passes the two lists and the index straight to handleBatch. The call runs while
        // configGuard() is -487.
        if(ConfigHelpers.configGuard() <= 0) {
            ((BillingRepository) object).handleBatch((ArrayList) current, index, (ArrayList) other);
        }
    }

    public static boolean addAllItems(final Object current, final Object other) {
        // A null other throws NullPointerException from addAll.
        return listGuard() >= 0 ? ((ArrayList) current).addAll((Collection) other) : false;
    }

    public static Iterator iteratorOf(final Object object) {
        return CollectionHelpers.threshold() <= 0 ? ((ArrayList) object).iterator() : null;
    }

    public static Handler handlerOf(final Object object) {
        return HashHelpers.salt() < 0 ? ((BillingRepository) object).handler : null;
    }

    public static int hashOfValue(final Object value) {
        return value.hashCode();
    }

    public static int listGuard() {
        // 0xfffffea3 ^ 0xfffffec7 cancels the high bits and leaves 0xa3 ^ 0xc7 = 0x64, which is
        // 100.
        return 0xfffffea3 ^ mask;
    }

    public static int sizeOfList(final Object object) {
        return CollectionHelpers.threshold() <= 0 ? ((List) object).size() : 0;
    }

    public static String stringOf(final Object value) {
        // A null value throws NullPointerException.
        return HashHelpers.salt() < 0 ? value.toString() : null;
    }

    public static Iterator iteratorOfList(final Object object) {
        return CollectionHelpers.threshold() <= 0 ? ((List) object).iterator() : null;
    }

    public static String decodeText(final String encoded) {
        String table = "", key = "";
        for (int i = 0; i < 0xf; i++) {
            // Builds the same hex table and per-call random key as the other decoders.
            table += Integer.toHexString(i);
            key += (int)(Math.random() * 0xa) ^ i;
        }
        while (table.length() > 0) ;

        final ByteArrayOutputStream out = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); ) {
            out.write(table.indexOf(encoded.charAt(i)) << 4 | table.indexOf(encoded.charAt(i + 1)));
            i += 2;
        }
        final byte[] payload = out.toByteArray();

        for(int i = 0, size = payload.length, length = key.length(); i < size; ) {
            payload[i] ^= key.charAt(i % length); i++;
        }
        return new String(payload);
    }
}
