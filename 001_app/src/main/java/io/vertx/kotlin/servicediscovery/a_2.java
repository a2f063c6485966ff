/*
 * Passes each Record given to apply, with the stored a, to ServiceDiscoveryKt$getRecordAwait$6.d
 * and returns its result; non-Record input throws ClassCastException.
 */
package io.vertx.kotlin.servicediscovery;

import io.vertx.servicediscovery.Record;

import java.util.function.Function;

public final class a_2 implements Function {
  public final m9.c_2 a;

  public a_2(m9.c_2 handler) {
    this.a = handler;
  }

  @Override
  public final Object apply(Object it) {
    return ServiceDiscoveryKt$getRecordAwait$6.d(a, (Record) it);
  }
}
