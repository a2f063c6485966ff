/*
 * Flow collector that passes each non-null UiEvent to UiEvents.dispatch and skips nulls. It never
 * suspends.
 */
package app.ui5;

import app.widgets.UiEvent;
import app.widgets.UiEvents;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ResultCollector implements FlowCollector {

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // A value of any other type throws ClassCastException here.
        UiEvent event = (UiEvent) obj;
        if (event != null) {
            UiEvents.dispatch(event);
        }
        return Unit.INSTANCE;
    }
}
