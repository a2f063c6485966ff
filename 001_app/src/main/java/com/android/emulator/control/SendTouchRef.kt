/*
 * Binds sendTouch of EmulatorControllerCoroutineImplBase to a receiver as a suspend (TouchEvent)
 * -> Empty value whose invoke throws instead of returning.
 */
package com.android.emulator.control

import com.google.protobuf.Empty
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 counts the TouchEvent argument plus the Continuation that the JVM signature lists.
 */
private class SendTouchRef(
  receiver: Any?,
) : FunctionReferenceImpl(2, receiver, EmulatorControllerCoroutineImplBase::class.java, "sendTouch", "sendTouch(Lcom/android/emulator/control/TouchEvent;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (TouchEvent) -> Empty {
    public override suspend operator fun invoke(p1: TouchEvent): Empty {
      throw androidx.compose.foundation.t_2.f(receiver)
    }
  }
