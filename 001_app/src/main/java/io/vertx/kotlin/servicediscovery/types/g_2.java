/*
 * Passes each Record given to apply, with the stored a, to MessageSource$getConsumerAwait$4.d and
 * returns its result; non-Record input throws ClassCastException.
 */
package io.vertx.kotlin.servicediscovery.types;

import io.vertx.servicediscovery.Record;

import java.util.function.Function;

public final class g_2 implements Function {
  public final m9.c_2 a;

  public g_2(m9.c_2 handler) {
    this.a = handler;
  }

  @Override
  public final Object apply(Object it) {
    return MessageSource$getConsumerAwait$4.d(a, (Record) it);
  }
}
