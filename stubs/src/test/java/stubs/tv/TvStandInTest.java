package stubs.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Debian's real adb, on a private server port, talking to the TV stand-in on loopback. */
public class TvStandInTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private TvStandIn tv;
    private int adbPort;
    private String serial;

    @Before public void connect() throws Exception {
        tv = TvStandIn.start(0, tmp.newFolder("tv").toPath());
        try (ServerSocket s = new ServerSocket(0)) { adbPort = s.getLocalPort(); }
        serial = "127.0.0.1:" + tv.port();
        assertTrue(adb(false, "connect", serial).out.contains("connected to " + serial));
        assertEquals(0, adb(true, "wait-for-device").code);
    }

    @After public void stop() throws Exception {
        try { adb(false, "kill-server"); } finally { tv.close(); }
    }

    @Test public void shellRunsCommandsWithExitStatus() throws Exception {
        Result r = adb(true, "shell", "echo hi; getprop ro.product.model; exit 3");
        assertEquals("hi\nTV Stand-in\n", r.out);
        assertEquals(3, r.code);
    }

    @Test public void pushedFileLandsOnSdcardAndPullsBackEqual() throws Exception {
        byte[] data = new byte[300_000];
        new Random(7).nextBytes(data);
        Path local = tmp.newFile("x.bin").toPath();
        Files.write(local, data);
        assertEquals(0, adb(true, "push", local.toString(), "/sdcard/Download/x.bin").code);
        assertArrayEquals(data, Files.readAllBytes(tv.root().resolve("storage/emulated/0/Download/x.bin")));
        Path back = tmp.getRoot().toPath().resolve("back.bin");
        assertEquals(0, adb(true, "pull", "/storage/emulated/0/Download/x.bin", back.toString()).code);
        assertArrayEquals(data, Files.readAllBytes(back));
    }

    @Test public void installedApkIsListedByPm() throws Exception {
        Path apk = tmp.getRoot().toPath().resolve("hello.apk");
        TvStandIn.writeApk(apk, "com.example.hello", "Hello", "1.5", "15", "com.example.hello.Tv", "android.permission.RECORD_AUDIO");
        assertTrue(adb(true, "install", "-r", "-g", apk.toString()).out.contains("Success"));
        assertTrue(adb(true, "shell", "pm", "list", "packages", "-3").out.contains("package:com.example.hello\n"));
        assertTrue(Files.readAllLines(tv.root().resolve(".tvstate/packages.txt"))
                .contains("com.example.hello\tHello\t1.5\t15\t/data/app/com.example.hello/base.apk\t1\tcom.example.hello.Tv\tandroid.permission.RECORD_AUDIO"));
        assertTrue(Files.isRegularFile(tv.root().resolve("data/app/com.example.hello/base.apk")));
        // launched at the launch activity it names
        assertEquals(0, adb(true, "shell", "monkey", "-p", "com.example.hello", "1").code);
        assertEquals(List.of("com.example.hello\tcom.example.hello/com.example.hello.Tv"),
                Files.readAllLines(tv.root().resolve(".tvstate/running.txt")));
    }

    private record Result(int code, String out) { }

    private Result adb(boolean toDevice, String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>(List.of("adb", "-P", Integer.toString(adbPort)));
        if (toDevice) cmd.addAll(List.of("-s", serial));
        cmd.addAll(List.of(args));
        Path log = tmp.getRoot().toPath().resolve("adb.out");
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile());
        pb.environment().put("HOME", tmp.getRoot().toString()); // adb keeps its keys in $HOME/.android
        Process p = pb.start();
        p.getOutputStream().close();
        if (!p.waitFor(60, TimeUnit.SECONDS)) p.destroyForcibly().waitFor();
        return new Result(p.exitValue(), Files.readString(log, StandardCharsets.UTF_8));
    }
}
