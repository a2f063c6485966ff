/*
 * Pairs protobuf wire numbers with sample-format constants: forNumber goes from number to constant
 * and getNumber goes back, and the static accessors return a shared value map and verifier
 * instance.
 */
package com.android.emulator.control;

import com.google.protobuf.Internal;

public enum AudioFormat$SampleFormat implements Internal.EnumLite {
    AUD_FMT_U8(0),
    AUD_FMT_S16(1),
    UNRECOGNIZED(-1);
    
    public static final int AUD_FMT_S16_VALUE = 1;
    public static final int AUD_FMT_U8_VALUE = 0;
    private static final Internal.EnumLiteMap<AudioFormat$SampleFormat> internalValueMap = new SampleFormatValueMap();
    private final int value;

    AudioFormat$SampleFormat(int i) {
        this.value = i;
    }

    /**
     * Example: forNumber(1) fails the 0 test, is not caught by the not-1 test and returns
     * AUD_FMT_S16, while forNumber(2) returns null, not UNRECOGNIZED.
     */
    public static AudioFormat$SampleFormat forNumber(int i) {
        if (i == 0) {
            return AUD_FMT_U8;
        }
        if (i != 1) {
            return null;
        }
        return AUD_FMT_S16;
    }

    public static Internal.EnumLiteMap<AudioFormat$SampleFormat> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return SampleFormatVerifier.INSTANCE;
    }

    /**
     * Works only as an alias of forNumber, so it also returns null for unknown numbers.
     */
    @Deprecated
    public static AudioFormat$SampleFormat valueOf(int i) {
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
