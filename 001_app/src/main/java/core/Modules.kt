package core

/** The app-wide modules the tasks reach by name. */
object Modules {
    /** Starts the companion server on the connected TV (ServerStartTask, the ping on connect, ServerUtils). */
    @JvmField
    val serverController = ServerController()
}
