/*
 * Draws one of two settings sections chosen by sectionId. For 0 it derives five flags from the
 * view model and passes them, with three remembered ViewModelAction objects, to ExpandCollapseRow,
 * then draws a divider. For any other id it draws a centered column with a header picked by
 * sortMode. A retry button is added below the header when retryVisible is set and the model is not
 * refreshing.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.res.StringResources

/**
 * Composable content for one of two sections: the action row (0) or the centered
 * message column (any other id).
 */
@Composable
fun SettingsSectionLambda(viewModel: DeviceViewModel, sectionId: Int) {
    when(sectionId) {
        0 -> {
            val isScanning = viewModel.isRefreshing()
            val canUndo = viewModel.allSelected()
            // While refreshing, canRedo is true only if items() is non-empty and selectedPaths
            // holds every element of withoutEmptyFolders(items()). For items [a, b], where that
            // call returns [a], selectedPaths {a} gives true. If the filtered list is empty,
            // containsAll returns true. When not refreshing, anyExpandable() decides.
            val canRedo = if (viewModel.isRefreshing()) {
                val devices = viewModel.items()
                val nonEmpty = if (devices.isNotEmpty()) {
                    val filtered = DeviceViewModel.withoutEmptyFolders(viewModel.items())
                    viewModel.selectedPaths.containsAll(filtered)
                } else {
                    false
                }
                nonEmpty
            } else {
                viewModel.anyExpandable()
            }
            // Only sortMode 1 sets expandedList; collapsedList is simply the negation of
            // isScanning().
            val expandedList = viewModel.sortMode.intValue == 1
            val collapsedList = !viewModel.isScanning()
            // Each action is remembered per viewModel, and the integers 3, 4 and 5 tell the three
            // apart. The arguments are positional, so their order must match ExpandCollapseRow's
            // parameters.
            val onRefreshClick = remember(viewModel) { ViewModelAction(viewModel, 3) }
            val onSelectAllClick = remember(viewModel) { ViewModelAction(viewModel, 4) }
            val onCollapseAllClick = remember(viewModel) { ViewModelAction(viewModel, 5) }
            ExpandCollapseRow(
                isScanning, canRedo, canUndo,
                expandedList, collapsedList,
                onRefreshClick, onSelectAllClick, onCollapseAllClick
            )
            HorizontalDivider()
        }
        else -> {
            Column(
                modifier = Modifier.fillMaxWidth().padding(32.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // sortMode 0 selects the first string id; every other value selects the second.
                val nameRes = if (viewModel.sortMode.intValue == 0) 2131821366 else 2131821373
                val headerText = StringResources.get(nameRes)
                Text(
                    text = headerText,
                    color = MaterialTheme.colorScheme.outline,
                    textAlign = TextAlign.Center
                )
                if (viewModel.retryVisible.value) {
                    if (!viewModel.isRefreshing()) {
                        Spacer(Modifier.height(16.dp))
                        val onRetryClick = remember(viewModel) { ViewModelAction(viewModel, 6) }
                        // The button stays visible during a scan but is disabled until
                        // isScanning() turns false.
                        val isRetrying = !viewModel.isScanning()
                        Button(
                            onClick = onRetryClick,
                            enabled = isRetrying,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.secondaryContainer,
                                contentColor = MaterialTheme.colorScheme.onSecondaryContainer
                            ),
                            content = actionButtonContent
                        )
                    }
                }
            }
        }
    }
}
