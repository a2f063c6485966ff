/*
 * Turns off the stored auto-scroll setting each time start is called.
 */
package app.ui7

import app.service.AppSettingsHolder

class DeferredStarter {

    suspend fun start() {
        AppSettingsHolder.settings.setAutoScrollUserHolder(false)
    }
}
