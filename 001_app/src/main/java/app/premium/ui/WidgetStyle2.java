/*
 * Holds an immutable widget style as three colour ints, for background, button and icon, each
 * paired with an alpha float. copy$default builds a modified style by taking each field either
 * from an argument or from an existing style, chosen by one mask bit per field. equals and
 * hashCode both cover all six fields, so two styles with the same values compare equal and hash
 * alike. toString prints every field under the label WidgetStyle.
 */
package app.premium.ui;

public final class WidgetStyle2 {
    public final float bgAlpha;
    public final int bgColor;
    public final float btnAlpha;
    public final int btnColor;
    public final float iconAlpha;
    public final int iconColor;

    public WidgetStyle2(int bgColor, float bgAlpha, int btnColor, float btnAlpha, int iconColor, float iconAlpha) {
        this.bgColor = bgColor;
        this.bgAlpha = bgAlpha;
        this.btnColor = btnColor;
        this.btnAlpha = btnAlpha;
        this.iconColor = iconColor;
        this.iconAlpha = iconAlpha;
    }

    // Each set bit in mask keeps the matching field of style instead of the passed value.
    public static WidgetStyle2 copy$default(WidgetStyle2 style, int bgColor, float bgAlpha, int btnColor, float btnAlpha, int iconColor, float iconAlpha, int mask) {
        // Example: mask 15 sets bits 1, 2, 4 and 8, so the result keeps style's background and
        // button fields and takes iconColor and iconAlpha from the arguments; the placeholder 0
        // values passed for kept fields are discarded.
        if ((mask & 1) != 0) {
            bgColor = style.bgColor;
        }
        int resolvedBgColor = bgColor;
        if ((mask & 2) != 0) {
            bgAlpha = style.bgAlpha;
        }
        float resolvedBgAlpha = bgAlpha;
        if ((mask & 4) != 0) {
            btnColor = style.btnColor;
        }
        int resolvedBtnColor = btnColor;
        if ((mask & 8) != 0) {
            btnAlpha = style.btnAlpha;
        }
        float resolvedBtnAlpha = btnAlpha;
        if ((mask & 0x10) != 0) {
            iconColor = style.iconColor;
        }
        int resolvedIconColor = iconColor;
        if ((mask & 0x20) != 0) {
            iconAlpha = style.iconAlpha;
        }
        // With mask 0 no field of style is read, so this call is what makes a null style throw
        // NullPointerException.
        style.getClass();
        return new WidgetStyle2(resolvedBgColor, resolvedBgAlpha, resolvedBtnColor, resolvedBtnAlpha, resolvedIconColor, iconAlpha);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof WidgetStyle2) {
            WidgetStyle2 other = (WidgetStyle2) obj;
            // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, matching
            // Float.hashCode so equal styles always hash alike.
            return this.bgColor == other.bgColor && Float.compare(this.bgAlpha, other.bgAlpha) == 0 && this.btnColor == other.btnColor && Float.compare(this.btnAlpha, other.btnAlpha) == 0 && this.iconColor == other.iconColor && Float.compare(this.iconAlpha, other.iconAlpha) == 0;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the fields in constructor order, multiplying the running total by 31 before each
        // addition, from bgColor through iconAlpha; int overflow simply wraps.
        return Float.hashCode(this.iconAlpha) + (Integer.hashCode(this.iconColor) + (Float.hashCode(this.btnAlpha) + (Integer.hashCode(this.btnColor) + (Float.hashCode(this.bgAlpha) + Integer.hashCode(this.bgColor) * 31) * 31) * 31) * 31) * 31;
    }

    @Override // java.lang.Object
    public final String toString() {
        // The printed label is WidgetStyle rather than the class name, so log text shows that
        // name.
        return "WidgetStyle(bgColor=" + this.bgColor + ", bgAlpha=" + this.bgAlpha + ", btnColor=" + this.btnColor + ", btnAlpha=" + this.btnAlpha + ", iconColor=" + this.iconColor + ", iconAlpha=" + this.iconAlpha + ")";
    }
}
