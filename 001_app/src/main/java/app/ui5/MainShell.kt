package app.ui5

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Gamepad
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Terminal
import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui4.ConnectionScreen
import dev.talbera.atvtools.screens.connect.ConnectViewModel
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import dev.talbera.atvtools.screens.main.apps.permissions.PermissionsTabScreen
import dev.talbera.atvtools.screens.main.shell.ShellScreen

/**
 * The app shell that MainActivity sets: the bottom navigation over ToolsSection and the NavHost with
 * the routes that AppNavGraphBuilder registers.
 */
@Composable
fun MainShell() {
    app.service.AppThemed {
        val navController = rememberNavController()
        val entry by navController.currentBackStackEntryAsState()
        val current = entry?.destination?.route
        // The connect screen stands in for the tabs while no TV is connected
        val connectVm: ConnectViewModel = viewModel(factory = ViewModelProvider.AndroidViewModelFactory(LocalContext.current.applicationContext as Application))
        // Each tab keeps its own stack: leaving one saves it, coming back restores it
        val openTab: (String) -> Unit = { route ->
            navController.navigate(route) {
                popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                launchSingleTop = true
                restoreState = true
            }
        }
        if (!connectVm.connected.value) Box { ConnectionScreen(navController); app.service.AppMenu() } else Scaffold(topBar = { app.service.AppMenu(onDisconnect = connectVm::disconnect) }, bottomBar = {
            NavigationBar {
                ToolsSection.entries.forEach { section ->
                    NavigationBarItem(
                        selected = current == section.route,
                        onClick = { openTab(section.route) },
                        icon = { Icon(section.icon(), contentDescription = null) },
                        label = { Text(stringResource(section.title)) },
                    )
                }
                NavigationBarItem(
                    selected = current == "remote",
                    onClick = { openTab("remote") },
                    icon = { Icon(Icons.Filled.Gamepad, contentDescription = null) },
                    label = { Text("Remote") },
                )
            }
        }) { padding ->
            NavHost(navController, startDestination = ToolsSection.TOOLS.route, modifier = Modifier.padding(padding)) {
                composable(ToolsSection.TOOLS.route) { NowPlaying { ToolsList(navController) } }
                composable(ToolsSection.APPS.route) { app.ui6.PackageDetailsContent(navController, viewModel()) }
                composable(ToolsSection.SHELL.route) { ShellScreen() }
                composable(ToolsSection.INFO.route) { app.network.DeviceInfoContent() }
                composable("remote") { app.ui7.RemoteLayout() }
                composable("screenshot") { app.screenshot.ScreenshotContent() }
                composable("send_text") { SendTextContent() }
                composable("screen_record") { dev.talbera.atvtools.screens.main.tools.screenrecord.ScreenRecordContent() }
                composable("file_manager") { app.ui.files.FileManagerRoute { navController.popBackStack() } }
                composable("channels") { app.channels.ChannelsScreen() }
                composable(
                    "apps/permissions/{packageName}?userId={userId}",
                    arguments = listOf(navArgument("userId") { defaultValue = "" })
                ) { entry ->
                    PermissionsTabScreen(navController, entry.arguments?.getString("packageName") ?: "", entry.arguments?.getString("userId") ?: "")
                }
                composable("install") { app.actions.InstallScreen() }
                composable("tz_wizard") { app.share.WizardContent.Content { navController.popBackStack() } }
                composable("file_tree/{mode}") { app.ui2.UploadScreen(it.arguments?.getString("mode") == "upload") }
            }
        }
    }
}

private fun ToolsSection.icon() = when (this) {
    ToolsSection.TOOLS -> Icons.Filled.Build
    ToolsSection.APPS -> Icons.Filled.Apps
    ToolsSection.SHELL -> Icons.Filled.Terminal
    ToolsSection.INFO -> Icons.Filled.Info
}

