package app.ui;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Reads adbProcess output line by line as UTF-8 and sends each line to commandChannel until the
 * stream ends, reading fails or the scope is cancelled.
 */
public final class ProcessOutputReader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public Object scope;
    public final AdbViewModel owner;

    public ProcessOutputReader(AdbViewModel owner, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        ProcessOutputReader reader = new ProcessOutputReader(owner, continuation);
        reader.scope = obj;
        return reader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ProcessOutputReader reader = (ProcessOutputReader) create((CoroutineScope) obj, (kotlin.coroutines.Continuation)obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        reader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        AdbViewModel owner1 = owner;
        CoroutineScope coroutineScope = (CoroutineScope)scope;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        BufferedReader reader;
        try {
            Process process = owner1.adbProcess;
            // With no process the stream is null, and the InputStreamReader constructor then
            // throws. The catch below logs that and returns without reading.
            java.io.InputStream inputStream = process != null ? process.getInputStream() : null;
            java.nio.charset.Charset utf8 = kotlin.text.Charsets.UTF_8;
            reader = new BufferedReader(new InputStreamReader(inputStream, utf8));
        } catch (Exception e) {
            V9.a_2.a.getClass();
            R6.b_2.p(new Object[0]);
            return unit;
        }
        // Forwards each output line to the channel while the scope is active
        try {
            while (true) {
                // Cancellation is checked only between lines. A readLine that is already blocked
                // is not interrupted by it.
                if (!CoroutineScopeKt.isActive(coroutineScope)) break;
                String line;
                try {
                    line = reader.readLine();
                    // A null line means end of stream: the process has closed its output.
                    if (line == null) break;
                } catch (InterruptedIOException e2) {
                    break;
                } catch (Exception e3) {
                    V9.a_2.a.getClass();
                    R6.b_2.p(new Object[0]);
                    break;
                }
                // trySend never suspends, so a line the channel cannot accept at that moment is
                // dropped.
                owner1.commandChannel.trySend_JP2dKIU(line);
            }
            try {
                // An error while closing is wrapped and discarded, and the coroutine still returns
                // Unit.
                reader.close();
                return unit;
            } catch (Throwable th) {
                kotlin.ResultKt.createFailure(th);
                return unit;
            }
        } catch (Throwable th2) {
            // On any other escape the reader is still closed, and the original throwable is
            // rethrown rather than the close error.
            try {
                reader.close();
            } catch (Throwable th) {
                kotlin.ResultKt.createFailure(th);
            }
            throw th2;
        }
    }
}
