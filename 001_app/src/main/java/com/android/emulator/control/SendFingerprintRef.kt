/*
 * Binds sendFingerprint of EmulatorControllerCoroutineImplBase to a receiver as a suspend
 * (Fingerprint) -> Empty value whose invoke throws instead of returning.
 */
package com.android.emulator.control

import com.google.protobuf.Empty
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 counts the Fingerprint argument plus the Continuation that the JVM signature string
 * lists.
 */
private class SendFingerprintRef(
  receiver: Any?,
) : FunctionReferenceImpl(2, receiver, EmulatorControllerCoroutineImplBase::class.java, "sendFingerprint", "sendFingerprint(Lcom/android/emulator/control/Fingerprint;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (Fingerprint) -> Empty {
    public override suspend operator fun invoke(p1: Fingerprint): Empty {
      throw androidx.compose.foundation.t_2.f(receiver)
    }
  }
