package adb

/** What the facade's shell calls give back: the output (stdout, and stderr where the shell merged it) and the exit code. */
class ShellResult(val stdout: ByteArray, val exitCode: Int) {
    val output: String get() = String(stdout, Charsets.UTF_8)
    val text: String get() = output
    override fun toString() = "ShellResult(exitCode=$exitCode, output=$output)"
}
