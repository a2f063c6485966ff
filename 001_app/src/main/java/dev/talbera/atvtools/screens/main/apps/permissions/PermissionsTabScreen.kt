package dev.talbera.atvtools.screens.main.apps.permissions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.appops.AppScreen
import app.bridge.PackageModel
import com.google.gson.Gson
import dev.talbera.atvtools.App
import dev.talbera.atvtools.R
import dev.talbera.atvtools.api.serverApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Route apps/permissions/{packageName}?userId=: the app's permissions and its app-ops. */
@Composable
fun PermissionsTabScreen(navController: NavHostController, packageName: String, userId: String) {
    val tab = remember { mutableIntStateOf(0) }
    Column(Modifier.fillMaxSize()) {
        PermissionsTabScreenTopBar(navController, packageName)
        TabRow(selectedTabIndex = tab.intValue) {
            Tab(selected = tab.intValue == 0, onClick = { tab.intValue = 0 }, text = { Text(stringResource(R.string.apps_permissions)) })
            Tab(selected = tab.intValue == 1, onClick = { tab.intValue = 1 }, text = { Text("App ops") })
        }
        if (tab.intValue == 0) PermissionsList(packageName) else AppScreen(packageName, userId, emptyList())
    }
}

/** The app's label (from the server's "app" call) and the way back. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PermissionsTabScreenTopBar(navController: NavHostController, packageName: String) {
    val label = remember { mutableStateOf(packageName) }
    LaunchedEffect(packageName) {
        runCatching {
            val data = withContext(Dispatchers.IO) { App.serverApi?.getApp(packageName)?.execute()?.body()?.data }
            if (data != null) {
                val pkg = Gson().fromJson<PackageModel>(data, PackageModelTypeToken().type)
                label.value = pkg.label
            }
        }
    }
    TopAppBar(
        title = { Text(label.value) },
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
        }
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun PermissionsList(packageName: String) {
    val viewModel: PermissionsViewModel = viewModel()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val pullRefreshState = rememberPullRefreshState(viewModel.refreshing.value, { viewModel.refresh() })
    LaunchedEffect(packageName) { loadPermissions(viewModel, packageName) }
    Box(Modifier.fillMaxSize()) {
        if (viewModel.loading.value) {
            CircularProgressIndicator(Modifier.align(Alignment.Center))
        } else if (viewModel.error.value) {
            Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(stringResource(R.string.check_your_permissions))
                Button(onClick = { viewModel.loadPermissions(packageName) }) { Text(stringResource(R.string.retry)) }
            }
        } else {
            Box(Modifier.pullRefresh(pullRefreshState)) {
                LazyColumn(Modifier.fillMaxSize()) {
                    items(viewModel.permissions.value, key = { it.name }) { permission ->
                        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                            Column(Modifier.weight(1f)) {
                                Text(permission.name.substringAfterLast('.'), style = MaterialTheme.typography.titleSmall)
                                Text(permission.name + " · " + permission.level, style = MaterialTheme.typography.bodySmall)
                            }
                            Switch(
                                checked = permission.isGranted,
                                enabled = permission.isDangerous || permission.modifiable,
                                onCheckedChange = { grant ->
                                    scope.launch {
                                        val ok = viewModel.setPermission(permission, grant)
                                        if (!ok) android.widget.Toast.makeText(context, R.string.unknown_error, android.widget.Toast.LENGTH_SHORT).show()
                                    }
                                },
                                modifier = Modifier.testTag("perm_" + permission.name)
                            )
                        }
                    }
                }
                PullRefreshIndicator(viewModel.refreshing.value, pullRefreshState, Modifier.align(Alignment.TopCenter))
            }
        }
    }
}
