/*
 * Native reply envelope: a numeric code, a message and an optional data string.
 */
package app.bridge

import com.google.gson.annotations.SerializedName

data class ResponseModel(
  @SerializedName("code") var code: Int,
  @SerializedName("message") var message: String,
  @SerializedName("data") var data: String?,
)
