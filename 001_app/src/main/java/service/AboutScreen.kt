package service

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.service.AppThemed
import dev.talbera.atvtools.AboutActivity
import dev.talbera.atvtools.PremiumActivity
import dev.talbera.atvtools.R
import dev.talbera.atvtools.SettingsActivity

/** AboutActivity's content: the app's name and version and links to its Settings and Premium screens. */
class AboutScreen(private val activity: AboutActivity, private val kind: Int) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = { AppThemed { AboutPage(onBack = { activity.finish() }) } }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (content as (Composer, Int) -> Unit)(composer, changed)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AboutPage(onBack: () -> Unit) {
    val context = LocalContext.current
    val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "?"
    Scaffold(topBar = {
        TopAppBar(title = { Text("About") },
            navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") } })
    }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineSmall)
            Text("Version $version", Modifier.testTag("about_version"))
            listOf(stringResource(R.string.common_settings_title) to SettingsActivity::class.java,
                stringResource(R.string.premium_title) to PremiumActivity::class.java).forEach { (label, target) ->
                Text(label, color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.clickable { context.startActivity(Intent(context, target)) }.padding(vertical = 4.dp))
            }
        }
    }
}
