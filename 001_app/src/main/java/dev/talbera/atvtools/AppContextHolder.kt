package dev.talbera.atvtools

import android.content.Context
import com.malinskiy.adam.AndroidDebugBridgeClient

/** The application context, under the names its callers use. */
object AppContextHolder {
    val context: Context
        @JvmName("context") get() = App.context

    val appContext: Context
        @JvmName("appContext") get() = App.context

    @JvmStatic
    fun get(): Context = App.context

    @JvmStatic
    fun getContext(): Context = App.context

    @JvmStatic
    fun getAppContext(): Context = App.context

    @JvmStatic
    fun requireContext(): Context = App.context

    /** The adam client of the ADB facade. */
    @JvmStatic
    fun getAdbClient(): AndroidDebugBridgeClient = App.shell.adbClient

    /** The ADB facade (adb.ShellExecutor), for the connect screens. */
    @JvmStatic
    fun getAdbConnection(): adb.ShellExecutor = App.shell
}
