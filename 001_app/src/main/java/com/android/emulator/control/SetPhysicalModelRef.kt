/*
 * Binds setPhysicalModel of EmulatorControllerCoroutineImplBase to a receiver as a suspend
 * (PhysicalModelValue) -> Empty value whose invoke throws instead of returning.
 */
package com.android.emulator.control

import com.google.protobuf.Empty
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 counts the PhysicalModelValue argument plus the Continuation that the JVM signature
 * string lists.
 */
private class SetPhysicalModelRef(
  receiver: Any?,
) : FunctionReferenceImpl(2, receiver, EmulatorControllerCoroutineImplBase::class.java, "setPhysicalModel", "setPhysicalModel(Lcom/android/emulator/control/PhysicalModelValue;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (PhysicalModelValue) -> Empty {
    public override suspend operator fun invoke(p1: PhysicalModelValue): Empty {
      throw androidx.compose.foundation.t_2.f(receiver)
    }
  }
