package app.channels

/**
 * Connection state carrying an error message, printed as Error(message=...).
 */
data class ErrorState(val message: String) : ConnectionState() {

    override fun toString(): String = "Error(message=$message)"
}
