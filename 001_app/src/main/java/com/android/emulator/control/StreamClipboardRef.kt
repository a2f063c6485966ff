/*
 * Binds streamClipboard of EmulatorControllerCoroutineImplBase to a receiver as a plain (Empty) ->
 * Flow<ClipData> value whose invoke throws instead of returning.
 */
package com.android.emulator.control

import com.google.protobuf.Empty
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.Flow

/**
 * Arity is 1 because the function is not suspend, so its signature carries no Continuation.
 */
private class StreamClipboardRef(
  receiver: Any?,
) : FunctionReferenceImpl(1, receiver, EmulatorControllerCoroutineImplBase::class.java, "streamClipboard", "streamClipboard(Lcom/google/protobuf/Empty;)Lkotlinx/coroutines/flow/Flow;", 0), (Empty) -> Flow<ClipData> {
    public override operator fun invoke(p1: Empty): Flow<ClipData> {
      throw androidx.compose.foundation.t_2.f(receiver)
    }
  }
