/*
 * Sets an AdbViewModel's isAdbRunning state to the boolean captured at construction when run as a
 * coroutine block. ValueCollector2 case 0 runs it through withContext on the main dispatcher, so
 * the write happens on the main thread. create copies the owner and the value for each run.
 */
package app.ui;

public final class UpdateWFlagScope extends f9.j implements m9.e_2 {
    public final boolean Z$0;
    public final AdbViewModel this$0;

    public UpdateWFlagScope(AdbViewModel owner, boolean value, d9.d_2 completion) {
        super(2, completion);
        this.this$0 = owner;
        this.Z$0 = value;
        int i = 4 << 2;
    }

    @Override
    public final d9.d_2 create(Object scope, d9.d_2 completion) {
        return (d9.d_2)(new UpdateWFlagScope(this.this$0, this.Z$0, completion));
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((UpdateWFlagScope)this.create(scope, (d9.d_2)completion)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e9.a_2 coroutineSuspended = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(result);
        this.this$0.isAdbRunning.setValue(this.Z$0);
        return Y8.z_2.a;
    }
}
