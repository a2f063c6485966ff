/*
 * Mutable data holder that Gson fills from, or writes to, JSON for one app-op entry, each property
 * keyed by a serialized name identical to its own name.
 */
package app.bridge

import com.google.gson.annotations.SerializedName

data class AppOpModel(
  @SerializedName("name") var name: String,
  @SerializedName("permissionName") var permissionName: String?,
  @SerializedName("description") var description: String?,
  @SerializedName("level") var level: String?,
  @SerializedName("packageName") var packageName: String?,
  @SerializedName("group") var group: String?,
  @SerializedName("isDangerous") var isDangerous: Boolean,
  @SerializedName("isAllowed") var isAllowed: Boolean,
  @SerializedName("opPublicName") var opPublicName: String,
)
