/*
 * Turns a set of callbacks and two shared i0.b0_2 state holders into a three-argument callable
 * that renders ComposeScreens.ContentPanel. On each call it wraps the callbacks in ActionHandler,
 * ImageStateUpdater and RemoteKeyAction objects, keeping a wrapper read back from the composer
 * unless the callback it wraps has changed or nothing was stored yet, then hands the wrappers to
 * ContentPanel. The four variants run the same steps and differ only in the integer tag given to
 * each wrapper and the numbers passed to a0. Every wrapper built by an instance shares the same
 * two state holders.
 */
package app.ui7;

import app.actions.ActionHandler;
import app.ui.files.RemoteKeyAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Each instance is fixed to one variant, and invoke's switch picks the branch; the three arguments
 * must be an s.w_2, an i0.s_2 and a Number, or the casts throw ClassCastException.
 */
public final class ButtonRowContent implements Function3 {
    /**
     * Variants 0, 1 and 2 each have their own branch; any other value falls to the default branch,
     * which uses tags 13, 7 and 23 to 25.
     */
    public final int variant;
    /**
     * Wrapped as a RemoteKeyAction and passed as ContentPanel's sixth argument; it has no null
     * check anywhere in invoke.
     */
    public final Function0 action;
    /**
     * Never passed to ContentPanel directly; it only reaches the panel through the
     * ImageStateUpdater, together with leadingIcon and focusState.
     */
    public final Function1 label;
    /**
     * Used three ways: wrapped in an ActionHandler, combined with label in an ImageStateUpdater,
     * and passed unwrapped as ContentPanel's third argument.
     */
    public final Function0 leadingIcon;
    /**
     * Handed to every ActionHandler this instance builds, so all of them act on the same state
     * object.
     */
    public final i0.b0_2 selectedState;
    /**
     * Optional: when null, ContentPanel receives null as its fifth argument instead of a
     * RemoteKeyAction.
     */
    public final Function0 subtitle;
    /**
     * Optional: when null, ContentPanel receives null as its fourth argument.
     */
    public final Function0 trailingIcon;

    /**
     * Handed to every ImageStateUpdater; the constructor stores the reference it is given.
     */
    public final i0.b0_2 focusState;
    /**
     * Passed unchanged as ContentPanel's seventh argument in every variant.
     */
    public final boolean enabled;

    /**
     * Arguments map in order to leadingIcon, label, trailingIcon, subtitle, action, enabled,
     * selectedState, focusState and variant; swapping the two state holders would give each
     * wrapper the other state.
     */
    public ButtonRowContent(Function0 function0, Function1 function1, Function0 function02, Function0 function03, Function0 function04, boolean z, i0.b0_2 mutableState, i0.b0_2 mutableState2, int i) {
        this.variant = i;
        this.leadingIcon = function0;
        this.label = function1;
        this.trailingIcon = function02;
        this.subtitle = function03;
        this.action = function04;
        this.enabled = z;
        this.selectedState = mutableState;
        this.focusState = mutableState2;
    }

    /**
     * Returns Unit once ContentPanel has been called; the Number in the third argument is only
     * cast and its int value discarded.
     */
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                s.w_2 scope = (s.w_2) obj;
                i0.s_2 composer = (i0.s_2) obj2;
                ((Number) obj3).intValue();
                Function0 leadingIcon = this.leadingIcon;
                // Every wrapper follows the same rule: f is called with the wrapped callback, O
                // supplies the value stored earlier, and a new wrapper is built and passed to l0
                // only when f returns true or O returns the marker i0.n_2.a.
                boolean changed = composer.f((Object) leadingIcon);
                Object rememberedValue = composer.O();
                i0.W_2 emptyValue = i0.n_2.a;
                // When O yields the marker or f reports leadingIcon as changed, a fresh
                // ActionHandler with tag 10 is built and stored; otherwise the earlier object is
                // cast and reused.
                if (changed || rememberedValue == emptyValue) {
                    rememberedValue = new ActionHandler(leadingIcon, selectedState, 10);
                    composer.l0(rememberedValue);
                }
                // The cast relies on ActionHandler being a Function0, since whatever was stored at
                // this point is treated as one.
                Function0 function0 = (Function0) rememberedValue;
                Function0 function02 = this.leadingIcon;
                Function1 function1 = this.label;
                // The | operator, unlike ||, evaluates both sides, so f is called for label even
                // when leadingIcon already reports a change.
                boolean changed2 = composer.f((Object) function02) | composer.f((Object) function1);
                Object obj4 = composer.O();
                if (changed2 || obj4 == emptyValue) {
                    obj4 = new ImageStateUpdater(function02, function1, focusState, 4);
                    composer.l0(obj4);
                }
                Function0 function03 = (Function0) obj4;
                Function0 function04 = this.trailingIcon;
                // Stays null when trailingIcon is null, so ContentPanel then gets no trailing
                // handler.
                Function0 function05 = null;
                // Both branches call a0 with a different number and then p(false); only the
                // non-null branch checks and wraps the callback between those two calls.
                if (function04 != null) {
                    composer.a0(-935081971);
                    Function0 function06 = function04;
                    boolean changed3 = composer.f((Object) function06);
                    Object rememberedValue2 = composer.O();
                    if (changed3 || rememberedValue2 == emptyValue) {
                        // Tag 14 marks the trailing wrapper in variant 0; variant 1 uses 20,
                        // variant 2 uses 17 and the default branch uses 23.
                        rememberedValue2 = new RemoteKeyAction(function06, 14);
                        composer.l0(rememberedValue2);
                    }
                    composer.p(false);
                    function05 = (Function0) rememberedValue2;
                } else {
                    composer.a0(-935043222);
                    composer.p(false);
                }
                // The local copy of subtitle is overwritten with its wrapper when non-null, so a
                // null subtitle passes through to ContentPanel as null.
                Function0 function07 = this.subtitle;
                if (function07 != null) {
                    composer.a0(-934968108);
                    boolean changed4 = composer.f((Object) function07);
                    Object rememberedValue3 = composer.O();
                    if (changed4 || rememberedValue3 == emptyValue) {
                        rememberedValue3 = new RemoteKeyAction(function07, 15);
                        composer.l0(rememberedValue3);
                    }
                    composer.p(false);
                    function07 = (Function0) rememberedValue3;
                } else {
                    composer.a0(-934936086);
                    composer.p(false);
                }
                // action gets no null check and no a0 and p calls around it; in this variant its
                // wrapper carries tag 16.
                Function0 action = this.action;
                boolean changed5 = composer.f((Object) action);
                Object rememberedValue4 = composer.O();
                if (changed5 || rememberedValue4 == emptyValue) {
                    rememberedValue4 = new RemoteKeyAction(action, 16);
                    composer.l0(rememberedValue4);
                }
                // ContentPanel receives in order the ActionHandler, the ImageStateUpdater, the raw
                // leadingIcon, the trailing and subtitle wrappers or null, the action wrapper,
                // enabled, the composer and 0.
                ComposeScreens.ContentPanel(function0, function03, leadingIcon, function05, function07, (Function0) rememberedValue4, enabled, composer, 0);
                return Unit.INSTANCE;


            // Same steps as variant 0 with tags 12, 6 and 20 to 22; the subtitle wrapper goes into
            // its own local instead of overwriting the field copy, which gives the same result.
            case 1:
                s.w_2 scope2 = (s.w_2) obj;
                i0.s_2 composer2 = (i0.s_2) obj2;
                ((Number) obj3).intValue();
                Function0 leadingIcon2 = this.leadingIcon;
                boolean changed6 = composer2.f((Object) leadingIcon2);
                Object rememberedValue5 = composer2.O();
                i0.W_2 emptyValue2 = i0.n_2.a;
                if (changed6 || rememberedValue5 == emptyValue2) {
                    rememberedValue5 = new ActionHandler(leadingIcon2, selectedState, 12);
                    composer2.l0(rememberedValue5);
                }
                Function0 function08 = (Function0) rememberedValue5;
                Function0 function09 = this.leadingIcon;
                Function1 function12 = this.label;
                boolean changed7 = composer2.f((Object) function09) | composer2.f((Object) function12);
                Object obj5 = composer2.O();
                if (changed7 || obj5 == emptyValue2) {
                    obj5 = new ImageStateUpdater(function09, function12, focusState, 6);
                    composer2.l0(obj5);
                }
                Function0 function010 = (Function0) obj5;
                Function0 function011 = this.trailingIcon;
                Function0 functionTrailing = null;
                if (function011 != null) {
                    composer2.a0(-1168910487);
                    Function0 function012 = function011;
                    boolean changed8 = composer2.f((Object) function012);
                    Object rememberedValue6 = composer2.O();
                    if (changed8 || rememberedValue6 == emptyValue2) {
                        rememberedValue6 = new RemoteKeyAction(function012, 20);
                        composer2.l0(rememberedValue6);
                    }
                    composer2.p(false);
                    functionTrailing = (Function0) rememberedValue6;
                } else {
                    composer2.a0(-1168871738);
                    composer2.p(false);
                }
                Function0 function013 = this.subtitle;
                Function0 functionSubtitle = null;
                if (function013 != null) {
                    composer2.a0(-1168792656);
                    boolean changed9 = composer2.f((Object) function013);
                    Object rememberedValue7 = composer2.O();
                    if (changed9 || rememberedValue7 == emptyValue2) {
                        rememberedValue7 = new RemoteKeyAction(function013, 21);
                        composer2.l0(rememberedValue7);
                    }
                    composer2.p(false);
                    functionSubtitle = (Function0) rememberedValue7;
                } else {
                    composer2.a0(-1168760634);
                    composer2.p(false);
                }
                Function0 action2 = this.action;
                boolean changed10 = composer2.f((Object) action2);
                Object rememberedValue8 = composer2.O();
                if (changed10 || rememberedValue8 == emptyValue2) {
                    rememberedValue8 = new RemoteKeyAction(action2, 22);
                    composer2.l0(rememberedValue8);
                }
                ComposeScreens.ContentPanel(function08, function010, leadingIcon2, functionTrailing, functionSubtitle, (Function0) rememberedValue8, enabled, composer2, 0);
                return Unit.INSTANCE;

            // Same steps with ActionHandler tag 11, ImageStateUpdater tag 5 and RemoteKeyAction
            // tags 17, 18 and 19; for example a non-null trailingIcon here becomes
            // RemoteKeyAction(trailingIcon, 17).
            case 2:
                s.w_2 scope3 = (s.w_2) obj;
                i0.s_2 composer3 = (i0.s_2) obj2;
                ((Number) obj3).intValue();
                Function0 leadingIcon3 = this.leadingIcon;
                boolean changed11 = composer3.f((Object) leadingIcon3);
                Object rememberedValue9 = composer3.O();
                i0.W_2 emptyValue3 = i0.n_2.a;
                if (changed11 || rememberedValue9 == emptyValue3) {
                    rememberedValue9 = new ActionHandler(leadingIcon3, selectedState, 11);
                    composer3.l0(rememberedValue9);
                }
                Function0 function014 = (Function0) rememberedValue9;
                Function0 function015 = this.leadingIcon;
                Function1 function16 = this.label;
                boolean changed12 = composer3.f((Object) function015) | composer3.f((Object) function16);
                Object obj6 = composer3.O();
                if (changed12 || obj6 == emptyValue3) {
                    obj6 = new ImageStateUpdater(function015, function16, focusState, 5);
                    composer3.l0(obj6);
                }
                Function0 function017 = (Function0) obj6;
                Function0 function018 = this.trailingIcon;
                Function0 function019 = null;
                if (function018 != null) {
                    composer3.a0(803359429);
                    Function0 function020 = function018;
                    boolean changed13 = composer3.f((Object) function020);
                    Object rememberedValue10 = composer3.O();
                    if (changed13 || rememberedValue10 == emptyValue3) {
                        rememberedValue10 = new RemoteKeyAction(function020, 17);
                        composer3.l0(rememberedValue10);
                    }
                    composer3.p(false);
                    function019 = (Function0) rememberedValue10;
                } else {
                    composer3.a0(803398178);
                    composer3.p(false);
                }
                Function0 function021 = this.subtitle;
                if (function021 != null) {
                    composer3.a0(803481228);
                    boolean changed14 = composer3.f((Object) function021);
                    Object rememberedValue11 = composer3.O();
                    if (changed14 || rememberedValue11 == emptyValue3) {
                        rememberedValue11 = new RemoteKeyAction(function021, 18);
                        composer3.l0(rememberedValue11);
                    }
                    composer3.p(false);
                    function021 = (Function0) rememberedValue11;
                } else {
                    composer3.a0(803513250);
                    composer3.p(false);
                }
                Function0 action3 = this.action;
                boolean changed15 = composer3.f((Object) action3);
                Object rememberedValue12 = composer3.O();
                if (changed15 || rememberedValue12 == emptyValue3) {
                    rememberedValue12 = new RemoteKeyAction(action3, 19);
                    composer3.l0(rememberedValue12);
                }
                ComposeScreens.ContentPanel(function014, function017, leadingIcon3, function019, function021, (Function0) rememberedValue12, enabled, composer3, 0);
                return Unit.INSTANCE;

            // Reached for any variant other than 0, 1 or 2, such as 3 or -1, and uses
            // ActionHandler tag 13, ImageStateUpdater tag 7 and RemoteKeyAction tags 23 to 25.
            default:
                s.w_2 scope4 = (s.w_2) obj;
                i0.s_2 composer4 = (i0.s_2) obj2;
                ((Number) obj3).intValue();
                Function0 function022 = this.leadingIcon;
                boolean changed16 = composer4.f((Object) function022);
                Object rememberedValue13 = composer4.O();
                i0.W_2 emptyValue4 = i0.n_2.a;
                if (changed16 || rememberedValue13 == emptyValue4) {
                    rememberedValue13 = new ActionHandler(function022, selectedState, 13);
                    composer4.l0(rememberedValue13);
                }
                Function0 function023 = (Function0) rememberedValue13;
                Function0 function024 = this.leadingIcon;
                Function1 function19 = this.label;
                boolean changed17 = composer4.f((Object) function024) | composer4.f((Object) function19);
                Object rememberedValue14 = composer4.O();
                if (changed17 || rememberedValue14 == emptyValue4) {
                    rememberedValue14 = new ImageStateUpdater(function024, function19, focusState, 7);
                    composer4.l0(rememberedValue14);
                }
                Function0 function025 = (Function0) rememberedValue14;
                Function0 function026 = this.trailingIcon;
                Function0 function027 = null;
                if (function026 != null) {
                    composer4.a0(2060612828);
                    Function0 function028 = function026;
                    boolean changed18 = composer4.f((Object) function028);
                    Object rememberedValue15 = composer4.O();
                    if (changed18 || rememberedValue15 == emptyValue4) {
                        rememberedValue15 = new RemoteKeyAction(function028, 23);
                        composer4.l0(rememberedValue15);
                    }
                    composer4.p(false);
                    function027 = (Function0) rememberedValue15;
                } else {
                    composer4.a0(2060651577);
                    composer4.p(false);
                }
                Function0 function029 = this.subtitle;
                if (function029 != null) {
                    composer4.a0(2060734627);
                    boolean changed19 = composer4.f((Object) function029);
                    Object rememberedValue16 = composer4.O();
                    if (changed19 || rememberedValue16 == emptyValue4) {
                        rememberedValue16 = new RemoteKeyAction(function029, 24);
                        composer4.l0(rememberedValue16);
                    }
                    composer4.p(false);
                    function029 = (Function0) rememberedValue16;
                } else {
                    composer4.a0(2060766649);
                    composer4.p(false);
                }
                Function0 action4 = this.action;
                boolean changed20 = composer4.f((Object) action4);
                Object rememberedValue17 = composer4.O();
                if (changed20 || rememberedValue17 == emptyValue4) {
                    rememberedValue17 = new RemoteKeyAction(action4, 25);
                    composer4.l0(rememberedValue17);
                }
                ComposeScreens.ContentPanel(function023, function025, function022, function027, function029, (Function0) rememberedValue17, enabled, composer4, 0);
                return Unit.INSTANCE;
        }
    }
}
