/*
 * Serializable device snapshot; by default both screen flags are true and every number is zero.
 */
package dev.talbera.atvtools.api

import java.io.Serializable

data class DeviceInfoData(
    val screenOn: Boolean = true,
    val fakeScreenOn: Boolean = true,
    val width: Int = 0,
    val height: Int = 0,
    val rotation: Int = 0,
    val sdk: Int = 0
) : Serializable
