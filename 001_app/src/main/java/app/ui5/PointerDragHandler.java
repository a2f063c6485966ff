/*
 * Pointer input handler that runs a gesture loop through x.a0.f. It passes three handler objects
 * built from its captured state. PointerDragScope receives the enabled flag, the pointer scope,
 * the width limit, the sheet state, the drag offset, the scroll state and the overlay state.
 * FileActions also receives onRelease, and RemoteScreenContent also receives density, with variant
 * 5. The handler returns Unit when the loop finishes without suspending.
 */
package app.ui5;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import app.player.RemoteScreenContent;
import app.ui.FileActions;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;

public final class PointerDragHandler implements PointerInputEventHandler {
    public final boolean enabled;
    public final int maxWidthPx;
    public final ExpandableSheetState sheetState;
    public final i0.h0_2 dragOffset;
    public final i0.f0_2 scrollState;
    public final i0.b0_2 overlayState;
    public final Function0 onRelease;
    public final r1.c_2 density;

    public PointerDragHandler(boolean enabled, int maxWidthPx, ExpandableSheetState sheetState, i0.h0_2 dragOffset, i0.f0_2 scrollState, i0.b0_2 overlayState, Function0 onRelease, r1.c_2 density) {
        this.enabled = enabled;
        this.maxWidthPx = maxWidthPx;
        this.sheetState = sheetState;
        this.dragOffset = dragOffset;
        this.scrollState = scrollState;
        this.overlayState = overlayState;
        this.onRelease = onRelease;
        this.density = density;
    }

    @Override
    public final Object invoke(O0.y_2 pointerScope, Continuation continuation) {
        // Copied into locals so each handler object receives the same values.
        boolean enabled = this.enabled;
        ExpandableSheetState sheetState = this.sheetState;
        int maxWidthPx = this.maxWidthPx;
        i0.h0_2 dragOffset = this.dragOffset;
        i0.f0_2 scrollState = this.scrollState;
        i0.b0_2 overlayState = this.overlayState;
        // The scope, continuation and trailing 4 are passed alongside the three handlers. The same
        // sheetState, dragOffset and scrollState objects go to more than one handler, so all of
        // them act on shared state.
        Object dragResult = x.a0.f(pointerScope, new PointerDragScope(enabled, pointerScope, maxWidthPx, sheetState, dragOffset, scrollState, overlayState), new FileActions(enabled, sheetState, this.onRelease, dragOffset, scrollState), new RemoteScreenContent(enabled, this.density, sheetState, scrollState, 5), continuation, 4);
        // Follows the coroutine convention: the suspension marker is passed straight back so the
        // caller waits, and any other result is replaced by Unit.
        if (dragResult != CoroutineSingletons.COROUTINE_SUSPENDED) {
            return Unit.INSTANCE;
        }
        return dragResult;
    }
}
