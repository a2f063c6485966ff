/*
 * Ends a file operation by clearing the busy and error flags and running the completion callback.
 */
package app.ui.files

import android.content.Context
import androidx.compose.runtime.MutableState
import app.hid.MessagePresenter
import app.hid.MessageType
import dev.talbera.atvtools.R
import kotlin.jvm.internal.Ref

internal class ResetErrorCoroutine(
    private val onComplete: () -> Unit,
    private val succeeded: Ref.BooleanRef,
    private val context: Context,
    private val busyState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val messagePresenter: Lazy<MessagePresenter>,
) {
    suspend fun run() {
        busyState.value = false
        errorState.value = false
        onComplete()
        // The shared succeeded flag is read only after onComplete has run, so an error message
        // appears when it is still false.
        if (!succeeded.element) messagePresenter.value.showResult(MessageType.ERROR, context.getString(R.string.error))
    }
}
