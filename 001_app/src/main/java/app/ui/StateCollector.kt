/*
 * Routes values from several flows through one FlowCollector, with the integer passed at
 * construction choosing which branch of emit runs. Each branch casts selfRef and setValue to the
 * types it expects, so pairing an index with the wrong objects fails with a ClassCastException on
 * the first emit. Branch 0 restarts the view model's monitor when a boolean changes. The other
 * branches fold each event into running state (a last value, a counter, a list or a map) and then
 * write a result or launch a coroutine. Because that state carries over between calls, the order
 * in which values are emitted changes the outcome.
 */
package app.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import app.ui7.CaptureMode

/**
 * Flow collector shared by several collecting sites; [getValue] selects which one
 * this instance acts as, [selfRef] and [setValue] are that site's captured values.
 */
@Suppress("UNCHECKED_CAST")
class StateCollector(
    val getValue: Int,
    val selfRef: Any?,
    val setValue: Any?,
) : FlowCollector<Any?> {

    /**
     * Runs under commandMutex, so two changes cannot restart the monitor at the same time. The
     * first call finds element null, so it only records the value and does not restart. For
     * example, null then true records true, true then true does nothing, and true then false
     * restarts.
     */
    suspend fun updateEnabled(newValue: Boolean) {
        val self = selfRef as AdbViewModel
        val setValueRef = setValue as Ref.ObjectRef<Boolean>
        self.commandMutex.withLock {
            // takeIf yields null when the value is unchanged, which skips the restart block.
            setValueRef.element?.takeIf { it != newValue }
                ?.also {
                    self.shutdown()
                    // The pause happens while the mutex is still held, so any other caller waiting
                    // on commandMutex also waits through it.
                    delay(400L)
                    self.scope =
                        CoroutineScope(SupervisorJob() + Dispatchers.IO + self.exceptionHandler)
                    self.startMonitor()
                }
            // The value is recorded whether or not a restart happened, so the next call compares
            // against the newest value.
            setValueRef.element = newValue
        }
    }

    override suspend fun emit(value: Any?) {
        when (getValue) {
            0 -> updateEnabled(value as Boolean)

            1 -> {
                val t = value as z.j?
                val ul = selfRef as q.I_2
                when (t) {
                    is z.h_2, is z.d_2, is z.n_2 -> ul.a(t)
                    is z.i_2 -> ul.i(t.a)
                    is z.e_2 -> ul.i(t.a)
                    is z.o_2 -> ul.i(t.a)
                    is z.m_2 -> ul.i(t.a)
                }
                // Scans only the first ul.b entries and sets one bit per type found: z.d_2 sets 1,
                // z.h_2 sets 2 and z.n_2 sets 4. For example, entries [z.h_2, z.n_2] give 6, and
                // other types or an empty list give 0.
                val mutationEntries = ul.a
                val size = ul.b
                var mask = 0
                var idx = 0
                val renderState = setValue as K.d0_2
                while (idx < size) {
                    val mutation = mutationEntries[idx]
                    idx++
                    when (mutation) {
                        is z.h_2 -> mask = mask or 2
                        is z.d_2 -> mask = mask or 1
                        is z.n_2 -> mask = mask or 4
                    }
                }
                // The mask is passed on every emit, including when it is 0.
                renderState.b.k(mask)
            }

            2 -> {
                val componentState = value as B0.b_2
                val self = selfRef as t.c_2
                // 0x7fc0_0000_7fc0_0000 is the packed pair of NaN floats marking an unspecified value
                if ((self.d() as B0.b_2).a and 0x7fff_ffff_7fff_ffffL != 0x7fc0_0000_7fc0_0000L &&
                    componentState.a and 0x7fff_ffff_7fff_ffffL != 0x7fc0_0000_7fc0_0000L
                ) {
                    // The low 32 bits of each packed value are read back as a float. This
                    // comparison only runs when neither value is the marker.
                    val renderedScale = java.lang.Float.intBitsToFloat(((self.d() as B0.b_2).a and 0x0000_0000_ffff_ffffL).toInt())
                    val nextScale = java.lang.Float.intBitsToFloat((componentState.a and 0x0000_0000_ffff_ffffL).toInt())
                    // When the two values differ, the update is launched in the scope and the
                    // method returns without calling self.e. When they are equal, or either value
                    // is the marker, the new value is stored directly.
                    if (renderedScale != nextScale) {
                        val updateTransform = V.e0_2(self, componentState.a, null)
                        val mutations = setValue as CoroutineScope
                        mutations.launch(block = updateTransform)
                        return
                    }
                }
                self.e(B0.b_2(componentState.a))
            }

            3 -> {
                val interaction = value as z.j?
                val viewModel = selfRef as d0.a_2
                // z.p_2 events bypass the list below entirely, and viewModel.S decides which
                // handler receives them.
                if (interaction is z.p_2) {
                    if (viewModel.S) {
                        viewModel.O0(interaction)
                    } else {
                        viewModel.T.a(interaction)
                    }
                    return
                }
                // The state object is created on the first other event, stored in viewModel.P and
                // reused after that.
                var lifecycleState = viewModel.P
                if (lifecycleState == null) {
                    val launchJob = viewModel.O
                    val appPaused = viewModel.L
                    lifecycleState = F0.a_2().also {
                        it.a = appPaused
                        it.b = launchJob
                        it.c = t.d_2.a(0f)
                        it.d = arrayListOf<Any?>()
                        U0.f.m(viewModel)
                        viewModel.P = it
                    }
                }

                // Start events add themselves to the list, and end events remove the entry held in
                // their field a. Any other type returns before anything is animated.
                val changed = lifecycleState.d as ArrayList<Any?>
                when (interaction) {
                    is z.h_2 -> changed.add(interaction)
                    is z.i_2 -> changed.remove(interaction.a)
                    is z.d_2 -> changed.add(interaction)
                    is z.e_2 -> changed.remove(interaction.a)
                    is z.b_2 -> changed.add(interaction)
                    is z.c_2 -> changed.remove(interaction.a)
                    is z.a_2 -> changed.remove(interaction.a)
                    else -> return
                }

                val pick = Z8.o_2.p0(changed) as z.j?
                if ((lifecycleState.e as z.j?) != pick) {
                    // An animation is launched only when the chosen entry differs from the one
                    // recorded in lifecycleState.e.
                    val on = setValue as CoroutineScope
                    if (pick != null) {
                        (lifecycleState.b as e0.z0_2).invoke()
                        // Each start type gets its own target value, and any other type gets 0f.
                        val stateTarget =
                            when (pick) {
                                is z.h_2 -> 0.08f
                                is z.d_2 -> 0.1f
                                is z.b_2 -> 0.16f
                                else -> 0f
                            }
                        val animation =
                            when (pick) {
                                is z.h_2 -> d0.f.a
                                is z.d_2 -> t.G0_2(45, 0, t.y_2.c)
                                is z.b_2 -> t.G0_2(45, 0, t.y_2.c)
                                else -> d0.f.a
                            }
                        on.launch(
                            block = d0.h_2(
                                lifecycleState,
                                stateTarget,
                                animation,
                                null,
                            ),
                        )
                    } else {
                        // The exit animation is chosen by the previously recorded entry, not by
                        // the new pick.
                        val animation =
                            when (lifecycleState.e as z.j?) {
                                is z.h_2 -> d0.f.a
                                is z.d_2 -> d0.f.a
                                is z.b_2 -> t.G0_2(150, 0, t.y_2.c)
                                else -> d0.f.a
                            }
                        on.launch(block = d0.i_2(lifecycleState, animation, null))
                    }
                    // Recording the pick means repeated events that leave the same pick launch
                    // nothing more.
                    lifecycleState.e = pick
                }
            }

            // Keeps a running balance: z.n_2 adds one, while z.o_2 and z.m_2 each subtract one.
            // For example, n, n, o leaves 1, so the flag stays true.
            4 -> {
                val event = value as z.j?
                val balance = selfRef as Ref.IntRef
                when (event) {
                    is z.n_2 -> balance.element++
                    is z.o_2 -> balance.element--
                    is z.m_2 -> balance.element--
                }
                val shouldShow = balance.element > 0
                val host = setValue as app.dispatch2.L5_2
                // host.N is written, and U0.f.n called, only when the flag actually flips.
                if (host.N != shouldShow) {
                    host.N = shouldShow
                    U0.f.n(host)
                }
            }

            // Rewrites z.n_2 events through B0.b_2.e, remembering each original-to-rewritten pair
            // in self.b. Matching z.m_2 or z.o_2 events are rewritten to point at the stored
            // value.
            5 -> {
                var mappedEvent = value as z.j?
                val self = setValue as f0.F_2
                when {
                    mappedEvent is z.n_2 -> {
                        val rate = mappedEvent as z.n_2
                        val scaledRate = B0.b_2.e(rate.a, self.a)
                        val multipliedRate = z.n_2(scaledRate)
                        self.b[mappedEvent] = multipliedRate
                        mappedEvent = multipliedRate
                    }

                    mappedEvent is z.m_2 -> {
                        // remove consumes the pair, so a second end event for the same start
                        // passes through unchanged, as does one with no entry in the map.
                        mappedEvent = (self.b.remove((mappedEvent as z.m_2).a) as z.n_2?)
                            ?.let { mapped ->
                                z.m_2(mapped)
                            }
                            ?: mappedEvent
                    }

                    mappedEvent is z.o_2 -> {
                        mappedEvent = (self.b.remove((mappedEvent as z.o_2).a) as z.n_2?)
                            ?.let { mapped ->
                                z.o_2(mapped)
                            }
                            ?: mappedEvent
                    }
                }
                val collector = selfRef as FlowCollector<Any?>
                // Every event is forwarded downstream, whether or not it was rewritten.
                collector.emit(mappedEvent)
            }

            else -> {
                // Any index outside 0 to 5 lands here, and the emitted value is ignored. Only when
                // the mode is VIDEO is the path cleared, before the mode is set to NONE.
                val values = selfRef as MutableState<Any?>
                val writer =
                    ((values.value as CaptureMode?) == CaptureMode.VIDEO)
                if (writer) {
                    val outputPath = setValue as MutableState<Any?>
                    outputPath.value = null
                    values.value = CaptureMode.NONE
                }
            }
        }
    }
}
