package app.service

import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import dev.talbera.atvtools.AboutActivity
import dev.talbera.atvtools.PremiumActivity
import dev.talbera.atvtools.SettingsActivity

/** The shell's menu: opens the Settings, Premium and About activities; Disconnect when a TV is connected. */
@Composable
fun AppMenu(onDisconnect: (() -> Unit)? = null) {
    val context = LocalContext.current
    var open by remember { mutableStateOf(false) }
    Box(Modifier.fillMaxWidth().statusBarsPadding(), contentAlignment = Alignment.TopEnd) {
        IconButton(onClick = { open = true }) { Icon(Icons.Filled.MoreVert, contentDescription = "Menu") }
        DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            onDisconnect?.let { disconnect ->
                DropdownMenuItem(text = { Text("Disconnect") }, onClick = {
                    open = false
                    disconnect()
                })
            }
            listOf("Settings" to SettingsActivity::class.java, "Premium" to PremiumActivity::class.java, "About" to AboutActivity::class.java)
                .forEach { (label, activity) ->
                    DropdownMenuItem(text = { Text(label) }, onClick = {
                        open = false
                        context.startActivity(Intent(context, activity))
                    })
                }
        }
    }
}
