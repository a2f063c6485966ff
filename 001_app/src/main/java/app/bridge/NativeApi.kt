package app.bridge

/** The server calls the native engine makes for the app (see NativeCallFactory). */
interface NativeApi {
    fun newAppCall(packageName: String): NativeCall<ResponseModel>
    fun newAppOpsCall(userId: Int, value: String): NativeCall<ResponseModel>
    fun newDeviceInfoCall(): NativeCall<ResponseModel>
    fun newFilesCall(userId: Int, value: String): NativeCall<ResponseModel>
    fun newPermissionsCall(userId: Int, value: String): NativeCall<ResponseModel>
    fun newTogglePowerCall(): NativeCall<ResponseModel>
}
