/*
 * Immutable value that holds a name, a display name, an integer code and a description. equals and
 * hashCode both cover all four fields, so two instances match only when every field matches.
 */
package app.hid;

public final class HidCodeInfo {
    public final String name;
    public final String displayName;
    public final int code;

    public final String description;

    public HidCodeInfo(String name, String displayName,   int code, String description) {
        this.name = name;
        this.code = code;
        this.displayName = displayName;
        this.description = description;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof HidCodeInfo)) return false;
        HidCodeInfo that = (HidCodeInfo) obj;
        // Every String field must be non-null, because equals and hashCode call methods on each of
        // them directly and would throw NullPointerException.
        return this.name.equals(that.name) &&
                this.code == that.code &&
                this.displayName.equals(that.displayName) &&
                this.description.equals(that.description);
    }

    @Override
    public int hashCode() {
        int hash = name.hashCode();
        // Fields are combined with multiplier 31 in the order name, code, displayName,
        // description, which are the same fields that equals compares.
        hash = 31 * hash + code;
        hash = 31 * hash + displayName.hashCode();
        hash = 31 * hash + description.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "HidCodeInfo(" +
                "name=" + name +
                ", code=" + code +
                ", displayName=" + displayName +
                ", description=" + description +
                ")";
    }
}
