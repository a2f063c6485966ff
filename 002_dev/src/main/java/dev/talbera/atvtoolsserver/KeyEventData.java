/*
 * Value holder for the fields of one key event, with field-by-field equality, a matching hash code
 * and a readable string form. All ten fields take part in equals, hashCode and toString.
 */
package dev.talbera.atvtoolsserver;

public final class KeyEventData {
    /**
     * The only nullable field; two null sources count as equal, and null hashes as 0.
     */
    public Integer source;
    public int deviceId;
    public int action;
    public int keyCode;
    public int meta;
    public int repeat;
    public int scancode;
    public int flags;
    public int startDelay;
    public int repeatDelay;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KeyEventData)) {
            return false;
        }
        var otherEvent = (KeyEventData) other;
        // areEqual treats two nulls as equal and otherwise calls Integer.equals, so boxed sources
        // compare by value, not by identity.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.source, otherEvent.source)) {
            return false;
        }
        if (this.deviceId != otherEvent.deviceId) {
            return false;
        }
        if (this.action != otherEvent.action) {
            return false;
        }
        if (this.keyCode != otherEvent.keyCode) {
            return false;
        }
        if (this.meta != otherEvent.meta) {
            return false;
        }
        if (this.repeat != otherEvent.repeat) {
            return false;
        }
        if (this.scancode != otherEvent.scancode) {
            return false;
        }
        if (this.flags != otherEvent.flags) {
            return false;
        }
        if (this.startDelay != otherEvent.startDelay) {
            return false;
        }
        return this.repeatDelay == otherEvent.repeatDelay;
    }

    @Override
    public final int hashCode() {
        int sourceHash = 0;
        if (this.source != null) {
            sourceHash = this.source.hashCode();
        }
        int result = sourceHash * 31;
        // Folds the same ten fields as equals, in declaration order, with multiplier 31, so equal
        // events hash the same. With a null source and all other fields 0, repeatDelay = 1 gives 1
        // and startDelay = 1 gives 31; large values wrap silently in int arithmetic.
        return ((((((((((((((((result + this.deviceId) * 31) + this.action) * 31) + this.keyCode) * 31) + this.meta) * 31) + this.repeat) * 31) + this.scancode) * 31) + this.flags) * 31) + this.startDelay) * 31) + this.repeatDelay;
    }

    @Override
    public final String toString() {
        Integer eventSource = this.source;
        int deviceId = this.deviceId;
        int action = this.action;
        int keyCode = this.keyCode;
        int metaState = this.meta;
        int repeatCount = this.repeat;
        int scanCode = this.scancode;
        int flags = this.flags;
        int startDelay = this.startDelay;
        int repeatDelay = this.repeatDelay;
        // A null source prints as "null".
        return "KeyEventData(source=" + eventSource + ", deviceId=" + deviceId + ", action=" + action + ", keyCode=" + keyCode + ", meta=" + metaState + ", repeat=" + repeatCount + ", scancode=" + scanCode + ", flags=" + flags + ", startDelay=" + startDelay + ", repeatDelay=" + repeatDelay + ")";
    }
}
