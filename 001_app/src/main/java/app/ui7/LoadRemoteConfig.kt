/*
 * Checks whether two Google TV packages are installed and, for each installed one, fetches and
 * parses its remote config. It then hands both results and five boolean states to ShowRemoteConfig
 * on the main dispatcher. The two lookups run one after the other in the calling coroutine's
 * context.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import app.bridge.PackageModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadRemoteConfig(
    private val first: MutableState<Boolean>,
    private val second: MutableState<Boolean>,
    private val third: MutableState<Boolean>,
    private val fourth: MutableState<Boolean>,
    private val fifth: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val client = Gson()
        val (katnissInstalled, katnissConfig) = fetchRemoteConfig(client, "com.google.android.katniss")
        val (remoteServiceInstalled, remoteServiceConfig) =
            fetchRemoteConfig(client, "com.google.android.tv.remote.service")
        // ShowRemoteConfig gets both configs first, then both installed flags, then the states,
        // and either config may be null.
        withContext(
            Dispatchers.Main,
            ShowRemoteConfig(
                katnissConfig,
                remoteServiceConfig,
                katnissInstalled,
                remoteServiceInstalled,
                first,
                second,
                third,
                fourth,
                fifth,
                null,
            ),
        )
    }

    companion object {
        /** Returns whether the package is installed and, if available, its parsed remote config. */
        suspend fun fetchRemoteConfig(client: Gson, packageName: String): Pair<Boolean, PackageModel?> {
            // A package counts as installed when the pm path output starts with "package:"; a null
            // result or any other output yields (false, null).
            if (App.adbManager.runShellCommand("pm path $packageName", false)?.text?.startsWith("package:") == true) {
                try {
                    val packageModelResponse = App.apiService?.getPackageConfig(packageName)?.execute()
                    if (packageModelResponse != null && packageModelResponse.isSuccessful) {
                        val data = packageModelResponse.body()?.data
                        // Null or empty body data skips parsing and falls through to (true, null).
                        if (!data.isNullOrEmpty()) {
                            val d = client.fromJson(data, object : TypeToken<PackageModel>() {})

                            return Pair(true, d)
                        }
                    }
                } catch (e: Exception) { }
                // This is reached for an installed package when the service is absent, the
                // response fails, the data is empty or parsing throws.
                return Pair(true, null)
            }
            return Pair(false, null)
        }
    }
}
