/*
 * Gson-mapped description of one installed package, each property read from the JSON key of the
 * same name.
 */
package app.bridge

import com.google.gson.annotations.SerializedName

/**
 * Only versionName and isEnabled are var, so only they can change after parsing. enabledStates and
 * uninstalledStates have Int keys, which Gson converts from the JSON object's string keys. The
 * nullable list and maps cover replies that lack those keys.
 */
data class PackageModel(
  @SerializedName(value = "label")
  val label: String,
  @SerializedName(value = "packageName")
  val packageName: String,
  @SerializedName(value = "versionCode")
  val versionCode: Long,
  @SerializedName(value = "versionName")
  var versionName: String?,
  @SerializedName(value = "isVisibleInLauncher")
  val isVisibleInLauncher: Boolean,
  @SerializedName(value = "isEnabled")
  var isEnabled: Boolean,
  @SerializedName(value = "isSystem")
  val isSystem: Boolean,
  @SerializedName(value = "launchPoint")
  val launchPoint: String,
  @SerializedName(value = "appSize")
  val appSize: Long,
  @SerializedName(value = "dataSize")
  val dataSize: Long,
  @SerializedName(value = "cacheSize")
  val cacheSize: Long,
  @SerializedName(value = "isUninstalled")
  val isUninstalled: Boolean,
  @SerializedName(value = "lastUpdateTime")
  val lastUpdateTime: Long,
  @SerializedName(value = "firstInstallTime")
  val firstInstallTime: Long,
  @SerializedName(value = "installedUsers")
  val installedUsers: List<Int>?,
  @SerializedName(value = "enabledStates")
  val enabledStates: Map<Int, Boolean>?,
  @SerializedName(value = "uninstalledStates")
  val uninstalledStates: Map<Int, Boolean>?
)
