/*
 * Writes this.flag under prefKeys.useTcpHidMouse. create copies prefKeys and flag into a fresh
 * instance bound to the first argument. invoke runs that copy's invokeSuspend straight away, which
 * performs the write.
 */
package app.settings;

import Y8.z_2;
import d9.d_2;
import e9.a_2;
import f2.b_2;
import f9.j;
import m9.e_2;

public final class TcpHidMouseWriter extends j implements e_2 {
    /**
     * Bound object; invokeSuspend casts it to b_2.
     */
    public Object result;

    public final AppSettings prefKeys;
    public final boolean flag;

    public TcpHidMouseWriter(AppSettings prefKeys, boolean flag, d_2 completion) {
        super(2, completion);
        this.prefKeys = prefKeys;
        this.flag = flag;
    }

    @Override
    public final d_2 create(Object obj, d_2 completion) {
        TcpHidMouseWriter tcpHidMouseWriter = new TcpHidMouseWriter(prefKeys, flag, completion);
        tcpHidMouseWriter.result = obj;
        return tcpHidMouseWriter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // ClassCastException unless the first argument is a b_2.
        TcpHidMouseWriter tcpHidMouseWriter = (TcpHidMouseWriter) create((b_2) obj, (d_2) obj2);
        z_2 unit = z_2.a;
        tcpHidMouseWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b_2 mutablePreferences = (b_2) this.result;
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        // Only useTcpHidMouse changes.
        mutablePreferences.e(this.prefKeys.useTcpHidMouse, Boolean.valueOf(this.flag));
        return z_2.a;
    }
}
