/*
 * Stores the touchscreen settings under prefKeys.touchscreenSettings. create binds a new instance
 * holding the same settings and key holder to the first argument. invoke runs its invokeSuspend at
 * once, which writes the value returned by i of a new n_2 instance for settings.
 */
package app.settings;

import B7.n_2;
import Y8.z_2;
import app.ui7.TouchscreenSettings;
import d9.d_2;
import e9.a_2;
import f2.b_2;
import f9.j;
import m9.e_2;

public final class SettingsJsonWriter extends j implements e_2 {
    public Object result;

    /**
     * Read only in invokeSuspend, so it is converted when the write runs, not when this object is
     * built.
     */
    public final TouchscreenSettings settings;
    public final AppSettings prefKeys;

    public SettingsJsonWriter(TouchscreenSettings settings, AppSettings prefKeys, d_2 completion) {
        super(2, completion);
        this.settings = settings;
        this.prefKeys = prefKeys;
    }

    @Override
    public final d_2 create(Object obj, d_2 completion) {
        SettingsJsonWriter settingsJsonWriter = new SettingsJsonWriter(settings, prefKeys, completion);
        settingsJsonWriter.result = obj;
        return settingsJsonWriter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a b_2, otherwise the cast throws ClassCastException.
        SettingsJsonWriter settingsJsonWriter = (SettingsJsonWriter) create((b_2) obj, (d_2) obj2);
        z_2 unit = z_2.a;
        settingsJsonWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b_2 mutablePreferences = (b_2) this.result;
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        // Each call builds its own n_2 instance; nothing is shared between writes.
        mutablePreferences.e(this.prefKeys.touchscreenSettings, new n_2().i(this.settings));
        return z_2.a;
    }
}
