/*
 * Composable lambda for the settings screen that feeds the boolean held in stateA, a remembered
 * IndexedTransform(28) and the label "Settings View" into androidx.compose.animation.a_2.a. The
 * content of that call is a SettingsScreenCoreContent built from every value captured here. When
 * the composer reports the call can be skipped, U is called and nothing is rebuilt. stateA is read
 * on each run, so a new value there reaches the animation call on the next recomposition.
 */
package app.ui7;

import java.util.List;
import java.util.Map;

public final class SettingsScreenContent implements m9.e_2 {
    public final i0.b0_2 stateA;
    public final float titleSize;
    public final v.J0_2 content;
    public final m9.a_2 onBack;
    public final m9.c_2 onSelect;
    public final List items;
    public final List values;
    public final List categories;
    public final Map listState;
    public final Integer selectedItem;
    public final boolean $itemProvider;
    public final boolean $index;
    public final i0.b0_2 stateB;
    public final i0.b0_2 stateC;
    public final i0.b0_2 stateD;
    public final i0.b0_2 stateE;
    public final i0.b0_2 stateF;

    /**
     * Parameter order is titleSize, then stateA to stateF, then data and callbacks;
     * SettingsScreenCoreContent takes the states in a different order.
     */
    public SettingsScreenContent(float titleSize, i0.b0_2 stateA, i0.b0_2 stateB, i0.b0_2 stateC, i0.b0_2 stateD, i0.b0_2 stateE, i0.b0_2 stateF, Integer selectedItem, List items, List values, List categories, Map listState, m9.a_2 onBack, m9.c_2 onSelect, v.J0_2 content, boolean $itemProvider, boolean $index) {
        this.stateA = stateA;
        this.titleSize = titleSize;
        this.content = content;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.items = items;
        this.values = values;
        this.categories = categories;
        this.listState = listState;
        this.selectedItem = selectedItem;
        this.$itemProvider = $itemProvider;
        this.$index = $index;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
        this.stateE = stateE;
        this.stateF = stateF;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        i0.s_2 composer = (i0.s_2) composerValue;
        int intValue = (Integer) changedValue;
        // R receives bit 0 of the changed mask and whether its low two bits differ from 2; for
        // example changed 2 passes 0 and false, and a false result leads to U in the else branch.
        if (composer.R(intValue & 1, (intValue & 3) != 2)) {
            i0.b0_2 mutableState = this.stateA;
            Boolean bool = (Boolean) mutableState.getValue();
            // Calling getClass forces a null check, so a null in stateA throws a
            // NullPointerException here before anything is composed.
            bool.getClass();
            Object remembered = composer.O();
            // Created and stored with l0 only when the slot holds the empty marker, so later
            // passes reuse the same IndexedTransform.
            if (remembered == i0.n_2.a) {
                remembered = new IndexedTransform(28);
                composer.l0(remembered);
            }
            m9.c_2 transition = (m9.c_2) remembered;
            i0.b0_2 stateE = this.stateE;
            i0.b0_2 stateF = this.stateF;
            float titleSize = this.titleSize;
            v.J0_2 content = this.content;
            m9.a_2 onBack = this.onBack;
            m9.c_2 onSelect = this.onSelect;
            List items = this.items;
            List values = this.values;
            List categories = this.categories;
            Map listState = this.listState;
            Integer selectedItem = this.selectedItem;
            boolean itemProvider = this.$itemProvider;
            boolean index = this.$index;
            i0.b0_2 stateB = this.stateB;
            i0.b0_2 stateC = this.stateC;
            i0.b0_2 stateD = this.stateD;
            // stateA is passed on as the fifth state argument, after stateB to stateE and before
            // stateF, which differs from this class's constructor order; keep the two aligned when
            // editing.
            androidx.compose.animation.a_2.a(bool, null, transition, null, "Settings View", null,
                    r0.h_2.d(-855386334,
                            new SettingsScreenCoreContent(titleSize, stateB, stateC, stateD, stateE, mutableState, stateF, selectedItem, items, values, categories, listState, onBack, onSelect, content, itemProvider, index),
                            composer),
                    composer, 1597824);
        } else {
            composer.U();
        }
        return Y8.z_2.a;
    }
}
