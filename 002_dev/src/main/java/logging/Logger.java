package logging;

/** Log calls of the media-session side; they go to the server's log. */
public final class Logger {
    public static void log(String message) {
        log.Logger.log(message, null);
    }

    public static void info(String message) {
        log.Logger.log(message, null);
    }

    public static void error(String message, Throwable t) {
        log.Logger.log(message, t);
    }
}
