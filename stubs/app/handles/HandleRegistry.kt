// Stand-in for the native ADB engine's handle table (JNI): a handle names a running adb process, see nativebridge.NativeBridge.
package handles

import nativebridge.NativeBridge

object HandleRegistry {
    @JvmStatic
    fun release(handle: Long) {
        NativeBridge.running.remove(handle)?.destroy()
    }
}
