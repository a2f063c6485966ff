/*
 * Mutable Gson-mapped record for one permission and its grant state, each property keyed by its
 * own name; description, packageName and group may be null.
 */
package app.bridge

import com.google.gson.annotations.SerializedName

data class PermissionModel(
  @SerializedName(value = "name")
  var name: String,
  @SerializedName(value = "description")
  var description: String?,
  @SerializedName(value = "level")
  var level: String,
  @SerializedName(value = "packageName")
  var packageName: String?,
  @SerializedName(value = "group")
  var group: String?,
  @SerializedName(value = "modifiable")
  var modifiable: Boolean,
  @SerializedName(value = "isDangerous")
  var isDangerous: Boolean,
  @SerializedName(value = "isGranted")
  var isGranted: Boolean,
)
