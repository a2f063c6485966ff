package dev.talbera.atvtools

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** The remote's protocol settings: legacy "6" pointer lines, and whether a media session is active. */
object RemoteSettingsRepository {
    val legacyProtocolFlow = MutableStateFlow(false)
    val mediaActive = MutableStateFlow(false)
    fun mediaActiveFlow(): Flow<Boolean> = mediaActive
}

val settingsRepository get() = RemoteSettingsRepository
