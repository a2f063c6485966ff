/*
 * Draws a playback bar in two parts. The played part runs from x = 0 to a split point and is drawn
 * as a wave in playedColor. The rest, up to width w, is a straight line at mid height in
 * remainingColor. The split point is sliderState.c() passed through b1.n_2.j with bounds 0 and 1,
 * then multiplied by w. Every segment goes through E0.d_2.q0 with a stroke width taken from d0(4).
 */
package app.ui5;

import app.dispatch2.A4_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WaveformPathInvoker implements Function1 {
    public final A4_2 sliderState;
    public final long playedColor;
    public final long remainingColor;

    public WaveformPathInvoker(A4_2 sliderState, long playedColor, long remainingColor) {
        this.sliderState = sliderState;
        this.playedColor = playedColor;
        this.remainingColor = remainingColor;
    }

    @Override
    public final Object invoke(Object canvasScope) {
        E0.d_2 drawScope = (E0.d_2) canvasScope;
        // The long returned by e() is split in two. Its high 32 bits are read as the float w, and
        // its low 32 bits as a float that is halved to give mid.
        float w = Float.intBitsToFloat((int) (drawScope.e() >> 32));
        float mid = Float.intBitsToFloat((int) (drawScope.e() & 0xffffffffL)) / 2.0f;
        float strokeWidth = drawScope.d0(4);
        float amp = drawScope.d0(3);
        float playToX = b1.n_2.j(this.sliderState.c(), 0.0f, 1.0f) * w;
        // When the split is 0, no wave is drawn and only the remaining line from 0 to w appears.
        if (playToX > 0.0f) {
            // Points are packed as the raw bits of x in the high word and y in the low word
            long lastPt = ((long) Float.floatToRawIntBits(0.0f) << 32) | (Float.floatToRawIntBits(mid) & 0xffffffffL);
            // One segment is drawn every 4 units, starting at x = 4, while x stays below playToX.
            // For example, w = 200 and a split of 0.5 give playToX = 100, so segments end at x =
            // 4, 8, … 96, which is 24 segments.
            for (float x = 4.0f; x < playToX; x += 4.0f) {
                // The wave's height is amp, taken from d0(3). At x = 20π ≈ 62.8, sin(x/20) = 0, so
                // y returns to mid.
                float y = mid + (((float) Math.sin(x / 20.0f)) * amp);
                long nextPt = ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
                E0.d_2.q0(drawScope, this.playedColor, lastPt, nextPt, strokeWidth, 1, 480);
                lastPt = nextPt;
            }
            // Closes the wave back to mid height exactly at playToX, so it meets the start of the
            // remaining line. In the example above, this segment runs from x = 96 to x = 100.
            E0.d_2.q0(drawScope, this.playedColor, lastPt, ((long) Float.floatToRawIntBits(playToX) << 32) | (Float.floatToRawIntBits(mid) & 0xffffffffL), strokeWidth, 1, 480);
        }
        // Skipped when playToX equals w, for example when the split is 1, so no zero-length line
        // is drawn.
        if (playToX < w) {
            E0.d_2.q0(drawScope, this.remainingColor, ((long) Float.floatToRawIntBits(playToX) << 32) | (Float.floatToRawIntBits(mid) & 0xffffffffL), ((long) Float.floatToRawIntBits(w) << 32) | (Float.floatToRawIntBits(mid) & 0xffffffffL), strokeWidth, 1, 480);
        }
        return Unit.INSTANCE;
    }
}
