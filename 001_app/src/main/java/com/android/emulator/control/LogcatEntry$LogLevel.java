/*
 * Maps nine log-level constants to wire numbers 0 to 8 and back. forNumber uses a switch covering
 * exactly 0 to 8 and returns null otherwise, getNumber returns the stored number, and the static
 * accessors return a shared value map and verifier instance. Declaration order matches number
 * order, so the ordinal equals the number for every constant except UNRECOGNIZED.
 */
package com.android.emulator.control;

import com.google.protobuf.Internal;

public enum LogcatEntry$LogLevel implements Internal.EnumLite {
    UNKNOWN(0),
    DEFAULT(1),
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERR(6),
    FATAL(7),
    SILENT(8),
    UNRECOGNIZED(-1);
    
    /**
     * Int copies of the constructor numbers, for code that works with raw values such as switch
     * cases.
     */
    public static final int DEBUG_VALUE = 3;
    public static final int DEFAULT_VALUE = 1;
    public static final int ERR_VALUE = 6;
    public static final int FATAL_VALUE = 7;
    public static final int INFO_VALUE = 4;
    public static final int SILENT_VALUE = 8;
    public static final int UNKNOWN_VALUE = 0;
    public static final int VERBOSE_VALUE = 2;
    public static final int WARN_VALUE = 5;
    private static final Internal.EnumLiteMap<LogcatEntry$LogLevel> internalValueMap = new LogLevelValueMap();
    private final int value;

    LogcatEntry$LogLevel(int i) {
        this.value = i;
    }

    public static LogcatEntry$LogLevel forNumber(int i) {
        // Example: 4 returns INFO and 8 returns SILENT, while 9 or -1 hit the default and return
        // null, never UNRECOGNIZED.
        switch (i) {
            case 0:
                return UNKNOWN;
            case 1:
                return DEFAULT;
            case 2:
                return VERBOSE;
            case 3:
                return DEBUG;
            case 4:
                return INFO;
            case 5:
                return WARN;
            case 6:
                return ERR;
            case 7:
                return FATAL;
            case 8:
                return SILENT;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<LogcatEntry$LogLevel> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return LogLevelVerifier.INSTANCE;
    }

    @Deprecated
    public static LogcatEntry$LogLevel valueOf(int i) {
        return forNumber(i);
    }

    @Override // com.google.protobuf.Internal.EnumLite
    public final int getNumber() {
        // Throws rather than returning -1, so UNRECOGNIZED cannot pass as a level number.
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
}
