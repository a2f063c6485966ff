/*
 * Binds getLogcat of EmulatorControllerCoroutineImplBase to a receiver as a suspend (LogMessage)
 * -> LogMessage value whose invoke throws instead of returning.
 */
package com.android.emulator.control

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 counts the LogMessage argument plus the Continuation in the JVM signature.
 */
private class GetLogcatRef(
  receiver: Any?,
) : FunctionReferenceImpl(2, receiver, EmulatorControllerCoroutineImplBase::class.java, "getLogcat", "getLogcat(Lcom/android/emulator/control/LogMessage;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (LogMessage) -> LogMessage {
    public override suspend operator fun invoke(p1: LogMessage): LogMessage {
      throw androidx.compose.foundation.t_2.f(receiver)
    }
  }
