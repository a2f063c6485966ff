/*
 * Coroutine body that writes false into three shared state holders and returns without suspending.
 * The holders are captured by the constructor, and create passes them on unchanged, so each invoke
 * call resets the same three objects.
 */
package app.ui.files;

import app.util.ResultUtils;

import kotlinx.coroutines.CoroutineScope;

public final class ResetFlagsCoroutine extends f9.j implements m9.e_2 {
    public final i0.b0_2 firstFlag;
    public final i0.b0_2 secondFlag;
    public final i0.b0_2 thirdFlag;

    public ResetFlagsCoroutine(i0.b0_2 firstFlag, i0.b0_2 secondFlag, i0.b0_2 thirdFlag, d9.d_2 completion) {
        // Arity 2 matches the scope-and-continuation pair that invoke receives.
        super(2, completion);
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
    }

    @Override
    public final d9.d_2 create(Object value, d9.d_2 completion) {
        return new ResetFlagsCoroutine(this.firstFlag, this.secondFlag, this.thirdFlag, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ResetFlagsCoroutine)this.create(((CoroutineScope)p1), ((d9.d_2)p2))).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e9.a_2 suspended = e9.a_2.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before any holder is written, so on failure all three
        // keep their old values.
        ResultUtils.throwOnFailure(result);
        i0.b0_2 firstFlag = this.firstFlag;
        t9.p_2[] properties = FileItemsKt.properties;
        // Clears all three flags.
        Boolean cleared = Boolean.FALSE;
        // The writes go first, second, third, each with the same Boolean.FALSE instance.
        firstFlag.setValue(cleared);
        this.secondFlag.setValue(cleared);
        this.thirdFlag.setValue(cleared);
        return Y8.z_2.a;
    }
}
