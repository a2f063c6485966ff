/*
 * Renames a file in place by running a root mv over adb that gives it targetDir's value as its new
 * name under the same parent. It then hands the outcome to MoveFileResultJob on the main thread.
 * state is set to true before the command runs.
 */
package app.ui.files

import android.content.Context

import androidx.compose.runtime.MutableState

import dev.talbera.atvtools.App

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import app.bridge.FileInfo
import app.support.LogHolder

internal class MoveFileJob(
    private val source: FileInfo,
    private val state: MutableState<Boolean>,
    private val targetDir: MutableState<String>,
    private val onComplete: () -> Unit,
    private val context: Context,
    private val scope: MutableState<Boolean>,
    private val progress: Any,
) {
    suspend fun run() {
        state.value = true
        // Stays false when execute returns null or exits with a non-zero code. Only exit code 0
        // sets it to true.
        val result =
            Ref.BooleanRef().also {
                val shellResult =
                    App.adb.execute(
                        "mv ${shellQuote(source.getPath())} ${shellQuote(source.getParentPath() + "/" + targetDir.value)}",
                        root = true,
                    )
                // Output is logged whenever a result comes back, whether or not the move
                // succeeded.
                if (shellResult != null) {
                    LogHolder.log(shellResult.output())
                    it.element = shellResult.exitCode == 0
                }
            }
        delay(1_000L)
        withContext(Dispatchers.Main) {
            MoveFileResultJob(onComplete, result, context, state, scope, progress).run()
        }
    }

    // Single-quotes a value for sh so quotes, spaces and $ in names stay literal.
    private fun shellQuote(value: String): String = "'" + value.replace("'", "'\\''") + "'"
}
