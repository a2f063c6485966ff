/*
 * Binds sendSms of EmulatorControllerCoroutineImplBase to a receiver as a suspend (SmsMessage) ->
 * Any value whose invoke throws instead of returning.
 */
package com.android.emulator.control

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 counts the SmsMessage argument plus the Continuation in the JVM signature.
 */
private class SendSmsRef(
  receiver: Any?,
) : FunctionReferenceImpl(2, receiver, EmulatorControllerCoroutineImplBase::class.java, "sendSms", "sendSms(Lcom/android/emulator/control/SmsMessage;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (SmsMessage) -> Any {
    public override suspend operator fun invoke(p1: SmsMessage): Any {
      throw androidx.compose.foundation.t_2.f(receiver)
    }
  }
