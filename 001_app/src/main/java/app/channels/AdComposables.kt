/*
 * Renders the channel browsing screen in Compose. AdBanner collects the view model's state, starts
 * a refresh, shows state messages in a snackbar and passes the channel list to AdItemList.
 * AdItemList lays the channels out vertically, and each one goes through AdCaption as a
 * horizontally scrolling row of AdCard items sized from the program's poster aspect ratio. A tap
 * goes to the view model's program-click handler. A long press stores the program in list-local
 * state, so AdAspectRatioFrame shows it in a dialog until dismissed. The other composables are
 * full-screen loading, error and prompt layouts that only report button presses through their
 * callbacks.
 */
package app.channels

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/**
 * Dialog showing a program with its poster area sized by the program's
 * poster art aspect ratio.
 */
@Composable
fun AdAspectRatioFrame(
    content: ChannelProgram,
    onClick: () -> Unit
): Unit {
    // Remembered so the dialog keeps its scroll position across recompositions; the column scrolls
    // once the poster area and title are taller than the dialog.
    val scrollState = rememberScrollState()
    // Map aspect ratio to a Compose aspect ratio factor
    val ratio = when (content.posterArtAspectRatio) {
        // A missing ratio falls back to 16:9, the same default AdCard uses for its width, so a
        // program without a ratio still gets a wide frame.
        null, PosterArtAspectRatio.LANDSCAPE_16_9 -> 16f / 9f
        PosterArtAspectRatio.LANDSCAPE_3_2 -> 3f / 2f
        PosterArtAspectRatio.LANDSCAPE_4_3 -> 4f / 3f
        PosterArtAspectRatio.SQUARE_1_1 -> 1f
        PosterArtAspectRatio.PORTRAIT_2_3 -> 2f / 3f
        PosterArtAspectRatio.MOVIE_POSTER -> 0.6939625f
    }
    // A back press or outside tap (onDismissRequest) and the OK button both call the same onClick,
    // so either path clears the caller's selection.
    Dialog(onDismissRequest = onClick) {
        Card {
            Column(modifier = Modifier.verticalScroll(scrollState)) {
                // The height comes from the full card width divided by the ratio, e.g.
                // PORTRAIT_2_3 on a 300dp wide card gives 300 / (2/3) = 450dp, which the vertical
                // scroll makes reachable.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(ratio)
                )
                Text(text = content.title, modifier = Modifier.padding(16.dp))
                TextButton(onClick = onClick, modifier = Modifier.align(Alignment.End)) {
                    Text(stringResource(android.R.string.ok))
                }
            }
        }
    }
}

/**
 * Vertical list of channels, each shown as a row of program cards.
 * A long-pressed program is shown in a dialog until dismissed.
 */
@Composable
fun AdItemList(
    modifier: Modifier,
    items: List<Channel2>,
    onItemClick: (ChannelProgram) -> Unit
): Unit {
    // Holds the long-pressed program, and null means no dialog. It is remembered here, so the
    // selection belongs to this list and is lost if the list leaves composition.
    val selectedChannel = remember { mutableStateOf<ChannelProgram?>(null) }

    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = 8.dp)
    ) {
        // Long presses from every row write into the one selection above, so at most one program
        // dialog exists at a time.
        items(items) { item ->
            AdCaption(
                channel = item,
                onActionClicked = onItemClick,
                onAddToDispatchClicked = { selectedChannel.value = it }
            )
        }
    }

    // Read once into a local so the null check and the dialog use the same value; setting the
    // state back to null on dismiss removes the dialog on the next recomposition.
    val ch = selectedChannel.value
    ch?.let {
        AdAspectRatioFrame(
            content = it,
            onClick = { selectedChannel.value = null }
        )
    }
}

/**
 * Channel title followed by a horizontal row of the channel's program cards.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AdCaption(
    channel: Channel2,
    onActionClicked: (ChannelProgram) -> Unit,
    onAddToDispatchClicked: (ChannelProgram) -> Unit
): Unit {
    Column(
        modifier = Modifier
            .padding(vertical = 8.dp)
    ) {
        // maxLines = 1 combined with basicMarquee scrolls a long channel name sideways instead of
        // wrapping it onto more lines.
        Text(
            text = channel.getDisplayName(),
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .basicMarquee()
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Cards of different widths share this row; spacedBy puts 12dp between neighbours, and
        // contentPadding insets the first and last card by 16dp, lining them up with the title's
        // padding.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Each card's lambdas capture their own program, so both tap and long press report the
            // program object rather than a position.
            items(channel.programs) { program ->
                AdCard(
                    program = program,
                    onClick = { onActionClicked(program) },
                    onLongClick = { onAddToDispatchClicked(program) }
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Program card with a fixed height of 155dp whose width follows the
 * program's poster art aspect ratio.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AdCard(
    program: ChannelProgram,
    onClick: () -> Unit,
    onLongClick: () -> Unit
): Unit {
    // The height is fixed at 155dp, so each width is roughly 155 times the ratio, rounded: 16:9
    // gives 275.6 to 275, 3:2 gives 232.5 to 233, 4:3 gives 206.7 to 207, and 2:3 gives 103.3 to
    // 103. The when must cover every enum value and null, so adding a ratio means adding a width
    // here and a factor in AdAspectRatioFrame.
    val width = when (program.posterArtAspectRatio) {
        null, PosterArtAspectRatio.LANDSCAPE_16_9 -> 275.dp
        PosterArtAspectRatio.LANDSCAPE_3_2 -> 233.dp
        PosterArtAspectRatio.LANDSCAPE_4_3 -> 207.dp
        PosterArtAspectRatio.SQUARE_1_1 -> 155.dp
        PosterArtAspectRatio.PORTRAIT_2_3 -> 103.dp
        PosterArtAspectRatio.MOVIE_POSTER -> 108.dp
    }
    // combinedClickable sends a short tap to onClick and a long press to onLongClick; through
    // AdCaption and AdItemList these reach the view model handler and the dialog selection
    // respectively.
    Card(
        modifier = Modifier
            .width(width)
            .height(155.dp)
            .combinedClickable(onLongClick = onLongClick, onClick = onClick),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Text(text = program.title, modifier = Modifier.padding(8.dp))
    }
}

/**
 * Screen scaffold driven by the view model: pull-to-refresh, a snackbar for
 * state messages and the channel content.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AdBanner(
    viewModel: PermissionViewModel
): Unit {
    // collectAsState recomposes this screen on every new uiState, and both the channel list and
    // the message are read from that snapshot.
    val uiState by viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // The by delegate needs loadingFlag to be a Compose State, so a change to it recomposes both
    // the pull-refresh state and the indicator.
    val isLoading by viewModel.loadingFlag
    // The same isLoading drives the pull gesture and the indicator; a pull calls refreshState, and
    // the spinner stays visible until loadingFlag turns false.
    val pullRefreshState = rememberPullRefreshState(isLoading, onRefresh = { viewModel.refreshState() })

    // Keyed on Unit, so this first refresh runs once when AdBanner enters composition and not on
    // each recomposition.
    LaunchedEffect(Unit) {
        viewModel.refreshState()
    }

    // Restarts whenever the message changes, and a null message shows nothing. showSnackbar
    // suspends until the snackbar is dismissed or times out, and only then is onMessageShown
    // called. If a new message arrives first, this coroutine is cancelled and onMessageShown is
    // skipped for the earlier message.
    LaunchedEffect(uiState.message) {
        uiState.message?.let {
            snackbarHostState.showSnackbar(it)
            viewModel.onMessageShown()
        }
    }

    // WindowInsets(0) means the padding passed to the content contains no system bar insets, only
    // what the Scaffold itself adds.
    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        contentWindowInsets = WindowInsets(0)
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .pullRefresh(pullRefreshState)
        ) {
            // The list is placed before the indicator in the Box, so the indicator draws on top of
            // it at the top centre.
            AdItemList(
                modifier = Modifier,
                items = uiState.channels,
                onItemClick = viewModel::onProgramClicked
            )
            PullRefreshIndicator(
                refreshing = isLoading,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

/**
 * Centered progress indicator with a message below it.
 */
@Composable
fun AdLoadingMessage(message: String): Unit {
    // The outer Box centres the column in all available space, and the column centres the spinner
    // and message against each other.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            CircularProgressIndicator()
            Spacer(modifier = Modifier.height(16.dp))
            Text(text = message)
        }
    }
}

/**
 * Error state with an optional action button.
 */
@Composable
fun AdErrorMessage(message: String, onRetry: (() -> Unit)?): Unit {
    // The 32dp padding keeps long error text away from the screen edges, and TextAlign.Center
    // below centres its wrapped lines.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(2131820690),
                style = MaterialTheme.typography.headlineSmall,
                color = MaterialTheme.colorScheme.error
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = message, textAlign = TextAlign.Center)
            // The button is only added when onRetry is non-null, so passing null leaves just the
            // heading and message.
            if (onRetry != null) {
                Spacer(modifier = Modifier.height(16.dp))
                Button(onClick = onRetry) {
                    Text(stringResource(android.R.string.ok))
                }
            }
        }
    }
}

/**
 * Centered prompt with a title, an explanation and a single action button.
 */
@Composable
fun AdPermissionPrompt(
    onOpenSettings: () -> Unit
): Unit {
    // AdPermissionPrompt, AdRetryPrompt and AdFooterPrompt share this layout of a heading, a 16dp
    // gap, centred text, a 24dp gap and one OK button; only the string resources and the callback
    // differ.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(2131820693),
                style = MaterialTheme.typography.headlineSmall
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(2131820692),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The Row holds a single button and adds no spacing of its own.
            Row {
                Button(onClick = onOpenSettings) {
                    Text(stringResource(android.R.string.ok))
                }
            }
        }
    }
}

/**
 * Centered prompt with a title, an explanation and a single action button.
 */
@Composable
fun AdRetryPrompt(onRetry: () -> Unit): Unit {
    // Same layout as AdPermissionPrompt, with the button reporting through onRetry.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(2131821700),
                style = MaterialTheme.typography.headlineSmall
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(2131821699),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(24.dp))
            Row {
                Button(onClick = onRetry) {
                    Text(stringResource(android.R.string.ok))
                }
            }
        }
    }
}

/**
 * Centered prompt with a title, an explanation and a single action button.
 */
@Composable
fun AdFooterPrompt(onClose: () -> Unit): Unit {
    // Same layout again, with the button reporting through onClose; no dismissal happens here
    // unless the caller does it in onClose.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(2131820698),
                style = MaterialTheme.typography.headlineSmall
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(2131820697),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(24.dp))
            Row {
                Button(onClick = onClose) {
                    Text(stringResource(android.R.string.ok))
                }
            }
        }
    }
}
