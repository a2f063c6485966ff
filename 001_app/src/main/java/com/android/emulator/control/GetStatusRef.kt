/*
 * Binds getStatus of EmulatorControllerCoroutineImplBase to a receiver as a suspend (Empty) -> Any
 * value whose invoke throws instead of returning.
 */
package com.android.emulator.control

import com.google.protobuf.Empty
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 counts the Empty argument plus the Continuation in the JVM signature.
 */
private class GetStatusRef(
  receiver: Any?,
) : FunctionReferenceImpl(2, receiver, EmulatorControllerCoroutineImplBase::class.java, "getStatus", "getStatus(Lcom/google/protobuf/Empty;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (Empty) -> Any {
    public override suspend operator fun invoke(p1: Empty): Any {
      throw androidx.compose.foundation.t_2.f(receiver)
    }
  }
