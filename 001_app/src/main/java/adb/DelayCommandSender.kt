package adb

class DelayCommandSender(
    private val input: RemoteInput2,
    private val x: Int,
    private val y: Int,
) {
    suspend fun run() {
        // The pointer moves to (x, y) before the delay command is written.
        RemoteInput2.sendAbsolutePointer(input, 0, 0, x, y)
        input.writeLine("{\"id\":1,\"command\":\"delay\",\"duration\":10}")
    }
}
