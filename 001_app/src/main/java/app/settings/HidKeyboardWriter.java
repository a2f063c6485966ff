/*
 * Writes this.flag under prefKeys.useHidKeyboard on the object bound by create. invoke builds that
 * bound copy and runs its invokeSuspend straight away, so the whole write happens inside one
 * invoke call.
 */
package app.settings;

import Y8.z_2;
import d9.d_2;
import e9.a_2;
import f2.b_2;
import f9.j;
import m9.e_2;

public final class HidKeyboardWriter extends j implements e_2 {
    /**
     * Holds the first argument given to create and is read back as a b_2 in invokeSuspend.
     */
    public Object result;

    public final AppSettings prefKeys;
    public final boolean flag;

    public HidKeyboardWriter(AppSettings prefKeys, boolean flag, d_2 completion) {
        super(2, completion);
        this.prefKeys = prefKeys;
        this.flag = flag;
    }

    @Override
    public final d_2 create(Object obj, d_2 completion) {
        HidKeyboardWriter hidKeyboardWriter = new HidKeyboardWriter(prefKeys, flag, completion);
        hidKeyboardWriter.result = obj;
        return hidKeyboardWriter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-b_2 first argument throws ClassCastException here.
        HidKeyboardWriter hidKeyboardWriter = (HidKeyboardWriter) create((b_2) obj, (d_2) obj2);
        z_2 unit = z_2.a;
        hidKeyboardWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b_2 mutablePreferences = (b_2) this.result;
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        // The flag is boxed with Boolean.valueOf; no other key is written.
        mutablePreferences.e(this.prefKeys.useHidKeyboard, Boolean.valueOf(this.flag));
        return z_2.a;
    }
}
