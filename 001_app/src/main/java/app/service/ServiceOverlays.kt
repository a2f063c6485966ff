package app.service

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.talbera.atvtools.DeviceForegroundService
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.R
import kotlin.math.roundToInt

/** The floating button: a tap opens the app, a drag moves the button. */
@Composable
fun OverlayContent(service: DeviceForegroundService) {
    Box(
        Modifier.size(48.dp).background(Color(0xCC202020), CircleShape).pointerInput(Unit) {
            detectDragGestures { change, drag ->
                change.consume()
                val params = service.floatingButtonParams ?: return@detectDragGestures
                params.x += drag.x.roundToInt()
                params.y += drag.y.roundToInt()
                runCatching { service.windowManager?.updateViewLayout(service.floatingButtonView, params) }
            }
        },
        contentAlignment = Alignment.Center,
    ) {
        IconButton(onClick = {
            service.startActivity(Intent(service, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }) { Icon(Icons.Filled.Tv, contentDescription = stringResource(R.string.app_name), tint = Color.White) }
    }
}

/** The overlay toast: the text on a dark rounded panel. */
@Composable
fun ScreenContent(service: DeviceForegroundService, text: String) {
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Text(
            text,
            color = Color.White,
            modifier = Modifier.background(Color(0xE6303030), RoundedCornerShape(24.dp)).padding(horizontal = 16.dp, vertical = 10.dp),
        )
    }
}
