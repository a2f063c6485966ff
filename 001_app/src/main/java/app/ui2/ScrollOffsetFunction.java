/*
 * Turns a scroll value into a vertical offset for the receiver r1.c_2, scaled by the ratio of two
 * states held in scale, and returns it packed in an r1.j. kind selects the branch. Every kind
 * except 2 subtracts d0(40) before scaling. Kind 2 subtracts d0(50) and yields 0 unless the scroll
 * value is positive.
 */
package app.ui2;

import kotlin.jvm.functions.Function1;

public final class ScrollOffsetFunction implements Function1 {
    /**
     * kind chooses the offset formula: 2 has its own branch, and every other value uses the d0(40)
     * computation.
     */
    public final int kind;
    public final v.J0_2 scale;
    public final i0.f0_2 scrollValue;

    public ScrollOffsetFunction(v.J0_2 scrollState, i0.f0_2 scrollOffset, int i) {
        this.kind = i;
        this.scale = scrollState;
        this.scrollValue = scrollOffset;
    }

    @Override
    public final Object invoke(Object obj) {
        // x stays 0, the scaled offset goes into the low 32 bits (y)
        long packed;
        int scrolledOffset2 = this.kind;
        r1.c_2 $this$offset = (r1.c_2) obj;
        switch (scrolledOffset2) {
            case 0:
                v.J0_2 scrollState = this.scale;
                // The numerator is cast to float, so this is not integer division; a = 300 and d =
                // 600 give 0.5f. A zero d gives Infinity or NaN, which the int cast below turns
                // into Integer.MAX_VALUE, MIN_VALUE or 0.
                float screenHeight = (float) scrollState.a.j() / scrollState.d.j();
                // If d0(40) returns 100 and the scroll value is 250, then (250 - 100) * 0.5 = 75.
                // A fractional result is truncated toward zero.
                int scaledOffset = (int) ((this.scrollValue.j() - $this$offset.d0(40)) * screenHeight);
                // The mask keeps only the int's 32 bits, so an offset of -1 packs as
                // 0x00000000FFFFFFFF and the high half stays 0.
                packed = ((long) 0 << 32) | (scaledOffset & 0xffffffffL);
                break;
            case 1:
                v.J0_2 scrollState2 = this.scale;
                float screenHeight2 = (float) scrollState2.a.j() / scrollState2.d.j();
                int scaledOffset2 = (int) ((this.scrollValue.j() - $this$offset.d0(40)) * screenHeight2);
                packed = ((long) 0 << 32) | (scaledOffset2 & 0xffffffffL);
                break;
            case 2:
                int scrolledOffset22 = 0;
                // A scroll value of 0 or less skips the scaling, so kind 2 reports no offset until
                // the value becomes positive.
                if (this.scrollValue.j() > 0.0f) {
                    v.J0_2 scrollState3 = this.scale;
                    float screenHeight3 = (float) scrollState3.a.j() / scrollState3.d.j();
                    scrolledOffset22 = (int) ((this.scrollValue.j() - $this$offset.d0(50)) * screenHeight3);
                }
                packed = ((long) 0 << 32) | (scrolledOffset22 & 0xffffffffL);
                break;
            case 3:
                v.J0_2 scrollState4 = this.scale;
                float screenHeight4 = (float) scrollState4.a.j() / scrollState4.d.j();
                int scaledOffset3 = (int) ((this.scrollValue.j() - $this$offset.d0(40)) * screenHeight4);
                packed = ((long) 0 << 32) | (scaledOffset3 & 0xffffffffL);
                break;
            case 4:
                v.J0_2 scrollState5 = this.scale;
                float screenHeight5 = (float) scrollState5.a.j() / scrollState5.d.j();
                int scaledOffset4 = (int) ((this.scrollValue.j() - $this$offset.d0(40)) * screenHeight5);
                packed = ((long) 0 << 32) | (scaledOffset4 & 0xffffffffL);
                break;
            case 5:
                v.J0_2 scrollState6 = this.scale;
                float screenHeight6 = (float) scrollState6.a.j() / scrollState6.d.j();
                int scaledOffset5 = (int) ((this.scrollValue.j() - $this$offset.d0(40)) * screenHeight6);
                packed = ((long) 0 << 32) | (scaledOffset5 & 0xffffffffL);
                break;
            // Any kind outside 0 to 5 gets the same d0(40) computation as kinds 0, 1, 3, 4 and 5.
            default:
                v.J0_2 scrollState7 = this.scale;
                float screenHeight7 = (float) scrollState7.a.j() / scrollState7.d.j();
                int scaledOffset6 = (int) ((this.scrollValue.j() - $this$offset.d0(40)) * screenHeight7);
                packed = ((long) 0 << 32) | (scaledOffset6 & 0xffffffffL);
                break;
        }
        return new r1.j(packed);
    }
}
