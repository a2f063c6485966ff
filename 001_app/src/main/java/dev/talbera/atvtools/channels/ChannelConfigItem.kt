/*
 * Holds an immutable, serializable visibility flag and display order for one id.
 */
package dev.talbera.atvtools.channels

import java.io.Serializable

data class ChannelConfigItem(
    val id: String,
    val isVisible: Boolean,
    val displayOrder: Int,
) : Serializable
