/*
 * Maps the two wire numbers of a protobuf enum to constants and back: forNumber turns 0 or 1 into
 * a constant and any other number into null, getNumber returns the stored number, and the static
 * accessors hand protobuf its shared value map and verifier instance.
 */
package com.android.commands.am;

import protoenum.EnumNumberMap;
import protoenum.EnumVerifierImpl;

import com.google.protobuf.Internal;

public enum InstrumentationData$SessionStatusCode implements Internal.EnumLite {
    SESSION_FINISHED(0),
    SESSION_ABORTED(1);
    
    /**
     * Int copies of the constructor arguments; keep both sides equal when adding a constant.
     */
    public static final int SESSION_ABORTED_VALUE = 1;
    public static final int SESSION_FINISHED_VALUE = 0;
    private static final Internal.EnumLiteMap<InstrumentationData$SessionStatusCode> internalValueMap = new EnumNumberMap();
    private final int value;

    InstrumentationData$SessionStatusCode(int i) {
        this.value = i;
    }

    public static InstrumentationData$SessionStatusCode forNumber(int i) {
        if (i == 0) {
            return SESSION_FINISHED;
        }
        if (i != 1) {
            return null;
        }
        return SESSION_ABORTED;
    }

    public static Internal.EnumLiteMap<InstrumentationData$SessionStatusCode> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return EnumVerifierImpl.INSTANCE;
    }

    @Deprecated
    public static InstrumentationData$SessionStatusCode valueOf(int i) {
        return forNumber(i);
    }

    @Override // com.google.protobuf.Internal.EnumLite
    public final int getNumber() {
        return this.value;
    }
}
