/*
 * Immutable value holding a control's x and y offset, scale, scaleY and a customAspect flag, with
 * value equality over all five fields. The int-mask constructor and copy$default both read bits of
 * a mask to choose between a passed value and a default.
 */
package app.ui7;

public final class ControlLayout {
    @C7.b_2("customAspect")
    private final boolean customAspect;

    @C7.b_2("scale")
    private final float scale;

    @C7.b_2("scaleY")
    private final float scaleY;

    @C7.b_2("x")
    private final float x;

    @C7.b_2("y")
    private final float y;

    public ControlLayout() {
        this(31, 0.0f);
    }

    public ControlLayout(float x, float y, float scale, float scaleY, boolean customAspect) {
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.scaleY = scaleY;
        this.customAspect = customAspect;
    }

    /**
     * Bits pick defaults: bit 4 forces scale to 1.0, bit 8 forces scaleY to 1.0 (else 2.5), and
     * bit 16 makes customAspect false (else true); x and y are always 0. The no-argument
     * constructor passes 31, which has all three bits set, giving scale 1.0, scaleY 1.0 and
     * customAspect false.
     */
    public ControlLayout(int mask, float scale) {
        this(0.0f, 0.0f, (mask & 4) != 0 ? 1.0f : scale, (mask & 8) == 0 ? 2.5f : 1.0f, (mask & 16) == 0);
    }

    /**
     * Each set mask bit (1 x, 2 y, 4 scale, 8 scaleY, 16 customAspect) keeps the source's field
     * and ignores the passed value; for example, mask 30 with x 5 yields a copy at x 5 with every
     * other field kept.
     */
    public static ControlLayout copy$default(ControlLayout controlLayout, float x, float y, float scale, float scaleY, boolean customAspect, int mask) {
        if ((mask & 1) != 0) {
            x = controlLayout.x;
        }
        if ((mask & 2) != 0) {
            y = controlLayout.y;
        }
        if ((mask & 4) != 0) {
            scale = controlLayout.scale;
        }
        if ((mask & 8) != 0) {
            scaleY = controlLayout.scaleY;
        }
        if ((mask & 16) != 0) {
            customAspect = controlLayout.customAspect;
        }
        // Throws NullPointerException when controlLayout is null, even when mask is 0 and no field
        // has been read from it.
        controlLayout.getClass();
        return new ControlLayout(x, y, scale, scaleY, customAspect);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ControlLayout)) {
            return false;
        }
        ControlLayout controlLayout = (ControlLayout) other;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        return Float.compare(this.x, controlLayout.x) == 0 && Float.compare(this.y, controlLayout.y) == 0 && Float.compare(this.scale, controlLayout.scale) == 0 && Float.compare(this.scaleY, controlLayout.scaleY) == 0 && this.customAspect == controlLayout.customAspect;
    }

    public final boolean getCustomAspect() {
        return this.customAspect;
    }

    public final float getScale() {
        return this.scale;
    }

    public final float getScaleY() {
        return this.scaleY;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.customAspect) + i0.j.b(i0.j.b(i0.j.b(Float.hashCode(this.x) * 31, this.y, 31), this.scale, 31), this.scaleY, 31);
    }

    @Override
    public final String toString() {
        return "ControlLayout(x=" + this.x + ", y=" + this.y + ", scale=" + this.scale + ", scaleY=" + this.scaleY + ", customAspect=" + this.customAspect + ")";
    }
}
