/*
 * Builds a home-screen shortcut that launches a PackageModel on a given host. The app's icon is
 * fetched over HTTP from the host, and a white-circled badge drawable is painted onto its
 * bottom-right corner. A launch intent for ShortcutProxyActivity is then built with the package,
 * launch point, host and port as extras. These values, together with the label and icon, are
 * assigned to a u5.n_2 object, which is checked and then passed to j0_2.v; whatever that returns
 * is returned by invoke.
 */
package app.ui6

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import androidx.core.graphics.drawable.IconCompat
import app.bridge.PackageModel
import app.profile.ProfileHelper
import dev.talbera.atvtools.ShortcutProxyActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CreateShortcutCoroutine(
    private val host: String,
    private val app: PackageModel,
    private val context: Context,
    private val label: String,
    private val port: Int
) {

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): Any? {
        var appIcon: Bitmap? = null
        var finalIcon: Bitmap?
        try {
            // The icon is always fetched on port 15020, not from the port field, which is only
            // passed on in the intent.
            val iconUrl = "http://$host:15020/icon?packageName=${app.getPackageName()}"
            val request = E4.h_2(context).apply {
                c = iconUrl
                n = false
            }.a()
            val loader = t4.a_2.a(context)
            // Runs the image request on the immediate main dispatcher
            val result = withContext(
                Dispatchers.Main.immediate,
                t4.h_2(loader, request, null) as suspend CoroutineScope.() -> E4.j
            )
            result.a()?.let {
                appIcon = K4.a_2.y(it)
            }
        } catch (e: Exception) {
            // Cancellation propagates, but any other icon failure is only reported, so a shortcut
            // is still created, using the badge or no icon.
            if (e is CancellationException) throw e
            ProfileHelper.dispatchInfo()
        }
        val badgeBitmap = context.getDrawable(2131623936)?.let { K4.a_2.y(it) }
        // Without a fetched icon the badge is used alone; if the badge drawable is also missing,
        // finalIcon is null and no IconCompat is set.
        finalIcon = if (appIcon != null) {
            val width = appIcon!!.width
            val height = appIcon!!.height
            val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(resultBitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            canvas.drawBitmap(appIcon!!, 0f, 0f, paint)
            if (badgeBitmap != null) {
                // The badge is sized from the width only. For example, a 200x200 icon gives a
                // badgeSize of 60 and a margin of 10, so the badge fills Rect(130,130,190,190). It
                // sits on a circle centred at (160,160) with radius 30+5=35.
                val badgeSize = (width * 0.3f).toInt()
                val badgeMargin = (width * 0.05f).toInt()
                val badgeSrcRect = Rect(0, 0, badgeBitmap.width, badgeBitmap.height)
                val badgeDestRect = Rect(
                    width - badgeSize - badgeMargin,
                    height - badgeSize - badgeMargin,
                    width - badgeMargin,
                    height - badgeMargin
                )
                val circlePaint = Paint().apply {
                    color = Color.WHITE
                    style = Paint.Style.FILL
                }
                canvas.drawCircle(
                    badgeDestRect.centerX().toFloat(),
                    badgeDestRect.centerY().toFloat(),
                    badgeSize / 2f + badgeMargin * 0.5f,
                    circlePaint
                )
                // The whole badge bitmap is scaled into the destination rect, whatever its own
                // size.
                canvas.drawBitmap(badgeBitmap, badgeSrcRect, badgeDestRect, paint)
            }
            resultBitmap
        } else {
            badgeBitmap
        }
        val intent = Intent(context, ShortcutProxyActivity::class.java).apply {
            action = "dev.talbera.atvtools.ACTION_LAUNCH_APP_FROM_SHORTCUT"
            putExtra("packageName", app.getPackageName())
            putExtra("launchPoint", app.getLaunchPoint())
            putExtra("host", host)
            putExtra("port", port)
            // NEW_TASK is needed because the intent can be started from a non-activity context,
            // and CLEAR_TASK drops any existing task of ShortcutProxyActivity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        // The id depends only on host and package, so creating a shortcut again for the same app
        // on the same host reuses the same id.
        val shortcutId = "shortcut_${host}_${app.getPackageName()}"
        val shortcut = u5.n_2().apply {
            a = context
            b = shortcutId
            c = arrayOf(intent)
            d = label
            e = finalIcon?.let { icon -> IconCompat(IconCompat.TYPE_BITMAP).apply { b = icon } }
        }
        // Both checks run before the object is handed on: an empty label or an empty intent array
        // throws IllegalArgumentException to the caller.
        if (TextUtils.isEmpty(shortcut.d)) throw IllegalArgumentException("Shortcut must have a non-empty label")
        if (shortcut.c.isNullOrEmpty()) throw IllegalArgumentException("Shortcut must have an intent")
        return androidx.datastore.preferences.protobuf.j0_2.v(context, shortcut)
    }
}
