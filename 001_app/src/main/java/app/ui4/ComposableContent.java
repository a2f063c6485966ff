/*
 * Item content that draws one card, chosen by kind, whose click handler is a ViewModelAction bound
 * to the view model. Kinds 0, 1 and 2 use CardContainer.Card with actions 4, 3 and 12. Any other
 * kind uses CardContainer.CardWithActions with action 11. The handler object is stored through the
 * item receiver and rebuilt only when the view model instance changes.
 */
package app.ui4;

import app.dispatch2.CardContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableContent implements Function2 {
    /**
     * Selects the branch in invoke; values other than 0, 1 and 2 fall to the default branch.
     */
    public final int kind;
    public final PairingViewModel viewModel;

    public ComposableContent(PairingViewModel pairingViewModel, int i) {
        this.kind = i;
        this.viewModel = pairingViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        i0.s_2 $this$item = (i0.s_2) obj;
        // Bit 0 and the low two bits of $changed feed R. For example, $changed = 2 gives 0 for bit
        // 0 and false for ($changed & 3) != 2, while $changed = 3 gives 1 and true.
        int $changed = ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                // When R returns false, U is called and nothing is drawn on this pass.
                if (!$this$item.R($changed & 1, ($changed & 3) != 2)) {
                    $this$item.U();
                    return Unit.INSTANCE;
                } else {
                    PairingViewModel pairingViewModel = this.viewModel;
                    boolean changedInstance = $this$item.h(pairingViewModel);
                    Object it = $this$item.O();
                    // A new ViewModelAction is made and stored with l0 only when h reports a
                    // different view model or O returns the i0.n_2.a marker. Otherwise the stored
                    // handler is reused.
                    if (changedInstance || it == i0.n_2.a) {
                        it = new ViewModelAction(pairingViewModel, 4);
                        $this$item.l0(it);
                    }
                    CardContainer.Card((Function0) it, null, false, null, null, null, SetupScreensKt.lambda$136863399, $this$item, 805306368, 510);
                    return Unit.INSTANCE;
                }
            case 1:
                if (!$this$item.R($changed & 1, ($changed & 3) != 2)) {
                    $this$item.U();
                    return Unit.INSTANCE;
                } else {
                    PairingViewModel pairingViewModel2 = this.viewModel;
                    boolean changedInstance2 = $this$item.h(pairingViewModel2);
                    Object it2 = $this$item.O();
                    if (changedInstance2 || it2 == i0.n_2.a) {
                        it2 = new ViewModelAction(pairingViewModel2, 3);
                        $this$item.l0(it2);
                    }
                    CardContainer.Card((Function0) it2, null, false, null, null, null, SetupScreensKt.lambda$535181036, $this$item, 805306368, 510);
                    return Unit.INSTANCE;
                }
            case 2:
                if (!$this$item.R($changed & 1, ($changed & 3) != 2)) {
                    $this$item.U();
                    return Unit.INSTANCE;
                } else {
                    PairingViewModel pairingViewModel3 = this.viewModel;
                    boolean changedInstance3 = $this$item.h(pairingViewModel3);
                    Object it3 = $this$item.O();
                    if (changedInstance3 || it3 == i0.n_2.a) {
                        it3 = new ViewModelAction(pairingViewModel3, 12);
                        $this$item.l0(it3);
                    }
                    CardContainer.Card((Function0) it3, null, false, null, null, null, SetupScreensKt.lambda$472408097, $this$item, 805306368, 510);
                    return Unit.INSTANCE;
                }
            default:
                if (!$this$item.R($changed & 1, ($changed & 3) != 2)) {
                    $this$item.U();
                    return Unit.INSTANCE;
                } else {
                    PairingViewModel pairingViewModel4 = this.viewModel;
                    boolean changedInstance4 = $this$item.h(pairingViewModel4);
                    Object it4 = $this$item.O();
                    if (changedInstance4 || it4 == i0.n_2.a) {
                        it4 = new ViewModelAction(pairingViewModel4, 11);
                        $this$item.l0(it4);
                    }
                    // Unlike the other kinds, this call passes three more null arguments before
                    // the content lambda, to fit the CardWithActions parameter list.
                    CardContainer.CardWithActions((Function0) it4, null, false, null, null, null, null, null, null, SetupScreensKt.lambda$541941110, $this$item, 805306368, 510);
                    return Unit.INSTANCE;
                }
        }
    }
}
