/*
 * Holds twelve captured values. When invoked with an i0.s_2 and a boxed Integer, it passes the
 * first eleven unchanged, in field order, to RemoteScreenKt.RemoteLayout, together with the i0.s_2
 * and a flags value derived from mode. Nothing else is kept, so every invocation repeats the same
 * call with the same captured values.
 */
package app.ui7;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionsContent implements Function2 {
    public final boolean expanded;
    public final Function1 onToggle;
    public final boolean flagF;
    public final Function1 stateI;
    public final RemoteViewModel layout;
    public final List items;
    public final boolean flagC;
    public final int count;
    public final boolean flagE;
    public final Function0 onFirst;
    public final Function0 onSecond;
    /**
     * Not forwarded as is; it is used only to derive the flags argument.
     */
    public final int mode;

    public ActionsContent(boolean expanded, Function1 onToggle, boolean flagF, Function1 stateI, RemoteViewModel layout, List items, boolean flagC, int count, boolean flagE, Function0 onFirst, Function0 onSecond, int mode) {
        this.expanded = expanded;
        this.onToggle = onToggle;
        this.flagF = flagF;
        this.stateI = stateI;
        this.layout = layout;
        this.items = items;
        this.flagC = flagC;
        this.count = count;
        this.flagE = flagE;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.mode = mode;
    }

    /**
     * The second argument is only checked to be an Integer, which throws ClassCastException
     * otherwise and NullPointerException if null. Its value is not used.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        i0.s_2 composer = (i0.s_2) obj;
        ((Integer) obj2).getClass();
        // The low bit of mode is forced on before i0.b_2.w is called; for example, mode 6 becomes
        // 7 and mode 7 stays 7.
        int flags = i0.b_2.w(this.mode | 1);
        RemoteViewModel viewModel = this.layout;
        Function0 first = this.onFirst;
        Function0 second = this.onSecond;
        RemoteScreenKt.RemoteLayout(this.expanded, this.onToggle, this.flagF, this.stateI, viewModel, this.items, this.flagC, this.count, this.flagE, first, second, composer, flags);
        return Unit.INSTANCE;
    }
}
