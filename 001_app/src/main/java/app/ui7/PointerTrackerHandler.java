/*
 * Pointer-input handler that, whenever the enabled state reads false, runs a GamepadStateSync
 * block over the pointer scope, handing it the six id maps, the shared flow, the selected state
 * and both offsets. The static removePointer helper drops one pointer id from a key's set and,
 * once that key has no ids left, removes the key from the map and updates the GamepadState held in
 * the flow.
 */
package app.ui7;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class PointerTrackerHandler implements PointerInputEventHandler {
    public final i0.b0_2 enabled;
    public final Map pointersByIdA;
    public final Map pointersByIdB;
    public final Map pointersByIdC;
    public final Map pointersByIdD;
    public final MutableStateFlow pointerFlow;
    public final Map pointersByIdE;
    public final i0.b0_2 selectedState;
    public final Map pointersByIdF;
    public final float offsetX;
    public final float offsetY;

    public PointerTrackerHandler(i0.b0_2 enabled, Map pointersByIdA, Map pointersByIdB, Map pointersByIdC, Map pointersByIdD, MutableStateFlow pointerFlow, Map pointersByIdE, i0.b0_2 selectedState, Map pointersByIdF, float offsetX, float offsetY) {
        this.enabled = enabled;
        this.pointersByIdA = pointersByIdA;
        this.pointersByIdB = pointersByIdB;
        this.pointersByIdC = pointersByIdC;
        this.pointersByIdD = pointersByIdD;
        this.pointerFlow = pointerFlow;
        this.pointersByIdE = pointersByIdE;
        this.selectedState = selectedState;
        this.pointersByIdF = pointersByIdF;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    // Forgets the pointer under the key; once none is left there, the key also leaves the state's buttons.
    public static final void removePointer(Map map, MutableStateFlow stateFlow, int key, long pointerId) {
        // A missing key is tolerated: nothing is removed here, and the key is then treated as
        // empty below.
        Set set = (Set) map.get(key);
        if (set != null) {
            set.remove(new O0.t_2(pointerId));
        }
        // Re-read after the removal, so an absent key or a set that just lost its last id both
        // count as empty; for example key 3 holding only p1 loses p1, then key 3 leaves the map.
        Collection remaining = (Collection) map.get(key);
        if (remaining == null || remaining.isEmpty()) {
            map.remove(key);
            Object value;
            GamepadState state;
            // Compare-and-set loop that retries until no other writer changed the state between
            // read and write; only the buttons argument is taken from the old state, as Z8.I_2.J
            // of state.buttons and the key.
            do {
                value = stateFlow.getValue();
                state = (GamepadState) value;
            } while (!stateFlow.compareAndSet(value, GamepadState.copy$default(state,
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    Z8.I_2.J(state.buttons, key),
                    0.0f, 0.0f, 1791)));
        }
    }

    @Override
    public final Object invoke(O0.y_2 scope, d9.d_2 continuation) {
        // Read once per invocation; when it holds true the handler returns unit without running
        // the GamepadStateSync block.
        if (!((Boolean) this.enabled.getValue()).booleanValue()) {
            Object result = app.ui.scroll.S1_2.d(scope, new app.ui7.GamepadStateSync(this.pointersByIdA, this.pointersByIdB, this.pointersByIdC, this.pointersByIdD, this.pointerFlow, this.pointersByIdE, this.selectedState, this.pointersByIdF, this.offsetX, this.offsetY, null), continuation);
            // A suspended result is handed back unchanged so the caller can resume later; anything
            // else falls through to unit.
            if (result == e9.a_2.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return Y8.z_2.a;
    }
}
