/*
 * Maps seven phone-call operation constants to wire numbers 0 to 6 and back. forNumber switches
 * over exactly those seven numbers and returns null otherwise, and getNumber returns the number
 * given to the constructor. internalGetValueMap and internalGetVerifier return static shared
 * instances. forNumber never produces UNRECOGNIZED, and UNRECOGNIZED cannot be turned back into a
 * number.
 */
package com.android.emulator.control;

import com.google.protobuf.Internal;

public enum PhoneCall$Operation implements Internal.EnumLite {
    InitCall(0),
    AcceptCall(1),
    RejectCallExplicit(2),
    RejectCallBusy(3),
    DisconnectCall(4),
    PlaceCallOnHold(5),
    TakeCallOffHold(6),
    UNRECOGNIZED(-1);
    
    public static final int AcceptCall_VALUE = 1;
    public static final int DisconnectCall_VALUE = 4;
    public static final int InitCall_VALUE = 0;
    public static final int PlaceCallOnHold_VALUE = 5;
    public static final int RejectCallBusy_VALUE = 3;
    public static final int RejectCallExplicit_VALUE = 2;
    public static final int TakeCallOffHold_VALUE = 6;
    /**
     * One instance, created when the class loads and returned to every caller of
     * internalGetValueMap.
     */
    private static final Internal.EnumLiteMap<PhoneCall$Operation> internalValueMap = new OperationValueMap();
    private final int value;

    PhoneCall$Operation(int i) {
        this.value = i;
    }

    /**
     * Example: 3 returns RejectCallBusy and 6 returns TakeCallOffHold, while 7 falls to the
     * default and returns null.
     */
    public static PhoneCall$Operation forNumber(int i) {
        switch (i) {
            case 0:
                return InitCall;
            case 1:
                return AcceptCall;
            case 2:
                return RejectCallExplicit;
            case 3:
                return RejectCallBusy;
            case 4:
                return DisconnectCall;
            case 5:
                return PlaceCallOnHold;
            case 6:
                return TakeCallOffHold;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<PhoneCall$Operation> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return OperationVerifier.INSTANCE;
    }

    @Deprecated
    public static PhoneCall$Operation valueOf(int i) {
        return forNumber(i);
    }

    @Override // com.google.protobuf.Internal.EnumLite
    public final int getNumber() {
        // Refusing UNRECOGNIZED keeps its -1 from passing as a real operation number.
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
}
