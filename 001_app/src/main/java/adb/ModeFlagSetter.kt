package adb

import kotlinx.coroutines.delay

class ModeFlagSetter(
    private val tapFirst: String,
    private val input: RemoteInput2,
    private val text: String,
    private val typeOption: String,
) {
    suspend fun run() {
        // Only the exact string "true" enables these; "TRUE" or null-like text does not.
        if (tapFirst == "true") {
            input.sendTapAt(4, 2, 1) // Ctrl+A: selects what is there first
            delay(100L)
        }

        input.typeEncoded(text, typeOption == "true")
    }
}
