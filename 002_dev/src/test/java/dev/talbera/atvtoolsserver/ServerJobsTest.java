package dev.talbera.atvtoolsserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.session.MediaController;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.talbera.atvtoolsserver.models.PackageEntity;
import dev.talbera.atvtoolsserver.protocol.Response;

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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Each job of the server, reached from outside through a loopback socket. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TvServer.AcceptingInputManager.class, TvServer.GrantsFilePackageManager.class})
public class ServerJobsTest {
    @Rule
    public TemporaryFolder tv = new TemporaryFolder();

    @Before
    public void start() throws Exception {
        final File state = tv.newFolder(".tvstate");
        Files.write(new File(state, "packages.txt").toPath(),
                ("com.netflix.ninja\tNetflix\t8.0.2\t80002\t/data/app/com.netflix.ninja/base.apk\t1\tcom.netflix.ninja.MainActivity\tandroid.permission.INTERNET,android.permission.RECORD_AUDIO\n"
                        + "com.google.android.tvlauncher\tHome\t1.0\t1\t/system/priv-app/TvLauncher/TvLauncher.apk\t1\t\n"
                        + "dev.talbera.atvtoolsserver\tATV Tools Server\t1.0\t64\t/data/app/dev.talbera.atvtoolsserver/base.apk\t1\t\n")
                        .getBytes(StandardCharsets.UTF_8));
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
        return get("127.0.0.1", path);
    }

    private static String get(String host, String path) throws Exception {
        final HttpURLConnection c = (HttpURLConnection) new URL("http://" + host + ":" + TvServer.port("http") + "/" + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static boolean injected(String text) throws InterruptedException {
        // the list is synchronized: a walk over it holds its lock, as the injector adds from another thread
        return TvServer.idleUntil(() -> {
            synchronized (Injector.history) {
                return Injector.history.stream().anyMatch(e -> e.contains(text));
            }
        }, 5000);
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
            send(s, "8lx=0&ly=0&rx=0.5&ry=-0.5&z=0&rz=0");
            assertTrue(TvServer.idleUntil(() -> TvServer.AcceptingInputManager.motions.stream().anyMatch(e ->
                    e.getAxisValue(MotionEvent.AXIS_RX) == 0.5f && e.getAxisValue(MotionEvent.AXIS_RY) == -0.5f), 5000));
            send(s, "4hello tv");
            assertTrue(TvServer.idleUntil(() -> Server.clipText().equals("hello tv"), 5000));
            send(s, "71");
            assertTrue(TvServer.idleUntil(() -> Injector.appState().pending.get(), 5000));
            // the overlay cursor follows a trackpad move, then hides itself hideDelay ms after it
            send(s, "5action=2&x=0.25&y=0.5&id=0&source=8194");
            final View cursor = Injector.appState().cursorView;
            final float width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
            assertTrue(TvServer.idleUntil(() -> cursor.getTranslationX() == width / 4 && cursor.getVisibility() == View.VISIBLE, 5000));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Injector.appState().hideDelay));
            assertEquals(View.GONE, cursor.getVisibility());
            send(s, "9videobitrate=4000000&maxsize=1280&videocodec=h265");
            assertTrue(TvServer.idleUntil(() -> StreamSettings.current.videoCodec.equals("h265"), 5000));
        }
    }

    @Test
    public void keyLinesAreInjectedInTheirOrder() throws Exception {
        Injector.history.clear();
        try (Socket s = connect("tcp")) {
            for (int i = 0; i < 30; i++) {
                send(s, "0keyCode=23&action=0");
                send(s, "0keyCode=23&action=1");
            }
            assertTrue(TvServer.idleUntil(() -> Injector.history.size() == 60, 5000));
        }
        for (int i = 0; i < 60; i++) assertTrue(Injector.history.get(i).contains(i % 2 == 0 ? "ACTION_DOWN" : "ACTION_UP"));
    }

    @Test
    public void appsAreListedWithTheirLaunchActivityAndUninstalledOnes() throws Exception {
        final PackageInfo gone = new PackageInfo();
        gone.packageName = "com.example.gone";
        gone.applicationInfo = new ApplicationInfo();
        gone.applicationInfo.packageName = gone.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackageNoDefaults(gone); // no FLAG_INSTALLED
        final Map<String, PackageEntity> apps = new HashMap<>();
        for (PackageEntity e : new Gson().fromJson(new Gson().fromJson(get("apps"), Response.class).data, PackageEntity[].class)) {
            apps.put(e.packageName, e);
        }
        assertTrue(apps.get("com.netflix.ninja").isVisibleInLauncher);
        assertEquals("com.netflix.ninja.MainActivity", apps.get("com.netflix.ninja").launchPoint);
        assertEquals("", apps.get("com.google.android.tvlauncher").launchPoint);
        assertTrue(apps.get("com.example.gone").isUninstalled && !apps.get("com.netflix.ninja").isUninstalled);
    }

    @Test
    public void httpApiAnswersFromTheTvState() throws Exception {
        assertTrue(get("ping").contains("\"code\":200"));
        assertTrue(get("apps").contains("com.netflix.ninja"));
        assertTrue(get("app?packageName=com.netflix.ninja").contains("Netflix"));
        assertTrue(get("files?type=0&path=/sdcard").contains("Movies"));
        assertTrue(get("files?type=3&path=/sdcard/Movies/New").contains("\"code\":200"));
        assertTrue(new File(tv.getRoot(), "storage/emulated/0/Movies/New").isDirectory());
        final String permissions = "permissions?packageName=dev.talbera.atvtoolsserver";
        assertTrue(get(permissions).split("READ_TV_LISTINGS")[1].split("}")[0].contains("isGranted\\\":false"));
        // the TV's `pm grant` (the stand-in's grants.txt)
        Files.write(new File(tv.getRoot(), ".tvstate/grants.txt").toPath(), "dev.talbera.atvtoolsserver\tandroid.permission.READ_TV_LISTINGS\n".getBytes(StandardCharsets.UTF_8));
        TvServer.followGrants();
        assertTrue(get(permissions).split("READ_TV_LISTINGS")[1].split("}")[0].contains("isGranted\\\":true"));
        // bound to every address, as the command port is (a phone dials the TV's own address)
        assertTrue(get("127.0.0.2", "ping").contains("\"code\":200"));
        assertTrue(get("deviceState?action=setFakePower&state=off").contains("\\\"fakeScreenOn\\\":false"));
        assertTrue(get("nothing").contains("\"code\":404"));
    }

    @Test
    public void channelsAnswerTheTvProviderAndOpenAProgram() throws Exception {
        final File state = new File(tv.getRoot(), ".tvstate");
        final String netflix = "intent:#Intent;action=android.intent.action.MAIN;category=android.intent.category.LEANBACK_LAUNCHER;package=com.netflix.ninja;";
        Files.write(new File(state, "channels.txt").toPath(), ("2\tcom.netflix.ninja\tTop Picks\t\t" + netflix + "end\t1\n"
                + "3\tcom.netflix.ninja\tNo app link\t\t\t1\n").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(state, "programs.txt").toPath(), ("5\t2\tPilot\t" + netflix + "S.title=7;end\ttype=3\n" + "6\t3\tOther channel's\t\n"
                + "8\twatch_next\tFilm\t\tpackage_name=com.netflix.ninja\n").getBytes(StandardCharsets.UTF_8));
        final JsonArray channels = JsonParser.parseString(new Gson().fromJson(get("channels"), Response.class).data).getAsJsonArray();
        assertEquals(2, channels.size()); // Watch Next, then the channels with an app link
        assertEquals("Film", channels.get(0).getAsJsonObject().getAsJsonArray("programs").get(0).getAsJsonObject().get("title").getAsString());
        final JsonObject topPicks = channels.get(1).getAsJsonObject();
        assertEquals("Netflix: Top Picks", topPicks.get("displayName").getAsString());
        final JsonArray programs = topPicks.getAsJsonArray("programs");
        assertEquals(1, programs.size());
        assertEquals("TV_EPISODE", programs.get(0).getAsJsonObject().get("type").getAsString());
        get("intent?uri=" + URLEncoder.encode(programs.get(0).getAsJsonObject().get("intentUri").getAsString(), "UTF-8"));
        final Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.netflix.ninja", started.getPackage());
        assertEquals("7", started.getStringExtra("title"));
    }

    @Test
    public void tvPackagesRequestTheirPermissionsAndTheServersGrantLandsInGrantsTxt() throws Exception {
        final String permissions = "permissions?packageName=com.netflix.ninja";
        final File grants = new File(tv.getRoot(), ".tvstate/grants.txt");
        // INTERNET (normal protection) held from install; RECORD_AUDIO (dangerous) until granted, with its app-op
        assertTrue(get(permissions).split("INTERNET")[1].split("}")[0].contains("isGranted\\\":true"));
        assertTrue(get(permissions).split("RECORD_AUDIO")[1].split("}")[0].contains("isGranted\\\":false"));
        assertTrue(get(permissions).split("RECORD_AUDIO")[1].split("}")[0].contains("isDangerous\\\":true"));
        assertTrue(get("appops?packageName=com.netflix.ninja").split("android:record_audio")[1].split("}")[0].contains("isAllowed\\\":true"));
        // the TV's `appops set` (the app's App ops switch) denies it
        Files.write(new File(tv.getRoot(), ".tvstate/appops.txt").toPath(), List.of("com.netflix.ninja android:record_audio deny"));
        TvServer.followAppOps();
        assertTrue(get("appops?packageName=com.netflix.ninja").split("android:record_audio")[1].split("}")[0].contains("isAllowed\\\":false"));
        assertTrue(get(permissions + "&permission=android.permission.RECORD_AUDIO&type=1").contains("\"code\":200"));
        assertEquals(List.of("com.netflix.ninja\tandroid.permission.RECORD_AUDIO"), Files.readAllLines(grants.toPath()));
        // registered again (the stand-in's pm changed packages.txt): still granted, as grants.txt says
        TvServer.registerPackages();
        assertTrue(get(permissions).split("RECORD_AUDIO")[1].split("}")[0].contains("isGranted\\\":true"));
        assertTrue(get(permissions + "&permission=android.permission.RECORD_AUDIO&type=0").contains("\"code\":200"));
        assertEquals(List.of(), Files.readAllLines(grants.toPath()));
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
            assertTrue(json, json.contains("Song A") && json.contains("volumeCurrent\\\":10,\\\"volumeMax\\\":15"));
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
            long pts = in.readLong();
            int size = in.readInt();
            assertTrue(pts < 0 && size > 0); // first packet: codec config (bit 63), the SPS first
            final byte[] config = new byte[size];
            in.readFully(config);
            assertEquals(0x67, config[4]);
            pts = in.readLong();
            size = in.readInt();
            assertTrue((pts & (1L << 62)) != 0 && size > 0); // then a key frame (bit 62)
            in.readFully(new byte[size]);
        }
        try (Socket a = new Socket("127.0.0.2", TvServer.port("audio"))) {
            a.setSoTimeout(5000);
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
