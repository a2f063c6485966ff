/*
 * Launches SocketPortCoroutine on Dispatchers.IO with CertEncoder's address, in the given view
 * model's scope, so clearing that view model cancels it.
 */
package app.ui7

import adb.CertEncoder
import adb.ShellExecutor
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun RemoteViewModel.StateLoadLauncher(viewModel: RemoteViewModel) {
    val shellExecutor = ShellExecutor.defaultInstance
    val address = CertEncoder.instance().address
    val socketState = RemoteViewModel.selectedIndex

    val coroutineScope = viewModel.viewModelScope
    coroutineScope.launch(Dispatchers.IO) { SocketPortCoroutine(address) }
}
