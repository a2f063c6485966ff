/*
 * Builds the screenshot screen: a 16:9 preview box driven by screenState, and buttons to take,
 * share and save a screenshot. Remembered state (screenState, fileName, refreshState, imageLoader)
 * is passed into the effect and action objects, so they all read and write the same values.
 * Raising refreshState restarts the DisposableEffect and changes the image request, so the cached
 * screenshot.png is loaded again. A LaunchedEffect asks for the first capture when the screen
 * first enters composition.
 */
package app.screenshot

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.actions.SaveScreenshotAction
import app.toast.ToastHandler
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import dev.talbera.atvtools.R
import java.io.File
import org.kodein.di.compose.rememberInstance

/**
 * Each remembered value survives recomposition but is recreated when the screen leaves composition
 * and returns.
 */
@Composable
fun ScreenshotContent() {
    val context = LocalContext.current
    val showImage = remember { mutableStateOf(false) }
    val showLoading = remember { mutableStateOf(false) }
    // Written by the image listener and by each screenState branch below, and read by
    // LaunchAction.
    val showScreenshot = remember { mutableStateOf(true) }
    val showError = remember { mutableStateOf(false) }
    // Used as a refresh counter: going from 0 to 1, for example, restarts the effect and gives the
    // request a new retry_hash.
    val refreshState = remember { mutableIntStateOf(0) }
    val fileName = remember { mutableStateOf("") }
    val coroutineScope = rememberCoroutineScope()
    // A single loader is kept across recompositions and shared with the effect and the capture
    // action.
    val imageLoader = remember { ImageLoader.Builder(context).build() }
    // Starts as Loading, so the spinner shows until something moves the state to Empty or Success.
    val screenState = remember { mutableStateOf<ScreenState>(ScreenState.Loading) }
    val toastHandlerDelegate: ToastHandler by rememberInstance()
    // Keyed only on refreshState.value, so each change disposes the running MessagePresenter and
    // starts the one built in that composition. Recompositions without a counter change keep the
    // old one.
    DisposableEffect(
        refreshState.value,
        MessagePresenter(coroutineScope, screenState, context, fileName, refreshState, imageLoader)
    )

    // The retry parameter changes with every refresh so the cached file is loaded again
    val imageRequest = ImageRequest.Builder(LocalContext.current)
        .data(File(context.cacheDir, "screenshot.png"))
        .setParameter("retry_hash", refreshState.value)
        .listener(
            onStart = { showScreenshot.value = true },
            onCancel = { showScreenshot.value = false },
            onError = { _, _ ->
                showLoading.value = false
                showScreenshot.value = false
            },
            onSuccess = { _, _ -> showImage.value = true }
        )
        .memoryCachePolicy(CachePolicy.DISABLED)
        .diskCachePolicy(CachePolicy.DISABLED)
        .crossfade(true)
        .build()
    // The same painter is drawn in the Success branch and handed to LaunchAction, so a capture
    // works on the painter that is shown.
    val imagePainter = rememberAsyncImagePainter(model = imageRequest)

    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .padding(bottom = 16.dp)
                .aspectRatio(16f / 9f)
                .fillMaxSize()
                .clip(RoundedCornerShape(15))
                .weight(1f, fill = false),
            contentAlignment = Alignment.Center
        ) {
            // Each branch also writes showScreenshot during composition: true only while Loading,
            // false for Empty and Success.
            when (screenState.value) {
                is ScreenState.Empty -> {
                    showScreenshot.value = false
                    showPlaceholder()
                }
                is ScreenState.Loading -> {
                    showScreenshot.value = true
                    CircularProgressIndicator()
                }
                is ScreenState.Success -> {
                    showScreenshot.value = false
                    Image(
                        painter = imagePainter,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
        // The capture action gets the painter and refresh counter so it can update the shared
        // state.
        Button(
            onClick = LaunchAction(showScreenshot, coroutineScope, screenState, fileName, refreshState, imageLoader, imagePainter)
        ) {
            Text(stringResource(R.string.tool_screenshot))
        }
        // Sharing relies on fileName and screenState, and reports through the injected toast
        // handler.
        Button(
            onClick = ShareScreenshotAction(context, fileName, screenState, toastHandlerDelegate)
        ) {
            Text(stringResource(R.string.screen_record_share))
        }
        // Saving also gets showError and the coroutine scope.
        Button(
            onClick = SaveScreenshotAction(showError, coroutineScope, context, fileName, screenState, toastHandlerDelegate)
        ) {
            Text(stringResource(R.string.screen_record_save))
        }
    }
    // The key is constant, so this runs once per entry into composition and is not restarted by
    // refreshes or recompositions.
    LaunchedEffect("11111") {
        RequestFirstCapture(refreshState)()
    }
}

/**
 * Shown for the Empty state: the drawable sits above the placeholder text, centred in the space it
 * is given.
 */
@Composable
fun showPlaceholder(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_add_background),
            contentDescription = null
        )
        Text(text = stringResource(id = R.string.screen_capture_placeholder))
    }
}
