package app.settings;

import Y8.z_2;
import d9.d_2;
import e9.a_2;
import f2.b_2;
import f9.j;
import m9.e_2;

/**
 * Puts flag, boxed as a Boolean, under useNewRecorder in the preferences given to create. The key
 * is set regardless of its prior value.
 */
public final class NewRecorderWriter extends j implements e_2 {
    public Object result;

    public final AppSettings prefKeys;
    public final boolean flag;

    public NewRecorderWriter(AppSettings prefKeys, boolean flag, d_2 completion) {
        super(2, completion);
        this.prefKeys = prefKeys;
        this.flag = flag;
    }

    @Override
    public final d_2 create(Object obj, d_2 completion) {
        NewRecorderWriter newRecorderWriter = new NewRecorderWriter(prefKeys, flag, completion);
        newRecorderWriter.result = obj;
        return newRecorderWriter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The value invokeSuspend returns is discarded. invoke always answers with z_2.a.
        NewRecorderWriter newRecorderWriter = (NewRecorderWriter) create((b_2) obj, (d_2) obj2);
        z_2 unit = z_2.a;
        newRecorderWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b_2 mutablePreferences = (b_2) this.result;
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        mutablePreferences.e(this.prefKeys.useNewRecorder, Boolean.valueOf(this.flag));
        return z_2.a;
    }
}
