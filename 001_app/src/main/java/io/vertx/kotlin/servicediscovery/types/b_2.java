/*
 * Passes each Record given to apply, with the stored a, to HttpEndpoint$getClientAwait$8.d and
 * returns its result; non-Record input throws ClassCastException.
 */
package io.vertx.kotlin.servicediscovery.types;

import io.vertx.servicediscovery.Record;

import java.util.function.Function;

public final class b_2 implements Function {
  public final m9.c_2 a;

  public b_2(m9.c_2 handler) {
    this.a = handler;
  }

  @Override
  public final Object apply(Object it) {
    return HttpEndpoint$getClientAwait$8.d(a, (Record) it);
  }
}
