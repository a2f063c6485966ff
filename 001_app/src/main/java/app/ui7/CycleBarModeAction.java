/*
 * Click handler that advances the bottom bar mode one step and stores the new mode in the
 * touchscreen settings. Each call first runs onClick. The rest of the work happens only if more
 * than 300 ms have passed since the last accepted click. In that case it records the time,
 * advances modeState, writes the mode's index into the settings held by toolbarState, and passes
 * the stored settings to onChange. Both branches of the switch on mode run the same steps.
 */
package app.ui7;

import app.error.SyncException;

public final class CycleBarModeAction implements m9.a_2 {
    /**
     * Selects the branch of the switch in invoke; 0 and every other value run identical steps.
     */
    public final int mode;

    public final m9.a_2 onClick;
    public final m9.c_2 onChange;
    /**
     * Milliseconds of the last click that passed the 300 ms check, read with j() and written with
     * k(). A rejected click leaves it unchanged.
     */
    public final i0.h0_2 lastClickTime;
    public final i0.b0_2 modeState;
    public final i0.b0_2 toolbarState;

    public CycleBarModeAction(m9.a_2 function0, m9.c_2 function1, i0.h0_2 longState, i0.b0_2 mutableState, i0.b0_2 mutableState2, int i) {
        this.mode = i;
        this.onClick = function0;
        this.onChange = function1;
        this.lastClickTime = longState;
        this.modeState = mutableState;
        this.toolbarState = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                this.onClick.invoke();
                long jCurrentTimeMillis = System.currentTimeMillis();
                // The gap is measured from the last accepted click. Example: accepted at 1000 ms,
                // a click at 1250 ms gives 250, so only onClick runs. A click at 1301 ms gives
                // 301, so the mode advances. A gap of exactly 300 is rejected.
                if (jCurrentTimeMillis - this.lastClickTime.j() > 300L) {
                    this.lastClickTime.k(jCurrentTimeMillis);
                    i0.b0_2 mutableState = this.modeState;
                    // Ordinal 0 becomes DRAG_BAR, 1 becomes BUTTON_BAR and 2 becomes HIDDEN. Any
                    // other ordinal throws SyncException before any state is written.
                    int ordinal = ((BottomBarMode) mutableState.getValue()).ordinal();
                    BottomBarMode bottomBarMode;
                    if (ordinal == 0) {
                        bottomBarMode = BottomBarMode.DRAG_BAR;
                    } else if (ordinal == 1) {
                        bottomBarMode = BottomBarMode.BUTTON_BAR;
                    } else if (ordinal == 2) {
                        bottomBarMode = BottomBarMode.HIDDEN;
                    } else {
                        throw new SyncException(false);
                    }
                    mutableState.setValue(bottomBarMode);
                    // Reads the just-stored mode back and maps ordinals 0, 1 and 2 to the same
                    // numbers, so the settings receive the index of the new mode.
                    int ordinal1 = ((BottomBarMode) mutableState.getValue()).ordinal();
                    int modeIndex;
                    if (ordinal1 == 0) {
                        modeIndex = 0;
                    } else if (ordinal1 == 1) {
                        modeIndex = 1;
                    } else if (ordinal1 == 2) {
                        modeIndex = 2;
                    } else {
                        throw new SyncException(false);
                    }
                    i0.b0_2 mutableState2 = this.toolbarState;
                    // Replaces the settings with a copy built from the current value and
                    // modeIndex. The stored value is then read back, so onChange receives exactly
                    // what toolbarState now holds.
                    mutableState2.setValue(TouchscreenSettings.copy$default((TouchscreenSettings) mutableState2.getValue(), false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 0, 0, false, false, null, 0, null, 0, 0.0f, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, modeIndex, false, 0.0f, 0.0f, -536870913, 1));
                    TouchscreenSettings touchscreenSettings = (TouchscreenSettings) mutableState2.getValue();
                    this.onChange.invoke(touchscreenSettings);
                }
                return Y8.z_2.a;
            }
            // Same steps as case 0: same 300 ms check, same mode order and same settings update.
            default: {
                this.onClick.invoke();
                long jCurrentTimeMillis2 = System.currentTimeMillis();
                if (jCurrentTimeMillis2 - this.lastClickTime.j() > 300L) {
                    this.lastClickTime.k(jCurrentTimeMillis2);
                    i0.b0_2 mutableState3 = this.modeState;
                    int ordinal2 = ((BottomBarMode) mutableState3.getValue()).ordinal();
                    BottomBarMode bottomBarMode2;
                    if (ordinal2 == 0) {
                        bottomBarMode2 = BottomBarMode.DRAG_BAR;
                    } else if (ordinal2 == 1) {
                        bottomBarMode2 = BottomBarMode.BUTTON_BAR;
                    } else if (ordinal2 == 2) {
                        bottomBarMode2 = BottomBarMode.HIDDEN;
                    } else {
                        throw new SyncException(false);
                    }
                    mutableState3.setValue(bottomBarMode2);
                    int ordinal3 = ((BottomBarMode) mutableState3.getValue()).ordinal();
                    int modeIndex2;
                    if (ordinal3 == 0) {
                        modeIndex2 = 0;
                    } else if (ordinal3 == 1) {
                        modeIndex2 = 1;
                    } else if (ordinal3 == 2) {
                        modeIndex2 = 2;
                    } else {
                        throw new SyncException(false);
                    }
                    i0.b0_2 mutableState4 = this.toolbarState;
                    mutableState4.setValue(TouchscreenSettings.copy$default((TouchscreenSettings) mutableState4.getValue(), false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 0, 0, false, false, null, 0, null, 0, 0.0f, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, modeIndex2, false, 0.0f, 0.0f, -536870913, 1));
                    TouchscreenSettings touchscreenSettings2 = (TouchscreenSettings) mutableState4.getValue();
                    this.onChange.invoke(touchscreenSettings2);
                }
                return Y8.z_2.a;
            }
        }
    }
}
