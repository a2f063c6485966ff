package log;

import java.io.PrintStream;

/** The server's log: prints "[server] ..." lines (what the launcher shows) and mirrors them to logcat. */
public final class Logger {
    public static PrintStream out = System.out;
    /** Lowest level printed: 3 debug, 4 warn, 6 error. */
    public static int level = Integer.getInteger("server.logLevel", 3);

    public static boolean isEnabled(int lvl) {
        return lvl >= level;
    }

    public static void log(String message, Throwable t) {
        if (!isEnabled(t == null ? 3 : 6)) return;
        android.util.Log.d("Server", message, t);
        out.print("[server] " + message + (t == null ? "" : " (" + t + ")") + "\n");
    }
}
