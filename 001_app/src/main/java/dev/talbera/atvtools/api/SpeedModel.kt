/*
 * Download and upload speeds held as strings, with @Keep against shrinking.
 */
package dev.talbera.atvtools.api

import androidx.annotation.Keep

@Keep
data class SpeedModel (
    val download: String,
    val upload: String
)
