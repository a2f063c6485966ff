/*
 * ADB request that opens the "sync:" service and then hands the connected socket to a
 * StreamPusher. serialize encodes the service name through createBaseRequest and turns an
 * unsupported-encoding failure into IllegalStateException. readElement returns whatever the
 * pusher's push produces as this request's Boolean result.
 */
package adb;

import com.malinskiy.adam.request.ComplexRequest;
import com.malinskiy.adam.request.NonSpecifiedTarget;
import com.malinskiy.adam.transport.Socket;
import kotlin.coroutines.Continuation;

public final class SyncSocketStream extends ComplexRequest<Boolean> {
    public final StreamPusher pusher;

    public SyncSocketStream(StreamPusher pusher) {
        super(NonSpecifiedTarget.INSTANCE, null);
        this.pusher = pusher;
    }

    @Override
    public final byte[] serialize() {
        String text = "sync:";
        try { return createBaseRequest(text); } catch (java.io.UnsupportedEncodingException e) { throw new IllegalStateException(e); }
    }

    @Override
    public final Object readElement(Socket socket, Continuation continuation) {
        StreamPusher pusher = this.pusher;
        return pusher.push(socket, continuation);
    }
}
