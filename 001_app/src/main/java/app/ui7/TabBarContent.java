/*
 * Content lambdas for gamepad controls, one per index; each call takes two floats, a composer and
 * a changed-flags int. invoke switches on the index fixed at construction. Indexes 0 to 7 and the
 * default each draw one labeled button through GamepadScreen.drawButtonLabel, passing whether the
 * shared GamepadState's button set contains that control's number. Index 8 draws
 * GamepadScreen.drawDivider from dpadX and dpadY, and index 9 draws the face buttons. Every branch
 * keeps a callback built over the same labels map in the composer and reuses it between calls.
 */
package app.ui7;

import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class TabBarContent implements Function4 {
    /**
     * Selects the control: 0 SELECT, 1 START, 2 LTS, 3 RTS, 4 LB, 5 LT, 6 RB, 7 RT, 8 the divider,
     * 9 the face buttons, and any other value HOME.
     */
    public final int index;
    /**
     * Read on every invocation, so selection and divider position follow what buttons, dpadX and
     * dpadY hold at draw time, not at construction.
     */
    public final GamepadState state;
    /**
     * Handed to every TriggerMapSetter or ButtonMapPutter built here; composer.h is asked about
     * this exact map object, and a true answer causes the callback to be rebuilt.
     */
    public final Map labels;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // The floats arrive boxed; a null or non-Float argument throws here, before anything is
        // drawn.
        float f = (Float) obj;
        float f2 = (Float) obj2;
        i0.s_2 composer = (i0.s_2) obj3;
        int changed = (Integer) obj4;
        switch (this.index) {
            case 0: {
                int dirty;
                // Mask 6 covers the bits for f; when both are zero, the composer.c result chooses
                // 4 for true or 2 for false, and the caller's other bits are kept.
                if ((changed & 6) == 0) {
                    dirty = (composer.c(f) ? 4 : 2) | changed;
                } else {
                    dirty = changed;
                }
                // Mask 0x30 does the same for f2 with 32 or 16. Example: changed 0, composer.c(f)
                // true and composer.c(f2) false give dirty 4 | 16 = 20.
                if ((changed & 0x30) == 0) {
                    dirty |= composer.c(f2) ? 32 : 16;
                }
                // The second argument is false only when dirty has bits 2, 16 and 128 set and bit
                // 1 clear, because 0x93 is 147 and 146 is 147 without bit 1. For dirty 20, 20 &
                // 0x93 is 16, so true is passed; for changed 146 with nothing added, false is
                // passed.
                if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
                    // Each branch tests its own number: 10 SELECT, 11 START, 13 LTS, 14 RTS, 6 LB,
                    // 8 LT, 7 RB, 9 RT and 12 HOME.
                    boolean selected = this.state.buttons.contains(10);
                    // SELECT, START and HOME pass 70 and 35 here, the shoulder and trigger labels
                    // pass 80 and 40, and LTS and RTS use v0.o_2.b without this call.
                    v0.r_2 modifier = androidx.compose.foundation.layout.c_2.q(v0.o_2.b, 70, 35);
                    Map labels0 = this.labels;
                    boolean labelsChanged = composer.h(labels0);
                    Object it = composer.O();
                    // A new setter is built only when composer.h reports true or composer.O
                    // returned the i0.n_2.a marker, and that new setter is passed to composer.l0;
                    // otherwise the object composer.O returned is used as it is.
                    if (labelsChanged || it == i0.n_2.a) {
                        // The setter's second argument differs from the button number tested
                        // above: 3 SELECT, 4 START, 12 LTS, 13 RTS, 5 LB, 9 LT, 1 RB, 11 RT, 8
                        // divider and 10 HOME.
                        it = new TriggerMapSetter(labels0, 3);
                        composer.l0(it);
                    }
                    // a_2.d joins the callback to the modifier, and only the joined modifier
                    // reaches drawButtonLabel.
                    v0.r_2 modifier2 = androidx.compose.ui.layout.a_2.d(modifier, (Function1) it);
                    // Only SELECT, START and HOME pass this value from b0.h_2.s(11); the other
                    // labels pass 0L in this position.
                    long sp = b0.h_2.s(11);
                    // Shifting by 18 moves dirty bits 2, 4 and 8 into mask 0x380000 and bits 16,
                    // 32 and 64 into mask 0x1c00000, and bit 1 is dropped. For dirty 20, shifted
                    // is 0x500000, the masks keep 0x100000 and 0x400000, and the flags come to
                    // 0x530c06.
                    int shifted = dirty << 18;
                    // The constant mask and the final int go together per group: 0x30c06 with 16
                    // for SELECT, START and HOME, 0x6006 with 40 for LTS and RTS, and 0xc06 with
                    // 48 for the shoulder and trigger labels. Each pair matches its group's
                    // argument list.
                    GamepadScreen.drawButtonLabel("SELECT", selected, modifier2, true, 0.0F, sp, f, f2, composer,
                            0x380000 & shifted | 0x30c06 | shifted & 0x1c00000, 16);
                } else {
                    // Reached when composer.R returns false; in that pass nothing is drawn and no
                    // setter is built.
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                int dirty;
                if ((changed & 6) == 0) {
                    dirty = (composer.c(f) ? 4 : 2) | changed;
                } else {
                    dirty = changed;
                }
                if ((changed & 0x30) == 0) {
                    dirty |= composer.c(f2) ? 32 : 16;
                }
                if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
                    boolean selected = this.state.buttons.contains(11);
                    v0.r_2 modifier = androidx.compose.foundation.layout.c_2.q(v0.o_2.b, 70, 35);
                    Map labels0 = this.labels;
                    boolean labelsChanged = composer.h(labels0);
                    Object it = composer.O();
                    if (labelsChanged || it == i0.n_2.a) {
                        it = new TriggerMapSetter(labels0, 4);
                        composer.l0(it);
                    }
                    v0.r_2 modifier2 = androidx.compose.ui.layout.a_2.d(modifier, (Function1) it);
                    long sp = b0.h_2.s(11);
                    int shifted = dirty << 18;
                    GamepadScreen.drawButtonLabel("START", selected, modifier2, true, 0.0F, sp, f, f2, composer,
                            0x380000 & shifted | 0x30c06 | shifted & 0x1c00000, 16);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                int dirty;
                if ((changed & 6) == 0) {
                    dirty = (composer.c(f) ? 4 : 2) | changed;
                } else {
                    dirty = changed;
                }
                if ((changed & 0x30) == 0) {
                    dirty |= composer.c(f2) ? 32 : 16;
                }
                if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
                    boolean selected = this.state.buttons.contains(13);
                    v0.o_2 modifier = v0.o_2.b;
                    Map labels0 = this.labels;
                    boolean labelsChanged = composer.h(labels0);
                    Object it = composer.O();
                    if (labelsChanged || it == i0.n_2.a) {
                        it = new TriggerMapSetter(labels0, 12);
                        composer.l0(it);
                    }
                    v0.r_2 modifier2 = androidx.compose.ui.layout.a_2.d(modifier, (Function1) it);
                    int shifted = dirty << 18;
                    // LTS and RTS pass false, 48 and 0L where the other labels pass true, 0.0F and
                    // a size.
                    GamepadScreen.drawButtonLabel("LTS", selected, modifier2, false, 48, 0L, f, f2, composer,
                            0x380000 & shifted | 0x6006 | shifted & 0x1c00000, 40);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                int dirty;
                if ((changed & 6) == 0) {
                    dirty = (composer.c(f) ? 4 : 2) | changed;
                } else {
                    dirty = changed;
                }
                if ((changed & 0x30) == 0) {
                    dirty |= composer.c(f2) ? 32 : 16;
                }
                if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
                    boolean selected = this.state.buttons.contains(14);
                    v0.o_2 modifier = v0.o_2.b;
                    Map labels0 = this.labels;
                    boolean labelsChanged = composer.h(labels0);
                    Object it = composer.O();
                    if (labelsChanged || it == i0.n_2.a) {
                        it = new TriggerMapSetter(labels0, 13);
                        composer.l0(it);
                    }
                    v0.r_2 modifier2 = androidx.compose.ui.layout.a_2.d(modifier, (Function1) it);
                    int shifted = dirty << 18;
                    GamepadScreen.drawButtonLabel("RTS", selected, modifier2, false, 48, 0L, f, f2, composer,
                            0x380000 & shifted | 0x6006 | shifted & 0x1c00000, 40);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                int dirty;
                if ((changed & 6) == 0) {
                    dirty = (composer.c(f) ? 4 : 2) | changed;
                } else {
                    dirty = changed;
                }
                if ((changed & 0x30) == 0) {
                    dirty |= composer.c(f2) ? 32 : 16;
                }
                if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
                    boolean selected = this.state.buttons.contains(6);
                    v0.r_2 modifier = androidx.compose.foundation.layout.c_2.q(v0.o_2.b, 80, 40);
                    Map labels0 = this.labels;
                    boolean labelsChanged = composer.h(labels0);
                    Object it = composer.O();
                    if (labelsChanged || it == i0.n_2.a) {
                        it = new TriggerMapSetter(labels0, 5);
                        composer.l0(it);
                    }
                    v0.r_2 modifier2 = androidx.compose.ui.layout.a_2.d(modifier, (Function1) it);
                    int shifted = dirty << 18;
                    // LB, LT, RB and RT share this call shape and differ only in label text,
                    // button number and setter argument.
                    GamepadScreen.drawButtonLabel("LB", selected, modifier2, true, 0.0F, 0L, f, f2, composer,
                            0x380000 & shifted | 0xc06 | shifted & 0x1c00000, 48);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                int dirty;
                if ((changed & 6) == 0) {
                    dirty = (composer.c(f) ? 4 : 2) | changed;
                } else {
                    dirty = changed;
                }
                if ((changed & 0x30) == 0) {
                    dirty |= composer.c(f2) ? 32 : 16;
                }
                if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
                    boolean selected = this.state.buttons.contains(8);
                    v0.r_2 modifier = androidx.compose.foundation.layout.c_2.q(v0.o_2.b, 80, 40);
                    Map labels0 = this.labels;
                    boolean labelsChanged = composer.h(labels0);
                    Object it = composer.O();
                    if (labelsChanged || it == i0.n_2.a) {
                        it = new TriggerMapSetter(labels0, 9);
                        composer.l0(it);
                    }
                    v0.r_2 modifier2 = androidx.compose.ui.layout.a_2.d(modifier, (Function1) it);
                    int shifted = dirty << 18;
                    GamepadScreen.drawButtonLabel("LT", selected, modifier2, true, 0.0F, 0L, f, f2, composer,
                            0x380000 & shifted | 0xc06 | shifted & 0x1c00000, 48);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                int dirty;
                if ((changed & 6) == 0) {
                    dirty = (composer.c(f) ? 4 : 2) | changed;
                } else {
                    dirty = changed;
                }
                if ((changed & 0x30) == 0) {
                    dirty |= composer.c(f2) ? 32 : 16;
                }
                if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
                    boolean selected = this.state.buttons.contains(7);
                    v0.r_2 modifier = androidx.compose.foundation.layout.c_2.q(v0.o_2.b, 80, 40);
                    Map labels0 = this.labels;
                    boolean labelsChanged = composer.h(labels0);
                    Object it = composer.O();
                    if (labelsChanged || it == i0.n_2.a) {
                        it = new TriggerMapSetter(labels0, 1);
                        composer.l0(it);
                    }
                    v0.r_2 modifier2 = androidx.compose.ui.layout.a_2.d(modifier, (Function1) it);
                    int shifted = dirty << 18;
                    GamepadScreen.drawButtonLabel("RB", selected, modifier2, true, 0.0F, 0L, f, f2, composer,
                            0x380000 & shifted | 0xc06 | shifted & 0x1c00000, 48);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                int dirty;
                if ((changed & 6) == 0) {
                    dirty = (composer.c(f) ? 4 : 2) | changed;
                } else {
                    dirty = changed;
                }
                if ((changed & 0x30) == 0) {
                    dirty |= composer.c(f2) ? 32 : 16;
                }
                if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
                    boolean selected = this.state.buttons.contains(9);
                    v0.r_2 modifier = androidx.compose.foundation.layout.c_2.q(v0.o_2.b, 80, 40);
                    Map labels0 = this.labels;
                    boolean labelsChanged = composer.h(labels0);
                    Object it = composer.O();
                    if (labelsChanged || it == i0.n_2.a) {
                        it = new TriggerMapSetter(labels0, 11);
                        composer.l0(it);
                    }
                    v0.r_2 modifier2 = androidx.compose.ui.layout.a_2.d(modifier, (Function1) it);
                    int shifted = dirty << 18;
                    GamepadScreen.drawButtonLabel("RT", selected, modifier2, true, 0.0F, 0L, f, f2, composer,
                            0x380000 & shifted | 0xc06 | shifted & 0x1c00000, 48);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                // The floats are ignored here and no dirty bits are derived. The second argument
                // is false only when bit 128 of changed is set and bit 1 is clear; for example,
                // changed 128 gives 128 & 0x81 = 128, so false is passed.
                if (composer.R(changed & 1, (changed & 0x81) != 128)) {
                    GamepadState state5 = this.state;
                    // dpadX and dpadY come from the same state object in one pass and become the
                    // divider's first two arguments.
                    float dpadX = state5.dpadX;
                    v0.r_2 modifier = androidx.compose.foundation.layout.c_2.p(v0.o_2.b, 160);
                    Map labels0 = this.labels;
                    boolean labelsChanged = composer.h(labels0);
                    Object it = composer.O();
                    if (labelsChanged || it == i0.n_2.a) {
                        it = new TriggerMapSetter(labels0, 8);
                        composer.l0(it);
                    }
                    v0.r_2 modifier2 = androidx.compose.ui.layout.a_2.d(modifier, (Function1) it);
                    // The trailing 0 passes no flag bits, unlike the label branches, which pass
                    // dirty-derived flags.
                    GamepadScreen.drawDivider(dpadX, state5.dpadY, modifier2, composer, 0);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 9: {
                int dirty;
                if ((changed & 6) == 0) {
                    dirty = (composer.c(f) ? 4 : 2) | changed;
                } else {
                    dirty = changed;
                }
                if ((changed & 0x30) == 0) {
                    dirty |= composer.c(f2) ? 32 : 16;
                }
                if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
                    // The whole button set goes to drawFaceButtons; no single selected flag is
                    // computed in this branch.
                    Set buttons = this.state.buttons;
                    Map labels9 = this.labels;
                    boolean labelsChanged = composer.h(labels9);
                    Object it10 = composer.O();
                    if (labelsChanged || it10 == i0.n_2.a) {
                        // The face buttons use a ButtonMapPutter with 0 rather than a
                        // TriggerMapSetter, and the same composer.h and marker test decides when
                        // it is rebuilt.
                        it10 = new ButtonMapPutter(labels9, 0);
                        composer.l0(it10);
                    }
                    // dirty << 12 masked by 0x7e000 moves dirty bits 2 to 64 into 0x2000 to
                    // 0x40000; for dirty 20 the flags are 0x14000. null and 0.0F fill the third
                    // and fourth parameters.
                    GamepadScreen.drawFaceButtons(buttons, (Function2) it10, null, 0.0F, f, f2, composer,
                            dirty << 12 & 0x7e000);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            default: {
                int dirty;
                if ((changed & 6) == 0) {
                    dirty = (composer.c(f) ? 4 : 2) | changed;
                } else {
                    dirty = changed;
                }
                if ((changed & 0x30) == 0) {
                    dirty |= composer.c(f2) ? 32 : 16;
                }
                if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
                    // The default branch covers index 10 and every value not listed above, drawing
                    // HOME for button number 12.
                    boolean selected = this.state.buttons.contains(12);
                    v0.r_2 modifier = androidx.compose.foundation.layout.c_2.q(v0.o_2.b, 70, 35);
                    Map labels0 = this.labels;
                    boolean labelsChanged = composer.h(labels0);
                    Object it = composer.O();
                    if (labelsChanged || it == i0.n_2.a) {
                        it = new TriggerMapSetter(labels0, 10);
                        composer.l0(it);
                    }
                    v0.r_2 modifier2 = androidx.compose.ui.layout.a_2.d(modifier, (Function1) it);
                    long sp = b0.h_2.s(11);
                    int shifted = dirty << 18;
                    GamepadScreen.drawButtonLabel("HOME", selected, modifier2, true, 0.0F, sp, f, f2, composer,
                            0x380000 & shifted | 0x30c06 | shifted & 0x1c00000, 16);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The index is stored unchecked, so any value above 9, and any negative value, draws HOME.
     */
    public TabBarContent(GamepadState state0, Map labels0, int index0) {
        super();
        this.index = index0;
        this.state = state0;
        this.labels = labels0;
    }

    /**
     * The boolean is ignored; this constructor always produces the divider content at index 8.
     */
    public TabBarContent(GamepadState state0, Map labels0, boolean b) {
        super();
        this.index = 8;
        this.state = state0;
        this.labels = labels0;
    }
}
