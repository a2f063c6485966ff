/*
 * Forwards a completion event to one of nineteen static targets, picked by an index stored at
 * construction together with a downstream handler. On each handle call, the event is cast to
 * AsyncResult and passed, with that handler, to the selected class's d method. Indexes 0 to 4
 * cover WebSocketBase targets, and 5 onward cover WebSocket targets.
 */
package io.vertx.kotlin.core.http;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;

/**
 * Passes an async result on to the await callback of WebSocketBase or WebSocket chosen by the index.
 */
public final class c_2 implements Handler {
  /**
   * Indexes 0 to 17 match explicit cases. Any other value, such as 18 or -3, goes to the default
   * branch.
   */
  public final int b;

  /**
   * Forwarded unchanged to the selected target and never invoked here.
   */
  public final Handler e;

  public c_2(int index, Handler handler) {
    b = index;
    e = handler;
  }

  @Override
  public final void handle(Object event) {
    // A non-AsyncResult event causes ClassCastException before any call; null is forwarded.
    // Example: b = 6 reaches WebSocketKt$closeAwait$4.
    switch (b) {
      case 0 :
        WebSocketBaseKt$writeFinalTextFrameAwait$2.d(e, (AsyncResult) event);
        break;
      case 1 :
        WebSocketBaseKt$writeFrameAwait$2.d(e, (AsyncResult) event);
        break;
      case 2 :
        WebSocketBaseKt$writePingAwait$2.d(e, (AsyncResult) event);
        break;
      case 3 :
        WebSocketBaseKt$writePongAwait$2.d(e, (AsyncResult) event);
        break;
      case 4 :
        WebSocketBaseKt$writeTextMessageAwait$2.d(e, (AsyncResult) event);
        break;
      case 5 :
        WebSocketKt$closeAwait$2.d(e, (AsyncResult) event);
        break;
      case 6 :
        WebSocketKt$closeAwait$4.d(e, (AsyncResult) event);
        break;
      case 7 :
        WebSocketKt$closeAwait$6.d(e, (AsyncResult) event);
        break;
      case 8 :
        WebSocketKt$endAwait$2.d(e, (AsyncResult) event);
        break;
      case 9 :
        WebSocketKt$endAwait$4.d(e, (AsyncResult) event);
        break;
      case 10 :
        WebSocketKt$pipeToAwait$2.d(e, (AsyncResult) event);
        break;
      case 11 :
        WebSocketKt$writeAwait$2.d(e, (AsyncResult) event);
        break;
      case 12 :
        WebSocketKt$writeBinaryMessageAwait$2.d(e, (AsyncResult) event);
        break;
      case 13 :
        WebSocketKt$writeFinalBinaryFrameAwait$2.d(e, (AsyncResult) event);
        break;
      case 14 :
        WebSocketKt$writeFinalTextFrameAwait$2.d(e, (AsyncResult) event);
        break;
      case 15 :
        WebSocketKt$writeFrameAwait$2.d(e, (AsyncResult) event);
        break;
      case 16 :
        WebSocketKt$writePingAwait$2.d(e, (AsyncResult) event);
        break;
      case 17 :
        WebSocketKt$writePongAwait$2.d(e, (AsyncResult) event);
        break;
      // Takes index 18 and every out-of-range value, so a bad index ends up at
      // WebSocketKt$writeTextMessageAwait$2.
      default :
        WebSocketKt$writeTextMessageAwait$2.d(e, (AsyncResult) event);
        break;
    }
  }
}
