package compat

import android.app.Notification
import android.app.Service
import androidx.core.app.ServiceCompat

/** The id of the service's one foreground notification. */
const val FOREGROUND_NOTIFICATION_ID = 1

/** Puts [service] in the foreground with [notification]; [type] is a foreground service type or 0. */
fun startForegroundCompat(service: Service, notification: Notification, type: Int) =
    ServiceCompat.startForeground(service, FOREGROUND_NOTIFICATION_ID, notification, type)
