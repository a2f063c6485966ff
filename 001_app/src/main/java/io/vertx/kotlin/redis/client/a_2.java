/*
 * Casts the argument to AsyncResult and routes it, with the stored handler e, to
 * RedisConnectionKt$closeAwait$2 when b is 0. Every other value of b routes it to
 * RedisConnectionKt$pipeToAwait$2.
 */
package io.vertx.kotlin.redis.client;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;

/**
 * Implementation class for handlers of _Await_ methods.
 */
public final class a_2 implements Handler {
  public final Handler e;
  public final int b;

  public a_2(int caseIndex, Handler handler) {
    this.b = caseIndex;
    this.e = handler;
  }

  @Override
  public final void handle(Object it) {
    switch (b) {
      case 0:
        RedisConnectionKt$closeAwait$2.d(e, (AsyncResult<?>) it);
        break;
      default:
        RedisConnectionKt$pipeToAwait$2.d(e, (AsyncResult<?>) it);
    }
  }
}
