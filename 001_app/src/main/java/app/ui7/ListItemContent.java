/*
 * Called once per index, invoke takes the HidCodeInfo at that index in items and shows it in a
 * full-width clickable card whose click action is a remembered CallbackAction over itemContent,
 * that entry and selectedIndex, with an ItemCardContent body that also gets columnCount and scope;
 * when composer.R returns false, the body is skipped and composer.U runs instead.
 */
package app.ui7;

import java.util.List;

import app.hid.HidCodeInfo;
import app.ui.CallbackAction;
import kotlinx.coroutines.CoroutineScope;

public final class ListItemContent implements m9.g_2 {
    public final List items;
    public final m9.e_2 itemContent;
    public final int selectedIndex;
    public final int columnCount;
    public final CoroutineScope scope;

    public ListItemContent(List items, m9.e_2 itemContent, int selectedIndex, int columnCount, CoroutineScope scope) {
        this.items = items;
        this.itemContent = itemContent;
        this.selectedIndex = selectedIndex;
        this.columnCount = columnCount;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        D.d_2 itemScope = (D.d_2) obj;
        int index = ((Number) obj2).intValue();
        i0.s_2 composer = (i0.s_2) obj3;
        int changed = ((Number) obj4).intValue();
        int dirty;
        // Bits under mask 6 belong to itemScope and bits under mask 48 to index; a pair the caller
        // left at zero is filled in here. For example, changed = 0 with both boolean calls false
        // gives dirty = 2 | 16 = 18, and 18 & 147 = 18, which is not 146, so the second argument
        // to composer.R is true.
        if ((changed & 6) == 0) {
            dirty = (composer.f(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.d(index) ? 32 : 16;
        }
        if (composer.R(dirty & 1, (dirty & 147) != 146)) {
            // The cast needs items to hold a HidCodeInfo at every index passed in, and an index
            // outside the list throws.
            HidCodeInfo hidCodeInfo = (HidCodeInfo) this.items.get(index);
            composer.a0(-1811213001);
            v0.r_2 fullWidth = androidx.compose.foundation.layout.c_2.f(v0.o_2.b, 1.0F);
            m9.e_2 itemContent = this.itemContent;
            // The non-short-circuit | makes each composer call here run on every pass, where ||
            // would skip the later calls once an earlier one returned true.
            boolean inputsChanged = composer.f(itemContent) | composer.f(hidCodeInfo);
            final int selectedIndex = this.selectedIndex;
            boolean invalid = inputsChanged | composer.d(selectedIndex);
            Object onClick = composer.O();
            // Reuse the remembered click action unless its inputs changed
            if (invalid || onClick == i0.n_2.a) {
                onClick = new CallbackAction(itemContent, hidCodeInfo, selectedIndex);
                composer.l0(onClick);
            }
            v0.r_2 clickable = androidx.compose.foundation.a_2.h(15, null, (m9.a_2) onClick, fullWidth, false);
            J.e_2 shape = J.f.b(12);
            i0.a1_2 colorSchemeLocal = e0.q0_2.a;
            app.dispatch2.V4_2.a(clickable, shape, C0.s_2.c(0.4F, ((e0.p0_2) composer.j(colorSchemeLocal)).r), 0L, 0.0F, 0.0F,
                    b2.j.c(1, ((e0.p0_2) composer.j(colorSchemeLocal)).B),
                    r0.h_2.d(-177174089, new ItemCardContent(this.columnCount, selectedIndex, hidCodeInfo, scope), composer),
                    composer, 12582912, 56);
            composer.p(false);
        } else {
            composer.U();
        }
        return Y8.z_2.a;
    }
}
