/*
 * Holds every argument for one RemoteInputKt.ControlScreen call and makes that call with the given
 * composer each time it is invoked, so the same screen can be drawn again from the stored values.
 */
package app.ui7;

public final class OverlayContentWrapper implements m9.e_2 {
    public final boolean $checked;
    public final boolean $enabled;
    public final String $icon;
    public final int $iconRotation;
    public final int $iconSize;
    public final int $index;
    public final m9.a_2 $onClick;
    public final String $subtitle;
    public final int $titleSize;
    public final v0.r_2 $modifier;
    public final String $title;
    /**
     * Passed through untouched as the last ControlScreen argument.
     */
    public final int $default;

    public OverlayContentWrapper(v0.r_2 modifier, int index, String title, boolean enabled, String subtitle, String icon, int iconSize, int iconRotation, int titleSize, boolean checked, m9.a_2 onClick, int changed, int defaultFlags) {
        this.$modifier = modifier;
        this.$index = index;
        this.$title = title;
        this.$enabled = enabled;
        this.$subtitle = subtitle;
        this.$icon = icon;
        this.$iconSize = iconSize;
        this.$iconRotation = iconRotation;
        this.$titleSize = titleSize;
        this.$checked = checked;
        this.$onClick = onClick;
        this.$default = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        i0.s_2 composer = (i0.s_2) obj;
        ((Integer) obj2).getClass();
        // The flags come from i0.b_2.w applied to the constant 7 on every call.
        int updateChangedFlags = i0.b_2.w(7);
        RemoteInputKt.ControlScreen(this.$modifier, this.$index, this.$title, this.$enabled, this.$subtitle, this.$icon, this.$iconSize, this.$iconRotation, this.$titleSize, this.$checked, this.$onClick, composer, updateChangedFlags, this.$default);
        return Y8.z_2.a;
    }
}
