package dev.talbera.atvtools.screens.main.tools

/**
 * Passes the file of an analysis result to the view model.
 */
fun processAnalysis(viewModel: ToolsViewModel, result: AnalysisResult) {
    // Only the file is passed on; other fields of the result are not used.
    viewModel.processFile(result.file)
}
