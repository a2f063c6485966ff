/*
 * Sets an AdbViewModel's isLoading state to the boolean captured at construction when run as a
 * coroutine block. ValueCollector2 case 1 runs it through withContext on the main dispatcher, so
 * the write lands on the main thread.
 */
package app.ui;

public final class UpdateXFlagScope extends f9.j implements m9.e_2 {
    public final boolean Z$0;
    public final AdbViewModel this$0;

    public UpdateXFlagScope(AdbViewModel owner, boolean value, d9.d_2 completion) {
        super(2, completion);
        this.this$0 = owner;
        this.Z$0 = value;
    }

    @Override
    public final d9.d_2 create(Object scope, d9.d_2 completion) {
        return (d9.d_2)(new UpdateXFlagScope(this.this$0, this.Z$0, completion));
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((UpdateXFlagScope)this.create(scope, (d9.d_2)completion)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e9.a_2 coroutineSuspended = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(result);
        this.this$0.isLoading.setValue(this.Z$0);
        return Y8.z_2.a;
    }
}
