/*
 * Stores this.flag under prefKeys.useHorizontalScroll. create makes a new instance that carries
 * prefKeys and flag, bound to the first argument. invoke runs that copy's invokeSuspend
 * immediately, and invokeSuspend writes the flag to the bound object.
 */
package app.settings;

import Y8.z_2;
import d9.d_2;
import e9.a_2;
import f2.b_2;
import f9.j;
import m9.e_2;

public final class HorizontalScrollWriter extends j implements e_2 {
    /**
     * Bound object from create; invokeSuspend requires it to be a b_2.
     */
    public Object result;

    public final AppSettings prefKeys;
    public final boolean flag;

    public HorizontalScrollWriter(AppSettings prefKeys, boolean flag, d_2 completion) {
        super(2, completion);
        this.prefKeys = prefKeys;
        this.flag = flag;
    }

    @Override
    public final d_2 create(Object obj, d_2 completion) {
        HorizontalScrollWriter horizontalScrollWriter = new HorizontalScrollWriter(prefKeys, flag, completion);
        horizontalScrollWriter.result = obj;
        return horizontalScrollWriter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Throws ClassCastException if the first argument is not a b_2.
        HorizontalScrollWriter horizontalScrollWriter = (HorizontalScrollWriter) create((b_2) obj, (d_2) obj2);
        z_2 unit = z_2.a;
        horizontalScrollWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b_2 mutablePreferences = (b_2) this.result;
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        // Only this key changes; the flag is boxed before it is written.
        mutablePreferences.e(this.prefKeys.useHorizontalScroll, Boolean.valueOf(this.flag));
        return z_2.a;
    }
}
