/*
 * Passes each completion event, cast to AsyncResult, and the handler stored at construction to
 * DnsClientKt$closeAwait$2.d.
 */
package io.vertx.kotlin.core.dns;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;

public final class DnsClientCloseHandler implements Handler {

    public final Handler handler;

    public DnsClientCloseHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void handle(Object event) {
        DnsClientKt$closeAwait$2.d(handler, (AsyncResult<Void>) event);
    }

}
