package lifecycle.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kclass.KClassNames

/**
 * A [ViewModelProvider.Factory] that creates view models from the given initializers.
 */
public class ViewModelInitializerFactory(
    vararg initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    public val initializers: Array<out ViewModelInitializer<*>> = initializers

    /**
     * Creates the view model whose initializer is registered for [modelClass].
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: MutableCreationExtras): T {
        val clazz = modelClass.kotlin
        // The first initializer whose class matches exactly wins. Later duplicates are ignored,
        // and subclasses never match.
        val initializer = initializers.firstOrNull { it.clazz == clazz }
        // A missing initializer and one that returns null both end in the same
        // IllegalArgumentException.
        @Suppress("UNCHECKED_CAST")
        val viewModel = initializer?.initializer?.invoke(extras) as T?
        requireNotNull(viewModel) {
            "No initializer set for given class ${KClassNames.canonicalNameOf(clazz)}"
        }
        return viewModel
    }
}
