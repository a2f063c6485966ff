/*
 * Binds streamLogcat of EmulatorControllerCoroutineImplBase to a receiver as a plain (LogMessage)
 * -> Flow<LogMessage> value whose invoke throws NullPointerException.
 */
package com.android.emulator.control

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.Flow

/**
 * Arity is 1 because the function is not suspend, so no Continuation appears.
 */
private class StreamLogcatRef(
  receiver: Any?,
) : FunctionReferenceImpl(1, receiver, EmulatorControllerCoroutineImplBase::class.java, "streamLogcat", "streamLogcat(Lcom/android/emulator/control/LogMessage;)Lkotlinx/coroutines/flow/Flow;", 0), (LogMessage) -> Flow<LogMessage> {
    public override operator fun invoke(p1: LogMessage): Flow<LogMessage> {
      throw NullPointerException()
    }
  }
