package dev.talbera.atvtools.screens.connect

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.nsd.NsdHelper
import com.malinskiy.adam.request.device.DeviceState

import dev.talbera.atvtools.App
import dev.talbera.atvtools.PairingNotificationService
import dev.talbera.atvtools.R
import dev.talbera.atvtools.screens.shared.disconnectDevice
import dev.talbera.atvtools.utils.NetworkType
import dev.talbera.atvtools.utils.NetworkUtils

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.DatagramPacket
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.MulticastSocket
import java.net.Socket
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import javax.xml.parsers.DocumentBuilderFactory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import androidx.lifecycle.viewModelScope

import logging.Logger

class ConnectViewModel(application: Application) : AndroidViewModel(application) {
    val deviceState = mutableStateOf(DeviceState.UNKNOWN)

    var multicastSocket: MulticastSocket? = null

    var connectJob: Job? = null

    var callback: (() -> Unit)? = null

    private val selectedDevice: MutableState<DeviceInfo?> =
        mutableStateOf(null)
    internal val currentDevice: MutableState<DeviceInfo> = mutableStateOf(DeviceInfo(name = "", ip = ""))

    val ipPortStates = LinkedHashMap<String, MutableState<Boolean>>() // <ip:port, isOpen>
    val discovering = mutableStateOf(false)
    val connecting = mutableStateOf(false)
    val pairing = mutableStateOf(false)
    // A TV the ADB facade already points at counts as connected
    val connected = mutableStateOf(App.adbManager.isEnabled())

    private var executor: ExecutorService? = null

    // --- Discovery ---
    val pendingDevices = mutableStateListOf<DeviceInfo>()
    val devices = SnapshotStateList<DeviceInfo>()
    val selectedIndex = mutableIntStateOf(0)
    val knownDevices = mutableStateListOf<DeviceInfo>()

    val networkType = mutableStateOf<NetworkType>(NetworkType.UNKNOWN)
    val adbDiscoveryResults =
        MutableLiveData<List<AdbDiscoveryResult>>()
    val pairingDiscoveryResults =
        MutableLiveData<List<AdbDiscoveryResult>>()

    private val deviceAddress = mutableStateOf("")
    private val pairingAddress = mutableStateOf("")
    val pairingDescription = mutableStateOf("")
    val friendlyNames = HashMap<String, String>() // <Host, FriendlyName>


    var adbDiscoveryConnectPairing: NsdHelper? = null


    private val pairingObserver: Observer<List<AdbDiscoveryResult>> = Observer { discoveryResults ->
        discoveryResults.getOrNull(0)?.let {
            it.getAddress()?.let { address ->
                discoveredPairing = address
                pairingAddress.value = address
                pairingDescription.value = it.description
                pairingDiscoveryResults.removeObserver(pairingObserver)
            }
        }
    }

    private val discoveryObserver: Observer<List<AdbDiscoveryResult>> = Observer { discoveryResults ->
        discoveryResults.find { it.deviceName.isNotEmpty() }?.let { found ->
            val it = found.deviceName
            deviceAddress.value = it
            setPairingAddress(it)
            setPairingDialogVisible(true)
            // the TV's wireless-debugging port, which the connect step follows
            synchronized(devices) { devices.removeAll { d -> d.ip == found.host } }
            addDevice(DeviceInfo(name = friendlyNames[found.host] ?: found.host, ip = found.host, port = found.port, isWifi = true))

            Logger.debug("Device added to list on ip and port: $it")
            Logger.debug("Stopping connection discovery and DNS discovery")

            adbDiscoveryConnectPairing?.stop()
            adbDiscoveryResults.removeObserver(discoveryObserver)
            discovering.value = false
        }
    }

    val pairingDialogVisible = mutableStateOf(false)

    fun addDevice(device: DeviceInfo) {
        synchronized(devices) {
            if (devices.none { it.ip == device.ip }) {
                devices.add(device)
            }
        }
    }

    fun clearDevices() {
        synchronized(devices) {
            devices.clear()
        }
    }

    fun searchDevices() {
        searchJob?.cancel()
        executor?.shutdownNow()
        multicastSocket?.close()
        devices.clear()
        friendlyNames.clear()

        Logger.debug("Searching devices")
        startDiscovery()

        searchJob = viewModelScope.launch(Dispatchers.IO) {
            val networkType = NetworkUtils.getNetworkType(getApplication<Application>())
            when (networkType) {
                NetworkType.WIFI -> {
                    val ipAddress = NetworkUtils.getLocalIpAddress(getApplication<Application>()) ?: return@launch
                    val subnetMask = NetworkUtils.getSubnetMask(getApplication<Application>()) ?: return@launch

                    scanForOpenPortsInLocalNetwork(ipAddress, subnetMask)
                }

                NetworkType.MOBILE -> {
                    Logger.debug(
                        "Scanning for open ports in local network is not supported for mobile network devices"
                    )
                }

                else -> {}
            }
            discoverSSDPServices()
            discovering.value = false
        }
    }

    fun cancel() {
        Logger.debug("adbDiscoveryConnectPairing?.stop()")

        stopPairingDiscovery()
        Logger.debug("Stopping connection discovery")
        adbDiscoveryConnectPairing?.stop()
        adbDiscoveryConnectPairing = null

        adbDiscoveryResults.removeObserver(discoveryObserver)

        connectJob?.cancel()

        // Cancel any ongoing connection and pairing jobs
        viewModelScope.launch(Dispatchers.IO) {
            cancelDisconnect()
        }

        Logger.debug("Removing watcher")
        discovering.value = false
        setConnecting(false)
        connected.value = false
    }


    /**
     * Ends the connection to the TV through the ADB facade and forgets its address, so the remote's
     * heartbeat does not connect it again; the connect screen shows with the saved TVs.
     */
    fun disconnect() {
        stopPairingDiscovery()
        adbDiscoveryConnectPairing?.stop()
        adbDiscoveryConnectPairing = null
        adbDiscoveryResults.removeObserver(discoveryObserver)
        connectJob?.cancel()
        viewModelScope.launch(Dispatchers.IO) {
            disconnectDevice(onManualDisconnect = { App.adbManager.setHost("") }, onConnectionLost = null)
        }
        setConnecting(false)
        connected.value = false
    }

    private var searchJob: Job? = null
    private var pairingReceiver: PairingReceiver? = null
    fun setPairingDialogVisible(visible: Boolean) {
        pairingDialogVisible.value = visible
    }

    fun setConnecting(value: Boolean) {
        connecting.value = value
    }

    fun pair(pairAddress: String, pairingCode: String, onResult: (Boolean, String?) -> Unit) {
        stopPairingDiscovery()
        setPairingDialogVisible(false)
        pairing.value = true

        viewModelScope.launch(Dispatchers.IO) {
            pairWithCode(pairAddress, pairingCode) { result, paired -> onResult(paired, result) }
        }
    }

    fun showPairingNotification(host: String, userRequested: Boolean = false, text: String? = null) {
        // Если запрос не от пользователя, уведомление показываем только
        // для устройства с локальным IP

        if (!userRequested) {
            val myIp = NetworkUtils.getLocalIpAddress(getApplication<Application>())

            if (myIp == null || myIp.substringBefore(":") != host.substringBefore(":")) {
                Logger.debug("Not showing pairing notification: not userRequested and not local IP")
                return
            }
        }
        val context = getApplication<Application>()

        setDeviceAddress(host)
        setPairingAddress(host)

        // Регистрируем receiver для обработки кода сопряжения
        registerPairingReceiver()


        val channelId = "pairing_channel"
        val channelName = context.getString(R.string.pairing_channel_name)
        val channelDescription = context.getString(R.string.pairing_channel_description)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel =
            NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_HIGH,
            ).apply {
                description = channelDescription
            }
        notificationManager.createNotificationChannel(channel)

        // Создаем RemoteInput для действий с уведомлением
        val keyTextReply = context.getString(R.string.pairing_key)
        val remoteInput =
            RemoteInput
                .Builder(keyTextReply)
                .build()

        // Intent для ввода кода сопряжения напрямую в уведомлении
        val pairingCodeIntent =
            Intent(context, PairingNotificationService.PairingCodeReceiver::class.java).apply {
                action = "dev.talbera.atvtools.PAIRING_CODE_ENTERED"
                data = Uri.parse("pairing://$host")
            }

        val pairingCodePendingIntent =
            PendingIntent.getBroadcast(
                context,
                0,
                pairingCodeIntent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )

        // Создаем действие с RemoteInput для ввода кода прямо в уведомлении
        val pairingAction =
            NotificationCompat.Action
                .Builder(0, context.getString(R.string.enter_pairing_code), pairingCodePendingIntent)
                .addRemoteInput(remoteInput)
                .build()

        // Intent для отмены сопряжения
        val cancelIntent =
            Intent(context, PairingNotificationService.PairingCodeReceiver::class.java).apply {
                action = "dev.talbera.atvtools.CANCEL_PAIRING"
            }

        val cancelPendingIntent =
            PendingIntent.getBroadcast(
                context,
                1,
                cancelIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        val cancelAction =
            NotificationCompat.Action
                .Builder(0, context.getString(R.string.cancel), cancelPendingIntent)
                .build()

        // Создаем уведомление
        val builder =
            NotificationCompat
                .Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setContentTitle(context.getString(R.string.pairing))
                .setContentText(text ?: context.getString(R.string.type_pairing_code, host))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(false)
                .setOngoing(true)
                .addAction(pairingAction)
                .addAction(cancelAction)

        val notification = builder.build()


        try {
            NotificationManagerCompat.from(context).notify(1001, notification)
        } catch (e: SecurityException) {
            Logger.error("Failed to show notification - permission not granted", arrayOf(), e)
        }

        startPairingDiscovery()

        Logger.debug(
            "Pairing notification shown for device: ${deviceAddress.value} (userRequested=$userRequested)"
        )
    }

    fun setDeviceAddress(address: String) {
        deviceAddress.value = address
    }

    private var pairingDiscovery: NsdHelper? = null

    /**
     * Регистрирует broadcast receiver для обработки кода сопряжения, независимо от метода ввода
     */
    private fun registerPairingReceiver() {
        val context = getApplication<Application>()
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)

        // Если receiver уже зарегистрирован, не регистрируем повторно
        if (pairingReceiver != null) {
            Logger.debug("Pairing receiver already registered")
            return
        }

        val receiver = PairingReceiver(this)
        pairingReceiver = receiver

        val intentFilter =
            IntentFilter().apply {
                addAction("dev.talbera.atvtools.PAIRING_CODE_RECEIVED")
                addAction("dev.talbera.atvtools.PAIRING_CANCELLED")
            }

        // Внутренняя (in-process) регистрация
        localBroadcastManager.registerReceiver(receiver, intentFilter)
        Logger.debug("Pairing receiver registered")
    }

    fun startDiscovery() {
        if (adbDiscoveryConnectPairing == null) {
            adbDiscoveryConnectPairing =
                NsdHelper(
                    getApplication<Application>(),
                    "_adb-tls-connect._tcp",
                    adbDiscoveryResults,
                )

        }
        // the observer lets go after a find; it listens again on each start
        CoroutineScope(Dispatchers.Main).launch {
            adbDiscoveryResults.observeForever(discoveryObserver)
        }

        adbDiscoveryConnectPairing?.let { d ->
            if (!d.isDiscovering) d.discover()
        }
    }

    fun startPairingDiscovery() {
        if (pairingDiscovery == null) {
            Logger.debug("Starting pairing discovery")
            pairingDiscovery =
                NsdHelper(
                    getApplication<Application>(),
                    "_adb-tls-pairing._tcp",
                    pairingDiscoveryResults,
                )

            CoroutineScope(Dispatchers.Main).launch {
                pairingDiscoveryResults.observeForever(pairingObserver)
            }
        } else {
            Logger.debug("Pairing discovery already started")
        }

        pairingDiscovery?.let { d ->
            if (!d.isDiscovering) d.discover()
        }
    }

    fun stopPairingDiscovery() {
        Logger.debug("Stopping pairing discovery")
        pairingDiscovery?.stop()
        pairingDiscovery = null

        pairingDiscoveryResults.removeObserver(pairingObserver)
    }

    override fun onCleared() {
        adbDiscoveryConnectPairing?.stop()
        adbDiscoveryConnectPairing = null
        adbDiscoveryResults.removeObserver(discoveryObserver)
        executor?.shutdownNow()
        multicastSocket?.close()
        pairingReceiver?.let { receiver ->
            LocalBroadcastManager.getInstance(getApplication<Application>()).unregisterReceiver(receiver)
            pairingReceiver = null
        }
        dismissPairing()
    }

    /** The address pairing discovery found (host:port of the TV's pairing service), until pairing ends. */
    private var discoveredPairing: String? = null

    /** Points pairing at [address], unless pairing discovery found that host's pairing service ("" clears). */
    fun setPairingAddress(address: String) {
        if (address.isNotEmpty() && discoveredPairing?.substringBefore(":") == address.substringBefore(":")) return
        pairingAddress.value = address
    }

    fun dismissPairing() {
        // Остановка обнаружения устройств при отмене сопряжения
        stopPairingDiscovery()

        // Отменяем регистрацию receiver-а при отмене сопряжения
        pairingReceiver?.let { receiver ->
            try {
                LocalBroadcastManager.getInstance(getApplication<Application>())
                    .unregisterReceiver(receiver)
                Logger.debug("Pairing receiver unregistered")
            } catch (e: Exception) {
                Logger.warn("Error while unregistering pairing receiver: ${e.message}")
            }
            pairingReceiver = null
        }
        NotificationManagerCompat.from(getApplication<Application>()).cancel(1001)

        setDeviceAddress("")
        discoveredPairing = null
        setPairingAddress("")
    }

    fun connect(deviceInfo: DeviceInfo) {
        setConnecting(true)
        connectJob = viewModelScope.launch(Dispatchers.IO) {
            connectCoroutine(deviceInfo)
        }
    }


    fun getDeviceAddress(): String = deviceAddress.value

    /** The TV's pairing service (host:port from mDNS), else the device address. */
    fun getPairingAddress(): String = pairingAddress.value

    fun getSelectedDevice(): DeviceInfo? = selectedDevice.value

    fun getPortState(port: Int, ip: String): MutableState<Boolean> {
        val key = "$ip:$port"
        return ipPortStates[key] ?: run {
            val newState = mutableStateOf(false)
            ipPortStates[key] = newState
            newState
        }
    }

    fun getCurrentDevice(): DeviceInfo = currentDevice.value

    /**
     * Checks whether the ADB port 5555 on the given host accepts a connection within 200 ms.
     */
    fun isAdbPortOpen(host: String): Boolean =
        try {
            Socket().use { socket ->
                socket.connect(InetSocketAddress(host, NetworkUtils.scanPort()), 200)
            }
            true
        } catch (e: Exception) {
            false
        }

    /**
     * Sends an SSDP M-SEARCH for DIAL devices and resolves every answer's LOCATION into a device.
     * The search ends when no answer arrives within the socket timeout or the socket is closed.
     */
    suspend fun discoverSSDPServices() {
        withContext(Dispatchers.Main) {
            discovering.value = true
        }

        // The discovery host setting sends the search there instead of to the multicast group
        val group = InetAddress.getByName(NetworkUtils.discoveryHost() ?: "239.255.255.250")
        val ssdpPort = System.getProperty("atvtools.ssdp.port")?.toIntOrNull() ?: 1900
        val socket = MulticastSocket(if (group.isMulticastAddress) 1900 else 0)
        socket.soTimeout = 7500
        multicastSocket = socket

        val request =
            "M-SEARCH * HTTP/1.1\nHOST: 239.255.255.250:1900\nMAN: \"ssdp:discover\"\nMX: 20\nST: urn:dial-multiscreen-org:service:dial:1"
                .replace("\n", "\r\n") + "\r\n\r\n"
        val requestBytes = request.toByteArray(Charsets.UTF_8)

        val buffer = ByteArray(1024)
        try {
            if (group.isMulticastAddress) socket.joinGroup(group)
            multicastSocket?.send(DatagramPacket(requestBytes, requestBytes.size, group, ssdpPort))
            while (true) {
                val packet = DatagramPacket(buffer, buffer.size)
                multicastSocket?.receive(packet)
                val response = String(packet.data, 0, packet.length, Charsets.UTF_8)
                val deviceInfo = try {
                    val location = parseLocationUrl(response) ?: continue
                    fetchDeviceInfo(location)
                } catch (e: Exception) {
                    Logger.warn("Skipping SSDP answer: ${e.message}")
                    continue
                }
                withContext(Dispatchers.Main) {
                    if (deviceInfo != null) {
                        addDevice(deviceInfo)
                    }
                }
            }
        } catch (e: Exception) {
            // A receive timeout, a closed socket or a failed join or send ends the search
        }

        if (multicastSocket?.isClosed == false && group.isMulticastAddress) {
            runCatching { multicastSocket?.leaveGroup(group) }
        }
        multicastSocket?.close()
    }

    /**
     * Downloads the device description from the given URL and parses it.
     */
    fun fetchDeviceInfo(url: URL): DeviceInfo? {
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        return BufferedReader(InputStreamReader(connection.inputStream)).use { reader ->
            val response = StringBuilder()
            while (true) {
                val line = reader.readLine() ?: break
                response.append(line)
            }
            parseDeviceInfo(response.toString(), url.host)
        }
    }


    /**
     * Scans the local network for open ports.
     *
     * This function takes the local IP address and subnet mask as input,
     * calculates the network address and the last host address, and then
     * scans all IP addresses within the network range for open ports on a thread pool.
     *
     * @param localIpAddress The local IP address of the device.
     * @param subnetMask The subnet mask of the local network.
     */
    suspend fun scanForOpenPortsInLocalNetwork(localIpAddress: String, subnetMask: Int) {
        Logger.debug("Scanning for open ports in local network")

        withContext(Dispatchers.Main) {
            discovering.value = true
        }

        // Create a fixed thread pool with the number of threads equal to the number of available processors
        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())

        // Parse the local IP address into its four components
        val ipParts = localIpAddress.split(".").map { it.toInt() }

        // Calculate the network address by bitwise ANDing the IP address with the subnet mask
        val network = (ipParts[0].toLong() shl 24) + (ipParts[1].toLong() shl 16) + (ipParts[2].toLong() shl 8) + ipParts[3].toLong()
        val mask = subnetMask.toLong()
        val networkAddress = network and mask

        // Last host address: the network address plus the inverted subnet mask, minus one
        val broadcastAddress = networkAddress + mask.inv() - 1

        // Iterate through all IP addresses in the network range
        for (address in (networkAddress + 1)..broadcastAddress) {
            // Convert the address from long to IP address string format
            val ip = "${address shr 24 and 255}.${address shr 16 and 255}.${address shr 8 and 255}.${address and 255}"
            // Submit a task to the executor to check if the port is open for the current IP address
            executor?.submit(Runnable {
                if (isAdbPortOpen(ip)) {
                    addDevice(DeviceInfo(name = friendlyNames[ip] ?: ip, ip = ip, port = NetworkUtils.scanPort()))
                }
            })
        }
        executor?.shutdown()

        while (executor != null && !executor!!.isTerminated) {
            Thread.sleep(100)
        }
    }


    /**
     * Parses the UPnP device description of a device found by SSDP.
     *
     *  1. The description is the UPnP XML document served at the LOCATION of an SSDP answer.
     *
     *  2. From it we extract:
     *     - friendlyName (device name)
     *     - host (IP address)
     *
     *  3. Then we check for open port 5555 on the given host. If it's open, the device is
     *     returned. If the port is closed, the device name is stored in friendlyNames for
     *     future reference when the port opens.
     *
     * @param responseText UPnP XML device description
     * @param host IP address of the discovered device
     * @return DeviceInfo object with device details, or null if the ADB port is closed
     */
    fun parseDeviceInfo(responseText: String, host: String): DeviceInfo? {
        val factory = DocumentBuilderFactory.newInstance()
        val builder = factory.newDocumentBuilder()
        val document = builder.parse(responseText.byteInputStream())
        document.documentElement.normalize()

        // Имя устройства
        val friendlyNameNode = document.getElementsByTagName("friendlyName").item(0)
        val friendlyName = friendlyNameNode.textContent

        Logger.debug("Friendly name: $friendlyName Host: $host")

        if (isAdbPortOpen(host)) {
            return DeviceInfo(name = friendlyName, ip = host, port = NetworkUtils.scanPort())
        } else {
            // device port is closed, save friendly name for when port opens
            friendlyNames[host] = friendlyName
        }

        // Проверяем, есть ли устройство уже в списке
        val existingDevice = devices.find { it.ip == host }

        if (existingDevice != null) {
            Logger.debug("Device already exists in list")
            val device = devices.find { it.ip == host }
            synchronized(devices) {
                val index = devices.indexOfFirst { it.ip == host }
                if (index >= 0) devices[index] =
                    DeviceInfo(
                        name = friendlyName,
                        port = device?.port ?: PORT_TV_PAIRING,
                        ip = host,
                        isWifi = device?.isWifi ?: false,
                    )
            }

            return null
        }



        return null
    }

    /**
     * Parses the given data string
     * @param data The data string containing HTTP headers
     * @return The parsed location URL or null if the data does not contain a location line
     */
    fun parseLocationUrl(data: String): URL? {
        // Split the data into lines
        val lines = data.split("\r\n")

        // Find the line that starts with "LOCATION:"
        val locationLine = lines.find { it.startsWith("LOCATION:", true) }

        // If the line is found, parse the URL
        return locationLine?.let {
            val url = it.substring("LOCATION:".length).trim()
            URL(url)
        }
    }

    val ime = mutableStateOf("")
    val volumeLevel = mutableIntStateOf(0)

    fun context(): Context = getApplication<Application>()

    fun showMessage(title: String, message: String, isError: Boolean) {
        Toast.makeText(context(), "$title: $message", if (isError) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows the pairing UI for the device address and looks for its pairing service; this phone's
     * own address also gets the notification with the inline reply.
     */
    fun pair() {
        setPairingAddress(getDeviceAddress())
        // discovery listens again for the pairing service (its observer lets go after a find)
        stopPairingDiscovery()
        setPairingDialogVisible(true)
        showPairingNotification(getDeviceAddress())
        startPairingDiscovery()
    }

    /**
     * Pairs this device (the app on the TV itself) at its own address: the notification with the reply, whose
     * code goes to the pairing service that discovery finds there.
     */
    fun pairThisDevice() {
        val ip = NetworkUtils.getLocalIpAddress(getApplication<Application>())
            ?: return showMessage("Warning", context().getString(R.string.error_ip_not_configured), true)
        showPairingNotification(ip, userRequested = true)
    }

    private suspend fun pairWithCode(
        pairAddress: String,
        pairingCode: String,
        result: (String?, Boolean) -> Unit
    ) {
        val pairResult = App.adbManager.pair(pairAddress, pairingCode)
        // Pairing counts as successful only if the adb output contains "Successfully paired to". A
        // null result counts as a failure.
        val paired = pairResult?.contains("Successfully paired to") == true

        if (paired) {
            val ip = pairAddress.split(":")[0]
            ipPortStates.keys.filter { it.startsWith("$ip:") }.forEach {
                ipPortStates[it]?.value = false
            }
        }

        // This runs whether or not pairing succeeded, so the pairing flag is always cleared.
        withContext(Dispatchers.Main) {
            pairing.value = false
            result(pairResult, paired)
        }
    }

    suspend fun handlePairingCode(code: String) {
        val pairResult = App.adbManager.pair(getPairingAddress(), code)
        // This uses the same success test as pair().
        val paired = pairResult?.contains("Successfully paired to") == true

        withContext(Dispatchers.Main) {
            onPairingResult(paired, pairResult)
        }
    }

    companion object {
        const val PORT_TV_PAIRING = 5555
    }
}
