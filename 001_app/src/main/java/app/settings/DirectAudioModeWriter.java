/*
 * Writes this.flag as a Boolean under prefKeys.useDirectAudioMode. create makes a new instance
 * with the same key holder and flag, bound to the first argument. invoke runs that instance's
 * invokeSuspend at once, and invokeSuspend writes to the bound object.
 */
package app.settings;

import Y8.z_2;
import d9.d_2;
import e9.a_2;
import f2.b_2;
import f9.j;
import m9.e_2;

public final class DirectAudioModeWriter extends j implements e_2 {
    /**
     * Bound object from create; invokeSuspend casts it to b_2, so it must be one.
     */
    public Object result;

    public final AppSettings prefKeys;
    public final boolean flag;

    public DirectAudioModeWriter(AppSettings prefKeys, boolean flag, d_2 completion) {
        super(2, completion);
        this.prefKeys = prefKeys;
        this.flag = flag;
    }

    @Override
    public final d_2 create(Object obj, d_2 completion) {
        DirectAudioModeWriter directAudioModeWriter = new DirectAudioModeWriter(prefKeys, flag, completion);
        directAudioModeWriter.result = obj;
        return directAudioModeWriter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a b_2 fails here with ClassCastException.
        DirectAudioModeWriter directAudioModeWriter = (DirectAudioModeWriter) create((b_2) obj, (d_2) obj2);
        z_2 unit = z_2.a;
        directAudioModeWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b_2 mutablePreferences = (b_2) this.result;
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        mutablePreferences.e(this.prefKeys.useDirectAudioMode, Boolean.valueOf(this.flag));
        return z_2.a;
    }
}
