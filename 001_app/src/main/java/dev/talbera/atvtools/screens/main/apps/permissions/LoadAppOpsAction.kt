/*
 * Wraps a call that loads app-op data for one package into the view model.
 */
package dev.talbera.atvtools.screens.main.apps.permissions

internal class LoadAppOpsAction(
    private val viewModel: AppOpsViewModel,
    private val packageName: String
) {
    suspend operator fun invoke() {
        viewModel.loadData(packageName)
    }
}
