/*
 * Installs the server package through owner's shell, or re-enables a copy already on the device,
 * then runs ServerStartTask on the IO dispatcher and calls updateState. Progress and errors are
 * written into owner.uiState, and this function clears isInstalling only when installing fails,
 * leaving the success case to updateState.
 */
package app.ui5

import app.ui7.ServerStartTask
import logging.Logger
import dev.talbera.atvtools.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun serverInstallCoroutine(owner: ConnectionViewModel) {
    owner.uiState.value = owner.uiState.value.copy(
        isInstalling = true,
        isGrantingPermission = false,
        errorMessage = null
    )

    val context = owner.context().applicationContext
    val apkFile = File(context.cacheDir, "atv_server.apk")

    try {
        // The re-enable path is taken only when pm path prints a package: line and
        // install-existing confirms user 0; a null shell result falls through to a full install.
        val existingPackagePath = owner.shell.runCommand("pm path ${owner.serverPackageName}", false)?.text
        if (existingPackagePath?.contains("package:") == true && owner.shell.runCommand("cmd package install-existing --user 0 ${owner.serverPackageName}", false)?.text?.contains("installed for user: 0") == true) {
            // The existing package was re-enabled; the bundled server is only installed when the check reports true.
            if (owner.checkServerVersion() != true) {
                delay(500)
                withContext(Dispatchers.IO, ServerStartTask())
                owner.updateState()
                return
            }
        }

        // Copies the bundled server.jar asset into the cache-directory APK file that shell.install
        // reads.
        context.assets.open("server.jar").use { input ->
            apkFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }

        val wasPushed = owner.shell.install(apkFile)
        if (!wasPushed) {
            owner.uiState.value = owner.uiState.value.copy(
                isInstalling = false,
                isGrantingPermission = false,
                errorMessage = context.getString(R.string.broadcast_install_failed)
            )
            return
        }

        delay(1000)
        withContext(Dispatchers.IO, ServerStartTask())
        owner.updateState()
    } catch (e: Exception) {
        Logger.error(e)
        owner.uiState.value = owner.uiState.value.copy(
            isInstalling = false,
            isGrantingPermission = false,
            errorMessage = e.message ?: context.getString(R.string.broadcast_install_failed)
        )
    } finally {
        // Runs on every exit, including both early returns and caught errors, so the cached APK is
        // always removed.
        if (apkFile.exists()) {
            apkFile.delete()
        }
    }
}
