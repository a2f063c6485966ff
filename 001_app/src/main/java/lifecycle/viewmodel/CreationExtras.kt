package lifecycle.viewmodel

/**
 * Extra information passed to a view model factory, kept in an insertion-ordered map.
 */
public abstract class CreationExtras {
    /**
     * Equality, hash and text all come from this map, so two extras with the same entries compare
     * equal whatever their subclass.
     */
    public val extras: LinkedHashMap<CreationExtrasKey<*>, Any?> = LinkedHashMap()

    /** Get the extra with key [key]. */
    public abstract operator fun <T> get(key: CreationExtrasKey<T>): T?

    final override fun equals(other: Any?): Boolean =
        other is CreationExtras && extras == other.extras

    final override fun hashCode(): Int = extras.hashCode()

    final override fun toString(): String = "CreationExtras(extras=$extras)"
}
