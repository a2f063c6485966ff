/*
 * Maps six phone-response codes to wire numbers 0 to 5. forNumber runs a chain of equality checks
 * ending in a null return for unknown numbers, and getNumber returns the stored number, throwing
 * IllegalArgumentException for UNRECOGNIZED.
 */
package com.android.emulator.control;

import com.google.protobuf.Internal;

public enum PhoneResponse$Response implements Internal.EnumLite {
    OK(0),
    BadOperation(1),
    BadNumber(2),
    InvalidAction(3),
    ActionFailed(4),
    RadioOff(5),
    UNRECOGNIZED(-1);
    
    /**
     * Keep these in step with the constructor arguments above, because nothing in the code checks
     * that they match.
     */
    public static final int ActionFailed_VALUE = 4;
    public static final int BadNumber_VALUE = 2;
    public static final int BadOperation_VALUE = 1;
    public static final int InvalidAction_VALUE = 3;
    public static final int OK_VALUE = 0;
    public static final int RadioOff_VALUE = 5;
    private static final Internal.EnumLiteMap<PhoneResponse$Response> internalValueMap = new ResponseValueMap();
    private final int value;

    PhoneResponse$Response(int i) {
        this.value = i;
    }

    /**
     * Example: 4 fails the checks for 0 to 3 and returns ActionFailed, 5 is not caught by the
     * not-5 test and returns RadioOff, and 6 returns null.
     */
    public static PhoneResponse$Response forNumber(int i) {
        if (i == 0) {
            return OK;
        }
        if (i == 1) {
            return BadOperation;
        }
        if (i == 2) {
            return BadNumber;
        }
        if (i == 3) {
            return InvalidAction;
        }
        if (i == 4) {
            return ActionFailed;
        }
        if (i != 5) {
            return null;
        }
        return RadioOff;
    }

    public static Internal.EnumLiteMap<PhoneResponse$Response> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return ResponseVerifier.INSTANCE;
    }

    /**
     * Does the same lookup as forNumber, including null for numbers of 6 and above or below 0.
     */
    @Deprecated
    public static PhoneResponse$Response valueOf(int i) {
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
