/*
 * Registers the given copy callback on the remote view model each time this object is invoked.
 */
package dev.talbera.atvtools.screens.main.tools

import dev.talbera.atvtools.screens.main.remote.RemoteViewModel

class SetCopyAction(
    private val remoteViewModel: RemoteViewModel,
    private val copyAction: () -> Unit,
) {
    suspend operator fun invoke() {
        remoteViewModel.setCopyAction(copyAction)
    }
}
