/*
 * Acts as a no-argument callback whose result is chosen by the function index each time invoke
 * runs. Some indices build a fresh value per call, such as an OkHttpClient, a LinkedHashMap-backed
 * object or an array of direction vectors. Other indices act on App.instance.inputController,
 * RemoteViewModel or ProgressNotifier and return Unit. Any index not listed returns Unit.
 */
package app.channels

import android.content.ClipboardManager

import app.service.AppHelpers
import app.input.ConnectionHolder
import app.input.InputController
import app.input.InputResetCoroutine
import app.input.InputStatusCoroutine
import app.input.InputSyncCoroutine
import app.ui2.ProgressNotifier
import app.remote.RemoteViewModel

import dev.talbera.atvtools.App

import i0.g0_2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

import v.J0_2
import v.y0_2

/**
 * Shared no-argument callbacks and default value factories, selected by [function].
 */
class DefaultsProvider(val function: Int) : () -> Any? {

    constructor(viewModel: RemoteViewModel, function: Int) : this(function)

    override fun invoke(): Any? {
        return when (function) {
            0 -> Unit
            // error() throws IllegalStateException, so invoking this index never returns a value.
            1 -> error("CompositionLocal LocalLifecycleOwner not present")
            2 -> s0.d_2(LinkedHashMap<Any?, Any?>())
            3 -> null
            4 -> {
                val observer = t0.r_2(kotlinx.coroutines.b_2(9))
                observer.e()
                observer
            }

            5 -> null
            6 -> OkHttpClient()
            // The connection is read from the shared holder at call time, so each call can return
            // a different value.
            7 -> ConnectionHolder.getInstance().connection
            8 -> {
                ProgressNotifier.update(null, false, null, null, null, null, null, null, null, null, 2045)
                // ProgressNotifier.pending is cleared only after update has run.
                ProgressNotifier.pending = null
                Unit
            }

            9 -> g0_2(0)
            10 -> null
            11 -> null
            12 -> null
            13 -> v.M_2.a
            14 -> y0_2()
            15 -> J0_2(0)
            16 -> D9.D_2(w7.x_2.a)
            17 -> i0.b_2.p(false)
            18 -> Unit
            19 -> true
            20 -> {
                // When no input controller exists, nothing is launched, but Unit is still
                // returned.
                val controller = App.instance.inputController
                if (controller != null) {
                    controller.scope.launch(Dispatchers.IO, block = InputSyncCoroutine(controller, null))
                }
                Unit
            }

            21 -> {
                // Unit vectors for the eight directions in 45° steps
                Array(8) { i ->
                    val angle = (i * 45.0f * 0.017453292519943295).toFloat().toDouble()
                    Pair(Math.cos(angle).toFloat(), Math.sin(angle).toFloat())
                }
            }

            22 -> {
                val controller = App.instance.inputController
                if (controller != null) {
                    // isAlternateMode chooses between sendKeyCode and sendKeyEvent. Each takes
                    // different argument shapes, so the two calls cannot be swapped directly.
                    if (controller.isAlternateMode) {
                        InputController.sendKeyCode(controller, 42, 2, 12)
                    } else {
                        InputController.sendKeyEvent(controller, 67, 2, 0, 0, 28)
                    }
                }
                Unit
            }

            // Indices 23 and 24 do the same thing, calling RemoteViewModel.refresh.
            23 -> {
                RemoteViewModel.refresh()
                Unit
            }

            24 -> {
                RemoteViewModel.refresh()
                Unit
            }

            25 -> {
                RemoteViewModel.selectedIndex.value = -1
                Unit
            }

            26 -> {
                val controller = App.instance.inputController
                if (controller != null) {
                    // This coroutine and the one for index 27 use the controller scope's default
                    // dispatcher, unlike index 20, which uses Dispatchers.IO.
                    controller.scope.launch(block = InputResetCoroutine(2, null))
                }
                Unit
            }

            27 -> {
                val controller = App.instance.inputController
                if (controller != null) {
                    controller.scope.launch(block = InputStatusCoroutine(controller, null))
                }
                Unit
            }

            28 -> {
                // Sends the clipboard text to the connected device
                val clipboard = AppHelpers.getContext().getSystemService("clipboard") as ClipboardManager
                val primaryClip = clipboard.primaryClip
                // Only the first clip item is read. A null clip or null text becomes an empty
                // string, and then nothing is sent.
                val clipItem = primaryClip?.getItemAt(0)
                val text = clipItem?.text?.toString() ?: ""
                if (text.length != 0) {
                    val controller = App.instance.inputController
                    if (controller != null) {
                        InputController.sendText(controller, text, null, 14)
                    }
                }
                Unit
            }

            else -> Unit
        }
    }
}
