/*
 * Composable lambda that renders the tools section for a connection view model and a text value
 * through ComposeScreensKt.ToolsSection. All three type cases make the same call with the fixed
 * value 9 passed through i0.b_2.w, and the incoming integer argument is ignored.
 */
package app.ui5;

public final class StringActionHandler implements m9.e_2 {

    public final int type;
    public final ConnectionViewModel viewModel;
    public final String text;

    /**
     * The third argument is not stored. The fourth sets the type, which does not change what
     * invoke does.
     */
    public StringActionHandler(ConnectionViewModel connectionViewModel, String str, int i, int i2) {
        this.type = i2;
        this.viewModel = connectionViewModel;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                i0.s_2 composer = (i0.s_2) obj;
                ((Number) obj2).intValue();
                int iGroupKey = i0.b_2.w(9);
                ComposeScreensKt.ToolsSection(this.viewModel, this.text, composer, iGroupKey);
                return Y8.z_2.a;
            case 1:
                i0.s_2 composer2 = (i0.s_2) obj;
                ((Number) obj2).intValue();
                int iGroupKey2 = i0.b_2.w(9);
                ComposeScreensKt.ToolsSection(this.viewModel, this.text, composer2, iGroupKey2);
                return Y8.z_2.a;
            default:
                i0.s_2 composer3 = (i0.s_2) obj;
                ((Number) obj2).intValue();
                int iGroupKey3 = i0.b_2.w(9);
                ComposeScreensKt.ToolsSection(this.viewModel, this.text, composer3, iGroupKey3);
                return Y8.z_2.a;
        }
    }
}
