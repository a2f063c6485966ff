package adb

import dev.talbera.atvtools.App

/**
 * Looks up a service by name through the app's [AdbShell].
 *
 * @param serviceName the name passed to the lookup
 */
internal class ServiceNameResolver(private val serviceName: String) {

    /** Runs the lookup and returns its text, or an empty string when there is none. */
    suspend fun resolve(): String {
        val result = App.adbShell.lookup(serviceName, false)
        // A null lookup result and a null text both give the empty string.
        return result?.text ?: ""
    }
}
