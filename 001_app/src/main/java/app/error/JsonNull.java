/*
 * Represents a JSON null; any two JsonNull objects are equal and share one hash code, that of the
 * class.
 */
package app.error;

public final class JsonNull extends JsonElement {
    public static final JsonNull instance = new JsonNull();

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof JsonNull;
    }

    @Override
    public final int hashCode() {
        return JsonNull.class.hashCode();
    }
}
