/*
 * Rewrites the last-connected-device entry so that its name becomes defaultName. If a non-empty
 * JSON entry exists, invokeSuspend parses it into a DeviceInfo and keeps its ip, port and isWifi.
 * Otherwise it builds a DeviceInfo from the stored address with port 0 and isWifi false. In both
 * cases the result is serialized back under the same key. invoke runs this on a fresh copy made by
 * create.
 */
package app.settings;

import app.error.GsonHelper;
import app.prefs.MutablePreferences;
import app.prefs.PreferenceKey;
import app.ui4.DeviceInfo;
import app.util.ResultUtils;
import com.google.gson.reflect.TypeToken;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ConfigLoader extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
    /**
     * create fills this with the MutablePreferences under edit; on an instance built by the
     * constructor it stays null.
     */
    public Object preferences;
    public final String defaultName;
    public final AppSettings owner;

    public ConfigLoader(AppSettings appSettings, String defaultName, Continuation continuation) {
        super(2, continuation);
        this.owner = appSettings;
        this.defaultName = defaultName;
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        ConfigLoader loader = new ConfigLoader(owner, defaultName, continuation);
        loader.preferences = preferences;
        return loader;
    }

    @Override
    public final Object invoke(MutablePreferences prefs, Continuation<? super Unit> continuation) {
        ConfigLoader loader = (ConfigLoader) create((MutablePreferences) prefs, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutablePreferences commit = (MutablePreferences) this.preferences;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        AppSettings appSettings = owner;
        String stored = (String) commit.get(appSettings.lastConnectedDevice);
        PreferenceKey deviceKey = appSettings.lastConnectedDevice;
        DeviceInfo deviceInfo;
        // Both null and "" go to the else branch, so an empty entry counts as absent and is never
        // parsed.
        if (stored != null && stored.length() != 0) {
            // Keep the stored connection details, only replace the name
            String json = (String) commit.get(deviceKey);
            DeviceInfo previous = (DeviceInfo) new GsonHelper().fromJson(json, new TypeToken<DeviceInfo>() {
            });
            String ip = previous.ip;
            int port = previous.port;
            boolean isWifi = previous.isWifi;
            String name = this.defaultName;
            // Example: a stored entry with port 5555 and isWifi true, together with defaultName
            // "Phone", gives DeviceInfo("Phone", the same ip, 5555, true, 16).
            deviceInfo = new DeviceInfo(name, ip, port, isWifi, 16);
        } else {
            String address = (String) commit.get(appSettings.addressKey);
            // A missing address becomes the empty string, so on this branch ip is never null.
            String ip = address == null ? "" : address;
            String name = this.defaultName;
            deviceInfo = new DeviceInfo(name, ip, 0, false, 28);
        }
        // The entry is written even when nothing in it changed, so every run performs this set.
        commit.set(deviceKey, new GsonHelper().toJson(deviceInfo));
        return Unit.INSTANCE;
    }
}
