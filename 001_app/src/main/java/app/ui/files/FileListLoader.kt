/*
 * Fetches the pending file list on the IO dispatcher, parses its JSON data into file models and
 * publishes them folders-first to the view model's state. An unsuccessful response or an exception
 * sends a debug message, clears listLoading and sets hasLoaded.
 */
package app.ui.files

import app.profile.ProfileHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dev.talbera.atvtools.api.FileModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FileBrowserViewModel.loadFileList() {
    try {
        val body = withContext(Dispatchers.IO) { api.getPendingResult() }
        if (body?.response?.isSuccessful == true) {
            val data = body.body?.data
            // A successful response without data changes no state, so listLoading keeps its value.
            if (data != null) {
                // The TypeToken keeps the generic List<FileModel> type that a plain class literal
                // would erase.
                val type = object : TypeToken<List<FileModel>>() {}.type
                val list = Gson().fromJson<List<FileModel>>(data, type)
                currentEntries = list
                entries.value = sortFoldersFirst(list)
                listLoading.value = false
                hasLoaded.value = false
                entries.value?.size?.toString()
            }
        } else {
            ProfileHelper.dispatchDebug(body?.response?.message())
            listLoading.value = false
            hasLoaded.value = true
        }
    } catch (e: Exception) {
        ProfileHelper.dispatchDebug(e.message.toString())
        ProfileHelper.dispatchEmpty()
        listLoading.value = false
        hasLoaded.value = true
    }
}
