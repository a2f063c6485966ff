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
            RemoteInput2.sendTapAt(input, 4, 2, 8)
            delay(100L)
        }

        input.typeEncoded(text, typeOption == "true")
    }
}
