package dev.talbera.atvtools.screens.main.apps

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import dev.talbera.atvtools.screens.main.tools.ProcessingFilesAction

/** Progress of a bulk action on the selected apps (ProcessSelectedApps fills it). */
class SelectionTopBarViewModel : ViewModel() {
    val actionType = mutableStateOf<ProcessingFilesAction?>(null)
    val totalCount = mutableStateOf(0)
    val doneCount = mutableStateOf(0)
    val currentLabel = mutableStateOf("")
    val failedLabels = mutableStateListOf<String>()
    val hasFailures = mutableStateOf(false)
    val isDone = mutableStateOf(false)
}
