/*
 * Binds setGps of EmulatorControllerCoroutineImplBase to a receiver as a suspend (GpsState) ->
 * Empty value whose invoke throws instead of returning.
 */
package com.android.emulator.control

import com.google.protobuf.Empty
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 counts the GpsState argument plus the Continuation that the JVM signature lists.
 */
private class SetGpsRef(
  receiver: Any?,
) : FunctionReferenceImpl(2, receiver, EmulatorControllerCoroutineImplBase::class.java, "setGps", "setGps(Lcom/android/emulator/control/GpsState;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (GpsState) -> Empty {
    public override suspend operator fun invoke(p1: GpsState): Empty {
      throw androidx.compose.foundation.t_2.f(receiver)
    }
  }
