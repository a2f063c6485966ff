/*
 * Registers a high-importance notification channel for pairing, then posts an AppLaunchTask to the
 * main thread and marks the view model as having started pairing. A failure at any step is caught
 * and reported through ProfileHelper instead of propagating.
 */
package app.ui4

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Handler
import android.os.Looper
import app.profile.ProfileHelper
import app.service.AppLaunchTask
import dev.talbera.atvtools.R

class PairingChannelSetup(private val viewModel: PairingViewModel, private val message: String) {
    fun run() {
        try {
            val app: Application = viewModel.getApplication()
            val name = app.getString(R.string.pairing_channel_name)
            val description = app.getString(R.string.pairing_channel_description)
            // 4 is NotificationManager.IMPORTANCE_HIGH.
            val channel = NotificationChannel("pairing_channel", name, 4)
            channel.description = description
            channel.setShowBadge(true)
            channel.enableVibration(true)
            channel.enableLights(true)
            channel.setBypassDnd(true)
            val notificationManager = app.getSystemService("notification") as NotificationManager
            notificationManager.createNotificationChannel(channel)
            // The task is only queued here, so run returns and pairingStarted becomes true before
            // the task executes.
            Handler(Looper.getMainLooper()).post(AppLaunchTask(app, message, 1))
            viewModel.pairingStarted = true
        } catch (e: Exception) {
            ProfileHelper.dispatchInfo(arrayOf<Any>())
        }
    }
}
