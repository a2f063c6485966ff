/*
 * Performs one of five UI actions chosen by kind, casting target and argument to the types that
 * branch expects; an object of the wrong class throws ClassCastException. Kinds 1 to 3 pair with a
 * device, set a package model (null allowed) or copy clipboard text into a string state. Any kind
 * other than 0 to 3 stores a file's name.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.bridge.PackageModel
import app.clipboard.ClipboardEntry
import app.ui4.DeviceInfo
import app.ui4.PairingViewModel
import java.io.File

private class StateUpdateLambda(
    private val kind: Int,
    private val target: Any?,
    private val argument: Any?,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val state = target as MutableState<List<ApkFileItem>>
                val item = argument as ApkFileItem
                // Builds a new list instead of mutating in place so the state assignment is
                // observed; every entry whose file path equals the argument's path has isSelected
                // flipped.
                state.value =
                    state.value.map {
                        if (it.file.path == item.file.path) {
                            it.copy(isSelected = !it.isSelected)
                        } else it
                    }
            }

            1 -> {
                val model = target as PairingViewModel
                model.pairWithDevice(argument as DeviceInfo)
            }

            2 -> {
                val state = target as MutableState<PackageModel?>
                state.value = argument as PackageModel?
            }

            3 -> {
                val state = target as MutableState<String>
                state.value = (argument as ClipboardEntry).text
            }

            else -> {
                val state = target as MutableState<String>
                val file = argument as File
                state.value = file.name
            }
        }
    }
}
