/*
 * Immutable settings value with one flag, which Gson reads and writes under the JSON key
 * showNavigationControls. Equality, hash and text form depend only on that flag.
 */
package app.ui5;

public final class MediaControlSettings {
    @com.google.gson.annotations.SerializedName("showNavigationControls")
    private final boolean showNavigationControls;

    public MediaControlSettings() {
        this(false);
    }

    /**
     * The int is ignored, so this gives the same false value as the no-argument constructor.
     */
    public MediaControlSettings(int marker) {
        this(false);
    }

    public MediaControlSettings(boolean showNavigationControls) {
        this.showNavigationControls = showNavigationControls;
    }

    public final boolean getShowNavigationControls() {
        return this.showNavigationControls;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two instances are equal whenever their flags match, whichever constructor made them.
        return (obj instanceof MediaControlSettings) && this.showNavigationControls == ((MediaControlSettings) obj).showNavigationControls;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.showNavigationControls);
    }

    @Override
    public final String toString() {
        return "MediaControlSettings(showNavigationControls=" + this.showNavigationControls + ")";
    }
}
