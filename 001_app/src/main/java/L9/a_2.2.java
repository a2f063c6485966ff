/*
 * At class load, builds byte arrays for the standard and URL-safe Base64 alphabets and keeps only
 * the standard one in a.
 */
package L9;

public abstract class a_2 {
    public static final byte[] a;

    static {
        // Reading o_2.i triggers o_2's class initialization before the conversions below run.
        o_2 byteString = o_2.i;
        a = z6.e_2.l("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").b;
        z6.e_2.l("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
