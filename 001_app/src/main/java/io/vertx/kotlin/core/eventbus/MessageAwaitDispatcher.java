/*
 * Routes event bus completion events by the kind fixed at construction: kinds 0 to 2 go to the
 * MessageConsumerKt completion, pipe and unregister targets, 3 to the MessageProducerKt close
 * target, and any other value to the MessageProducerKt write target. Each target receives the
 * stored handler and the event cast to AsyncResult, and an event of any other type throws
 * ClassCastException.
 */
package io.vertx.kotlin.core.eventbus;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;

public final class MessageAwaitDispatcher implements Handler {

    public final int kind;
    public final Handler handler;

    public MessageAwaitDispatcher(int kind, Handler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void handle(Object event) {
        switch (kind) {
            case 0:
                MessageConsumerKt$completionHandlerAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 1:
                MessageConsumerKt$pipeToAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 2:
                MessageConsumerKt$unregisterAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 3:
                MessageProducerKt$closeAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            default:
                MessageProducerKt$writeAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
        }
    }

}
