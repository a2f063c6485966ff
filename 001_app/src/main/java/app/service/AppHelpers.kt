/*
 * Gives the rest of the app one place to reach process-wide objects kept on App and CertEncoder,
 * and posts the pairing prompt. The getters read the shared fields at call time, so they return
 * whatever App holds at that moment. getAppContext force-unwraps App.appContext, so it throws if
 * that is still null. showPairingNotification wires three PendingIntents into one notification.
 * The inline reply and the cancel button both go to PairingCodeReceiver, told apart by their
 * action, while tapping the notification or its full-screen intent opens MainActivity.
 */
package app.service

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput
import app.audiostream.RemoteClient
import app.net.SocketRequestClient
import adb.CertEncoder
import adb.ShellExecutor
import app.di.AppContainer
import app.logging.LogHolder
import dev.talbera.atvtools.App
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.PairingNotificationService.PairingCodeReceiver
import dev.talbera.atvtools.R

object AppHelpers {
    fun getAppContext(): Context = App.appContext!!.applicationContext

    fun getRepository(): ShellExecutor = App.shellExecutor

    fun getPreferences(): SocketRequestClient {
        return CertEncoder.getInstance().getClient()
    }

    fun getAppContainer(): AppContainer = App.appContainer

    fun getSessionManager(): RemoteClient? = App.sessionManager

    /**
     * Returns false without trying to connect when no session manager exists. Otherwise the answer
     * is whatever ensureConnected(true) reports, and the call may suspend while it works.
     */
    suspend fun isSessionReady(): Boolean {
        val sessionManager = App.sessionManager ?: return false
        return sessionManager.ensureConnected(true)
    }

    fun setPairingState(state: PairingState) {
        App.pairingState.value = state
    }

    fun showPairingNotification(
        application: Application,
        host: String,
        text: String?,
    ) {
        // CRIANDO A AÇÃO DE RESPOSTA RÁPIDA
        val replyLabel = application.getString(R.string.pairing_reply_hint)
        // The typed code is stored under the pairing_key string, so the receiver must read the
        // RemoteInput results with that same key.
        val remoteInput = RemoteInput.Builder(application.getString(R.string.pairing_key))
            .setLabel(replyLabel)
            .build()
        // One timestamp feeds both request codes and the reply URI, so each call yields
        // PendingIntents distinct from earlier calls instead of overwriting them.
        val now = System.currentTimeMillis()
        // O PendingIntent aponta para o PairingCodeReceiver (BroadcastReceiver)
        val replyIntent = Intent(application, PairingCodeReceiver::class.java).apply {
            action = "dev.talbera.atvtools.PAIRING_CODE_ENTERED"
            data = Uri.parse("pairing://$host?t=$now") // HOST ENTRA AQUI
        }
        // Flags: FLAG_MUTABLE é essencial para o Android injetar o texto do teclado no Intent
        val replyPendingIntent = PendingIntent.getBroadcast(
            application,
            now.toInt(),
            replyIntent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val replyAction = NotificationCompat.Action.Builder(
                R.drawable.ic_qs_import,
                application.getString(R.string.action_enter),
                replyPendingIntent
            )
            .addRemoteInput(remoteInput)
            .build()

        // Ação para cancelar o pareamento
        val cancelIntent = Intent(application, PairingCodeReceiver::class.java).apply {
            action = "dev.talbera.atvtools.CANCEL_PAIRING"
        }
        // Request codes are the low 32 bits of the millisecond clock, and cancel uses now + 1 so
        // its code differs from the reply's in the same call. The intent is immutable because
        // nothing is filled in when it is sent.
        val cancelPendingIntent = PendingIntent.getBroadcast(
            application,
            (now + 1L).toInt(),
            cancelIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val cancelAction = NotificationCompat.Action.Builder(
                R.drawable.ic_qs_import,
                application.getString(R.string.action_cancel),
                cancelPendingIntent
            )
            .build()

        val launchIntent = Intent(application, MainActivity::class.java).apply {
            // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TOP
            // brings an existing MainActivity forward, clearing anything above it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        // Request code 0 is reused on every call, so FLAG_UPDATE_CURRENT makes the latest launch
        // intent replace the previous one.
        val launchPendingIntent = PendingIntent.getActivity(
            application,
            0,
            launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // A null text falls back to the formatted string with the host filled in.
        val notificationText = text ?: application.getString(R.string.pairing_receive_code, host)
        // On Android 8 and later this shows only if a channel with id pairing_channel already
        // exists. Ongoing plus no auto-cancel keep it visible until the timeout or an explicit
        // cancel. The vibration pattern waits 0 ms, buzzes 500, pauses 250, then buzzes 500.
        val notification = NotificationCompat.Builder(application, "pairing_channel")
            .setSmallIcon(R.drawable.ic_qs_import)
            .setContentTitle(application.getString(R.string.pairing_device_title))
            .setContentText(notificationText)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notificationText))
            .setPriority(NotificationCompat.PRIORITY_MAX) // Prioridade máxima
            .setCategory(NotificationCompat.CATEGORY_CALL) // Categoria CALL
            .setOngoing(true)
            .setOnlyAlertOnce(false)
            .setAutoCancel(false)
            .setVibrate(longArrayOf(0L, 500L, 250L, 500L))
            .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_LIGHTS)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC) // Notificação visível na tela de bloqueio
            .setContentIntent(launchPendingIntent)
            .setFullScreenIntent(launchPendingIntent, true)
            .setTimeoutAfter(60_000) // Remove a notificação após 60 segundos
            .addAction(replyAction)
            .addAction(cancelAction) // Adiciona o botão de cancelar
            .build()

        try {
            // Reusing PAIRING_NOTIFICATION_ID means a new prompt replaces any pairing notification
            // still showing.
            NotificationManagerCompat.from(application)
                .notify(PAIRING_NOTIFICATION_ID, notification)
        } catch (securityException: SecurityException) {
            // The failure is only logged; the caller gets no signal that nothing was shown.
            LogHolder.logger.e("Security exception")
        }
    }
}
