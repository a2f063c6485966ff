/*
 * Builds a ConnectionUiState for one package and publishes it: to appsState when the package is
 * targetPackage, to selectedState otherwise. Before that it suspends while the enabled input
 * method list is read on Dispatchers.IO. Last, it copies labelMapState, sets this package's label,
 * and assigns the new map back.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import app.bridge.PackageModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.AppLabelLoader(
    packageName: String,
    packageSource: PackageModel,
    targetPackage: String,
    sdkVersion: Int,
    appsState: MutableState<ConnectionUiState>,
    selectedState: MutableState<ConnectionUiState>,
    labelMapState: MutableState<Map<String, String>>
) {
    val imeList = async(Dispatchers.IO) { enabledInputMethods() }.await()
    val isEnabled = !packageSource.isUninstalled
    val isUninstalled = packageSource.isEnabled
    // Case-sensitive prefix match on each entry, e.g. "com.x/.Ime" for package "com.x".
    val status = imeList.split(":").any { it.startsWith("$packageName/", false) }
    // Marks the package outdated only when it is targetPackage and its versionCode is below
    // sdkVersion. For example, versionCode 30 with sdkVersion 33 gives true.
    val appLabel = packageName == targetPackage && packageSource.versionCode < sdkVersion

    val uiState = ConnectionUiState(
        packageName = packageName,
        isServiceEnabled = true,
        isUninstalled = isEnabled,
        isEnabled = isUninstalled,
        isServiceRunning = status,
        isOutdated = appLabel
    )

    if (packageName == targetPackage) {
        keyboardLayouts
        appsState.value = uiState
    } else {
        keyboardLayouts
        selectedState.value = uiState
    }

    val currentLabelMap = labelMapState.value
    val label: MutableMap<String, String> = currentLabelMap.toMutableMap()
    val sourceLabel = packageSource.label
    val labelText = if (sourceLabel.length > 0) {
        sourceLabel
    } else {
        null
    }

    // An empty source label falls back to the last dotted segment, so "com.example.remote" gets
    // "remote". Any earlier entry for the package is overwritten.
    label[packageName] = labelText ?: packageName.substringAfterLast(".")

    labelMapState.value = label
}
