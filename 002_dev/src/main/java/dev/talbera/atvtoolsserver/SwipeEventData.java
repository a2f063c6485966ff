/*
 * Holds the seventeen parameters of one swipe or input event as public mutable fields, with
 * equals, hashCode and toString computed over all of them. The short constructor fills most fields
 * with fixed values and uses bit flags in a mask to swap the passed duration, exp and coordinates
 * for defaults. The full constructor assigns every field as given.
 */
package dev.talbera.atvtoolsserver;

public final class SwipeEventData {
    public int deviceId;
    public int source;
    public int tooltype;
    public int actionButton;
    public float scroll;

    // defaultsMask bits select default values for the omitted arguments
    public SwipeEventData(int duration, int exp, float x, float y, float x2, float y2, int defaultsMask) {
        // Only mask bits 16, 32, 2048, 4096, 8192 and 16384 are read, and any other bit is
        // ignored. Bit 16 sets duration to 22, bit 32 sets exp to 0, and the four upper bits set
        // x, y, x2 and y2 to -2.0f. The rest is fixed, such as action 3, source 4098 and tooltype
        // 1. For example, defaultsMask 48 with duration 500 and exp 7 gives duration 22 and exp 0,
        // while x through y2 keep their passed values.
        this(3, 0, 0, 0, (defaultsMask & 16) != 0 ? 22 : duration, (defaultsMask & 32) != 0 ? 0 : exp, 0, 4098, 1, 0, 0.0f, (defaultsMask & 2048) != 0 ? -2.0f : x, (defaultsMask & 4096) != 0 ? -2.0f : y, (defaultsMask & 8192) != 0 ? -2.0f : x2, (defaultsMask & 16384) != 0 ? -2.0f : y2, 0.0f, 0.0f);
    }

    /**
     * Copies each argument into the field of the same name without any check, so every value is
     * accepted.
     */
    public SwipeEventData(int action, int id, int cam, int meta, int duration, int exp, int deviceId, int source, int tooltype, int actionButton, float scroll, float x, float y, float x2, float y2, float ax, float ay) {
        this.action = action;
        this.id = id;
        this.cam = cam;
        this.meta = meta;
        this.duration = duration;
        this.exp = exp;
        this.deviceId = deviceId;
        this.source = source;
        this.tooltype = tooltype;
        this.actionButton = actionButton;
        this.scroll = scroll;
        this.x = x;
        this.y = y;
        this.x2 = x2;
        this.y2 = y2;
        this.ax = ax;
        this.ay = ay;
    }

    public int action;
    public int id;
    public int cam;
    public int meta;
    public int duration;
    public int exp;
    public float x;
    public float y;
    public float x2;
    public float y2;
    public float ax;
    public float ay;


    /**
     * Compares all seventeen fields. Floats go through Float.compare, so two NaN values count as
     * equal but 0.0f and -0.0f do not, which agrees with the floatToIntBits values that hashCode
     * uses.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SwipeEventData)) {
            return false;
        }
        SwipeEventData swipeEventData = (SwipeEventData) obj;
        if (this.action != swipeEventData.action) {
            return false;
        }
        if (this.id != swipeEventData.id) {
            return false;
        }
        if (this.cam != swipeEventData.cam) {
            return false;
        }
        if (this.meta != swipeEventData.meta) {
            return false;
        }
        if (this.duration != swipeEventData.duration) {
            return false;
        }
        if (this.exp != swipeEventData.exp) {
            return false;
        }
        if (this.deviceId != swipeEventData.deviceId) {
            return false;
        }
        if (this.source != swipeEventData.source) {
            return false;
        }
        if (this.tooltype != swipeEventData.tooltype) {
            return false;
        }
        if (this.actionButton != swipeEventData.actionButton) {
            return false;
        }
        if (Float.compare(this.scroll, swipeEventData.scroll) != 0) {
            return false;
        }
        if (Float.compare(this.x, swipeEventData.x) != 0) {
            return false;
        }
        if (Float.compare(this.y, swipeEventData.y) != 0) {
            return false;
        }
        if (Float.compare(this.x2, swipeEventData.x2) != 0) {
            return false;
        }
        if (Float.compare(this.y2, swipeEventData.y2) != 0) {
            return false;
        }
        if (Float.compare(this.ax, swipeEventData.ax) != 0) {
            return false;
        }
        return Float.compare(this.ay, swipeEventData.ay) == 0;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in constructor order, and int overflow wraps
        // silently. The fields are public and mutable, so changing one after the object is stored
        // in a hash-based collection changes its hash and can make it unreachable there.
        return (((((((((((((((((((((((((((((((this.action * 31) + this.id) * 31) + this.cam) * 31) + this.meta) * 31) + this.duration) * 31) + this.exp) * 31) + this.deviceId) * 31) + this.source) * 31) + this.tooltype) * 31) + this.actionButton) * 31) + Float.floatToIntBits(this.scroll)) * 31) + Float.floatToIntBits(this.x)) * 31) + Float.floatToIntBits(this.y)) * 31) + Float.floatToIntBits(this.x2)) * 31) + Float.floatToIntBits(this.y2)) * 31) + Float.floatToIntBits(this.ax)) * 31) + Float.floatToIntBits(this.ay);
    }

    @Override
    public String toString() {
        return "SwipeEventData(action=" + this.action + ", id=" + this.id + ", cam=" + this.cam + ", meta=" + this.meta + ", duration=" + this.duration + ", exp=" + this.exp + ", deviceId=" + this.deviceId + ", source=" + this.source + ", tooltype=" + this.tooltype + ", actionButton=" + this.actionButton + ", scroll=" + this.scroll + ", x=" + this.x + ", y=" + this.y + ", x2=" + this.x2 + ", y2=" + this.y2 + ", ax=" + this.ax + ", ay=" + this.ay + ')';
    }
}
