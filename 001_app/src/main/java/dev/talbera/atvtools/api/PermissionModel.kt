/*
 * Holds one permission's name, level, group and state flags; @Keep stops code shrinking from
 * removing or renaming it.
 */
package dev.talbera.atvtools.api

import androidx.annotation.Keep

@Keep
data class PermissionModel (
    var name: String,
    var description: String?,
    var level: String,
    var packageName: String?,
    var group: String?,
    var modifiable: Boolean,
    var isDangerous: Boolean,
    var isGranted: Boolean
)
