/*
 * Record of one package's identity, state flags and sizes; versionName alone is mutable, and both
 * install times default to -1.
 */
package dev.talbera.atvtools.api

data class PackageModel(
    val label: String,
    val packageName: String,
    val versionCode: Long,
    var versionName: String? = "",
    val isVisibleInLauncher: Boolean,
    val isEnabled: Boolean,
    val isSystem: Boolean,
    val launchPoint: String,
    val appSize: Long,
    val dataSize: Long,
    val cacheSize: Long,
    val isUninstalled: Boolean,
    val lastUpdateTime: Long = -1,
    val firstInstallTime: Long = -1
)
