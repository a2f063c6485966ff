/*
 * Sends an AsyncResult and the stored handler e to one of three static d methods by case index b.
 * handle casts its argument to AsyncResult and throws ClassCastException for any other type.
 */
package io.vertx.kotlin.pgclient.pubsub;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;

/**
 * Implementation class for handlers of _Await_ methods.
 */
public final class a_2 implements Handler {
  public final Handler e;
  /**
   * 0 selects pipeToAwait$2 and 1 selects closeAwait$2, and other values fall to connectAwait$2.
   */
  public final int b;

  public a_2(int caseIndex, Handler handler) {
    this.b = caseIndex;
    this.e = handler;
  }

  @Override
  public final void handle(Object it) {
    switch (b) {
      case 0:
        PgChannelKt$pipeToAwait$2.d(e, (AsyncResult<?>) it);
        break;
      case 1:
        PgSubscriberKt$closeAwait$2.d(e, (AsyncResult<?>) it);
        break;
      default:
        PgSubscriberKt$connectAwait$2.d(e, (AsyncResult<?>) it);
    }
  }
}
