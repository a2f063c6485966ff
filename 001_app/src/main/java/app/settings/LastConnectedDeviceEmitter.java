/*
 * Serialises a captured DeviceInfo to JSON with Gson and stores that string under the
 * last-connected-device key of a MutablePreferences. As a two-argument suspend function, invoke
 * creates a new instance that carries the preferences and runs the write at once.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;
import app.ui4.DeviceInfo;
import com.google.gson.Gson;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Writes the last connected device as JSON into the edited preferences. */
public final class LastConnectedDeviceEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only the reference is held, so the object is serialised when invokeSuspend runs, and any
     * change made to it before then is what gets written.
     */
    public final DeviceInfo $state;
    public final AppSettings settings;
    public Object value;

    public LastConnectedDeviceEmitter(Continuation continuation, AppSettings appSettings, DeviceInfo deviceInfo) {
        super(2, continuation);
        this.$state = deviceInfo;
        this.settings = appSettings;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        LastConnectedDeviceEmitter emitter = new LastConnectedDeviceEmitter(continuation, this.settings, this.$state);
        emitter.value = value;
        return emitter;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((LastConnectedDeviceEmitter) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.value;
        DeviceInfo deviceInfo = this.$state;
        // A new Gson instance is built for every write. A null device becomes the JSON text null,
        // so the key is still set rather than removed.
        mutablePreferences.set(this.settings.getLastConnectedDevice(), new Gson().toJson(deviceInfo));
        return Unit.INSTANCE;
    }
}
