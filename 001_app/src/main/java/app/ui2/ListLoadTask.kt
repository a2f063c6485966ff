package app.ui2

import androidx.compose.runtime.MutableState

/** Sets both flags, loads the list for the key into the result state and clears the loading flag. */
class ListLoadTask(
    private val loader: suspend (String) -> List<Any?>,
    private val key: String,
    private val loadingFlag: MutableState<Boolean>,
    private val refreshingFlag: MutableState<Boolean>,
    private val resultFlow: MutableState<List<Any?>>,
) {
    suspend fun run() {
        // If loader throws, the exception propagates and loadingFlag stays true; refreshingFlag is
        // never reset here.
        loadingFlag.value = true
        refreshingFlag.value = true
        resultFlow.value = loader(key)
        loadingFlag.value = false
    }
}
