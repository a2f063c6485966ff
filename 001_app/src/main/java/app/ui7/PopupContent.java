/*
 * Two-stage content callback that carries one fixed bundle of states, callbacks, views and window
 * objects. The constructor that takes settingsState first sets mode to 0, so invoke runs
 * provideSettings. That stage wraps the stored opacities in an OverlayOpacity, provides it through
 * OverlayLocals.LocalOverlayOpacity, and nests a second PopupContent built with the other
 * constructor, whose mode 1 sends invoke to showInBox. showInBox applies modifier to a box and
 * hands all the other fields except mode to PopupInnerContent, so the values pass unchanged from
 * the outer instance down to the inner content.
 */
package app.ui7;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;

import androidx.compose.foundation.layout.FillElement;

import java.util.Map;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.Channel;

public final class PopupContent implements m9.e_2 {
    /**
     * Chooses the branch in invoke and is set only by the constructors: 0 from the one taking
     * settingsState first, 1 from the one taking modifier first.
     */
    public final int mode;
    /**
     * provideSettings reads it for the two opacities, and otherwise it is only passed down the
     * chain; its value must be an OverlaySettings or the casts there throw.
     */
    public final i0.b0_2 settingsState;
    public final v0.r_2 modifier;
    public final boolean firstFlag;
    public final CoroutineScope coroutineScope;
    public final MirrorViewModel mirrorViewModel;
    public final float factor;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams;
    public final View view;
    public final Context context;
    public final OverlayMode overlayMode;
    public final m9.c_2 firstCallback;
    public final boolean secondFlag;
    public final i0.b0_2 firstState;
    public final boolean thirdFlag;
    public final Configuration configuration;
    public final i0.b0_2 secondState;
    public final View secondView;
    public final Channel channel;
    public final m9.a_2 firstAction;
    public final i0.b0_2 thirdState;
    public final Map valueMap;
    public final i0.f0_2 firstFloatState;
    public final i0.f0_2 secondFloatState;
    public final m9.c_2 secondCallback;
    public final m9.c_2 thirdCallback;
    public final i0.b0_2 fourthState;
    public final i0.b0_2 fifthState;
    public final i0.b0_2 sixthState;
    public final i0.b0_2 seventhState;
    public final i0.b0_2 eighthState;
    public final i0.b0_2 ninthState;
    public final i0.Z0_2 stateHolder;
    public final i0.b0_2 tenthState;
    public final i0.b0_2 eleventhState;
    public final m9.c_2 fourthCallback;
    public final m9.a_2 secondAction;
    public final m9.a_2 thirdAction;
    public final i0.b0_2 twelfthState;
    public final i0.b0_2 thirteenthState;
    public final i0.b0_2 fourteenthState;

    /**
     * Stage 0 constructor. Putting settingsState first is what tells it apart from the stage 1
     * constructor, which takes the same types in a different order; moving settingsState in either
     * list can make the two signatures clash or send a call to the wrong stage.
     */
    public PopupContent(i0.b0_2 settingsState, v0.r_2 modifier, boolean firstFlag, CoroutineScope coroutineScope,
            MirrorViewModel mirrorViewModel, float factor, WindowManager windowManager,
            WindowManager.LayoutParams layoutParams, View view, Context context, OverlayMode overlayMode,
            m9.c_2 firstCallback, boolean secondFlag, i0.b0_2 firstState, boolean thirdFlag,
            Configuration configuration, i0.b0_2 secondState, View secondView, Channel channel, m9.a_2 firstAction,
            i0.b0_2 thirdState, Map valueMap, i0.f0_2 firstFloatState, i0.f0_2 secondFloatState,
            m9.c_2 secondCallback, m9.c_2 thirdCallback, i0.b0_2 fourthState, i0.b0_2 fifthState,
            i0.b0_2 sixthState, i0.b0_2 seventhState, i0.b0_2 eighthState, i0.b0_2 ninthState,
            i0.Z0_2 stateHolder, i0.b0_2 tenthState, i0.b0_2 eleventhState, m9.c_2 fourthCallback,
            m9.a_2 secondAction, m9.a_2 thirdAction, i0.b0_2 twelfthState, i0.b0_2 thirteenthState,
            i0.b0_2 fourteenthState) {
        this.mode = 0;
        this.settingsState = settingsState;
        this.modifier = modifier;
        this.firstFlag = firstFlag;
        this.coroutineScope = coroutineScope;
        this.mirrorViewModel = mirrorViewModel;
        this.factor = factor;
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
        this.view = view;
        this.context = context;
        this.overlayMode = overlayMode;
        this.firstCallback = firstCallback;
        this.secondFlag = secondFlag;
        this.firstState = firstState;
        this.thirdFlag = thirdFlag;
        this.configuration = configuration;
        this.secondState = secondState;
        this.secondView = secondView;
        this.channel = channel;
        this.firstAction = firstAction;
        this.thirdState = thirdState;
        this.valueMap = valueMap;
        this.firstFloatState = firstFloatState;
        this.secondFloatState = secondFloatState;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
        this.seventhState = seventhState;
        this.eighthState = eighthState;
        this.ninthState = ninthState;
        this.stateHolder = stateHolder;
        this.tenthState = tenthState;
        this.eleventhState = eleventhState;
        this.fourthCallback = fourthCallback;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.twelfthState = twelfthState;
        this.thirteenthState = thirteenthState;
        this.fourteenthState = fourteenthState;
    }

    /**
     * Stage 1 constructor, used by provideSettings; settingsState sits after secondFlag here, so
     * arguments must follow this order rather than the field order.
     */
    public PopupContent(v0.r_2 modifier, boolean firstFlag, CoroutineScope coroutineScope,
            MirrorViewModel mirrorViewModel, float factor, WindowManager windowManager,
            WindowManager.LayoutParams layoutParams, View view, Context context, OverlayMode overlayMode,
            m9.c_2 firstCallback, boolean secondFlag, i0.b0_2 settingsState, i0.b0_2 firstState, boolean thirdFlag,
            Configuration configuration, i0.b0_2 secondState, View secondView, Channel channel, m9.a_2 firstAction,
            i0.b0_2 thirdState, Map valueMap, i0.f0_2 firstFloatState, i0.f0_2 secondFloatState,
            m9.c_2 secondCallback, m9.c_2 thirdCallback, i0.b0_2 fourthState, i0.b0_2 fifthState,
            i0.b0_2 sixthState, i0.b0_2 seventhState, i0.b0_2 eighthState, i0.b0_2 ninthState,
            i0.Z0_2 stateHolder, i0.b0_2 tenthState, i0.b0_2 eleventhState, m9.c_2 fourthCallback,
            m9.a_2 secondAction, m9.a_2 thirdAction, i0.b0_2 twelfthState, i0.b0_2 thirteenthState,
            i0.b0_2 fourteenthState) {
        this.mode = 1;
        this.modifier = modifier;
        this.firstFlag = firstFlag;
        this.coroutineScope = coroutineScope;
        this.mirrorViewModel = mirrorViewModel;
        this.factor = factor;
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
        this.view = view;
        this.context = context;
        this.overlayMode = overlayMode;
        this.firstCallback = firstCallback;
        this.secondFlag = secondFlag;
        this.settingsState = settingsState;
        this.firstState = firstState;
        this.thirdFlag = thirdFlag;
        this.configuration = configuration;
        this.secondState = secondState;
        this.secondView = secondView;
        this.channel = channel;
        this.firstAction = firstAction;
        this.thirdState = thirdState;
        this.valueMap = valueMap;
        this.firstFloatState = firstFloatState;
        this.secondFloatState = secondFloatState;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
        this.seventhState = seventhState;
        this.eighthState = eighthState;
        this.ninthState = ninthState;
        this.stateHolder = stateHolder;
        this.tenthState = tenthState;
        this.eleventhState = eleventhState;
        this.fourthCallback = fourthCallback;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.twelfthState = twelfthState;
        this.thirteenthState = thirteenthState;
        this.fourteenthState = fourteenthState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any mode other than 0 goes to showInBox. The casts expect a composer and a boxed
        // Integer, and a null second argument fails on unboxing before either stage runs.
        switch (this.mode) {
            case 0:
                return provideSettings((i0.s_2) obj, (Integer) obj2);
            default:
                return showInBox((i0.s_2) obj, (Integer) obj2);
        }
    }

    public final Object provideSettings(i0.s_2 composer, int changed) {
        // The second argument to composer.R is true unless the low two bits of changed are exactly
        // 2: changed = 2 gives false, while 0, 1 and 3 give true. The body runs only when R
        // returns true; otherwise composer.U is called.
        if (composer.R(changed & 1, (changed & 3) != 2)) {
            // Clamp the stored settings and provide them to the nested content
            i0.C_2 opacityLocal = OverlayLocals.LocalOverlayOpacity;
            i0.b0_2 settingsState = this.settingsState;
            // getValue is called separately for each opacity, and each goes to b1.n_2.j with its
            // own bounds, 0 and 1 for opacity and 0.5 and 1 for contentOpacity, before both
            // results are put into a single OverlayOpacity.
            float opacity = b1.n_2.j(((OverlaySettings) settingsState.getValue()).getOpacity(), 0.0F, 1.0F);
            float contentOpacity = b1.n_2.j(((OverlaySettings) settingsState.getValue()).getContentOpacity(), 0.5F, 1.0F);
            i0.s0_2 providedValue = opacityLocal.a(new OverlayOpacity(opacity, contentOpacity));
            // The nested PopupContent comes from the stage 1 constructor, so the content placed
            // under the provided value runs showInBox; settingsState is passed in the middle
            // position that constructor expects.
            i0.b_2.a(providedValue,
                    r0.h_2.d(-1116983603,
                    new PopupContent(modifier, firstFlag, coroutineScope, mirrorViewModel, factor, windowManager,
                    layoutParams, view, context, overlayMode, firstCallback, secondFlag, settingsState, firstState,
                    thirdFlag, configuration, secondState, secondView, channel, firstAction, thirdState, valueMap,
                    firstFloatState, secondFloatState, secondCallback, thirdCallback, fourthState, fifthState,
                    sixthState, seventhState, eighthState, ninthState, stateHolder, tenthState, eleventhState,
                    fourthCallback, secondAction, thirdAction, twelfthState, thirteenthState, fourteenthState),
                    composer), composer, 56);
        } else {
            composer.U();
        }
        return Y8.z_2.a;
    }

    public final Object showInBox(i0.s_2 composer, int changed) {
        if (composer.R(changed & 1, (changed & 3) != 2)) {
            // Full-size box filled with the theme color behind the content
            FillElement fill = androidx.compose.foundation.layout.c_2.c;
            // modifier is used only here and is not forwarded to PopupInnerContent, so only the
            // box carries the caller's modifier.
            v0.r_2 boxModifier = androidx.compose.foundation.a_2.b(this.modifier.d(fill),
                    ((e0.p0_2) composer.j(e0.q0_2.a)).p, C0.H_2.a);
            // PopupInnerContent takes the same values in the same order as the stage 1 constructor
            // minus modifier, so its parameter list must change in step with these fields whenever
            // one is added or removed.
            B.e_2.a(boxModifier, null,
                    r0.h_2.d(-446659421,
                    new PopupInnerContent(firstFlag, coroutineScope, mirrorViewModel, factor, windowManager,
                    layoutParams, view, context, overlayMode, firstCallback, secondFlag, settingsState, firstState,
                    thirdFlag, configuration, secondState, secondView, channel, firstAction, thirdState, valueMap,
                    firstFloatState, secondFloatState, secondCallback, thirdCallback, fourthState, fifthState,
                    sixthState, seventhState, eighthState, ninthState, stateHolder, tenthState, eleventhState,
                    fourthCallback, secondAction, thirdAction, twelfthState, thirteenthState, fourteenthState),
                    composer), composer, 3072, 6);
        } else {
            composer.U();
        }
        return Y8.z_2.a;
    }
}
