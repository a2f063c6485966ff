/*
 * Binds getPhysicalModel of EmulatorControllerCoroutineImplBase to a receiver as a suspend
 * (PhysicalModelValue) -> PhysicalModelValue value whose invoke throws instead of returning.
 */
package com.android.emulator.control

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 counts the PhysicalModelValue argument plus the Continuation in the JVM signature.
 */
private class GetPhysicalModelRef(
  receiver: Any?,
) : FunctionReferenceImpl(2, receiver, EmulatorControllerCoroutineImplBase::class.java, "getPhysicalModel", "getPhysicalModel(Lcom/android/emulator/control/PhysicalModelValue;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (PhysicalModelValue) -> PhysicalModelValue {
    public override suspend operator fun invoke(p1: PhysicalModelValue): PhysicalModelValue {
      throw androidx.compose.foundation.t_2.f(receiver)
    }
  }
