/*
 * Wraps one stored callback as a one-argument function, and the integer kind decides how the
 * incoming argument is cast or converted before it is passed on. Kinds 3 and 4 return the
 * callback's own result, and kind 2 returns the result of ExceptionsConstructorKt.b. Every other
 * kind returns Unit.
 */
package adb

import android.view.View
import kotlinx.coroutines.internal.ExceptionsConstructorKt

/**
 * Any kind outside 0 to 13 falls to the else branch, which casts the argument to String?.
 */
class CallbackAdapter(
    val kind: Int,
    val callback: ((Any?) -> Any?)?
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> callback?.invoke(arg as String?)
            1 -> callback?.invoke(arg as String?)
            2 -> return ExceptionsConstructorKt.b(callback, arg as Throwable?)
            3 -> return callback!!.invoke(arg as Long)
            4 -> {
                val result = callback!!.invoke(arg as t0.j?) as t0.f
                // Locking on t0.l_2.c keeps this read-modify-write of t0.l_2.d from interleaving
                // with other writers that lock the same object.
                synchronized(t0.l_2.c) {
                    t0.l_2.d = t0.l_2.d.g(result.g())
                }
                return result
            }
            // Low 32 bits of the packed value
            5 -> callback!!.invoke(((arg as S0.y_2).s() and 0xffffffffL).toInt())
            6 -> {
                val bitmap = K4.a_2.y((arg as u4.f).b.a)
                val f = C0.f(bitmap)
                callback!!.invoke(f)
            }
            7 -> callback!!.invoke(
                (arg as View).getTag(2131361892) as p8.a_2
            )
            8 -> {
                // Only the u4.f subtype reaches the callback; the other subtypes are dropped.
                when (val item = arg as u4.g_2) {
                    is u4.e_2 -> {}
                    is u4.f -> callback?.invoke(item)
                    is u4.d_2, is u4.c_2 -> {}
                }
            }
            9 -> callback!!.invoke(null)
            10 -> callback!!.invoke(false)
            11 -> callback!!.invoke(arg as String?)
            12 -> callback!!.invoke(arg as String?)
            13 -> callback!!.invoke(arg as Boolean)
            else -> callback!!.invoke(arg as String?)
        }
        return Unit
    }
}
