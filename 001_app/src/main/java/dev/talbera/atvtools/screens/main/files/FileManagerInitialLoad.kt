package dev.talbera.atvtools.screens.main.files

import dev.talbera.atvtools.Repositories

/**
 * Sets the initial path and triggers directory listing.
 */
fun loadInitialPath(viewModel: FileManagerViewModel) {
    val path = viewModel.path
    
    // Intenta cargar el path de almacenamiento externo si está disponible
    val externalStoragePath = Repositories.pingModel?.externalStoragePath
    // Without a ping result the path keeps its current value, so listing starts from there.
    if (externalStoragePath != null) {
        path.value = externalStoragePath
    }
    
    viewModel.fileAction(FileActions.LIST, path.value, false)
}
