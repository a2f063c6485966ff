package app.buffer;

/**
 * Boolean flag paired with a string.
 */
public final class FlagEntry {
    public final boolean enabled;
    public final String label;

    /**
     * Both fields are final; label is stored exactly as passed.
     */
    public FlagEntry(boolean enabled, String label) {
        this.enabled = enabled;
        this.label = label;
    }
}
