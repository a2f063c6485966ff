/*
 * Binds sendKey of EmulatorControllerCoroutineImplBase to a receiver as a suspend (KeyboardEvent)
 * -> Empty value whose invoke throws instead of returning.
 */
package com.android.emulator.control

import com.google.protobuf.Empty
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 counts the KeyboardEvent argument plus the Continuation that the JVM signature lists.
 */
private class SendKeyRef(
  receiver: Any?,
) : FunctionReferenceImpl(2, receiver, EmulatorControllerCoroutineImplBase::class.java, "sendKey", "sendKey(Lcom/android/emulator/control/KeyboardEvent;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (KeyboardEvent) -> Empty {
    public override suspend operator fun invoke(p1: KeyboardEvent): Empty {
      throw androidx.compose.foundation.t_2.f(receiver)
    }
  }
