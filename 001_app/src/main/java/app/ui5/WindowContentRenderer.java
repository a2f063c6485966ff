/*
 * Composable lambda that first registers a window-level effect and then lays out a full-size
 * surface whose content is an app.ui5.ComposableContent built from the captured values. It finds
 * the hosting Window through the parent of the local view and passes that window, its own view and
 * the darkTheme flag into an app.ui2.MultiActionCallback. The callback is stored in the composer
 * and reused until one of those inputs changes, and it is registered through i0.K_2.h. All
 * remaining captured fields go to ComposableContent unchanged.
 */
package app.ui5;

import android.view.View;
import android.view.ViewParent;
import android.view.Window;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.dispatch2.Q3_2;
import app.dispatch2.R3_2;
import app.dispatch2.V4_2;

import kotlinx.coroutines.CoroutineScope;

public final class WindowContentRenderer implements m9.e_2 {

    public final View view;
    public final float alpha;
    public final v.J0_2 colors;
    public final V0.Q0_2 layout;
    public final i0.b0_2 visible;
    public final i0.b0_2 selected;
    public final i0.b0_2 focused;
    public final i0.b0_2 pressed;
    public final i0.b0_2 hovered;
    public final CoroutineScope scope;
    public final float elevation;
    public final A0.s_2 insets;
    public final app.ui.AdbViewModel navController;
    public final v.J0_2 contentColors;

    /**
     * The third parameter is stored as colors and the last as contentColors. ComposableContent
     * later receives them in that same order, with colors second and contentColors last, so
     * swapping them here would swap them there too.
     */
    public WindowContentRenderer(View view, float f, v.J0_2 modifierChain, V0.Q0_2 layoutValue, i0.b0_2 mutableState, i0.b0_2 mutableState2, i0.b0_2 mutableState3, i0.b0_2 mutableState4, i0.b0_2 mutableState5, CoroutineScope coroutineScope, float f2, A0.s_2 focusRequesterHolder, app.ui.AdbViewModel dispatcher, v.J0_2 modifierChain2) {
        this.view = view;
        this.alpha = f;
        this.colors = modifierChain;
        this.layout = layoutValue;
        this.visible = mutableState;
        this.selected = mutableState2;
        this.focused = mutableState3;
        this.pressed = mutableState4;
        this.hovered = mutableState5;
        this.scope = coroutineScope;
        this.elevation = f2;
        this.insets = focusRequesterHolder;
        this.navController = dispatcher;
        this.contentColors = modifierChain2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        i0.s_2 composer = (i0.s_2) obj;
        int changed = ((Number) obj2).intValue();
        if (composer.R(changed & 1, (changed & 3) != 2)) {
            // A window is found only when the local view's parent is a v1.w_2. Otherwise window
            // stays null, and that null is what the callback receives.
            ViewParent parent = ((View) composer.j(AndroidCompositionLocals_androidKt.f)).getParent();
            Window window = null;
            v1.w_2 windowProvider = parent instanceof v1.w_2 ? (v1.w_2) parent : null;
            if (windowProvider != null) {
                window = windowProvider.a();
            }
            boolean darkTheme = b0.b_2.g(composer);
            // The non-short-circuit | operator makes all three checks run even when an earlier one
            // already returns true.
            boolean inputsChanged = composer.h(window) | composer.h(this.view) | composer.g(darkTheme);
            Object effect = composer.O();
            // A new callback is built only when a check returned true or the stored value equals
            // i0.n_2.a. When all three checks return false and a callback is already stored, the
            // stored one is passed on unchanged.
            if (inputsChanged || effect == i0.n_2.a) {
                effect = new app.ui2.MultiActionCallback(window, this.view, darkTheme);
                composer.l0(effect);
            }
            i0.K_2.h((m9.a_2) effect, composer);
            J.e_2 shape = ((Q3_2) composer.j(R3_2.a)).a;
            FillElement fillElement = androidx.compose.foundation.layout.c_2.c;
            float f = this.alpha;
            v.J0_2 modifierChain = this.contentColors;
            v.J0_2 modifierChain2 = this.colors;
            V0.Q0_2 layoutValue = this.layout;
            i0.b0_2 mutableState = this.visible;
            i0.b0_2 mutableState2 = this.selected;
            i0.b0_2 mutableState3 = this.focused;
            i0.b0_2 mutableState4 = this.pressed;
            i0.b0_2 mutableState5 = this.hovered;
            CoroutineScope coroutineScope = this.scope;
            float f2 = this.elevation;
            A0.s_2 focusRequesterHolder = this.insets;
            // The shape comes from the R3_2.a local read above, and the content lambda is wrapped
            // by r0.h_2.d with a fixed numeric key. The remaining arguments are constants.
            V4_2.a(fillElement, shape, 0L, 0L, 0.0f, 0.0f, null, r0.h_2.d(1355217812, new app.ui5.ComposableContent(f, modifierChain2, layoutValue, mutableState, mutableState2, mutableState3, mutableState4, mutableState5, coroutineScope, f2, focusRequesterHolder, this.navController, modifierChain), composer), composer, 12582918, 124);
        } else {
            composer.U();
        }
        return Y8.z_2.a;
    }
}
