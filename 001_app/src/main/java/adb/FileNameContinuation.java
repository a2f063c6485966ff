package adb;

import app.net.SocketRequestClient;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds findFreePath's state across suspensions: the name parts, the current candidate and the
 * attempt counters.
 */
public final class FileNameContinuation extends ContinuationImpl {
    public FileUploader uploader;
    public SocketRequestClient client;
    public String name;
    public String baseName;
    public String extension;
    public String candidate;
    public Object result;
    public int label;
    public int attempt;
    public int index;
    public String path;

    public FileNameContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // findFreePath is a member of the uploader that owns this frame. The sign bit of label marks
        // this as a resumption.
        return this.uploader.findFreePath(null, null, null, this);
    }
}
