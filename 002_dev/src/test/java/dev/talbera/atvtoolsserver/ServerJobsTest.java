package dev.talbera.atvtoolsserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.session.MediaController;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Each job of the server, reached from outside through a loopback socket. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TvServer.AcceptingInputManager.class)
public class ServerJobsTest {
    @Rule
    public TemporaryFolder tv = new TemporaryFolder();

    @Before
    public void start() throws Exception {
        final File state = tv.newFolder(".tvstate");
        Files.write(new File(state, "packages.txt").toPath(),
                "com.netflix.ninja\tNetflix\t8.0.2\t80002\t/data/app/com.netflix.ninja/base.apk\t1\n".getBytes(StandardCharsets.UTF_8));
        tv.newFolder("storage", "emulated", "0", "Movies");
        System.setProperty("tv.root", tv.getRoot().getAbsolutePath());
        TvServer.start(true);
    }

    @After
    public void stop() {
        Server.stop();
        System.clearProperty("tv.root");
    }

    private static Socket connect(String port) throws Exception {
        final Socket s = new Socket("127.0.0.1", TvServer.port(port));
        s.setSoTimeout(5000);
        return s;
    }

    private static void send(Socket s, String line) throws Exception {
        final OutputStream out = s.getOutputStream();
        out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static String get(String path) throws Exception {
        final HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TvServer.port("http") + "/" + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static boolean injected(String text) throws InterruptedException {
        return TvServer.idleUntil(() -> Injector.history.stream().anyMatch(e -> e.contains(text)), 5000);
    }

    @Test
    public void commandPortInjectsKeysTouchesAndPastesText() throws Exception {
        Injector.history.clear();
        try (Socket s = connect("tcp")) {
            send(s, "166");
            assertTrue(injected("action=ACTION_UP, keyCode=66"));
            send(s, "5action=0&x=0.5&y=0.5&id=0&button=1");
            assertTrue(injected("ACTION_DOWN"));
            send(s, "8dpadX=1&dpadY=0");
            assertTrue(injected("keyCode=22"));
            send(s, "4hello tv");
            assertTrue(TvServer.idleUntil(() -> Server.clipText().equals("hello tv"), 5000));
            send(s, "71");
            assertTrue(TvServer.idleUntil(() -> Injector.i().pending.get(), 5000));
            send(s, "9videobitrate=4000000&maxsize=1280&videocodec=h265");
            assertTrue(TvServer.idleUntil(() -> StreamSettings.current.videoCodec.equals("h265"), 5000));
        }
    }

    @Test
    public void httpApiAnswersFromTheTvState() throws Exception {
        assertTrue(get("ping").contains("\"code\":200"));
        assertTrue(get("apps").contains("com.netflix.ninja"));
        assertTrue(get("app?packageName=com.netflix.ninja").contains("Netflix"));
        assertTrue(get("files?type=0&path=/sdcard").contains("Movies"));
        assertTrue(get("deviceState?action=setFakePower&state=off").contains("\\\"fakeScreenOn\\\":false"));
        assertTrue(get("nothing").contains("\"code\":404"));
    }

    @Test
    @Config(shadows = TvServer.VolumeRecordingController.class)
    public void mediaSessionsArePushedAndControlled() throws Exception {
        final MediaController controller = TvServer.playingSession("Song A");
        try (Socket s = connect("tcp")) {
            final BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            final int length = Integer.parseInt(in.readLine());
            final String json = in.readLine();
            assertEquals(length, json.length());
            assertTrue(json, json.contains("Song A"));
            send(s, "2controlvolume:" + controller.getSessionToken() + ":7");
            assertTrue(TvServer.idleUntil(() -> TvServer.VolumeRecordingController.volume == 7, 5000));
        }
    }

    @Test
    public void serviceAnswersChannelsAndMovesTheCursor() throws Exception {
        final Service service = Robolectric.buildService(Service.class).create().startCommand(0, 1).get();
        TvServer.idleUntil(() -> service.serverSocket != null, 5000);
        try (Socket s = new Socket("127.0.0.1", TvServer.port("service"))) {
            s.setSoTimeout(5000);
            send(s, "chnls");
            final String reply = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
            assertTrue(reply, reply.startsWith("[") && reply.contains("Watch Next") && reply.endsWith(";END;"));
            send(s, "mv 50 20");
            assertTrue(TvServer.idleUntil(() -> service.layoutParams.x > 0 && service.overlayView.getVisibility() == View.VISIBLE, 5000));
        }
    }

    @Test
    public void inputMethodTakesTheBinderTheServerAsksFor() throws Exception {
        final InputService ime = Robolectric.buildService(InputService.class).create().get();
        ime.releaseBinder();
        get("task?sendBinder=0");
        assertTrue(TvServer.idleUntil(() -> ime.getBinder() != null, 5000));
    }

    @Test
    public void mirrorStreamsSendHeaderAndFrames() throws Exception {
        try (Socket v = connect("video")) {
            final DataInputStream in = new DataInputStream(v.getInputStream());
            assertEquals(0x68323634, in.readInt());
            assertTrue(in.readInt() > 0 && in.readInt() > 0);
            final long pts = in.readLong();
            final int size = in.readInt();
            assertTrue((pts & (1L << 62)) != 0 && size > 0); // first packet: key frame (bit 62)
            in.readFully(new byte[size]);
        }
        try (Socket a = connect("audio")) {
            assertTrue(new DataInputStream(a.getInputStream()).readNBytes(3840).length == 3840);
        }
    }

    private static void packet(DataOutputStream out, int kind, byte[] payload) throws Exception {
        out.write(kind);
        out.writeInt(payload.length);
        out.write(payload);
        out.flush();
    }

    /** The camera overlay's video view, or null while no window shows it. */
    private static SurfaceView cameraView(WindowManager wm) {
        for (View v : ((ShadowWindowManagerImpl) shadowOf(wm)).getViews()) {
            if (v instanceof ViewGroup && ((ViewGroup) v).getChildAt(0) instanceof SurfaceView) return (SurfaceView) ((ViewGroup) v).getChildAt(0);
        }
        return null;
    }

    @Test
    public void cameraStreamIsDecodedAndShownBesideCommandClients() throws Exception {
        final List<byte[]> decoded = new CopyOnWriteArrayList<>();
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(65536, 65536, (in, out) -> {
            final byte[] b = new byte[in.remaining()];
            in.get(b);
            decoded.add(b);
        }));
        final List<byte[]> played = new CopyOnWriteArrayList<>();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.add(data));
        final WindowManager wm = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
        final byte[] sps = {0, 0, 0, 1, 0x67, 0x42, 0, 0x1e, 0, 0, 0, 1, 0x68, (byte) 0xce};
        final byte[] frame = {0, 0, 0, 1, 0x65, (byte) 0x88, 0x21};
        final byte[] pcm = new byte[882];
        Injector.history.clear();
        try (Socket cam = connect("tcp"); Socket commands = connect("tcp")) {
            final DataOutputStream out = new DataOutputStream(cam.getOutputStream());
            out.write("camera:640:360:1\n".getBytes(StandardCharsets.US_ASCII));
            packet(out, 0, sps);
            packet(out, 1, frame);
            packet(out, 2, pcm);
            assertTrue(TvServer.idleUntil(() -> cameraView(wm) != null && played.size() == 1, 5000));
            // the window system hands the overlay its surface (Robolectric's SurfaceView never does by itself)
            final ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(cameraView(wm)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
            assertTrue(TvServer.idleUntil(() -> decoded.size() == 2, 5000));
            assertTrue(Arrays.equals(sps, decoded.get(0)) && Arrays.equals(frame, decoded.get(1)));
            send(commands, "166");
            assertTrue(injected("action=ACTION_UP, keyCode=66"));
        }
        assertTrue(TvServer.idleUntil(() -> cameraView(wm) == null, 5000));
    }
}
