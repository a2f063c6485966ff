/*
 * Asks the launcher to pin a home-screen shortcut that reopens an app on a remote device through
 * ShortcutProxyActivity. requestShortcutPin loads the app's icon over HTTP from the remote host
 * with Coil, draws a TV badge over its bottom-right corner, and puts the package, launch point,
 * host and port into the shortcut's intent. It returns what
 * ShortcutManagerCompat.requestPinShortcut reports.
 */
package dev.talbera.atvtools.screens.main.apps

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.createBitmap
import androidx.core.graphics.drawable.IconCompat
import androidx.core.graphics.drawable.toBitmap

import coil.imageLoader
import coil.request.ImageRequest

import dev.talbera.atvtools.R
import dev.talbera.atvtools.ShortcutProxyActivity
import app.bridge.PackageModel

import logging.Logger

/**
 * Passing a null callback to requestPinShortcut means the user's later accept or decline is never
 * reported back here.
 */
internal suspend fun requestShortcutPin(
    host: String,
    packageModel: PackageModel,
    context: Context,
    shortcutName: String,
    port: Int
): Boolean {
    // Fetch icon from remote device
    val remoteBitmap: Bitmap? = try {
        // The icon always comes from port 15020; the port parameter only goes into the launch
        // intent.
        val iconUrl = "http://$host:15020/icon?packageName=${packageModel.packageName}"
        // Hardware bitmaps are turned off because the result is drawn onto a software Canvas
        // below.
        val request = ImageRequest.Builder(context)
            .data(iconUrl)
            .allowHardware(false)
            .build()
        val result = context.imageLoader.execute(request)
        // With no error drawable set, a failed load yields a null drawable instead of throwing,
        // which also falls through to the badge-only fallback.
        result.drawable?.toBitmap()
    } catch (e: Exception) {
        Logger.error("Failed to download remote icon", emptyArray(), e)
        null
    }

    // Get TV badge
    val tvBadge: Bitmap? = context.getDrawable(R.drawable.ic_tv_badge)?.toBitmap()

    // Composite remote icon with TV badge
    val finalBitmap: Bitmap? = if (remoteBitmap != null) {
        // The output keeps the remote icon's size, and the badge math below scales from its width
        // alone.
        val resultBitmap = createBitmap(remoteBitmap.width, remoteBitmap.height)
        val canvas = Canvas(resultBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        // Draw original icon
        canvas.drawBitmap(remoteBitmap, 0f, 0f, paint)

        if (tvBadge != null) {
            // Define coordinates for the small TV badge overlay
            // Badge size: 30% of icon size
            val badgeSize = (remoteBitmap.width * 0.30f).toInt()
            // For a 200px icon: badge 60px, margin 10px, so overlayRect runs from (130,130) to
            // (190,190).
            val badgeMargin = (remoteBitmap.width * 0.05f).toInt() // Margin from bottom-right

            // The source rect covers the whole badge bitmap, which drawBitmap scales into
            // overlayRect.
            val badgeRect = Rect(0, 0, tvBadge.width, tvBadge.height)
            val overlayRect = Rect(
                remoteBitmap.width - badgeSize - badgeMargin,
                remoteBitmap.height - badgeSize - badgeMargin,
                remoteBitmap.width - badgeMargin,
                remoteBitmap.height - badgeMargin
            )

            // Draw white circle background for badge pop
            val whiteBgPaint = Paint().apply {
                color = Color.WHITE
                style = Paint.Style.FILL
            }
            // Radius is half the badge plus half the margin, 30 + 5 = 35px for a 200px icon, so
            // the white disc extends 5px past the badge on each side.
            canvas.drawCircle(
                overlayRect.centerX().toFloat(),
                overlayRect.centerY().toFloat(),
                (badgeSize * 0.5f + (badgeMargin * 0.5f)),
                whiteBgPaint
            )

            // Draw the actual TV badge
            canvas.drawBitmap(tvBadge, badgeRect, overlayRect, paint)
        }
        resultBitmap
    } else {
        // Fallback if remote icon fails: use tvBadge itself
        tvBadge
    }

    val intent = Intent(context, ShortcutProxyActivity::class.java).apply {
        action = "dev.talbera.atvtools.ACTION_LAUNCH_APP_FROM_SHORTCUT"
        putExtra("packageName", packageModel.packageName)
        putExtra("launchPoint", packageModel.launchPoint)
        putExtra("host", host)
        putExtra("port", port)
        // NEW_TASK with CLEAR_TASK starts ShortcutProxyActivity in a fresh task, clearing anything
        // already in that task.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    // The id joins host and package, so pinning the same app for the same host reuses one id,
    // while each other host gets its own.
    val shortcutId = "shortcut_${host}_${packageModel.packageName}"

    // finalBitmap is null only when both the icon download and the badge lookup fail, and then
    // setIcon is given null.
    val pinShortcutInfo = ShortcutInfoCompat.Builder(context, shortcutId)
        .setShortLabel(shortcutName)
        .setIcon(finalBitmap?.let { IconCompat.createWithBitmap(it) })
        .setIntent(intent)
        .build()

    return ShortcutManagerCompat.requestPinShortcut(context, pinShortcutInfo, null)
}
