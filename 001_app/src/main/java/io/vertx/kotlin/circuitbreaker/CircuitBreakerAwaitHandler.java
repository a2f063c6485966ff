/*
 * Kinds 0 and 1 pass the stored target, cast to c_2, and the event, cast to Promise, to the
 * executeAwait or executeWithFallbackAwait targets. Any other kind treats the target as a Handler
 * and calls it directly with the event as an AsyncResult.
 */
package io.vertx.kotlin.circuitbreaker;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;
import io.vertx.core.Promise;

import m9.c_2;

public final class CircuitBreakerAwaitHandler implements Handler {

    public final int kind;
    public final Object target;

    /**
     * Takes the target first and the kind second, the reverse of the other dispatchers here.
     */
    public CircuitBreakerAwaitHandler(Object streamingDataFunction, int kind) {
        this.kind = kind;
        this.target = streamingDataFunction;
    }

    @Override
    public final void handle(Object event) {
        switch (kind) {
            case 0:
                CircuitBreakerKt$executeAwait$2.d((c_2) target, (Promise<Object>) event);
                break;
            case 1:
                CircuitBreakerKt$executeWithFallbackAwait$2.e((c_2) target, (Promise<Object>) event);
                break;
            default:
                ((Handler<AsyncResult<Object>>) target).handle((AsyncResult<Object>) event);
                break;
        }
    }

}
