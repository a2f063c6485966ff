package app.server;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;

import dev.talbera.atvtoolsserver.Injector;
import dev.talbera.atvtoolsserver.KeyEventData;
import dev.talbera.atvtoolsserver.wrappers.FakeContext;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import log.Logger;

/**
 * Command 0/3: a key event from the k=v& fields of KeyEventData (action 0 down, 1 up, 2 down then up;
 * repeat extra presses repeatDelay ms apart, after startDelay ms). inject: through InputManager (0),
 * else handed to the input method as an ACTION_INPUT_* broadcast (3).
 */
public final class KeyEventCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String command;
    public final boolean inject;

    public KeyEventCoroutine(final String command, final boolean inject, final Continuation continuation) {
        super(2, continuation);
        this.command = command;
        this.inject = inject;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((KeyEventCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new KeyEventCoroutine(command, inject, continuation);
    }

    public static KeyEventData parse(String s) {
        final KeyEventData d = new KeyEventData();
        d.action = 2;
        for (String pair : s.split("&")) {
            final int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            final int v = (int) Float.parseFloat(pair.substring(eq + 1));
            switch (pair.substring(0, eq)) {
                case "source": d.source = v; break;
                case "deviceId": d.deviceId = v; break;
                case "action": d.action = v; break;
                case "keyCode": case "keycode": d.keyCode = v; break;
                case "meta": d.meta = v; break;
                case "repeat": d.repeat = v; break;
                case "scancode": d.scancode = v; break;
                case "flags": d.flags = v; break;
                case "startDelay": d.startDelay = v; break;
                case "repeatDelay": d.repeatDelay = v; break;
                default: break;
            }
        }
        return d;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            final KeyEventData d = parse(command);
            if (d.keyCode <= 0) {
                Logger.log("Invalid key request: '" + command + "'", null);
                return Unit.INSTANCE;
            }
            if (d.startDelay > 0) Thread.sleep(d.startDelay);
            for (int i = 0; i <= d.repeat; i++) {
                if (i > 0 && d.repeatDelay > 0) Thread.sleep(d.repeatDelay);
                if (inject) {
                    final long now = SystemClock.uptimeMillis();
                    final int source = d.source != null ? d.source : 0x101;
                    if (d.action != 1) {
                        Injector.inject(new KeyEvent(now, now, 0, d.keyCode, 0, d.meta, d.deviceId, d.scancode, d.flags, source), 2);
                    }
                    if (d.action != 0) {
                        Injector.inject(new KeyEvent(now, SystemClock.uptimeMillis(), 1, d.keyCode, 0, d.meta, d.deviceId, d.scancode, d.flags, source), 2);
                    }
                } else {
                    final String action = d.action == 0 ? "DOWN" : d.action == 1 ? "UP" : "DOWN_UP";
                    final Intent intent = new Intent("dev.talbera.atvtoolsserver.inputmethod.ACTION_INPUT_" + action)
                            .setPackage("dev.talbera.atvtoolsserver")
                            .putExtra("keycode", d.keyCode)
                            .putExtra("meta", d.meta);
                    FakeContext.instance.sendBroadcast(intent);
                    Logger.log("key " + d.keyCode + " " + action + " sent to the input method", null);
                }
            }
        } catch (final Exception e) {
            Logger.log("Error processing key command: " + e.getMessage(), e);
        }
        return Unit.INSTANCE;
    }
}
