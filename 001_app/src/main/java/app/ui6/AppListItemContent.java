/*
 * Renders one row of a lazy list of packages. From the item scope, an index, the composer and a
 * changed-flag word, it takes the PackageModel at that index from $appList and picks a row shape
 * from the index. It derives three booleans from two shared sets and passes them, with six
 * remembered click lambdas, to PackageComposables.AppActionsScreen. It reads the five i0.b0_2
 * fields only through getValue, or hands them on to those lambdas. All work runs inside one
 * replace group, so the sequence of remembered slots must be the same on every pass.
 */
package app.ui6;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import app.bridge.PackageModel;
import app.ui.DeferredAction;
import app.ui2.StateUpdateLambda;

import C3.AppCallbacks;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class AppListItemContent implements Function4 {
    public final AppCallbacks callbacks;
    public final i0.b0_2 isLoading$delegate;
    /**
     * Used only for the size of the List it holds, which decides which index counts as the last
     * row.
     */
    public final i0.b0_2 isRefreshing$delegate;
    public final List $appList;
    public final AppsViewModel $screen;
    public final Context $context;
    public final i0.b0_2 isUpdating$delegate;
    /**
     * Holds a Set of packages: its membership test and its emptiness become the third and sixth
     * arguments to AppActionsScreen.
     */
    public final i0.b0_2 queryState;
    public final i0.b0_2 tvTypeState;

    public AppListItemContent(List list, AppsViewModel appsViewModel, Context context, AppCallbacks appCallbacks, i0.b0_2 mutableState, i0.b0_2 mutableState2, i0.b0_2 mutableState3, i0.b0_2 mutableState4, i0.b0_2 mutableState5) {
        this.$appList = list;
        this.$screen = appsViewModel;
        this.$context = context;
        this.callbacks = appCallbacks;
        this.isLoading$delegate = mutableState;
        this.isRefreshing$delegate = mutableState2;
        this.queryState = mutableState3;
        this.tvTypeState = mutableState4;
        this.isUpdating$delegate = mutableState5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyItemScope lazyItemScope = (LazyItemScope) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        // Masks 6 and 48 are the slots for the item scope and the index. When a slot is still
        // zero, the argument is compared with the composer's last value: 4 or 32 marks a change,
        // and 2 or 16 marks none.
        if ((intValue2 & 6) == 0) {
            intValue2 |= composer.changed(lazyItemScope) ? 4 : 2;
        }
        if ((intValue2 & 48) == 0) {
            intValue2 |= composer.changed(intValue) ? 32 : 16;
        }
        // Masking with 147 and comparing with 146 allows a skip only when both arguments are
        // unchanged. For flags 2|16|128 the masked value is 146, so false is passed; 4|16|128
        // masks to 144 and forces execution. The low bit is passed on as its own argument.
        if (composer.shouldExecute((intValue2 & 147) != 146, intValue2 & 1)) {
            PackageModel packageModel = (PackageModel) this.$appList.get(intValue);
            composer.startReplaceGroup(1582109555);
            J.e_2 shapeOf = J.f.b(0);
            // The last item gets rounded bottom corners, the first one rounded top corners
            if (intValue == ((List) this.isRefreshing$delegate.getValue()).size() - 1) {
                float radius = 10;
                shapeOf = J.f.c(0.0f, 0.0f, radius, radius, 3);
            }
            // With a one-item list, index 0 passes both tests; this check runs second, so its
            // value replaces the last-row value.
            if (intValue == 0) {
                float radius = 10;
                shapeOf = J.f.c(radius, radius, 0.0f, 0.0f, 12);
            }
            J.e_2 shape = shapeOf;
            AppsViewModel appsViewModel = this.$screen;
            boolean zContains = ((Set) this.queryState.getValue()).contains(packageModel);
            // True only when RUNNING is in the filter set and STOPPED is not; with both present,
            // or neither, it is false.
            boolean z10 = ((Set) this.tvTypeState.getValue()).contains(AppFilter.RUNNING) && !((Set) this.tvTypeState.getValue()).contains(AppFilter.STOPPED);
            boolean z11 = !((Set) this.queryState.getValue()).isEmpty();
            // Each lambda is rebuilt only when one of its keys changed or its slot is still empty,
            // so AppActionsScreen otherwise gets the same instance. The six slots are read in a
            // fixed order; adding, removing or reordering one, or making one conditional, shifts
            // every later slot.
            boolean zChanged = composer.changedInstance(appsViewModel) | composer.changedInstance(packageModel);
            Object objRememberedValue = composer.rememberedValue();
            Object emptySlot = Composer.Companion.getEmpty();
            if (zChanged || objRememberedValue == emptySlot) {
                objRememberedValue = new AppItemAction(appsViewModel, packageModel, 0);
                composer.updateRememberedValue(objRememberedValue);
            }
            Function0 function0 = (Function0) objRememberedValue;
            boolean zChanged2 = composer.changedInstance(appsViewModel) | composer.changedInstance(packageModel);
            Object objRememberedValue2 = composer.rememberedValue();
            if (zChanged2 || objRememberedValue2 == emptySlot) {
                objRememberedValue2 = new AppItemAction(appsViewModel, packageModel, 1);
                composer.updateRememberedValue(objRememberedValue2);
            }
            Function0 function02 = (Function0) objRememberedValue2;
            boolean zChanged3 = composer.changedInstance(packageModel) | composer.changedInstance(this.$context) | composer.changedInstance(appsViewModel);
            Object objRememberedValue3 = composer.rememberedValue();
            if (zChanged3 || objRememberedValue3 == emptySlot) {
                objRememberedValue3 = new DeferredAction(packageModel, this.$context, appsViewModel, 2);
                composer.updateRememberedValue(objRememberedValue3);
            }
            Function0 function03 = (Function0) objRememberedValue3;
            // Keyed on the isLoading$delegate field itself through changed, not on its current
            // value.
            boolean zChanged4 = composer.changedInstance(this.callbacks) | composer.changedInstance(packageModel) | composer.changed(this.isLoading$delegate);
            Object objRememberedValue4 = composer.rememberedValue();
            if (zChanged4 || objRememberedValue4 == emptySlot) {
                objRememberedValue4 = new DeferredAction(this.callbacks, packageModel, this.isLoading$delegate, 3);
                composer.updateRememberedValue(objRememberedValue4);
            }
            Function0 function04 = (Function0) objRememberedValue4;
            boolean zChanged5 = composer.changedInstance(appsViewModel) | composer.changedInstance(packageModel);
            Object objRememberedValue5 = composer.rememberedValue();
            if (zChanged5 || objRememberedValue5 == emptySlot) {
                objRememberedValue5 = new AppItemAction(appsViewModel, packageModel, 2);
                composer.updateRememberedValue(objRememberedValue5);
            }
            Function0 function05 = (Function0) objRememberedValue5;
            // Keyed only on packageModel; isUpdating$delegate is captured as it is when the slot
            // is filled.
            boolean zChanged6 = composer.changedInstance(packageModel);
            Object objRememberedValue6 = composer.rememberedValue();
            if (zChanged6 || objRememberedValue6 == emptySlot) {
                objRememberedValue6 = new StateUpdateLambda(2, this.isUpdating$delegate, packageModel);
                composer.updateRememberedValue(objRememberedValue6);
            }
            Function0 function06 = (Function0) objRememberedValue6;
            PackageComposables.AppActionsScreen(packageModel, appsViewModel.uiState, zContains, shape, z10, z11, appsViewModel, function0, function02, function03, function04, function05, function06, composer, 8);
            composer.endReplaceGroup();
        } else {
            // Both arguments are unchanged and no pass is forced, so the previous output of this
            // group is kept.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
