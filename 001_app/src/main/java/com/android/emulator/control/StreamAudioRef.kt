/*
 * Binds streamAudio of EmulatorControllerCoroutineImplBase to a receiver as a plain (AudioFormat)
 * -> Flow<Any> value whose invoke throws NullPointerException.
 */
package com.android.emulator.control

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.Flow

/**
 * Arity is 1 because the function is not suspend, so its signature carries no Continuation.
 */
private class StreamAudioRef(
  receiver: Any?,
) : FunctionReferenceImpl(1, receiver, EmulatorControllerCoroutineImplBase::class.java, "streamAudio", "streamAudio(Lcom/android/emulator/control/AudioFormat;)Lkotlinx/coroutines/flow/Flow;", 0), (AudioFormat) -> Flow<Any> {
    public override operator fun invoke(p1: AudioFormat): Flow<Any> {
      throw NullPointerException()
    }
  }
