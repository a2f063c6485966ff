/*
 * Immutable value holding one package's lookup, install, enable and update flags.
 */
package app.ui7

data class ImeStatus(
    val pkg: String,
    val found: Boolean,
    val installed: Boolean,
    val pkgEnabled: Boolean,
    val imeEnabled: Boolean,
    val needsUpdate: Boolean
)
