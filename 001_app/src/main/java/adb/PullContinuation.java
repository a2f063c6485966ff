/*
 * Suspension frame for FileUploader.uploadAll whose public fields hold path, client, entries,
 * iterator, counters and byte totals between suspensions. On resumption it records the result,
 * sets the sign bit of label and re-enters uploadAll with itself, passing null for the other
 * arguments.
 */
package adb;

import app.net.SocketRequestClient;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PullContinuation extends ContinuationImpl {
    public String path;
    public SocketRequestClient client;
    public Map entries;
    public Object current;
    public Iterator iterator;
    public int count;
    public final FileUploader uploader;
    public List files;
    public int index;
    public Object result;
    public long totalSize;
    public long transferred;
    public int label;

    public PullContinuation(FileUploader uploader, ContinuationImpl completion) {
        super(completion);
        this.uploader = uploader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int existing = this.label;
        this.label = Integer.MIN_VALUE | existing;
        FileUploader uploader = this.uploader;
        return uploader.uploadAll(null, null, this);
    }
}
