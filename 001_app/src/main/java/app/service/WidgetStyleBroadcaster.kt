/*
 * Waits 100 ms, then sends a style-update broadcast carrying the dark-mode flag to each listed
 * remote-control widget provider. For each provider class, AppWidgetManager is asked for the ids
 * of its placed widgets, and a broadcast goes out only when at least one exists.
 */
package app.service

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import dev.talbera.atvtools.App
import dev.talbera.atvtools.widget.RemoteControlCompact4x2Widget
import dev.talbera.atvtools.widget.RemoteControlDpad2x2Widget
import dev.talbera.atvtools.widget.RemoteControlExtendedWidget
import dev.talbera.atvtools.widget.RemoteControlFullWidget
import dev.talbera.atvtools.widget.RemoteControlNavigation4x1Widget
import dev.talbera.atvtools.widget.RemoteControlNumpadWidget
import kotlinx.coroutines.delay

internal suspend fun WidgetStyleBroadcaster(app: App, isDark: Boolean) {
    delay(100)
    val manager = AppWidgetManager.getInstance(app)
    listOf(
        RemoteControlFullWidget::class.java,
        RemoteControlCompact4x2Widget::class.java,
        RemoteControlDpad2x2Widget::class.java,
        RemoteControlNavigation4x1Widget::class.java,
        RemoteControlNumpadWidget::class.java,
        RemoteControlExtendedWidget::class.java
    ).forEach { cls ->
        val ids = manager.getAppWidgetIds(
            ComponentName(
                app, cls
            )
        )
        // A provider with no placed widgets returns an empty array and gets no broadcast.
        if (ids.isNotEmpty()) {
            // The explicit intent names the provider class, so only that component receives it,
            // together with its own widget ids and the extra_is_dark flag.
            val intent = Intent(app, cls).apply {
                action = "dev.talbera.atvtools.ACTION_STYLE_UPDATE"
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                putExtra("extra_is_dark", isDark)
            }
            app.sendBroadcast(intent)
        }
    }
}
