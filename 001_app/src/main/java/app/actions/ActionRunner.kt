/*
 * Bundles many unrelated small actions behind one zero-argument callable: kind, fixed at
 * construction, selects a branch in invoke, which casts target to the type that branch needs and
 * returns that branch's result, often Unit or true. The longest branch, kind 4, is a blocking loop
 * that reads length-prefixed messages from a socket client, hands each to the client's message
 * callback and tears the connection down when reading stops. Other branches enqueue a remote
 * "dream" request, fire a RemoteAction's intent, search the Context wrapper chain for a DI-aware
 * context, or run composition and lifecycle helpers. Because target is untyped, a kind paired with
 * the wrong target fails only when invoke runs.
 */
package app.actions

import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.util.Log
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import app.common.TargetAction
import app.connection.SocketClient
import app.remote.EmptyResponse
import app.remote.RemoteCall
import app.remote.RemoteService
import app.tasks.PendingTask
import dev.talbera.atvtools.App
import app.dispatch2.a2
import app.dispatch2.u2_2
import java.io.InputStreamReader
import O9.W1_2
import O9.c2_2
import O9.w2_2

/**
 * Zero-argument callback that runs one of several small actions on [target],
 * selected by [kind].
 */
class ActionRunner(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {

    /**
     * Fixes kind at 28, so invoke runs the task and returns true; the owner argument is accepted
     * but not stored.
     */
    constructor(task: PendingTask, @Suppress("UNUSED_PARAMETER") owner: V0.Q0_2) : this(task, 28)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Each branch casts target to the type its kind expects, so a mismatched pair throws
        // ClassCastException here at call time; any kind outside 0 to 28, negatives included,
        // falls to the else branch.
        return when (kind) {
            0 -> {
                // Without a remote service no call is built or enqueued, and the branch still
                // returns Unit.
                val service = App.remoteService
                val call = if (service != null) {
                    // The remote method is named "dream", takes an empty argument array and
                    // expects an EmptyResponse, using the transport and scope shared through
                    // RemoteService.
                    RemoteCall(
                        service.address,
                        "dream",
                        arrayOf<String>(),
                        EmptyResponse::class.java,
                        RemoteService.transport,
                        RemoteService.scope
                    )
                } else {
                    null
                }
                if (call != null) {
                    call.enqueue(p4.f(target as Y8.g_2))
                }
                Unit
            }
            1 -> {
                val descriptor = target as B9.g_2
                D9.M_2.d(descriptor, descriptor.j_2)
            }
            2 -> {
                val entry = (target as C3.j).D
                // Two guards run before the stored value is read: the flag checked first must be
                // set, and the lifecycle state must not be DESTROYED; each failure throws with the
                // message shown.
                if (!entry.i) {
                    throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
                }
                if (entry.j.i == androidx.lifecycle.p_2.DESTROYED) {
                    throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
                }
                val value = entry.m.value
                (R6.b_2.l(entry.a_3, value, 4).a(F3.b_2::class) as F3.b_2).b
            }
            3 -> {
                val serializer = target as D9.L_2
                J4.E_2.d("kotlin.Unit", B9.j.t, arrayOf<B9.f>(), TargetAction(serializer, 7))
            }
            4 -> {
                val client = target as SocketClient
                val input = client.input
                // With no input stream the whole branch is skipped, teardown included.
                if (input != null) {
                    // The reader decodes with the client's charset, so the length prefix counts
                    // decoded characters, not bytes.
                    val reader = InputStreamReader(input, client.charset)
                    // Only a pass that reaches the continue loops again. Interruption, a missing
                    // or disconnected socket, the end of the stream, or any exception ends reading.
                    reading@ while (!Thread.interrupted()) {
                        val socket = client.socket
                        if (socket == null || !socket.isConnected) {
                            break
                        }
                        try {
                            // Each message is preceded by its length in decimal digits and a newline
                            val builder = StringBuilder()
                            var length: Int? = null
                            // Digits accumulate. Any other character except a newline discards
                            // them, and a newline with a positive number ends the scan. "12\n"
                            // gives 12, "x5\n" gives 5 because the x clears the builder, and "0\n"
                            // is skipped. End of stream (the peer closed the connection) ends
                            // reading.
                            while (true) {
                                val read = reader.read()
                                if (read == -1) {
                                    break@reading
                                }
                                val ch = read.toChar()
                                if (Character.isDigit(ch)) {
                                    builder.append(ch)
                                    continue
                                }
                                if (ch != '\n') {
                                    builder.clear()
                                    continue
                                }
                                length = builder.toString().toIntOrNull()
                                if (length != null && length > 0) {
                                    break
                                }
                                builder.clear()
                            }
                            if (length != null && length > 0) {
                                // Grow the message only as its characters actually arrive
                                val chunk = CharArray(minOf(length, 8192))
                                val received = StringBuilder()
                                while (received.length < length) {
                                    // A read never asks for more than the remaining count, so the
                                    // next message's length prefix stays in the reader; for length
                                    // 20000 the passes request 8192, 8192 and then 3616, or less
                                    // when fewer characters arrive.
                                    val count = reader.read(chunk, 0, minOf(chunk.size, length - received.length))
                                    if (count == -1) {
                                        // Caught below, so a truncated message is dropped and
                                        // reading stops.
                                        throw Exception("Stream closed unexpectedly")
                                    }
                                    received.append(chunk, 0, count)
                                }
                                val message = received.toString()
                                // The callback runs synchronously on the thread executing this
                                // loop, and the next prefix is read only after it returns.
                                client.onMessage?.invoke(message)
                            }
                            continue
                        } catch (e: Exception) {
                            val current = client.socket
                            // The call below is made only while the socket still exists and is
                            // open, so exceptions raised after it has closed pass without it.
                            if (current != null && !current.isClosed) {
                                e.message
                                R6.b_2.o(arrayOfNulls<Any>(0))
                            }
                        }
                        break
                    }
                    // Teardown runs only while the client is still marked running and closing is
                    // unset; otherwise socket, writer and input are left as they are.
                    if (client.running && !client.closing) {
                        val wasRunning = client.running
                        // running is cleared before anything is closed, so another pass through
                        // this check for the same client skips teardown.
                        client.running = false
                        client.readerThread?.interrupt()
                        client.readerThread = null
                        try {
                            client.socket?.close()
                        } catch (e: Exception) {
                            // the socket is being discarded anyway
                        }
                        // Clearing input makes any later kind 4 run on this client stop at the
                        // null check above.
                        client.writer = null
                        client.input = null
                        // closing is read again just before notifying, so a close that begins
                        // during teardown suppresses onDisconnected.
                        if (wasRunning && !client.closing) {
                            client.onDisconnected?.invoke()
                        }
                    }
                }
                Unit
            }
            5 -> target as B0.c_2
            6 -> i0.b_2.p(target as Set<*>)
            7 -> {
                val toggle = target as I.d_2
                // Passes the negation of the target's current boolean to its callback and returns
                // Unit rather than the callback's result.
                toggle.i0.invoke(!toggle.h0)
                Unit
            }
            8 -> target as f1.g_2
            9 -> K.F0_2(target as app.ui.scroll.J0_2, 0.0f)
            10 -> (target as K.c0_2).d()
            11 -> r1.j((target as r1.k_2).c())
            12 -> {
                // The target fills a fresh builder; its map, list and external sources become the
                // bindings, and the result wraps that bindings object.
                val builder = T9.h_2()
                (target as u2_2).invoke(builder)
                val externalSources = builder.f
                val container = builder.d
                val bindings = D8.i_2(container.e as HashMap<*, *>, externalSources, container.i as ArrayList<*>)
                val di = T9.g_2(bindings, null)
                val context = K6.b_2.K(di, W1_2.a)
                // These callbacks run only after the bindings object exists, in list order, each
                // receiving the same context value.
                for (callback in container.f_2 as ArrayList<Function1<Any?, *>>) {
                    callback.invoke(context)
                }
                w2_2(di)
            }
            13 -> (target as R.f).data()
            14 -> {
                (target as N.g_2).close()
                Unit
            }
            15 -> {
                val actionIntent = (target as RemoteAction).actionIntent
                // From API 34 the intent is sent with an options bundle and a cancelled
                // PendingIntent is only logged; below 34 the plain send lets
                // PendingIntent.CanceledException reach the caller.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        actionIntent.send(L3.f.f(ActivityOptions.makeBasic()).toBundle())
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: $actionIntent error: $e")
                    }
                } else {
                    actionIntent.send()
                }
                Unit
            }
            16 -> {
                val start = ((target as e4.i_2).b as D3.r_2).invoke() as Context
                var context: Context? = start
                // Walk the wrapper chain to the nearest DI-aware context, then fall back to the application
                while (context != null) {
                    if (context is c2_2) {
                        // Returns from invoke at the first match, so a wrapper that is itself
                        // DI-aware is chosen over its base context.
                        return context.a()
                    }
                    // A Context that is not a ContextWrapper ends the walk.
                    context = if (context is ContextWrapper) context.baseContext else null
                }
                // The application context is tried only after the walk fails; if it is not
                // DI-aware either, the branch throws.
                val aware = start.applicationContext as? c2_2
                    ?: throw IllegalStateException("Trying to find closest DI, but no DI container was found at all. Your Application should be DIAware.")
                aware.a()
            }
            17 -> {
                val node = target as Q.h_2
                if (node.J) N9.b_2.j(node) else N.c_2.b
            }
            18 -> {
                val owner = target as S3.e_2
                owner.h().i(S3.b_2(owner))
                Unit
            }
            19 -> {
                val view = (target as T.o_2).e as View
                // "input_method" is the value of Context.INPUT_METHOD_SERVICE; the non-null cast
                // throws if no service object is returned.
                view.context.getSystemService("input_method") as InputMethodManager
            }
            // The false argument is BaseInputConnection's fullEditor flag.
            20 -> BaseInputConnection((target as T.v_2).a, false)
            21 -> {
                val owner = target as w2_2
                owner.e as T9.g_2
            }
            22 -> {
                val node = target as U.n_2
                // Kinds 22 and 23 do the same work for two node types: clear one reference, make
                // the three helper calls in this order, then return true.
                node.Z_2 = null
                U0.f.o(node)
                U0.f.n(node)
                U0.f.m(node)
                true
            }
            23 -> {
                val node = target as U.q_2
                node.U = null
                U0.f.o(node)
                U0.f.n(node)
                U0.f.m(node)
                true
            }
            24 -> X4.a_2(target as X4.b_2)
            25 -> kotlin.jvm.internal.l_2.i(target as Array<*>)
            26 -> androidx.lifecycle.X.g(target as androidx.lifecycle.j0_2)
            27 -> {
                U0.f.m(target as d0.a_2)
                Unit
            }
            28 -> {
                (target as PendingTask).invoke()
                true
            }
            else -> {
                (target as a2).i.invoke()
                Unit
            }
        }
    }
}
