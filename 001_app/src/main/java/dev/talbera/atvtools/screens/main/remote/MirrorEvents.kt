package dev.talbera.atvtools.screens.main.remote

/** What the video client reports about its stream. */
enum class VideoEvents { DECODER_STARTED, STREAM_ENDED }

/** Status changes of the video client. */
enum class CommandEvents { CONNECTING }

/** An error of the video client, with its message for the user. */
data class StatusErrors(val message: String)
