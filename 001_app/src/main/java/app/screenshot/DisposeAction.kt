/*
 * Undoes what a Compose DisposableEffect set up, with one class serving many effects: kind picks
 * the cleanup that runs, and target is the object it acts on. Compose calls dispose when the
 * effect leaves composition or its keys change, so each branch reverses its own setup, for example
 * cancelling a coroutine job, clearing window flags or detaching listeners from views and
 * activities. Each branch casts target to the type its kind expects, so a target of another type
 * throws ClassCastException at dispose time. Any kind not listed, including negatives and values
 * above 21, expects a View and clears its touch listener.
 */
package app.screenshot

import android.content.Context
import android.view.View
import android.view.Window
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.X
import app.state.JobHolder
import app.state.ListStateHolder
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.screens.main.files.FilesActivity
import kotlinx.coroutines.Job

class DisposeAction(
    val target: Any?,
    val kind: Int,
) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            // A null target, or one that is not a Job, throws here because the cast is to a
            // non-null type.
            0 -> (target as Job).cancel()
            1 -> (target as F.t_2).d = null
            2 -> {
                val holder = target as F.I_2
                holder.c?.e = false
                holder.c = null
            }

            3 -> (target as F.E_2).f = true
            // The cast allows null, so a missing window makes this a no-op rather than an
            // exception.
            4 -> (target as Window?)?.clearFlags(128)
            5 -> (target as V.K0_2).n()
            6 -> {
                val holder = target as P.h_2
                val textState = holder.e
                textState.h?.c()
                textState.a()
                holder.h?.finish()
                holder.h = null
            }

            7 -> {
                ((target as R.d_2).c.value as R.b_2?)?.close()
            }

            8 -> {
                val holder = target as V.o0_2
                holder.j()
                holder.i.value = false
            }

            9 -> {
                (target as V0.w0_2).e.invoke()
            }

            10 -> (target as Y4.a_2).e = null
            11 -> {
                val launcher = (target as e.a_2).a
                if (launcher != null) {
                    launcher.e.e(launcher.c)
                } else {
                    // Disposing before the launcher field is set fails loudly instead of skipping
                    // the call.
                    throw IllegalStateException("Launcher has not been initialized")
                }
            }

            12 -> (target as e.f).e()
            13 -> (target as e.n_2).e()
            14 -> {
                val listener = target as app.dispatch2.R0_2
                val attached = listener.b
                val view = listener.e
                // The global layout listener is removed only while the attached flag is set, and
                // the flag is then cleared so a repeated dispose skips it; the attach-state
                // listener is removed in every case.
                if (attached) {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
                    listener.b = false
                }
                view.removeOnAttachStateChangeListener(listener)
            }

            15 -> {
                val dialog = target as e0.a2
                dialog.dismiss()
                dialog.D.f()
            }

            16 -> {
                (target as app.dispatch2.Y5_2).c?.cancel()
            }

            17 -> {
                val dialog = target as v1.x_2
                dialog.dismiss()
                dialog.C.f()
            }

            18 -> {
                val popup = target as v1.z_2
                popup.f()
                X.i(popup, null)
                popup.J.removeViewImmediate(popup)
            }

            19 -> {
                val context = target as Context?
                if (context is MainActivity) {
                    context.setKeyEventListener(null)
                } else if (context is FilesActivity) {
                    context.setKeyEventListener(null)
                }
            }

            20 -> {
                (target as JobHolder).job?.cancel()
            }

            // The list is replaced with an empty one rather than set to null, so readers of items
            // always see a list.
            21 -> {
                (target as ListStateHolder).items.value = emptyList()
            }

            else -> {
                (target as View).setOnTouchListener(null)
            }
        }
    }
}
