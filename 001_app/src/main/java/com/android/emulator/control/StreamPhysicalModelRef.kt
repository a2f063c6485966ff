/*
 * Binds streamPhysicalModel of EmulatorControllerCoroutineImplBase to a receiver as a plain
 * (PhysicalModelValue) -> Flow<PhysicalModelValue> value whose invoke throws NullPointerException.
 */
package com.android.emulator.control

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.Flow

/**
 * Arity is 1 because the function is not suspend, so its signature carries no Continuation.
 */
private class StreamPhysicalModelRef(
  receiver: Any?,
) : FunctionReferenceImpl(1, receiver, EmulatorControllerCoroutineImplBase::class.java, "streamPhysicalModel", "streamPhysicalModel(Lcom/android/emulator/control/PhysicalModelValue;)Lkotlinx/coroutines/flow/Flow;", 0), (PhysicalModelValue) -> Flow<PhysicalModelValue> {
    public override operator fun invoke(p1: PhysicalModelValue): Flow<PhysicalModelValue> {
      throw NullPointerException()
    }
  }
