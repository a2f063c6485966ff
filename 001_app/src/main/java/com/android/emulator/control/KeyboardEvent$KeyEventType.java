/*
 * Translates the three key-event kinds between constants and wire numbers 0 to 2. forNumber
 * returns null for other numbers and never returns UNRECOGNIZED, and getNumber throws for
 * UNRECOGNIZED.
 */
package com.android.emulator.control;

import com.google.protobuf.Internal;

public enum KeyboardEvent$KeyEventType implements Internal.EnumLite {
    keydown(0),
    keyup(1),
    keypress(2),
    UNRECOGNIZED(-1);
    
    public static final int keydown_VALUE = 0;
    public static final int keypress_VALUE = 2;
    public static final int keyup_VALUE = 1;
    private static final Internal.EnumLiteMap<KeyboardEvent$KeyEventType> internalValueMap = new KeyEventTypeValueMap();
    private final int value;

    KeyboardEvent$KeyEventType(int i) {
        this.value = i;
    }

    /**
     * Example: 1 returns keyup from the second check, 2 is not caught by the not-2 test and
     * returns keypress, and 7 returns null.
     */
    public static KeyboardEvent$KeyEventType forNumber(int i) {
        if (i == 0) {
            return keydown;
        }
        if (i == 1) {
            return keyup;
        }
        if (i != 2) {
            return null;
        }
        return keypress;
    }

    public static Internal.EnumLiteMap<KeyboardEvent$KeyEventType> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return KeyEventTypeVerifier.INSTANCE;
    }

    @Deprecated
    public static KeyboardEvent$KeyEventType valueOf(int i) {
        return forNumber(i);
    }

    @Override // com.google.protobuf.Internal.EnumLite
    public final int getNumber() {
        // Only UNRECOGNIZED is refused, since its -1 is not one of the three real numbers.
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
}
