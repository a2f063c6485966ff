/*
 * Forwards a completion event to one of seventeen static targets, selected by an index fixed at
 * construction. The stored handler and the event, cast to AsyncResult, go to the chosen class's d
 * method. NetClient targets use indexes 0 and 1, NetServer uses 2 and 3, and NetSocket uses 4
 * onward.
 */
package io.vertx.kotlin.core.net;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;

/**
 * Passes an async result on to the await callback of NetClient, NetServer or NetSocket chosen by the index.
 */
public final class a_2 implements Handler {
  /**
   * Indexes 0 to 15 have explicit cases. Every other value falls to the default branch.
   */
  public final int b;

  /**
   * Passed on to the chosen target unchanged.
   */
  public final Handler e;

  public a_2(int index, Handler handler) {
    b = index;
    e = handler;
  }

  @Override
  public final void handle(Object event) {
    // The cast throws ClassCastException for a non-AsyncResult event; null passes through.
    // Example: b = 9 calls NetSocketKt$sendFileAwait$4.
    switch (b) {
      case 0 :
        NetClientKt$closeAwait$2.d(e, (AsyncResult) event);
        break;
      case 1 :
        NetClientKt$updateSSLOptionsAwait$2.d(e, (AsyncResult) event);
        break;
      case 2 :
        NetServerKt$closeAwait$2.d(e, (AsyncResult) event);
        break;
      case 3 :
        NetServerKt$updateSSLOptionsAwait$2.d(e, (AsyncResult) event);
        break;
      case 4 :
        NetSocketKt$closeAwait$2.d(e, (AsyncResult) event);
        break;
      case 5 :
        NetSocketKt$endAwait$2.d(e, (AsyncResult) event);
        break;
      case 6 :
        NetSocketKt$endAwait$4.d(e, (AsyncResult) event);
        break;
      case 7 :
        NetSocketKt$pipeToAwait$2.d(e, (AsyncResult) event);
        break;
      case 8 :
        NetSocketKt$sendFileAwait$2.d(e, (AsyncResult) event);
        break;
      case 9 :
        NetSocketKt$sendFileAwait$4.d(e, (AsyncResult) event);
        break;
      case 10 :
        NetSocketKt$sendFileAwait$6.d(e, (AsyncResult) event);
        break;
      case 11 :
        NetSocketKt$upgradeToSslAwait$2.d(e, (AsyncResult) event);
        break;
      case 12 :
        NetSocketKt$upgradeToSslAwait$4.d(e, (AsyncResult) event);
        break;
      case 13 :
        NetSocketKt$writeAwait$2.d(e, (AsyncResult) event);
        break;
      case 14 :
        NetSocketKt$writeAwait$4.d(e, (AsyncResult) event);
        break;
      // Handles index 16 and every unmatched value alike.
      default :
        NetSocketKt$writeAwait$6.d(e, (AsyncResult) event);
        break;
    }
  }
}
