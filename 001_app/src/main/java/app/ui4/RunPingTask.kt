/*
 * Sends a CommandRequest through the preferences helper with a null second argument and catches
 * any exception so it does not propagate.
 */
package app.ui4

import app.log.LogHolder
import app.net.CommandRequest
import app.service.AppHelpers

class RunPingTask {
    suspend operator fun invoke() {
        try {
            AppHelpers.getPreferences().execute(
                CommandRequest(),
                null,
            )
        } catch (e: Exception) {
            val logger = LogHolder.logger
            e.message
            logger.log()
        }
    }
}
