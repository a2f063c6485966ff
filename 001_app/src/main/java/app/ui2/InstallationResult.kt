package app.ui2

/**
 * Outcome of an installation, together with the errors that occurred.
 */
data class InstallationResult(
    val success: Boolean,
    val errors: List<Any?>
)
