package app.ui5

import dev.talbera.atvtools.App
import java.net.ServerSocket
import java.nio.file.Files
import java.nio.file.Path
import org.junit.rules.ExternalResource
import stubs.tv.TvStandIn

/** The TV stand-in and an adb server of this test's own, with App.shell pointed at them (a rule outside the app's). */
class TvFixture(private val setup: (Path) -> Unit = {}) : ExternalResource() {
    val root: Path = Files.createTempDirectory("tv")
    lateinit var tv: TvStandIn
    private val adbPort = ServerSocket(0).use { it.localPort }

    override fun before() {
        tv = TvStandIn.start(0, root)
        setup(root)
        adb("start-server")
        adb("connect", "127.0.0.1:${tv.port()}")
        adb("-s", "127.0.0.1:${tv.port()}", "wait-for-device")
        System.setProperty("adb.server.port", "$adbPort")
        App.shell.setHost("127.0.0.1")
        App.shell.port = tv.port()
    }

    fun state(name: String): String = root.resolve(".tvstate/$name").toFile().let { if (it.exists()) it.readText() else "" }

    private fun adb(vararg args: String) {
        val pb = ProcessBuilder(listOf("adb", "-P", "$adbPort") + args).redirectErrorStream(true)
        pb.environment()["ADB_EMU"] = "0"
        val p = pb.start()
        p.inputStream.readBytes()
        p.waitFor()
    }

    override fun after() {
        adb("kill-server")
        tv.close()
        root.toFile().deleteRecursively()
    }
}
