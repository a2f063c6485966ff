/*
 * Runs an Android foreground service that keeps a notification posted while uploads, downloads,
 * installs, recordings or mirroring are active, and shows overlay windows built with Compose: a
 * mini player, a floating button and toast-style banners. onStartCommand picks one branch by
 * intent action; most branches put the service in the foreground with a matching notification,
 * change overlay state, and restart the state observer coroutine. The service is its own
 * lifecycle, ViewModel-store, saved-state and back-dispatcher owner, so ComposeViews added through
 * WindowManager can compose without an Activity. Instance and companion MutableStateFlows hold the
 * visibility flags that the notification builders and overlay content read. Teardown runs through
 * removeMiniPlayer, stopAndCleanUp and onDestroy, which detach windows, release wake locks and
 * cancel jobs.
 */
package dev.talbera.atvtools

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import compat.startForegroundCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.service.BackHandlingLayout
import overlay.FloatingButtonCheckCoroutine
import app.service.OverlayContent
import overlay.OverlayHost
import app.service.OverlayLifecycleOwner
import app.service.OverlayTask
import app.service.ScreenContent
import app.service.ServiceBootCoroutine
import app.service.ServiceCommandCoroutine
import app.service.StateObserverCoroutine
import app.service.SystemDialogReceiver
import overlay.TvContent
import app.ui2.ProgressNotifier
import app.ui7.PathLoader
import androidx.compose.ui.platform.ViewCompositionStrategy
import overlay.handlesNavKeys
import app.ui7.RemoteState
import remote.RemoteViewModel
import timber.log.Timber
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.roundToInt

/**
 * The owner interfaces are backed by fields created when the object is constructed. Every
 * ComposeView attached by this class therefore shares one lifecycle, one ViewModelStore and one
 * saved-state registry with the service.
 */
class DeviceForegroundService : Service(), LifecycleOwner, ViewModelStoreOwner, SavedStateRegistryOwner, OnBackPressedDispatcherOwner {
    /**
     * Set to true as the first step of onDestroy. removeMiniPlayer checks it so that it does not
     * start a new state observer while the service is being torn down.
     */
    var destroyed = false
    /**
     * releaseCpuWakeLock sets this to null after releasing it, so a second release call does
     * nothing.
     */
    var cpuWakeLock: PowerManager.WakeLock? = null
    var screenWakeLock: PowerManager.WakeLock? = null
    /**
     * Assigned in onCreate. Until then every addView and updateViewLayout call is skipped through
     * the safe call, and getScreenSize returns 0 by 0.
     */
    var windowManager: WindowManager? = null
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling its siblings. The scope has
     * no dispatcher of its own, so a launch that names none runs on Dispatchers.Default. onDestroy
     * cancels its children.
     */
    val serviceScope = CoroutineScope(SupervisorJob())
    /**
     * A non-null value means the mini player window was added. MIRROR_START builds a new one only
     * while this is null, and removeMiniPlayer clears it together with its params.
     */
    var miniPlayerView: ComposeView? = null
    var miniPlayerParams: WindowManager.LayoutParams? = null
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Created by showFloatingButton. Its params are kept so that a later call can change the flags
     * and re-layout the same window.
     */
    var floatingButtonView: ComposeView? = null
    var floatingButtonParams: WindowManager.LayoutParams? = null
    var keyListener: BackHandlingLayout? = null
    var toastParams: WindowManager.LayoutParams? = null
    var mirrorConnection: OverlayLifecycleOwner? = null
    var toastView: ComposeView? = null
    var toastLayoutParams: WindowManager.LayoutParams? = null
    var collapseJob: Job? = null
    /**
     * onDestroy reads this to decide whether screenReceiver must be unregistered, and then resets
     * it to false.
     */
    var receiverRegistered = false
    /**
     * Holds the ServiceBootCoroutine launched from the default branch. It is cancelled before
     * being replaced, when a monitor action arrives, and in onDestroy.
     */
    var monitorJob: Job? = null
    /**
     * startStateObserver cancels the previous job before launching a new one, so this field tracks
     * at most one StateObserverCoroutine.
     */
    var stateJob: Job? = null
    var overlayToastView: ComposeView? = null
    /**
     * Guards showNextToast so that only one overlay banner is attached at a time. It becomes true
     * just before addView and goes back to false if addView throws.
     */
    var toastShowing = false
    var toastJob: Job? = null
    /**
     * Set to true by the default branch for an intent with no action and no packageName. It is set
     * from an extra by ACTION_SWITCH_TO_PERSISTENT and cleared by ACTION_STOP_FOREGROUND during an
     * install. In the default branch it decides whether the first notification is posted.
     */
    var persistent = false
    /**
     * collapseRemote invokes this only while RemoteViewModel.selectedIndex is -1.
     */
    var onStopAction: (() -> Any?)? = null
    /**
     * compactFlow becomes true once the floating button is shown, and postForegroundNotification
     * then picks the mirror notification. controlsVisibleFlow gates the hide/restore action in
     * every notification builder. restoreButtonFlow selects which of the two actions is offered.
     */
    val compactFlow = MutableStateFlow(false)
    val controlsVisibleFlow = MutableStateFlow(false)
    val pauseFlow = MutableStateFlow(false)
    val collapsedFlow = MutableStateFlow(false)
    val restoreButtonFlow = MutableStateFlow(false)
    val settingsVisibleFlow = MutableStateFlow(false)
    val remoteExpandedFlow = MutableStateFlow(false)
    val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * performRestore is called in onCreate before the first lifecycle event, because the
     * controller only accepts a restore while the owner is still INITIALIZED.
     */
    val savedStateRegistryController = SavedStateRegistryController.create(this)
    val serviceViewModelStore = ViewModelStore()

    /**
     * The Runnable given here runs when a back press reaches the dispatcher and no enabled
     * OnBackPressedCallback handles it.
     */
    val onBackDispatcher = OnBackPressedDispatcher(OverlayTask(this, 7))

    /**
     * Cleared in onDestroy.
     */
    val pendingActions = mutableMapOf<String, Any>()
    /**
     * Seeded in onCreate and replaced in onConfigurationChanged. A copy of the Configuration is
     * stored each time, so later changes to the framework's object do not alter the stored value.
     */
    val configurationState = mutableStateOf(Configuration())
    /**
     * Each entry holds the text, the duration and the gravity. A duration of 1 means long: a 5000
     * ms banner, or Toast.LENGTH_LONG. Any other value means short.
     */
    val toastQueue = ConcurrentLinkedQueue<Triple<String, Int, Int>>()
    /**
     * Schedules OverlayTask(this, 1) once the current banner's display time has passed.
     */
    val toastHandler = Handler(Looper.getMainLooper())
    val screenReceiver = SystemDialogReceiver(this)
    val overlayHost = OverlayHost(this)

    /**
     * postForegroundNotification uses this while compactFlow is true. Tapping it brings
     * MainActivity forward with CLEAR_TOP and SINGLE_TOP, which reuses an existing instance at the
     * top. The extra button sends ACTION_HIDE_BUTTON or ACTION_RESTORE_BUTTON back to this
     * service, and onStartCommand flips restoreButtonFlow in response.
     */
    fun buildMirrorNotification(context: Context): Notification {
        val openAppIntent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        val openAppPendingIntent = PendingIntent.getActivity(context, 0, openAppIntent, PendingIntent.FLAG_IMMUTABLE)
        return NotificationCompat.Builder(context, GENERAL_CHANNEL_ID).apply {
            setContentTitle(applicationContext.getString(R.string.mirror_stop_action))
            setContentText(applicationContext.getString(R.string.mirror_running))
            setSmallIcon(R.drawable.img_icon_atvtools_splash)

            setContentIntent(openAppPendingIntent)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setPriority(NotificationCompat.PRIORITY_LOW)
            setOngoing(true)
            // FOREGROUND_SERVICE_IMMEDIATE shows the notification at once, instead of allowing the
            // system's short display delay for foreground service notifications.
            setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            setOnlyAlertOnce(true)
            setSilent(true)
            // The button is added only while the controls are visible and notifications are not
            // suppressed. If restoreButtonFlow is true, the user is offered restore; otherwise
            // hide.
            if (controlsVisibleFlow.value && !notificationsSuppressedFlow.value) {
                val (action, title) = if (restoreButtonFlow.value)
                    ACTION_RESTORE_BUTTON to R.string.restore_floating_button
                else
                    ACTION_HIDE_BUTTON to R.string.hide_floating_button
                val pi = PendingIntent.getService(
                    context, 0,
                    Intent(context, DeviceForegroundService::class.java)
                        .apply { setAction(action) },
                    PendingIntent.FLAG_IMMUTABLE
                )
                addAction(R.drawable.img_icon_atvtools_splash, applicationContext.getString(title), pi)
            }
        }.build()
    }

    /**
     * These flows live in the companion, so any code in the process can read them without a
     * service instance.
     */
    companion object {
        /**
         * True while the mini player window is attached. The default branch of onStartCommand
         * treats it as "already running" and skips the first notification and the boot coroutine.
         */
        val floatingVisibleFlow = MutableStateFlow(false)
        /**
         * When true, every notification builder leaves out the hide/restore button.
         */
        val notificationsSuppressedFlow = MutableStateFlow(false)
        val lastToastFlow = MutableStateFlow<String?>(null)

        const val ACTION_HIDE_BUTTON = "dev.talbera.atvtools.ACTION_HIDE_BUTTON"
        const val ACTION_RESTORE_BUTTON = "dev.talbera.atvtools.ACTION_RESTORE_BUTTON"

        private const val GENERAL_CHANNEL_ID = "general_notification_channel"
        private const val ACTION_RESTORE_DIALOG = "dev.talbera.atvtools.ACTION_RESTORE_DIALOG"
        const val ACTION_MAXIMIZE_AND_RESTORE = "dev.talbera.atvtools.ACTION_MAXIMIZE_AND_RESTORE"
        private const val MIRROR_START = "dev.talbera.atvtools.MIRROR_START"
        private const val MIRROR_STOP = "dev.talbera.atvtools.MIRROR_STOP"
        private const val MIRROR_MAXIMIZE = "dev.talbera.atvtools.MIRROR_MAXIMIZE"
        private const val ACTION_SHOW_TOAST = "dev.talbera.atvtools.ACTION_SHOW_TOAST"
        private const val ACTION_STOP_FOREGROUND = "ACTION_STOP_FOREGROUND_SERVICE"
        private const val ACTION_COLLAPSE_REMOTE = "dev.talbera.atvtools.ACTION_COLLAPSE_REMOTE"
        private const val ACTION_CANCEL_UPLOAD = "dev.talbera.atvtools.ACTION_CANCEL_UPLOAD"
        private const val ACTION_MONITOR_UPLOAD = "dev.talbera.atvtools.ACTION_MONITOR_UPLOAD"
        private const val ACTION_MONITOR_RECORDING = "dev.talbera.atvtools.ACTION_MONITOR_RECORDING"
        private const val ACTION_MONITOR_INSTALL = "dev.talbera.atvtools.ACTION_MONITOR_INSTALL"
        private const val ACTION_MONITOR_DOWNLOAD = "dev.talbera.atvtools.ACTION_MONITOR_DOWNLOAD"
        private const val ACTION_SWITCH_TO_PERSISTENT = "dev.talbera.atvtools.ACTION_SWITCH_TO_PERSISTENT"
        private const val ACTION_CHECK_FLOATING_BUTTON = "dev.talbera.atvtools.ACTION_CHECK_FLOATING_BUTTON"
        private const val EXTRA_TOAST_TEXT = "extra_toast_text"
        private const val EXTRA_TOAST_DURATION = "extra_toast_duration"

        fun isPersistent(service: DeviceForegroundService): Boolean = service.persistent

        /**
         * pctX and pctY are fractions of the free range along each axis; -1 selects a default
         * edge. The free range is the screen size minus 48 dp. Example: a 1920x1080 screen at
         * density 2 gives 96 px, so maxX = 1824 and maxY = 984. With pctX = 0.5 and pctY = -1 the
         * button goes to x = 912 and y = 884.
         */
        fun showFloatingButton(service: DeviceForegroundService, pctX: Float, pctY: Float) {
            val view = service.floatingButtonView
            val controlsVisible = service.controlsVisibleFlow
            val isCompact = service.compactFlow
            // If no view exists, one is created. If a view exists but is not compact, it is shown
            // again. If the view exists and compactFlow is already true, nothing happens.
            if (view == null) {
                val screenSize = service.getScreenSize()
                val oneHalfSizeInPixels = 48 * service.resources.displayMetrics.density
                // Clamped to 0 when the screen is narrower than 48 dp, which includes the 0 by 0
                // size returned before windowManager is set.
                val maxX = if (screenSize.x - oneHalfSizeInPixels < 0) 0f else screenSize.x - oneHalfSizeInPixels
                var maxY = screenSize.y - oneHalfSizeInPixels
                if (maxY < 0) maxY = 0f
                val finalX = if (pctX == -1f) maxX.toInt() else (pctX * maxX).toInt()
                // -1 puts the button 100 px above maxY. When maxY is below 100, this gives a
                // negative y.
                val finalY = if (pctY == -1f) (maxY - 100).toInt() else (pctY * maxY).toInt()

                val lp = WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT
                ).apply {
                    // TOP or START makes x and y offsets from the top-left corner.
                    gravity = Gravity.TOP or Gravity.START
                    x = finalX
                    y = finalY
                }
                service.floatingButtonParams = lp
                // ComposeView looks up its lifecycle and saved-state owners through the view tree
                // and fails to compose without them. DisposeOnDetachedFromWindow disposes the
                // composition when the window is removed.
                val btn = ComposeView(service.applicationContext).apply {
                    setViewTreeLifecycleOwner(service)
                    setViewTreeViewModelStoreOwner(service)
                    setViewTreeSavedStateRegistryOwner(service)
                    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
                    setContent {
                        OverlayContent(service)
                    }
                }
                // The view is stored before addView. If addView throws, the field and both flags
                // are rolled back, so the next call tries to create the button again.
                // floatingButtonParams keeps the new params.
                try {
                    service.floatingButtonView = btn
                    service.windowManager?.addView(btn, lp)
                    isCompact.value = true
                    controlsVisible.value = true
                } catch (e: Exception) {
                    Timber.e(e, "Failed to add floating button")
                    service.floatingButtonView = null
                    isCompact.value = false
                    controlsVisible.value = false
                    return
                }
            } else if (!isCompact.value) {
                service.floatingButtonView?.visibility = View.VISIBLE
                service.floatingButtonParams?.let {
                    // This resets the flags to NOT_FOCUSABLE or WATCH_OUTSIDE_TOUCH before
                    // re-laying out the existing window.
                    it.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                    try {
                        service.windowManager?.updateViewLayout(service.floatingButtonView, it)
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to update floating button")
                    }
                }
                isCompact.value = true
                controlsVisible.value = true
            }
        }

        /**
         * current is zero-based and is shown as current + 1, capped at total. Example: current 2
         * of total 5 shows 3 of 5, and current 5 of 5 shows 5. The monitor branch passes 0 and 0,
         * which shows 0 of 0. progress fills a determinate bar out of 100.
         */
        fun buildProgressNotification(
            service: DeviceForegroundService,
            current: Int,
            total: Int,
            title: String,
            progress: Int
        ): Notification {
            val tapIntent = PendingIntent.getActivity(
                service, 0,
                Intent(service, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    // The custom action goes to MainActivity with the tap. FLAG_UPDATE_CURRENT
                    // replaces the extras of a matching PendingIntent that already exists.
                    action = ACTION_RESTORE_DIALOG
                },
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            val currentDisplay = minOf(current + 1, total)
            val text = service.applicationContext.getString(R.string.uploading_progress, currentDisplay, total)
            return NotificationCompat.Builder(service, GENERAL_CHANNEL_ID).apply {
                setContentTitle(text)
                setContentText(title)
                setSmallIcon(android.R.drawable.stat_sys_upload)
                setProgress(100, progress, false)
                setOngoing(true)
                setContentIntent(tapIntent)
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                setOnlyAlertOnce(true)
                setSilent(true)
                if (service.controlsVisibleFlow.value && !notificationsSuppressedFlow.value) {
                    val (action, titleRes) = if (service.restoreButtonFlow.value)
                        ACTION_RESTORE_BUTTON to R.string.restore_floating_button
                    else
                        ACTION_HIDE_BUTTON to R.string.hide_floating_button
                    addAction(
                        R.drawable.img_icon_atvtools_splash,
                        service.applicationContext.getString(titleRes),
                        PendingIntent.getService(
                            service, 0,
                            Intent(service, DeviceForegroundService::class.java).apply { setAction(action) },
                            PendingIntent.FLAG_IMMUTABLE
                        )
                    )
                }
            }.build()
        }
    }

    /**
     * Releasing a lock that is not held throws, so isHeld is checked first, and any other failure
     * is logged. The field becomes null either way.
     */
    fun releaseCpuWakeLock() {
        cpuWakeLock?.let {
            if (it.isHeld) {
                try {
                    it.release()
                    Timber.d("CPU wake lock released")
                } catch (e: Exception) {
                    Timber.e(e, "Failed to release CPU wake lock")
                }
            }
        }
        cpuWakeLock = null
    }

    /**
     * Works the same way as releaseCpuWakeLock, but for the screen lock.
     */
    fun releaseScreenWakeLock() {
        screenWakeLock?.let {
            if (it.isHeld) {
                try {
                    it.release()
                    Timber.d("Screen wake lock released")
                } catch (e: Exception) {
                    Timber.e(e, "Failed to release screen wake lock")
                }
            }
        }
        screenWakeLock = null
    }

    /**
     * Accepts only "input keyevent X", ignoring case and surrounding whitespace, with single
     * spaces inside the prefix. A numeric X is returned as is, so "input keyevent 66" gives 66.
     * Otherwise X is looked up by reflection as a public static field of KeyEvent, so "input
     * keyevent KEYCODE_BACK" gives KeyEvent.KEYCODE_BACK. Any public static int field name
     * resolves, not only KEYCODE_ names. Unknown names or non-int fields are logged and give null.
     */
    fun parseKeyCode(cmd: String): Int? {
        val trimmed = cmd.trim()
        if (!trimmed.startsWith("input keyevent ", ignoreCase = true)) return null
        val code = trimmed.substring("input keyevent ".length).trim()
        code.toIntOrNull()?.let { return it }
        return try {
            val field = KeyEvent::class.java.getField(code)
            field.getInt(null)
        } catch (_: Exception) {
            Timber.w("Could not parse keycode: $code")
            null
        }
    }

    /**
     * Low importance, with sound, vibration and badge turned off. This is called from onCreate and
     * again from several start branches. Creating a channel whose ID already exists does not reset
     * settings the user has changed.
     */
    fun createNotificationChannel() {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        NotificationChannel(GENERAL_CHANNEL_ID, applicationContext.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_LOW).apply {
            setSound(null, null)
            enableVibration(false)
            setShowBadge(false)
        }.also { notificationManager.createNotificationChannel(it) }
    }

    /**
     * Posted by MIRROR_START. Tapping it starts MainActivity through its launcher entry in a new
     * task. The Cancel button sends MIRROR_STOP under request code 2, and that branch removes the
     * mini player.
     */
    fun buildLaunchNotification(): Notification {
        val openAppIntent = Intent(this, MainActivity::class.java).apply {
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        }
        val openAppPendingIntent = PendingIntent.getActivity(this, 0, openAppIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val stopIntent = PendingIntent.getService(
            this, 2,
            Intent(this, DeviceForegroundService::class.java).apply { action = MIRROR_STOP },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        return NotificationCompat.Builder(this, GENERAL_CHANNEL_ID).apply {
            setContentTitle(applicationContext.getString(R.string.mirror_start_action))
            setContentText(applicationContext.getString(R.string.mirror_start_text))
            setSmallIcon(R.drawable.img_icon_atvtools_splash)
            setContentIntent(openAppPendingIntent)
            addAction(R.drawable.img_icon_atvtools_splash, applicationContext.getString(R.string.cancel), stopIntent)
            setPriority(NotificationCompat.PRIORITY_LOW)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setOngoing(true)
            setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            setOnlyAlertOnce(true)
            setSilent(true)
            if (controlsVisibleFlow.value && !notificationsSuppressedFlow.value) {
                val (action, title) = if (restoreButtonFlow.value)
                    ACTION_RESTORE_BUTTON to R.string.restore_floating_button
                else
                    ACTION_HIDE_BUTTON to R.string.hide_floating_button
                val pi = PendingIntent.getService(this@DeviceForegroundService, 0, Intent(this@DeviceForegroundService, DeviceForegroundService::class.java).apply { setAction(action) }, PendingIntent.FLAG_IMMUTABLE)
                addAction(R.drawable.img_icon_atvtools_splash, applicationContext.getString(title), pi)
            }
        }.build()
    }

    /**
     * Same shape as buildProgressNotification, with the same zero-based current and cap, but it
     * has no progress bar and uses the download-done icon. The ACTION_MONITOR_INSTALL branch posts
     * it with 0 and 0.
     */
    fun buildDownloadNotification(current: Int, total: Int, title: String): Notification {
        val tapIntent = PendingIntent.getActivity(this, 0, Intent(this, MainActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP; action = ACTION_RESTORE_DIALOG }, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val currentDisplay = minOf(current + 1, total)
        val text = applicationContext.getString(R.string.downloading_progress, currentDisplay, total)
        return NotificationCompat.Builder(this, GENERAL_CHANNEL_ID).apply {
            setContentTitle(text)
            setContentText(title)
            setSmallIcon(android.R.drawable.stat_sys_download_done)
            setOngoing(true)
            setContentIntent(tapIntent)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            setOnlyAlertOnce(true)
            setSilent(true)
            if (controlsVisibleFlow.value && !notificationsSuppressedFlow.value) {
                val (action, titleRes) = if (restoreButtonFlow.value)
                    ACTION_RESTORE_BUTTON to R.string.restore_floating_button
                else
                    ACTION_HIDE_BUTTON to R.string.hide_floating_button
                addAction(
                    R.drawable.img_icon_atvtools_splash,
                    applicationContext.getString(titleRes),
                    PendingIntent.getService(this@DeviceForegroundService, 0, Intent(this@DeviceForegroundService, DeviceForegroundService::class.java).apply { setAction(action) }, PendingIntent.FLAG_IMMUTABLE)
                )
            }
        }.build()
    }

    /**
     * Posted by the ACTION_MONITOR_RECORDING branch. Its title and text are fixed strings, and it
     * has no progress.
     */
    fun buildRecordingNotification(): Notification {
        val tapIntent = PendingIntent.getActivity(this, 0, Intent(this, MainActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP }, PendingIntent.FLAG_IMMUTABLE)
        return NotificationCompat.Builder(this, GENERAL_CHANNEL_ID).apply {
            setContentTitle(applicationContext.getString(R.string.recording_screen_title))
            setContentText(applicationContext.getString(R.string.recording_screen_message))
            setSmallIcon(R.drawable.img_icon_atvtools_splash)
            setOngoing(true)
            setContentIntent(tapIntent)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            setOnlyAlertOnce(true)
            setSilent(true)
            if (controlsVisibleFlow.value && !notificationsSuppressedFlow.value) {
                val (action, title) = if (restoreButtonFlow.value)
                    ACTION_RESTORE_BUTTON to R.string.restore_floating_button
                else
                    ACTION_HIDE_BUTTON to R.string.hide_floating_button
                val pi = PendingIntent.getService(this@DeviceForegroundService, 0, Intent(this@DeviceForegroundService, DeviceForegroundService::class.java).apply { setAction(action) }, PendingIntent.FLAG_IMMUTABLE)
                addAction(R.drawable.img_icon_atvtools_splash, applicationContext.getString(title), pi)
            }
        }.build()
    }

    /**
     * postForegroundNotification picks this when it is called with isMirror true, which is the
     * path for intents carrying packageName. Unlike the other builders, it does not call
     * setOngoing.
     */
    fun buildIdleNotification(service: DeviceForegroundService): Notification {
        return NotificationCompat.Builder(service, GENERAL_CHANNEL_ID).apply {
            setContentTitle(applicationContext.getString(R.string.mirror_idle_title))
            setContentText(applicationContext.getString(R.string.mirror_idle_text))
            setSmallIcon(R.drawable.img_icon_atvtools_splash)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setPriority(NotificationCompat.PRIORITY_LOW)
            setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            setOnlyAlertOnce(true)
            setSilent(true)
            if (controlsVisibleFlow.value && !notificationsSuppressedFlow.value) {
                val (action, title) = if (restoreButtonFlow.value)
                    ACTION_RESTORE_BUTTON to R.string.restore_floating_button
                else
                    ACTION_HIDE_BUTTON to R.string.hide_floating_button
                val pi = PendingIntent.getService(service, 0, Intent(service, DeviceForegroundService::class.java).apply { setAction(action) }, PendingIntent.FLAG_IMMUTABLE)
                addAction(R.drawable.img_icon_atvtools_splash, applicationContext.getString(title), pi)
            }
        }.build()
    }

    /**
     * The default notification when postForegroundNotification is called with isMirror false and
     * compactFlow is false. Its Stop button sends ACTION_STOP_FOREGROUND. Unless an install is in
     * progress, that branch tears the service down.
     */
    fun buildStopNotification(context: Context): Notification {
        val stopIntent = PendingIntent.getService(context, 0, Intent(context, DeviceForegroundService::class.java).apply { setAction(ACTION_STOP_FOREGROUND) }, PendingIntent.FLAG_IMMUTABLE)
        return NotificationCompat.Builder(context, GENERAL_CHANNEL_ID).apply {
            setContentTitle(applicationContext.getString(R.string.app_name))
            setSmallIcon(R.drawable.img_icon_atvtools_splash)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setContentIntent(PendingIntent.getActivity(context, 0, Intent(context, MainActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP }, PendingIntent.FLAG_IMMUTABLE))
            addAction(-1, applicationContext.getString(R.string.stop), stopIntent)
            setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            setOnlyAlertOnce(true)
            setSilent(true)
            if (controlsVisibleFlow.value && !notificationsSuppressedFlow.value) {
                val (action, title) = if (restoreButtonFlow.value)
                    ACTION_RESTORE_BUTTON to R.string.restore_floating_button
                else
                    ACTION_HIDE_BUTTON to R.string.hide_floating_button
                val pi = PendingIntent.getService(context, 0, Intent(context, DeviceForegroundService::class.java).apply { setAction(action) }, PendingIntent.FLAG_IMMUTABLE)
                addAction(R.drawable.img_icon_atvtools_splash, applicationContext.getString(title), pi)
            }
        }.build()
    }

    /**
     * Each owner interface is served by the field created at construction, so repeated reads
     * return the same object.
     */
    override val savedStateRegistry: SavedStateRegistry get() = savedStateRegistryController.savedStateRegistry
    override val viewModelStore: ViewModelStore get() = serviceViewModelStore
    override val lifecycle: Lifecycle get() = lifecycleRegistry
    override val onBackPressedDispatcher: OnBackPressedDispatcher get() = onBackDispatcher

    /**
     * Cancel-then-launch keeps a single observer running on the main thread. Several branches call
     * this again after changing state.
     */
    fun startStateObserver() {
        stateJob?.cancel()
        stateJob = serviceScope.launch(Dispatchers.Main) {
            StateObserverCoroutine(this@DeviceForegroundService)
        }
    }

    /**
     * The service is only started, never bound, so binding returns no interface.
     */
    override fun onBind(intent: Intent?): IBinder? {
        Timber.d("onBind")
        return null
    }

    /**
     * The update is posted to the main handler, so the Compose state is always written on the main
     * thread.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mainHandler.post { configurationState.value = Configuration(newConfig) }
    }

    /**
     * The restore runs before ON_CREATE, as the saved-state controller requires. The registry is
     * then moved straight to RESUMED so overlay compositions are active. A failure to create the
     * channel is only logged, and the WindowManager is fetched last.
     */
    override fun onCreate() {
        super.onCreate()
        Timber.d("onCreate")
        configurationState.value = Configuration(resources.configuration)
        savedStateRegistryController.performRestore(null)

        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)

        try { createNotificationChannel() } catch (e: Exception) {
            Timber.e(e, "Notification channel error")
        }

        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
    }

    /**
     * The first matching branch wins. START_STICKY lets the system restart the service after it is
     * killed and deliver a null intent. A null intent falls through to the final branch with no
     * action and no packageName, which sets persistent to true.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        Timber.d("onStartCommand ${intent?.action}")

        return when {
            intent != null && intent.action == MIRROR_START -> {
                // The value of RemoteState.lastError is used as the cast source. The overlay is
                // built only when it is non-null and no mini player exists yet.
                val screenCast = RemoteState.lastError.value
                val startMinimized = intent.getBooleanExtra("extra_start_minimized", false)
                // Started with startForegroundService: in the foreground at once, as the other branches are.
                try {
                    // A failure is logged and the branch continues, so the overlay may still be
                    // added without a foreground notification.
                    startForegroundCompat(this, buildLaunchNotification(), if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE else 0)
                } catch (e: Exception) {
                    Timber.e(e, "startForeground for the mirror failed")
                }
                if (screenCast != null) {
                    if (miniPlayerView == null) {
                        startStateObserver()
                        // When handlesNavKeys is true, the window is created focusable so it
                        // receives D-pad keys, and OverlayTask(this, 0) is posted once the view is
                        // attached. When it is false, FLAG_NOT_FOCUSABLE keeps key input with the
                        // app behind the window.
                        val handlesNavKeys = screenCast.handlesNavKeys()

                        val miniFlags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                                (if (handlesNavKeys) 0 else WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                        val lp = WindowManager.LayoutParams(
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                            miniFlags, PixelFormat.TRANSLUCENT
                        ).apply {
                            gravity = Gravity.TOP or Gravity.START
                            // The initial position is 100 px from the top-left corner.
                            x = 100; y = 100
                        }
                        miniPlayerParams = lp
                        val miniContent = ComposeView(applicationContext).apply {
                            setViewTreeLifecycleOwner(this@DeviceForegroundService)
                            setViewTreeViewModelStoreOwner(this@DeviceForegroundService)
                            setViewTreeSavedStateRegistryOwner(this@DeviceForegroundService)
                            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
                            // The view must be focusable for its key listener to receive events
                            // while the window has focus.
                            isFocusable = true
                            isFocusableInTouchMode = true
                            setContent {
                                TvContent(this@DeviceForegroundService, screenCast, this@apply, startMinimized)
                            }
                        }
                        miniPlayerView = miniContent
                        miniContent.setOnKeyListener { _, keyCode, event ->
                            // Back released: the window gives key focus back (FLAG_NOT_FOCUSABLE).
                            if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) return@setOnKeyListener false
                            // FLAG_NOT_FOCUSABLE is added to the existing flags and the same
                            // params are re-applied. Only Back key-up is consumed (true); every
                            // other key returns false and passes on.
                            miniPlayerParams?.let {
                                it.flags = it.flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                try { windowManager?.updateViewLayout(miniPlayerView, it) } catch (e: Exception) { Timber.e(e) }
                            }
                            true
                        }
                        // START and RESUME are sent again so the registry is at RESUMED before the
                        // view is attached and composes.
                        try {
                            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
                            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                            windowManager?.addView(miniPlayerView, miniPlayerParams)
                            if (handlesNavKeys) miniPlayerView?.post(OverlayTask(this, 0))
                        } catch (e: Exception) {
                            // Both fields are cleared on failure, so the next MIRROR_START tries
                            // to build the window again. The visibility flags below are then left
                            // alone.
                            e.printStackTrace(); miniPlayerView = null; miniPlayerParams = null
                        }
                    }
                    // floatingVisibleFlow and the FLOATING state are set only when the window
                    // exists after the attempt.
                    if (miniPlayerView != null) {
                        floatingVisibleFlow.value = true
                        RemoteState.stateFlow.value = PathLoader.FLOATING
                    }
                }
                // This runs on every MIRROR_START. When the window was just built, it cancels the
                // observer launched above and starts a new one.
                startStateObserver()
                START_STICKY
            }
            // Empty or missing text is ignored. Otherwise the request joins the queue at bottom
            // centre, and display starts only if no banner is currently showing.
            intent != null && intent.action == ACTION_SHOW_TOAST -> {
                val text = intent.getStringExtra(EXTRA_TOAST_TEXT) ?: ""
                val duration = intent.getIntExtra(EXTRA_TOAST_DURATION, 0)
                if (text.isNotEmpty()) {
                    toastQueue.offer(Triple(text, duration, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
                    if (!toastShowing) showNextToast()
                }
                START_NOT_STICKY
            }
            intent?.action == MIRROR_STOP -> { removeMiniPlayer()
                START_NOT_STICKY }
            // Brings MainActivity forward with ACTION_MAXIMIZE_AND_RESTORE first, then removes the
            // overlay window.
            intent?.action == MIRROR_MAXIMIZE -> {
                val mainIntent = Intent(this, MainActivity::class.java).apply {
                    action = ACTION_MAXIMIZE_AND_RESTORE
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
                startActivity(mainIntent)
                removeMiniPlayer()
                START_NOT_STICKY
            }
            // While an install is in progress, the service stays alive: persistent is cleared and
            // the observer restarted. Otherwise the jobs are cancelled, the windows removed and
            // the service stopped through stopAndCleanUp.
            intent?.action == ACTION_STOP_FOREGROUND -> {
                if (ProgressNotifier.progressState.value.isInstalling) {
                    persistent = false
                    startStateObserver()
                    START_STICKY
                } else {
                    toastJob?.cancel()
                    stateJob?.cancel()
                    removeMiniPlayer()
                    runOnMainThread()
                    collapseRemote()
                    stopAndCleanUp()
                    START_NOT_STICKY
                }
            }
            // These two actions come from the notification button. Hide sets restoreButtonFlow to
            // true, so the next notification offers restore; restore sets it back to false.
            intent?.action == ACTION_RESTORE_BUTTON -> { restoreButtonFlow.value = false
                START_STICKY }
            intent?.action == ACTION_COLLAPSE_REMOTE -> { collapseRemote()
                START_STICKY }
            intent?.action == ACTION_HIDE_BUTTON -> { restoreButtonFlow.value = true
                START_STICKY }
            // Routes to the background-install callback or the normal one. A null callback means
            // nothing happens.
            intent?.action == ACTION_CANCEL_UPLOAD -> {
                if (ProgressNotifier.uploadState.value.isBackgroundInstall)
                    ProgressNotifier.onBgInstallCancelRequested?.invoke()
                else
                    ProgressNotifier.onCancelRequested?.invoke()
                START_STICKY
            }
            // Chooses the notification by action. Recording gets the recording notification.
            // Install gets the download layout titled with installing_updates. Download gets the
            // progress layout titled download_progress. Upload gets the progress layout titled
            // installing_updates.
            intent != null && (intent.action == ACTION_MONITOR_UPLOAD || intent.action == ACTION_MONITOR_RECORDING || intent.action == ACTION_MONITOR_INSTALL || intent.action == ACTION_MONITOR_DOWNLOAD) -> {
                try {
                    createNotificationChannel()
                } catch (e: Exception) {
                    Timber.e(e, "Notification channel init failed")
                }
                val isRecording = intent.action == ACTION_MONITOR_RECORDING
                val isInstall = intent.action == ACTION_MONITOR_INSTALL
                val isDownload = intent.action == ACTION_MONITOR_DOWNLOAD
                try {
                    val notification = when {
                        isRecording -> buildRecordingNotification()
                        isInstall -> buildDownloadNotification(0, 0, getString(R.string.installing_updates))
                        isDownload -> buildProgressNotification(this, 0, 0, getString(R.string.download_progress), 0)
                        else -> buildProgressNotification(this, 0, 0, getString(R.string.installing_updates), 0)
                    }
                    // The connected-device type is passed from Android R onwards; older versions
                    // get 0.
                    val serviceType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE else 0
                    try {
                        startForegroundCompat(this, notification, serviceType)
                    } catch (e: Exception) {
                        Timber.w(e, "startForeground with service type failed")
                        // From Android 14 the exception goes to the outer catch and is only
                        // logged. On older versions the call is retried without a type.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) throw e
                        startForegroundCompat(this, notification, 0)
                    }
                } catch (e: Exception) {
                    Timber.e(e, "startForeground for upload failed")
                }
                startStateObserver()
                // Stops any ServiceBootCoroutine while a monitor notification is in charge.
                monitorJob?.cancel()
                START_STICKY
            }
            intent != null && intent.action == ACTION_SWITCH_TO_PERSISTENT -> {
                // If the extra is missing, persistent defaults to true.
                persistent = intent.getBooleanExtra("EXTRA_IS_PERSISTENT", true)
                postForegroundNotification(false)
                startStateObserver()
                START_STICKY
            }
            intent?.action == ACTION_CHECK_FLOATING_BUTTON -> {
                try {
                    createNotificationChannel()
                } catch (_: Exception) {
                }
                postForegroundNotification(false)
                // Runs FloatingButtonCheckCoroutine on the main thread. Its job is not stored, so
                // it can only be cancelled through the scope.
                serviceScope.launch(Dispatchers.Main) { FloatingButtonCheckCoroutine(this@DeviceForegroundService) }
                START_STICKY
            }
            else -> {
                // Example without packageName while nothing is running: the stop or mirror
                // notification is posted, the boot coroutine launched, and the observer restarted
                // (STICKY). Example with packageName while nothing is running and persistent is
                // false: the idle notification is posted twice, and the command runs on IO
                // (NOT_STICKY).
                val hasPackage = intent != null && intent.hasExtra("packageName")
                if (!hasPackage && intent?.action == null) persistent = true
                val alreadyRunning = ProgressNotifier.progressState.value.isInstalling || floatingVisibleFlow.value
                if (!alreadyRunning) {
                    try {
                        createNotificationChannel()
                    } catch (_: Exception) {
                    }
                    if (!hasPackage || !persistent) {
                        postForegroundNotification(hasPackage)
                    }
                    // The previous boot job is cancelled before replacement, so only one is
                    // tracked.
                    if (!hasPackage) { monitorJob?.cancel(); monitorJob = serviceScope.launch { ServiceBootCoroutine(this@DeviceForegroundService) } }
                }
                if (hasPackage) {
                    postForegroundNotification(true)
                    // The command coroutine runs on the IO dispatcher and is not stored in any job
                    // field.
                    serviceScope.launch(Dispatchers.IO) { ServiceCommandCoroutine(intent, this@DeviceForegroundService).run() }
                    START_NOT_STICKY
                } else {
                    startStateObserver()
                    START_STICKY
                }
            }
        }
    }

    /**
     * Returns the full display size including system bars: maximumWindowMetrics from Android R,
     * getRealSize before that. It returns 0 by 0 while windowManager is null.
     */
    fun getScreenSize(): Point {
        val screenSize = Point()
        val wm = windowManager ?: return screenSize
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = wm.maximumWindowMetrics.bounds
            screenSize.x = bounds.width(); screenSize.y = bounds.height()
        } else { @Suppress("DEPRECATION") wm.defaultDisplay.getRealSize(screenSize) }
        return screenSize
    }

    /**
     * Shows one queued banner at a time. Without overlay permission, each entry falls back to a
     * platform Toast and the method recurses, so the whole queue drains at once with one call per
     * entry.
     */
    fun showNextToast() {
        if (toastShowing) return
        val request = toastQueue.poll() ?: return
        val text = request.first; val duration = request.second; val gravity = request.third
        if (!Settings.canDrawOverlays(this)) {
            Toast.makeText(this, text, if (duration == 1) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
            showNextToast(); return
        }
        toastShowing = true
        overlayToastView = ComposeView(this).apply {
            setViewTreeLifecycleOwner(this@DeviceForegroundService)
            setViewTreeSavedStateRegistryOwner(this@DeviceForegroundService)
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent { ScreenContent(this@DeviceForegroundService, text) }
        }
        // Full width, neither focusable nor touchable, so input passes through to whatever is
        // beneath.
        val lp = WindowManager.LayoutParams().apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            format = PixelFormat.TRANSLUCENT
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            this.gravity = gravity
            // Top and bottom gravity both get a 24 dp inset, and any other gravity gets 0. At
            // density 2 that inset is 48 px.
            y = when {
                gravity and Gravity.BOTTOM != 0 -> (24 * resources.displayMetrics.density).roundToInt()
                gravity and Gravity.TOP != 0 -> (24 * resources.displayMetrics.density).roundToInt()
                else -> 0
            }
        }
        // On failure toastShowing is reset so a later request can show. Entries still queued wait
        // for the next showNextToast call.
        try { windowManager?.addView(overlayToastView, lp) } catch (e: Exception) { Timber.e(e, "Failed to show toast overlay"); toastShowing = false; overlayToastView = null; return }
        // A duration of 1 keeps the banner for 5000 ms; anything else keeps it for 2500 ms.
        // OverlayTask(this, 1) is then scheduled on toastHandler.
        val delay = if (duration == 1) 5000L else 2500L
        toastHandler.postDelayed(OverlayTask(this, 1), delay)
    }

    /**
     * isMirror selects the idle notification. Otherwise compactFlow selects the mirror
     * notification over the stop notification. If startForeground throws, the service stops
     * itself.
     */
    fun postForegroundNotification(isMirror: Boolean) {
        try {
            startForegroundCompat(this,
                if (isMirror) buildIdleNotification(this) else if (compactFlow.value) buildMirrorNotification(this) else buildStopNotification(this),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE else 0)
        } catch (e: Exception) {
            Timber.e(e, "startForeground failed")
            stopSelf()
        }
    }

    /**
     * OverlayTask(this, 8) runs immediately when the caller is already on the main thread, and is
     * posted there otherwise.
     */
    fun runOnMainThread() {
        val task = OverlayTask(this, 8)
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainHandler.post(task)
    }

    /**
     * removeViewImmediate detaches synchronously, so the DisposeOnDetachedFromWindow composition
     * ends before this returns. The fields are cleared even if removal throws. The state drops to
     * CLOSED only if it was FLOATING. onDestroy sets destroyed before calling this, so no new
     * observer starts during teardown.
     */
    fun removeMiniPlayer() {
        miniPlayerView?.let {
            try {
                windowManager?.removeViewImmediate(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        miniPlayerView = null
        miniPlayerParams = null
        floatingVisibleFlow.value = false
        if (RemoteState.stateFlow.value == PathLoader.FLOATING) RemoteState.stateFlow.value = PathLoader.CLOSED
        if (!destroyed) startStateObserver()
    }

    /**
     * STOP_FOREGROUND_REMOVE takes the notification down, and stopSelf leads to onDestroy, which
     * repeats most of these steps. The whole sequence is in one try block, so an exception skips
     * every later step, including stopSelf.
     */
    fun stopAndCleanUp() {
        try {
            if (floatingVisibleFlow.value) removeMiniPlayer()
            if (floatingButtonView != null) runOnMainThread()
            releaseScreenWakeLock()
            toastJob?.cancel()
            stateJob?.cancel()
            collapseRemote()
            releaseCpuWakeLock()
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
        } catch (e: Exception) {
            Timber.e(e, "stopAndCleanUp error")
        }
    }

    /**
     * Calls onStopAction only when RemoteViewModel.selectedIndex is -1; any other index leaves it
     * untouched.
     */
    fun collapseRemote() {
        if (RemoteViewModel.selectedIndex.value == -1) onStopAction?.invoke()
    }

    /**
     * destroyed is set before removeMiniPlayer so that no observer is relaunched. The lifecycle is
     * walked down to DESTROYED and the scope's children are cancelled. Clearing the ViewModelStore
     * calls onCleared on every ViewModel it holds.
     */
    override fun onDestroy() {
        destroyed = true
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
        Timber.d("onDestroy")

        // Unregister errors are ignored, and the flag is reset either way.
        if (receiverRegistered) {
            try {
                unregisterReceiver(screenReceiver)
            } catch (_: Exception) {
            }
            receiverRegistered = false
        }
        runOnMainThread()
        removeMiniPlayer()
        collapseRemote()
        releaseCpuWakeLock()
        releaseScreenWakeLock()
        monitorJob?.cancel()
        stateJob?.cancel()
        toastJob?.cancel()
        serviceScope.coroutineContext.cancelChildren()
        pendingActions.clear()
        serviceViewModelStore.clear()
    }
}
