/*
 * Full-size View that draws a cursor bitmap from AppState.createCursorBitmap. The constructor
 * marks the owner's cursor as shown, applies the default position from InjectorGlobals and offsets
 * the view by initialOffset. The bitmap is replaced on each resize to a positive size, or created
 * on first draw if no resize has supplied it.
 */
package dev.talbera.atvtoolsserver;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import dev.talbera.atvtoolsserver.wrappers.FakeContext;

public final class OverlayView extends View {
    public Bitmap buffer;
    public final AppState owner;

    public OverlayView(AppState appState, FakeContext fakeContext) {
        super(fakeContext);
        this.owner = appState;
        // A hardware layer keeps the drawn view as a texture, so moving it by translation does not
        // require calling onDraw again.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        appState.hidden.set(false);
        appState.applyPosition(InjectorGlobals.defaultX, InjectorGlobals.defaultY);
        setVisibility(View.VISIBLE);
        setTranslationX(appState.initialOffset);
        setTranslationY(appState.initialOffset);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Covers a draw that happens before onSizeChanged has created the buffer; a zero width or
        // height skips drawing entirely.
        if (this.buffer == null && getWidth() > 0 && getHeight() > 0) {
            this.buffer = AppState.createCursorBitmap(getWidth(), getHeight());
        }
        Bitmap bitmap = this.buffer;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize to zero width or height keeps the previous bitmap.
        if (w > 0 && h > 0) {
            this.buffer = AppState.createCursorBitmap(w, h);
        }
    }
}
