/*
 * Binds sendMouse of EmulatorControllerCoroutineImplBase to a receiver as a suspend (MouseEvent)
 * -> Empty value whose invoke throws instead of returning.
 */
package com.android.emulator.control

import com.google.protobuf.Empty
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 counts the MouseEvent argument plus the Continuation that the JVM signature lists.
 */
private class SendMouseRef(
  receiver: Any?,
) : FunctionReferenceImpl(2, receiver, EmulatorControllerCoroutineImplBase::class.java, "sendMouse", "sendMouse(Lcom/android/emulator/control/MouseEvent;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (MouseEvent) -> Empty {
    public override suspend operator fun invoke(p1: MouseEvent): Empty {
      throw androidx.compose.foundation.t_2.f(receiver)
    }
  }
