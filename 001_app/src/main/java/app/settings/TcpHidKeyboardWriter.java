/*
 * Writes this.flag under prefKeys.useTcpHidKeyboard. create binds a new instance holding prefKeys
 * and flag to the first argument, and invoke runs that instance's invokeSuspend immediately, so
 * the write happens inside the invoke call.
 */
package app.settings;

import Y8.z_2;
import d9.d_2;
import e9.a_2;
import f2.b_2;
import f9.j;
import m9.e_2;

public final class TcpHidKeyboardWriter extends j implements e_2 {
    /**
     * Bound object from create, read back as a b_2.
     */
    public Object result;

    public final AppSettings prefKeys;
    public final boolean flag;

    public TcpHidKeyboardWriter(AppSettings prefKeys, boolean flag, d_2 completion) {
        super(2, completion);
        this.prefKeys = prefKeys;
        this.flag = flag;
    }

    @Override
    public final d_2 create(Object obj, d_2 completion) {
        TcpHidKeyboardWriter tcpHidKeyboardWriter = new TcpHidKeyboardWriter(prefKeys, flag, completion);
        tcpHidKeyboardWriter.result = obj;
        return tcpHidKeyboardWriter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a b_2 throws ClassCastException.
        TcpHidKeyboardWriter tcpHidKeyboardWriter = (TcpHidKeyboardWriter) create((b_2) obj, (d_2) obj2);
        z_2 unit = z_2.a;
        tcpHidKeyboardWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b_2 mutablePreferences = (b_2) this.result;
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        // The boxed flag goes under this one key only.
        mutablePreferences.e(this.prefKeys.useTcpHidKeyboard, Boolean.valueOf(this.flag));
        return z_2.a;
    }
}
