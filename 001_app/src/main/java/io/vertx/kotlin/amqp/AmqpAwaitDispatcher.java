/*
 * Forwards each completion event, cast to AsyncResult, together with the stored handler to one
 * static d target picked by the kind fixed at construction. One class thus covers the close, pipe,
 * end, send-with-ack and write completions of the AMQP client, connection, receiver and sender.
 */
package io.vertx.kotlin.amqp;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;

public final class AmqpAwaitDispatcher implements Handler {

    public final int kind;
    public final Handler handler;

    public AmqpAwaitDispatcher(int kind, Handler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void handle(Object event) {
        // Kinds 0 to 7 pick the listed targets; every other value, negative ones included, falls
        // to the default writeAwait target.
        switch (kind) {
            case 0:
                AmqpClientKt$closeAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 1:
                AmqpConnectionKt$closeAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 2:
                AmqpReceiverKt$closeAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 3:
                AmqpReceiverKt$pipeToAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 4:
                AmqpSenderKt$closeAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 5:
                AmqpSenderKt$endAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            // This is the only cast to the raw AsyncResult type; at runtime every branch checks
            // only that the event is an AsyncResult, and any other event type throws
            // ClassCastException.
            case 6:
                AmqpSenderKt$endAwait$4.d(handler, (AsyncResult) event);
                break;
            case 7:
                AmqpSenderKt$sendWithAckAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            default:
                AmqpSenderKt$writeAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
        }
    }

}
