package dev.talbera.atvtoolsserver;

/** String joins and the cast check of inlined library loops. */
public final class SurfaceCompat {
    public static String concat(String a, String b) {
        return a + b;
    }

    public static String appendMarker(String s, String marker) {
        return s + marker;
    }

    /** The element of an always-empty list: never reached. */
    public static void fail(Object element) {
        throw new IllegalStateException("unexpected element " + element);
    }

    public static void castElement(Object element) {
        fail(element);
    }
}
