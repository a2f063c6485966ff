/*
 * Gathers every argument of ComposeScreens.ScreenPowerOptions from captured callbacks, state
 * holders and flags, then calls it once per invoke. Five callback objects (an
 * OrientationLockAction, two ImageStateUpdaters, a ViewModelCallbackAction and a ToggleAction) are
 * taken from composer.O(). Each is rebuilt and handed to composer.l0 only when a check over its
 * inputs returns true or the stored value is the i0.n_2.a marker. The other arguments are read
 * fresh from the state fields on every call, so they show the holders' values at that moment. The
 * variant field, fixed at construction, picks the index set the five callbacks receive.
 */
package app.ui7;

import android.content.Context;

import app.bridge.DeviceInfo;

public final class ScreenActionHandler implements m9.f {

    /**
     * Chooses the switch branch in invoke. Values 0, 1 and 2 have their own cases, and any other
     * value, such as 3 or -1, falls to default.
     */
    public final int variant;
    /**
     * Passed directly as ScreenPowerOptions' third argument and also into all five callbacks. It
     * is part of every rebuild check in each branch.
     */
    public final m9.a_2 onAction;
    /**
     * Cast to Boolean and unboxed for ScreenPowerOptions, so it must hold a non-null value. It is
     * also handed to OrientationLockAction.
     */
    public final i0.Z0_2 playbackState;
    /**
     * Read through ComposeScreens.readBoolean rather than by a direct cast, and also given to
     * OrientationLockAction.
     */
    public final i0.b0_2 mediaState;
    /**
     * Holds a DeviceInfo or null. A null value makes the SDK test true and the three capability
     * arguments null.
     */
    public final i0.b0_2 selectedState;
    /**
     * Given to OrientationLockAction, ViewModelCallbackAction and ToggleAction. In the rebuild
     * checks it goes through composer.h rather than composer.f.
     */
    public final MirrorViewModel settings;
    /**
     * Goes to OrientationLockAction and also, unchanged, as ScreenPowerOptions' seventeenth
     * argument.
     */
    public final boolean isEnabled;
    /**
     * Used only as OrientationLockAction's fourth argument and in that callback's rebuild check.
     */
    public final boolean isLive;
    /**
     * Reaches only OrientationLockAction and its rebuild check.
     */
    public final Context context;
    /**
     * Given to both ImageStateUpdaters and to ViewModelCallbackAction, but never passed to
     * ScreenPowerOptions directly.
     */
    public final m9.c_2 onDismiss;
    /**
     * Passed straight through as ScreenPowerOptions' fourth argument and not part of any rebuild
     * check.
     */
    public final OverlayMode overlayMode;
    /**
     * Cast to TouchscreenSettings twice per call, for getMode and for isActive, so it must hold a
     * non-null TouchscreenSettings. It is also passed to four of the five callbacks; ToggleAction
     * is the exception.
     */
    public final i0.b0_2 pendingState;
    /**
     * Cast to Boolean and unboxed, so it must hold a non-null value.
     */
    public final i0.b0_2 busyState;
    /**
     * Passed as a boxed Boolean, so a null value reaches ScreenPowerOptions as null.
     */
    public final i0.b0_2 errorState;

    /**
     * The last three holders must come in the order pending, busy, error. A swap would make the
     * TouchscreenSettings cast in invoke fail or feed the wrong flag.
     */
    public ScreenActionHandler(
            m9.a_2 function0,
            i0.Z0_2 playbackHolder,
            i0.b0_2 mutableState,
            i0.b0_2 mutableState2,
            MirrorViewModel mirrorViewModel,
            boolean z,
            boolean z10,
            Context context,
            m9.c_2 function1,
            OverlayMode overlayMode,
            i0.b0_2 mutableState3,
            i0.b0_2 mutableState4,
            i0.b0_2 mutableState5,
            int variant) {
        this.variant = variant;
        this.onAction = function0;
        this.playbackState = playbackHolder;
        this.mediaState = mutableState;
        this.selectedState = mutableState2;
        this.settings = mirrorViewModel;
        this.isEnabled = z;
        this.isLive = z10;
        this.context = context;
        this.onDismiss = function1;
        this.overlayMode = overlayMode;
        this.pendingState = mutableState3;
        this.busyState = mutableState4;
        this.errorState = mutableState5;
    }

    /**
     * Every branch makes exactly one ScreenPowerOptions call and then returns Y8.z_2.a. No branch
     * returns early.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The variants differ only in the indices handed to the remembered callbacks.
        switch (variant) {
            // Variant 0 passes index 3 to OrientationLockAction, 9 and 10 to the two
            // ImageStateUpdaters, and 2 to both ViewModelCallbackAction and ToggleAction.
            case 0: {
                // The three arguments are cast to s.w_2, i0.s_2 and Integer, so other types throw
                // ClassCastException, and a null third argument throws NullPointerException at
                // getClass.
                s.w_2 contentScope = (s.w_2) obj;
                i0.s_2 composer = (i0.s_2) obj2;
                ((Integer) obj3).getClass();
                // Non-short-circuit | makes every composer check run even after one has returned
                // true, so the same sequence of calls happens on every pass.
                boolean qChanged = ((((composer.f(onAction) | composer.f(playbackState)) | composer.f(mediaState)) | composer.f(selectedState)) | composer.h(settings)) | composer.g(isEnabled);
                boolean z = isLive;
                // The first rebuild flag combines eight checks: four through f on the callback and
                // holders, two through g on the booleans, and two through h on settings and
                // context.
                boolean z10 = (qChanged | composer.g(z)) | composer.h(context);
                m9.a_2 function0 = this.onAction;
                MirrorViewModel mirrorViewModel = this.settings;
                boolean z11 = this.isEnabled;
                Context context = this.context;
                // When the value from composer.O() is the i0.n_2.a marker, the callback is built
                // even if every check returned false.
                Object rememberedValue = composer.O();
                i0.W_2 empty = i0.n_2.a;
                i0.b0_2 mutableState = this.pendingState;
                if (z10 || rememberedValue == empty) {
                    rememberedValue = new OrientationLockAction(function0, mirrorViewModel, z11, z, context, playbackState, mediaState, selectedState, mutableState, 3);
                    composer.l0(rememberedValue);
                }
                // The cast relies on composer.O() having returned the OrientationLockAction stored
                // for this position.
                m9.a_2 function02 = (m9.a_2) rememberedValue;
                // Keyed only on onAction and onDismiss. A new pendingState holder alone does not
                // trigger a rebuild of this updater.
                boolean changed = composer.f(onAction) | composer.f(onDismiss);
                m9.c_2 function03 = this.onDismiss;
                Object rememberedValue2 = composer.O();
                if (changed || rememberedValue2 == empty) {
                    rememberedValue2 = new ImageStateUpdater(onAction, function03, mutableState, 9);
                    composer.l0(rememberedValue2);
                }
                m9.a_2 function04 = (m9.a_2) rememberedValue2;
                // The mode is read straight from pendingState on each call rather than being
                // remembered.
                ScreenMode screenMode = ((TouchscreenSettings) mutableState.getValue()).getMode();
                // Same two inputs as the previous check, since function0 is onAction and
                // function03 is onDismiss. The two updaters differ only in index, 9 versus 10.
                boolean changed2 = composer.f(function0) | composer.f(function03);
                Object rememberedValue3 = composer.O();
                if (changed2 || rememberedValue3 == empty) {
                    rememberedValue3 = new ImageStateUpdater(function0, function03, mutableState, 10);
                    composer.l0(rememberedValue3);
                }
                m9.a_2 function05 = (m9.a_2) rememberedValue3;
                boolean booleanValue = ((TouchscreenSettings) mutableState.getValue()).isActive();
                // ViewModelCallbackAction is rebuilt when onAction, settings or onDismiss reports
                // a change.
                boolean qChanged2 = (composer.f(function0) | composer.h(mirrorViewModel)) | composer.f(function03);
                Object rememberedValue4 = composer.O();
                if (qChanged2 || rememberedValue4 == empty) {
                    ViewModelCallbackAction callbackAction = new ViewModelCallbackAction(function0, mirrorViewModel, function03, mutableState, 2);
                    composer.l0(callbackAction);
                    rememberedValue4 = callbackAction;
                }
                m9.a_2 function06 = (m9.a_2) rememberedValue4;
                DeviceInfo deviceInfo = (DeviceInfo) selectedState.getValue();
                // With no selected device the SDK value defaults to 100, so the test passes. A
                // device reporting 29 gives false, and 30 or more gives true.
                boolean z12 = (deviceInfo != null ? deviceInfo.getSdkVersion() : 100) >= 30;
                DeviceInfo deviceInfo2 = (DeviceInfo) selectedState.getValue();
                // Stays null rather than false when no device is selected. The same holds for
                // canSleep and canReboot below.
                Boolean bValueOf = deviceInfo2 != null ? Boolean.valueOf(deviceInfo2.canTurnOffScreen()) : null;
                DeviceInfo deviceInfo3 = (DeviceInfo) selectedState.getValue();
                Boolean bValueOf2 = deviceInfo3 != null ? Boolean.valueOf(deviceInfo3.canSleep()) : null;
                boolean booleanValue2 = (Boolean) busyState.getValue();
                // ToggleAction is keyed on selectedState, not pendingState, because it receives
                // the device holder.
                boolean changed3 = (composer.f(function0) | composer.f(selectedState)) | composer.h(mirrorViewModel);
                Object objRememberedValue = composer.O();
                if (changed3 || objRememberedValue == empty) {
                    objRememberedValue = new ToggleAction(function0, mirrorViewModel, selectedState, 2);
                    composer.l0(objRememberedValue);
                }
                m9.a_2 function07 = (m9.a_2) objRememberedValue;
                boolean booleanValue3 = (Boolean) playbackState.getValue();
                // Media state goes through ComposeScreens.readBoolean instead of an unboxing cast
                // like the playback and busy flags.
                boolean mediaFlag = ComposeScreens.readBoolean(mediaState);
                Boolean errorValue = (Boolean) errorState.getValue();
                DeviceInfo deviceInfo4 = (DeviceInfo) selectedState.getValue();
                Boolean bValueOf3 = deviceInfo4 != null ? Boolean.valueOf(deviceInfo4.canReboot()) : null;
                // Argument order: OrientationLockAction, first updater, onAction, overlayMode,
                // mode, second updater, isActive, ViewModelCallbackAction, SDK test, screen-off,
                // sleep, busy, ToggleAction, playback, media, error, isEnabled, reboot, then the
                // composer and 0.
                ComposeScreens.ScreenPowerOptions(function02, function04, function0, overlayMode, screenMode, function05, booleanValue, function06, z12, bValueOf, bValueOf2, booleanValue2, function07, booleanValue3, mediaFlag, errorValue, z11, bValueOf3, composer, 0);
                return Y8.z_2.a;
            }
            // Variant 1 gives index 0 to OrientationLockAction, 0 and 1 to the ImageStateUpdaters,
            // and 0 to ViewModelCallbackAction and ToggleAction.
            case 1: {
                s.w_2 contentScope2 = (s.w_2) obj;
                i0.s_2 composer2 = (i0.s_2) obj2;
                ((Integer) obj3).getClass();
                // These are the same eight checks as in variant 0. Any change to the inputs has to
                // be made in all four branches to keep them matching.
                boolean qChanged3 = ((((composer2.f(onAction) | composer2.f(playbackState)) | composer2.f(mediaState)) | composer2.f(selectedState)) | composer2.h(settings)) | composer2.g(isEnabled);
                boolean z13 = isLive;
                boolean z14 = (qChanged3 | composer2.g(z13)) | composer2.h(context);
                m9.a_2 function08 = this.onAction;
                MirrorViewModel mirrorViewModel2 = this.settings;
                boolean z15 = this.isEnabled;
                Context context2 = this.context;
                Object rememberedValue5 = composer2.O();
                i0.W_2 empty2 = i0.n_2.a;
                i0.b0_2 mutableState2 = this.pendingState;
                if (z14 || rememberedValue5 == empty2) {
                    rememberedValue5 = new OrientationLockAction(function08, mirrorViewModel2, z15, z13, context2, playbackState, mediaState, selectedState, mutableState2, 0);
                    composer2.l0(rememberedValue5);
                }
                m9.a_2 function09 = (m9.a_2) rememberedValue5;
                boolean changed4 = composer2.f(onAction) | composer2.f(onDismiss);
                m9.c_2 function010 = this.onDismiss;
                Object rememberedValue6 = composer2.O();
                if (changed4 || rememberedValue6 == empty2) {
                    rememberedValue6 = new ImageStateUpdater(onAction, function010, mutableState2, 0);
                    composer2.l0(rememberedValue6);
                }
                m9.a_2 function011 = (m9.a_2) rememberedValue6;
                ScreenMode screenMode2 = ((TouchscreenSettings) mutableState2.getValue()).getMode();
                boolean changed5 = composer2.f(function08) | composer2.f(function010);
                Object rememberedValue7 = composer2.O();
                if (changed5 || rememberedValue7 == empty2) {
                    rememberedValue7 = new ImageStateUpdater(function08, function010, mutableState2, 1);
                    composer2.l0(rememberedValue7);
                }
                m9.a_2 function012 = (m9.a_2) rememberedValue7;
                boolean booleanValue4 = ((TouchscreenSettings) mutableState2.getValue()).isActive();
                boolean qChanged4 = (composer2.f(function08) | composer2.h(mirrorViewModel2)) | composer2.f(function010);
                Object rememberedValue8 = composer2.O();
                if (qChanged4 || rememberedValue8 == empty2) {
                    ViewModelCallbackAction callbackAction2 = new ViewModelCallbackAction(function08, mirrorViewModel2, function010, mutableState2, 0);
                    composer2.l0(callbackAction2);
                    rememberedValue8 = callbackAction2;
                }
                m9.a_2 function013 = (m9.a_2) rememberedValue8;
                DeviceInfo deviceInfo5 = (DeviceInfo) selectedState.getValue();
                // As in variant 0, a missing device counts as SDK 100 and passes the 30 test.
                boolean z16 = (deviceInfo5 != null ? deviceInfo5.getSdkVersion() : 100) >= 30;
                DeviceInfo deviceInfo6 = (DeviceInfo) selectedState.getValue();
                Boolean bValueOf4 = deviceInfo6 != null ? Boolean.valueOf(deviceInfo6.canTurnOffScreen()) : null;
                DeviceInfo deviceInfo7 = (DeviceInfo) selectedState.getValue();
                Boolean bValueOf5 = deviceInfo7 != null ? Boolean.valueOf(deviceInfo7.canSleep()) : null;
                boolean booleanValue5 = (Boolean) busyState.getValue();
                boolean changed6 = (composer2.f(function08) | composer2.f(selectedState)) | composer2.h(mirrorViewModel2);
                Object objRememberedValue2 = composer2.O();
                if (changed6 || objRememberedValue2 == empty2) {
                    objRememberedValue2 = new ToggleAction(function08, mirrorViewModel2, selectedState, 0);
                    composer2.l0(objRememberedValue2);
                }
                m9.a_2 function014 = (m9.a_2) objRememberedValue2;
                boolean booleanValue6 = (Boolean) playbackState.getValue();
                boolean mediaFlag2 = ComposeScreens.readBoolean(mediaState);
                Boolean errorValue2 = (Boolean) errorState.getValue();
                DeviceInfo deviceInfo8 = (DeviceInfo) selectedState.getValue();
                Boolean bValueOf6 = deviceInfo8 != null ? Boolean.valueOf(deviceInfo8.canReboot()) : null;
                // Same argument order as in variant 0, with this branch's callbacks in the
                // callback positions.
                ComposeScreens.ScreenPowerOptions(function09, function011, function08, overlayMode, screenMode2, function012, booleanValue4, function013, z16, bValueOf4, bValueOf5, booleanValue5, function014, booleanValue6, mediaFlag2, errorValue2, z15, bValueOf6, composer2, 0);
                return Y8.z_2.a;
            }
            // Variant 2 gives index 1 to OrientationLockAction, 2 and 3 to the ImageStateUpdaters,
            // and 1 to ViewModelCallbackAction and ToggleAction.
            case 2: {
                s.w_2 contentScope3 = (s.w_2) obj;
                i0.s_2 composer3 = (i0.s_2) obj2;
                ((Integer) obj3).getClass();
                boolean qChanged5 = ((((composer3.f(onAction) | composer3.f(playbackState)) | composer3.f(mediaState)) | composer3.f(selectedState)) | composer3.h(settings)) | composer3.g(isEnabled);
                boolean z17 = isLive;
                boolean z18 = (qChanged5 | composer3.g(z17)) | composer3.h(context);
                m9.a_2 function015 = this.onAction;
                MirrorViewModel mirrorViewModel3 = this.settings;
                boolean z19 = this.isEnabled;
                Context context3 = this.context;
                Object rememberedValue9 = composer3.O();
                i0.W_2 empty3 = i0.n_2.a;
                i0.b0_2 mutableState3 = this.pendingState;
                if (z18 || rememberedValue9 == empty3) {
                    rememberedValue9 = new OrientationLockAction(function015, mirrorViewModel3, z19, z17, context3, playbackState, mediaState, selectedState, mutableState3, 1);
                    composer3.l0(rememberedValue9);
                }
                m9.a_2 function016 = (m9.a_2) rememberedValue9;
                boolean changed7 = composer3.f(onAction) | composer3.f(onDismiss);
                m9.c_2 function017 = this.onDismiss;
                Object rememberedValue10 = composer3.O();
                if (changed7 || rememberedValue10 == empty3) {
                    rememberedValue10 = new ImageStateUpdater(onAction, function017, mutableState3, 2);
                    composer3.l0(rememberedValue10);
                }
                m9.a_2 function018 = (m9.a_2) rememberedValue10;
                // The mode is read after the first updater lookup but before the second, just as
                // in the other branches.
                ScreenMode screenMode3 = ((TouchscreenSettings) mutableState3.getValue()).getMode();
                boolean changed8 = composer3.f(function015) | composer3.f(function017);
                Object rememberedValue11 = composer3.O();
                if (changed8 || rememberedValue11 == empty3) {
                    rememberedValue11 = new ImageStateUpdater(function015, function017, mutableState3, 3);
                    composer3.l0(rememberedValue11);
                }
                m9.a_2 function019 = (m9.a_2) rememberedValue11;
                boolean booleanValue7 = ((TouchscreenSettings) mutableState3.getValue()).isActive();
                boolean qChanged6 = (composer3.f(function015) | composer3.h(mirrorViewModel3)) | composer3.f(function017);
                Object rememberedValue12 = composer3.O();
                if (qChanged6 || rememberedValue12 == empty3) {
                    ViewModelCallbackAction callbackAction3 = new ViewModelCallbackAction(function015, mirrorViewModel3, function017, mutableState3, 1);
                    composer3.l0(callbackAction3);
                    rememberedValue12 = callbackAction3;
                }
                m9.a_2 function0110 = (m9.a_2) rememberedValue12;
                DeviceInfo deviceInfo9 = (DeviceInfo) selectedState.getValue();
                // A missing device again counts as SDK 100, so only a device reporting below 30
                // makes this false.
                boolean z20 = (deviceInfo9 != null ? deviceInfo9.getSdkVersion() : 100) >= 30;
                DeviceInfo deviceInfo10 = (DeviceInfo) selectedState.getValue();
                Boolean bValueOf7 = deviceInfo10 != null ? Boolean.valueOf(deviceInfo10.canTurnOffScreen()) : null;
                DeviceInfo deviceInfo11 = (DeviceInfo) selectedState.getValue();
                Boolean bValueOf8 = deviceInfo11 != null ? Boolean.valueOf(deviceInfo11.canSleep()) : null;
                boolean booleanValue8 = (Boolean) busyState.getValue();
                boolean changed9 = (composer3.f(function015) | composer3.f(selectedState)) | composer3.h(mirrorViewModel3);
                Object objRememberedValue3 = composer3.O();
                if (changed9 || objRememberedValue3 == empty3) {
                    objRememberedValue3 = new ToggleAction(function015, mirrorViewModel3, selectedState, 1);
                    composer3.l0(objRememberedValue3);
                }
                m9.a_2 function0111 = (m9.a_2) objRememberedValue3;
                boolean booleanValue9 = (Boolean) playbackState.getValue();
                boolean mediaFlag3 = ComposeScreens.readBoolean(mediaState);
                Boolean errorValue3 = (Boolean) errorState.getValue();
                DeviceInfo deviceInfo12 = (DeviceInfo) selectedState.getValue();
                Boolean bValueOf9 = deviceInfo12 != null ? Boolean.valueOf(deviceInfo12.canReboot()) : null;
                ComposeScreens.ScreenPowerOptions(function016, function018, function015, overlayMode, screenMode3, function019, booleanValue7, function0110, z20, bValueOf7, bValueOf8, booleanValue8, function0111, booleanValue9, mediaFlag3, errorValue3, z19, bValueOf9, composer3, 0);
                return Y8.z_2.a;
            }
            // Reached for any variant outside 0 to 2. It uses index 2 for OrientationLockAction, 8
            // and 11 for the ImageStateUpdaters, and 3 for ViewModelCallbackAction and
            // ToggleAction.
            default: {
                s.w_2 contentScope4 = (s.w_2) obj;
                i0.s_2 composer4 = (i0.s_2) obj2;
                ((Integer) obj3).getClass();
                boolean qChanged7 = ((((composer4.f(onAction) | composer4.f(playbackState)) | composer4.f(mediaState)) | composer4.f(selectedState)) | composer4.h(settings)) | composer4.g(isEnabled);
                boolean z21 = isLive;
                boolean z22 = (qChanged7 | composer4.g(z21)) | composer4.h(context);
                m9.a_2 function020 = this.onAction;
                MirrorViewModel mirrorViewModel4 = this.settings;
                boolean z23 = this.isEnabled;
                Context context4 = this.context;
                Object rememberedValue13 = composer4.O();
                i0.W_2 empty4 = i0.n_2.a;
                i0.b0_2 mutableState4 = this.pendingState;
                if (z22 || rememberedValue13 == empty4) {
                    rememberedValue13 = new OrientationLockAction(function020, mirrorViewModel4, z23, z21, context4, playbackState, mediaState, selectedState, mutableState4, 2);
                    composer4.l0(rememberedValue13);
                }
                m9.a_2 function021 = (m9.a_2) rememberedValue13;
                boolean changed10 = composer4.f(onAction) | composer4.f(onDismiss);
                m9.c_2 function022 = this.onDismiss;
                Object rememberedValue14 = composer4.O();
                if (changed10 || rememberedValue14 == empty4) {
                    // Unlike the other branches, the updater indices here, 8 and 11, are not
                    // consecutive.
                    rememberedValue14 = new ImageStateUpdater(onAction, function022, mutableState4, 8);
                    composer4.l0(rememberedValue14);
                }
                m9.a_2 function023 = (m9.a_2) rememberedValue14;
                ScreenMode screenMode4 = ((TouchscreenSettings) mutableState4.getValue()).getMode();
                boolean changed11 = composer4.f(function020) | composer4.f(function022);
                Object rememberedValue15 = composer4.O();
                if (changed11 || rememberedValue15 == empty4) {
                    rememberedValue15 = new ImageStateUpdater(function020, function022, mutableState4, 11);
                    composer4.l0(rememberedValue15);
                }
                m9.a_2 function024 = (m9.a_2) rememberedValue15;
                boolean booleanValue10 = ((TouchscreenSettings) mutableState4.getValue()).isActive();
                boolean qChanged8 = (composer4.f(function020) | composer4.h(mirrorViewModel4)) | composer4.f(function022);
                Object rememberedValue16 = composer4.O();
                if (qChanged8 || rememberedValue16 == empty4) {
                    ViewModelCallbackAction callbackAction4 = new ViewModelCallbackAction(function020, mirrorViewModel4, function022, mutableState4, 3);
                    composer4.l0(callbackAction4);
                    rememberedValue16 = callbackAction4;
                }
                m9.a_2 function025 = (m9.a_2) rememberedValue16;
                DeviceInfo deviceInfo13 = (DeviceInfo) selectedState.getValue();
                boolean z24 = (deviceInfo13 != null ? deviceInfo13.getSdkVersion() : 100) >= 30;
                DeviceInfo deviceInfo14 = (DeviceInfo) selectedState.getValue();
                Boolean bValueOf10 = deviceInfo14 != null ? Boolean.valueOf(deviceInfo14.canTurnOffScreen()) : null;
                DeviceInfo deviceInfo15 = (DeviceInfo) selectedState.getValue();
                Boolean bValueOf11 = deviceInfo15 != null ? Boolean.valueOf(deviceInfo15.canSleep()) : null;
                // Unboxed like busyState in every branch, so a null value throws here.
                boolean booleanValue11 = (Boolean) busyState.getValue();
                boolean changed12 = (composer4.f(function020) | composer4.f(selectedState)) | composer4.h(mirrorViewModel4);
                Object objRememberedValue4 = composer4.O();
                if (changed12 || objRememberedValue4 == empty4) {
                    objRememberedValue4 = new ToggleAction(function020, mirrorViewModel4, selectedState, 3);
                    composer4.l0(objRememberedValue4);
                }
                m9.a_2 function026 = (m9.a_2) objRememberedValue4;
                boolean booleanValue12 = (Boolean) playbackState.getValue();
                boolean mediaFlag4 = ComposeScreens.readBoolean(mediaState);
                Boolean errorValue4 = (Boolean) errorState.getValue();
                DeviceInfo deviceInfo16 = (DeviceInfo) selectedState.getValue();
                Boolean bValueOf12 = deviceInfo16 != null ? Boolean.valueOf(deviceInfo16.canReboot()) : null;
                // Same argument order as in variant 0.
                ComposeScreens.ScreenPowerOptions(function021, function023, function020, overlayMode, screenMode4, function024, booleanValue10, function025, z24, bValueOf10, bValueOf11, booleanValue11, function026, booleanValue12, mediaFlag4, errorValue4, z23, bValueOf12, composer4, 0);
                return Y8.z_2.a;
            }
        }
    }

}
