package app.channels

/**
 * This is an immutable snapshot. Changes are made with copy(), as in uiStateFlow.update.
 */
data class ChannelsUiState(
    val viewState: ChannelsViewState,
    val visibleChannels: List<ChannelProgram>,
    val hiddenChannels: List<ChannelProgram>,
    val errorMessage: String?,
    val isSendingIntent: Boolean,
    val commandFeedbackMessage: String?,
    val hasPendingChanges: Boolean,
    val showRetry: Boolean
)
