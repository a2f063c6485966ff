/*
 * Each factory here returns a lambda rather than doing the work itself, so nothing runs until the
 * screen invokes the returned closure. The closures fill a text field and close a menu, or pass a
 * built string to a connect or select callback, or load a permissions path. One closure removes a
 * package icon's URL from two caches and then launches a refresh of that package's state.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.bridge.PackageModel
import app.service.AppSettingsHolder
import app.ui6.AppStateRefreshCoroutine
import app.ui6.AppsViewModel
import kotlinx.coroutines.launch

/**
 * Emits the host with the cursor placed after its last character, then collapses the menu.
 */
fun deferredOptionClick(
    viewModel: AdbViewModel,
    host: String,
    expanded: MutableState<Boolean>,
) = {
        viewModel.events.tryEmit(TextFieldValue(host, TextRange(host.length)))
        expanded.value = false
    }
fun deferredConnectClick(
    onConnect: (String) -> Unit,
    normalized: String,
    expanded: MutableState<Boolean>,
) = {
    onConnect(normalized)
    app.util.setFlag(expanded, false)
}
/**
 * Builds the icon URL from the global host and the package name, and removes its entries from both
 * caches. The caches are reached only if each one exists and has the expected type.
 */
fun deferredEvict(
    image: PackageModel,
    context: Context,
    blockRefreshApps: AppsViewModel
) = {
    val url = "http://${AppSettingsHolder.getGlobalHost()}:15020/icon?packageName=${image.packageName}"

    (t4.a_2.a(context).d.value as w4.i_2?)?.let { diskCache ->
        val diskLruCache = diskCache.b
        // The disk-side key is derived from the URL through a SHA-256 digest, so it differs from
        // the key used for the memory cache further down.
        val key = z6.e_2.l(url).c("SHA-256").e()
        // The calls from the check through the entry removal run under the disk object's lock.
        synchronized(diskLruCache) {
            diskLruCache.d()
            w4.f.S(key)
            diskLruCache.w()
            val entry = diskLruCache.A[key]
            if (entry != null) {
                diskLruCache.Q(entry)
                if (diskLruCache.D <= diskLruCache.e) {
                    diskLruCache.J = false
                }
            }
        }
    }
    (t4.a_2.a(context).c.value as C4.d_2?)?.let { memCache ->
        val key = C4.b_2(url)
        memCache.a.h(key)
        val weakCache = memCache.b
        // The weak-reference map is also changed only under its own lock.
        synchronized(weakCache) {
            weakCache.f_2.remove(key)
        }
    }


    blockRefreshApps.viewModelScope.launch {
        // Runs only after both caches are cleared, so the refresh does not pick up the old icon.
        AppStateRefreshCoroutine(blockRefreshApps, image.packageName)()
    }
}
/**
 * A null user id leaves the query empty, for example "apps/permissions/com.x?userId=".
 */
fun deferPermissionResolvers(
    pm: PackageModel,
    normalized: MutableState<String?>,
    permissionsVm: C3.A_2
) = {
    val url = "apps/permissions/" + pm.packageName + "?userId=" + (normalized.value ?: "")
    C3.A_2.b(permissionsVm, url)
}
fun deferredScaledSelect(
    onSelect: (String) -> Unit,
    size: i0.f0_2,
    suffix: String,
) = {
    val url = "scaled://" + size.j() + ":" + suffix
    onSelect(url)
}
