package app.ui;

/**
 * Shows one list entry in statusMessage and then sets state to false. For example, with size 5,
 * index 1 reads position 3.
 */
public final class HistoryItemSelector implements kotlin.jvm.functions.Function0 {
    public final t0.o_2 list;
    public final int index;
    public final AdbViewModel owner;
    public final i0.b0_2 state;

    public HistoryItemSelector(t0.o_2 list, int index, AdbViewModel owner, i0.b0_2 state) {
        this.list = list;
        this.index = index;
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        t0.o_2 list = this.list;
        // index counts from the end of the list
        String text = (String) list.get(list.size() - 1 - index);
        owner.statusMessage.setValue(text);
        state.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}
