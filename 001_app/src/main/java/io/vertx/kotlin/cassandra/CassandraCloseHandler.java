/*
 * Forwards each completion event, cast to AsyncResult, with the handler given at construction to
 * CassandraClientKt$closeAwait$2.d and does nothing else.
 */
package io.vertx.kotlin.cassandra;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;

public final class CassandraCloseHandler implements Handler {

    public final Handler handler;

    public CassandraCloseHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void handle(Object event) {
        CassandraClientKt$closeAwait$2.d(handler, (AsyncResult<Void>) event);
    }

}
