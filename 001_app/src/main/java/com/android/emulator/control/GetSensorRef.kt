/*
 * Binds getSensor of EmulatorControllerCoroutineImplBase to a receiver as a suspend (SensorValue)
 * -> SensorValue value whose invoke throws instead of returning.
 */
package com.android.emulator.control

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 counts the SensorValue argument plus the Continuation in the JVM signature.
 */
private class GetSensorRef(
  receiver: Any?,
) : FunctionReferenceImpl(2, receiver, EmulatorControllerCoroutineImplBase::class.java, "getSensor", "getSensor(Lcom/android/emulator/control/SensorValue;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (SensorValue) -> SensorValue {
    public override suspend operator fun invoke(p1: SensorValue): SensorValue {
      throw androidx.compose.foundation.t_2.f(receiver)
    }
  }
