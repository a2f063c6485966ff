/*
 * Builds list content in one of two ways, and the constructor's argument order fixes which one.
 * Kind 0 runs c1.w_2.e on its receiver and adds extra content only at the last index; kind 1
 * passes the list size, a ListItemAccessor and a KeyItemRenderer to p.
 */
package app.ui.files;

import java.util.List;

import app.ui.ListItemAccessor;
import app.ui2.ConstantEmitter;
import app.ui7.KeyItemRenderer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ItemListContent implements Function1 {
    public final int kind;
    public final int index;
    public final List items;
    public final Function1 content;

    public ItemListContent(int i, List list, Function1 function1) {
        // The (int, List, Function1) order always gives kind 0, and the (List, int, Function1)
        // order gives kind 1.
        this.kind = 0;
        this.index = i;
        this.items = list;
        this.content = function1;
    }

    public ItemListContent(List list, int i, Function1 function1) {
        this.kind = 1;
        this.items = list;
        this.index = i;
        this.content = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                c1.l_2 receiver = (c1.l_2) obj;
                c1.w_2.e(receiver);
                // Only the last item gets the extra action
                if (this.index == this.items.size() - 1) {
                    List Items = M0.c_2.E(new c1.d_2(new ConstantEmitter(15, this.content)));
                    c1.k_2.w.a(receiver, Items);
                }
                return Unit.INSTANCE;
            default:
                D.k_2 p = (D.k_2) obj;
                List items = this.items;
                int size = items.size();
                p.p(size, null, new ListItemAccessor(items, 13), new r0.c_2(new KeyItemRenderer(items, this.index, this.content), true, 802480018));
                return Unit.INSTANCE;
        }
    }
}
