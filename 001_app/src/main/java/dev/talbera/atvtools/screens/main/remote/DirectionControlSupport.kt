package dev.talbera.atvtools.screens.main.remote

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.viewmodel.compose.viewModel
import android.view.KeyEvent
import app.service.AppSettingsHolder
import app.service.Dependencies
import codes.TvCodeProviderImpl
import dev.talbera.atvtools.App
import dev.talbera.atvtools.Repositories
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

private val codeProvider by lazy { TvCodeProviderImpl(CoroutineScope(SupervisorJob() + Dispatchers.IO)) }

/** The app's services (App.appContainer) and the TV code provider among them. */
val App.Companion.appContainer: Dependencies get() = Dependencies
val Dependencies.tvCodeProvider: TvCodeProviderImpl get() = codeProvider

/** Whether the TV answers over ADB, checked every 5 s; a change is emitted once. */
fun Repositories.connectionFlow(): Flow<Boolean> = flow {
    while (true) {
        emit(App.adb.isConnected())
        delay(5_000)
    }
}.distinctUntilChanged()

/** The remote's settings as the d-pad reads them. */
internal object Config {
    /** Haptics on key presses (setting vibrate_in_remote, on by default). */
    val VIBRATE = Setting(AppSettingsHolder.settings.vibrateInRemote, true)

    class Setting<T>(private val key: Preferences.Key<T>, private val default: T) {
        val asStateValue: State<T>
            @Composable get() = remember {
                val settings = AppSettingsHolder.settings
                with(settings) { App.context.settingsStore.data }.map { it[key] ?: default }
            }.collectAsState(default)
    }
}

/**
 * The swipe d-pad: a swipe presses the direction it goes (held at least 150 ms, let go with the
 * finger), a tap presses OK.
 */
@Composable
fun SwipeDpad(viewModel: DirectionControlViewModel = viewModel()) {
    DirectionControlFeedback(viewModel)
    val warning by viewModel.showConnectWarning.collectAsState()
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        if (warning) Text("The TV is not connected over ADB", style = MaterialTheme.typography.bodySmall)
        Box(
            Modifier.size(220.dp).background(MaterialTheme.colorScheme.secondaryContainer, RoundedCornerShape(24.dp))
                .testTag("swipe_dpad")
                .pointerInput(viewModel) { detectTapGestures(onTap = { viewModel.onClick() }) }
                .pointerInput(viewModel) {
                    var travel = Offset.Zero
                    detectDragGestures(
                        onDragStart = {
                            travel = Offset.Zero
                            viewModel.onDragStart()
                        },
                        onDragEnd = { viewModel.onDragEnd() },
                        onDragCancel = { viewModel.onDragEnd() },
                    ) { change, amount ->
                        change.consume()
                        travel += amount
                        viewModel.setDirection(
                            if (abs(travel.x) > abs(travel.y)) {
                                if (travel.x > 0) KeyEvent.KEYCODE_DPAD_RIGHT else KeyEvent.KEYCODE_DPAD_LEFT
                            } else {
                                if (travel.y > 0) KeyEvent.KEYCODE_DPAD_DOWN else KeyEvent.KEYCODE_DPAD_UP
                            },
                        )
                    }
                },
            contentAlignment = Alignment.Center,
        ) { Text("Swipe or tap") }
    }
}
