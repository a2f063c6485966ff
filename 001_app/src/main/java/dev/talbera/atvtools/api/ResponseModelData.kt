/*
 * Server reply whose payload is typed by T instead of a string.
 */
package dev.talbera.atvtools.api

import androidx.annotation.Keep

@Keep
data class ResponseModelData<T>(
    val code: Int,
    val message: String,
    val data: T
)
