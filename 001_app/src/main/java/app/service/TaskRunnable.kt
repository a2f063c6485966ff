/*
 * Runs one of several small jobs chosen by kind, casting target and argument to the types that
 * branch expects. The jobs include publishing a configuration to the foreground service, passing a
 * billing event to the repository's listeners, and adding a host as a device when isAdbPortOpen
 * accepts it. Others fetch the audio service, register for and map connectivity changes, or focus
 * a view and attach a key listener. A mismatched kind and argument pair fails with
 * ClassCastException only when run() executes, not when the object is built.
 */
package app.service

import android.content.Context
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.LongSparseArray
import android.view.View
import app.billing.BillingEvent
import app.billing.BillingRepository
import app.ui4.DeviceInfo
import app.ui4.PairingViewModel
import com.google.android.gms.internal.ads.Dp
import dev.talbera.atvtools.DeviceForegroundService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * [Runnable] whose branch is selected by [kind]; [target] and [argument] are the
 * values that branch works on.
 */
class TaskRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    /**
     * Builds a kind 1 runnable that holds the repository as target and the event as argument.
     */
    constructor(
        repository: BillingRepository,
        event: BillingEvent,
        text: String?,
        index: Int?,
        count: Int?,
    ) : this(1, repository, event)

    override fun run() {
        when (kind) {
            0 -> {
                val service = target as DeviceForegroundService
                val config = argument as Configuration
                // The state receives its own copy of config, so it does not share that object with
                // the caller.
                val newConfig = Configuration(config)
                service.configurationState.value = newConfig
                // ConfigurationUpdater is launched on Dispatchers.Main only when both the floating
                // button view and its params are set. It receives the original config, not the
                // copy stored in the state.
                if (service.floatingButtonView != null && service.floatingButtonParams != null) {
                    service.serviceScope.launch(Dispatchers.Main) {
                        ConfigurationUpdater(service, config)
                    }
                }
            }
            1 -> {
                val repository = target as BillingRepository
                val event = argument as BillingEvent
                // The try wraps the whole loop, so an exception from one listener skips every
                // listener after it, and the exception is only printed.
                try {
                    for (listener in repository.pendingAcks) {
                        listener.onEvent(event)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 -> {
                val model = target as PairingViewModel
                val host = argument as String
                // A host that fails the check is dropped without notice; one that passes becomes a
                // DeviceInfo using the host string as both name and ip.
                if (PairingViewModel.isAdbPortOpen(host)) {
                    model.addDevice(
                        DeviceInfo(
                            name = host,
                            ip = host,
                        ),
                    )
                }
            }
            3 -> {
                b2.l_2.l(target as x0.d_2, argument as LongSparseArray<*>)
            }
            4 -> {
                // The static field is assigned first, and may be null if the service is
                // unavailable; c() on argument runs only afterwards.
                x2.c_2.b = (target as Context).getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                (argument as z2.e_2).c()
            }
            5 -> {
                // Applies the update to the stored state and posts the result
                // only while the handler's thread is still running.
                val holder = target as A2.x_2
                val updated = (argument as D2.E_2).apply(holder.f)
                holder.f = updated
                // The task is built from the value returned by apply, so it carries the state
                // after the update.
                val task = z2.b_2(holder, updated, 1)
                val handler = holder.c as z2.t_2
                if (handler.a.looper.thread.isAlive) {
                    handler.c(task)
                }
            }
            6 -> {
                val monitor = target as z2.o_2
                // Each run registers a new receiver for the CONNECTIVITY_ACTION broadcast,
                // wrapping the monitor in F2.f with 12.
                val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                (argument as Context).registerReceiver(F2.f(monitor, 12), filter)
            }
            7 -> {
                // The monitor is read from the b field of the F2.f target, the same kind of object
                // that kind 6 wraps around a monitor.
                val monitor = (target as F2.f).b as z2.o_2
                val context = argument as Context
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                var type = 0
                run {
                    if (cm == null) return@run
                    val info = try {
                        cm.activeNetworkInfo
                    } catch (_: SecurityException) {
                        return@run
                    }
                    // With no active network, or one that is not connected, the result is 1.
                    // Otherwise it is mapped from the transport type and, for mobile, from the
                    // subtype.
                    type = if (info == null || !info.isConnected) {
                        1
                    } else {
                        when (info.type) {
                            ConnectivityManager.TYPE_MOBILE,
                            ConnectivityManager.TYPE_MOBILE_DUN,
                            ConnectivityManager.TYPE_MOBILE_HIPRI,
                            -> when (info.subtype) {
                                // For example, a mobile network on EDGE gives 3, UMTS gives 4, LTE
                                // gives 5, and a subtype that is not listed gives 6.
                                TelephonyManager.NETWORK_TYPE_GPRS,
                                TelephonyManager.NETWORK_TYPE_EDGE,
                                -> 3
                                TelephonyManager.NETWORK_TYPE_UMTS,
                                TelephonyManager.NETWORK_TYPE_CDMA,
                                TelephonyManager.NETWORK_TYPE_EVDO_0,
                                TelephonyManager.NETWORK_TYPE_EVDO_A,
                                TelephonyManager.NETWORK_TYPE_1xRTT,
                                TelephonyManager.NETWORK_TYPE_HSDPA,
                                TelephonyManager.NETWORK_TYPE_HSUPA,
                                TelephonyManager.NETWORK_TYPE_HSPA,
                                TelephonyManager.NETWORK_TYPE_IDEN,
                                TelephonyManager.NETWORK_TYPE_EVDO_B,
                                TelephonyManager.NETWORK_TYPE_EHRPD,
                                TelephonyManager.NETWORK_TYPE_HSPAP,
                                TelephonyManager.NETWORK_TYPE_TD_SCDMA,
                                -> 4
                                TelephonyManager.NETWORK_TYPE_LTE -> 5
                                TelephonyManager.NETWORK_TYPE_IWLAN -> 2
                                // NR maps to 9 only on API 29 (Q) and above; on older releases it
                                // gives 0.
                                TelephonyManager.NETWORK_TYPE_NR ->
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        9
                                    } else {
                                        0
                                    }
                                else -> 6
                            }
                            // Wi-Fi shares 2 with IWLAN and WiMAX shares 5 with LTE. Ethernet
                            // gives 7, and any other transport type gives 8.
                            ConnectivityManager.TYPE_WIFI -> 2
                            ConnectivityManager.TYPE_WIMAX -> 5
                            ConnectivityManager.TYPE_ETHERNET -> 7
                            else -> 8
                        }
                    }
                }
                // On API 31 and above, a result of 5 does not report directly. Instead a callback
                // is registered with monitor.a as its executor and then unregistered, and
                // monitor.c is not called in this branch when that succeeds. A RuntimeException
                // during this sequence falls back to reporting 5.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && type == 5) {
                    try {
                        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        val staticCallback = Dp(monitor, 1)
                        tm.registerTelephonyCallback(monitor.a, staticCallback)
                        tm.unregisterTelephonyCallback(staticCallback)
                    } catch (_: RuntimeException) {
                        monitor.c(5)
                    }
                } else {
                    // Every other result is reported as computed, including 0 when connectivity
                    // could not be read.
                    monitor.c(type)
                }
            }
            else -> {
                // Any kind other than 0 to 7 lands here, so target must be a View and argument a
                // ServiceKeyListener.
                val view = target as View
                view.requestFocus()
                // requestFocusFromTouch is tried only when the plain request left the view without
                // focus. The key listener is attached either way.
                if (!view.hasFocus()) {
                    view.requestFocusFromTouch()
                }
                view.setOnKeyListener(argument as ServiceKeyListener)
            }
        }
    }
}
