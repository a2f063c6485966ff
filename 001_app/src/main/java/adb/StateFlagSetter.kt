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
            RemoteInput2.sendTapAt(input, 4, 2, 8)
            delay(100L)
        }

        input.typeEncoded(text, typeOption == "true")
    }
}
