/*
 * Maps five key-code scheme constants to wire numbers 0 to 4 and back. forNumber tests each number
 * in turn and returns null past 4, while getNumber returns the constructor value and throws for
 * UNRECOGNIZED.
 */
package com.android.emulator.control;

import com.google.protobuf.Internal;

public enum KeyboardEvent$KeyCodeType implements Internal.EnumLite {
    Usb(0),
    Evdev(1),
    XKB(2),
    Win(3),
    Mac(4),
    UNRECOGNIZED(-1);
    
    /**
     * These constants repeat the constructor arguments. Changing one side without the other would
     * make int switch cases disagree with getNumber.
     */
    public static final int Evdev_VALUE = 1;
    public static final int Mac_VALUE = 4;
    public static final int Usb_VALUE = 0;
    public static final int Win_VALUE = 3;
    public static final int XKB_VALUE = 2;
    private static final Internal.EnumLiteMap<KeyboardEvent$KeyCodeType> internalValueMap = new KeyCodeTypeValueMap();
    private final int value;

    KeyboardEvent$KeyCodeType(int i) {
        this.value = i;
    }

    /**
     * Example: 3 misses the 0, 1 and 2 checks and returns Win, while 5 reaches the not-4 test and
     * returns null.
     */
    public static KeyboardEvent$KeyCodeType forNumber(int i) {
        if (i == 0) {
            return Usb;
        }
        if (i == 1) {
            return Evdev;
        }
        if (i == 2) {
            return XKB;
        }
        if (i == 3) {
            return Win;
        }
        if (i != 4) {
            return null;
        }
        return Mac;
    }

    public static Internal.EnumLiteMap<KeyboardEvent$KeyCodeType> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return KeyCodeTypeVerifier.INSTANCE;
    }

    @Deprecated
    public static KeyboardEvent$KeyCodeType valueOf(int i) {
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
