/*
 * Resumption object for RemoteClient.checkConnected: invokeSuspend stores the incoming value in
 * result, flags state and calls that static method again with this object.
 */
package adb;

import kotlinx.coroutines.sync.Mutex;

public final class PairingMutexContinuation extends f9.c_2 {
    public int count;
    public int index;
    public int label;
    public Mutex mutex;
    public Object result;
    public int state;
    public final RemoteClient owner;

    public PairingMutexContinuation(RemoteClient remoteClient, f9.c_2 continuation) {
        super(continuation);
        this.owner = remoteClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set, e.g. a state of 2 becomes 0x80000002, so the lower bits stay
        // as stored.
        this.state |= Integer.MIN_VALUE;
        return RemoteClient.checkConnected(this.owner, this);
    }
}
