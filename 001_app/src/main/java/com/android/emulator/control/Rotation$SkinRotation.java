/*
 * Maps four skin-rotation constants to wire numbers 0 to 3 and back. forNumber checks 0, 1 and 2
 * in turn, then returns REVERSE_LANDSCAPE for 3 and null for anything else, and getNumber throws
 * only for UNRECOGNIZED.
 */
package com.android.emulator.control;

import com.google.protobuf.Internal;

public enum Rotation$SkinRotation implements Internal.EnumLite {
    PORTRAIT(0),
    LANDSCAPE(1),
    REVERSE_PORTRAIT(2),
    REVERSE_LANDSCAPE(3),
    UNRECOGNIZED(-1);
    
    /**
     * Int copies of the constructor numbers, so LANDSCAPE_VALUE is 1 as in LANDSCAPE(1).
     */
    public static final int LANDSCAPE_VALUE = 1;
    public static final int PORTRAIT_VALUE = 0;
    public static final int REVERSE_LANDSCAPE_VALUE = 3;
    public static final int REVERSE_PORTRAIT_VALUE = 2;
    private static final Internal.EnumLiteMap<Rotation$SkinRotation> internalValueMap = new SkinRotationValueMap();
    private final int value;

    Rotation$SkinRotation(int i) {
        this.value = i;
    }

    /**
     * Example: 2 returns REVERSE_PORTRAIT, while 4 or -1 reach the not-3 test and return null,
     * which callers must handle.
     */
    public static Rotation$SkinRotation forNumber(int i) {
        if (i == 0) {
            return PORTRAIT;
        }
        if (i == 1) {
            return LANDSCAPE;
        }
        if (i == 2) {
            return REVERSE_PORTRAIT;
        }
        if (i != 3) {
            return null;
        }
        return REVERSE_LANDSCAPE;
    }

    public static Internal.EnumLiteMap<Rotation$SkinRotation> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return SkinRotationVerifier.INSTANCE;
    }

    /**
     * Same as forNumber, including the null result.
     */
    @Deprecated
    public static Rotation$SkinRotation valueOf(int i) {
        return forNumber(i);
    }

    @Override // com.google.protobuf.Internal.EnumLite
    public final int getNumber() {
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
}
