package dev.talbera.atvtools

import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.view.Surface
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaCodec

/** Robolectric's codec has no native input surface: this one hands the encoder a plain Surface (the camera card's stream draws into it). */
@Implements(MediaCodec::class)
class EncoderWithSurface : ShadowMediaCodec() {
    @Implementation
    protected fun createInputSurface(): Surface = Surface(SurfaceTexture(0))
}
