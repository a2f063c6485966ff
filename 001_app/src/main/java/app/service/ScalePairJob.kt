/*
 * Stores the first value as the remote button's relative X and the second as its relative Y.
 */
package app.service

private suspend fun scalePairJob(first: Float, second: Float) {
    val settings = AppSettingsHolder.instance
    settings.setRemoteButtonRelX(first)
    settings.setRemoteButtonRelY(second)
}
