/*
 * Renders one entry of items, a list of pairs holding a label and a number, as a clickable rounded
 * card. invoke gets the entry's index and looks up the pair. It builds a card whose click passes
 * the pair's number to onClick, and whose inner content is an ItemCardContent given the number,
 * selectedIndex, scope and label. The click action is kept with O and l0 and rebuilt only when its
 * inputs change.
 */
package app.ui7;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

public final class ItemListContent implements m9.g_2 {
    public final List items;
    public final m9.c_2 onClick;
    public final int selectedIndex;
    public final CoroutineScope scope;

    public ItemListContent(List list, m9.c_2 function1, int i, CoroutineScope coroutineScope) {
        this.items = list;
        this.onClick = function1;
        this.selectedIndex = i;
        this.scope = coroutineScope;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        D.d_2 scope = (D.d_2) obj;
        int iIntValue = ((Number) obj2).intValue();
        i0.s_2 composer = (i0.s_2) obj3;
        int iIntValue2 = ((Number) obj4).intValue();
        // If the bits under mask 6 are clear, 4 or 2 is set from composer.f(scope). The same is
        // done for mask 48, using 32 or 16 from composer.d on the index.
        if ((iIntValue2 & 6) == 0) {
            iIntValue2 |= composer.f(scope) ? 4 : 2;
        }
        if ((iIntValue2 & 48) == 0) {
            iIntValue2 |= composer.d(iIntValue) ? 32 : 16;
        }
        // The card is built unless the bits under mask 147 equal exactly 146; in that case the
        // else branch calls U instead.
        if (composer.R(iIntValue2 & 1, (iIntValue2 & 147) != 146)) {
            // The index must lie within items, or List.get throws IndexOutOfBoundsException.
            Y8.j pair = (Y8.j) this.items.get(iIntValue);
            composer.a0(1500852940);
            String str = (String) pair.b;
            final int iIntValue3 = ((Number) pair.e).intValue();
            v0.r_2 modifierF = androidx.compose.foundation.layout.c_2.f(v0.o_2.b, 1.0f);
            m9.c_2 function1 = this.onClick;
            boolean zChanged = composer.f(function1) | composer.d(iIntValue3);
            Object objRememberedValue = composer.O();
            // A new IntegerCallbackAction is made only when onClick or the pair's number changed,
            // or nothing is stored yet. Otherwise the stored action is reused.
            if (zChanged || objRememberedValue == i0.n_2.a) {
                objRememberedValue = new IntegerCallbackAction(iIntValue3, function1);
                composer.l0(objRememberedValue);
            }
            v0.r_2 modifierH = androidx.compose.foundation.a_2.h(15, null, (m9.a_2) objRememberedValue, modifierF, false);
            J.e_2 roundedCorners = J.f.b(12);
            i0.a1_2 compositionKey = e0.q0_2.a;
            long jWithAlpha = C0.s_2.c(0.4f, ((e0.p0_2) composer.j(compositionKey)).r);
            int i = this.selectedIndex;
            CoroutineScope coroutineScope = this.scope;
            // The card gets the clickable modifier, 12-unit rounded corners, a colour built from
            // 0.4f and the local's r field, and a 1-unit border built with its B field.
            app.dispatch2.V4_2.a(modifierH, roundedCorners, jWithAlpha, 0L, 0.0f, 0.0f, b2.j.c(1, ((e0.p0_2) composer.j(compositionKey)).B), r0.h_2.d(-139199358, new ItemCardContent(iIntValue3, i, coroutineScope, str), composer), composer, 12582912, 56);
            composer.p(false);
        } else {
            composer.U();
        }
        return Y8.z_2.a;
    }
}
