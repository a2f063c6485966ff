/*
 * Two-argument callback with two modes chosen by kind, both serving a PremiumActivity. Kind 0
 * turns the billing repository's state into a holder through b1.n_2.q and keeps a holder
 * initialised to "" and an X4.c_2(25) object across calls. It wraps that object with M0.c_2.D and
 * renders app.actions.ScreenContent inside AppTheme.content with dark set to false. Any other kind
 * keeps an x4_2 built for the activity and passes it with MainScreensKt.slotNineteen to e0.v_2.i.
 * In both modes, when composer.R returns false, the branch only calls composer.U.
 */
package app.service;

import app.billing.BillingRepository;
import app.theme.AppTheme;

import dev.talbera.atvtools.PremiumActivity;

import app.dispatch2.x4_2;

public final class PremiumScreen implements m9.e_2 {
    public final int kind;
    public final PremiumActivity activity;

    public PremiumScreen(PremiumActivity premiumActivity, int kind) {
        this.kind = kind;
        this.activity = premiumActivity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Y8.z_2 unit = Y8.z_2.a;
        i0.W_2 emptySlot = i0.n_2.a;
        switch (this.kind) {
            case 0: {
                i0.s_2 composer = (i0.s_2) composerArg;
                int changed = (Integer) changedArg;
                if (composer.R(changed & 1, (3 & changed) != 2)) {
                    // The repository is AppHelpers.getAppContainer().billing cast to
                    // BillingRepository, so that container field must hold one. The second
                    // argument is what composer.j returns for q2.g_2.a.
                    i0.b0_2 billingState = b1.n_2.q(((BillingRepository) AppHelpers.getAppContainer().billing).state, (androidx.lifecycle.w_2) composer.j(q2.g_2.a), composer);
                    Object rememberedValue = composer.O();
                    // Both slots are filled only while they equal i0.n_2.a. The "" holder and the
                    // X4.c_2 object are therefore made on the first pass and reused after that,
                    // with no inputs tracked.
                    if (rememberedValue == emptySlot) {
                        rememberedValue = i0.b_2.p("");
                        composer.l0(rememberedValue);
                    }
                    i0.b0_2 mutableState = (i0.b0_2) rememberedValue;
                    Object rememberedValue2 = composer.O();
                    if (rememberedValue2 == emptySlot) {
                        rememberedValue2 = new X4.c_2(25);
                        composer.l0(rememberedValue2);
                    }
                    Y8.o_2 lazyValue = M0.c_2.D((m9.a_2) rememberedValue2);
                    AppTheme.content(false, r0.h_2.d(1770961226, new app.actions.ScreenContent(this.activity, billingState, lazyValue, mutableState, 6), composer), composer, 48, 1);
                } else {
                    composer.U();
                }
                return unit;
            }
            default: {
                i0.s_2 composer2 = (i0.s_2) composerArg;
                int changed2 = (Integer) changedArg;
                if (composer2.R(1 & changed2, (changed2 & 3) != 2)) {
                    PremiumActivity premiumActivity = this.activity;
                    boolean changedObject = composer2.h(premiumActivity);
                    Object rememberedValue3 = composer2.O();
                    // Unlike the slots in kind 0, this one is also rebuilt when composer.h reports
                    // the activity as changed, so a new activity instance gets its own x4_2 of
                    // kind 3.
                    if (changedObject || rememberedValue3 == emptySlot) {
                        rememberedValue3 = new x4_2(premiumActivity, 3);
                        composer2.l0(rememberedValue3);
                    }
                    e0.v_2.i((m9.a_2) rememberedValue3, null, false, null, null, MainScreensKt.slotNineteen, composer2, 1572864, 62);
                } else {
                    composer2.U();
                }
                return unit;
            }
        }
    }
}
