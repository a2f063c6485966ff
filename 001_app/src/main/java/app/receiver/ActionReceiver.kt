/*
 * Dispatches broadcasts by an integer kind and casts target to the owner that each branch calls
 * into. The secondary constructors fix kinds 5, 10, 1, 2, 3, 6, 4, 7 and 11 from their argument
 * types. Kinds 0, 8, 9 and 12 and the else branch need the primary constructor with a matching
 * target. Most branches act on the intent directly, kinds 4 and 12 hand work to an executor, kind
 * 7 uses a scheduler, and the pairing and overlay branches launch coroutines on the scope from
 * X.h.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager

import androidx.lifecycle.X

import com.google.android.gms.internal.ads.C6_2
import com.google.android.gms.internal.ads.Eb
import com.google.android.gms.internal.ads.Io
import com.google.android.gms.internal.ads.Ns
import com.google.android.gms.internal.ads.Nv
import com.google.android.gms.internal.ads.Tq
import com.google.android.gms.internal.ads.Y7_2
import com.google.android.gms.internal.ads.j7_2
import com.google.android.gms.internal.ads.je
import com.google.android.gms.internal.ads.lO
import com.google.android.gms.internal.ads.wj
import com.google.android.gms.internal.measurement.T1_2

import F2.c_2
import F2.g_2

import app.dispatch3.i0_2

import java.util.Objects
import java.util.WeakHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import overlay.OverlayViewModel
import app.ui4.PairingViewModel

// One receiver class shared by several registrations: kind selects the behaviour, target holds its owner.
class ActionReceiver(@JvmField val target: Any?, @JvmField val kind: Int) : BroadcastReceiver() {

    /**
     * The no-argument form binds the shared Nv.d instance to kind 5.
     */
    constructor() : this(Nv.d, 5)

    constructor(registry: E9.h_2) : this(registry, 10)

    constructor(callback: j7_2) : this(callback, 1)

    constructor(callback: Y7_2) : this(callback, 2)

    /**
     * source is not kept, and only the listener becomes target.
     */
    constructor(source: Eb, listener: Ns) : this(listener, 3)

    constructor(callback: je) : this(callback, 6)

    constructor(callback: Tq) : this(callback, 4)

    constructor(measurement: i0_2) : this(measurement, 7)

    constructor(lockState: x5.E_2) : this(lockState, 11)

    /**
     * Kinds 3, 5, 10 and 11 use i!! and throw on a null intent. Kinds 7, 8 and 9 and the else
     * branch check for null instead.
     */
    override fun onReceive(c: Context?, i: Intent?) {
        when (kind) {
            // Sticky broadcasts replayed at registration are skipped, so only later changes reach
            // the receiver. Kind 6 does the same.
            0 -> if (!isInitialStickyBroadcast) {
                val audioReceiver = target as g_2
                audioReceiver.a(c_2.b(c, i, audioReceiver.F as w2.c_2?, audioReceiver.E as e4.i_2?))
            }

            1 -> (target as j7_2).c()

            2 -> (target as Y7_2).d(3)

            // Actions other than ACTION_AUDIO_BECOMING_NOISY are dropped.
            3 -> if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == i!!.action) (target as Ns).e(C6_2(1))

            4 -> {
                // The task runs on target's executor, so onReceive returns without waiting for it.
                val task = Io(5, this, c)
                (target as Tq).a.execute(task)
            }

            5 -> {
                // action!! throws when the intent has no action. Actions other than screen off and
                // screen on leave the state unchanged, and b tracks the value passed to a.
                val screenOff = i!!.action!! == Intent.ACTION_SCREEN_OFF
                val screenState = target as Nv
                if (screenOff) {
                    screenState.a(true, screenState.c)
                    screenState.b = true
                } else if (i.action!! == Intent.ACTION_SCREEN_ON) {
                    screenState.a(false, screenState.c)
                    screenState.b = false
                }
            }

            6 -> if (!isInitialStickyBroadcast) {
                val audioCallback = target as je
                audioCallback.k(
                    lO.a(c, i, audioCallback.G as wj?, audioCallback.F as AudioDeviceInfo?, audioCallback.j())
                )
            }

            7 -> {
                val measurement = target as i0_2
                // A null intent or null action is only logged. i0_2.l is called on each component
                // before it is used.
                if (i == null) {
                    val log = measurement.A
                    i0_2.l(log)
                    log.E.e("App receiver called with null intent")
                } else {
                    val action = i.action
                    if (action == null) {
                        val log = measurement.A
                        i0_2.l(log)
                        log.E.e("App receiver called with null action")
                    } else {
                        when (action) {
                            "com.google.android.gms.measurement.TRIGGERS_AVAILABLE" -> {
                                T1_2.a()
                                // Trigger work is scheduled only when this Z check passes. The
                                // batches case below has no such check.
                                if (measurement.i.Z(null, app.dispatch3.C_2.P0)) {
                                    val log = measurement.A
                                    i0_2.l(log)
                                    log.J.e("App receiver notified triggers are available")
                                    val scheduler = measurement.C
                                    i0_2.l(scheduler)
                                    scheduler.X(J4.q_2(measurement, 23))
                                }
                            }

                            "com.google.android.gms.measurement.BATCHES_AVAILABLE" -> {
                                val log = measurement.A
                                i0_2.l(log)
                                log.J.e("[sgtm] App Receiver notified batches are available")
                                val scheduler = measurement.C
                                i0_2.l(scheduler)
                                // The batches case passes the receiver itself to J4.q_2, while the
                                // triggers case passes the measurement object.
                                scheduler.X(J4.q_2(this, 22))
                            }

                            else -> {
                                val log = measurement.A
                                i0_2.l(log)
                                log.E.e("App receiver called with unknown action")
                            }
                        }
                    }
                }
            }

            // Null intents are dropped.
            8 -> if (i != null) {
                (target as m4.c_2).g(i)
            }

            9 -> {
                if (i != null) {
                    // Actions other than the two pairing actions are ignored.
                    when (i.action) {
                        "dev.talbera.atvtools.PAIRING_CODE_RECEIVED" -> {
                            val viewModel = target as PairingViewModel
                            val code = i.getStringExtra("pairing_code")
                            // A missing or blank pairing_code extra is ignored. A valid code is
                            // submitted on Dispatchers.IO, off the main thread.
                            if (!code.isNullOrBlank()) {
                                X.h(viewModel).launch(Dispatchers.IO) {
                                    viewModel.submitPairingCode(code)
                                }
                            }
                        }

                        "dev.talbera.atvtools.PAIRING_CANCELLED" -> {
                            (target as PairingViewModel).cancelPairing()
                        }
                    }
                }
            }

            10 -> {
                val registry = target as E9.h_2
                // Forward the broadcast to every registered receiver whose filter matches the action.
                synchronized(registry) {
                    // Matches are collected before any receiver is called, so the scan of the
                    // WeakHashMap finishes first. All calls still happen while the lock on
                    // registry is held.
                    val arrayList = ArrayList<BroadcastReceiver>()
                    for (entry in (registry.z as WeakHashMap<*, *>).entries) {
                        // i!! throws only when the intent is null and at least one entry exists.
                        if ((entry.value as IntentFilter).hasAction(i!!.action)) {
                            arrayList.add(entry.key as BroadcastReceiver)
                        }
                    }
                    val size = arrayList.size
                    for (index in 0..<size) {
                        arrayList[index].onReceive(c, i)
                    }
                }
            }

            11 -> {
                val lockState = target as x5.E_2
                // USER_PRESENT sets e and SCREEN_OFF clears it. Other actions leave e unchanged.
                if (Objects.equals(i!!.action, "android.intent.action.USER_PRESENT")) {
                    lockState.e = true
                } else if (Intent.ACTION_SCREEN_OFF == i.action) {
                    lockState.e = false
                }
            }

            // Like kind 4, this hands the task to target's executor and returns at once.
            12 -> (target as z2.o_2).a.execute(j8.w_2(7, this, c))

            else -> {
                // Only SCREEN_OFF is handled. onScreenOff finishes synchronously before saveState
                // is launched.
                if (i?.action == Intent.ACTION_SCREEN_OFF) {
                    val viewModel = target as OverlayViewModel
                    viewModel.onScreenOff()
                    X.h(viewModel).launch {
                        viewModel.saveState()
                    }
                }
            }
        }
    }
}
