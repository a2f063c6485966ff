/*
 * Finds ADB-capable devices on the local network and drives pairing with them, keeping UI state in
 * Compose state holders and network results in LiveData. Devices reach the shared list in two
 * ways: a threaded TCP probe of every subnet host on port 5555, and responses whose LOCATION URL
 * is fetched and parsed for a friendly name. Two NSD browsers, one for the TLS connect service
 * type and one for the TLS pairing service type, are each created lazily and feed their own
 * LiveData. startPairingFlow registers a local broadcast receiver and starts pairing discovery,
 * and resetPairingState, disconnect and onCleared undo those steps.
 */
package app.ui4

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.nsd.NsdManager
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import dev.talbera.atvtools.App
import dev.talbera.atvtools.R
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.MulticastSocket
import java.net.Socket
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Document
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.CoroutineScope
import app.hid.AppUtils
import app.hid.NetworkType
import app.service.AppHelpers
import app.model.DeviceEntryType
import adb.AdbServiceInfo
import adb.NsdDiscoveryListener
import app.ui4.DeviceConnector
import logging.Logger

/**
 * The companion helpers take the instance explicitly, so the network code can reach its private
 * members.
 */
@Suppress("EnumEntryName", "OPT_IN_USAGES", "FunctionName")
class PairingViewModel(application: Application) : AndroidViewModel(application) {

    private val connectionState = mutableStateOf(DeviceEntryType.UNKNOWN)
    private val selectedDevice = mutableStateOf<DeviceRowState?>(null)
    private val deviceInfo = mutableStateOf(DeviceRowState("", ""))
    /**
     * One Boolean state per "host:port" key, created on first lookup by getPairingStateFor and
     * kept for the life of the model.
     */
    private val stateFlows = mutableMapOf<String, MutableState<Boolean>>()
    private val connecting = mutableStateOf(false)
    private val connected = mutableStateOf(false)
    private val pairing = mutableStateOf(false)
    private val discovering = mutableStateOf(false)
    private val manualMode = mutableStateOf(false)
    private val devices = mutableStateListOf<DeviceRowState>()
    internal val loading = mutableStateOf(false)
    private val scanCounter = mutableIntStateOf(0)
    private val pendingDevices = mutableStateListOf<DeviceRowState>()
    private val retryCounter = mutableIntStateOf(0)
    private val pairingStatus = mutableStateOf(false)
    private val networkType = mutableStateOf(NetworkType.UNKNOWN)

    private val connectResults = MutableLiveData<AdbServiceInfo?>()
    private val pairingResults = MutableLiveData<AdbServiceInfo?>()
    private val selectedAddress = mutableStateOf("")
    private val pairingCode = mutableStateOf("")
    private val selectedHostState = mutableStateOf("")

    /**
     * Each helper is created lazily by its start method and set back to null when stopped, so the
     * next start builds a new browser and registers its observer again.
     */
    private var connectNsdHelper: DeviceConnector? = null
    private var pairingNsdHelper: DeviceConnector? = null

    private var pairingJob: Job? = null
    private var pairingReceiver: BroadcastReceiver? = null
    private var pairingStarted = false
    private var onDone: (() -> Unit)? = null

    private val connectObserver = Observer<AdbServiceInfo?> { state ->

    }

    private val pairingObserver = Observer<AdbServiceInfo?> { state ->

    }

    init {
        viewModelScope.launch {
        }

        viewModelScope.launch {
        }
    }

    companion object {
        /**
         * observeForever must be called on the main thread, hence the Main launch. isDiscovering
         * is set before the pause check, so a paused helper still counts as discovering and a
         * repeat call issues no second discoverServices.
         */
        fun startConnectDiscovery(vm: PairingViewModel) {
            if (vm.connectNsdHelper == null) {
                val context = AppHelpers.getContext()
                vm.connectNsdHelper = DeviceConnector(context, "_adb-tls-connect._tcp", vm.connectResults)

                CoroutineScope(Dispatchers.Main).launch {
                    vm.connectResults.observeForever(vm.connectObserver)
                }
            }

            val helper = vm.connectNsdHelper
            if (helper != null && !helper.isDiscovering) {
                helper.isDiscovering = true
                if (!helper.isPaused) {
                    (helper.nsdManager as NsdManager).discoverServices(helper.serviceType, NsdManager.PROTOCOL_DNS_SD, helper.discoveryListener as NsdDiscoveryListener)
                }
            }
        }

        /**
         * Joins the body lines without separators and passes the XML with the URL's host to
         * parseDeviceXml. Connection, timeout and HTTP error failures reach the caller as
         * exceptions.
         */
        fun fetchDeviceInfo(vm: PairingViewModel, url: URL): DeviceRowState? {
            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connectTimeout = 5000
            connection.readTimeout = 5000

            return BufferedReader(InputStreamReader(connection.inputStream)).use { br ->
                val response = StringBuilder()
                var line: String?
                while (br.readLine().also { line = it } != null) {
                    response.append(line)
                }
                val xml = response.toString()
                vm.parseDeviceXml(xml, url.host)
            }
        }

        fun parseLocationUrl(vm: PairingViewModel, responseString: String): URL? {
            val allLines = responseString.split("\r\n")
            val locationLine = allLines.firstOrNull { it.startsWith("LOCATION:", ignoreCase = true) }

            return if (locationLine != null) {
                val location = locationLine.substring("LOCATION:".length).trim()
                URL(location)
            } else {
                null
            }
        }

        /**
         * Any exception, including a refusal or the 200 ms timeout, gives false, and the socket is
         * closed either way.
         */
        fun isAdbPortOpen(host: String): Boolean {
            return try {
                Socket().use { socket ->
                    socket.connect(InetSocketAddress(host, 5555), 200)
                    true
                }
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * Uses the first friendlyName element as the name. A host with port 5555 open gets a new row
     * returned for the caller to add. Otherwise the name is stored in deviceNames, and a host that
     * is already listed has its row replaced with the same port and secure flag. Both of those
     * cases return null.
     */
    private fun parseDeviceXml(xml: String, ip: String): DeviceRowState? {
        val docBuilderFactory: DocumentBuilderFactory = DocumentBuilderFactory.newInstance()
        docBuilderFactory.isExpandEntityReferences = false
        val docBuilder: DocumentBuilder = docBuilderFactory.newDocumentBuilder()
        val doc: Document = docBuilder.parse(
            ByteArrayInputStream(xml.toByteArray(charset("UTF-8")))
        )
        doc.documentElement.normalize()

        val name = doc.getElementsByTagName("friendlyName").item(0).textContent

        if (isAdbPortOpen(ip)) {
            return DeviceRowState(name, ip)
        }
        deviceNames[ip] = name
        if (devices.any { it.host == ip }) {
            val existing = devices.firstOrNull { it.host == ip }
            val port = existing?.port ?: 5555
            val isSecure = existing != null && existing.isSecure
            // addDevice rejects a known host, so the entry is renamed in place
            synchronized(devices) {
                val index = devices.indexOfFirst { it.host == ip }
                if (index >= 0) devices[index] = DeviceRowState(name, ip, port, isSecure)
            }
            return null
        }
        return null
    }

    private var connectJob: Job? = null
    private var scanJob: Job? = null
    private var executor: ExecutorService? = null
    private var multicastSocket: MulticastSocket? = null

    private fun getDeviceInfo(): DeviceRowState = deviceInfo.value

    /**
     * The lock matters because scan tasks on executor threads call this concurrently, and the
     * first row for a host wins.
     */
    private fun addDevice(device: DeviceRowState){
        synchronized(devices){
            if(devices.any { it.host == device.host }) return
            devices.add(device)
        }
    }

    private fun clearDevices(){
        synchronized(devices){
            devices.clear()
        }
    }

    private val deviceNames = HashMap<String, String>()

    /**
     * shutdownNow drops queued probes and interrupts running ones, and the socket is closed,
     * before both collections are emptied.
     */
    fun restartDiscovery(){
        scanJob?.cancel()
        executor?.shutdownNow()
        multicastSocket?.close()
        devices.clear()
        deviceNames.clear()

        scanJob = viewModelScope.launch(Dispatchers.IO) {
        }
    }

    // Probes every host address of the subnet given by the address and its mask
    suspend fun scanSubnet(ipAddress: String, subnetMask: Int) {
        withContext(Dispatchers.Main) {
        }

        // Uses one worker per available processor. Each host becomes one task, so a /24 queues 254
        // probes of up to 200 ms each.
        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())
        val octets = ipAddress.split(".").map { it.toInt() }
        val upperOctets = (octets[0].toLong() shl 24) + (octets[1] shl 16) + (octets[2] shl 8)
        val address = octets[3].toLong() + upperOctets
        val mask = subnetMask.toLong()
        val network = address and mask
        val firstHost = network + 1L
        val lastHost = mask.inv() + network - 1L
        for (host in firstHost..lastHost) {
            val hostAddress = "${host shr 24 and 0xffL}.${host shr 16 and 0xffL}.${host shr 8 and 0xffL}.${host and 0xffL}"
            executor?.submit(Runnable {
                if (isAdbPortOpen(hostAddress)) {
                    addDevice(DeviceRowState(hostAddress, hostAddress))
                }
            })
        }
        // shutdown accepts no new tasks but lets queued ones run. The loop then checks every 100
        // ms, so the method returns only once the pool has terminated or executor is null.
        executor?.shutdown()

        while (true) {
            val pool = executor
            if (pool == null || pool.isTerminated) return
            delay(100)
        }
    }

    /**
     * The model is marked connected before the attempt, and the retry count is reset. The ADB
     * connect runs on IO with the row's host, port and secure flag.
     */
    fun pairWithDevice(device: DeviceRowState) {
        setConnected(true)
        retryCounter.intValue = 0

        connectJob?.cancel()
        connectJob = viewModelScope.launch {
        }

        pairingJob = viewModelScope.launch(Dispatchers.IO) {
            // A refused or failed connection clears the connected state set above
            if (!App.adbManager.connect(device.host, device.port, device.isSecure)) {
                withContext(Dispatchers.Main) { setConnected(false) }
            }
        }
    }

    /**
     * Teardown runs in this order: pairing discovery, then the connect browser and its observer,
     * then both jobs. The manager's channel is cancelled at once on the calling thread, and the
     * flags are cleared without waiting for the IO disconnect to finish.
     */
    fun disconnect(){
        stopPairingDiscovery()

        connectNsdHelper?.stop()
        connectNsdHelper = null
        connectObserver.let { connectResults.removeObserver(it) }

        pairingJob?.cancel()
        connectJob?.cancel()
        retryCounter.intValue = 0

        viewModelScope.launch(Dispatchers.IO) {
            App.adbManager.disconnect()
        }
        App.adbManager.channel?.cancel()

        connecting.value = false
        setConnected(false)
    }

    /**
     * When the caller is not the initiator, a host that fails isSameNetwork returns before any
     * state changes. The receiver for the pairing-code and cancellation actions is registered only
     * once and reused until resetPairingState or onCleared removes it.
     */
    fun startPairingFlow(host: String, isInitiator: Boolean) {
        if(!isInitiator){
            if(!isSameNetwork(host)) return
        }

        selectedHostState.value = host
        setSelectedAddress(host)

        val broadcastManager = LocalBroadcastManager.getInstance(getApplication<Application>())

        if (pairingReceiver == null) {
            pairingReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                }
            }
            val filter = IntentFilter().apply {
                addAction("dev.talbera.atvtools.PAIRING_CODE_RECEIVED")
                addAction("dev.talbera.atvtools.PAIRING_CANCELLED")
            }
            broadcastManager.registerReceiver(pairingReceiver!!, filter)
        }

        pairingStarted = false
        pairingFlag.value = true

        Handler(Looper.getMainLooper()).post {
        }

        startPairingDiscovery()
    }

    private fun startPairingDiscovery() {
        if (pairingNsdHelper == null) {
            pairingNsdHelper = DeviceConnector(getApplication<Application>(), "_adb-tls-pairing._tcp", pairingResults)
            CoroutineScope(Dispatchers.Main).launch {
                pairingResults.observeForever(pairingObserver)
            }
        }

        val helper = pairingNsdHelper
        if (helper != null) {
            if (!helper.isDiscovering) {
                helper.isDiscovering = true
                if (!helper.isPaused) {
                    (helper.nsdManager as NsdManager).discoverServices(helper.serviceType, NsdManager.PROTOCOL_DNS_SD, helper.discoveryListener as NsdDiscoveryListener)
                }
            }
        }
    }

    /**
     * LiveData setValue requires the main thread, so this must be called on it. The AdbServiceInfo
     * with empty fields and port 0 is set after this model's observer is removed, so that observer
     * does not see it.
     */
    private fun stopPairingDiscovery() {
        pairingNsdHelper?.stop()
        pairingNsdHelper = null
        pairingResults.removeObserver(pairingObserver)
        pairingResults.value = AdbServiceInfo("", 0, "", false)
        pairingStarted = false
        pairingFlag.value = false
    }

    private val pairingFlag = mutableStateOf(false)

    /**
     * The receiver is unregistered and set to null first, so resetPairingState finds none.
     * stopPairingDiscovery then runs regardless, because the reset may have kept discovery
     * running.
     */
    override fun onCleared() {
        pairingReceiver?.let {
            LocalBroadcastManager.getInstance(getApplication<Application>()).unregisterReceiver(it)
        }
        pairingReceiver = null
        resetPairingState()
        stopPairingDiscovery()
        connectNsdHelper?.stop()
        connectNsdHelper = null
        connectResults.removeObserver(connectObserver)
        executor?.shutdownNow()
    }

    /**
     * Pairing discovery and the selected address are kept when manual mode is on, or when
     * connected and the current device's host:port pairing state is true. In every case the
     * receiver, the pairing notification, the selected host and pairingStarted are cleared, and
     * failures while unregistering or cancelling are logged rather than thrown.
     */
    fun resetPairingState() {
        var checkboxResult = manualMode.value

        if (!checkboxResult) {
            if (isConnected()) {
                val d = getDeviceInfo()
                checkboxResult = getPairingStateFor(d.port, d.host).value
            }
        }

        if (!checkboxResult) {
            stopPairingDiscovery()
        }

        pairingFlag.value = false

        pairingReceiver?.let {
            try {
                LocalBroadcastManager.getInstance(getApplication<Application>()).unregisterReceiver(it)
            } catch (e: Exception) {
                Logger.error("Failed to unregister pairing receiver: ${e.message}")
            }
        }
        pairingReceiver = null

        try {
            NotificationManagerCompat.from(getApplication<Application>()).cancel(1001)
        } catch (e: Exception) {
            Logger.warn("Failed to cancel pairing notification")
        }

        selectedHostState.value = ""

        if (!checkboxResult) {
            setSelectedAddress("")
        }

        pairingStarted = false
    }

    fun getSelectedDevice(): DeviceRowState? = selectedDevice.value

    fun setConnected(connected: Boolean) {
        this.connected.value = connected
    }

    fun getSelectedAddress(): String = selectedAddress.value

    fun setSelectedAddress(address: String) {
        selectedAddress.value = address
    }

    fun setManualMode(isManual: Boolean) {
        manualMode.value = isManual
    }

    fun getPairingCode(): String = pairingCode.value

    private fun getPairingStateFor(port: Int, host: String): MutableState<Boolean> {
        val key = "$host:$port"
        return stateFlows.getOrPut(key) { mutableStateOf(false) }
    }

    private fun isSameNetwork(connectHost: String): Boolean {
        val localIp = AppUtils.getIpAddress(getApplication<Application>()) ?: return false
        val localSubnet = localIp.split(":").firstOrNull() ?: return false
        val connectSubnet = connectHost.split(":").firstOrNull() ?: return false
        return localSubnet == connectSubnet
    }

    private fun isConnected(): Boolean {
        return connected.value
    }

    /**
     * Stopping discovery also sets the helper to null, so a later startPairingFlow builds a new
     * one. The pair call runs on IO, and onComplete receives its result on Main.
     */
    fun pairDevice(host: String, port: String, onComplete: (Boolean) -> Unit) {
        stopPairingDiscovery()
        setManualMode(false)
        pairing.value = true

        viewModelScope.launch(Dispatchers.IO) {
            val success = App.adbManager.pair(host, port)
            withContext(Dispatchers.Main) {
                onComplete(success)
            }
        }
    }

    /**
     * The address from AppUtils.getIpAddress becomes the pairing target. isInitiator is true, so
     * the same-network check is skipped. Without an address, an error toast is shown and nothing
     * starts.
     */
    fun connectSavedDevice() {
        val savedAddress = AppUtils.getIpAddress(getApplication<Application>())
        if (savedAddress == null) {
            Toast.makeText(AppHelpers.getContext(), AppHelpers.getContext().getString(R.string.error_ip_not_configured), Toast.LENGTH_LONG).show()
            return
        }

        startPairingFlow(savedAddress, true)
        selectedHostState.value = savedAddress
        Toast.makeText(AppHelpers.getContext(), AppHelpers.getContext().getString(R.string.msg_auto_connect_start), Toast.LENGTH_SHORT).show()
    }
}
