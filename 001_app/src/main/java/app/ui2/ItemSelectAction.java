/*
 * Coroutine body that makes the captured FileNode the view model's currentFolder and changes
 * nothing else.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ItemSelectAction extends SuspendLambda implements Function2 {
    public final FileScanViewModel this$0;
    public final FileNode $item;

    public ItemSelectAction(FileScanViewModel fileScanViewModel, FileNode fileNode, Continuation continuation) {
        super(2, continuation);
        this.$item = fileNode;
        this.this$0 = fileScanViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Copies the captured view model and item into a new instance for the given continuation.
        // The value argument is ignored.
        return new ItemSelectAction(this.this$0, this.$item, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ItemSelectAction) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        N9.b_2.z(result);
        // The node object itself is stored, not its name or id, so later reads of currentFolder
        // see this exact instance.
        this.this$0.currentFolder.setValue(this.$item);
        return Unit.INSTANCE;
    }
}
