/*
 * Binds streamScreenshot of EmulatorControllerCoroutineImplBase to a receiver as a plain
 * (ImageFormat) -> Flow<Any> value whose invoke throws NullPointerException.
 */
package com.android.emulator.control

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.Flow

/**
 * Arity is 1 because the function is not suspend, so no Continuation appears.
 */
private class StreamScreenshotRef(
  receiver: Any?,
) : FunctionReferenceImpl(1, receiver, EmulatorControllerCoroutineImplBase::class.java, "streamScreenshot", "streamScreenshot(Lcom/android/emulator/control/ImageFormat;)Lkotlinx/coroutines/flow/Flow;", 0), (ImageFormat) -> Flow<Any> {
    public override operator fun invoke(p1: ImageFormat): Flow<Any> {
      throw NullPointerException()
    }
  }
