/*
 * Fits an overlay window to the current display and mirrors the result into shared state. It reads
 * the device resolution from windowBounds (falling back to 1920 by 1080), the display size, the
 * top and bottom insets, and the scale from the TouchscreenSettings in dragOffset. From these it
 * derives a content size that keeps the device aspect ratio. That size goes into widthState and
 * heightState, a Density goes into layoutResult, and the orientation and dp size go into
 * configuration. The LayoutParams are then resized, moved unless interactive or collapsed, and
 * pushed to the WindowManager.
 */
package app.ui7;

import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;

import kotlinx.coroutines.CoroutineScope;

import lang.Pair2;
import lang.Unit;
import app.bridge.DeviceInfo;
import ranges.MathUtils;
import continuation.Continuation;
import density.Density;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import runtime.IntState;
import runtime.AnimationDefaults;
import runtime.MutableState;
import functions.Function2;
import result.ResultUtils;

/**
 * Coroutine to handle window layout calculations and updates.
 */
public final class WindowLayoutCoroutine extends SuspendLambda implements Function2 {
    /**
     * Multiplies the 28 and 32 base sizes and the Density scale.
     */
    public final float scale;
    public final float aspectRatio;
    public final Configuration configuration;
    public final WindowManager.LayoutParams layoutParams;
    public final WindowManager windowManager;
    public final View overlayView;
    public final MutableState loading;
    public final MutableState windowBounds;
    public final MutableState dragOffset;
    public final MutableState visibilityState;
    public final MutableState fadeState;
    public final IntState widthState;
    public final IntState heightState;
    public final MutableState layoutResult;
    public final MutableState interactiveState;
    public final MutableState collapsedState;

    public WindowLayoutCoroutine(float scale, float aspectRatio, Configuration configuration,
                              WindowManager.LayoutParams layoutParams, WindowManager windowManager,
                              View overlayView, MutableState loading, MutableState windowBounds,
                              MutableState dragOffset, MutableState visibilityState,
                              MutableState fadeState, IntState widthState, IntState heightState,
                              MutableState layoutResult, MutableState interactiveState,
                              MutableState collapsedState, Continuation continuation) {
        super(2, continuation);
        this.scale = scale;
        this.aspectRatio = aspectRatio;
        this.configuration = configuration;
        this.layoutParams = layoutParams;
        this.windowManager = windowManager;
        this.overlayView = overlayView;
        this.loading = loading;
        this.windowBounds = windowBounds;
        this.dragOffset = dragOffset;
        this.visibilityState = visibilityState;
        this.fadeState = fadeState;
        this.widthState = widthState;
        this.heightState = heightState;
        this.layoutResult = layoutResult;
        this.interactiveState = interactiveState;
        this.collapsedState = collapsedState;
    }

    @Override
    public Continuation create(Object result, Continuation continuation) {
        // The scope argument is not kept; every field passes to the new instance unchanged.
        MutableState collapsedState = this.collapsedState;
        WindowManager.LayoutParams layoutParams = this.layoutParams;
        WindowManager windowManager = this.windowManager;
        View view = this.overlayView;
        MutableState windowBounds = this.windowBounds;
        MutableState dragOffset = this.dragOffset;
        MutableState visibilityState = this.visibilityState;
        IntState heightState = this.heightState;
        MutableState layoutResult = this.layoutResult;
        return new WindowLayoutCoroutine(this.scale, this.aspectRatio, this.configuration,
                layoutParams, windowManager, view, this.loading, windowBounds, dragOffset,
                visibilityState, this.fadeState, this.widthState, heightState,
                layoutResult, this.interactiveState, collapsedState, continuation);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Creates a new instance and runs its body straight away with Unit, so all work finishes
        // inside invoke without suspending.
        WindowLayoutCoroutine coroutine = (WindowLayoutCoroutine) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);

        AnimationDefaults dimens = ComposeScreens.LocalDimens;
        // loading is false during the computation and set back to true at the end; an exception
        // thrown before then leaves it false.
        this.loading.setValue(Boolean.FALSE);
        DeviceInfo deviceInfo = (DeviceInfo) this.windowBounds.getValue();

        float deviceWidth = 1920.0f;
        if (deviceInfo != null) {
            deviceWidth = deviceInfo.getWidth();
        }
        float deviceHeight = 1080.0f;
        if (deviceInfo != null) {
            deviceHeight = deviceInfo.getHeight();
        }
        // A square device counts as portrait.
        boolean isLandscape = deviceWidth > deviceHeight;

        Pair2 displaySize = ComposeScreens.getDisplaySize(this.windowManager);
        int displayWidth = ((Number) displaySize.first).intValue();
        int displayHeight = ((Number) displaySize.second).intValue();

        Pair2 windowInsets = ComposeScreens.getWindowInsetsSize(this.overlayView);
        int topInset = ((Number) windowInsets.first).intValue();
        int bottomInset = ((Number) windowInsets.second).intValue();
        int availableWidth = displayWidth;
        // Only the height loses the insets; the full display width stays available.
        int availableHeight = (displayHeight - topInset) - bottomInset;

        TouchscreenSettings overlayPrefs = (TouchscreenSettings) this.dragOffset.getValue();
        // Worked example for the bar size: a settings scale of 0.6 stays 0.6, step raises it to
        // 0.7, and with scale 2 dimensionValue is (int)(0.7 * 56) = 39.
        float scale = MathUtils.clamp(overlayPrefs.getFloatScale(), 0.5f, 1.0f);
        float step = MathUtils.clamp(scale, 0.7f, 1.0f);
        int dimensionValue = (int) (step * (28 * this.scale));

        BottomBarMode mode = (BottomBarMode) this.visibilityState.getValue();
        // A hidden bar takes no space in the window size
        int barSize = mode == BottomBarMode.HIDDEN ? 0 : dimensionValue;

        float scaledWidth;
        float scaledHeight;
        int orientation;

        if (isLandscape) {
            // fadeState false marks the landscape layout, which below adds the bar space to the
            // height.
            this.fadeState.setValue(Boolean.FALSE);
            scaledHeight = availableHeight * scale;
            scaledWidth = availableWidth * scale;
            float minSize = Math.min(availableWidth, availableHeight) * scale;
            // minSize can never exceed availableWidth * scale, so the width always becomes the
            // shorter available side times scale.
            if (!(minSize > scaledWidth)) {
                scaledWidth = minSize;
            }

            float ratio = deviceHeight / deviceWidth;
            float resolvedSizeHeight = ratio * scaledWidth;

            // Example: device 1920x1080, available 2400x1000 and scale 1 give width 1000 and a
            // fitted height of 562.5, which fits under 1000; a fitted height that was too tall
            // would make the width be recomputed from the full height instead.
            if (resolvedSizeHeight > scaledHeight) {
                scaledWidth = (deviceWidth / deviceHeight) * scaledHeight;
            } else {
                scaledHeight = resolvedSizeHeight;
            }
            orientation = 2;
        } else {
            // fadeState true marks the portrait layout, which below adds the bar space to the
            // width.
            this.fadeState.setValue(Boolean.TRUE);
            scaledWidth = availableWidth * scale;
            scaledHeight = availableHeight * scale;
            float minSize = Math.min(availableWidth, availableHeight) * scale;
            float minDimension = minSize > scaledHeight ? scaledHeight : minSize;

            float ratio = deviceWidth / deviceHeight;
            float resolvedSizeWidth = ratio * minDimension;

            if (resolvedSizeWidth > scaledWidth) {
                minDimension = (deviceHeight / deviceHeight) * scaledWidth;
            } else {
                scaledWidth = resolvedSizeWidth;
            }

            if (minDimension > scaledHeight) {
                scaledWidth = ratio * scaledHeight;
            } else {
                scaledHeight = minDimension;
            }
            orientation = 1;
        }

        IntState widthState = this.widthState;
        widthState.setValue((int) scaledWidth);
        IntState heightState = this.heightState;
        heightState.setValue((int) scaledHeight);

        // Continuing the example: 1000/1920 and 562.5/1080 are both about 0.52, inside 0.35 to 1,
        // so with scale 2 dynamicScale is about 1.04.
        float targetScale = MathUtils.clamp(Math.max(scaledWidth / deviceWidth, scaledHeight / deviceHeight), 0.35f, 1.0f);
        float dynamicScale = targetScale * this.scale;
        Density density = new Density(dynamicScale, this.aspectRatio);
        this.layoutResult.setValue(density);

        this.configuration.orientation = orientation;
        // Dividing the pixel size by dynamicScale gives the device size over scale, about 960 by
        // 540 dp in the example, as long as the 0.35 to 1 clamp did not apply.
        this.configuration.screenWidthDp = (int) (scaledWidth / dynamicScale);
        this.configuration.screenHeightDp = (int) (scaledHeight / dynamicScale);

        // Portrait adds dimensionValue plus barSize to the width and landscape adds them to the
        // height; in the example a landscape window is 1000 by 562 + 39 + 39 = 640.
        int windowWidth = ComposeScreens.readBooleanC(this.fadeState)
                ? widthState.getValue() + dimensionValue + barSize
                : widthState.getValue();

        int windowHeight = (Boolean) this.fadeState.getValue()
                ? heightState.getValue()
                : heightState.getValue() + dimensionValue + barSize;

        // maxWidth and maxHeight always add dimensionValue twice, whatever the bar mode, and are
        // used only for placement, so the unclamped position does not depend on whether the bar is
        // hidden.
        int maxWidth = (Boolean) this.fadeState.getValue()
                ? widthState.getValue() + dimensionValue + dimensionValue
                : widthState.getValue();

        int maxHeight = (Boolean) this.fadeState.getValue()
                ? heightState.getValue()
                : heightState.getValue() + dimensionValue + dimensionValue;

        boolean interactive = (Boolean) this.interactiveState.getValue();
        WindowManager.LayoutParams layoutParams = this.layoutParams;

        // An interactive window only changes size and keeps its current x and y.
        if (interactive) {
            layoutParams.width = windowWidth;
            layoutParams.height = windowHeight;
            try {
                // A failed update is caught and ignored, so loading is still set to true.
                this.windowManager.updateViewLayout(this.overlayView, layoutParams);
            } catch (Exception e) {
            }
        } else if ((Boolean) this.collapsedState.getValue()) {
            // A collapsed window is handed to getWindowBounds with a margin of 32 * scale on both
            // axes, for example 64 at scale 2; the size computed above is not written to
            // layoutParams here.
            int margin = (int) (32 * this.scale);
            ComposeScreens.getWindowBounds(this.windowManager, layoutParams, this.overlayView, this.scale, this.dragOffset, true, margin, margin);
        } else {
            layoutParams.width = windowWidth;
            layoutParams.height = windowHeight;

            int maxPosX = Math.max(0, displayWidth - windowWidth);
            // The window stays fully on the display horizontally and between the two insets
            // vertically; when it is larger than that space, x falls back to 0 and y to topInset.
            int maxPosY = Math.max(topInset, (displayHeight - bottomInset) - windowHeight);

            float windowX = ((TouchscreenSettings) this.dragOffset.getValue()).getFloatWindowX();
            float windowY = ((TouchscreenSettings) this.dragOffset.getValue()).getFloatWindowY();

            // A value of -1 in either coordinate centers the window in the available area using
            // maxWidth and maxHeight.
            if (windowX == -1.0f || windowY == -1.0f) {
                int clampedX = (displayWidth - maxWidth) / 2;
                layoutParams.x = MathUtils.clamp(clampedX, 0, maxPosX);
                int clampedY = (int) (((availableHeight - maxHeight) / 2.0f) + topInset);
                layoutParams.y = MathUtils.clamp(clampedY, topInset, maxPosY);
            } else {
                float posX = (float) availableWidth;
                float posY = (float) availableHeight;
                // Otherwise the saved values are fractions of the available area that mark the
                // window center: windowX 0.5 with width 2400 and maxWidth 1000 gives x = 1200 -
                // 500 = 700.
                int absX = (int) ((windowX * posX) - (maxWidth / 2.0f));
                layoutParams.x = MathUtils.clamp(absX, 0, maxPosX);
                int absY = (int) ((windowY * posY) - (maxHeight / 2.0f)) + topInset;
                layoutParams.y = MathUtils.clamp(absY, topInset, maxPosY);
            }

            try {
                this.windowManager.updateViewLayout(this.overlayView, layoutParams);
            } catch (Exception e) {
            }
        }

        this.loading.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
