/*
 * Holds one item, an enabled flag and a click callback, and on invoke renders either a shell
 * option or an account section through ComposeScreensKt. The constructor that was used decides
 * which. The integer argument of invoke is read but ignored, and a fixed value passed through
 * i0.b_2.w is sent instead.
 */
package app.ui5;

public final class ComposeLambdaRunner implements m9.e_2 {

    public final int type;
    public final C3.A_2 item;
    public final boolean enabled;
    public final m9.a_2 onClick;

    /**
     * Sets type 1, which selects the account section. The trailing int argument is not stored.
     */
    public ComposeLambdaRunner(C3.A_2 item, boolean z, m9.a_2 function0, int i) {
        this.type = 1;
        this.item = item;
        this.enabled = z;
        this.onClick = function0;
    }

    /**
     * Only the parameter order separates this constructor from the other one. It sets type 0,
     * which selects the shell option, and it does not store its trailing int either.
     */
    public ComposeLambdaRunner(m9.a_2 function0, boolean z, C3.A_2 item, int i) {
        this.type = 0;
        this.onClick = function0;
        this.enabled = z;
        this.item = item;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                i0.s_2 composer = (i0.s_2) obj;
                ((Number) obj2).intValue();
                int iGroupKey = i0.b_2.w(7);
                ComposeScreensKt.ShellOption(iGroupKey, this.item, composer, this.onClick, this.enabled);
                return Y8.z_2.a;
            default:
                i0.s_2 composer2 = (i0.s_2) obj;
                ((Number) obj2).intValue();
                int iGroupKey2 = i0.b_2.w(1);
                ComposeScreensKt.AccountSection(iGroupKey2, this.item, composer2, this.onClick, this.enabled);
                return Y8.z_2.a;
        }
    }
}
