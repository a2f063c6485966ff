/*
 * Generic server reply: status code, message and an optional string payload.
 */
package dev.talbera.atvtools.api

data class ResponseModel(
    val code: Int,
    val message: String,
    val data: String?
)
