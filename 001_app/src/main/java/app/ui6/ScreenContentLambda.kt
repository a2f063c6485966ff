/*
 * Composable pieces of an app's detail screen, selected by kind: 0 shows the permissions caption
 * above the package name, 1 shows an icon reflecting whether the app is enabled, and any other
 * kind shows the enabled or disabled label.
 */
package app.ui6

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.bridge.PackageModel
import app.dispatch2.AppColorsLocal
import app.dispatch2.AppColorsProvider
import app.dispatch2.Text
import app.dispatch2.icon
import app.icons.IconLibrary
import app.list.ListFactory
import dev.talbera.atvtools.R

class ScreenContentLambda(private val app: PackageModel, private val kind: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            0 -> Column {
                Text(text = stringResource(R.string.info_manage_permissions))
                Text(text = app.packageName, color = AppColorsProvider.current.subtitle, style = AppColorsLocal.current.body)
            }
            // Disabled apps get the image from ListFactory.create() instead of the enabled icon,
            // and no content description is set.
            1 -> icon(imageVector = if (app.isEnabled) IconLibrary.enabledIcon() else ListFactory.create(), contentDescription = null)
            else -> if (app.isEnabled) Text(stringResource(R.string.enabled_label)) else Text(stringResource(R.string.disabled_label))
        }
    }
}
