/*
 * Forwards each AsyncResult passed to handle, together with the handler e given at construction,
 * to one of six static d methods selected by b. One class serves several operations through a
 * single switch.
 */
package io.vertx.kotlin.mysqlclient;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;

/**
 * Implementation class for handlers of _Await_ methods.
 */
public final class a_2 implements Handler {
  public final Handler e;
  /**
   * Values 0 to 4 choose a named case, e.g. 2 selects pingAwait$2, and anything else, even a
   * negative index, goes to specifySchemaAwait$2.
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
        MySQLConnectionKt$changeUserAwait$2.d(e, (AsyncResult<?>) it);
        break;
      case 1:
        MySQLConnectionKt$debugAwait$2.d(e, (AsyncResult<?>) it);
        break;
      case 2:
        MySQLConnectionKt$pingAwait$2.d(e, (AsyncResult<?>) it);
        break;
      case 3:
        MySQLConnectionKt$resetConnectionAwait$2.d(e, (AsyncResult<?>) it);
        break;
      case 4:
        MySQLConnectionKt$setOptionAwait$2.d(e, (AsyncResult<?>) it);
        break;
      default:
        MySQLConnectionKt$specifySchemaAwait$2.d(e, (AsyncResult<?>) it);
    }
  }
}
