package adb

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Build
import android.view.KeyEvent
import dev.talbera.atvtools.App
import java.io.DataInputStream
import java.io.EOFException
import java.io.File
import java.io.InputStream
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.MessageDigest
import java.security.cert.X509Certificate
import java.security.interfaces.RSAPublicKey
import java.util.Date
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder

/**
 * Client of the TV's remote service (Android TV Remote v2). Pairing runs over TLS on [pairingPort]
 * (6467): hello, options and configuration, then the secret, a SHA-256 over both certificates' RSA
 * keys and the code the TV shows; status 200 means paired. The control channel on [controlPort]
 * (6466) then carries configure, set-active, pings, key injects, app links, the volume level and
 * voice. Every frame is one protobuf message with its length as a varint before it, written with
 * [ProtoWriter]. The client certificate is self-signed and kept in the app's files; the TV trusts it
 * once paired.
 */
class RemoteClient {
    companion object {
        /** The TV's ports; tests point them at a stand-in with these system properties. */
        val pairingPort: Int get() = Integer.getInteger("atvtools.tvremote.pairingPort", 6467)
        val controlPort: Int get() = Integer.getInteger("atvtools.tvremote.controlPort", 6466)

        // pairing message fields
        const val PAIRING_REQUEST = 10
        const val OPTIONS = 20
        const val CONFIGURATION = 30
        const val SECRET = 40

        // remote message fields
        const val CONFIGURE = 1
        const val SET_ACTIVE = 2
        const val PING_REQUEST = 8
        const val PING_RESPONSE = 9
        const val KEY_INJECT = 10
        const val VOICE_BEGIN = 30
        const val VOICE_PAYLOAD = 31
        const val VOICE_END = 32
        const val VOLUME_LEVEL = 50
        const val APP_LINK = 90

        /** The features this client announces in configure and set-active. */
        private const val FEATURES = 622L
        private const val ROLE_INPUT = 1L
        private const val ENCODING_HEXADECIMAL = 3L
        private const val CERT_FILE = "tv_remote_client.p12"
        private val PASSWORD = "atvremote".toCharArray()

        /** An unsigned big-endian number without the sign byte, as the session hash takes it. */
        private fun unsigned(n: BigInteger): ByteArray = n.toByteArray().let { if (it.size > 1 && it[0].toInt() == 0) it.copyOfRange(1, it.size) else it }

        /** SHA-256 over the client's and the server's RSA modulus and exponent, then the code's nonce. */
        fun sessionHash(client: X509Certificate, server: X509Certificate, nonce: ByteArray): ByteArray {
            val digest = MessageDigest.getInstance("SHA-256")
            for (key in listOf(client.publicKey as RSAPublicKey, server.publicKey as RSAPublicKey)) {
                digest.update(unsigned(key.modulus))
                digest.update(unsigned(key.publicExponent))
            }
            digest.update(nonce)
            return digest.digest()
        }

        /** The fields of one protobuf message: varints as Long, length-delimited ones as ByteArray. */
        fun fields(message: ByteArray): Map<Int, Any> {
            val fields = HashMap<Int, Any>()
            var pos = 0
            fun varint(): Long {
                var value = 0L
                var shift = 0
                while (true) {
                    if (pos >= message.size) throw EOFException("Message cut short")
                    val b = message[pos++].toInt() and 0xFF
                    value = value or ((b and 0x7F).toLong() shl shift)
                    if (b and 0x80 == 0) return value
                    shift += 7
                }
            }
            while (pos < message.size) {
                val tag = varint()
                val field = (tag ushr 3).toInt()
                when ((tag and 7).toInt()) {
                    0 -> fields[field] = varint()
                    2 -> {
                        val length = varint().toInt()
                        if (length < 0 || pos + length > message.size) throw EOFException("Message cut short")
                        fields[field] = message.copyOfRange(pos, pos + length)
                        pos += length
                    }
                    else -> throw IllegalArgumentException("Wire type ${tag and 7} not used by the remote service")
                }
            }
            return fields
        }
    }

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /** Key injects go out one at a time, in the order they were pressed. */
    private val keySender = Dispatchers.IO.limitedParallelism(1)

    @JvmField val connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
    val connectionStateFlow: StateFlow<ConnectionState> get() = connectionState
    /** Whether the service is connected, on each change (RemoteInput2's hostReady). */
    val events get() = connectionState.map { it == ConnectionState.CONNECTED }
    @JvmField val errorMessageState = MutableStateFlow<String?>(null)
    @JvmField val voiceActiveState = MutableStateFlow(false)
    /** The TV's volume level as it last reported it. */
    val volumeLevelState = MutableStateFlow(0)

    /** The TV's address (the connected device's host). */
    @Volatile var host: String? = null
    @Volatile var pairingSocket: SSLSocket? = null
    @Volatile var remoteSocket: SSLSocket? = null
    @Volatile var serverCert: X509Certificate? = null
    var connectJob: Job? = null
    @Volatile var audioRecord: AudioRecord? = null
    @Volatile private var voiceSessionId = 0L
    private val connectLock = Mutex()
    private var keyStore: KeyStore? = null

    private val certFile: File get() = File(App.appContext.filesDir, CERT_FILE)

    fun hasStoredCertificate(): Boolean = certFile.exists()

    /** Makes this app's key pair and self-signed certificate once and keeps them in its files. */
    @Synchronized
    fun ensureCertificate(): KeyStore {
        keyStore?.let { return it }
        val store = KeyStore.getInstance("PKCS12")
        if (certFile.exists()) {
            certFile.inputStream().use { store.load(it, PASSWORD) }
        } else {
            store.load(null, null)
            val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
            val name = X500Name("CN=atvTools")
            val now = System.currentTimeMillis()
            val day = 86_400_000L
            val signed = JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now), Date(now - day), Date(now + 3650 * day), name, keys.public)
                .build(JcaContentSignerBuilder("SHA256withRSA").build(keys.private))
            store.setKeyEntry("client", keys.private, PASSWORD, arrayOf(JcaX509CertificateConverter().getCertificate(signed)))
            certFile.outputStream().use { store.store(it, PASSWORD) }
        }
        keyStore = store
        return store
    }

    /** TLS with this app's certificate; the TV's self-signed certificate is taken as it is. */
    fun buildSslContext(): SSLContext {
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keys.init(ensureCertificate(), PASSWORD)
        return SSLContext.getInstance("TLS").apply { init(keys.keyManagers, arrayOf(TrustAllManager()), null) }
    }

    /** The pairing secret for [code] (6 hex digits: a check byte, then the 2-byte nonce). */
    fun computeSessionHash(code: String): ByteArray {
        val nonce = code.trim().substring(2).chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        return sessionHash(ensureCertificate().getCertificate("client") as X509Certificate, serverCert!!, nonce)
    }

    // ---- framing ----

    /** One frame: a varint length, then that many bytes. */
    fun readFrame(input: InputStream): ByteArray {
        var length = 0
        var shift = 0
        while (true) {
            val b = input.read()
            if (b < 0) throw EOFException("Connection closed")
            length = length or ((b and 0x7F) shl shift)
            if (b and 0x80 == 0) break
            shift += 7
        }
        return ByteArray(length).also { DataInputStream(input).readFully(it) }
    }

    fun writeFrame(socket: SSLSocket, frame: ByteArray) {
        synchronized(socket) {
            socket.outputStream.write(frame)
            socket.outputStream.flush()
        }
    }

    /**
     * [payload] as message [field] with its length before it: a pairing message (protocol version
     * 2, status 200) by default, a remote message when [pairing] is false.
     */
    fun buildFrame(field: Int = SECRET, payload: ByteArray, pairing: Boolean = true): ByteArray {
        val message = ProtoWriter()
        if (pairing) {
            message.writeVarintField(1, 2L)
            message.writeVarintField(2, 200L)
        }
        message.writeBytesField(field, payload)
        val frame = ProtoWriter()
        frame.writeVarint(message.buffer.size.toLong())
        frame.buffer.addAll(message.buffer)
        return frame.buffer.toByteArray()
    }

    private fun send(socket: SSLSocket, field: Int, pairing: Boolean = false, body: ProtoWriter.() -> Unit = {}) =
        writeFrame(socket, buildFrame(field, ProtoWriter().apply(body).buffer.toByteArray(), pairing))

    private fun hexEncoding(): ByteArray = ProtoWriter().apply {
        writeVarintField(1, ENCODING_HEXADECIMAL)
        writeVarintField(2, 6L)
    }.buffer.toByteArray()

    // ---- pairing (6467) ----

    fun sendHello(socket: SSLSocket) = send(socket, PAIRING_REQUEST, true) {
        writeBytesField(1, "atvremote".toByteArray())
        writeBytesField(2, (Build.MODEL ?: "Android").toByteArray())
    }

    fun sendStart(socket: SSLSocket) = send(socket, OPTIONS, true) {
        writeBytesField(1, hexEncoding())
        writeVarintField(3, ROLE_INPUT)
    }

    fun sendConfigure(socket: SSLSocket) = send(socket, CONFIGURATION, true) {
        writeBytesField(1, hexEncoding())
        writeVarintField(2, ROLE_INPUT)
    }

    /** Pairing, first half: the TV shows a code; [onPaired] asks for it. */
    fun startPairing(onPaired: () -> Unit, onError: (Any) -> Unit) {
        val h = host ?: return
        errorMessageState.value = null
        connectionState.value = ConnectionState.CONNECTING
        scope.launch { SocketConnector(this@RemoteClient, h, onPaired, onError).run() }
    }

    /** Pairing, second half: the secret from [code]; on status 200 the control channel connects. */
    fun sendPairingCode(code: String, onSuccess: () -> Unit, onError: (Any?) -> Any?) {
        val socket = pairingSocket ?: return
        scope.launch {
            ResponseParser(this@RemoteClient, code, socket, onSuccess) { failure ->
                val report = when (failure) {
                    is Int -> RejectPairingCoroutine(this@RemoteClient, failure, onError, null)
                    is Exception -> ReportExceptionCoroutine(this@RemoteClient, failure, onError, null)
                    else -> ReportTimeoutCoroutine(this@RemoteClient, { text: String, _: Boolean -> onError(text) }, null)
                }
                scope.launch(Dispatchers.Main, block = report as suspend CoroutineScope.() -> Unit)
            }.run()
        }
    }

    // ---- control (6466) ----

    /** Connects the control channel; [onResult] gets the error and whether the TV wants pairing first. */
    fun connect(onConnected: () -> Unit, onResult: (String, Boolean) -> Unit) {
        val h = host ?: return
        errorMessageState.value = null
        connectionState.value = ConnectionState.CONNECTING
        scope.launch {
            ConnectCoroutine2(this@RemoteClient, h, onConnected) { _, e ->
                val report = if (e != null) ReportErrorCoroutine(this@RemoteClient, onResult, e, null)
                else ReportTimeoutCoroutine(this@RemoteClient, onResult, null)
                scope.launch(Dispatchers.Main, block = report as suspend CoroutineScope.() -> Unit)
            }.run()
        }
    }

    /** Connected with a live socket, else one reconnect with the stored certificate. */
    suspend fun checkConnected(): Boolean = connectLock.withLock {
        val socket = remoteSocket
        if (connectionState.value == ConnectionState.CONNECTED && socket != null && !socket.isClosed) return true
        val h = host ?: return false
        if (!hasStoredCertificate()) return false
        connectionState.value = ConnectionState.CONNECTING
        ConnectCoroutine2(this, h, {}) { _, _ -> }.run()
        connectionState.value == ConnectionState.CONNECTED
    }

    /** This app's configure: its features and device info. */
    fun sendOptions(socket: SSLSocket) = send(socket, CONFIGURE) {
        writeVarintField(1, FEATURES)
        writeBytesField(2, ProtoWriter().apply {
            writeBytesField(1, "atvTools".toByteArray(Charsets.UTF_8))
            writeBytesField(2, "Android".toByteArray(Charsets.UTF_8))
            writeVarintField(3, 1L)
            writeBytesField(4, "1".toByteArray(Charsets.UTF_8))
            writeBytesField(5, "com.google.android.tv.remote".toByteArray(Charsets.UTF_8))
            writeBytesField(6, "1.0.0".toByteArray(Charsets.UTF_8))
        }.buffer.toByteArray())
    }

    fun sendPing(socket: SSLSocket, id: Long) = send(socket, PING_REQUEST) { writeVarintField(1, id) }

    /** [direction]: 1 press, 2 release, 3 a full press. */
    fun sendKeyInject(socket: SSLSocket, keyCode: Int, direction: Int) = send(socket, KEY_INJECT) {
        writeVarintField(1, keyCode.toLong())
        writeVarintField(2, direction.toLong())
    }

    /** Opens [target] on the TV: a link, or an app's package name when [isLink] is false. */
    fun sendAppLink(socket: SSLSocket, target: String, isLink: Boolean) = send(socket, APP_LINK) {
        writeBytesField(1, (if (isLink) target else "market://launch?id=$target").toByteArray())
    }

    fun sendVolumeLevel(socket: SSLSocket, level: Int) = send(socket, VOLUME_LEVEL) { writeVarintField(7, level.toLong()) }

    /** One chunk of 16-bit 8 kHz mono samples of the running voice session. */
    fun sendRawPayload(socket: SSLSocket, samples: ByteArray) = send(socket, VOICE_PAYLOAD) {
        writeVarintField(1, voiceSessionId)
        writeBytesField(2, samples)
    }

    /** Ends the voice session: the TV searches for what it heard. */
    fun sendSessionRequest(socket: SSLSocket) = send(socket, VOICE_END) { writeVarintField(1, voiceSessionId) }

    /** One message from the TV on the control channel. */
    suspend fun handleMessage(socket: SSLSocket, message: ByteArray) {
        val fields = fields(message)
        when {
            SET_ACTIVE in fields -> {
                send(socket, SET_ACTIVE) { writeVarintField(1, FEATURES) }
                connectionState.value = ConnectionState.CONNECTED
            }
            PING_REQUEST in fields -> {
                val id = fields(fields[PING_REQUEST] as ByteArray)[1] as Long? ?: 0L
                send(socket, PING_RESPONSE) { writeVarintField(1, id) }
            }
            VOLUME_LEVEL in fields -> (fields(fields[VOLUME_LEVEL] as ByteArray)[7] as Long?)?.let { volumeLevelState.value = it.toInt() }
            VOICE_BEGIN in fields -> {
                voiceSessionId = fields(fields[VOICE_BEGIN] as ByteArray)[1] as Long? ?: 0L
                if (voiceActiveState.value) startAudio(socket)
            }
        }
    }

    /** A key through the service: KeyEvent's down, up or a full press. False when not connected. */
    fun sendKeyEvent(keyCode: Int, action: Int): Boolean {
        val socket = remoteSocket?.takeIf { connectionState.value == ConnectionState.CONNECTED } ?: return false
        val direction = when (action) {
            KeyEvent.ACTION_DOWN -> 1
            KeyEvent.ACTION_UP -> 2
            else -> 3
        }
        scope.launch(keySender) { runCatching { sendKeyInject(socket, keyCode, direction) }.onFailure { setErrorState() } }
        return true
    }

    // ---- voice ----

    /** Asks the TV for a voice session; its answer starts the microphone. */
    fun startVoice() {
        val socket = remoteSocket?.takeIf { connectionState.value == ConnectionState.CONNECTED } ?: return
        voiceActiveState.value = true
        scope.launch { runCatching { send(socket, VOICE_BEGIN) }.onFailure { voiceActiveState.value = false } }
    }

    private fun startAudio(socket: SSLSocket) {
        val size = maxOf(AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 4096)
        val record = AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size)
        audioRecord = record
        scope.launch { AudioStreamLoop(this@RemoteClient, socket, volumeLevelState.value, record).run() }
    }

    /** Stops the microphone; the voice loop sends what is left and ends the session. */
    fun stopAudio() {
        audioRecord?.let { runCatching { it.stop() } }
        voiceActiveState.value = false
    }

    // ---- state ----

    suspend fun setErrorState() = coroutineScope {
        (SetErrorStateCoroutine(this@RemoteClient, null) as suspend CoroutineScope.() -> Unit)(this)
    }

    /** Drops a connection that failed, so that the next check connects again. */
    fun resetError() = ConnectionResetJob(this).run()

    fun disconnect() {
        stopAudio()
        val sockets = listOfNotNull(remoteSocket, pairingSocket)
        remoteSocket = null
        pairingSocket = null
        connectJob?.cancel()
        sockets.forEach { runCatching { it.close() } }
        connectionState.value = ConnectionState.DISCONNECTED
    }
}
