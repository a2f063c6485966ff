package adb;

import adbservice.AdbServiceRequest;
import app.socket.TcpClientVerticle;
import kotlin.coroutines.Continuation;

/**
 * Opens the ADB "sync:" service used for file transfer and hands the connected socket to the
 * pusher.
 */
public final class SyncSocketStream extends AdbServiceRequest {
    public final StreamPusher pusher;

    public SyncSocketStream(StreamPusher pusher) {
        super(null, 3);
        this.pusher = pusher;
    }

    @Override
    public final byte[] destination() {
        String text = "sync:";
        return encodeDestination(text);
    }

    @Override
    public final Object handleStream(TcpClientVerticle socket, Continuation continuation) {
        StreamPusher pusher = this.pusher;
        return pusher.invoke(socket, continuation);
    }
}
