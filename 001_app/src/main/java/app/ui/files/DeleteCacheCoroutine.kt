/*
 * Sets the loading flag, asks CacheRepository to delete the file at the given path, waits briefly,
 * then runs a main-thread reload that receives the loading flag and the result and error slots.
 */
package app.ui.files

import androidx.compose.runtime.MutableState
import app.bridge.FileInfo
import app.hid.MessagePresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deleteCache(
    keyProvider: FileInfo,
    loading: MutableState<Boolean>,
    cacheState: Lazy<*>,
    onDone: () -> Unit,
    resultSlot: MutableState<*>,
    errorSlot: MutableState<*>
) {
    loading.value = true
    val path = keyProvider.path
    // The lazy value must be a MessagePresenter, or this cast throws.
    val presenter = cacheState.value as MessagePresenter
    CacheRepository.perform(BrowserAction.DELETE, path, presenter, CacheDoneLambda(onDone, 0))
    // Short pause before the main-thread reload
    kotlinx.coroutines.delay(800)
    withContext(Dispatchers.Main, ReloadSuspendLambda(loading, resultSlot, errorSlot))
}
