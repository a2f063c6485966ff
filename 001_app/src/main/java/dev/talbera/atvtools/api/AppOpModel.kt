/*
 * Mutable record of one app op: its name, optional details, and dangerous and allowed flags.
 */
package dev.talbera.atvtools.api

data class AppOpModel (
    var name: String,
    var permissionName: String?,
    var description: String?,
    var level: String?,
    var packageName: String?,
    var group: String?,
    var isDangerous: Boolean,
    var isAllowed: Boolean
)
