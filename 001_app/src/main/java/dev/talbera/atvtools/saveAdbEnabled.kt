package dev.talbera.atvtools

private suspend fun saveAdbEnabled(value: Boolean) {
    // Stored for both true and false; the early returns below only skip the restart.
    Repositories.settings.setAdbEnabled(value)

    // Only with a known host and a successful pairing check is the TCP client restarted
    val adb = App.adb
    if (adb.host.isEmpty()) return
    if (!adb.checkPairing()) return
    // Pairs only after checkPairing succeeds for a non-empty host.
    adb.pair()

    // Stop before start so an existing client restarts; both calls do nothing when tcpClient is
    // null.
    App.tcpClient?.stop()
    App.tcpClient?.start()
}
