package settings

import app.player.ScreenRecordSettings

/** The screenrecord options of a TV recording: the longest side (0 = the TV's own size) and the bit rate. */
class RecordSettings(private val maxSize: Int, private val bitRate: Int) {
    constructor(settings: ScreenRecordSettings) : this(settings.legacyMaxSize, settings.legacyVideoBitrate)

    fun maxSize() = maxSize
    fun bitRate() = bitRate
}
