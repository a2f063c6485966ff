/*
 * Composable content for one app, chosen by which public constructor built it: (context, app)
 * shows the app's icon fetched over HTTP from the configured host, while (app, context) shows a
 * size caption with the formatted data size. The two constructors differ only in parameter order,
 * which sets kind to 0 or 1.
 */
package app.ui6

import android.content.Context
import android.text.format.Formatter
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bridge.PackageModel
import app.dispatch2.AppColorsLocal
import app.dispatch2.AppColorsProvider
import app.dispatch2.Text
import app.image.ImageRequestBuilder
import app.image.loadImage
import app.service.AppSettingsHolder
import dev.talbera.atvtools.R

class AppIconLambda private constructor(private val kind: Int, private val app: PackageModel, private val context: Context) : @Composable () -> Unit {
    constructor(context: Context, app: PackageModel) : this(0, app, context)

    constructor(app: PackageModel, context: Context) : this(1, app, context)

    @Composable
    override fun invoke() {
        when (kind) {
            0 -> {
                val request = ImageRequestBuilder(context).apply {
                    // The icon URL is built from the host held in AppSettingsHolder, a fixed port,
                    // and the package name as a query parameter.
                    url = "http://${AppSettingsHolder.host}:15020/icon?packageName=${app.packageName}"
                    prepare()
                }.build()
                loadImage(request, app.label, Modifier.padding(24.dp), painterResource(R.drawable.ic_android), painterResource(R.drawable.ic_android))
            }
            else -> Column {
                Text(text = stringResource(R.string.info_size))
                val sizeB = app.dataSize
                // A size of 0 or less shows only the caption, with no value line below it.
                if (sizeB > 0) Text(
                    text = Formatter.formatFileSize(context, sizeB),
                    color = AppColorsProvider.current.subtitle,
                    style = AppColorsLocal.current.body
                )
            }
        }
    }
}
