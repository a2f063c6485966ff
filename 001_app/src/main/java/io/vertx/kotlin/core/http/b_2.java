/*
 * Forwards a completion event to one of thirty static targets, chosen by an index fixed when the
 * instance is built. The constructor stores the index and a downstream handler. Each later handle
 * call casts its event to AsyncResult and calls the selected class's d method with that handler
 * and the event. Indexes run in blocks: sendFile and write targets first, then ServerWebSocket
 * targets from 7, then WebSocketBase targets from 21.
 */
package io.vertx.kotlin.core.http;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;

/**
 * Passes an async result on to the await callback of HttpServerResponse, ServerWebSocket or WebSocketBase
 * chosen by the index.
 */
public final class b_2 implements Handler {
  /**
   * Values 0 to 28 pick named cases. Anything else, including negatives, lands on
   * WebSocketBaseKt$writeFinalBinaryFrameAwait$2 through the default branch.
   */
  public final int b;

  /**
   * Passed through as the first argument of the chosen d call; this class never calls it.
   */
  public final Handler e;

  /**
   * The index is not validated here. An out-of-range value is not rejected and silently takes the
   * default route.
   */
  public b_2(int index, Handler handler) {
    b = index;
    e = handler;
  }

  @Override
  public final void handle(Object event) {
    // The event must be an AsyncResult or the cast throws ClassCastException, and no target runs.
    // A null event passes the cast. Example: b = 14 routes to
    // ServerWebSocketKt$writeBinaryMessageAwait$2.
    switch (b) {
      case 0 :
        HttpServerResponseKt$sendFileAwait$2.d(e, (AsyncResult) event);
        break;
      case 1 :
        HttpServerResponseKt$sendFileAwait$4.d(e, (AsyncResult) event);
        break;
      case 2 :
        HttpServerResponseKt$sendFileAwait$6.d(e, (AsyncResult) event);
        break;
      case 3 :
        HttpServerResponseKt$writeAwait$2.d(e, (AsyncResult) event);
        break;
      case 4 :
        HttpServerResponseKt$writeAwait$4.d(e, (AsyncResult) event);
        break;
      case 5 :
        HttpServerResponseKt$writeAwait$6.d(e, (AsyncResult) event);
        break;
      case 6 :
        HttpServerResponseKt$writeEarlyHintsAwait$2.d(e, (AsyncResult) event);
        break;
      case 7 :
        // Index 7 starts the ServerWebSocket block, which runs to index 20.
        ServerWebSocketKt$closeAwait$2.d(e, (AsyncResult) event);
        break;
      case 8 :
        ServerWebSocketKt$closeAwait$4.d(e, (AsyncResult) event);
        break;
      case 9 :
        ServerWebSocketKt$closeAwait$6.d(e, (AsyncResult) event);
        break;
      case 10 :
        ServerWebSocketKt$endAwait$2.d(e, (AsyncResult) event);
        break;
      case 11 :
        ServerWebSocketKt$endAwait$4.d(e, (AsyncResult) event);
        break;
      case 12 :
        ServerWebSocketKt$pipeToAwait$2.d(e, (AsyncResult) event);
        break;
      case 13 :
        ServerWebSocketKt$writeAwait$2.d(e, (AsyncResult) event);
        break;
      case 14 :
        ServerWebSocketKt$writeBinaryMessageAwait$2.d(e, (AsyncResult) event);
        break;
      case 15 :
        ServerWebSocketKt$writeFinalBinaryFrameAwait$2.d(e, (AsyncResult) event);
        break;
      case 16 :
        ServerWebSocketKt$writeFinalTextFrameAwait$2.d(e, (AsyncResult) event);
        break;
      case 17 :
        ServerWebSocketKt$writeFrameAwait$2.d(e, (AsyncResult) event);
        break;
      case 18 :
        ServerWebSocketKt$writePingAwait$2.d(e, (AsyncResult) event);
        break;
      case 19 :
        ServerWebSocketKt$writePongAwait$2.d(e, (AsyncResult) event);
        break;
      case 20 :
        ServerWebSocketKt$writeTextMessageAwait$2.d(e, (AsyncResult) event);
        break;
      case 21 :
        // Index 21 starts the WebSocketBase block. That block continues past this class's last
        // case.
        WebSocketBaseKt$closeAwait$2.d(e, (AsyncResult) event);
        break;
      case 22 :
        WebSocketBaseKt$closeAwait$4.d(e, (AsyncResult) event);
        break;
      case 23 :
        WebSocketBaseKt$closeAwait$6.d(e, (AsyncResult) event);
        break;
      case 24 :
        WebSocketBaseKt$endAwait$2.d(e, (AsyncResult) event);
        break;
      case 25 :
        WebSocketBaseKt$endAwait$4.d(e, (AsyncResult) event);
        break;
      case 26 :
        WebSocketBaseKt$pipeToAwait$2.d(e, (AsyncResult) event);
        break;
      case 27 :
        WebSocketBaseKt$writeAwait$2.d(e, (AsyncResult) event);
        break;
      case 28 :
        WebSocketBaseKt$writeBinaryMessageAwait$2.d(e, (AsyncResult) event);
        break;
      // Reached by index 29 and by every unmatched value.
      default :
        WebSocketBaseKt$writeFinalBinaryFrameAwait$2.d(e, (AsyncResult) event);
        break;
    }
  }
}
