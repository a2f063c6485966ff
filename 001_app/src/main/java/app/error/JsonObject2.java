/*
 * A JSON object whose members live in an OrderedMap; two objects are equal when their member maps
 * are equal, and get looks a member up by name.
 */
package app.error;

import app.sorting.OrderedMap;

public final class JsonObject2 extends JsonElement {
    public final OrderedMap members = new OrderedMap(false);

    @Override
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof JsonObject2) && ((JsonObject2) obj).members.equals(this.members));
    }

    @Override
    public final int hashCode() {
        return this.members.hashCode();
    }

    public final JsonElement get(String str) {
        return (JsonElement) this.members.get(str);
    }
}
