package app.actions

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that publishes the captured value to [InstallViewModel.fileName]. */
class StateUpdateCoroutine(
    private val viewState: InstallViewModel,
    private val fileName: Ref.ObjectRef<Any?>
) {
    @Suppress("UNUSED_PARAMETER")
    suspend operator fun invoke(scope: CoroutineScope) {
        // Publishes whatever the ref holds when this runs, not when the coroutine was created.
        viewState.fileName.value = fileName.element as String
    }
}
