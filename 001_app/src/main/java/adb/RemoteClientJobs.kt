package adb

/** Pairing's first half is done: the TV shows its code, [onPaired] asks the user for it. */
class PairingRequestJob(private val client: RemoteClient, private val onPaired: () -> Unit) {
    fun run() {
        client.connectionState.value = ConnectionState.PAIRING
        onPaired()
    }
}

/** Pairing could not start: the error is kept and handed to [onError]. */
class PairingErrorJob(private val client: RemoteClient, private val message: String, private val onError: (Any) -> Unit) {
    fun run() {
        client.errorMessageState.value = message
        client.connectionState.value = ConnectionState.ERROR
        onError(message)
    }
}

/** Closes the client's sockets and leaves it disconnected. */
class ConnectionResetJob(private val client: RemoteClient) {
    fun run() = client.disconnect()
}
