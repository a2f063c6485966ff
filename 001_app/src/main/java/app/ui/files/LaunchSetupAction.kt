/*
 * Makes a zero-argument callable that, on each invoke, launches a MoveFileJob in the given scope
 * on Dispatchers.IO. It hands the job the repository, the busy, error and paired-apps states, the
 * context, the presenter and the completion callback.
 */
package app.ui.files

import android.content.Context
import app.bridge.FileInfo
import app.hid.MessagePresenter
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LaunchSetupAction(
    private val messagePresenter: Lazy<MessagePresenter>,
    private val context: Context,
    private val busyState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val pairedAppsState: MutableState<Any?>,
    private val scope: CoroutineScope,
    private val repository: FileInfo,
    private val onComplete: () -> Unit,
) : Function0<Unit> {
    /**
     * Returns at once without waiting; the job itself runs on an IO thread.
     */
    override fun invoke() { scope.launch(Dispatchers.IO) { MoveFileJob(repository, busyState, errorState, onComplete, context, pairedAppsState, messagePresenter).run() } }
}
