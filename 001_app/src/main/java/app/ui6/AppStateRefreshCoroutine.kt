/*
 * Refreshes one package in the view model's app list from the API. On code 200 the returned JSON
 * replaces the matching entry or is appended, on 404 the entry is removed, and any other code is
 * logged as a warning. Afterwards, if the RUNNING filter is active, the running-apps list is
 * reloaded.
 */
package app.ui6

import app.bridge.PackageModel
import app.error.GsonHelper
import app.log.LogHolder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun appStateRefreshCoroutine(viewModel: AppsViewModel, packageName: String) {
    try {
        val response = withContext(Dispatchers.IO) { RetrofitClient.apiService.getPackageByName(packageName) }
        if (response?.body()?.code == 200) {
            val packageDataJson = response?.body()?.data
            if (packageDataJson != null) {
                try {
                    val type = object : TypeToken<PackageModel>() {}.type
                    val freshPackageModel = GsonHelper().fromJson<PackageModel?>(packageDataJson, type) as PackageModel
                    // Edits a copy and assigns it back as a new list rather than mutating the
                    // current one.
                    val current = viewModel.apps.value.toMutableList()
                    val idx = current.indexOfFirst { it.packageName == packageName }
                    if (idx != -1) current[idx] = freshPackageModel else current.add(freshPackageModel)
                    viewModel.apps.value = current
                } catch (e: Exception) {
                    LogHolder.logger.error()
                }
            }
        } else if (response?.body()?.code == 404) {
            val uninstalled = viewModel.apps.value.toMutableList()
            if (uninstalled.removeAll { it.packageName == packageName }) {
                viewModel.apps.value = uninstalled
            }
        } else LogHolder.logger.warn(response?.message())

        if (viewModel.launcherState.value.contains(AppFilter.RUNNING)) viewModel.loadRunningApps()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        LogHolder.logger.error()
    }
}
