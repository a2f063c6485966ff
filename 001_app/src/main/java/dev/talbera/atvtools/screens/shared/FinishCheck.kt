/*
 * Calls onFinish only when the view model reports processing complete without errors.
 */
package dev.talbera.atvtools.screens.shared

// Проверка завершения
fun finishCheck(viewModel: SharedFileViewModel, onFinish: () -> Unit) {
    if (viewModel.isProcessingComplete() && !viewModel.hasErrors()) {
        onFinish()
    }
}
