package adb

class DelayCommandSender(
    private val input: RemoteInput2,
    private val x: Int,
    private val y: Int,
) {
    suspend fun run() {
        // A wheel and pan step of (x, y), then the hid tool waits 10 ms.
        input.sendAbsolutePointer(0, 0, x, y)
        input.writeLine("{\"id\":1,\"command\":\"delay\",\"duration\":10}")
    }
}
