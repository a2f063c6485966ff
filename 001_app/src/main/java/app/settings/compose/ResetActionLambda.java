/*
 * Runs one of two no-argument actions chosen by kind. Kind 0 hands the current set from state to
 * onResult, then sets valueState to false. Any other kind sets state to false through Q6_2.Q and
 * replaces the R6_2 in valueState with a copy from R6_2.a. That copy carries over the old t()
 * value with the listed arguments and mask, and the new value is then reported to onResult.
 */
package app.settings.compose;

import i0.b0_2;

import java.util.Set;

import app.ui7.Q6_2;
import app.ui7.R6_2;

public final class ResetActionLambda implements m9.a_2
{
    public final int kind;
    public final m9.c_2 onResult;
    public final b0_2 state;
    public final b0_2 valueState;

    public ResetActionLambda(final m9.c_2 onResult, final b0_2 state, final b0_2 valueState, final int kind) {
        this.kind = kind;
        this.onResult = onResult;
        this.state = state;
        this.valueState = valueState;
    }

    @Override
    public final Object invoke() {
        // Kind 1 and the default branch run identical code, so every nonzero kind behaves the
        // same.
        switch (this.kind) {
            default: {
                Q6_2.Q(this.state, false);
                final b0_2 valueState = this.valueState;
                // The copy is written before it is read back, so onResult receives the updated
                // value rather than the old one.
                valueState.setValue(R6_2.a((R6_2)valueState.getValue(), false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 0, 0, false, false, null, 0, null, 0, 0.0f, false, false, false, ((R6_2)valueState.getValue()).t(), 0.0f, 0.0f, 0.0f, 0.0f, 0, false, 0.0f, 0.0f, -16777217, 1));
                final R6_2 settings = (R6_2)valueState.getValue();
                this.onResult.invoke(settings);
                return Y8.z_2.a;
            }
            case 1: {
                Q6_2.Q(this.state, false);
                final b0_2 valueState2 = this.valueState;
                valueState2.setValue(R6_2.a((R6_2)valueState2.getValue(), false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 0, 0, false, false, null, 0, null, 0, 0.0f, false, false, false, ((R6_2)valueState2.getValue()).t(), 0.0f, 0.0f, 0.0f, 0.0f, 0, false, 0.0f, 0.0f, -16777217, 1));
                final R6_2 settings2 = (R6_2)valueState2.getValue();
                this.onResult.invoke(settings2);
                return Y8.z_2.a;
            }
            case 0: {
                // The set is read before valueState is cleared, so onResult gets the set as it
                // stood when the action ran.
                final Set set = (Set)this.state.getValue();
                this.onResult.invoke(set);
                this.valueState.setValue(Boolean.FALSE);
                return Y8.z_2.a;
            }
        }
    }
}
