/*
 * Routes datagram socket completion events to one of eleven static d targets, picked by the kind
 * fixed at construction, handing each the stored handler and the event cast to AsyncResult.
 * Several operations, such as blockMulticastGroupAwait and sendAwait, have more than one target. A
 * kind therefore names one particular target rather than just an operation, and two kinds for the
 * same operation are not interchangeable.
 */
package io.vertx.kotlin.core.datagram;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;

public final class DatagramSocketAwaitDispatcher implements Handler {

    public final int kind;
    public final Handler handler;

    public DatagramSocketAwaitDispatcher(int kind, Handler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void handle(Object event) {
        // Kinds 0 to 9 are matched explicitly; 10 and any value outside 0 to 9 reach the default
        // unlistenMulticastGroupAwait$4 target.
        switch (kind) {
            case 0:
                DatagramSocketKt$blockMulticastGroupAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 1:
                DatagramSocketKt$blockMulticastGroupAwait$4.d(handler, (AsyncResult<Void>) event);
                break;
            case 2:
                DatagramSocketKt$closeAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 3:
                DatagramSocketKt$listenMulticastGroupAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 4:
                DatagramSocketKt$listenMulticastGroupAwait$4.d(handler, (AsyncResult<Void>) event);
                break;
            case 5:
                DatagramSocketKt$pipeToAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            // Kinds 6, 7 and 8 all belong to sendAwait and differ only in the $2, $4 or $6 target
            // they call.
            case 6:
                DatagramSocketKt$sendAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 7:
                DatagramSocketKt$sendAwait$4.d(handler, (AsyncResult<Void>) event);
                break;
            case 8:
                DatagramSocketKt$sendAwait$6.d(handler, (AsyncResult<Void>) event);
                break;
            case 9:
                DatagramSocketKt$unlistenMulticastGroupAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            default:
                DatagramSocketKt$unlistenMulticastGroupAwait$4.d(handler, (AsyncResult<Void>) event);
                break;
        }
    }

}
