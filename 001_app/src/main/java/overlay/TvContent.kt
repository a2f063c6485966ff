package overlay

import android.content.Intent
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Crop
import dev.talbera.atvtools.screens.main.remote.StretchMode
import androidx.compose.material.icons.filled.CloseFullscreen
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.OpenInFull
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import dev.talbera.atvtools.screens.main.remote.TouchscreenPointerEvent
import dev.talbera.atvtools.screens.main.remote.handleVideoTouchArea
import dev.talbera.atvtools.screens.main.remote.touchEventLoop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui7.TouchscreenSettings
import dev.talbera.atvtools.DeviceForegroundService
import dev.talbera.atvtools.screens.main.remote.ScreenMirrorViewModel
import dev.talbera.atvtools.screens.main.remote.collectErrorEvents
import kotlin.math.roundToInt

/**
 * The mini player in the service's floating window: the mirrored screen, which streams while the
 * window is shown, with buttons to shrink or grow it, open it in the app, or stop it; a drag moves
 * the window.
 */
@Composable
fun TvContent(service: DeviceForegroundService, settings: TouchscreenSettings, window: ComposeView, startMinimized: Boolean) {
    val mirror: ScreenMirrorViewModel = viewModel { ScreenMirrorViewModel(service.application) }
    val info by mirror.deviceInfoFlow.collectAsState()
    // The stream's codec errors show as toasts.
    LaunchedEffect(mirror) { collectErrorEvents(mirror, service) }
    var minimized by remember { mutableStateOf(startMinimized) }
    DisposableEffect(mirror) {
        mirror.applyMediaSettings(settings)
        mirror.startVideoStream()
        onDispose {
            mirror.stopVideoStream()
            mirror.stopAudioStream()
        }
    }
    val touch = rememberTouchMirror(settings)
    val aspect = info?.takeIf { it.width > 0 && it.height > 0 }?.let { it.width.toFloat() / it.height } ?: (16f / 9f)
    fun send(action: String) =
        service.startService(Intent(service, DeviceForegroundService::class.java).setAction("dev.talbera.atvtools.$action"))
    Column(Modifier.background(Color.Black).pointerInput(Unit) {
        detectDragGestures { change, drag ->
            change.consume()
            val params = service.miniPlayerParams ?: return@detectDragGestures
            params.x += drag.x.roundToInt()
            params.y += drag.y.roundToInt()
            runCatching { service.windowManager?.updateViewLayout(window, params) }
        }
    }) {
        AndroidView(
            factory = { context ->
                TextureView(context).apply {
                    surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                        override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) =
                            mirror.updateSurface(Surface(texture))
                        override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) = Unit
                        override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
                            mirror.updateSurface(null)
                            return true
                        }
                        override fun onSurfaceTextureUpdated(texture: SurfaceTexture) = Unit
                    }
                }
            },
            modifier = Modifier.width((if (minimized) 160 else 320).dp * settings.floatScale).aspectRatio(aspect)
                .touchMirror(touch),
        )
        Row {
            // Crop mode: a pinch zooms and a drag pans the picture instead of touching the TV.
            if (touch.settings.value.stretchMode == StretchMode.FILL_AND_CROP) {
                IconButton(onClick = { touch.cropping.value = !touch.cropping.value }) {
                    Icon(Icons.Filled.Crop, contentDescription = null, tint = if (touch.cropping.value) Color.Cyan else Color.White)
                }
            }
            IconButton(onClick = { minimized = !minimized }) {
                Icon(if (minimized) Icons.Filled.OpenInFull else Icons.Filled.CloseFullscreen, contentDescription = null, tint = Color.White)
            }
            IconButton(onClick = { send("MIRROR_MAXIMIZE") }) { Icon(Icons.Filled.Fullscreen, contentDescription = null, tint = Color.White) }
            IconButton(onClick = { send("MIRROR_STOP") }) { Icon(Icons.Filled.Close, contentDescription = null, tint = Color.White) }
        }
    }
}

/** The touch mirror's state: the settings it maps by (crop scale and offset), its pointers and its event queue. */
class TouchMirror(val settings: MutableState<TouchscreenSettings>, val events: Channel<TouchscreenPointerEvent>) {
    val cropping = mutableStateOf(false)
    val slots = mutableMapOf<Int, Int>()
}

/** Starts the loop that sends the mirror's touches to the TV (in the settings' cursor mode). */
@Composable
fun rememberTouchMirror(settings: TouchscreenSettings): TouchMirror {
    val touch = remember { TouchMirror(mutableStateOf(settings), Channel(Channel.UNLIMITED)) }
    LaunchedEffect(touch) {
        withContext(Dispatchers.IO) { touchEventLoop(
            touch.events, this, mutableStateOf(false), touch.settings, mutableStateOf(null), mutableStateOf(null),
            mutableStateOf(null), 200L, mutableStateOf(false), 10f, 1f, mutableLongStateOf(0L),
        ) }
    }
    return touch
}

/** Touches on the picture go to the TV as fractions of its screen; in crop mode they zoom and pan it. */
fun Modifier.touchMirror(touch: TouchMirror): Modifier {
    val s = touch.settings.value
    val scale = if (s.stretchMode == StretchMode.FILL_AND_CROP) s.cropScalePortrait else 1f
    val offset = if (s.stretchMode == StretchMode.FILL_AND_CROP) Offset(s.cropOffsetPortraitX, s.cropOffsetPortraitY) else Offset.Zero
    return clipToBounds()
        // Restarts when crop mode ends, so touches map by the crop they were made on.
        .pointerInput(touch, touch.cropping.value) {
            handleVideoTouchArea(
                {}, false, (size.width.toLong() shl 32) or size.height.toLong(), size.width.toFloat(), size.height.toFloat(),
                touch.cropping, touch.settings, mutableFloatStateOf(1f), mutableFloatStateOf(4f),
                { id -> ((0..9) - touch.slots.values.toSet()).firstOrNull()?.also { touch.slots[id] = it } ?: -1 },
                touch.slots, { id -> touch.slots.remove(id) },
                scale, offset.packedValue,
                touch.events,
            )
        }
        .graphicsLayer(scaleX = scale, scaleY = scale, translationX = offset.x, translationY = offset.y)
}

/** The mini player takes key focus (D-pad, back) only while the touch mirror is on. */
fun TouchscreenSettings.handlesNavKeys() = cursorMode != dev.talbera.atvtools.screens.main.remote.CursorMode.OFF
