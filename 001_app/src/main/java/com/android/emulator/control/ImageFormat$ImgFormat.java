/*
 * Ties three image-format constants to wire numbers 0 to 2. forNumber checks them in order and
 * falls through to null, and getNumber returns the stored number except for UNRECOGNIZED, which
 * throws.
 */
package com.android.emulator.control;

import com.google.protobuf.Internal;

public enum ImageFormat$ImgFormat implements Internal.EnumLite {
    PNG(0),
    RGBA8888(1),
    RGB888(2),
    UNRECOGNIZED(-1);
    
    public static final int PNG_VALUE = 0;
    public static final int RGB888_VALUE = 2;
    public static final int RGBA8888_VALUE = 1;
    /**
     * One instance, built when the enum class loads, shared by every caller of
     * internalGetValueMap.
     */
    private static final Internal.EnumLiteMap<ImageFormat$ImgFormat> internalValueMap = new ImgFormatValueMap();
    private final int value;

    ImageFormat$ImgFormat(int i) {
        this.value = i;
    }

    /**
     * Example: 2 skips the checks for 0 and 1, is not caught by the not-2 test and returns RGB888,
     * while 3 or -1 return null.
     */
    public static ImageFormat$ImgFormat forNumber(int i) {
        if (i == 0) {
            return PNG;
        }
        if (i == 1) {
            return RGBA8888;
        }
        if (i != 2) {
            return null;
        }
        return RGB888;
    }

    public static Internal.EnumLiteMap<ImageFormat$ImgFormat> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return ImgFormatVerifier.INSTANCE;
    }

    @Deprecated
    public static ImageFormat$ImgFormat valueOf(int i) {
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
