// Stand-in for kodein-di-framework-compose (not served by the registry here): the one call the app
// makes, rememberInstance(), on top of the real kodein-di. It reads the DI container of the
// Application (DIAware), as the library does when no withDI {} is above.
package org.kodein.di.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

@Composable
inline fun <reified T : Any> rememberInstance(): Lazy<T> {
    val di = (LocalContext.current.applicationContext as DIAware).di
    return remember(di) { lazy { di.direct.instance<T>() } }
}
