package dev.talbera.atvtools.service

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Looper
import app.service.AppSettingsHolder
import app.service.StartPersistentServiceWrapper
import app.ui2.ProgressNotifier
import app.ui2.ProgressState
import dev.talbera.atvtools.DeviceForegroundService
import dev.talbera.atvtools.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DeviceForegroundServiceTest {
    private val service = Robolectric.buildService(DeviceForegroundService::class.java).create().get()

    @After fun reset() {
        ProgressNotifier.progressState.value = ProgressState()
        ProgressNotifier.uploadState.value = ProgressNotifier.UploadState()
    }

    private fun start(action: String, extras: Intent.() -> Unit = {}) =
        service.onStartCommand(Intent(service, DeviceForegroundService::class.java).setAction(action).apply(extras), 0, 1)

    @Test
    fun toastsFallBackToToastWithoutOverlayPermission() {
        start("dev.talbera.atvtools.ACTION_SHOW_TOAST") { putExtra("extra_toast_text", "Saved") }
        start("dev.talbera.atvtools.ACTION_SHOW_TOAST") { putExtra("extra_toast_text", "Done"); putExtra("extra_toast_duration", 1) }
        start("dev.talbera.atvtools.ACTION_SHOW_TOAST") { putExtra("extra_toast_text", "") }
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("Done", ShadowToast.getTextOfLatestToast())
        assertFalse(service.toastShowing)
    }

    @Test
    fun uploadMonitorShowsProgressUntilTheTransferEnds() {
        ProgressNotifier.progressState.value = ProgressState(visible = true)
        assertEquals(Service.START_STICKY, start("dev.talbera.atvtools.ACTION_MONITOR_UPLOAD"))
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("Uploading 0 of 0", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(100, notification.extras.getInt(Notification.EXTRA_PROGRESS_MAX))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(shadowOf(service).isStoppedBySelf)

        ProgressNotifier.progressState.value = ProgressState()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun cancelGoesToTheRunningTransfer() {
        var cancelled = ""
        ProgressNotifier.onCancelRequested = { cancelled += "upload" }
        ProgressNotifier.onBgInstallCancelRequested = { cancelled += "install" }
        start("dev.talbera.atvtools.ACTION_CANCEL_UPLOAD")
        ProgressNotifier.uploadState.value = ProgressNotifier.UploadState(isBackgroundInstall = true)
        start("dev.talbera.atvtools.ACTION_CANCEL_UPLOAD")
        assertEquals("uploadinstall", cancelled)
    }

    @Test
    fun plainStartStaysWithAWakeLockAndChecksTheFloatingButton() {
        ShadowSettings.setCanDrawOverlays(true)
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1))
        assertEquals(Service.START_STICKY, start("dev.talbera.atvtools.ACTION_CHECK_FLOATING_BUTTON"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(service.cpuWakeLock!!.isHeld)
        assertFalse(shadowOf(service).isStoppedBySelf)
        assertTrue(service.floatingButtonView!!.isAttachedToWindow)
        assertTrue(service.controlsVisibleFlow.value)
    }

    @Test
    fun keepConnectionAliveStartsTheServiceInTheForeground() {
        runBlocking { StartPersistentServiceWrapper(service, true).run() }
        val started = shadowOf(service.application).nextStartedService
        assertEquals(Service.START_STICKY, service.onStartCommand(started, 0, 1))
        assertEquals("ATV Tools", shadowOf(service).lastForegroundNotification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertTrue(DeviceForegroundService.isPersistent(service))
    }

    @Test
    fun floatingRemoteButtonSettingChecksTheButtonWhenTheAppStarts() {
        val settings = AppSettingsHolder.settings
        runBlocking { settings.set(settings.remoteButtonFloating, true) }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val started = generateSequence { shadowOf(service.application).nextStartedService }.map { it.action }.toList()
        runBlocking { settings.set(settings.remoteButtonFloating, false) }
        assertTrue(started.toString(), "dev.talbera.atvtools.ACTION_CHECK_FLOATING_BUTTON" in started)
    }

    @Test
    fun stopWaitsForARunningInstall() {
        ProgressNotifier.progressState.value = ProgressState(isInstalling = true)
        assertEquals(Service.START_STICKY, start("ACTION_STOP_FOREGROUND_SERVICE"))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(shadowOf(service).isStoppedBySelf)

        ProgressNotifier.progressState.value = ProgressState()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
