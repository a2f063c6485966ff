/*
 * Makes sure a server package is on the device at version 64 or later, and reinstalls it from a
 * bundled asset when it isn't. install() first asks the package manager through
 * AppHelpers.repository shell commands. If a usable copy exists, it runs ServerPackageCheck on the
 * IO dispatcher and skips installation. Otherwise it copies the asset to a cache file, installs
 * it, polls the package list and then runs the same check. Whatever happens, the temporary file is
 * removed and LoadingResetSuspend runs on the main dispatcher with dependency10.
 */
package app.ui7

import android.content.Context
import androidx.compose.runtime.MutableState
import app.service.AppHelpers
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * dependency1 through dependency9 and targets are only forwarded to ServerPackageCheck, and
 * dependency10 only goes to LoadingResetSuspend.
 */
class ServerInstaller(
    private val targets: Set<Any?>,
    private val dependency1: MutableState<Any?>?,
    private val dependency2: MutableState<Any?>?,
    private val dependency3: MutableState<Any?>?,
    private val dependency4: MutableState<Any?>?,
    private val dependency5: MutableState<Any?>?,
    private val dependency6: MutableState<Any?>?,
    private val dependency7: MutableState<Any?>?,
    private val dependency8: MutableState<Any?>?,
    private val dependency9: MutableState<Any?>?,
    private val dependency10: MutableState<Any?>?
) {

    suspend fun install() {
        val context : Context= AppHelpers.appContext
        val cacheDir : File= context.cacheDir
        val tmpApk : File= File(cacheDir, "atv_server.apk")
        try {
            var alreadyInstalled : Boolean= false
            val checkInstalled : String? = AppHelpers.repository.execute("pm path dev.talbera.atvtoolsserver", isImportant = false)?.text
            // "package:" in the output means pm found a path for the package; a null or unmatched
            // reply leads straight to installation.
            if (checkInstalled?.contains("package:") == true) {
                val checkExisting : String? = AppHelpers.repository.execute("cmd package install-existing --user 0 dev.talbera.atvtoolsserver", isImportant = false)?.text
                // The version is read only when install-existing reports the package as installed
                // for user 0.
                if (checkExisting?.contains("installed for user: 0") == true) {
                    val pkgInfo : String? = AppHelpers.repository.execute("dumpsys package dev.talbera.atvtoolsserver | grep versionCode", isImportant = false)?.text
                    val versionCodeRegex : Regex= Regex("versionCode=(\\d+)")
                    // An output such as "versionCode=70 ..." yields 70; no output or no match
                    // yields 0, which is below 64 and forces a reinstall.
                    val versionCode : Int= versionCodeRegex.find(pkgInfo ?: "")?.groupValues?.get(1)?.toIntOrNull() ?: 0
                    if (versionCode >= 64) {
                        withContext(
                            Dispatchers.IO,
                            ServerPackageCheck(
                                null,
                                dependency1,
                                dependency2,
                                dependency3,
                                dependency4,
                                dependency5,
                                dependency6,
                                dependency7,
                                dependency8,
                                dependency9,
                                targets,
                                false
                            )
                        )
                        // This stays false if any check above fails, so the bundled copy gets
                        // installed.
                        alreadyInstalled = true
                    }
                }
            }
            if (!alreadyInstalled) {
                // The asset is written to atv_server.apk in the cache dir because installApk takes
                // a File.
                context.assets.open("server.jar").use { inputStream ->
                    FileOutputStream(tmpApk).use { outputStream ->
                        inputStream.copyTo(outputStream)
                        outputStream.flush()
                    }
                }
                delay(200)
                val installed : Boolean = AppHelpers.repository.installApk(tmpApk)
                if (installed) {
                    val userCount : Int= AppHelpers.repository.listUsers().size
                    val userFlag : String=
                        if (userCount > 1) "--user 0 " else ""
                    val packageName : String= "dev.talbera.atvtoolsserver"
                    val maxWaitMs : Int= 5000
                    val checkIntervalMs : Int= 500
                    // 5000 / 500 gives 10 passes, each preceded by a 500 ms delay, so about five
                    // seconds of polling.
                    val attempts : Int= maxWaitMs / checkIntervalMs
                    // Polls for the whole period; the check result is not used to stop early
                    for (i in 0 until attempts) {
                        delay(500)
                        val checkCmd : String= "pm list packages $userFlag| grep $packageName"
                        val result : String = AppHelpers.repository.execute(checkCmd, isImportant = false)?.text ?: ""
                        result.contains(packageName)
                    }
                    withContext(
                        Dispatchers.IO,
                        ServerPackageCheck(
                            null,
                            dependency1,
                            dependency2,
                            dependency3,
                            dependency4,
                            dependency5,
                            dependency6,
                            dependency7,
                            dependency8,
                            dependency9,
                            targets,
                            false
                        )
                    )
                }
            }
        } catch (_: Exception) {
            // Ignore
        } finally {
            // Runs after success, failure or a swallowed exception, so no APK is left behind in
            // the cache.
            if (tmpApk.exists()) {
                tmpApk.delete()
            }
            // Always reached, even when installation fails or is skipped.
            withContext(Dispatchers.Main, LoadingResetSuspend(dependency10, null))
        }
    }
}
