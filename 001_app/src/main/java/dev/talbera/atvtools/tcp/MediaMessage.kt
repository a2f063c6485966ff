/*
 * Pairs a type string with a message string, serializable through Java serialization.
 */
package dev.talbera.atvtools.tcp

import java.io.Serializable

data class MediaMessage(val type: String, val message: String) : Serializable
