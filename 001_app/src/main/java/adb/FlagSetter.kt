package adb

class FlagSetter(
    private val input: RemoteInput2,
) {
    suspend fun run() {
        // Infix calls apply left to right: (hidMode or 2) and 255, e.g. 0x1F0 gives 0xF2.
        input.hidMode = input.hidMode or 2 and 255
        input.sendAbsolutePointer(0, 0, 0, 0)
    }
}
