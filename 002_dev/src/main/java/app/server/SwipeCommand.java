package app.server;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import dev.talbera.atvtoolsserver.SwipeEventData;

import kotlinx.coroutines.CoroutineScope;

import dev.talbera.atvtoolsserver.Injector;


import kotlin.text.StringsKt;

import log.Logger;

public final class SwipeCommand extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String command;
    final public boolean normalize;
    public SwipeCommand(final String s, boolean m, final Continuation continuation) {
        super(2, continuation);
        this.command = s;
        this.normalize = m;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SwipeCommand) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SwipeCommand(command, normalize, continuation);
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        final Unit instance = Unit.INSTANCE;
        final String s = this.command;
        ResultKt.throwOnFailure(p0);
        try {
            final int length = s.length();
            if (length < 3) {
                Logger.log("Invalid swipe request: insufficient data in '" + s + "'", null);
                return instance;
            }
            final SwipeEventData swipeEventData = new SwipeEventData(0, 0, 0.0f, 0.0f, 0.0f, 0.0f, 131071);
            // The request is a list of key=value pairs separated by '&'
            int i = 0;
            while (i < length) {
                final int index = StringsKt.indexOf(s, '=', i, false);
                if (index == -1 || index >= length - 1) {
                    break;
                }
                final int separator = StringsKt.indexOf(s, '&', index, false);
                final int endIndex = separator == -1 ? length : separator;
                final String substring = s.substring(i, index);
                final float float1 = Float.parseFloat(s.substring(index + 1, endIndex));
                switch (substring) {
                    case "action":
                        swipeEventData.action = (int) float1;
                        break;
                    case "button":
                        swipeEventData.actionButton = (int) float1;
                        break;
                    case "device":
                        swipeEventData.deviceId = (int) float1;
                        break;
                    case "scroll":
                        swipeEventData.scroll = float1;
                        break;
                    case "source":
                        swipeEventData.source = (int) float1;
                        break;
                    case "x":
                        swipeEventData.x = float1;
                        break;
                    case "y":
                        swipeEventData.y = float1;
                        break;
                    case "ax":
                        swipeEventData.ax = float1;
                        break;
                    case "ay":
                        swipeEventData.ay = float1;
                        break;
                    case "id":
                        swipeEventData.id = (int) float1;
                        break;
                    case "x2":
                        swipeEventData.x2 = float1;
                        break;
                    case "y2":
                        swipeEventData.y2 = float1;
                        break;
                    case "cam":
                        swipeEventData.cam = (int) float1;
                        break;
                    case "dur":
                        swipeEventData.duration = (int) float1;
                        break;
                    case "exp":
                        swipeEventData.exp = (int) float1;
                        break;
                    case "meta":
                        swipeEventData.meta = (int) float1;
                        break;
                    case "type":
                        swipeEventData.tooltype = (int) float1;
                        break;
                    default:
                        break;
                }
                // Continue after the separator, or stop after the last pair
                i = separator == -1 ? length : separator + 1;
            }
            Injector.injectPointer(swipeEventData, normalize);
            return instance;
        } catch (final Exception exception) {
            Logger.log("Error processing swipe command: " + exception.getMessage(), exception);
        }
        return instance;
    }
}
