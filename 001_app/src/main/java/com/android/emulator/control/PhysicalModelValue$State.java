/*
 * Maps sensor-state codes, which are zero or negative, to constants and back. forNumber checks -3,
 * -2, -1 and 0 and returns null for anything else, and getNumber returns the stored number except
 * for UNRECOGNIZED.
 */
package com.android.emulator.control;

import com.google.protobuf.Internal;

public enum PhysicalModelValue$State implements Internal.EnumLite {
    OK(0),
    NO_SERVICE(-3),
    DISABLED(-2),
    UNKNOWN(-1),
    /**
     * UNRECOGNIZED shares -1 with UNKNOWN, so forNumber(-1) yields UNKNOWN. Only getNumber tells
     * the two apart, by throwing for UNRECOGNIZED.
     */
    UNRECOGNIZED(-1);
    
    public static final int DISABLED_VALUE = -2;
    public static final int NO_SERVICE_VALUE = -3;
    public static final int OK_VALUE = 0;
    public static final int UNKNOWN_VALUE = -1;
    private static final Internal.EnumLiteMap<PhysicalModelValue$State> internalValueMap = new StateValueMap();
    private final int value;

    PhysicalModelValue$State(int i) {
        this.value = i;
    }

    public static PhysicalModelValue$State forNumber(int i) {
        if (i == -3) {
            return NO_SERVICE;
        }
        if (i != -2) {
            // Example: -1 returns UNKNOWN and 0 returns OK, while 1 or -4 return null.
            return i != -1 ? i != 0 ? null : OK : UNKNOWN;
        }
        return DISABLED;
    }

    public static Internal.EnumLiteMap<PhysicalModelValue$State> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return StateVerifier.INSTANCE;
    }

    @Deprecated
    public static PhysicalModelValue$State valueOf(int i) {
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
