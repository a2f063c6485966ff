package adb

suspend fun ShellExecutor.stopRecording(
    onComplete: () -> Unit,
    onNotRunning: () -> Unit
) {
    val devices = client().a(
        O7.h_2(), null
    )

    val device = devices.find {
        it.b == O7.d_2.DEVICE &&
                v9.l_2.y0(it.a, host, false)
    }

    // Even without a matching device, this reports onComplete after reconnecting.
    if (device == null) {
        connect(true)
        onComplete()
        return
    }

    try {
        val killResult = client().a(
            Q7.a_2("pkill -l SIGINT screenrecord"),
            device.a
        )

        // A non-zero status and any exception both end in onComplete. Only a zero status calls
        // onNotRunning.
        if (killResult.b != 0) {
            onComplete()
        } else {
            onNotRunning()
        }

    } catch (exception: Exception) {
        onComplete()
    }
}
