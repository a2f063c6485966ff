/*
 * Holds the suspended state of ProcessMonitor.run. Each resume stores the result in last, sets the
 * top bit of ref and calls run again with this object. The fields keep run's values across
 * suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

class MutexLockContinuation(
    val owner: ProcessMonitor,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var last: Any? = null
    var ref: Int = 0
    var prev: Boolean = false
    var iterator: Mutex? = null
    var holder: kotlin.jvm.internal.A_2? = null
    var target: ProcessHandle? = null
    var count: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        last = result
        ref = ref or Int.MIN_VALUE
        return owner.run(false, this)
    }
}
