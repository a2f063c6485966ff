/*
 * Binds setVmState of EmulatorControllerCoroutineImplBase to a receiver as a suspend (VmRunState)
 * -> Empty value whose invoke throws instead of returning.
 */
package com.android.emulator.control

import com.google.protobuf.Empty
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 counts the VmRunState argument plus the Continuation that the JVM signature lists.
 */
private class SetVmStateRef(
  receiver: Any?,
) : FunctionReferenceImpl(2, receiver, EmulatorControllerCoroutineImplBase::class.java, "setVmState", "setVmState(Lcom/android/emulator/control/VmRunState;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (VmRunState) -> Empty {
    public override suspend operator fun invoke(p1: VmRunState): Empty {
      throw androidx.compose.foundation.t_2.f(receiver)
    }
  }
