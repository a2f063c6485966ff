/*
 * More cast-and-forward accessors, covering BillingRepository fields (product list, pending
 * purchases, state flow, client), JSON and Base64 reads, list and set operations, and posting to a
 * Handler. Each method tests threshold(), configGuard(), listGuard() or salt() and returns either
 * its real call or a fallback of null, false or 0. threshold() is defined here and also gates
 * methods in CastHelpers, ConfigHelpers and ListHelpers, so ConfigHelpers.baseValue steers all of
 * them.
 */
package app.billing;

import android.os.Handler;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.json.JSONObject;

import store.StoreClient;

public class CollectionHelpers {
    public static int bias = -69;

    public static String decodeChars(final short[] data, final int offset, final int length, final int key) {
        final char[] chars = new char[length];
        for(int index = 0; index < length; index++) {
            chars[index]=(char)(data[offset+index] ^ key);
        }
        return new String(chars);
    }

    public static List productListOf(final Object object) {
        return threshold() <= 0 ? ((BillingRepository) object).productList : null;
    }

    public static int threshold() {
        // Example: 0xfffffe90 is -368, and XOR with baseValue 2 gives -366. Any negative baseValue
        // clears the sign bit, which makes the result non-negative and sends every gate testing <
        // 0 to its fallback.
        return 0xfffffe90 ^ ConfigHelpers.baseValue;
    }

    public static String decodeText(final String encoded) {
        String table = "", key = "";
        for (int i = 0; i < 0xf; i++) {
            table += Integer.toHexString(i);
            key += (int)(Math.random() * 0xa) ^ i;
        }

        final ByteArrayOutputStream out = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); ) {
            // Each pair of chars forms one byte: the first char's table index goes into the high
            // four bits and is ORed with the second's. For example, "1a" gives 1 << 4 | 10 = 26.
            // An odd-length input makes charAt(i + 1) throw StringIndexOutOfBoundsException.
            out.write(table.indexOf(encoded.charAt(i)) << 4 | table.indexOf(encoded.charAt(i + 1)));
            i += 2;
        }
        final byte[] payload = out.toByteArray();
        String waiting = "a"; while (waiting.length() > 0) {
            waiting = "";
            if ("".length() == 0) {
                waiting += "a";
            }
        }

        for(int i = 0, size = waiting.length(), length = key.length(); i < size; ) {
            payload[i] ^= key.charAt(i % length); i++;
        }
        for (int i = 0; i < payload.length; i = "".length() + 1) {
        }
        return new String(payload);
    }

    public static String builderToString(final Object object) {
        return threshold() < 0 ? ((StringBuilder) object).toString() : null;
    }

    public static boolean jsonBoolean(final Object jsonObject, final Object key, final boolean defaultValue) {
        // optBoolean returns defaultValue when the key is missing or its value is not a boolean.
        return ConfigHelpers.configGuard() < 0 ? ((JSONObject) jsonObject).optBoolean((String) key, defaultValue) : false;
    }

    public static ArrayList pendingPurchasesOf(final Object object) {
        // salt() is negative, so the repository's own pendingPurchases list is returned, not a
        // copy made here.
        return HashHelpers.salt() <= 0 ? ((BillingRepository) object).pendingPurchases : null;
    }

    public static int setSize(final Object object) {
        // Reports 0 in place of the real size only if listGuard() is 0 or less.
        return ListHelpers.listGuard() > 0 ? ((HashSet) object).size() : 0;
    }

    public static Class classOf(final Object value) {
        return threshold() <= 0 ? value.getClass() : null;
    }

    public static StringBuilder appendString(final Object object, final Object text) {
        return threshold() <= 0 ? ((StringBuilder) object).append((String) text) : null;
    }

    public static byte[] decodeBase64(final Object value, final int flags) {
        // Android Base64.decode throws IllegalArgumentException on malformed input. The flags
        // value is passed through unchanged.
        return ListHelpers.listGuard() > 0 ? Base64.decode((String) value, flags) : null;
    }

    public static int sizeOfArrayList(final Object object) {
        return ListHelpers.listGuard() >= 0 ? ((ArrayList) object).size() : 0;
    }

    public static boolean addItem(final Object object, final Object value) {
        return threshold() < 0 ? ((ArrayList) object).add(value) : false;
    }

    public static MutableStateFlow stateFlowOf(final Object object) {
        return ConfigHelpers.configGuard() < 0 ? ((BillingRepository) object).stateFlow : null;
    }

    public static Object getListItem(final Object object, final int index) {
        // Works on any List, unlike getItem in CastHelpers, which casts to ArrayList.
        return HashHelpers.salt() <= 0 ? ((List) object).get(index) : null;
    }

    public static boolean isEmptyList(final Object object) {
        return HashHelpers.salt() <= 0 ? ((ArrayList) object).isEmpty() : false;
    }

    public static int hashOfAny(final Object value) {
        return value.hashCode();
    }

    public static boolean postRunnable(final Object object, final Object runnable) {
        // Handler.post returns false when the runnable could not be queued, such as when the
        // looper is quitting.
        return ListHelpers.listGuard() >= 0 ? ((Handler) object).post((Runnable) runnable) : false;
    }

    public static StoreClient clientOf(final Object object) {
        // Reads the client field directly, and yields null only if threshold() turns non-negative.
        return threshold() < 0 ? ((BillingRepository) object).client : null;
    }
}
