/*
 * Runs one of three actions on an app according to kind. Kind 1 refreshes that package's state in
 * the view model's scope. Kind 0 runs startActivityCoroutine on a new IO-dispatched scope. Any
 * other kind toggles the app in the pending selection.
 */
package app.ui6

import androidx.lifecycle.viewModelScope
import app.bridge.PackageModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppActionLambda(
    private val viewModel: AppsViewModel,
    private val app: PackageModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> {
                val packageName = app.packageName

                viewModel.viewModelScope.launch { appStateRefreshCoroutine(viewModel, packageName) }
            }

            0 -> {
                CoroutineScope(Dispatchers.IO)
                    .launch { startActivityCoroutine(app) }
            }

            else -> {
                // Toggle the app in the pending selection
                val set = viewModel.pendingSelection.value
                // Copying first leaves the current set untouched, and the new set is then assigned
                // as a whole value.
                val newSet = set.toMutableSet()
                if (app in newSet) newSet.remove(app) else newSet.add(app)
                viewModel.pendingSelection.value = newSet
            }
        }
    }
}
