/*
 * There is no switch here: every call to handle casts its argument to AsyncResult and passes it,
 * with the stored handler b, to ServicePublisherKt$unpublishAwait$2.d.
 */
package io.vertx.kotlin.servicediscovery.spi;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;

/**
 * Implementation class for handlers of _Await_ methods.
 */
public final class a_2 implements Handler {
  public final Handler b;

  public a_2(Handler handler) {
    this.b = handler;
  }

  @Override
  public final void handle(Object it) {
    ServicePublisherKt$unpublishAwait$2.d(b, (AsyncResult<?>) it);
  }
}
