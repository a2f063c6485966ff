package adb

import kotlinx.coroutines.delay

class StateFlagSetter(
    private val tapFirst: String,
    private val input: RemoteInput2,
    private val text: String,
    private val typeOption: String,
) {
    suspend fun run() {
        // Only the exact string "true" enables the tap or the typing option.
        if (tapFirst == "true") {
            input.sendTapAt(4, 2, 1) // Ctrl+A: selects what is there first
            delay(100L)
        }

        input.typeEncoded(text, typeOption == "true")
    }
}
