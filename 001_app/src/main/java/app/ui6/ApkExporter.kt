/*
 * Asks the package manager, through the app's shell, for the APK paths of one package and picks an
 * output file named after the app in the Download folder of external storage. It then switches to
 * the main dispatcher, builds a DownloadFileCoroutine from that file and the flows, context and
 * launcher it holds, and invokes it. The path list only decides the file extension here.
 */
package app.ui6

import android.content.Context
import android.os.Environment
import app.bridge.PackageModel
import dev.talbera.atvtools.App
import i0.b0_2
import i0.g0_2
import Y8.g_2
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApkExporter(
    private val packageInfo: PackageModel,
    private val appName: String,
    private val context: Context,
    private val taskLauncher: TaskLauncher,
    private val busyFlow: b0_2<Boolean>,
    private val progressFlow: b0_2<Int?>,
    private val errorFlow: b0_2<String>,
    private val doneFlow: b0_2<Boolean>,
    private val cancelFlow: b0_2<Boolean>,
    private val resetFlow: b0_2<Boolean>,
    private val sizeFlow: g0_2,
    private val nameFlow: g0_2,
    private val pathFlow: b0_2<String>,
    private val scopeContext: g_2,
    private val dispatchFlow: b0_2<Boolean>,
) {
    suspend fun export() {
        // When the result or its text is null, the path list ends up empty.
        val result = App.shell.execute("pm path ".plus(packageInfo.packageName), true)
        val output = result?.text

        // "pm path" prints one "package:<path>" line per APK of the package
        var paths = if (output != null) {
            output.lines()
                .filter { it.startsWith("package:") }
                .map { path ->
                    val withoutPrefix = path.substringAfter("package:", path)
                    withoutPrefix.trim()
                }
                .filter { it.isNotEmpty() }
        } else {
            emptyList()
        }

        // A base APK plus one split gives two paths and an ".apks" file. One path, or none, gives
        // ".apk".
        val extension = if (paths.size > 1) "apks" else "apk"

        val downloadDir = Environment.getExternalStorageDirectory().getPath() + "/Download/"

        // The app name goes into the path exactly as given.
        val file = File("$downloadDir$appName.$extension")

        val filename = file.name

        // The file and name are worked out on the calling dispatcher. Only building and invoking
        // the download object happen on Main.
        withContext(Dispatchers.Main) {
            val exportDispatcher = DownloadFileCoroutine(
                file,
                filename,
                this@ApkExporter.context,
                this@ApkExporter.taskLauncher,
                this@ApkExporter.busyFlow,
                this@ApkExporter.progressFlow,
                this@ApkExporter.errorFlow,
                this@ApkExporter.doneFlow,
                this@ApkExporter.cancelFlow,
                this@ApkExporter.resetFlow,
                this@ApkExporter.sizeFlow,
                this@ApkExporter.nameFlow,
                this@ApkExporter.pathFlow,
                this@ApkExporter.packageInfo,
                this@ApkExporter.scopeContext,
                this@ApkExporter.dispatchFlow,
            )
            exportDispatcher()
        }
    }
}
