package app.camera

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.util.Range
import android.view.Surface
import java.io.BufferedOutputStream
import java.io.DataOutputStream
import java.net.InetSocketAddress
import java.net.Socket
import kotlin.concurrent.thread
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/** What a camera stream sends: H.264 of this size, rate and bit rate, with or without the microphone (PCM 16-bit mono). */
data class StreamConfig(
    val width: Int = 1280,
    val height: Int = 720,
    val fps: Int = 30,
    val bitRate: Int = 2_000_000,
    val audio: Boolean = false,
    val sampleRate: Int = 44100,
)

/**
 * One camera stream to the TV server over its own socket: the line `camera:<w>:<h>:<audio 0|1>`, then packets
 * (1 byte kind, 4 bytes big-endian length, payload): 0 the encoder's codec config (SPS/PPS), 1 one H.264 access
 * unit, 2 a PCM chunk. The camera (camera2) draws into the encoder's input surface. [onEnd] runs when sending fails.
 */
class CameraStream(private val context: Context, val config: StreamConfig, private val front: Boolean, private val onEnd: (CameraStream) -> Unit) {
    private val socket = Socket()
    private lateinit var out: DataOutputStream
    private var encoder: MediaCodec? = null
    private var camera: CameraDevice? = null
    private var audio: AudioRecord? = null
    private val workers = mutableListOf<Thread>()
    private val handler = Handler(Looper.getMainLooper())
    @Volatile private var running = true

    /** Connects and starts camera, encoder and microphone; throws when there is no such camera or the server does not answer. */
    suspend fun start(host: String, port: Int) {
        val manager = context.getSystemService(CameraManager::class.java)!!
        val facing = if (front) CameraCharacteristics.LENS_FACING_FRONT else CameraCharacteristics.LENS_FACING_BACK
        val id = manager.cameraIdList.firstOrNull { manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == facing }
            ?: throw IllegalStateException("No ${if (front) "front" else "back"} camera")
        withContext(Dispatchers.IO) {
            socket.connect(InetSocketAddress(host, port), 2000)
            socket.tcpNoDelay = true
            out = DataOutputStream(BufferedOutputStream(socket.getOutputStream()))
            out.write("camera:${config.width}:${config.height}:${if (config.audio) 1 else 0}\n".toByteArray())
            out.flush()
        }
        val codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC).also { encoder = it }
        codec.configure(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, config.width, config.height).apply {
            setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
            setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate)
            setInteger(MediaFormat.KEY_FRAME_RATE, config.fps)
            setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
        }, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        val surface = codec.createInputSurface()
        codec.start()
        workers += thread(name = "camera-video") { drain(codec) }
        val device = openCamera(manager, id).also { camera = it }
        if (!running) { device.close(); throw CancellationException("Camera stream stopped while starting") }
        val request = device.createCaptureRequest(CameraDevice.TEMPLATE_RECORD).apply {
            addTarget(surface)
            set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, Range(config.fps, config.fps))
        }.build()
        captureSession(device, surface).setRepeatingRequest(request, null, handler)
        if (config.audio) startAudio()
    }

    @SuppressLint("MissingPermission")
    private suspend fun openCamera(manager: CameraManager, id: String): CameraDevice = suspendCancellableCoroutine { cont ->
        manager.openCamera(id, object : CameraDevice.StateCallback() {
            override fun onOpened(device: CameraDevice) = cont.resume(device) { device.close() }
            override fun onDisconnected(device: CameraDevice) = ended(device)
            override fun onError(device: CameraDevice, error: Int) = ended(device)
            private fun ended(device: CameraDevice) {
                device.close()
                if (cont.isActive) cont.resumeWithException(IllegalStateException("Camera $id unavailable")) else end()
            }
        }, handler)
    }

    @Suppress("DEPRECATION")
    private suspend fun captureSession(device: CameraDevice, surface: Surface): CameraCaptureSession = suspendCancellableCoroutine { cont ->
        device.createCaptureSession(listOf(surface), object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(session: CameraCaptureSession) = cont.resume(session)
            override fun onConfigureFailed(session: CameraCaptureSession) = cont.resumeWithException(IllegalStateException("Camera session failed"))
        }, handler)
    }

    @SuppressLint("MissingPermission")
    private fun startAudio() {
        val size = AudioRecord.getMinBufferSize(config.sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT).coerceAtLeast(4096)
        val record = AudioRecord(MediaRecorder.AudioSource.MIC, config.sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size)
        audio = record
        record.startRecording()
        workers += thread(name = "camera-audio") {
            val buffer = ByteArray(size)
            sending {
                while (running) {
                    val n = record.read(buffer, 0, buffer.size)
                    if (n < 0) throw IOException("Microphone read failed: $n")
                    if (n > 0) send(2, buffer, n)
                }
            }
        }
    }

    /** Sends each encoder output: the codec config as kind 0, every other buffer as one access unit (kind 1). */
    private fun drain(codec: MediaCodec) = sending {
        val info = MediaCodec.BufferInfo()
        while (running) {
            val index = codec.dequeueOutputBuffer(info, 10_000)
            if (index < 0) continue
            val bytes = ByteArray(info.size)
            codec.getOutputBuffer(index)!!.apply { position(info.offset) }.get(bytes)
            codec.releaseOutputBuffer(index, false)
            if (bytes.isNotEmpty()) send(if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) 0 else 1, bytes, bytes.size)
        }
    }

    private fun send(kind: Int, data: ByteArray, length: Int) = synchronized(out) {
        out.writeByte(kind)
        out.writeInt(length)
        out.write(data, 0, length)
        out.flush()
    }

    /** Runs a worker; when it fails while the stream runs (the server went away), the stream ends. */
    private fun sending(block: () -> Unit) {
        try { block() } catch (e: Exception) { if (running) handler.post { end() } }
    }

    private fun end() {
        if (running) onEnd(this)
    }

    /** Closes the socket and stops camera, encoder and microphone. */
    fun stop() {
        running = false
        runCatching { socket.close() }
        runCatching { camera?.close() }
        workers.forEach { it.join(1000) }
        runCatching { audio?.stop() }
        audio?.release()
        runCatching { encoder?.stop() }
        encoder?.release()
    }
}
