/*
 * Coroutine body that turns one SwipeEventData into a single HID mouse call on
 * HidDescriptors.mouse. It first maps the event's actionButton to a button index and then branches
 * on the event's action.
 */
package dev.talbera.atvtoolsserver;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.os.SystemClock;

import hid.HidDescriptors;
import hid.HidDeviceThread;

/**
 * Dispatches on action: 0 calls mouseButton with true, 1 calls mouseButton with false, 2 calls
 * moveMouse with x/y, 3 calls scrollMouse with scroll amounts. Other actions do nothing.
 */
public final class InputInjectionContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Supplies button, action, coordinates, scroll amount and id; the body only reads it.
     */
    public final SwipeEventData owner;

    public InputInjectionContinuation(SwipeEventData swipeEventData, Continuation continuation) {
        super(2, continuation);
        this.owner = swipeEventData;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invocation makes a fresh instance for the same event through create and runs it
        // with Unit as the incoming result.
        return ((InputInjectionContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new InputInjectionContinuation(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int button;
        // If the coroutine resumed with a failure, it is rethrown here before any input is sent.
        ResultKt.throwOnFailure(result);
        SwipeEventData event = this.owner;
        int actionButton = event.actionButton;
        // Mapping: actionButton 1 gives 0, 2 gives 1, 4 gives 2, and every other value, including
        // 0, gives 0 (the same as 1).
        if (actionButton == 1) {
            button = 0;
        } else if (actionButton != 2) {
            button = actionButton != 4 ? 0 : 2;
        } else {
            button = 1;
        }
        int action = event.action;
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    if (action == 3) {
                        float scroll = event.scroll;
                        // signum reduces y2 and x2 to -1, 0 or 1, so only their direction counts
                        // and scroll sets the size; for example y2 = -37.5 with scroll 3 gives -3.
                        // The int cast truncates, so scroll 2.7 gives 2 or -2.
                        int vertical = (int) (Math.signum(event.y2) * scroll);
                        int horizontal = (int) (Math.signum(this.owner.x2) * scroll);
                        Injector mouse = HidDescriptors.mouse;
                        int id = this.owner.id;
                        // The scrollMouse call and the time-base bump happen under one lock so they stay
                        // paired.
                        synchronized (mouse) {
                            mouse.scrollMouse(id, 0, 0, vertical, horizontal);
                            HidDeviceThread hidDeviceThread = HidDescriptors.device;
                            // With no device thread, the scroll is still sent but the time base is
                            // left unchanged.
                            if (hidDeviceThread != null) {
                                // Moves the base to 10 ms past the later of now and the current
                                // base; for example uptime 5000 with base 5020 gives 5030, so
                                // rapid scrolls each add 10 ms.
                                hidDeviceThread.sendTimeBase = Math.max(SystemClock.uptimeMillis(), hidDeviceThread.sendTimeBase) + 10;
                            }
                        }
                    }
                } else {
                    HidDescriptors.mouse.moveMouse(event.id, event.x, event.y);
                }
            } else {
                HidDescriptors.mouse.mouseButton(event.id, button, false);
            }
        } else {
            HidDescriptors.mouse.mouseButton(event.id, button, true);
        }
        return Unit.INSTANCE;
    }
}
