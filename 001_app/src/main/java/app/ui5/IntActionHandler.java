/*
 * Composable lambda that renders the status banner for a permission view model and an integer
 * value through ComposeScreensKt.StatusBanner. Both type cases make the identical call with the
 * fixed value 9 passed through i0.b_2.w, and the incoming integer argument is ignored.
 */
package app.ui5;

import app.channels.PermissionViewModel;

public final class IntActionHandler implements m9.e_2 {

    public final int type;
    public final PermissionViewModel viewModel;
    public final int value;

    /**
     * The second integer argument is not stored. The last one sets the type, which does not change
     * what invoke does.
     */
    public IntActionHandler(PermissionViewModel permissionViewModel, int i, int i2, int i3) {
        this.type = i3;
        this.viewModel = permissionViewModel;
        this.value = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                i0.s_2 composer = (i0.s_2) obj;
                ((Number) obj2).intValue();
                int iGroupKey = i0.b_2.w(9);
                ComposeScreensKt.StatusBanner(this.viewModel, this.value, composer, iGroupKey);
                return Y8.z_2.a;
            default:
                i0.s_2 composer2 = (i0.s_2) obj;
                ((Number) obj2).intValue();
                int iGroupKey2 = i0.b_2.w(9);
                ComposeScreensKt.StatusBanner(this.viewModel, this.value, composer2, iGroupKey2);
                return Y8.z_2.a;
        }
    }
}
