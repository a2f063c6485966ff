/*
 * Holds a process id with a UUID string as a serializable value.
 */
package app.process

import kotlinx.serialization.Serializable

@Serializable
data class ProcessData(val pid: Int, val uuid: String)
