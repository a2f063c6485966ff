/*
 * Handles callback values by kind, and each kind casts p1 to its own type and throws on a
 * mismatch. Kind 0 normalises a path string into startPath. Kind 1 fills a ListViewModel with a
 * header and rows. Kind 2 passes file nodes to appViewModel on the main dispatcher. Other kinds
 * select a sort order by index.
 */
package app.ui2

import androidx.lifecycle.viewModelScope
import app.ui.lambda.CachedLambda
import app.ui.list.ListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewModelCallback(
    private val kind: Int,
    private val viewModel: DeviceViewModel,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Example: "a//b" becomes "/a/b". replace makes a single left-to-right pass, so
                // "///" becomes "//" rather than "/".
                val path = p1 as String
                // Ensure a leading slash and collapse doubled separators
                viewModel.startPath.value = (if (!path.startsWith("/")) "/$path" else path).replace("//", "/")
            }
            1 -> {
                val listViewModel = p1 as ListViewModel
                if (viewModel.items.isNotEmpty()) {
                    // The first section header is added only when items exist.
                    listViewModel.addHeader(content = CachedLambda(SettingsSectionLambda(viewModel, 0), true, -51750562))
                }
                // Sort index 0 gives a flat list of non-directory APK entries. Other indexes build
                // nested rows through addRowItems, starting from each top-level item.
                val rows = if (viewModel.sortMode.index() == 0) {
                    viewModel.items.filter { it.isApk && !it.isDirectory }.map {
                        RowItem(it.id, it.name, it.isDirectory, it.isApk, it.isExpanded, it.checkState, it.id in viewModel.selectedPaths, 0, it.status, it.progress, it.errorMessage)
                    }
                } else {
                    buildList { viewModel.items.forEach { addRowItems(this, viewModel, it, 0) } }
                }
                // When no rows remain, for example when every item is a directory or non-APK under
                // index 0, the second section replaces the rows.
                if (rows.isEmpty()) {
                    listViewModel.addHeader(content = CachedLambda(SettingsSectionLambda(viewModel, 1), true, -140334585))
                } else {
                    listViewModel.addItems(rows.size, InstallState(ViewCallback(15), rows, 2), InstallState(3, rows), CachedLambda(ItemContentLambda(2, rows, viewModel), true, 802480018))
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val nodes = p1 as List<FileNode>
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    appViewModel(viewModel, nodes)
                }
            }
            else -> {
                val index = p1 as Int
                viewModel.sortOrder.select(index)
            }
        }
    }
}
