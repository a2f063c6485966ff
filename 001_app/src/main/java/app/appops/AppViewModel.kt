package app.appops

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import dev.talbera.atvtools.App
import app.bridge.AppOpModel
import dev.talbera.atvtools.api.serverApi
import dev.talbera.atvtools.screens.main.apps.permissions.AppOpListTypeToken
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

/** The app-ops of one app on the TV, from the server's "appops" call. */
class AppViewModel(application: Application) : AndroidViewModel(application) {
    private val refreshingState = mutableStateOf(false)
    val refreshing: State<Boolean> = refreshingState
    val loading = mutableStateOf(false)
    val error = mutableStateOf(false)
    val query = mutableStateOf<String?>(null)
    val userId = mutableStateOf<String?>(null)
    val items = mutableStateOf<List<AppOpModel>>(emptyList())

    /** title is the package name, subtitle the user id; items are the ops listed first. */
    fun load(title: String, subtitle: String, items: List<String>) {
        query.value = title
        userId.value = subtitle.ifEmpty { null }
        pinned = items
        loadData(title)
    }

    private var pinned: List<String> = emptyList()

    fun loadData(packageName: String) {
        query.value = packageName
        loading.value = true
        viewModelScope.launch { loadDataSync() }
    }

    fun refresh() {
        refreshingState.value = true
        viewModelScope.launch { loadDataSync() }
    }

    fun setError(value: Boolean) {
        error.value = value
    }

    suspend fun loadDataSync() {
        try {
            val response = withContext(Dispatchers.IO) { App.serverApi?.getAppOps(query.value)?.execute() }
            val data = response?.body()?.takeIf { response.isSuccessful }?.data
                ?: throw IllegalStateException("appops: ${response?.code()}")
            val list = Gson().fromJson<List<AppOpModel>>(data, AppOpListTypeToken().type).orEmpty()
            items.value = list.sortedBy { it.name !in pinned }
            error.value = false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.error(e)
            error.value = true
        } finally {
            loading.value = false
            refreshingState.value = false
        }
    }
}
