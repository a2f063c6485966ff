/*
 * Maps wire numbers 0 and 1 to the Text and Parsed log-message kinds. forNumber gives null for
 * other numbers, and getNumber returns the stored number for all constants except UNRECOGNIZED.
 */
package com.android.emulator.control;

import com.google.protobuf.Internal;

public enum LogMessage$LogType implements Internal.EnumLite {
    Text(0),
    Parsed(1),
    UNRECOGNIZED(-1);
    
    public static final int Parsed_VALUE = 1;
    public static final int Text_VALUE = 0;
    private static final Internal.EnumLiteMap<LogMessage$LogType> internalValueMap = new LogTypeValueMap();
    private final int value;

    LogMessage$LogType(int i) {
        this.value = i;
    }

    /**
     * Negative numbers also return null, so forNumber(-1) does not yield UNRECOGNIZED even though
     * that constant stores -1.
     */
    public static LogMessage$LogType forNumber(int i) {
        if (i == 0) {
            return Text;
        }
        if (i != 1) {
            return null;
        }
        return Parsed;
    }

    public static Internal.EnumLiteMap<LogMessage$LogType> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return LogTypeVerifier.INSTANCE;
    }

    /**
     * Alias of forNumber, with the same null result for unknown numbers.
     */
    @Deprecated
    public static LogMessage$LogType valueOf(int i) {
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
