/*
 * Converts between protobuf wire numbers and channel-layout constants: forNumber maps 0 and 1 to
 * constants and returns null otherwise, while getNumber reads the number stored by the
 * constructor.
 */
package com.android.emulator.control;

import com.google.protobuf.Internal;

public enum AudioFormat$Channels implements Internal.EnumLite {
    Mono(0),
    Stereo(1),
    /**
     * UNRECOGNIZED holds -1, but forNumber never returns it and getNumber refuses it.
     */
    UNRECOGNIZED(-1);
    
    public static final int Mono_VALUE = 0;
    public static final int Stereo_VALUE = 1;
    private static final Internal.EnumLiteMap<AudioFormat$Channels> internalValueMap = new ChannelsValueMap();
    private final int value;

    AudioFormat$Channels(int i) {
        this.value = i;
    }

    public static AudioFormat$Channels forNumber(int i) {
        if (i == 0) {
            return Mono;
        }
        if (i != 1) {
            return null;
        }
        return Stereo;
    }

    public static Internal.EnumLiteMap<AudioFormat$Channels> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return ChannelsVerifier.INSTANCE;
    }

    @Deprecated
    public static AudioFormat$Channels valueOf(int i) {
        return forNumber(i);
    }

    @Override // com.google.protobuf.Internal.EnumLite
    public final int getNumber() {
        // This guard keeps the -1 of UNRECOGNIZED from being reported as if it were a real number.
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
}
