/*
 * Binds getClipboard of EmulatorControllerCoroutineImplBase to a receiver as a suspend (Empty) ->
 * ClipData value whose invoke throws instead of returning.
 */
package com.android.emulator.control

import com.google.protobuf.Empty
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 counts the Empty argument plus the Continuation that the JVM signature string lists.
 */
private class GetClipboardRef(
  receiver: Any?,
) : FunctionReferenceImpl(2, receiver, EmulatorControllerCoroutineImplBase::class.java, "getClipboard", "getClipboard(Lcom/google/protobuf/Empty;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (Empty) -> ClipData {
    public override suspend operator fun invoke(p1: Empty): ClipData {
      throw androidx.compose.foundation.t_2.f(receiver)
    }
  }
