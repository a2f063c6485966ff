/*
 * Copies the picked Uri into a "custom_icons" file with copyUriToFile, then clears the loading
 * flag whatever the outcome. A non-null path is reported through onResult; a null path makes it
 * build ShowToastTask on the main dispatcher.
 */
package app.clipboard

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private class CustomIconLoader(
    private val context: Context,
    private val uri: Uri,
    private val onResult: (String) -> Unit,
    private val loadingState: MutableState<Boolean>,
    private val iconStore: FloatState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val path = copyUriToFile(context, uri, "custom_icons")
        loadingState.value = false
        if (path != null) {
            onResult("cachefile://${iconStore.floatValue}:$path")
        } else {
            scope.launch(Dispatchers.Main) {
                ShowToastTask(context)
            }
        }
    }
}
