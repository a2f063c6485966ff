package errors

/** The text a failed job reports: the exception's message, else its class and message. */
fun Throwable.getErrorMessage(): String = message?.takeIf { it.isNotBlank() } ?: toString()
