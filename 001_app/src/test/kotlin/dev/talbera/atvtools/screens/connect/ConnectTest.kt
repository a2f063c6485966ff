package dev.talbera.atvtools.screens.connect

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.app.NotificationManager
import android.content.Intent
import android.net.nsd.NsdServiceInfo
import android.os.Bundle
import android.os.Looper
import androidx.core.app.RemoteInput
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import app.ui4.RetryLoop
import dev.talbera.atvtools.PairingNotificationService
import dev.talbera.atvtools.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import org.robolectric.shadows.ShadowToast
import com.sun.net.httpserver.HttpServer
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.ui4.isValidAddress
import dev.talbera.atvtools.App
import dev.talbera.atvtools.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.tv.TvMdns
import stubs.tv.TvStandIn
import java.net.ServerSocket
import java.nio.file.Files

/** The connect screen's jobs against the TV stand-in on 127.0.0.1, through Debian's adb server. */
@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val tv get() = DeviceInfo("127.0.0.1", "127.0.0.1", standIn.port())

    @Before
    fun wifi() {
        // No TV yet: the app starts on the connect screen
        App.shell.setHost("")
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** A test's own view model, held as the connect screen's activity holds it: cleared after the test. */
    private val store = ViewModelStore()
    private var vmJob: Job? = null

    private fun viewModel() = ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory(app))[ConnectViewModel::class.java]
        .also { vmJob = it.viewModelScope.coroutineContext.job }

    @After
    fun dropConnections() {
        // Its jobs (a connect, the ping that follows it, a restart of adb) end here, not in the next test
        store.clear()
        vmJob?.let { waitFor("the view model's jobs to end") { it.isCompleted } }
        adb("disconnect")
    }

    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
        }
    }

    private fun connected(vm: ConnectViewModel = viewModel()): ConnectViewModel {
        vm.connect(tv)
        waitFor("connection") { vm.connected.value }
        return vm
    }

    @Test
    fun scanOnLoopbackFindsTheStandInFromTheStart() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(20_000) { compose.onAllNodesWithTag("device_127.0.0.1").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("127.0.0.1:${standIn.port()}").assertExists()
        }
    }

    @Test
    fun helpSheetOpensFromTheMenuTab() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("Menu").performClick()
            compose.onNodeWithText("Help").performClick()
            compose.onNodeWithText("Network debugging").performClick()
            compose.onNodeWithText("Android TV:", substring = true).assertExists()
        }
    }

    @Test
    fun connectFromTheListSavesTheTvAndShowsTheTabs() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(20_000) { compose.onAllNodesWithTag("device_127.0.0.1").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithTag("device_127.0.0.1").performClick()
            compose.waitUntil(20_000) { compose.onAllNodesWithText("Shell").fetchSemanticsNodes().isNotEmpty() }
            assertTrue(adb("devices").contains("127.0.0.1:${standIn.port()}\tdevice"))
            assertEquals(listOf(tv), runBlocking { SavedDevices.devices.first() })
        }
    }

    @Test
    fun disconnectFromTheMenuShowsTheSavedTvThatConnectsAgain() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(20_000) { compose.onAllNodesWithTag("device_127.0.0.1").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithTag("device_127.0.0.1").performClick()
            compose.waitUntil(20_000) { compose.onAllNodesWithText("Shell").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithContentDescription("Menu").performClick()
            compose.onNodeWithText("Disconnect").performClick()
            // The facade forgets the TV, so the remote's heartbeat has no address to connect again
            waitFor("adb disconnect") { !App.shell.isEnabled() && !adb("devices").contains("127.0.0.1:${standIn.port()}") }
            compose.onNodeWithText("Menu").performClick()
            compose.onNodeWithTag("saved_127.0.0.1").performClick()
            compose.waitUntil(20_000) { compose.onAllNodesWithText("Shell").fetchSemanticsNodes().isNotEmpty() }
            assertTrue(adb("devices").contains("127.0.0.1:${standIn.port()}\tdevice"))
        }
    }

    @Test
    fun savedTvIsEditedAndRemoved() = runBlocking {
        SavedDevices.saveDevice(tv)
        val port = androidx.compose.runtime.mutableStateOf("abc")
        saveEditedDevice(tv, port, androidx.compose.runtime.mutableStateOf("Living room"))
        // A port that is not a number keeps the saved one
        assertEquals(standIn.port().toString(), port.value)
        assertEquals(listOf(tv.copy(name = "Living room")), SavedDevices.devices.first())
        removeSavedDevice(tv)
        assertEquals(emptyList<DeviceInfo>(), SavedDevices.devices.first())
    }

    @Test
    fun failedConnectShowsPairingAndDebianAdbCannotPair() {
        val vm = viewModel()
        val closed = ServerSocket(0).use { it.localPort }
        vm.connect(DeviceInfo("127.0.0.1", "127.0.0.1", closed))
        waitFor("pairing dialog") { vm.pairingDialogVisible.value }
        assertEquals("127.0.0.1:5555", vm.getDeviceAddress())
        // 127.0.0.1 is this phone's address (discovery host), so the notification with the reply is up too
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1001) != null)
        // The TV's pairing service, found by mDNS, is where the code goes
        vm.pairingDiscoveryResults.postValue(listOf(AdbDiscoveryResult("adb-tv", "127.0.0.1", standIn.port())))
        waitFor("pairing service") { vm.getPairingAddress() == "127.0.0.1:${standIn.port()}" }
        // adb 29's server has no host:pair service, so the pairing fails with its answer
        var result: Pair<Boolean, String?>? = null
        vm.pair(vm.getPairingAddress(), "123456") { ok, out -> result = ok to out }
        waitFor("pair result") { result != null }
        assertFalse(result!!.first)
    }

    @Test
    fun restartAdbKillsTheServerAndReconnects() {
        val vm = connected()
        val before = adb("devices")
        vm.viewModelScope.launch(Dispatchers.IO) { RetryLoop(vm) }
        waitFor("server gone") { !adb("devices").contains("127.0.0.1") }
        waitFor("reconnected") { adb("devices").contains("127.0.0.1:${standIn.port()}\tdevice") }
        assertTrue(before.contains("127.0.0.1:${standIn.port()}\tdevice"))
    }

    @Test
    fun notificationReplyPairsWithTheTypedCode() {
        val vm = viewModel()
        vm.showPairingNotification("127.0.0.1:${standIn.port()}", userRequested = true)
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1001) != null)
        val reply = Intent("dev.talbera.atvtools.PAIRING_CODE_ENTERED")
        RemoteInput.addResultsToIntent(
            arrayOf(RemoteInput.Builder(app.getString(R.string.pairing_key)).build()), reply,
            Bundle().apply { putCharSequence(app.getString(R.string.pairing_key), " 123456 ") })
        PairingNotificationService.PairingCodeReceiver().onReceive(app, reply)
        // Debian's adb 29 has no pair: the answer is shown and pairing ends unpaired
        waitFor("pairing answered") { ShadowToast.getTextOfLatestToast() != null }
        assertFalse(vm.pairing.value)
        // the reply notification again, with the failure, in place of the ongoing "Pairing…"
        assertEquals(app.getString(R.string.pair_failed), notification()!!.extras.getString("android.text"))
        assertEquals(2, notification()!!.actions.size)
    }

    /** Runs [block] with the TV's mDNS answers on loopback (the discovery host), and the subnet scan finding nothing. */
    private fun withMdns(block: () -> Unit) = TvMdns.start(0, standIn.port(), standIn.port()).use { mdns ->
        System.setProperty("atvtools.mdns.port", mdns.port().toString())
        System.setProperty("atvtools.discovery.port", ServerSocket(0).use { it.localPort }.toString())
        try { block() } finally {
            System.clearProperty("atvtools.mdns.port")
            System.setProperty("atvtools.discovery.port", standIn.port().toString())
        }
    }

    private fun notification() = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1001)

    @Test
    fun mdnsShowsTheTvWithItsPortAndItConnects() = withMdns {
        ActivityScenario.launch(MainActivity::class.java).use {
            // the TV's wireless-debugging service: the pairing dialog, and the TV listed with its port
            compose.waitUntil(20_000) { compose.onAllNodesWithText(app.getString(R.string.pairing_device_title)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(app.getString(android.R.string.cancel)).performClick()
            compose.onNodeWithText("127.0.0.1:${standIn.port()}").assertExists()
            compose.onNodeWithTag("device_127.0.0.1").performClick()
            compose.waitUntil(20_000) { compose.onAllNodesWithText("Shell").fetchSemanticsNodes().isNotEmpty() }
            assertTrue(adb("devices").contains("127.0.0.1:${standIn.port()}\tdevice"))
        }
    }

    @Test
    fun pairingKeepsTheDiscoveredAddressAndTheNotificationsCancelEndsIt() = withMdns {
        val vm = viewModel()
        vm.startPairingDiscovery()
        waitFor("the pairing service") { vm.getPairingAddress() == "127.0.0.1:${standIn.port()}" }
        vm.connect(DeviceInfo("127.0.0.1", "127.0.0.1", ServerSocket(0).use { it.localPort }))
        waitFor("pairing dialog") { vm.pairingDialogVisible.value }
        assertEquals("127.0.0.1:5555", vm.getDeviceAddress())
        assertEquals("127.0.0.1:${standIn.port()}", vm.getPairingAddress())
        PairingNotificationService.PairingCodeReceiver().onReceive(app, Intent("dev.talbera.atvtools.CANCEL_PAIRING"))
        waitFor("the dialog closed") { !vm.pairingDialogVisible.value }
        assertTrue(notification() == null && vm.getPairingAddress().isEmpty())
    }

    @Test
    fun pairThisDeviceAsksForNotificationsFirst() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithText(app.getString(R.string.Manual_Setup)).performClick()
            compose.onNodeWithText(app.getString(R.string.pair_this_device)).performClick()
            scenario.onActivity { assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), shadowOf(it).lastRequestedPermission.requestedPermissions.toList()) }
            assertTrue(notification() == null)
            shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
            compose.onNodeWithText(app.getString(R.string.pair_this_device)).performClick()
            compose.waitUntil(5_000) { notification() != null }
            assertEquals(app.getString(R.string.type_pairing_code, "127.0.0.1"), notification()!!.extras.getString("android.text"))
        }
    }

    @Test
    fun ssdpAnswerNamesTheTvFromItsDescription() {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/dd.xml") { ex ->
                val body = "<root><device><friendlyName>Living Room TV</friendlyName></device></root>".toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        DatagramSocket(0, InetAddress.getLoopbackAddress()).use { ssdp ->
            System.setProperty("atvtools.ssdp.port", ssdp.localPort.toString())
            val vm = viewModel()
            vm.viewModelScope.launch(Dispatchers.IO) { vm.discoverSSDPServices() }
            ssdp.soTimeout = 50
            val search = DatagramPacket(ByteArray(1024), 1024)
            waitFor("M-SEARCH") { runCatching { ssdp.receive(search) }.isSuccess }
            assertTrue(String(search.data, 0, search.length).startsWith("M-SEARCH * HTTP/1.1\r\n"))
            // A first answer whose description can't be fetched is skipped; the TV answering after it still shows
            val bad = "HTTP/1.1 200 OK\r\nLOCATION: http://127.0.0.1:1/none\r\n\r\n".toByteArray()
            ssdp.send(DatagramPacket(bad, bad.size, search.socketAddress))
            val answer = "HTTP/1.1 200 OK\r\nLOCATION: http://127.0.0.1:${http.address.port}/dd.xml\r\n\r\n".toByteArray()
            ssdp.send(DatagramPacket(answer, answer.size, search.socketAddress))
            waitFor("named device") { vm.devices.any { it.name == "Living Room TV" } }
            vm.multicastSocket?.close()
        }
        http.stop(0)
        System.clearProperty("atvtools.ssdp.port")
    }

    @Test
    fun savedTvIsPingedThroughTheServer() = runBlocking {
        assertFalse(SavedDevices.ping(tv))
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 15020), 0).apply {
            createContext("/ping") { ex ->
                val body = """{"code":200,"message":"pong","version":64,"deviceName":"TV"}""".toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            assertTrue(SavedDevices.ping(tv))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun addressRules() {
        assertTrue(isValidAddress("127.0.0.1"))
        assertTrue(isValidAddress("127.0.0.1:5037"))
        assertTrue(isValidAddress("tv.local:5555"))
        assertFalse(isValidAddress("127.0.0.1:0"))
        assertFalse(isValidAddress("127.0.0.1:x"))
        assertFalse(isValidAddress("127.0.0.256"))
        assertFalse(isValidAddress("0.0.0.0"))
        assertFalse(isValidAddress("127.0.0.1", requirePort = true))
    }

    companion object {
        private lateinit var standIn: TvStandIn
        private var adbPort = 0

        fun adb(vararg args: String): String {
            val pb = ProcessBuilder(listOf("adb", "-P", adbPort.toString()) + args).redirectErrorStream(true)
            pb.environment()["ADB_EMU"] = "0"
            return pb.start().let { p -> p.inputStream.readBytes().toString(Charsets.UTF_8).also { p.waitFor() } }
        }

        @BeforeClass
        @JvmStatic
        fun start() {
            standIn = TvStandIn.start(0, Files.createTempDirectory("tv"))
            adbPort = ServerSocket(0).use { it.localPort }
            System.setProperty("adb.server.port", adbPort.toString())
            System.setProperty("atvtools.discovery.port", standIn.port().toString())
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            adb("kill-server")
            standIn.close()
            System.clearProperty("adb.server.port")
            System.clearProperty("atvtools.discovery.port")
        }
    }
}
