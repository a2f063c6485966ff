/*
 * Gathers device setup status and pushes it into Compose states. check() runs three queries at
 * once, then fetches package models for the server and remote-service packages through App.api and
 * derives installed, running, enabled and active flags plus the third-party input-method list.
 * When interactive, it may save the current input package to settings. It then updates the remote
 * states on the main thread, picks a dialog state from the server flags, fetches labels for the
 * third-party packages, and publishes the label map. Every package lookup shares one GsonHelper
 * and one label map, which fetchDeviceInfo fills as a side effect.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import app.bridge.PackageModel
import app.error.GsonHelper
import app.service.AppSettingsHolder
import app.settings.StringNEmitter
import com.google.gson.reflect.TypeToken
import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class RemoteSetupCheck(
    private val serverFlow: MutableState<Any?>,
    private val remoteFlow: MutableState<Any?>,
    private val accessFlow: MutableState<Any?>,
    private val mainFlow: MutableState<Any?>,
    private val alertFlow: MutableState<Any?>,
    private val statusFlow: MutableState<Any?>,
    private val dialogFlow: MutableState<Any?>,
    private val dismissFlow: MutableState<Any?>,
    private val doneFlow: MutableState<Any?>,
    private val knownPackages: Set<String>,
    private val interactive: Boolean,
) {

    /**
     * Being a CoroutineScope extension lets the async calls run as children of the caller's scope.
     * A failure in one of them therefore cancels that scope.
     */
    suspend fun CoroutineScope.check() {
        val imeAsync    = async { nextStep(2) }
        val servicesAsync = async { IntentParser(2) }
        val inputAsync    = async { StringComparer(2) }

        // All three queries are already running; awaiting them in this order only fixes when each
        // result is read.
        val ime      = imeAsync.await()
        val services = servicesAsync.await()
        val input    = inputAsync.await()

        val gson = GsonHelper()
        val labelMap = mutableMapOf<String, String>()
        val serverInfo = fetchDeviceInfo(gson, labelMap, "dev.talbera.atvtoolsserver")
        val remoteInfo = fetchDeviceInfo(gson, labelMap, "com.google.android.tv.remote.service")

        val serverInstalled = serverInfo != null
        // Running is taken from isUninstalled being false, so a missing model or a null field
        // gives false.
        val serverRunning   = serverInstalled && serverInfo?.isUninstalled == false
        val serverEnabled   = serverInstalled && serverInfo?.isEnabled == true
        val serverImeActive = "dev.talbera.atvtoolsserver/" in services
        // Only counts for a running server; a versionCode of 63 gives true and 64 gives false.
        val serverOldVersion = serverRunning && serverInfo != null && serverInfo.versionCode < 64
        val remoteInstalled = remoteInfo != null
        val remoteRunning   = remoteInstalled && remoteInfo?.isUninstalled == false
        val remoteEnabled   = remoteInstalled && remoteInfo?.isEnabled == true
        val remoteImeActive = "com.google.android.tv.remote.service/" in services

        val imeLines = services.lines().map { it.trim() }.filter { it.isNotEmpty() }
        // Keeps trimmed lines containing a slash whose package is not exactly a known one. With
        // knownPackages {"com.example"}, "com.example.kb/.Svc" is kept because it does not start
        // with "com.example/".
        val thirdPartyImeLines = ime.lines()
            .map { it.trim() }
            .filter { "/" in it }
            .filter { line -> knownPackages.none { line.startsWith("$it/") } }
        val thirdPartyImeComponents = thirdPartyImeLines.sortedWith(CatalogComparator(1))
        // Package part of each component, for example "a.b/.C" gives "a.b".
        val thirdPartyImePackages   = thirdPartyImeLines.map { it.substringBefore("/") }

        if (interactive) {
            // Store the current input method's package when no valid one is saved yet
            val savedInput = AppSettingsHolder.instance.observeMouseMode().first()
            if ((savedInput.isBlank() || savedInput !in thirdPartyImePackages) && input.isNotBlank()) {
                val inputPackage = input.substringBefore("/")
                // The current input is stored only if its package is itself a third-party one. For
                // example, input "a.b/.C" saves "a.b" only when "a.b" is in the list.
                if (inputPackage in thirdPartyImePackages) {
                    val settings = AppSettingsHolder.instance
                    App.dataStore(settings).edit(StringNEmitter(settings, inputPackage))
                }
            }
        }

        // Compose state writes are done on the main dispatcher, after all the background lookups
        // above.
        withContext(Dispatchers.Main) {
            LoadRemoteSettingsCoroutine(
                serverInstalled = serverInstalled,
                serverRunning   = serverRunning,
                serverEnabled   = serverEnabled,
                serverImeActive = serverImeActive,
                serverOldVersion = serverOldVersion,
                remoteInstalled  = remoteInstalled,
                remoteRunning    = remoteRunning,
                remoteEnabled    = remoteEnabled,
                remoteImeActive  = remoteImeActive,
                thirdPartyImeLines   = imeLines,
                inputMethodOutput    = input,
                thirdPartyInputMethods = thirdPartyImeComponents,
                thirdPartyImePkgs      = thirdPartyImeLines,
                remoteServerFlow    = serverFlow,
                remoteServiceFlow   = remoteFlow,
                remoteAccessFlow    = accessFlow,
                remoteMainFlow      = mainFlow,
                remoteAlertFlow     = alertFlow,
                remoteStatusFlow    = statusFlow,
            )
        }
        // When the server is not running or its component is absent from the services output, the
        // pair variant is used and no permission query is made. Otherwise the permission output
        // must contain "granted=true".
        if (!serverRunning || !serverImeActive) {
            withContext(Dispatchers.Main) {
                SetFlagsPairCoroutine(dialogFlow, dismissFlow)
            }
        } else {
            val grantedAsync = async { WriteSecureSettingsCheck(2) }
            val granted = grantedAsync.await().contains("granted=true")
            withContext(Dispatchers.Main) {
                SetFlagsCoroutine(granted, dialogFlow, dismissFlow)
            }
        }
        // The server and remote packages were already added to labelMap above, so they are
        // skipped. The returned model is ignored, and only the label map side effect matters.
        for (component in thirdPartyImePackages) {
            if (component !in labelMap) {
                fetchDeviceInfo(gson, labelMap, component)
            }
        }

        // The map is handed over only after every lookup has written to it.
        withContext(Dispatchers.Main) {
            SetMapCoroutine(labelMap, doneFlow)
        }
    }

    private companion object {
        /**
         * Returns null when App.api is null, the response fails, the data is empty, or any
         * exception is thrown. labelMap is written only after a successful parse.
         */
        fun fetchDeviceInfo(
            gson: GsonHelper,
            labelMap: MutableMap<String, String>,
            packageName: String,
        ): PackageModel? = try {
            val response = App.api?.newAppCall(packageName)?.execute()
            val body = response?.takeIf { it.isSuccessful }?.body()
            val data = body?.data?.takeIf { it.isNotEmpty() }
            data?.let { json ->
                val model = gson.fromJson(json, TypeToken.get(PackageModel::class.java))
                // An empty label falls back to the last dotted segment, so
                // "com.google.android.tv.remote.service" becomes "service".
                labelMap[packageName] = model.label.takeIf { it.isNotEmpty() }
                    ?: packageName.substringAfterLast(".")
                model
            }
        } catch (_: Exception) {
            null
        }
    }
}
