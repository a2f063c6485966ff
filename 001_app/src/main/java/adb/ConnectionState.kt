package adb

/** Where the TV remote service client ([RemoteClient]) stands; PAIRING waits for the code the TV shows. */
enum class ConnectionState { CONNECTING, CONNECTED, PAIRING, DISCONNECTED, ERROR }
