/*
 * Packs five unrelated callbacks into one Function1, where kind picks the branch in invoke and the
 * four untyped fields and flag hold that branch's captured values. The secondary constructors fix
 * kinds 2 and 0 and their slot order. Every other kind is built through the primary constructor,
 * so the caller must put values in the slots each branch casts. Kind 2 and the else branch return
 * dispose results, kind 3 switches an overlay window's focusability, and kind 1 writes computed
 * values into a layer.
 */
package app.navigation

import C0.I_2
import C0.P_2

import F3.h_2

import android.content.Context
import android.view.View
import android.view.WindowManager

import controls.Controller

import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.screens.main.files.FilesActivity

import effects.DisposeResult

import i0.b0_2

import kotlin.jvm.internal.Ref

import overlay.OverlayTouchListener
import overlay.StaticDisposeResult

import screens.ActivityCallback
import screens.FilesActivityCallback

import t.M_2
import t.x0_2

// Shared function object: kind selects the behaviour, the other fields hold its captured values.
class ActionInvoker(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val flag: Boolean,
) : Function1<Any?, Any?> {

    /**
     * Builds kind 2 and reorders the arguments: the controller goes to second and the two states
     * to third and fourth, which is where the kind 2 branch reads them.
     */
    constructor(
        context: Context,
        primaryState: b0_2,
        secondaryState: b0_2,
        controller: Controller,
        flag: Boolean,
    ) : this(2, context, controller, primaryState, secondaryState, flag)

    /**
     * Builds kind 0, with the navigator in third and the callback in fourth.
     */
    constructor(
        first: Ref.BooleanRef,
        second: Ref.BooleanRef,
        navigator: h_2,
        flag: Boolean,
        callback: Z8.l_2,
    ) : this(0, first, second, navigator, callback, flag)

    /**
     * Any kind other than 0 to 3 falls to the else branch. The casts are unchecked, so a value in
     * the wrong slot throws ClassCastException here, not at construction.
     */
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                // Both refs become true before p is called, so they already read true while it
                // runs and stay true if it throws.
                val entry = o as C3.j
                (first as Ref.BooleanRef).element = true
                (second as Ref.BooleanRef).element = true
                val callback = fourth as Z8.l_2
                (third as h_2).p(entry, flag, callback)

                return Unit
            }

            1 -> {
                val layer = o as I_2
                val state = first as M_2
                // With flag false, each value comes from an x0_2 state's F. With flag true, it
                // comes from the boolean in state.f.
                val z = flag
                val visible = state.f
                val scale = third as x0_2

                var scaleY = 0.8f
                var alpha = 1f

                // For example, flag true with visible true gives 1.0 and with visible false gives
                // 0.8. Flag false passes third's F through.
                layer.h(
                    if (!z) (scale.F.value as Number).toFloat()
                    else if (visible.value as Boolean) 1.0f else 0.8f
                )

                if (!z) {
                    scaleY = (scale.F.value as Number).toFloat()
                } else if (visible.value as Boolean) {
                    scaleY = 1.0f
                }
                layer.j(scaleY)

                // alpha keeps its default of 1 only when flag and visible are both true. It
                // becomes 0 when visible is false.
                if (!z) {
                    alpha = ((fourth as x0_2).F.value as Number).toFloat()
                } else if (!(visible.value as Boolean)) {
                    alpha = 0f
                }
                layer.a(alpha)

                // second must hold a b0_2 whose value is a P_2, because this cast runs on every
                // path of the branch.
                layer.o(((second as b0_2).value as P_2).a)

                return Unit
            }

            2 -> {
                val context = first as Context
                val controller = second as Controller
                val primaryState = third as b0_2
                val secondaryState = fourth as b0_2
                // Any other context gets no listener but still receives the DisposeResult below.
                if (context is MainActivity) {
                    context.setListener(ActivityCallback(controller, primaryState, secondaryState, 24))
                } else if (context is FilesActivity) {
                    context.setListener(FilesActivityCallback(context, primaryState, secondaryState, controller, flag))
                }

                return DisposeResult(context, 19)
            }

            3 -> {
                // A non-Boolean argument throws here, even when flag is false.
                val focusRequested = o as Boolean
                if (flag) {
                    val windowManager = first as WindowManager?
                    if (windowManager != null) {
                        val windowParams = second as WindowManager.LayoutParams?
                        if (windowParams != null) {
                            val view = third as View?
                            if (view != null) {
                                // The window counts as focusable when FLAG_NOT_FOCUSABLE is clear
                                // in its current flags.
                                val focusable =
                                    (windowParams.flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0
                                // Toggle the overlay window between focusable and not focusable.
                                if (focusRequested && !focusable && (fourth as b0_2).value as Boolean) {
                                    // Making the window focusable also requires the boolean in
                                    // fourth to be true. The flags are replaced wholesale, so any
                                    // other flag set earlier on these params is lost.
                                    windowParams.flags =
                                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                                                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                                                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL

                                    // runCatching swallows any exception from updateViewLayout.
                                    // requestFocus is posted, so it runs on a later pass of the
                                    // view's message queue.
                                    runCatching {
                                        windowManager.updateViewLayout(view, windowParams)
                                        view.post {
                                            view.requestFocus()
                                        }
                                    }

                                } else if (!focusRequested && focusable) {
                                    // This is the same flag set as above plus FLAG_NOT_FOCUSABLE.
                                    windowParams.flags =
                                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                                                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                                                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE

                                    runCatching {
                                        windowManager.updateViewLayout(view, windowParams)
                                        view.clearFocus()
                                    }

                                }
                            }
                        }
                    }
                }

                return Unit
            }

            else -> {
                // The window manager and params are only null-checked and are not otherwise used
                // here.
                if (flag) {
                    val view = first as View?
                    if (view != null && (second as WindowManager?) != null && (third as WindowManager.LayoutParams?) != null) {
                        view.setOnTouchListener(OverlayTouchListener(fourth as (Any?) -> Any?))

                        return DisposeResult(view, 22)
                    }
                }

                // Every skipped case returns this shared result instead of one bound to the view.
                return StaticDisposeResult(4)
            }
        }
    }
}
