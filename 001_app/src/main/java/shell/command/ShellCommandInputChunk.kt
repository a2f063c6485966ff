package shell.command

data class ShellCommandInputChunk(
    val stdin: ByteArray,
    val close: Boolean = false,
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ShellCommandInputChunk

        // Equal byte contents in different arrays count as equal, so chunks built from copied
        // buffers still match.
        if (!stdin.contentEquals(other.stdin)) return false
        if (close != other.close) return false

        return true
    }

    /**
     * Must agree with equals: hashes stdin by content, then folds in close.
     */
    override fun hashCode(): Int {
        var result = stdin.contentHashCode()
        result = 31 * result + close.hashCode()
        return result
    }
}
