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
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Terminal
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import dev.talbera.atvtools.screens.main.shell.ShellScreen

/**
 * The app shell that MainActivity sets: the bottom navigation over ToolsSection and the NavHost with
 * the routes that AppNavGraphBuilder registers.
 */
@Composable
fun MainShell() {
    MaterialTheme(colorScheme = darkColorScheme()) {
        val navController = rememberNavController()
        val entry by navController.currentBackStackEntryAsState()
        val current = entry?.destination?.route
        Scaffold(bottomBar = {
            NavigationBar {
                ToolsSection.entries.forEach { section ->
                    NavigationBarItem(
                        selected = current == section.route,
                        onClick = {
                            navController.navigate(section.route) {
                                popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                                launchSingleTop = true
                                restoreState = true
                            }
                        },
                        icon = { Icon(section.icon(), contentDescription = null) },
                        label = { Text(stringResource(section.title)) },
                    )
                }
            }
        }) { padding ->
            NavHost(navController, startDestination = ToolsSection.TOOLS.route, modifier = Modifier.padding(padding)) {
                composable(ToolsSection.TOOLS.route) { ToolsList(navController) }
                composable(ToolsSection.APPS.route) { RouteTitle(stringResource(ToolsSection.APPS.title)) }
                composable(ToolsSection.SHELL.route) { ShellScreen() }
                composable(ToolsSection.INFO.route) { app.network.DeviceInfoContent() }
                composable("screenshot") { app.screenshot.ScreenshotContent() }
                composable("send_text") { SendTextContent() }
                composable("screen_record") { dev.talbera.atvtools.screens.main.tools.screenrecord.ScreenRecordContent() }
                composable("file_manager") { RouteTitle("file_manager") }
                composable("channels") { RouteTitle("channels") }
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

/** A route whose screen is not in the build yet shows its title. */
@Composable
private fun RouteTitle(title: String) {
    Box(Modifier.fillMaxSize().padding(16.dp)) { Text(title, style = MaterialTheme.typography.headlineSmall) }
}
