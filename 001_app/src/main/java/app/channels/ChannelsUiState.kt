/*
 * Immutable channel screen state that callers update through copy(). The channels property builds
 * a new concatenated list on every read.
 */
package app.channels

data class ChannelsUiState(
    val viewState: ConnectionState,
    val visibleChannels: List<Channel>,
    val hiddenChannels: List<Channel>,
    val errorMessage: String?,
    val isSendingIntent: Boolean,
    val commandFeedbackMessage: String?,
    val hasPendingChanges: Boolean,
    val showRetry: Boolean,
    val message: String? = null
) {
    /** Every channel the TV reports, visible ones first. */
    val channels: List<Channel> get() = visibleChannels + hiddenChannels
}
