/*
 * Maps ten physical-model kinds to wire numbers 0 to 9 and back. forNumber covers exactly 0 to 9
 * in a switch and returns null for any other number, while getNumber returns the stored number and
 * throws for UNRECOGNIZED. The value map and verifier are static shared instances handed out by
 * the two internalGet accessors.
 */
package com.android.emulator.control;

import com.google.protobuf.Internal;

public enum PhysicalModelValue$PhysicalType implements Internal.EnumLite {
    POSITION(0),
    ROTATION(1),
    MAGNETIC_FIELD(2),
    TEMPERATURE(3),
    PROXIMITY(4),
    LIGHT(5),
    PRESSURE(6),
    HUMIDITY(7),
    VELOCITY(8),
    AMBIENT_MOTION(9),
    /**
     * UNRECOGNIZED stores -1, outside 0 to 9, so forNumber never maps any number to it.
     */
    UNRECOGNIZED(-1);
    
    /**
     * Plain int forms of the constructor numbers. For example, VELOCITY_VALUE is 8, matching
     * VELOCITY(8).
     */
    public static final int AMBIENT_MOTION_VALUE = 9;
    public static final int HUMIDITY_VALUE = 7;
    public static final int LIGHT_VALUE = 5;
    public static final int MAGNETIC_FIELD_VALUE = 2;
    public static final int POSITION_VALUE = 0;
    public static final int PRESSURE_VALUE = 6;
    public static final int PROXIMITY_VALUE = 4;
    public static final int ROTATION_VALUE = 1;
    public static final int TEMPERATURE_VALUE = 3;
    public static final int VELOCITY_VALUE = 8;
    private static final Internal.EnumLiteMap<PhysicalModelValue$PhysicalType> internalValueMap = new PhysicalTypeValueMap();
    private final int value;

    PhysicalModelValue$PhysicalType(int i) {
        this.value = i;
    }

    /**
     * Example: 5 returns LIGHT and 9 returns AMBIENT_MOTION, while 10 reaches the default and
     * returns null.
     */
    public static PhysicalModelValue$PhysicalType forNumber(int i) {
        switch (i) {
            case 0:
                return POSITION;
            case 1:
                return ROTATION;
            case 2:
                return MAGNETIC_FIELD;
            case 3:
                return TEMPERATURE;
            case 4:
                return PROXIMITY;
            case 5:
                return LIGHT;
            case 6:
                return PRESSURE;
            case 7:
                return HUMIDITY;
            case 8:
                return VELOCITY;
            case 9:
                return AMBIENT_MOTION;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<PhysicalModelValue$PhysicalType> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return PhysicalTypeVerifier.INSTANCE;
    }

    @Deprecated
    public static PhysicalModelValue$PhysicalType valueOf(int i) {
        return forNumber(i);
    }

    @Override // com.google.protobuf.Internal.EnumLite
    public final int getNumber() {
        // Every real constant passes this check, and only UNRECOGNIZED reaches the throw.
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
}
