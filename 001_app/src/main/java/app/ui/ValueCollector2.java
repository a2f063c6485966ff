/*
 * Receives values from a flow and applies them to an AdbViewModel according to caseId. Booleans
 * for cases 0 and 1 go to isAdbRunning and isLoading through blocks run on the main dispatcher. A
 * float for case 2 goes straight to zoomState.k, and any other caseId replaces stdoutBuffer with
 * the emitted list.
 */
package app.ui;

import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowCollector;

public final class ValueCollector2 implements FlowCollector {
    public ValueCollector2(AdbViewModel owner, int caseId) {
        super();
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object item, d9.d_2 continuation) {
        switch (caseId) {
            case 0:
                boolean value = (Boolean) item;

                Object outcome = BuildersKt.withContext(Dispatchers.getMain(), new UpdateWFlagScope(this.owner, value, null), continuation);
                // If withContext suspends, COROUTINE_SUSPENDED is passed back so the caller
                // suspends too; any finished result is replaced by Y8.z_2.a.
                return outcome != e9.a_2.COROUTINE_SUSPENDED ? Y8.z_2.a : outcome;

            case 1:
                boolean value2 = (Boolean) item;

                Object outcome2 = BuildersKt.withContext(Dispatchers.getMain(), new UpdateXFlagScope(this.owner, value2, null), continuation);
                return outcome2 != e9.a_2.COROUTINE_SUSPENDED ? Y8.z_2.a : outcome2;


            case 2:
                float value3 = ((Number) item).floatValue();
                // Case 2 and the default case run on the emitting thread, with no dispatcher
                // switch.
                this.owner.zoomState.k(value3);
                return Y8.z_2.a;

            default:
                List items = (List)item;
                AdbViewModel viewModel = this.owner;
                viewModel.stdoutBuffer.clear();
                viewModel.stdoutBuffer.addAll(items);
                return Y8.z_2.a;
        }
    }

    public final int caseId;
    public final AdbViewModel owner;

}
