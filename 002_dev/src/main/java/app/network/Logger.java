package app.network;

/** Log calls of the surface and input-method side; they go to the server's log. */
public final class Logger {
    public static void error(String message, Throwable t) {
        log.Logger.log(message, t);
    }
}
