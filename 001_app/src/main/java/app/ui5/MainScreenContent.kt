/*
 * Builds two composables for the main screen: a header bar whose start, centre and end areas share
 * one Box, and one row of the app list. The header records its measured width in headerWidth and
 * passes that value to the channels actions. It also picks which screen-specific actions to show
 * by comparing currentRoute with Screen.SHELL.route, "channels" and "file_manager". The list row
 * loads the app icon over HTTP from BridgeServer.host, builds a one-line subtitle from the
 * version, the enabled or uninstalled state and the active SortField, and ends in either a
 * selection checkbox or AppItemActions. Raising iconKey forces the icon to be rebuilt.
 */
package app.ui5

import android.content.Context
import android.text.format.DateFormat
import android.text.format.Formatter
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.bridge.PackageModel
import app.channels.ChannelsViewModel
import app.service.BridgeServer
import app.shell.ShellViewModel
import app.ui.files.FileBrowserViewModel
import app.ui6.AppItemActions
import app.ui6.AppsViewModel
import app.ui6.SortField
import coil.compose.AsyncImage
import coil.request.ImageRequest
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.StateFlow

/**
 * En-tête de l'écran principal : navigation à gauche, titre au centre,
 * actions propres à l'écran courant à droite.
 */
@Composable
fun MainScreenContent(
    headerWidth: MutableIntState,
    onBackClick: () -> Unit,
    title: String,
    headerState: HeaderState,
    currentRoute: String,
    showRefresh: Boolean,
    onRefreshClick: () -> Unit,
    shellViewModel: ShellViewModel,
    channelsViewModel: ChannelsViewModel,
    fileBrowserViewModel: FileBrowserViewModel?,
    menuExpanded: Boolean,
    onMenuExpandedChange: (Boolean) -> Unit,
    isConnected: Boolean,
    navController: C3.A_2
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        // onSizeChanged writes the measured width into headerWidth on every layout change, and the
        // channels actions read that value further down.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .onSizeChanged { headerWidth.intValue = it.width }
        ) {
            // The three Rows are siblings in one Box, aligned start, centre and end. A long title
            // can therefore overlap the side areas instead of pushing them aside.
            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically
            ) {
                HeaderBackButton(onBackClick)
            }

            Row(
                modifier = Modifier.align(Alignment.Center),
                verticalAlignment = Alignment.CenterVertically
            ) {
                HeaderTitle(title)
            }

            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Status and menu are shown on every route. Refresh and the per-screen actions are
                // added only under their conditions.
                HeaderStatus(headerState, currentRoute)

                if (showRefresh) {
                    IconButton(
                        onClick = onRefreshClick,
                        modifier = Modifier.size(28.dp)
                    ) {
                        Icon(Icons.Default.Refresh, contentDescription = null)
                    }
                }

                if (currentRoute == Screen.SHELL.route) {
                    ShellHeaderActions(shellViewModel)
                }

                if (currentRoute == "channels") {
                    ChannelsHeaderActions(channelsViewModel, headerWidth.intValue)
                }

                // The file manager actions need a non-null viewModel, so on the "file_manager"
                // route with a null viewModel they are simply left out.
                if (currentRoute == "file_manager" && fileBrowserViewModel != null) {
                    FileManagerHeaderActions(fileBrowserViewModel)
                }

                HeaderMenu(menuExpanded, onMenuExpandedChange, isConnected, navController)
            }
        }
    }
}

/**
 * Ligne d'une application : icône servie par le bridge, libellé, sous-titre
 * (version, date ou taille selon le tri) et actions ou case de sélection.
 */
@Composable
fun AppListItemContent(
    app: PackageModel,
    selectionMode: Boolean,
    selected: Boolean,
    onToggleSelection: () -> Unit,
    statusFlow: StateFlow<*>,
    showActions: Boolean,
    viewModel: AppsViewModel,
    onOpenClick: () -> Unit,
    onStateChangeClick: () -> Unit,
    onInfoClick: () -> Unit,
    onUninstallClick: () -> Unit,
    iconKey: MutableIntState,
    sortField: MutableState<SortField>,
    context: Context
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Changer la clé force le rechargement de l'icône
        key(iconKey.intValue) {
            // The icon URL is the bridge host, port 15020 and the path /icon with the package name
            // as query, and the same string also serves as the memory and disk cache key.
            val iconUrl = "http://" + BridgeServer.host + ":15020/icon?packageName=" + app.packageName
            val request = ImageRequest.Builder(LocalContext.current)
                .data(iconUrl)
                .memoryCacheKey(iconUrl)
                .diskCacheKey(iconUrl)
                .crossfade(true)
                .build()
            val placeholder = painterResource(2131230854)
            val errorPainter = painterResource(2131230854)
            AsyncImage(
                model = request,
                contentDescription = null,
                modifier = Modifier
                    .size(60.dp)
                    .alpha(if (app.isEnabled && !app.isUninstalled) 1f else 0.5f)
                    .padding(6.dp)
                    .clip(RoundedCornerShape(5.dp))
                    .background(
                        MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f),
                        RectangleShape
                    ),
                placeholder = errorPainter,
                error = placeholder,
                contentScale = ContentScale.Crop
            )
        }

        Spacer(modifier = Modifier.size(8.dp))

        Column(
            modifier = Modifier
                .weight(1f)
                .alpha(if (app.isEnabled && !app.isUninstalled) 1f else 0.5f),
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = app.label,
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium
            )

            // Subtitle rules: an uninstalled app shows only a string resource. Otherwise the
            // version is cut to 20 characters plus "...", so a 25-character version becomes 23
            // characters. A disabled app gets a prefixed label and ", ". Then either a date or the
            // total size is appended.
            var subtitle = app.versionName.toString()
            if (!app.isUninstalled) {
                if (subtitle.length > 20) {
                    subtitle = subtitle.substring(0, 20) + "..."
                }
                if (!app.isEnabled) {
                    subtitle = stringResource(2131820808) + ", " + subtitle
                }
                // Install date and update date are used only when that sort field is active. The
                // size is a fallback and is appended only when one of the two sizes is positive.
                if (sortField.value == SortField.INSTALL_DATE) {
                    // Integer division drops the sub-second part before the value is turned back
                    // into milliseconds, for example 1234567 ms becomes 1234 s and then 1234000
                    // ms.
                    val seconds = app.firstInstallTime / 1000
                    // The Locale argument only selects the calendar locale; getInstance(Locale)
                    // keeps the default time zone, so the printed date and time follow the device
                    // zone.
                    val calendar = Calendar.getInstance(Locale.ENGLISH)
                    calendar.timeInMillis = seconds * 1000L
                    val date = DateFormat.format("dd-MM-yyyy HH:mm", calendar).toString()
                    subtitle = subtitle + " - " + date
                } else if (sortField.value == SortField.UPDATE_DATE) {
                    val seconds = app.lastUpdateTime / 1000
                    val calendar = Calendar.getInstance(Locale.ENGLISH)
                    calendar.timeInMillis = seconds * 1000L
                    val date = DateFormat.format("dd-MM-yyyy HH:mm", calendar).toString()
                    subtitle = subtitle + " - " + date
                } else if (app.appSize > 0L || app.dataSize > 0L) {
                    // Code size and data size are summed before formatting, for example 3_000_000
                    // plus 1_000_000 bytes gives one 4_000_000-byte figure passed to
                    // Formatter.formatFileSize.
                    val totalSize = app.appSize + app.dataSize
                    subtitle = subtitle + " - " + Formatter.formatFileSize(context, totalSize)
                }
            } else {
                subtitle = stringResource(2131820623)
            }

            Text(
                text = subtitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall
            )
        }

        Spacer(modifier = Modifier.size(8.dp))

        if (selectionMode) {
            // The Checkbox's Boolean argument is ignored, because onToggleSelection flips the
            // selection itself. The wrapper is remembered per callback.
            val onCheckedChange = remember(onToggleSelection) { { _: Boolean -> onToggleSelection() } }
            Checkbox(checked = selected, onCheckedChange = onCheckedChange)
        } else {
            // The wrapper runs the caller's state change and then raises iconKey, so after
            // enabling or disabling the app the icon is fetched again.
            val onStateChange = remember(onStateChangeClick) {
                {
                    onStateChangeClick()
                    iconKey.intValue++
                }
            }
            // AppItemActions receives the wrapped onStateChange in place of onStateChangeClick, so
            // the icon refresh happens with every state change started from the actions.
            AppItemActions(
                app,
                statusFlow,
                showActions,
                viewModel,
                onOpenClick,
                onStateChange,
                onInfoClick,
                onUninstallClick
            )
        }
    }
}
