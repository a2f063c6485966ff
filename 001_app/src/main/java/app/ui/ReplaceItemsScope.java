/*
 * Replaces the contents of an AdbViewModel's stderrBuffer with a given list inside a coroutine
 * block. create copies the owner and the list into each new run, and invoke runs that copy.
 */
package app.ui;

import java.util.ArrayList;

public final class ReplaceItemsScope extends f9.j implements m9.e_2 {
    public final AdbViewModel this$0;

    public ReplaceItemsScope(AdbViewModel owner, ArrayList newItems, d9.d_2 completion) {
        super(2, completion);
        this.this$0 = owner;
        this.items = newItems;
    }

    @Override
    public final d9.d_2 create(Object scope, d9.d_2 completion) {
        return (d9.d_2)(new ReplaceItemsScope(this.this$0, this.items, completion));
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ReplaceItemsScope)this.create(scope, (d9.d_2)completion)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e9.a_2 coroutineSuspended = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(result);
        AdbViewModel owner = this.this$0;
        owner.stderrBuffer.clear();
        // The block's result is the Boolean from addAll, not Y8.z_2.a: an empty list leaves the
        // buffer empty and yields false.
        return owner.stderrBuffer.addAll(this.items);
    }

    public final ArrayList items;

}
