/*
 * Flow collector that writes each emitted value into one settings field of a RemoteInput2. The
 * field is chosen by the branch number given at construction. Every emission overwrites that field
 * and returns Unit without suspending.
 */
package adb;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class RemoteInputFieldCollector implements FlowCollector {
    public final int branch;
    public final RemoteInput2 owner;

    public RemoteInputFieldCollector(RemoteInput2 owner, int branch) {
        this.branch = branch;
        this.owner = owner;
    }

    /**
     * The value is cast to the type of the chosen field, so a flow that emits the wrong type
     * throws ClassCastException. For example, branch 2 expects a String while branch 0 expects a
     * Boolean.
     */
    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object received = value;
        int id = this.branch;
        RemoteInput2 target = this.owner;

        switch (id) {
            case 0:
                boolean passthrough = ((Boolean) received).booleanValue();
                // The Boolean is unboxed first, so a null emission throws NullPointerException.
                target.legacyShell = passthrough;
                break;
            case 1:
                boolean virtualMode = ((Boolean) received).booleanValue();
                target.virtualMode = virtualMode;
                break;
            case 2:
                String keyboardMode = (String) received;
                target.keyboardMode = keyboardMode;
                break;
            case 3:
                String virtualImeWrite = (String) received;
                target.virtualImeWrite = virtualImeWrite;
                break;
            case 4:
                boolean altSource = ((Boolean) received).booleanValue();
                target.altSource = altSource;
                break;
            case 5:
                boolean directMode = ((Boolean) received).booleanValue();
                target.directMode = directMode;
                break;
            case 6:
                boolean protocolV6 = ((Boolean) received).booleanValue();
                target.protocolV6 = protocolV6;
                break;
            case 7:
                boolean useTcpHidMouse = ((Boolean) received).booleanValue();
                target.useTcpHidMouse = useTcpHidMouse;
                break;
            case 8:
                // Any Number is accepted here and narrowed to float, so an emitted Integer 2 or
                // Double 1.5 sets cursorSpeed to 2.0f or 1.5f.
                float cursorSpeed = ((Number) received).floatValue();
                target.cursorSpeed = cursorSpeed;
                break;
            case 9:
                boolean useHidKeyboard = ((Boolean) received).booleanValue();
                target.useHidKeyboard = useHidKeyboard;
                break;
            case 10:
                String layout = (String) received;
                target.layoutName = layout;
                break;
            default:
                // Every branch outside 0 to 10, negatives included, lands here and treats the
                // value as the hostReady flag.
                boolean hostReady = ((Boolean) received).booleanValue();
                target.hostReady = hostReady;
                break;
        }
        return Unit.INSTANCE;
    }
}
