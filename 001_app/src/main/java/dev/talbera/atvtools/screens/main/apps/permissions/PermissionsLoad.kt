package dev.talbera.atvtools.screens.main.apps.permissions

/**
 * Loads app permissions for a given package name.
 */
fun loadPermissions(viewModel: PermissionsViewModel, packageName: String) {
    // Thin wrapper; all loading work happens in the view model.
    viewModel.loadPermissions(packageName)
}
