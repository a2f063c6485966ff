/*
 * Pairs a temporary directory with a list of file items.
 */
package app.ui2

import java.io.File

data class ApksAnalysisResult(
    val tempDir: File,
    val allFiles: List<ApkFileItem>
)
