/*
 * Binds setSensor of EmulatorControllerCoroutineImplBase to a receiver as a suspend (SensorValue)
 * -> Empty value whose invoke throws instead of returning.
 */
package com.android.emulator.control

import com.google.protobuf.Empty
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 counts the SensorValue argument plus the Continuation that the JVM signature lists.
 */
private class SetSensorRef(
  receiver: Any?,
) : FunctionReferenceImpl(2, receiver, EmulatorControllerCoroutineImplBase::class.java, "setSensor", "setSensor(Lcom/android/emulator/control/SensorValue;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (SensorValue) -> Empty {
    public override suspend operator fun invoke(p1: SensorValue): Empty {
      throw androidx.compose.foundation.t_2.f(receiver)
    }
  }
