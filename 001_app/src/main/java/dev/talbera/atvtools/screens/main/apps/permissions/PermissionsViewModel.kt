package dev.talbera.atvtools.screens.main.apps.permissions

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bridge.PermissionModel
import com.google.gson.Gson
import dev.talbera.atvtools.App
import dev.talbera.atvtools.api.serverApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * The permissions an app requests on the TV, from the server's "permissions" call (type 1 lists
 * them; with a permission, type 1 grants it and 0 revokes it).
 */
class PermissionsViewModel : ViewModel() {
    val permissions = mutableStateOf<List<PermissionModel>>(emptyList())
    val loading = mutableStateOf(false)
    val refreshing = mutableStateOf(false)
    val error = mutableStateOf(false)
    private var packageName = ""

    fun loadPermissions(packageName: String) {
        this.packageName = packageName
        loading.value = true
        loadData()
    }

    fun refresh() {
        refreshing.value = true
        loadData()
    }

    fun loadData() {
        viewModelScope.launch { loadDataSync() }
    }

    suspend fun loadDataSync() {
        try {
            val response = withContext(Dispatchers.IO) { App.serverApi?.getPermissions(1, packageName)?.execute() }
            val data = response?.body()?.takeIf { response.isSuccessful }?.data
                ?: throw IllegalStateException("permissions: ${response?.code()}")
            val type = PermissionListTypeToken().type
            permissions.value = Gson().fromJson<List<PermissionModel>>(data, type).orEmpty()
            error.value = false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.error(e)
            error.value = true
        } finally {
            loading.value = false
            refreshing.value = false
        }
    }

    /** Grants or revokes permission, then reloads the list; false when the server refused. */
    suspend fun setPermission(permission: PermissionModel, grant: Boolean): Boolean {
        val ok = try {
            withContext(Dispatchers.IO) {
                App.serverApi?.setPermissions(if (grant) 1 else 0, packageName, permission.name)?.execute()
            }?.body()?.code == 200
        } catch (e: Exception) {
            Logger.error(e)
            false
        }
        loadDataSync()
        return ok
    }
}
