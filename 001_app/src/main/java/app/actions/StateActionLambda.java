/*
 * Zero-argument action over a text-input state, chosen by kind. Kind 0 and the default branch both
 * send the current text through App.instance.remoteInput with typeText, differing only in the
 * final int they pass (6 versus 4). Both then reset the state to a new textinput.UiState. Kind 1
 * instead asks App.callFactory for a getText NativeCall and enqueues a callback that updates the
 * same state through StateUpdateLambda. Each case returns base.Unit.INSTANCE.
 */
package app.actions;

import adb.RemoteInput2;
import app.bridge.NativeCall;
import app.bridge.NativeCallFactory;
import app.bridge.ResponseModel;
import app.error.GsonHelper;
import app.hid.MessagePresenter;
import app.ui.StateUpdateLambda;

import dev.talbera.atvtools.App;

import kotlinx.coroutines.CoroutineScope;

public final class StateActionLambda implements functions.Function0 {
    public final int kind;
    public final base.AppScope lazyValue;
    public final runtime.MutableState state;

    /**
     * This constructor fixes kind 1, while the other constructor takes the kind as its last
     * argument.
     */
    public StateActionLambda(base.AppScope appScope, runtime.MutableState mutableState) {
        this.kind = 1;
        this.lazyValue = appScope;
        this.state = mutableState;
    }

    public StateActionLambda(runtime.MutableState mutableState, base.AppScope appScope, int i) {
        this.kind = i;
        this.state = mutableState;
        this.lazyValue = appScope;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                App.Companion.getClass();
                RemoteInput2 remoteInput2 = App.instance.remoteInput;
                i0Reset:
                {
                    // The text is read from the state before the reset below, so typeText receives
                    // the text as it was. When remoteInput is null nothing is sent, but the state
                    // is still reset.
                    runtime.MutableState mutableState = this.state;
                    if (remoteInput2 != null) {
                        RemoteInput2.typeText(remoteInput2, ((textinput.UiState) mutableState.getValue()).content.text, (MessagePresenter) this.lazyValue.getValue(), 6);
                    }
                    mutableState.setValue(new textinput.UiState(7, 0L, null));
                }
                break;
            case 1:
                // The MessagePresenter is resolved from lazyValue even when no call is made
                // because callFactory is null.
                MessagePresenter messagePresenter = (MessagePresenter) this.lazyValue.getValue();
                runtime.MutableState mutableState2 = this.state;
                StateUpdateLambda stateUpdateLambda = new StateUpdateLambda(5, mutableState2);
                codec.Codec.instance.getClass();
                App.Companion.getClass();
                NativeCallFactory nativeCallFactory = App.callFactory;
                NativeCall nativeCall;
                if (nativeCallFactory != null) {
                    // getText is sent with an empty argument array, and its response is parsed as
                    // ResponseModel using the factory's shared Gson helper and scope.
                    String[] args = new String[0];
                    GsonHelper gsonHelper = NativeCallFactory.gsonHelper;
                    CoroutineScope callScope = NativeCallFactory.scope;
                    String endpoint = nativeCallFactory.endpoint;
                    nativeCall = new NativeCall(endpoint, "getText", args, ResponseModel.class, gsonHelper, callScope);
                } else {
                    nativeCall = null;
                }
                if (nativeCall != null) {
                    nativeCall.enqueue(new callbacks.ResultCallback(4, messagePresenter, stateUpdateLambda));
                }
                break;
            default:
                App.Companion.getClass();
                RemoteInput2 remoteInput22 = App.instance.remoteInput;
                runtime.MutableState mutableState3 = this.state;
                if (remoteInput22 != null) {
                    RemoteInput2.typeText(remoteInput22, ((textinput.UiState) mutableState3.getValue()).content.text, (MessagePresenter) this.lazyValue.getValue(), 4);
                }
                mutableState3.setValue(new textinput.UiState(7, 0L, null));
                break;
        }
        return base.Unit.INSTANCE;
    }
}
