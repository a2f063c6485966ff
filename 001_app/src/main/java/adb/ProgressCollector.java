/*
 * Coroutine body that turns a snapshot of transfer figures into a PullProgress and hands it to an
 * optional callback. All five values are fixed at construction and carried over by create. invoke
 * runs a fresh copy immediately and returns that copy's result.
 */
package adb;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ProgressCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    public final long totalBytes;
    public final long bytesPulled;
    public final double progress;
    public final long speedBytesPerSecond;

    public ProgressCollector(Function1 function1, long totalBytes, long bytesPulled, double progress, long speedBytesPerSecond, Continuation completion) {
        super(2, completion);

        this.callback = function1;
        this.totalBytes = totalBytes;
        this.bytesPulled = bytesPulled;
        this.progress = progress;
        this.speedBytesPerSecond = speedBytesPerSecond;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new ProgressCollector(this.callback, this.totalBytes, this.bytesPulled, this.progress, this.speedBytesPerSecond, continuation);
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        return ((ProgressCollector) create((CoroutineScope) object, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ProgressCollector collector = this;
        ResultKt.throwOnFailure(result);
        // With no callback nothing is reported, and the body returns null rather than Unit.
        if (collector.callback != null) {
            long total;
            // A total of zero or below is replaced by the bytes pulled so far. For example,
            // totalBytes 0 with 4096 bytes pulled reports 4096 of 4096.
            if (collector.totalBytes <= 0) {
                total = collector.bytesPulled;
            } else {
                total = collector.totalBytes;
            }

            double progressFraction = collector.progress;
            long speed = collector.speedBytesPerSecond;
            long pulled = collector.bytesPulled;
            // The progress and speed values pass through unchanged; only the total is adjusted.
            collector.callback.invoke(new PullProgress(total, pulled, progressFraction, speed));
            return Unit.INSTANCE;
        }
        return null;
    }
}
