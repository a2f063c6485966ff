/*
 * Runs pointer handling by passing a new PointerOffsetCoroutine, built from the captured scope and
 * offsets, to CoroutineHelper.execute along with the continuation.
 */
package app.ui7;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlinx.coroutines.CoroutineScope;

import pointer.LayoutNode;
import lang.Unit;
import app.ui.scroll.CoroutineHelper;
import continuation.Continuation;
import intrinsics.CoroutineSingletons;

/**
 * A lambda implementation for the PointerInputEventHandler.
 * Handles pointer input events.
 */
public final class PointerInputHandler implements PointerInputEventHandler {
    public final CoroutineScope scope;
    public final int offsetX;
    public final int offsetY;

    public PointerInputHandler(CoroutineScope scope, int offsetX, int offsetY) {
        this.scope = scope;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public Object invoke(LayoutNode layoutNode, Continuation continuation) {
        // A fresh coroutine is built on every invocation.
        Object result = CoroutineHelper.execute(layoutNode,
                new PointerOffsetCoroutine(scope, offsetX, offsetY, null), null, continuation, 11);
        // The suspend marker must be returned as is so the caller suspends; any other result is
        // replaced with Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
