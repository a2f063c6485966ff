package shell.command

data class ShellCommandResultChunk(
    val stdout: ByteArray? = null,
    val stderr: ByteArray? = null,
    val exitCode: Int? = null,
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ShellCommandResultChunk

        // A null stream equals only another null; an empty array never equals null.
        if (stdout != null) {
            if (other.stdout == null) return false
            if (!stdout.contentEquals(other.stdout)) return false
        } else if (other.stdout != null) return false
        if (stderr != null) {
            if (other.stderr == null) return false
            if (!stderr.contentEquals(other.stderr)) return false
        } else if (other.stderr != null) return false
        if (exitCode != other.exitCode) return false

        return true
    }

    override fun hashCode(): Int {
        // Null arrays and a null exitCode each hash as 0, so null and 0 exit codes collide in hash
        // but differ in equals.
        var result = stdout?.contentHashCode() ?: 0
        result = 31 * result + (stderr?.contentHashCode() ?: 0)
        result = 31 * result + (exitCode ?: 0)
        return result
    }
}
