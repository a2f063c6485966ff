/*
 * Two-argument callback that renders one screen for the stored AdbViewModel: kind 0 calls
 * FormScreen and any other kind calls SearchSection, both with the composer and i0.b_2.w(9). The
 * second argument must be a non-null Integer, since getClass() throws on null.
 */
package app.ui;

import app.ui5.ComposeScreensKt;

public final class ActionDispatchLambda implements m9.e_2 {
    public final int kind;
    public final AdbViewModel target;

    public ActionDispatchLambda(AdbViewModel vm, int id, int kind) {
        this.kind = kind;
        this.target = vm;

    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        i0.s_2 composer = (i0.s_2) obj;
        ((Integer) obj1).getClass();
        switch (kind) {

            case 0: {
                int changed = i0.b_2.w(9);
                FormComposables.FormScreen(target, composer, changed);
                return Y8.z_2.a;
            }

            default: {
                int changed = i0.b_2.w(9);
                ComposeScreensKt.SearchSection(target, composer, changed);
                return Y8.z_2.a;
            }

        }
    }


}
