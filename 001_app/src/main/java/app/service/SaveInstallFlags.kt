/*
 * Writes the install flags inside NonCancellable, so cancelling the calling coroutine does not
 * interrupt the write once it has started.
 */
package app.service

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun saveInstallFlags(installFlags: Int) {
    withContext(NonCancellable) {
        writeInstallFlags(installFlags)
    }
}
