/*
 * Coroutine block with arity 2 whose body does nothing and returns unit; invoke creates a new
 * instance through create and runs it immediately.
 */
package app.ui.scroll;

public final class EmptyScrollCoroutine extends f9.j implements m9.e_2 {
    @Override
    public final d9.d_2 create(Object value, d9.d_2 completion) {
        // create ignores the value argument and always passes arity 2, whatever arity this
        // instance was built with.
        return new EmptyScrollCoroutine(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        EmptyScrollCoroutine coroutine = (EmptyScrollCoroutine) create(scope, (d9.d_2) completion);
        Y8.z_2 unit = Y8.z_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e9.a_2 suspended = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(result);
        return Y8.z_2.a;
    }

    public EmptyScrollCoroutine(int arity, d9.d_2 completion) {
        super(arity, completion);
    }
}
