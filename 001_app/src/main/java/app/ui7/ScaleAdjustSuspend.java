/*
 * Coroutine body that sets the two float states $scaleX and $scaleY from the overlay mode. Every
 * mode other than FILL_AND_CROP sets both to 1.0. FILL_AND_CROP sets $scaleX to 0.5 and $scaleY to
 * a factor found by comparing one side of the image with a target extent. That factor is doubled
 * when the device orientation in $stateFlow agrees with $landscape.
 */
package app.ui7;

import app.bridge.DeviceInfo;

import kotlinx.coroutines.CoroutineScope;

public final class ScaleAdjustSuspend extends f9.j implements m9.e_2 {
    public final OverlayMode $fit;
    public final float $containerWidth;
    public final float $containerHeight;
    public final float $contentScale;
    public final long $imageSize;
    public final float $padding;
    public final boolean $landscape;
    public final i0.b0_2 $stateFlow;
    public final i0.f0_2 $scaleX;
    public final i0.f0_2 $scaleY;

    public ScaleAdjustSuspend(OverlayMode overlayMode, float f, float f2, float f3, long j, float f4, boolean z, i0.b0_2 mutableState, i0.f0_2 floatState, i0.f0_2 floatState2, d9.d_2 continuation) {
        super(2, continuation);
        this.$fit = overlayMode;
        this.$containerWidth = f;
        this.$containerHeight = f2;
        this.$contentScale = f3;
        this.$imageSize = j;
        this.$padding = f4;
        this.$landscape = z;
        this.$stateFlow = mutableState;
        this.$scaleX = floatState;
        this.$scaleY = floatState2;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new ScaleAdjustSuspend(this.$fit, this.$containerWidth, this.$containerHeight, this.$contentScale, this.$imageSize, this.$padding, this.$landscape, this.$stateFlow, this.$scaleX, this.$scaleY, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ScaleAdjustSuspend) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        float scaleFactor = 1.0f;
        if (this.$fit == OverlayMode.FILL_AND_CROP) {
            float imageExtent;
            float targetExtent;
            // The image size packs width in the high and height in the low 32 bits
            if (this.$containerWidth > this.$containerHeight) {
                // A container wider than tall compares the low half of $imageSize with
                // $contentScale; otherwise the high half is compared with $padding.
                imageExtent = (int) (this.$imageSize & 0xFFFFFFFFL);
                targetExtent = this.$contentScale;
            } else {
                imageExtent = (int) (this.$imageSize >> 32);
                targetExtent = this.$padding;
            }
            float ratio = targetExtent / imageExtent;
            // A ratio below 1 leaves scaleFactor at 1.0; 1 or more is used as is. Example: 1500
            // over 1000 gives 1.5, while 800 over 1000 gives 0.8, which is dropped. NaN and
            // Infinity are not below 1, so they pass through.
            if (!(ratio < 1.0f)) {
                scaleFactor = ratio;
            }
            i0.C_2 localDimens = ComposeScreens.LocalDimens;
            DeviceInfo deviceInfo = (DeviceInfo) this.$stateFlow.getValue();
            // A null device info counts as not wider than tall.
            boolean z2 = deviceInfo != null && deviceInfo.getWidth() > deviceInfo.getHeight();
            // The result is 1 when $landscape equals the device's width-over-height test, else 0.
            // Example: $landscape true, a 1920 by 1080 device and scaleFactor 1.5 give a $scaleY
            // of 3.0.
            int i3 = this.$landscape != z2 ? 0 : 1;
            this.$scaleX.k(0.5f);
            this.$scaleY.k(i3 != 0 ? scaleFactor * 2.0f : scaleFactor);
        } else {
            i0.C_2 localDimens2 = ComposeScreens.LocalDimens;
            this.$scaleX.k(1.0f);
            this.$scaleY.k(1.0f);
        }
        return Y8.z_2.a;
    }
}
