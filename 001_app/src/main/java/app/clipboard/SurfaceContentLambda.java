/*
 * Composable content that wraps a screen in a rounded Surface. It reads container and content
 * colors from the LocalAppColors composition local and passes 90% of screenHeight to a modifier
 * helper. It hosts a ComposeScreenLambda of variant 5, which receives the UI state, coroutine
 * scope, snackbar host state, callback and shared MutableState. When the composer reports nothing
 * to do, it skips the group instead.
 */
package app.clipboard;

import androidx.compose.foundation.layout.c_2;

import app.dispatch2.AppColors;
import app.dispatch2.AppColorsProvider;
import app.dispatch2.SurfaceBox;

import app.ui.ComposeScreenLambda;

import input.UiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import lambdas.ComposableLambdas;

import platform.SnackbarHostState;

import runtime.Composer;
import runtime.CompositionLocal;
import runtime.MutableState;

import shape.CornerShape;
import shape.CornerShapes;

import ui.Modifier;
import ui.ModifierCompanion;

public final class SurfaceContentLambda implements Function2 {

    public final float screenHeight;
    public final UiState uiState;
    public final CoroutineScope scope;
    public final SnackbarHostState snackbarHostState;
    public final Function1 callback;
    public final MutableState state;

    public SurfaceContentLambda(float f, UiState uIState, CoroutineScope coroutineScope, SnackbarHostState snackbarHostState, Function1 function1, MutableState mutableState) {
        this.screenHeight = f;
        this.uiState = uIState;
        this.scope = coroutineScope;
        this.snackbarHostState = snackbarHostState;
        this.callback = function1;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            // The same value, 8, sets both the corner radius and the size argument passed to
            // Surface.
            float size = 8;
            CornerShape shape = CornerShapes.rounded(size);
            CompositionLocal local = AppColorsProvider.LocalAppColors;
            // consume is called twice on the same local. Both reads return the AppColors in effect
            // at this point in the tree.
            long j = ((AppColors) composer.consume(local)).containerColor;
            long j2 = ((AppColors) composer.consume(local)).contentColor;
            // For a screenHeight of 800 the value passed is 720.0. The 0.0f and 1 arguments are
            // fixed.
            Modifier modifier = c_2.v(ModifierCompanion.INSTANCE, 0.0f, this.screenHeight * 0.9f, 1);
            MutableState mutableState = this.state;
            UiState uiState = this.uiState;
            CoroutineScope scope = this.scope;
            SnackbarHostState snackbarHostState = this.snackbarHostState;
            Function1 function1 = this.callback;
            // The content is registered through ComposableLambdas.composableLambda with a fixed
            // key and this composer.
            SurfaceBox.Surface(modifier, shape, j, j2, size, 6, null, ComposableLambdas.composableLambda(54411907, new ComposeScreenLambda(uiState, scope, snackbarHostState, function1, mutableState, 5), composer), composer, 12804096, 64);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
