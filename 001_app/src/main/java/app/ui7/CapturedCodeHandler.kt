/*
 * Turns a captured HID input event, held as a string map in rawResult, into the recording screen's
 * code, mode, value and hex states. It acts only when protocolFlow is "HID" and the map's status
 * is "captured". A touchscreen source, or an mscValue usage other than 7 or 12, only shows a
 * recording_mode message and publishes the raw map. Otherwise it fills the code field, the mode
 * group via markGroup, the numeric value and its upper-case hex text. Whenever a code or mscValue
 * was present, it copies the raw map into resultFlow and clears the pending recording callback's
 * flow.
 */
package app.ui7

import android.content.Context
import android.view.InputDevice
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.service.showToast
import dev.talbera.atvtools.App
import dev.talbera.atvtools.R
import java.util.Locale

class CapturedCodeHandler(
    private val context: Context,
    private val code: String,
    private val useToast: Boolean,
    private val hidName: String,
    private val mouseName: String,
    private val consumerName: String,
    private val protocolFlow: MutableState<String>,
    private val rawResult: MutableState<Map<String, String>?>,
    private val resultFlow: MutableState<Map<String, String>?>,
    private val fieldCodeState: MutableIntState,
    private val modeState: MutableIntState,
    private val valueState: MutableIntState,
    private val hexFlow: MutableState<String>
) {
    /**
     * Does nothing unless the protocol is HID and the raw map's status is "captured";
     * rawResult.value is read again for each field.
     */
    suspend operator fun invoke() {
        val isHid = protocolFlow.value == "HID"
        if (isHid) {
            val currentResult = rawResult.value
            if (currentResult?.get("status") == "captured") {
                val hidCode = rawResult.value?.get("code") ?: ""
                val mscPart = rawResult.value?.get("mscValue")
                // A missing or non-numeric sources entry becomes 0, which matches none of the
                // source-bit tests below.
                val sources = rawResult.value?.get("sources")?.toIntOrNull() ?: 0
                if ((sources and InputDevice.SOURCE_TOUCHSCREEN) == InputDevice.SOURCE_TOUCHSCREEN) {
                    val msg2 = context.getString(R.string.recording_mode, code)
                    if (useToast) {
                        showToast(context, msg2)
                    } else {
                        android.widget.Toast.makeText(context, msg2, android.widget.Toast.LENGTH_SHORT).show()
                    }
                    // A touchscreen capture publishes the raw map without touching the code, mode
                    // or value states, and both paths below return, so the later steps never run
                    // for it.
                    resultFlow.value = rawResult.value
                    val cb = App.pendingRecordingCallback
                    if (cb != null) {
                        cb.pendingFlow?.value = null
                        return
                    }
                    return
                }
                if (mscPart != null && !mscPart.isBlank()) {
                    // mscValue is parsed as hex, and text that won't parse gives 0L, whose usage 0
                    // takes the message branch. Example: "70028" gives 0x70028, usage 7, value
                    // 0x28 and hex "28".
                    val valueLong = mscPart.toLongOrNull(16) ?: 0L
                    val usage = (valueLong shr 16).toInt()
                    if (usage != 7 && usage != 12) {
                        // The label comes from the first matching source bit, checked in the order
                        // mouse, gamepad, joystick. With none set, it is the usage as at least two
                        // upper-case hex digits, so usage 3 gives "0x03".
                        val deviceType = if ((sources and InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE) mouseName else if ((sources and InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) hidName else if ((sources and InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) consumerName else "0x${String.format("%02X", usage)}"
                        val message = context.getString(R.string.recording_mode, deviceType)
                        if (useToast) {
                            showToast(context, message)
                        } else {
                            android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()
                        }
                        resultFlow.value = rawResult.value
                        val cb1 = App.pendingRecordingCallback
                        if (cb1 != null) {
                            cb1.pendingFlow?.value = null
                            return
                        }
                        return
                    }
                    // A code that is not hex keeps the previous field value, and toInt keeps only
                    // the low 32 bits of larger values.
                    if (hidCode.length > 0) {
                        fieldCodeState.intValue = hidCode.toLongOrNull(16)?.toInt() ?: fieldCodeState.intValue
                    }
                    if (usage == 7) {
                        markGroup(modeState, 1)
                    } else if (usage == 12) {
                        markGroup(modeState, 2)
                    }
                    // Only the low 16 bits of mscValue become the stored value, and the usage
                    // above came from the bits above them.
                    val keyVal = valueLong.toInt() and 0xFFFF
                    valueState.intValue = keyVal
                    val valInt = valueState.intValue
                    // The hex text has no leading zeros, and Locale.ROOT keeps the upper-casing
                    // independent of the device locale.
                    val hexDigits = valInt.toString(16)
                    val hexNum = hexDigits.uppercase(Locale.ROOT)
                    hexFlow.value = hexNum
                } else if (hidCode.length > 0) {
                    fieldCodeState.intValue = hidCode.toLongOrNull(16)?.toInt() ?: fieldCodeState.intValue
                    // A code that won't parse gives -1, which matches no entry in the table below.
                    val usageNum = hidCode.toIntOrNull(16) ?: -1
                    // Codes missing from this fixed table leave the mode, value and hex states
                    // unchanged, although the code field was already updated above.
                    val mapped = when (usageNum) {
                        0x9E -> 0x224
                        0xAC -> 0x223
                        0x71 -> 0xE2
                        0x72 -> 0xEA
                        0x73 -> 0xE9
                        0x74 -> 0x30
                        0xA3 -> 0xB5
                        0xA4 -> 0xCD
                        0xA5 -> 0xB6
                        0xA6 -> 0xB7
                        else -> null
                    }
                    if (mapped != null) {
                        // Every mapped value is put in mode group 2.
                        markGroup(modeState, 2)
                        valueState.intValue = mapped
                        val valInt2 = valueState.intValue
                        val hexDigits2 = valInt2.toString(16)
                        val hexNum2 = hexDigits2.uppercase(Locale.ROOT)
                        hexFlow.value = hexNum2
                    }
                }
                // Reached only when no earlier branch returned. With an empty code and a blank
                // mscValue, nothing is published and the callback is left alone.
                if (hidCode.length > 0 || (mscPart != null && !mscPart.isBlank())) {
                    resultFlow.value = rawResult.value
                    val cb2 = App.pendingRecordingCallback
                    if (cb2 != null) {
                        cb2.pendingFlow?.value = null
                    }
                }
            }
        }
    }
}
