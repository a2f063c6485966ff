/*
 * Bundles many small UI actions into one Function0: the action number chosen at construction
 * decides whether invoke updates the shared state holder, calls the callback, or sends the held
 * string through the remote connection. Most branches both run the callback and change the state
 * holder, but the order differs by branch, so the callback sees the new value in cases 0 to 2 and
 * the old value in the toggling cases. The two sending branches reach the connection through the
 * App singleton and do nothing if the remote or its connection is null. Every branch returns
 * Unit.INSTANCE.
 */
package app.actions;

import adb.RemoteClient;
import adb.RemoteInput2;

import app.ui7.ComposeScreens;
import app.ui7.DispatchFunction;
import app.ui7.SelectionMode;

import dev.talbera.atvtools.App;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionHandler implements Function0 {
    /**
     * Selects the branch in invoke; values 0 to 12 have their own case and any other value takes
     * the default branch, which behaves like cases 10 to 12.
     */
    public final int actionId;
    public final Function0 callback;
    /**
     * Shared state read and written by invoke; the value type it must hold depends on the branch:
     * Boolean for the toggles, String for cases 3 and 7, SelectionMode for case 4.
     */
    public final i0.b0_2 stateHolder;

    /**
     * Parameters arrive as callback, state, action number, which is not the field order; callers
     * must pass the action number last.
     */
    public ActionHandler(Function0 callbackParam, i0.b0_2 stateParam, int actionIdParam) {
        this.actionId = actionIdParam;
        this.callback = callbackParam;
        this.stateHolder = stateParam;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0: {
                // The state is cleared before the callback runs, so the callback already observes
                // false.
                MainScreenKt.setChecked(this.stateHolder, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                this.stateHolder.setValue(Boolean.FALSE);
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                Boolean falseValue = Boolean.FALSE;
                this.stateHolder.setValue(falseValue);
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 3: {
                // If either the remote or its connection is null, the branch returns without
                // sending and without calling the callback.
                App.companion.getClass();
                RemoteInput2 remote = App.instance.remote;
                if (remote != null) {
                    RemoteClient connection = remote.connection;
                    if (connection != null) {
                        String current = (String) this.stateHolder.getValue();
                        // Cases 3 and 7 differ only in the number given to DispatchFunction, 10
                        // here and 27 there; the callback is handed to sendPairingCode instead of
                        // being invoked here.
                        DispatchFunction dispatch = new DispatchFunction(10);
                        connection.sendPairingCode(current, this.callback, dispatch);
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                i0.b0_2 stateHolder = this.stateHolder;
                SelectionMode current = (SelectionMode) stateHolder.getValue();
                SelectionMode selection = SelectionMode.SELECTION;
                // The first press only switches the state to SELECTION; the callback runs only
                // when the state is already SELECTION, and the state is then left unchanged.
                if (current != selection) {
                    stateHolder.setValue(selection);
                } else {
                    this.callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                // The callback runs before the flip, so it observes the old value; unboxing throws
                // if the holder does not hold a non-null Boolean.
                this.callback.invoke();
                i0.b0_2 stateHolder = this.stateHolder;
                stateHolder.setValue(!(Boolean) stateHolder.getValue());
                return Unit.INSTANCE;
            }
            case 6: {
                // Cases 6, 8 and 9 repeat case 5 exactly.
                this.callback.invoke();
                i0.b0_2 stateHolder = this.stateHolder;
                stateHolder.setValue(!(Boolean) stateHolder.getValue());
                return Unit.INSTANCE;
            }
            case 7: {
                App.companion.getClass();
                RemoteInput2 remote = App.instance.remote;
                if (remote != null) {
                    RemoteClient connection = remote.connection;
                    if (connection != null) {
                        String current = (String) this.stateHolder.getValue();
                        DispatchFunction dispatch = new DispatchFunction(27);
                        connection.sendPairingCode(current, this.callback, dispatch);
                    }
                }
                return Unit.INSTANCE;
            }
            case 8: {
                this.callback.invoke();
                i0.b0_2 stateHolder = this.stateHolder;
                stateHolder.setValue(!(Boolean) stateHolder.getValue());
                return Unit.INSTANCE;
            }
            case 9: {
                this.callback.invoke();
                i0.b0_2 stateHolder = this.stateHolder;
                stateHolder.setValue(!(Boolean) stateHolder.getValue());
                return Unit.INSTANCE;
            }
            case 10: {
                this.callback.invoke();
                // The active flag is set to true after the callback; cases 11, 12 and the default
                // do the same.
                ComposeScreens.setActive(this.stateHolder, true);
                return Unit.INSTANCE;
            }
            case 11: {
                this.callback.invoke();
                ComposeScreens.setActive(this.stateHolder, true);
                return Unit.INSTANCE;
            }
            case 12: {
                this.callback.invoke();
                ComposeScreens.setActive(this.stateHolder, true);
                return Unit.INSTANCE;
            }
            default: {
                this.callback.invoke();
                ComposeScreens.setActive(this.stateHolder, true);
                return Unit.INSTANCE;
            }
        }
    }
}
