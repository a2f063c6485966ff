package alert

/** Told when a TV recording failed, with the shell result or the exception. */
fun interface FailureNotice {
    fun show(cause: Any)
}
