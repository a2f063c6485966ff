/*
 * Suspension frame for FileUploader.uploadFile that holds the transfer, client, path, name,
 * counters and byte totals between suspensions. On resumption it stores the result, sets the sign
 * bit of label to mark the frame as resumed, and calls uploadFile again with this frame plus null
 * or zero arguments.
 */
package adb;

import app.net.SocketRequestClient;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PullRetryContinuation extends ContinuationImpl {
    public final FileUploader uploader;
    public StreamTransfer transfer;
    public SocketRequestClient client;
    public Object result;
    public int count;
    public int label;
    public long totalSize;
    public long transferred;
    public String path;
    public String name;

    public PullRetryContinuation(FileUploader uploader, ContinuationImpl continuation) {
        super(continuation);
        this.uploader = uploader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ((FileUploader) this.uploader).uploadFile(null, null, null, 0, 0L, 0L, this);
    }
}
