package app.ui2

import adb.ConflictResolution
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Returns the cached conflict resolution if one is stored; otherwise updates the message on the
 * main thread, awaits the view model's result and caches it when it applies to all items.
 */
suspend fun selectionLoadCoroutine(
    selectedMessage: String,
    vm: DeviceViewModel,
    cachedConflictResolution: Ref.ObjectRef<ConflictResolution?>,
): ConflictResolution {
    // A cached value returns at once, without updating the message or awaiting.
    cachedConflictResolution.element?.let { return it }
    withContext(Dispatchers.Main) { MessageUpdateCoroutine(vm, selectedMessage) }
    val scanResult: Deferred<ConflictResolution> = vm.scanResult
    val scanResultValue = scanResult.await()
    // Only the all-items choices are cached; any other result is returned uncached, so the next
    // call awaits again.
    if (
        scanResultValue == ConflictResolution.REPLACE_ALL ||
        scanResultValue == ConflictResolution.SKIP_ALL ||
        scanResultValue == ConflictResolution.KEEP_BOTH_ALL
    ) {
        cachedConflictResolution.element = scanResultValue
    }
    return scanResultValue
}
