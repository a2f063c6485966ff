/*
 * Callback that writes one float into the shared gamepad state flow. Variant 0 fills one argument
 * slot of GamepadState.copy, and every other variant fills the next slot.
 */
package app.ui7;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class FloatStateUpdater implements m9.c_2 {
    public final MutableStateFlow $_gamepadState;
    public final int $variant;

    public FloatStateUpdater(MutableStateFlow gamepadState, int variant) {
        this.$variant = variant;
        this.$_gamepadState = gamepadState;
    }

    @Override
    public final Object invoke(Object obj) {
        int variant = this.$variant;
        Float f = (Float) obj;
        switch (variant) {
            case 0: {
                float floatValue = f.floatValue();
                MutableStateFlow mutableStateFlow = this.$_gamepadState;
                // Retries until compareAndSet succeeds. If another writer changes the state
                // between getValue and the set, the copy is rebuilt from the newer value, so that
                // change is kept.
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    // The mask 1535 has bits 0 to 10 set except bit 9, the argument slot holding
                    // floatValue. The other branch uses 1023, which leaves only bit 10 clear for
                    // its slot.
                    if (mutableStateFlow.compareAndSet(value, GamepadState.copy((GamepadState) value, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, floatValue, 0.0F, 1535))) {
                        break;
                    }
                }
                return Y8.z_2.a;
            }
            default: {
                float floatValue = f.floatValue();
                MutableStateFlow mutableStateFlow = this.$_gamepadState;
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    if (mutableStateFlow.compareAndSet(value, GamepadState.copy((GamepadState) value, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, 0.0F, floatValue, 1023))) {
                        return Y8.z_2.a;
                    }
                }
            }
        }
    }
}
