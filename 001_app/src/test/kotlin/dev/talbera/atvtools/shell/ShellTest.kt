package dev.talbera.atvtools.shell

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import dev.talbera.atvtools.App
import dev.talbera.atvtools.waitFor
import androidx.datastore.preferences.core.Preferences
import com.google.gson.Gson
import app.service.AppSettingsHolder
import dev.talbera.atvtools.screens.main.shell.updateTextScale
import dev.talbera.atvtools.screens.main.shell.ShellInterrupter
import dev.talbera.atvtools.screens.main.shell.ShellViewModel
import dev.talbera.atvtools.screens.main.shell.sendCommandCoroutine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.tv.TvStandIn
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/** The shell tab's jobs against the TV stand-in, through Debian's adb on the app's port 10202. */
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    @get:Rule val compose = createComposeRule()
    private lateinit var tv: TvStandIn

    private fun adb(vararg args: String): String {
        val pb = ProcessBuilder(listOf("/usr/bin/adb", "-P", "10202") + args).redirectErrorStream(true)
        pb.environment()["ADB_EMU"] = "0"
        val p = pb.start()
        val out = StringBuilder()
        val reader = Thread { out.append(p.inputStream.bufferedReader().readText()) }.apply { isDaemon = true; start() }
        p.waitFor(30, TimeUnit.SECONDS)
        reader.join(1000)
        return out.toString()
    }

    @Before
    fun startTv() {
        tv = TvStandIn.start(0, Files.createTempDirectory("tv"))
        adb("start-server")
        assertTrue(adb("connect", "127.0.0.1:${tv.port()}").contains("connected"))
        App.adbDevice.host = "127.0.0.1"
        App.adbDevice.port = tv.port()
    }

    @After
    fun stopTv() {
        adb("kill-server")
        tv.close()
    }

    private fun startShell(): ShellViewModel {
        val vm = ShellViewModel(ApplicationProvider.getApplicationContext())
        vm.startNewLineProcessor()
        compose.waitFor("the shell's first prompt") { vm.pathStateRef.value != null }
        return vm
    }

    @Test
    fun runsCommandsAndFollowsTheDirectory() {
        val vm = startShell()
        runBlocking { vm.sendCommandCoroutine("cd /sdcard") }
        compose.waitFor("the prompt to follow cd") { vm.pathStateRef.value?.let { it.endsWith("/sdcard") || it.endsWith("/storage/emulated/0") } == true }
        runBlocking { vm.sendCommandCoroutine("echo hello-from-tv") }
        compose.waitFor("the output") { vm.linesDeque.contains("hello-from-tv") }
        assertEquals(listOf("echo hello-from-tv", "cd /sdcard"), vm.history.take(2))
        vm.close()
    }

    @Test
    fun ctrlCStopsARunningCommand() {
        val vm = startShell()
        runBlocking { vm.sendCommandCoroutine("sleep 30 && echo slept") }
        Thread.sleep(500)
        runBlocking { ShellInterrupter(vm).run() }
        runBlocking { vm.sendCommandCoroutine("echo after") }
        compose.waitFor("the shell to answer again") { vm.linesDeque.contains("after") }
        assertTrue(!vm.linesDeque.contains("slept"))
        vm.close()
    }

    /** A typed adb command runs Debian's adb with the app's server port and the connected TV ahead of its own words. */
    @Test
    fun adbCommandsGoToTheConnectedTv() {
        val vm = startShell()
        runBlocking { vm.sendCommandCoroutine("adb get-serialno") }
        compose.waitFor("adb's answer") { vm.linesDeque.contains("127.0.0.1:${tv.port()}") }
        vm.close()
    }

    /** History, bookmarks and the text scale are the AppSettings keys the Settings page writes (shell_history, shell_bookmarks, terminal_text_scale). */
    @Test
    fun historyBookmarksAndTextScaleAreTheSettingsKeys() {
        val settings = AppSettingsHolder.settings
        fun saved(key: Preferences.Key<String>) = Gson().fromJson(runBlocking { settings.flow(key, "[]").first() }, Array<String>::class.java).toList()
        runBlocking { settings.set(settings.terminalTextScale, 1.5f) }
        val vm = startShell()
        compose.waitFor("the Settings page's text scale") { vm.fontScaleRef.value == 1.5f }
        runBlocking { vm.updateTextScale(2f) }
        assertEquals(2f, runBlocking { settings.flow(settings.terminalTextScale, 1f).first() })
        runBlocking { settings.set(settings.terminalTextScale, 1f) }
        runBlocking { vm.sendCommandCoroutine("echo one") }
        vm.addBookmark("ls -l")
        vm.addBookmark("pwd")
        compose.waitFor("the saved bookmarks") { saved(settings.shellBookmarks).toSet() == setOf("pwd", "ls -l") }
        compose.waitFor("the saved history") { saved(settings.shellHistory).firstOrNull() == "echo one" }
        vm.close()
        // A new session (as after a restart of the app) loads them back.
        val again = ShellViewModel(ApplicationProvider.getApplicationContext())
        compose.waitFor("the loaded bookmarks") { again.bookmarks.toSet() == setOf("pwd", "ls -l") }
        compose.waitFor("the loaded history") { again.history.firstOrNull() == "echo one" }
        again.close()
    }
}
