package app.hid

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.text.format.Formatter
import androidx.compose.ui.graphics.Color
import app.service.AppSettingsHolder
import dev.talbera.atvtools.App
import java.io.IOException
import java.net.ConnectException
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import javax.net.ssl.SSLException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** The app's language setting ("" = the system's), read from AppSettings. */
val App.Companion.languageTag: String
    get() = runBlocking { AppSettingsHolder.settings.flow(AppSettingsHolder.settings.appLanguage, "").first() }

/**
 * AppUtils.kt rebuilt: its members in plain Kotlin and Compose under the names callers use
 * (AppUtils.kt's Compose bodies call compiler internals and stay out of the build).
 */
object AppUtils {
    /** The first non-blank message of e or its cause, else a text for its type or where it was thrown. */
    fun getErrorMessage(e: Throwable): String {
        e.message?.takeIf { it.isNotBlank() }?.let { return it }
        e.cause?.message?.takeIf { it.isNotBlank() }?.let { return it }
        e.localizedMessage?.takeIf { it.isNotBlank() && it != e.message }?.let { return it }
        e.cause?.localizedMessage?.takeIf { it.isNotBlank() && it != e.cause?.message }?.let { return it }
        e.toString().let { str ->
            if (str.isNotBlank() && !str.equals(e.javaClass.name, true) && ":" in str) {
                str.substringAfter(":", str).trim().takeIf { it.isNotBlank() }?.let { return it }
            }
        }
        when (e) {
            is SocketTimeoutException -> return "Connection timeout"
            is UnknownHostException -> return "Server not found: ${e.localizedMessage ?: "unknown"}"
            is ConnectException -> return "Cannot connect to server"
            is SSLException -> return "Secure connection failed"
            is IOException -> return "Network error"
        }
        val stack = e.stackTrace
        if (stack.isEmpty()) return e.javaClass.simpleName ?: "Connection error"
        val frame = stack.firstOrNull { f ->
            listOf("java.", "javax.", "android.", "dalvik.", "kotlin.", "kotlinx.").none { f.className.startsWith(it) }
        } ?: stack.first()
        return "${e.javaClass.simpleName ?: "Error"} in ${frame.className.substringAfterLast('.')}.${frame.methodName}"
    }

    fun errorMessage(e: Throwable): String = getErrorMessage(e)

    /** ARGB hex (8 digits) of a colour. */
    fun toHexArgb(color: Color): String =
        "%02X%02X%02X%02X".format((color.alpha * 255).toInt(), (color.red * 255).toInt(), (color.green * 255).toInt(), (color.blue * 255).toInt())

    /** RGB hex (6 digits) of a colour. */
    fun toHexRgb(color: Color): String =
        "%02X%02X%02X".format((color.red * 255).toInt(), (color.green * 255).toInt(), (color.blue * 255).toInt())

    /** This device's Wi-Fi or Ethernet IPv4 address, null without one. */
    fun getLocalIpAddress(context: Context): String? {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return null
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return null
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                @Suppress("DEPRECATION")
                Formatter.formatIpAddress(wifiManager.connectionInfo.ipAddress)
            }
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ->
                try {
                    NetworkInterface.getNetworkInterfaces().toList()
                        .filter { it.isUp && !it.isLoopback }
                        .flatMap { it.inetAddresses.toList() }
                        .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }?.hostAddress
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            else -> null
        }
    }

    fun getIpAddress(context: Context): String? = getLocalIpAddress(context)

    /** Sets the app's language (or the system's when none is set) on the activity and as the default locale. */
    @JvmStatic
    fun applyLocale(activity: Activity) {
        val tag = App.languageTag
        val locale = if (tag.isNotEmpty()) Locale.forLanguageTag(tag) else activity.resources.configuration.locales[0]
        Locale.setDefault(locale)
        val config = Configuration()
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        activity.resources.updateConfiguration(config, activity.resources.displayMetrics)
    }
}
