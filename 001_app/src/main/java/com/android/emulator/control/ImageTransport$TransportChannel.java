/*
 * Maps the wire numbers of a transport-channel protobuf enum to constants, where 0 is
 * TRANSPORT_CHANNEL_UNSPECIFIED and 1 is MMAP. forNumber returns null for anything else and
 * getNumber rejects UNRECOGNIZED.
 */
package com.android.emulator.control;

import com.google.protobuf.Internal;

public enum ImageTransport$TransportChannel implements Internal.EnumLite {
    TRANSPORT_CHANNEL_UNSPECIFIED(0),
    MMAP(1),
    UNRECOGNIZED(-1);
    
    public static final int MMAP_VALUE = 1;
    public static final int TRANSPORT_CHANNEL_UNSPECIFIED_VALUE = 0;
    private static final Internal.EnumLiteMap<ImageTransport$TransportChannel> internalValueMap = new TransportChannelValueMap();
    private final int value;

    ImageTransport$TransportChannel(int i) {
        this.value = i;
    }

    /**
     * Any number other than 0 or 1, such as 2 or -1, falls to the null return, so callers must
     * handle null themselves.
     */
    public static ImageTransport$TransportChannel forNumber(int i) {
        if (i == 0) {
            return TRANSPORT_CHANNEL_UNSPECIFIED;
        }
        if (i != 1) {
            return null;
        }
        return MMAP;
    }

    public static Internal.EnumLiteMap<ImageTransport$TransportChannel> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return TransportChannelVerifier.INSTANCE;
    }

    @Deprecated
    public static ImageTransport$TransportChannel valueOf(int i) {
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
