/*
 * Draws a media preview fitted into its container and attaches a gesture handler to it. invoke
 * reads the container size from the scope and the media size from imageState, computes an
 * aspect-fitted size, and takes scale and offset from AppSettings for the current orientation.
 * These values feed an ImageSizeEffect, a ScreenshotGestureHandler that shares layoutInfoState
 * with the size callback, and a graphics layer that is only active in FILL_AND_CROP mode. Inside
 * the outer node it emits a view from CapturingLambda for VIDEO media. Otherwise it emits an inner
 * node holding the bitmap, a text chosen by media orientation, or the e0.l3_2 element at size 80.
 */
package app.ui7

import android.content.res.Configuration
import android.graphics.Bitmap
import android.view.View
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.SuspendPointerInputElement
import app.lambdas.CapturingLambda
import app.media.MediaInfo
import kotlinx.coroutines.channels.Channel

/**
 * Keeps every input as a field so invoke can compare them with the previous call. The effect and
 * the pointer handler are rebuilt only when a compared input changes or no value was stored yet.
 */
class ScreenshotContent(
    @JvmField val configuration: Configuration,
    @JvmField val scaleType: AlignmentMode,
    @JvmField val imageState: i0.b0_2,
    @JvmField val visible: Boolean,
    @JvmField val view: View,
    @JvmField val fillBounds: Boolean,
    @JvmField val channel: Channel<Any?>,
    @JvmField val onLoaded: () -> Unit,
    @JvmField val sizeState: i0.b0_2,
    @JvmField val headers: Map<String, String>,
    @JvmField val paramsState: i0.b0_2,
    @JvmField val widthState: i0.f0_2,
    @JvmField val heightState: i0.f0_2,
    @JvmField val onSuccess: (Any?) -> Unit,
    @JvmField val onFailure: (Any?) -> Unit,
    @JvmField val videoController: VideoControlHandle?,
    @JvmField val mediaTypeState: i0.b0_2,
    @JvmField val playerState: i0.b0_2,
    @JvmField val errorState: i0.b0_2,
    @JvmField val emptyState: i0.b0_2,
    @JvmField val screenshotState: i0.b0_2,
) : Function3<Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as B.z_2
        val composer = p2 as i0.s_2
        var changed = p3 as Int
        // When the bits under mask 6 are clear, the code fills them from composer.f(scope): 4 if
        // it returns true, otherwise 2.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.f(scope)) 4 else 2
        }
        // When this check fails, the whole body is skipped and composer.U() runs instead.
        if (composer.R(changed and 1, (changed and 0x13) != 18)) {
            val containerWidth = r1.a_2.i(scope.b).toFloat()
            val containerHeight = r1.a_2.h(scope.b).toFloat()
            // Without a MediaInfo the image takes the container size, so both aspect ratios match
            // and the fitted size equals the container.
            val imageWidth = (imageState.value as MediaInfo?)?.width?.toFloat() ?: containerWidth
            val imageHeight = (imageState.value as MediaInfo?)?.height?.toFloat() ?: containerHeight
            // Clamping the divisor to at least 1 stops a zero height from producing an infinite or
            // NaN aspect.
            val imageAspect = imageWidth / imageHeight.coerceAtLeast(1.0f)
            val containerAspect = containerWidth / containerHeight.coerceAtLeast(1.0f)
            // Packed width/height of the image fitted into the container
            val fittedSize = if (imageAspect > containerAspect) {
                (containerWidth.toInt().toLong() shl 32) or
                    ((containerWidth / imageAspect).toInt().toLong() and 0xffffffffL)
            } else {
                (containerHeight.toInt().toLong() and 0xffffffffL) or
                    ((containerHeight * imageAspect).toInt().toLong() shl 32)
            }
            val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            // Scale and packed offset for the current orientation
            val transform = if (isLandscape) {
                // offsetX's raw float bits go in the high 32 bits and offsetY's in the low bits,
                // the same layout the graphics layer unpacks further down.
                val scaleValue = (paramsState.value as AppSettings).landscapeScale
                val offsetX = (paramsState.value as AppSettings).landscapeOffsetX
                val offsetY = (paramsState.value as AppSettings).landscapeOffsetY
                Pair(
                    scaleValue,
                    B0.b_2((offsetY.toRawBits().toLong() and 0xffffffffL) or (offsetX.toRawBits().toLong() shl 32)),
                )
            } else {
                val scaleValue = (paramsState.value as AppSettings).portraitScale
                val offsetX = (paramsState.value as AppSettings).portraitOffsetX
                val offsetY = (paramsState.value as AppSettings).portraitOffsetY
                Pair(
                    scaleValue,
                    B0.b_2((offsetY.toRawBits().toLong() and 0xffffffffL) or (offsetX.toRawBits().toLong() shl 32)),
                )
            }
            // Takes the scale as a Number so either settings field type converts to Float.
            val scale = (transform.first as Number).toFloat()
            val offset = transform.second.a
            val sizeKey = r1.l_2(fittedSize)
            val rotation = (imageState.value as MediaInfo?)?.rotation
            // These keys go to i0.K_2.g together with the effect, so a change in fitted size,
            // scaleType, rotation or orientation restarts it.
            val effectKeys = arrayOf<Any?>(sizeKey, scaleType, rotation, configuration.orientation)
            val effectChanged = composer.d(scaleType.ordinal) or composer.c(imageAspect) or
                composer.c(containerAspect) or composer.c(containerHeight) or composer.e(fittedSize) or
                composer.c(containerWidth) or composer.f(imageState) or composer.g(isLandscape)
            var effect = composer.O()
            val empty = i0.n_2.a
            // A new ImageSizeEffect is built only when one of the compared inputs changed or
            // nothing was stored. Otherwise the stored instance is reused.
            if (effectChanged || effect === empty) {
                effect = ImageSizeEffect(
                    scaleType, imageAspect, containerAspect, containerHeight, fittedSize, containerWidth,
                    isLandscape, imageState, widthState, heightState, null,
                )
                composer.l0(effect)
            }
            i0.K_2.g(effectKeys, effect as Function2<Any?, Any?, Any?>, composer)
            var layoutState = composer.O()
            // Created once with packed value 0L and never rebuilt. The same holder is shared by
            // the size callback and the gesture handler.
            if (layoutState === empty) {
                layoutState = i0.b_2.p(B0.b_2(0L))
                composer.l0(layoutState)
            }
            val layoutInfoState = layoutState as i0.b0_2
            val modifierCompanion = v0.o_2.b
            val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
            var sizeCallback = composer.O()
            if (sizeCallback === empty) {
                // Built once around layoutInfoState, so size updates always reach the holder the
                // gesture handler reads.
                sizeCallback = SizeStateLambda(1, layoutInfoState)
                composer.l0(sizeCallback)
            }
            val boxModifier = androidx.compose.ui.layout.a_2.d(fillMaxSize, sizeCallback as (Any?) -> Unit)
            // These keys are passed to SuspendPointerInputElement. widthState.j() and
            // heightState.j() are read here on each call.
            val pointerKeys = arrayOf<Any?>(visible, scaleType, widthState.j(), heightState.j(), isLandscape)
            val viewChanged = composer.h(view) or composer.g(fillBounds)
            val handlerChanged = composer.d(scaleType.ordinal) or viewChanged or composer.e(fittedSize) or
                composer.c(containerWidth) or composer.c(containerHeight) or composer.c(scale) or
                composer.e(offset) or composer.h(channel) or composer.g(visible) or composer.f(onLoaded) or
                composer.g(isLandscape) or composer.f(sizeState) or composer.h(headers) or
                composer.f(onSuccess) or composer.f(onFailure)
            var pointerHandler = composer.O()
            // The handler captures fitted size, scale, offset and callbacks by value. It must be
            // rebuilt when any of them changes, or gestures would use stale geometry.
            if (handlerChanged || pointerHandler === empty) {
                pointerHandler = ScreenshotGestureHandler(
                    view, fillBounds, onSuccess, fittedSize, containerWidth, containerHeight, scale, offset,
                    channel, onFailure, visible, scaleType, onLoaded, isLandscape, sizeState, layoutInfoState,
                    paramsState, widthState, heightState, headers,
                )
                composer.l0(pointerHandler)
            }
            val handler = pointerHandler as PointerInputEventHandler
            O0.G_2.a
            val pointerModifier = boxModifier.d(SuspendPointerInputElement(null, null, pointerKeys, handler, 3))
            // Outer box layout node
            val measurePolicy = B.r_2.d(v0.c_2.b, false)
            val keyHash = composer.T.hashCode()
            val localMap = composer.l()
            val materialized = v0.a_2.c(composer, pointerModifier)
            val nodeFactory = U0.j.b
            // Node emission keeps a fixed order: composer.e0, then k(nodeFactory) if composer.S or
            // o0 otherwise, then measure policy, locals, key hash and modifier. The inner node
            // repeats the same sequence.
            composer.e0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.o0()
            }
            val setMeasurePolicy = U0.j.f
            i0.b_2.t(composer, measurePolicy, setMeasurePolicy)
            val setLocalMap = U0.j.e
            i0.b_2.t(composer, localMap, setLocalMap)
            val setKeyHash = U0.j.g
            // The key hash is written when composer.S is set or when the stored value differs from
            // keyHash.
            if (composer.S || composer.O() != keyHash) {
                i0.j.w(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = U0.j.d
            i0.b_2.t(composer, materialized, setModifier)
            val boxScope = androidx.compose.foundation.layout.b_2.a
            val density = composer.j(V0.u0_2.h) as r1.c_2
            val center = v0.c_2.z
            // Centers the content and sizes it from fittedSize: high bits as width, low bits as
            // height, each converted through density.P. For example, the 1080x607 case yields a
            // 1080 by 607 box.
            val sizedModifier = androidx.compose.foundation.layout.c_2.q(
                boxScope.a(modifierCompanion, center),
                density.P((fittedSize shr 32).toInt()),
                density.P((fittedSize and 0xffffffffL).toInt()),
            )
            val cropMode = AlignmentMode.FILL_AND_CROP
            // Scale and the unpacked offsetX/offsetY are only applied for FILL_AND_CROP. Every
            // other mode gets scale 1 and zero offset.
            val layerModifier = androidx.compose.ui.graphics.a_2.c(
                sizedModifier,
                if (scaleType == cropMode) scale else 1.0f,
                if (scaleType == cropMode) scale else 1.0f,
                0.0f,
                if (scaleType == cropMode) Float.fromBits((offset shr 32).toInt()) else 0.0f,
                if (scaleType == cropMode) Float.fromBits((offset and 0xffffffffL).toInt()) else 0.0f,
                0.0f,
                null,
                524260,
            )
            // STRETCH drops both the centered size and the layer and simply fills the parent.
            val contentModifier: v0.r_2 = if (scaleType == AlignmentMode.STRETCH) fillMaxSize else layerModifier
            val colorSchemeLocal = e0.q0_2.a
            // Background color comes from field h of the e0.p0_2 value read from colorSchemeLocal,
            // with shape C0.H_2.a.
            val backgroundModifier = androidx.compose.foundation.a_2.b(
                contentModifier,
                (composer.j(colorSchemeLocal) as e0.p0_2).h,
                C0.H_2.a,
            )
            // Each branch opens with composer.a0 and its own constant and closes with
            // composer.p(false). Keep these pairs matched when editing.
            if ((mediaTypeState.value as MediaType) == MediaType.VIDEO) {
                composer.a0(437204886)
                val factoryChanged = composer.f(imageState) or composer.h(videoController)
                var viewFactory = composer.O()
                // The view factory is recreated when imageState or videoController changes, so the
                // embedded view binds to the current controller.
                if (factoryChanged || viewFactory === empty) {
                    viewFactory = CapturingLambda(videoController, imageState, playerState, 14)
                    composer.l0(viewFactory)
                }
                androidx.compose.ui.viewinterop.a_2.b(viewFactory as (Any?) -> View, backgroundModifier, null, composer, 0, 4)
                composer.p(false)
            } else {
                composer.a0(439773112)
                // Inner box layout node
                val innerPolicy = B.r_2.d(center, false)
                val innerKeyHash = composer.T.hashCode()
                val innerLocalMap = composer.l()
                val innerMaterialized = v0.a_2.c(composer, backgroundModifier)
                composer.e0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.o0()
                }
                i0.b_2.t(composer, innerPolicy, setMeasurePolicy)
                i0.b_2.t(composer, innerLocalMap, setLocalMap)
                if (composer.S || composer.O() != innerKeyHash) {
                    i0.j.w(innerKeyHash, composer, innerKeyHash, setKeyHash)
                }
                i0.b_2.t(composer, innerMaterialized, setModifier)
                // If isLoadingShown or isProcessingShown is true, the 80-size element wins over
                // both the bitmap and the text.
                if (!isLoadingShown(errorState) && !isProcessingShown(emptyState)) {
                    if ((screenshotState.value as Bitmap?) != null) {
                        composer.a0(1598473538)
                        val screenshot = screenshotState.value as Bitmap?
                        b0.d_2.d(C0.f(screenshot!!), "Screenshot", fillMaxSize, composer, 25008, 232)
                        composer.p(false)
                    } else {
                        composer.a0(1598845662)
                        val info = imageState.value as MediaInfo?
                        val groupKey: Int
                        val textRes: Int
                        // Only media wider than tall picks the first text. Null info, square media
                        // and tall media all pick the second.
                        if (info != null && info.width > info.height) {
                            groupKey = 1714149682
                            textRes = 2131821123
                        } else {
                            groupKey = 1714150961
                            textRes = 2131821452
                        }
                        app.dispatch2.H5_2.d(
                            i0.j.l(composer, groupKey, textRes, composer, false), null,
                            (composer.j(colorSchemeLocal) as e0.p0_2).a, 0L, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, composer, 0, 0, 262138,
                        )
                        composer.p(false)
                    }
                } else {
                    composer.a0(1598322816)
                    e0.l3_2.a(
                        androidx.compose.foundation.layout.c_2.p(modifierCompanion, 80.0f),
                        0L, 0.0f, 0L, 0, 0.0f, composer, 6, 62,
                    )
                    composer.p(false)
                }
                // p(true) ends the inner node, and p(false) closes the group opened by
                // composer.a0(439773112).
                composer.p(true)
                composer.p(false)
            }
            // Ends the outer node started by composer.e0 above.
            composer.p(true)
        } else {
            composer.U()
        }
        return Unit
    }
}
