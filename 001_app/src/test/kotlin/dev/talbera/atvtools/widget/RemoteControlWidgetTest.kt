package dev.talbera.atvtools.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import dev.talbera.atvtools.DeviceForegroundService
import dev.talbera.atvtools.R
import dev.talbera.atvtools.ShortcutProxyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class RemoteControlWidgetTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val host = "127.0.0.7"

    /** The server's HTTP port on the widget's host: records each request line and answers 200. */
    private fun httpServer(requests: LinkedBlockingQueue<String>): ServerSocket =
        ServerSocket(15020, 5, InetAddress.getByName(host)).also { server ->
            thread(isDaemon = true) {
                runCatching {
                    while (true) server.accept().use { socket ->
                        requests += socket.getInputStream().bufferedReader().readLine()
                        socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: 2\r\nConnection: close\r\n\r\n{}".toByteArray())
                    }
                }
            }
        }

    @Test
    fun dpadButtonReachesTheServerAsAKey() {
        val requests = LinkedBlockingQueue<String>()
        ServerSocket(0, 5, InetAddress.getByName(host)).use { adbPort ->
            httpServer(requests).use {
                val widgets = shadowOf(AppWidgetManager.getInstance(context))
                val id = widgets.createWidget(RemoteControlDpad2x2Widget::class.java, R.layout.widget_remote_dpad)
                context.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE).edit()
                    .putString("widget_${id}_ip", host).putString("widget_${id}_port", adbPort.localPort.toString())
                    .putString("widget_${id}_name", "Living room").commit()
                context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(context, RemoteControlDpad2x2Widget::class.java))
                shadowOf(Looper.getMainLooper()).idle()

                widgets.getViewFor(id)!!.findViewById<View>(R.id.btn_dpad_up)!!.performClick()
                val proxyIntent = shadowOf(context as android.app.Application).nextStartedActivity
                assertEquals("dev.talbera.atvtools.ACTION_EXECUTE_SHELL_COMMAND", proxyIntent.action)
                Robolectric.buildActivity(ShortcutProxyActivity::class.java, proxyIntent).create()
                val serviceIntent = shadowOf(context as android.app.Application).nextStartedService
                assertEquals(DeviceForegroundService::class.java.name, serviceIntent.component!!.className)
                Robolectric.buildService(DeviceForegroundService::class.java, serviceIntent).create().startCommand(0, 1)

                val request = requests.poll(10, TimeUnit.SECONDS)
                assertTrue(request, request!!.startsWith("GET /keyevent?keycode=19 "))
            }
        }
    }
}
