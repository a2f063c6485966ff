/*
 * Binds setBattery of EmulatorControllerCoroutineImplBase to a receiver as a suspend
 * (BatteryState) -> Empty value whose invoke throws instead of returning.
 */
package com.android.emulator.control

import com.google.protobuf.Empty
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 counts the BatteryState argument plus the Continuation that the JVM signature lists.
 */
private class SetBatteryRef(
  receiver: Any?,
) : FunctionReferenceImpl(2, receiver, EmulatorControllerCoroutineImplBase::class.java, "setBattery", "setBattery(Lcom/android/emulator/control/BatteryState;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (BatteryState) -> Empty {
    public override suspend operator fun invoke(p1: BatteryState): Empty {
      throw androidx.compose.foundation.t_2.f(receiver)
    }
  }
