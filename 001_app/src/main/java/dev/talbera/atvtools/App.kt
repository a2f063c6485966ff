package dev.talbera.atvtools

import android.app.Application
import adb.ShellExecutor
import android.content.Context
import app.bridge.NativeCallFactory
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bindSingleton

/**
 * The Application named in the manifest. Holds the app-wide objects that the screens and jobs reach
 * through its companion (`App.instance`, `App.context`, ...) and the Kodein container that
 * `rememberInstance()` reads.
 */
class App : Application(), DIAware {

    override val di: DI = DI.lazy {
        bindSingleton { app.toast.ToastHandler(this@App) }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = this
        appContext = this
        nativebridge.NativeBridge.init(this)
    }

    companion object {
        lateinit var instance: App
        lateinit var context: Context
        lateinit var appContext: Context

        @JvmStatic
        fun current(): App = instance

        /** The ADB facade (adb.ShellExecutor): one object under every name its callers use. */
        @JvmField val shell: ShellExecutor = ShellExecutor.instance
        @JvmField val shellExecutor: ShellExecutor = shell
        @JvmField val adb: ShellExecutor = shell
        @JvmField val adbManager: ShellExecutor = shell
        @JvmField val adbConnection: ShellExecutor = shell
        @JvmField val adbService: ShellExecutor = shell
        @JvmField val adbClient: ShellExecutor = shell
        @JvmField val adbUtils: ShellExecutor = shell
        @JvmField val adbDevice: ShellExecutor = shell
        @JvmField val connectionManager: ShellExecutor = shell
        @JvmField val connectionState: ShellExecutor = shell
        @JvmField val connectedDevice: ShellExecutor = shell
        @JvmField val connection: ShellExecutor = shell
        @JvmField val device: ShellExecutor = shell

        /** The native engine's calls to the companion server for the connected TV (set at connect). */
        @JvmField var callFactory: NativeCallFactory? = null
        var nativeCalls: NativeCallFactory?
            get() = callFactory
            set(value) { callFactory = value }
        var nativeCallFactory: NativeCallFactory?
            get() = callFactory
            set(value) { callFactory = value }
    }
}
