/*
 * Coroutine frame whose completion already takes Any?, so it is passed on without a cast; resuming
 * stores the Result, sets the sign bit of label, then throws NullPointerException. The suppression
 * permits subclassing the stdlib-internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.android.emulator.control

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class StubSendPhoneContinuation(
  `stub`: com.android.emulator.control.EmulatorControllerCoroutineStub?,
  `completion`: Continuation<Any?>?,
) : ContinuationImpl(`completion`) {
  // The stub argument is not kept; this field stays null.
  @JvmField
  public var `stub`: com.android.emulator.control.EmulatorControllerCoroutineStub? = null

  @JvmField
  public var result: Any? = null

  @JvmField
  public var label: Int = 0

  public override fun invokeSuspend(p0: Result<Any?>): Any? {
    this.result = p0
    // Only the sign bit is set: label 0 becomes -2147483648.
    this.label = this.label or Int.MIN_VALUE
    throw NullPointerException()
  }
}
