/*
 * Binds setClipboard of EmulatorControllerCoroutineImplBase to a receiver as a suspend (ClipData)
 * -> Empty value whose invoke throws instead of returning.
 */
package com.android.emulator.control

import com.google.protobuf.Empty
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 counts the ClipData argument plus the Continuation that the JVM signature string lists.
 */
private class SetClipboardRef(
  receiver: Any?,
) : FunctionReferenceImpl(2, receiver, EmulatorControllerCoroutineImplBase::class.java, "setClipboard", "setClipboard(Lcom/android/emulator/control/ClipData;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (ClipData) -> Empty {
    public override suspend operator fun invoke(p1: ClipData): Empty {
      throw androidx.compose.foundation.t_2.f(receiver)
    }
  }
