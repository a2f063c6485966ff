/*
 * Builds NativeCall objects for one namespace, each naming a native method and packing its inputs
 * as strings: user ids in decimal, free text through Uri.encode, so "a b" is sent as "a%20b".
 * Every call shares the companion's single Gson and a scope on the IO dispatcher with a
 * SupervisorJob, so one failing call does not cancel the others.
 */
package app.bridge

import android.net.Uri
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class NativeCallFactory(@JvmField val namespace: String) : NativeApi {
  @JvmField val address: String = namespace

  companion object {
    @JvmField val gson = Gson()
    /**
     * Same Gson instance as gson, exposed under a second name.
     */
    @JvmField val converter = gson
    @JvmField val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
  }

  override fun newAppCall(packageName: String): NativeCall<ResponseModel> {
    return NativeCall(
      namespace,
      "app",
      arrayOf(Uri.encode(packageName)),
      ResponseModel::class.java,
      gson,
      scope
    )
  }

  /**
   * Argument order differs by method: value before userId here, userId first for files, and a
   * leading "1" for getPermissions.
   */
  override fun newAppOpsCall(userId: Int, value: String): NativeCall<ResponseModel> {
    return NativeCall(
      namespace,
      "getAppOps",
      arrayOf(Uri.encode(value), userId.toString()),
      ResponseModel::class.java,
      gson,
      scope
    )
  }

  override fun newDeviceInfoCall(): NativeCall<ResponseModel> {
    return NativeCall(
      namespace,
      "deviceInfo",
      arrayOf(Uri.encode("getDeviceInfo")),
      ResponseModel::class.java,
      gson,
      scope
    )
  }

  override fun newFilesCall(userId: Int, value: String): NativeCall<ResponseModel> {
    return NativeCall(
      namespace,
      "files",
      arrayOf(userId.toString(), Uri.encode(value)),
      ResponseModel::class.java,
      gson,
      scope
    )
  }

  override fun newPermissionsCall(userId: Int, value: String): NativeCall<ResponseModel> {
    return NativeCall(
      namespace,
      "getPermissions",
      arrayOf(1.toString(), Uri.encode(value), userId.toString()),
      ResponseModel::class.java,
      gson,
      scope
    )
  }

  override fun newTogglePowerCall(): NativeCall<ResponseModel> {
    // Passes its only argument without Uri.encode.
    return NativeCall(namespace,
      "togglePower",
      arrayOf("togglePowerKey"), gson = gson,
      responseType = ResponseModel::class.java, scope = scope)
  }
}
