/*
 * Pairs each d-pad direction with the Android key code for that key, plus None carrying 0 for no
 * direction.
 */
package dev.talbera.atvtools.screens.main.remote;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Direction {
    // Android DPAD key codes
    Right(22), Down(20), Left(21), Up(19), Center(23), None(0);

    private static final EnumEntries<Direction> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Direction> getEntries() {
        return entries;
    }

    /**
     * Holds 19 to 23 for the five real directions, while None's 0 is Android's KEYCODE_UNKNOWN.
     */
    private final int keyCode;

    Direction(int keyCode) {
        this.keyCode = keyCode;
    }

    /**
     * Both getters return the same keyCode field.
     */
    public final int getKeyCode() {
        return this.keyCode;
    }

    public final int getKeyode() {
        return this.keyCode;
    }
}
