/*
 * Zero-argument action whose mode, fixed at construction, picks one of eleven branches, and every
 * branch first runs before and then passes the TouchscreenSettings held in state to callback.
 * Modes 0, 2, 8 and 9 replace the overlay mode with one chosen from the current stretch mode's
 * ordinal. Modes 1, 3, 10 and any other value replace the cursor mode with one chosen from the
 * current cursor mode's ordinal. Both kinds write a new settings copy into state before callback
 * reads it back, while modes 4 to 7 change nothing and pass the current settings on. An ordinal
 * outside 0 to 2 throws SyncException before state is written or callback runs.
 */
package app.ui7;

import app.error.SyncException;

public final class ImageStateUpdater implements m9.Function0 {
    /**
     * Selects the branch in invoke; any value other than 0 to 10, including a negative one, falls
     * to the default branch, which behaves like modes 1, 3 and 10.
     */
    public final int mode;
    /**
     * Run first in every branch, before state is read, so the settings are read only after it
     * returns and any change it makes to state is already in place.
     */
    public final m9.Function0 before;
    /**
     * Receives the settings read from state after the branch's write, so in the changing modes it
     * sees the updated copy, not the one the mapping was based on.
     */
    public final m9.Function1 callback;
    /**
     * Must hold a TouchscreenSettings value; every branch casts its value to that type, so other
     * content fails with ClassCastException.
     */
    public final i0.MutableState state;

    public ImageStateUpdater(m9.Function0 before, m9.Function1 callback, i0.MutableState state, int mode) {
        this.mode = mode;
        this.before = before;
        this.callback = callback;
        this.state = state;
    }

    @Override // m9.Function0
    public final Object invoke() {
        // Each case repeats its steps in full instead of sharing code, so a change meant for one
        // kind of mode must be made in every case of that kind: 0, 2, 8 and 9 for overlay, 1, 3,
        // 10 and default for cursor, 4 to 7 for pass-through.
        switch (this.mode) {
            case 0:
                {
                    this.before.invoke();
                    i0.MutableState state = this.state;
                    // The mapping goes by the ordinal of the stretch mode, not by its constant, so
                    // reordering that enum's constants changes which overlay mode is chosen.
                    int ordinal = ((TouchscreenSettings) state.getValue()).getStretchMode().ordinal();
                    OverlayMode overlayMode;
                    // Ordinal 0 gives FILL_AND_CROP, 1 gives STRETCH and 2 gives NORMAL; for
                    // example a stretch mode with ordinal 1 yields OverlayMode.STRETCH.
                    if (ordinal == 0) {
                        overlayMode = OverlayMode.FILL_AND_CROP;
                    } else if (ordinal == 1) {
                        overlayMode = OverlayMode.STRETCH;
                    } else {
                        if (ordinal != 2) {
                            // Reached for an ordinal of 3 or more; before has already run at this
                            // point, but state is still unchanged and callback is not called.
                            throw new SyncException(false);
                        }
                        overlayMode = OverlayMode.NORMAL;
                    }
                    // copy$default keeps each field whose mask bit is set; -5 has every bit set
                    // except bit 2, so only the third argument, overlayMode, replaces the current
                    // value, and the second mask 1 keeps the last field, so all the placeholder
                    // arguments are ignored.
                    state.setValue(TouchscreenSettings.copy$default((TouchscreenSettings) state.getValue(), false, null, overlayMode, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 0, 0, false, false, null, 0, null, 0, 0.0f, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, false, 0.0f, 0.0f, -5, 1));
                    // Reads state again instead of reusing the copy, so callback gets whatever
                    // state holds after the write.
                    TouchscreenSettings settings = (TouchscreenSettings) state.getValue();
                    this.callback.invoke(settings);
                    return Y8.Unit.INSTANCE;
                }
            case 1:
                {
                    this.before.invoke();
                    i0.MutableState state = this.state;
                    // Same ordinal-based mapping as the stretch branches, applied to the cursor
                    // mode: 0 gives ABSOLUTE, 1 gives RELATIVE and 2 gives OFF.
                    int ordinal = ((TouchscreenSettings) state.getValue()).getCursorMode().ordinal();
                    CursorMode cursorMode;
                    if (ordinal == 0) {
                        cursorMode = CursorMode.ABSOLUTE;
                    } else if (ordinal == 1) {
                        cursorMode = CursorMode.RELATIVE;
                    } else {
                        // A cursor mode ordinal of 3 or more throws here, after before has run,
                        // with state left as it was.
                        if (ordinal != 2) {
                            throw new SyncException(false);
                        }
                        cursorMode = CursorMode.OFF;
                    }
                    // Mask -3 has every bit set except bit 1, so only the second argument,
                    // cursorMode, is applied and the null overlay argument is ignored.
                    state.setValue(TouchscreenSettings.copy$default((TouchscreenSettings) state.getValue(), false, cursorMode, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 0, 0, false, false, null, 0, null, 0, 0.0f, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, false, 0.0f, 0.0f, -3, 1));
                    TouchscreenSettings settings = (TouchscreenSettings) state.getValue();
                    this.callback.invoke(settings);
                    return Y8.Unit.INSTANCE;
                }
            case 2:
                {
                    // Identical to mode 0: before runs, the overlay mode is set from the stretch
                    // mode's ordinal with mask -5, and the result is handed to callback.
                    this.before.invoke();
                    i0.MutableState state = this.state;
                    int ordinal = ((TouchscreenSettings) state.getValue()).getStretchMode().ordinal();
                    OverlayMode overlayMode;
                    if (ordinal == 0) {
                        overlayMode = OverlayMode.FILL_AND_CROP;
                    } else if (ordinal == 1) {
                        overlayMode = OverlayMode.STRETCH;
                    } else {
                        if (ordinal != 2) {
                            throw new SyncException(false);
                        }
                        overlayMode = OverlayMode.NORMAL;
                    }
                    state.setValue(TouchscreenSettings.copy$default((TouchscreenSettings) state.getValue(), false, null, overlayMode, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 0, 0, false, false, null, 0, null, 0, 0.0f, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, false, 0.0f, 0.0f, -5, 1));
                    TouchscreenSettings settings = (TouchscreenSettings) state.getValue();
                    this.callback.invoke(settings);
                    return Y8.Unit.INSTANCE;
                }
            case 3:
                {
                    // Identical to mode 1: the cursor mode ordinal is mapped and applied with mask
                    // -3.
                    this.before.invoke();
                    i0.MutableState state = this.state;
                    int ordinal = ((TouchscreenSettings) state.getValue()).getCursorMode().ordinal();
                    CursorMode cursorMode;
                    if (ordinal == 0) {
                        cursorMode = CursorMode.ABSOLUTE;
                    } else if (ordinal == 1) {
                        cursorMode = CursorMode.RELATIVE;
                    } else {
                        if (ordinal != 2) {
                            throw new SyncException(false);
                        }
                        cursorMode = CursorMode.OFF;
                    }
                    state.setValue(TouchscreenSettings.copy$default((TouchscreenSettings) state.getValue(), false, cursorMode, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 0, 0, false, false, null, 0, null, 0, 0.0f, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, false, 0.0f, 0.0f, -3, 1));
                    TouchscreenSettings settings = (TouchscreenSettings) state.getValue();
                    this.callback.invoke(settings);
                    return Y8.Unit.INSTANCE;
                }
            case 4:
                {
                    // Modes 4 to 7 write nothing to state; they only run before and pass the
                    // current settings to callback.
                    this.before.invoke();
                    TouchscreenSettings settings = (TouchscreenSettings) this.state.getValue();
                    this.callback.invoke(settings);
                    return Y8.Unit.INSTANCE;
                }
            case 5:
                {
                    // Same pass-through as mode 4.
                    this.before.invoke();
                    TouchscreenSettings settings = (TouchscreenSettings) this.state.getValue();
                    this.callback.invoke(settings);
                    return Y8.Unit.INSTANCE;
                }
            case 6:
                {
                    this.before.invoke();
                    TouchscreenSettings settings = (TouchscreenSettings) this.state.getValue();
                    this.callback.invoke(settings);
                    return Y8.Unit.INSTANCE;
                }
            case 7:
                {
                    this.before.invoke();
                    TouchscreenSettings settings = (TouchscreenSettings) this.state.getValue();
                    this.callback.invoke(settings);
                    return Y8.Unit.INSTANCE;
                }
            case 8:
                {
                    // Identical to modes 0 and 2, including the SyncException for an ordinal above
                    // 2.
                    this.before.invoke();
                    i0.MutableState state = this.state;
                    int ordinal = ((TouchscreenSettings) state.getValue()).getStretchMode().ordinal();
                    OverlayMode overlayMode;
                    if (ordinal == 0) {
                        overlayMode = OverlayMode.FILL_AND_CROP;
                    } else if (ordinal == 1) {
                        overlayMode = OverlayMode.STRETCH;
                    } else {
                        if (ordinal != 2) {
                            throw new SyncException(false);
                        }
                        overlayMode = OverlayMode.NORMAL;
                    }
                    state.setValue(TouchscreenSettings.copy$default((TouchscreenSettings) state.getValue(), false, null, overlayMode, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 0, 0, false, false, null, 0, null, 0, 0.0f, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, false, 0.0f, 0.0f, -5, 1));
                    TouchscreenSettings settings = (TouchscreenSettings) state.getValue();
                    this.callback.invoke(settings);
                    return Y8.Unit.INSTANCE;
                }
            case 9:
                {
                    // Identical to mode 8.
                    this.before.invoke();
                    i0.MutableState state = this.state;
                    int ordinal = ((TouchscreenSettings) state.getValue()).getStretchMode().ordinal();
                    OverlayMode overlayMode;
                    if (ordinal == 0) {
                        overlayMode = OverlayMode.FILL_AND_CROP;
                    } else if (ordinal == 1) {
                        overlayMode = OverlayMode.STRETCH;
                    } else {
                        if (ordinal != 2) {
                            throw new SyncException(false);
                        }
                        overlayMode = OverlayMode.NORMAL;
                    }
                    state.setValue(TouchscreenSettings.copy$default((TouchscreenSettings) state.getValue(), false, null, overlayMode, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 0, 0, false, false, null, 0, null, 0, 0.0f, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, false, 0.0f, 0.0f, -5, 1));
                    TouchscreenSettings settings = (TouchscreenSettings) state.getValue();
                    this.callback.invoke(settings);
                    return Y8.Unit.INSTANCE;
                }
            case 10:
                {
                    // Identical to modes 1 and 3.
                    this.before.invoke();
                    i0.MutableState state = this.state;
                    int ordinal = ((TouchscreenSettings) state.getValue()).getCursorMode().ordinal();
                    CursorMode cursorMode;
                    if (ordinal == 0) {
                        cursorMode = CursorMode.ABSOLUTE;
                    } else if (ordinal == 1) {
                        cursorMode = CursorMode.RELATIVE;
                    } else {
                        if (ordinal != 2) {
                            throw new SyncException(false);
                        }
                        cursorMode = CursorMode.OFF;
                    }
                    state.setValue(TouchscreenSettings.copy$default((TouchscreenSettings) state.getValue(), false, cursorMode, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 0, 0, false, false, null, 0, null, 0, 0.0f, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, false, 0.0f, 0.0f, -3, 1));
                    TouchscreenSettings settings = (TouchscreenSettings) state.getValue();
                    this.callback.invoke(settings);
                    return Y8.Unit.INSTANCE;
                }
            default:
                {
                    // Every mode not matched above takes this branch, which maps and applies the
                    // cursor mode exactly as modes 1, 3 and 10 do.
                    this.before.invoke();
                    i0.MutableState state = this.state;
                    int ordinal = ((TouchscreenSettings) state.getValue()).getCursorMode().ordinal();
                    CursorMode cursorMode;
                    if (ordinal == 0) {
                        cursorMode = CursorMode.ABSOLUTE;
                    } else if (ordinal == 1) {
                        cursorMode = CursorMode.RELATIVE;
                    } else {
                        if (ordinal != 2) {
                            throw new SyncException(false);
                        }
                        cursorMode = CursorMode.OFF;
                    }
                    state.setValue(TouchscreenSettings.copy$default((TouchscreenSettings) state.getValue(), false, cursorMode, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 0, 0, false, false, null, 0, null, 0, 0.0f, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, false, 0.0f, 0.0f, -3, 1));
                    TouchscreenSettings settings = (TouchscreenSettings) state.getValue();
                    this.callback.invoke(settings);
                    return Y8.Unit.INSTANCE;
                }
        }
    }
}
