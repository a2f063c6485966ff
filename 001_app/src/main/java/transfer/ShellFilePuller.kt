package transfer

import com.malinskiy.adam.AndroidDebugBridgeClient
import com.malinskiy.adam.request.sync.v1.PullFileRequest
import java.io.File
import kotlinx.coroutines.coroutineScope

/** Pulls one file from the device over the sync protocol (RECV), through adam's v1 pull request. */
class ShellFilePuller(
    private val localFile: File,
    private val remotePath: String,
) {
    /** Returns the progress fractions as they arrive; throws when the device answers FAIL. */
    suspend fun pull(client: AndroidDebugBridgeClient, serial: String?, onProgress: (Double) -> Unit = {}) = coroutineScope {
        localFile.parentFile?.mkdirs()
        val channel = client.execute(PullFileRequest(remotePath, localFile, null, coroutineContext), this, serial)
        for (progress in channel) onProgress(progress)
    }
}
