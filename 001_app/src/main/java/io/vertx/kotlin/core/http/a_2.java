/*
 * Routes one completion event to one of thirty static targets using a single reusable Handler
 * class. Each instance is built with an integer index and a downstream handler, both final, so its
 * route never changes after construction. When handle runs, it casts the event to AsyncResult and
 * passes it, along with the stored handler, to the d method of the class that the index selects.
 * The stored handler is only forwarded and is never called in this class.
 */
package io.vertx.kotlin.core.http;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;

/**
 * Passes an async result on to the await callback of HttpClient, HttpClientRequest, HttpClientResponse,
 * HttpConnection, HttpServerFileUpload, HttpServer, HttpServerRequest or HttpServerResponse chosen by the index.
 */
public final class a_2 implements Handler {
  /**
   * Route selector. Values 0 through 28 match the explicit cases in handle. Every other int, such
   * as 29, -1 or 500, reaches the default branch and HttpServerResponseKt$sendAwait$8.
   */
  public final int b;

  /**
   * Handed unchanged as the first argument to whichever target runs.
   */
  public final Handler e;

  /**
   * No range check is made, so a wrong index produces a wrong route rather than an error.
   */
  public a_2(int index, Handler handler) {
    b = index;
    e = handler;
  }

  @Override
  public final void handle(Object event) {
    // Every branch casts the event the same way. A non-AsyncResult event throws ClassCastException
    // before any target runs, while null passes the cast and is forwarded. Example: b = 11 sends
    // the event to HttpClientResponseKt$pipeToAwait$2.
    switch (b) {
      case 0 :
        HttpClientKt$closeAwait$2.d(e, (AsyncResult) event);
        break;
      case 1 :
        HttpClientKt$updateSSLOptionsAwait$2.d(e, (AsyncResult) event);
        break;
      case 2 :
        HttpClientRequestKt$endAwait$2.d(e, (AsyncResult) event);
        break;
      case 3 :
        HttpClientRequestKt$endAwait$4.d(e, (AsyncResult) event);
        break;
      case 4 :
        HttpClientRequestKt$endAwait$6.d(e, (AsyncResult) event);
        break;
      case 5 :
        HttpClientRequestKt$endAwait$8.d(e, (AsyncResult) event);
        break;
      case 6 :
        HttpClientRequestKt$sendHeadAwait$2.d(e, (AsyncResult) event);
        break;
      case 7 :
        HttpClientRequestKt$writeAwait$2.d(e, (AsyncResult) event);
        break;
      case 8 :
        HttpClientRequestKt$writeAwait$4.d(e, (AsyncResult) event);
        break;
      case 9 :
        HttpClientRequestKt$writeAwait$6.d(e, (AsyncResult) event);
        break;
      case 10 :
        HttpClientResponseKt$endAwait$2.d(e, (AsyncResult) event);
        break;
      case 11 :
        HttpClientResponseKt$pipeToAwait$2.d(e, (AsyncResult) event);
        break;
      case 12 :
        HttpConnectionKt$closeAwait$2.d(e, (AsyncResult) event);
        break;
      case 13 :
        HttpConnectionKt$shutdownAwait$2.d(e, (AsyncResult) event);
        break;
      case 14 :
        HttpConnectionKt$shutdownAwait$4.d(e, (AsyncResult) event);
        break;
      case 15 :
        HttpConnectionKt$updateSettingsAwait$2.d(e, (AsyncResult) event);
        break;
      case 16 :
        HttpServerFileUploadKt$pipeToAwait$2.d(e, (AsyncResult) event);
        break;
      case 17 :
        HttpServerFileUploadKt$streamToFileSystemAwait$2.d(e, (AsyncResult) event);
        break;
      case 18 :
        HttpServerKt$closeAwait$2.d(e, (AsyncResult) event);
        break;
      case 19 :
        HttpServerKt$updateSSLOptionsAwait$2.d(e, (AsyncResult) event);
        break;
      case 20 :
        HttpServerRequestKt$endAwait$2.d(e, (AsyncResult) event);
        break;
      case 21 :
        HttpServerRequestKt$pipeToAwait$2.d(e, (AsyncResult) event);
        break;
      case 22 :
        HttpServerResponseKt$endAwait$2.d(e, (AsyncResult) event);
        break;
      case 23 :
        HttpServerResponseKt$endAwait$4.d(e, (AsyncResult) event);
        break;
      case 24 :
        HttpServerResponseKt$endAwait$6.d(e, (AsyncResult) event);
        break;
      case 25 :
        HttpServerResponseKt$endAwait$8.d(e, (AsyncResult) event);
        break;
      case 26 :
        HttpServerResponseKt$sendAwait$2.d(e, (AsyncResult) event);
        break;
      case 27 :
        HttpServerResponseKt$sendAwait$4.d(e, (AsyncResult) event);
        break;
      case 28 :
        HttpServerResponseKt$sendAwait$6.d(e, (AsyncResult) event);
        break;
      // Catch-all for index 29 and any value outside 0 to 28, so this branch cannot tell a valid
      // 29 apart from a bad index.
      default :
        HttpServerResponseKt$sendAwait$8.d(e, (AsyncResult) event);
        break;
    }
  }
}
