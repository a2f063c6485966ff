/*
 * Maps the integer kind fixed at construction to one of many single-argument behaviours, so one
 * class can serve as several callbacks. Some kinds build view models from the application context,
 * some send typed text to the current remote input, some transform an Int argument, and one picks
 * between two pairs of transitions. Each call runs only the branch for kind and casts the argument
 * to the type that branch needs, so a mismatched argument throws ClassCastException.
 */
package app.ui7

import adb.RemoteInput2
import android.content.Context
import core.AppContextProvider
import dev.talbera.atvtools.App
import kotlinx.coroutines.launch

// Several single-argument callbacks, selected by kind
class DispatchFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val unit = Unit
        return when (kind) {
            0 -> {
                // Throws ClassCastException when the provided context is not App; kinds 4 to 7
                // cast the same way.
                val app = AppContextProvider.get() as App
                MainViewModel(app)
            }
            // Packs a 12 dp x offset (in pixels) with a zero y offset into one long
            1 -> {
                val packed = ((p1 as r1.c_2).w0(b0.h_2.s(12)).toLong() shl 32) or (0xffffffffL and 0L)
                r1.j(packed)
            }
            2 -> {
                val packed = ((p1 as r1.c_2).w0(b0.h_2.s(12)).toLong() shl 32) or (0xffffffffL and 0L)
                r1.j(packed)
            }
            3 -> {
                // Nothing is sent when remoteInput is null. A lone newline is sent as a tap or a
                // key event instead of as text, and useHidKeyboard picks which one.
                val text = p1 as String
                val h = App.appState.remoteInput
                if (h != null) {
                    if (text == "\n") {
                        if (h.useHidKeyboard) {
                            RemoteInput2.sendTapAt(h, 40, 2, 12)
                        } else {
                            RemoteInput2.sendKey(h, 66, 2, 0, 0, 28)
                        }
                    } else if (h.useHidKeyboard) {
                        if (h.virtualMode && h.keyboardMode == "google_v2") {
                            val connection = h.connection
                            // While mutedFlow is true in google_v2 virtual mode, the text is
                            // launched on the connection's scope and the call returns before
                            // typeEncoded runs.
                            if (connection.mutedFlow.value) {
                                connection.scope.launch { connection.sendText(text, false) }
                                return unit
                            }
                        }
                        h.typeEncoded(text, false)
                    } else {
                        // Without the HID keyboard, the text is framed with a leading "4" and a
                        // trailing newline.
                        RemoteInput2.sendCommand("4" + text + "\n")
                    }
                }
                unit
            }
            4 -> {
                val app = AppContextProvider.get() as App
                RemoteViewModel(app)
            }
            5 -> {
                val app = AppContextProvider.get() as App
                RemoteViewModel(app)
            }
            6 -> {
                val app = AppContextProvider.get() as App
                RemoteViewModel(app)
            }
            7 -> {
                ConnectionViewModel.Companion
                val context: Context = AppContextProvider.get()
                val app = context as App
                ConnectionViewModel(app)
            }
            8 -> {
                val text = p1 as String
                App.appState.remoteInput?.let { h ->
                    RemoteInput2.typeText(h, text, null, 10)
                }
                unit
            }
            9 -> {
                val config = p1 as t.K_2
                // The pairs given to config.a are 0 at 0, 1 at 300, 1 at 1200 and 0 at 1500. The
                // value climbs to 1, holds for 900, then drops back to 0 by the end of the 1500
                // total.
                config.a = 1500
                config.a(0, 0.0f)
                config.a(300, 1.0f)
                config.a(1200, 1.0f)
                config.a(1500, 0.0f)
                unit
            }
            10 -> {
                keyboardLayouts
                unit
            }
            11 -> (p1 as Y8.j).b as CharSequence
            12 -> unit
            13 -> {
                val packed = ((p1 as r1.c_2).w0(b0.h_2.s(12)).toLong() shl 32) or (0xffffffffL and 0L)
                r1.j(packed)
            }
            // Kinds 14 to 26 negate the Int, except 16, which returns it unchanged like the else
            // branch. For an input of 40, kind 14 gives -40 and kind 16 gives 40.
            14 -> -(p1 as Int)
            15 -> -(p1 as Int)
            16 -> p1 as Int
            17 -> -(p1 as Int)
            18 -> -(p1 as Int)
            19 -> -(p1 as Int)
            20 -> -(p1 as Int)
            21 -> -(p1 as Int)
            22 -> -(p1 as Int)
            23 -> -(p1 as Int)
            24 -> -(p1 as Int)
            25 -> -(p1 as Int)
            26 -> -(p1 as Int)
            27 -> {
                LocalDimens
                unit
            }
            // The Boolean from c() only swaps which slot gets DispatchFunction(29) and which gets
            // an ActionSwitch. DispatchFunction(29) returns its Int unchanged through the else
            // branch. True pairs it with ActionSwitch(0), and false pairs it with ActionSwitch(1).
            28 -> if ((p1 as s.p_2).c() as Boolean)
                androidx.compose.animation.a_2.c(s.J_2.i(DispatchFunction(29)), s.J_2.k(ActionSwitch(0)))
            else
                androidx.compose.animation.a_2.c(s.J_2.i(ActionSwitch(1)), s.J_2.k(DispatchFunction(29)))
            else -> p1 as Int
        }
    }
}
