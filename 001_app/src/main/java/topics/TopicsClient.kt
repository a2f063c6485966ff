/*
 * Wraps a topics service client and turns its suspend getTopics call into a ListenableFuture. The
 * companion factory picks the service implementation from the platform SDK level and the extension
 * or AdServices version, checked from the newest requirement to the oldest. It returns null when
 * no branch matches or the service classes cannot be loaded.
 */
package topics

import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.Build
import android.util.Log

import versions.AdServicesVersion
import versions.ExtensionVersion

import compat.TopicsServiceFactory

import futures.asListenableFuture

import topics2.TopicsRequest
import topics2.TopicsClient as ServiceClient
import topics2.VersionedTopicsClient

import com.google.common.util.concurrent.ListenableFuture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class TopicsClient(val service: ServiceClient) {

    fun getTopics(request: TopicsRequest): ListenableFuture<*> {
        // Each call creates a new Main-dispatcher scope that is not tied to any lifecycle, so the
        // request starts on the main thread.
        val scope = CoroutineScope(Dispatchers.Main)
        val deferred = scope.async { doTopicsRequestBlocking(this@TopicsClient, request) }
        return deferred.asListenableFuture()
    }

    companion object {
        @JvmStatic
        fun fromContext(context: Context): topics.TopicsClient? {
            var service: ServiceClient? = null

            // The order matters, because the >= 5 branch would also match extension 11. Example on
            // SDK 33 and above: extension 12 gives version argument 2, extension 7 gives 4, and
            // extension 4 gives 3.
            if (Build.VERSION.SDK_INT >= 33 && ExtensionVersion.version() >= 11) {
                val topicsManager = context.getSystemService(TopicsManager::class.java)
                service = VersionedTopicsClient(topicsManager, 2)
            } else if (Build.VERSION.SDK_INT >= 33 && ExtensionVersion.version() >= 5) {
                val topicsManager = context.getSystemService(TopicsManager::class.java)
                service = VersionedTopicsClient(topicsManager, 4)
            } else if (Build.VERSION.SDK_INT >= 33 && ExtensionVersion.version() == 4) {
                val topicsManager = context.getSystemService(TopicsManager::class.java)
                service = VersionedTopicsClient(topicsManager, 3)
            } else if ((Build.VERSION.SDK_INT == 31 || Build.VERSION.SDK_INT == 32)
                 && AdServicesVersion.version() >= 11
            ) {
                val factory = TopicsServiceFactory(context, 1)
                service = try {
                    factory(context)
                } catch (e: NoClassDefFoundError) {
                    val sdk = Build.VERSION.SDK_INT
                    Log.d(
                        "TopicsManager",
                        "Unable to find adservices code, check manifest for uses-library tag, versionS=" +
                            (if (sdk == 31 || sdk == 32) AdServicesVersion.version() else 0)
                    )
                    null
                } as ServiceClient?
            } else if ((Build.VERSION.SDK_INT == 31 || Build.VERSION.SDK_INT == 32)
                 && AdServicesVersion.version() >= 9
            ) {
                val factory = TopicsServiceFactory(context, 2)
                service = try {
                    factory(context)
                } catch (e: NoClassDefFoundError) {
                    val sdk = Build.VERSION.SDK_INT
                    Log.d(
                        "TopicsManager",
                        "Unable to find adservices code, check manifest for uses-library tag, versionS=" +
                            (if (sdk == 31 || sdk == 32) AdServicesVersion.version() else 0)
                    )
                    null
                } as ServiceClient?
            }

            // Any other combination gives null, for example SDK 30, SDK 33 with extension 3, or
            // SDK 31 with AdServices 8.
            return service?.let { service -> TopicsClient(service) }
        }
    }
}
