/*
 * Binds getScreenshot of EmulatorControllerCoroutineImplBase to a receiver as a suspend
 * (ImageFormat) -> Any value whose invoke throws instead of returning.
 */
package com.android.emulator.control

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 counts the ImageFormat argument plus the Continuation in the JVM signature.
 */
private class GetScreenshotRef(
  receiver: Any?,
) : FunctionReferenceImpl(2, receiver, EmulatorControllerCoroutineImplBase::class.java, "getScreenshot", "getScreenshot(Lcom/android/emulator/control/ImageFormat;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (ImageFormat) -> Any {
    public override suspend operator fun invoke(p1: ImageFormat): Any {
      throw androidx.compose.foundation.t_2.f(receiver)
    }
  }
