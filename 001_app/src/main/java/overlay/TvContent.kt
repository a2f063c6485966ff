package overlay

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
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
import androidx.compose.material.icons.filled.PowerSettingsNew
import androidx.compose.material.icons.filled.ScreenRotation
import androidx.compose.material.icons.filled.Screenshot
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material.icons.filled.TvOff
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material.icons.filled.VideocamOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.asImageBitmap
import dev.talbera.atvtools.screens.main.remote.DisplayMode
import dev.talbera.atvtools.screens.main.remote.HandleScreenshotActionBlock
import dev.talbera.atvtools.screens.main.remote.autoStartVideo
import dev.talbera.atvtools.screens.main.remote.toggleVideoMode
import dev.talbera.atvtools.screens.main.remote.updateLoopbackState
import kotlinx.coroutines.launch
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
 * The mini player in the service's floating window: the mirrored screen, which streams once the session
 * asks for video on open (not on a loopback connection: the phone's own screen) or on the video button,
 * with buttons for a still screenshot, the TV's rotation, its screen (fake power) and its power, to shrink
 * or grow the window, open the session in the app, or stop; a drag moves the window.
 */
@Composable
fun TvContent(service: DeviceForegroundService, settings: TouchscreenSettings, window: ComposeView, startMinimized: Boolean) {
    val mirror: ScreenMirrorViewModel = viewModel { ScreenMirrorViewModel(service.application) }
    val info by mirror.deviceInfoFlow.collectAsState()
    // The stream's codec errors show as toasts.
    LaunchedEffect(mirror) { collectErrorEvents(mirror, service) }
    var minimized by remember { mutableStateOf(startMinimized) }
    val mode = remember { mutableStateOf(DisplayMode.NONE) }
    val shot = remember { mutableStateOf<Bitmap?>(null) }
    val taking = remember { mutableStateOf(false) }
    val loopback = remember { mutableStateOf<Boolean?>(null) }
    val scope = rememberCoroutineScope()
    LaunchedEffect(mirror) {
        // Its toast needs the main thread, whatever dispatcher runs the window's effects.
        withContext(Dispatchers.Main) { updateLoopbackState(service, loopback) }
        autoStartVideo(settings, loopback, mode)
    }
    LaunchedEffect(mode.value) { if (mode.value == DisplayMode.VIDEO) mirror.startVideoStream() }
    DisposableEffect(mirror) {
        mirror.applyMediaSettings(settings)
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
        Box {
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
                    .touchMirror(touch, enabled = loopback.value != true),
            )
            shot.value?.takeIf { mode.value == DisplayMode.SCREENSHOT }?.let { Image(it.asImageBitmap(), null, Modifier.matchParentSize()) }
        }
        Row {
            val button = Modifier.size(36.dp)
            IconButton({ toggleVideoMode(mirror, mode, shot) }, button) {
                Icon(if (mode.value == DisplayMode.VIDEO) Icons.Filled.VideocamOff else Icons.Filled.Videocam, "Toggle video", tint = Color.White)
            }
            IconButton({ scope.launch { HandleScreenshotActionBlock(mirror, taking, shot, mode, service)(this) } }, button, enabled = !taking.value) {
                Icon(Icons.Filled.Screenshot, "Screenshot", tint = Color.White)
            }
            IconButton({ mirror.setRemoteRotation(((info?.rotation ?: 0) + 1) % 4) }, button) {
                Icon(Icons.Filled.ScreenRotation, "Rotate remote device", tint = Color.White)
            }
            IconButton({ mirror.setFakePower(!(info?.fakeScreenOn ?: true)) }, button) {
                Icon(if (info?.fakeScreenOn == false) Icons.Filled.TvOff else Icons.Filled.Tv, "Screen", tint = Color.White)
            }
            IconButton({ mirror.toggleRealPower() }, button) { Icon(Icons.Filled.PowerSettingsNew, "Power", tint = Color.Red) }
        }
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
            IconButton(onClick = { send("MIRROR_MAXIMIZE") }) { Icon(Icons.Filled.Fullscreen, contentDescription = "Maximize", tint = Color.White) }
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

/** Touches on the picture go to the TV as fractions of its screen (unless not [enabled]); in crop mode they zoom and pan it. */
fun Modifier.touchMirror(touch: TouchMirror, enabled: Boolean = true): Modifier {
    val s = touch.settings.value
    val scale = if (s.stretchMode == StretchMode.FILL_AND_CROP) s.cropScalePortrait else 1f
    val offset = if (s.stretchMode == StretchMode.FILL_AND_CROP) Offset(s.cropOffsetPortraitX, s.cropOffsetPortraitY) else Offset.Zero
    return clipToBounds()
        // Restarts when crop mode ends, so touches map by the crop they were made on.
        .pointerInput(touch, touch.cropping.value, enabled) {
            if (!enabled) return@pointerInput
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
