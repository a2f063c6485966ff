package app.common

/** Whether the app has asked for its foreground service (ForegroundServiceStarter marks it before the start). */
object ServiceState {
    @JvmStatic var active = false
}
