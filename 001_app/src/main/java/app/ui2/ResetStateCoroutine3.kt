/*
 * Resets a FileScanViewModel after a scan: it clears the processing flag, hands any pending file
 * to ClearTempFilesCoroutine2 on Dispatchers.IO, clears the pending file and scan result, and
 * completes and then drops resultDeferred. create makes a copy holding the given scope, and invoke
 * runs invokeSuspend on that copy straight away.
 */
package app.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResetStateCoroutine3(
    @JvmField val viewModel: FileScanViewModel,
    completion: d9.d_2?
) : f9.j(2, completion), m9.e_2 {
    @JvmField
    var scope: Any? = null

    override fun create(value: Any?, completion: d9.d_2?): d9.d_2 {
        val coroutine = ResetStateCoroutine3(viewModel, completion)
        coroutine.scope = value
        return coroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any {
        val coroutine = create(p1 as CoroutineScope?, p2 as d9.d_2?) as ResetStateCoroutine3
        val unit = Y8.z_2.a
        coroutine.invokeSuspend(unit)
        return unit
    }

    override fun invokeSuspend(result: Any?): Any {
        // scope is set only by create, so invokeSuspend must be reached through create or invoke,
        // or scope!! throws whenever a pending file exists.
        val scope = this.scope as CoroutineScope?
        N9.b_2.z(result)
        val viewModel = this.viewModel
        viewModel.isProcessing.setValue(false)
        val pendingFileState = viewModel.pendingFile
        val pending = pendingFileState.getValue() as PendingFile?
        if (pending != null) {
            val file = pending.file
            // Temporary files are removed off the main thread
            scope!!.launch(
                Dispatchers.IO,
                block = ClearTempFilesCoroutine2(file, null) as suspend CoroutineScope.() -> Unit
            )
        }
        // The pending file is read before this reset so that its file can still be handed to the
        // cleanup job.
        pendingFileState.setValue(null)
        viewModel.scanResult.setValue(null)
        val deferred = viewModel.resultDeferred
        // The deferred is completed with Y8.j(false, null) before the field is cleared, so a
        // waiter still gets a value.
        if (deferred != null) {
            deferred.complete(Y8.j(false, null))
        }
        viewModel.resultDeferred = null
        return Y8.z_2.a
    }
}
