package lifecycle.viewmodel

/**
 * Creation extras whose map starts as a copy of the given extras.
 *
 * @param initialExtras An initial set of extras to populate the map with.
 */
public class MutableCreationExtras @JvmOverloads constructor(
    initialExtras: CreationExtras = EmptyCreationExtras
) : CreationExtras() {

    // Initialise the map with all the values from the provided initial extras
    init {
        // Entries are copied once here; later changes to initialExtras do not reach this map.
        extras.putAll(initialExtras.extras)
    }

    override fun <T> get(key: CreationExtrasKey<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return extras[key] as T?
    }
}
