package app.ui5

import android.os.Looper
import app.audiostream.RemoteClient
import com.google.gson.Gson
import dev.talbera.atvtools.tcp.TcpClient
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the player rests on: which pushed session it shows, the media command lines, artwork from the server. */
@RunWith(RobolectricTestRunner::class)
class PlayerRulesTest {
    private val client = RemoteClient.instance

    @After
    fun clear() {
        TcpClient.disconnect()
        client.sessions.value = emptyList()
    }

    private fun message(type: Int, message: String) = Gson().toJson(mapOf("type" to type, "message" to message))

    private fun session(id: String, state: Int, timestamp: Long) = Gson().toJson(
        mapOf("sessionId" to id, "title" to id, "playbackState" to state, "timestamp" to timestamp)
    )

    @Test
    fun playingSessionIsShownBeforePausedAndStateUpdatesReplaceTheirSession() {
        client.receive(message(0, Gson().toJson(listOf(session("paused", 2, 200), session("playing", 3, 100), session("stopped", 1, 300)))))
        assertEquals("playing", client.state()?.title)
        // The playing one pauses; of the two paused sessions the newer is shown.
        client.receive(message(1, session("playing", 2, 150)))
        assertEquals(3, client.sessions.value.size)
        assertEquals("paused", client.state()?.title)
    }

    @Test
    fun mediaCommandsBecomeControlLinesForTheShownSessionAndNoneWithoutOne() {
        val server = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
        val lines = CopyOnWriteArrayList<String>()
        Thread { server.accept().getInputStream().bufferedReader().forEachLine { lines += it } }.start()
        TcpClient.connect("127.0.0.1:${server.localPort}")
        client.commands("PLAY")
        client.receive(message(0, Gson().toJson(listOf(session("tok", 3, 1)))))
        listOf("PAUSE", "PREV", "NEXT", "SEEK:5000", "VOL:9", "seek:5000").forEach(client.commands)
        val end = System.currentTimeMillis() + 5_000
        while (lines.size < 5 && System.currentTimeMillis() < end) Thread.sleep(20)
        Thread.sleep(200)
        assertEquals(
            setOf("2controlmedia:tok:2", "2controlmedia:tok:16", "2controlmedia:tok:32", "2controlmedia:tok:256:5000", "2controlvolume:tok:9"),
            lines.toSet()
        )
        server.close()
    }

    @Test
    fun artworkIsFetchedFromTheServerWhenTheSessionHasABitmap() {
        val vm = PlaybackViewModel()
        vm.updateMediaState(null, "Song", "127.0.0.1:15020", "tok/1", true, "com.example.player", 0L)
        assertEquals("http://127.0.0.1:15020/icon?packageName=com.example.player", vm.iconUrlFlow.value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals("http://127.0.0.1:15020/artwork?sessionId=tok%2F1&v=1", vm.coverUrlFlow.value)
    }
}
