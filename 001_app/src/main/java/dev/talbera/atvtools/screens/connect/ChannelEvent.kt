package dev.talbera.atvtools.screens.connect

/** Events of an ADB connection, as connectionFlow emits them. */
sealed class ChannelEvent {
    object Connected : ChannelEvent()
    object Disconnected : ChannelEvent()
    object Error : ChannelEvent()
    data class ImeEvent(val imeContent: String) : ChannelEvent()
    data class VolumeChanged(val volumeInfo: VolumeInfo) : ChannelEvent()
}

data class VolumeInfo(val volumeLevel: Int)
