/*
 * Draw callback that, by kind, paints a scrollbar thumb from list scroll state, a full overlay
 * while an item is pressed or hovered, or a progress fill; the remaining kind builds a TextView
 * from HTML instead. payload holds the input for each kind (SearchState, HighlightState, a
 * MutableStateHolder or an HTML string), and color is the paint or text color.
 */
package app.ui2;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import java.util.List;

import base.Unit;
import draw.DrawScope;
import functions.Function1;
import graphics.Colors;
import listing.SearchState;
import runtime.MutableStateHolder;
import selection.HighlightState;
import util.MathUtils;

public final class OverlayPainter implements Function1 {
    public final int kind;
    public final long color;
    public final Object payload;

    /**
     * This constructor fixes kind 2, the progress form, so payload there is always a
     * MutableStateHolder.
     */
    public OverlayPainter(long color, MutableStateHolder progress) {
        this.kind = 2;
        this.color = color;
        this.payload = progress;
    }

    public OverlayPainter(Object payload, long color, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.color = color;
    }

    @Override
    public final Object invoke(Object scope) {
        switch (this.kind) {
            case 0: {
                DrawScope canvasScope = (DrawScope) scope;
                SearchState controller = (SearchState) this.payload;
                int currentIndex = controller.scrollPosition.index.getIntValue();
                int visibleCount = ((List) controller.layoutInfo().visibleItems).size();
                int totalCount = controller.layoutInfo().totalCount;
                int mask = 4 & 1;
                // Scrollbar thumb sized and placed by the visible share of all items
                if (1 <= visibleCount && visibleCount < totalCount) {
                    // The size packs width in the high 32 bits and height in the low 32 bits as
                    // float bits, so height is decoded from the low half here and width from the
                    // high half below.
                    float canvasHeight = Float.intBitsToFloat((int) (canvasScope.getSize() & 0xffffffffL));
                    float total = totalCount;
                    // The thumb height is the visible share of the canvas height. With a height of
                    // 1000 and 10 of 100 items visible, the thumb is 100.
                    float thumbHeight = visibleCount / total * canvasHeight;
                    // The top is the scrolled share of the height, capped so that a thumb of at
                    // least 20 still fits. With the numbers above and index 50, the top is
                    // min(500, 900) = 500. With 10 of 1000 items visible, index 995 would give 995
                    // but is capped at 980.
                    long topLeft = (long) Float.floatToRawIntBits(0.0F) << 32
                            | Float.floatToRawIntBits(Math.min(currentIndex / total * canvasHeight,
                                    canvasHeight - Math.max(thumbHeight, 20.0F))) & 0xffffffffL;
                    float canvasWidth = Float.intBitsToFloat((int) (canvasScope.getSize() >> 32));
                    // A thumb shorter than 20 is drawn at 20, matching the cap above so the thumb
                    // never runs past the bottom.
                    float minThumbHeight = thumbHeight < 20.0F ? 20.0F : thumbHeight;
                    long widthBits = Float.floatToRawIntBits(canvasWidth);
                    long thumbSize = Float.floatToRawIntBits(minThumbHeight) & 0xffffffffL | widthBits << 32;
                    // Both corner radii are 2 converted to pixels, packed the same way as the
                    // sizes.
                    float radiusPx = canvasScope.toPx(2);
                    long cornerRadius = (long) Float.floatToRawIntBits(radiusPx) << 32
                            | 0xffffffffL & Float.floatToRawIntBits(radiusPx);
                    DrawScope.drawRoundRect(canvasScope, this.color, topLeft, thumbSize, cornerRadius, null, 240);
                }
                return Unit.INSTANCE;
            }

            case 1: {
                DrawScope canvasScope = (DrawScope) scope;
                HighlightState highlight = (HighlightState) this.payload;
                // The overlay is painted only while pressed or hovered; otherwise nothing is
                // drawn.
                if ((Boolean) highlight.pressed.getValue() || (Boolean) highlight.hovered.getValue()) {
                    DrawScope.drawRect(canvasScope, this.color, 0L, 0L, 0.0f, 126);
                }
                return Unit.INSTANCE;
            }

            case 2: {
                DrawScope canvasScope = (DrawScope) scope;
                // Progress is clamped to 0..1, so 1.4 is drawn as 1 and -0.2 as 0.
                float clampedProgress = MathUtils.coerceIn(((Number) ((MutableStateHolder) this.payload).getValue()).floatValue(), 0.0f, 1.0f);
                DrawScope.drawRect(canvasScope, this.color, 0L, 0L, clampedProgress, 118);
                return Unit.INSTANCE;
            }

            default: {
                Context context = (Context) scope;
                TextView textView = new TextView(context);
                // A new TextView is built on each call, with the color converted to ARGB for its
                // text.
                textView.setText(Html.fromHtml((String) this.payload, 63));
                textView.setTextColor(Colors.toArgb(this.color));
                return textView;
            }
        }
    }
}
