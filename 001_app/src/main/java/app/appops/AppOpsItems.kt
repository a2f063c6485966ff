package app.appops

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.toast.ToastHandler
import dev.talbera.atvtools.screens.main.apps.permissions.SetAppOpAction
import dev.talbera.atvtools.utils.ToastController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** One row per app-op with its switch: allow or deny it on the TV (appops set over ADB). */
fun LazyListScope.appOpsItems(viewModel: AppViewModel, toastHandler: ToastHandler) {
    items(viewModel.items.value, key = { it.name }) { op ->
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(op.name, style = MaterialTheme.typography.titleSmall)
                op.permissionName?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            }
            Switch(checked = op.isAllowed, modifier = Modifier.testTag("op_" + op.name), onCheckedChange = { allow ->
                val packageName = viewModel.query.value ?: return@Switch
                scope.launch(Dispatchers.IO) {
                    try {
                        SetAppOpAction(op, allow, packageName, context, viewModel, lazy { ToastController(context) })()
                    } catch (e: Exception) {
                        launch(Dispatchers.Main) { toastHandler.show(e.message ?: e.toString()) }
                    }
                }
            })
        }
    }
}
