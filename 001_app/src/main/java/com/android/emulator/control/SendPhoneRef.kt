/*
 * Binds sendPhone of EmulatorControllerCoroutineImplBase to a receiver as a suspend (PhoneCall) ->
 * Any value whose invoke throws instead of returning.
 */
package com.android.emulator.control

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 counts the PhoneCall argument plus the Continuation in the JVM signature.
 */
private class SendPhoneRef(
  receiver: Any?,
) : FunctionReferenceImpl(2, receiver, EmulatorControllerCoroutineImplBase::class.java, "sendPhone", "sendPhone(Lcom/android/emulator/control/PhoneCall;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (PhoneCall) -> Any {
    public override suspend operator fun invoke(p1: PhoneCall): Any {
      throw androidx.compose.foundation.t_2.f(receiver)
    }
  }
