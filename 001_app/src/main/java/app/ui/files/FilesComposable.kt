/*
 * Shows a file move or copy flow in stages selected by dismiss. Stage 0 shows only a pluralized
 * confirmation text, worded for moving when mode is "move" and for copying otherwise. Stages 1 and
 * 2 each wrap a new instance one stage higher, in AppTheme and then a full-size Surface. The final
 * stage builds a nav controller and a FileBrowserViewModel and hands them to FilesScreen. So
 * starting at 1 runs 1, then 2, then 3.
 */
package app.ui.files

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import app.ui.main.ViewModelCreator
import app.ui.theme.AppTheme
import dev.talbera.atvtools.R

class FilesComposable(private val selectedPaths: Set<String>, private val mode: String, private val dismiss: Int) {
    /**
     * With this constructor dismiss is 0, so the result is only the confirmation text.
     */
    constructor(mode: String, selectedPaths: Set<String>) : this(selectedPaths, mode, 0)

    @Composable
    operator fun invoke() {
        when (dismiss) {
            0 -> {
                val text = if (mode == "move") {
                    // The count is passed both to pick the plural form and as the format argument,
                    // so 3 paths select the "other" form and print "3".
                    pluralStringResource(R.plurals.files_move_confirm, selectedPaths.size, selectedPaths.size)
                } else {
                    pluralStringResource(R.plurals.files_copy_confirm, selectedPaths.size, selectedPaths.size)
                }
                Text(text)
            }
            1 -> {
                AppTheme { FilesComposable(selectedPaths, mode, 2)() }
            }
            2 -> {
                Surface(modifier = Modifier.fillMaxSize()) { FilesComposable(selectedPaths, mode, 3)() }
            }
            else -> {
                val navController = rememberNavController()
                // remember keeps a single ViewModelCreator across recompositions, and viewModel()
                // uses the initializer only when no view model is already stored for the owner.
                val viewModel: FileBrowserViewModel = viewModel(initializer = remember { ViewModelCreator(17) })
                FilesScreen(navController, viewModel, true, selectedPaths, mode)
            }
        }
    }
}
