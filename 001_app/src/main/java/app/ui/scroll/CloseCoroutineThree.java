/*
 * Coroutine block that closes its DragController. invoke creates a fresh instance through create
 * and runs its body straight away, returning unit.
 */
package app.ui.scroll;

public final class CloseCoroutineThree extends f9.j implements m9.e_2 {
    public final DragController this$0;

    public CloseCoroutineThree(DragController dragController, d9.d_2 completion) {
        super(2, completion);
        this.this$0 = dragController;
    }

    @Override
    public final d9.d_2 create(Object value, d9.d_2 completion) {
        // create discards the value it receives and reuses the captured controller with the given
        // completion.
        return new CloseCoroutineThree(this.this$0, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CloseCoroutineThree coroutine = (CloseCoroutineThree) create(scope, (d9.d_2) completion);
        Y8.z_2 unit = Y8.z_2.a;
        // The value invokeSuspend returns is not passed on; unit is returned instead.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e9.a_2 suspended = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(result);
        this.this$0.close();
        return Y8.z_2.a;
    }
}
