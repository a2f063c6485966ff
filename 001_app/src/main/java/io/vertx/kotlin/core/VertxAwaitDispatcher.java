/*
 * Forwards each completion event, cast to AsyncResult, with the stored handler to the Vert.x
 * close, undeploy or worker-executor close target named by the kind set at construction.
 */
package io.vertx.kotlin.core;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;

public final class VertxAwaitDispatcher implements Handler {

    public final int kind;
    public final Handler handler;

    public VertxAwaitDispatcher(int kind, Handler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void handle(Object event) {
        // Only 0 and 1 are matched explicitly; every other value reaches
        // WorkerExecutorKt$closeAwait$2.
        switch (kind) {
            case 0:
                VertxKt$closeAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 1:
                VertxKt$undeployAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            default:
                WorkerExecutorKt$closeAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
        }
    }

}
