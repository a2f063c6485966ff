/*
 * Replaces the view model's items with one PENDING item per URI, named by matching index.
 */
package dev.talbera.atvtools.screens.shared

import android.net.Uri

// Инициализация элементов файлов
fun initFileItems(viewModel: SharedFileViewModel, sharedFiles: List<Uri>, fileNames: List<String>) {
    // If fileNames is shorter, the extra URIs get "Unknown file".
    viewModel.fileItems.value = sharedFiles.mapIndexed { index, uri ->
        val name = fileNames.getOrElse(index) { "Unknown file" }
        SharedFileItem(
            uri,
            name,
            FileProcessingStatus.PENDING,
            null
        )
    }
}
