/*
 * Passes its first seventeen stored values unchanged, in constructor order, to
 * RemoteScreenKt.RemoteEditor on each invoke. These are followed by the composer and three ints
 * derived from the last three fields.
 */
package app.ui7;

public final class SettingsPanelContent implements m9.e_2 {

    public final v0.r_2 theme;
    public final boolean showHeader;
    public final boolean showFooter;
    public final boolean compact;
    public final boolean showIcons;
    public final boolean showDividers;
    public final boolean allowReset;
    public final boolean allowEdit;
    public final String title;
    public final RemoteViewModel itemList;
    public final int titleColor;
    public final boolean wrapText;
    public final boolean autoHide;
    public final m9.c_2 onItemClick;
    public final m9.c_2 onReset;
    public final m9.c_2 onClose;
    public final m9.c_2 onOpen;
    /**
     * These three fields do not travel beside the others. They become RemoteEditor's final three
     * arguments, after the composer.
     */
    public final int paddingStart;
    public final int paddingEnd;
    public final int paddingTop;

    public SettingsPanelContent(v0.r_2 cmd, boolean z, boolean z10, boolean z11, boolean z12, boolean z13, boolean z14, boolean z15, String str, RemoteViewModel lifecycleViewModel, int titleColor, boolean z16, boolean z17, m9.c_2 function1, m9.c_2 function12, m9.c_2 function13, m9.c_2 function14, int paddingStart, int paddingEnd, int paddingTop) {
        this.theme = cmd;
        this.showHeader = z;
        this.showFooter = z10;
        this.compact = z11;
        this.showIcons = z12;
        this.showDividers = z13;
        this.allowReset = z14;
        this.allowEdit = z15;
        this.title = str;
        this.itemList = lifecycleViewModel;
        this.titleColor = titleColor;
        this.wrapText = z16;
        this.autoHide = z17;
        this.onItemClick = function1;
        this.onReset = function12;
        this.onClose = function13;
        this.onOpen = function14;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.paddingTop = paddingTop;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be an i0.s_2 and the second an Integer. The Integer's value is
        // not read, but a null second argument throws NullPointerException.
        i0.s_2 composer = (i0.s_2) obj;
        ((Integer) obj2).getClass();
        // Or-ing with 1 sets the lowest bit before i0.b_2.w: 6 becomes 7, while 7 stays 7.
        int changedFlags = i0.b_2.w(this.paddingStart | 1);
        // paddingEnd also goes through i0.b_2.w but without the extra bit, and paddingTop is
        // passed as is.
        RemoteScreenKt.RemoteEditor(this.theme, this.showHeader, this.showFooter, this.compact, this.showIcons, this.showDividers, this.allowReset, this.allowEdit, this.title, this.itemList, this.titleColor, this.wrapText, this.autoHide, this.onItemClick, this.onReset, this.onClose, this.onOpen, composer, changedFlags, i0.b_2.w(this.paddingEnd), this.paddingTop);
        return Y8.z_2.a;
    }
}
