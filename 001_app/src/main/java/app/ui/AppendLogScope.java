/*
 * Appends one line, prefixed with "> ", to an AdbViewModel's historyBuffer inside a coroutine
 * block, and trims the oldest entry when the buffer grows past the owner's timeoutMs value. create
 * copies the owner and message into a new instance for each run, and invoke runs that copy's
 * invokeSuspend.
 */
package app.ui;

public final class AppendLogScope extends f9.j implements m9.e_2 {
    public final AdbViewModel this$0;

    public AppendLogScope(AdbViewModel owner, d9.d_2 completion, String message) {
        super(2, completion);
        this.this$0 = owner;
        this.message = message;
    }

    @Override
    public final d9.d_2 create(Object scope, d9.d_2 completion) {
        final AdbViewModel ref = this.this$0;
        return (d9.d_2)(new AppendLogScope(ref, completion, this.message));
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AppendLogScope)this.create(scope, (d9.d_2)completion)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e9.a_2 coroutineSuspended = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(result);
        AdbViewModel tempThis = this.this$0;

        tempThis.historyBuffer.add("> " + this.message);
        // Only one entry is removed per call. With timeoutMs 3 and three entries, the fourth add
        // makes size 4, so index 0 goes and the size is back to 3.
        if (tempThis.historyBuffer.size() > tempThis.timeoutMs) {
            tempThis.historyBuffer.remove(0);
        }

        return Y8.z_2.a;
    }

    public final String message;
}
