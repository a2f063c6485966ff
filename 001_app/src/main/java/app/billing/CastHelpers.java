/*
 * Static accessors that cast an Object argument to a collection, iterator, string builder or
 * BillingRepository and forward a single call. Each forwarding call is gated by a guard computed
 * from public static int fields of the helper classes, and falls back to null, false or nothing
 * when the guard fails. With the initial field values, every gate in this class passes and reaches
 * its real call. Because those fields are public and mutable, changing one can flip the branches
 * in all helper classes at once.
 */
package app.billing;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class CastHelpers {
    public static int seed = 873;

    // XORs each char of the slice with the key.
    public static String decodeChars(final short[] data, final int offset, final int length, final int key) {
        // Reads data[offset] through data[offset+length-1]. A slice past the array end throws
        // ArrayIndexOutOfBoundsException, and a length of 0 returns an empty string. Example: 0x48
        // ^ 0x01 gives char 0x49.
        final char[] chars = new char[length];
        for(int index = 0; index < length; index++) {
            chars[index]=(char)(data[offset+index] ^ key);
        }
        return new String(chars);
    }
    public static boolean isEmptyCollection(final Object object) {
        // threshold() is -366 while baseValue is 2, so the cast runs. An argument that is not a
        // Collection throws ClassCastException.
        return CollectionHelpers.threshold() < 0 ? ((Collection) object).isEmpty() : false;
    }

    public static boolean hasNextItem(final Object object) {
        // listGuard() is 100 while mask is -313, so this guard passes and the iterator is queried.
        return ListHelpers.listGuard() > 0 ? ((Iterator) object).hasNext() : false;
    }

    public static boolean addToSet(final Object object, final Object value) {
        return ConfigHelpers.configGuard() < 0 ? ((HashSet) object).add(value) : false;
    }

    public static ArrayList purchaseRecords(final Object object) {
        // Returns null in place of the records only if listGuard() drops to 0 or below.
        return ListHelpers.listGuard() > 0 ? ((BillingRepository) object).getPurchaseRecords() : null;
    }

    // Hex-decodes the input and XORs it with a key generated on each call.
    public static String decodeText(final String encoded) {
        String table = "", key = "";
        // The table gets the hex digits for 0 through 14. The key appends, as decimal text, a
        // random value from 0 to 9 XORed with the loop index.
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
            // Cycles through the key with i % length, so the result depends on the random key
            // drawn in this call.
            payload[i] ^= key.charAt(i % length); i++;
        }
        return new String(payload);
    }

    public static String currentTag() {
        return CollectionHelpers.threshold() <= 0 ? BillingRepository.getTag() : null;
    }

    public static void setStateOf(final Object object, final boolean isReady, final boolean isConnecting) {
        if(CollectionHelpers.threshold() < 0) {
            ((BillingRepository) object).setState(isReady, isConnecting);
        }
    }

    public static ArrayList pendingQueriesOf(final Object object) {
        return ListHelpers.listGuard() >= 0 ? ((BillingRepository) object).pendingQueries : null;
    }

    public static void acknowledge(final Object object, final Object purchases) {
        // salt() is -657 while baseValue is 2, so acknowledgePurchases runs.
        if(HashHelpers.salt() <= 0) {
            ((BillingRepository) object).acknowledgePurchases((List) purchases);
        }
    }

    public static int hashOf(final Object value) {
        // No guard is applied here, and a null value throws NullPointerException.
        return value.hashCode();
    }

    public static int castGuard() {
        // 0x298 ^ -988 gives -324 while offset holds its initial value.
        return 0x298 ^ HashHelpers.offset;
    }

    public static StringBuilder appendTo(final Object object, final Object value) {
        return CollectionHelpers.threshold() <= 0 ? ((StringBuilder) object).append(value) : null;
    }

    public static boolean equalsString(final Object current, final Object other) {
        // Uses String.equals, so an argument that is not a String yields false, and a null current
        // throws NullPointerException.
        return ConfigHelpers.configGuard() < 0 ? ((String) current).equals(other) : false;
    }

    public static Object getItem(final Object object, final int index) {
        // An index outside the list throws IndexOutOfBoundsException.
        return ConfigHelpers.configGuard() < 0 ? ((ArrayList) object).get(index) : null;
    }

    public static boolean isAwaitingReply(final Object object) {
        return ConfigHelpers.configGuard() < 0 ? ((BillingRepository) object).awaitingReply : false;
    }
}
