/*
 * Coroutine body that forms a file name from baseName and the ".mp4" suffix and passes it to a
 * DispatchFunction callback. The callback and base name are captured at construction and copied by
 * create. invoke builds that copy, runs it immediately and returns Unit.
 */
package adb;

import app.compose.DispatchFunction;
import app.util.ComposeGroups;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class Mp4FileNameBuilder extends SuspendLambda implements Function2 {
    public final DispatchFunction callback;
    public final String baseName;

    public Mp4FileNameBuilder(DispatchFunction callback, String baseName, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
        this.baseName = baseName;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new Mp4FileNameBuilder(this.callback, this.baseName, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Unit unit = Unit.INSTANCE;
        Continuation continuation = (Continuation) completion;
        ((Mp4FileNameBuilder) create((CoroutineScope) scope, continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        String prefix = this.baseName;
        String suffix = ".mp4";
        StringBuilder sb = new StringBuilder();
        // ComposeGroups.appendSuffix receives a fresh, empty builder along with both parts, and
        // the string it returns is exactly what the callback gets.
        String fileName = ComposeGroups.appendSuffix(sb, prefix, suffix);
        this.callback.invoke(fileName);
        return Unit.INSTANCE;
    }
}
