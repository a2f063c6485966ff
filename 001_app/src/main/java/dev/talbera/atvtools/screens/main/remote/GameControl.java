package dev.talbera.atvtools.screens.main.remote;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The on-screen gamepad's controls (sticks, d-pad, buttons, trigger axes), in ordinal order.
 */
public enum GameControl {
    LeftStick, RightStick, DPadArea, ButtonA, ButtonB, ButtonC, ButtonX, ButtonY, ButtonZ, ButtonLB, ButtonRB, ButtonLT, ButtonRT, ButtonSelect, ButtonStart, ButtonGuide, ButtonLTS, ButtonRTS, LeftTriggerAxis, RightTriggerAxis;

    private static final EnumEntries<GameControl> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<GameControl> getEntries() {
        return entries;
    }
}
