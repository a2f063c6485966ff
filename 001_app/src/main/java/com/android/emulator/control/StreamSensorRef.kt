/*
 * Binds streamSensor of EmulatorControllerCoroutineImplBase to a receiver as a plain (SensorValue)
 * -> Flow<SensorValue> value whose invoke throws NullPointerException.
 */
package com.android.emulator.control

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.Flow

/**
 * Arity is 1 because the function is not suspend, so no Continuation appears.
 */
private class StreamSensorRef(
  receiver: Any?,
) : FunctionReferenceImpl(1, receiver, EmulatorControllerCoroutineImplBase::class.java, "streamSensor", "streamSensor(Lcom/android/emulator/control/SensorValue;)Lkotlinx/coroutines/flow/Flow;", 0), (SensorValue) -> Flow<SensorValue> {
    public override operator fun invoke(p1: SensorValue): Flow<SensorValue> {
      throw NullPointerException()
    }
  }
