/*
 * TaskRunnable is a Runnable whose constructor fixes one of two jobs. The permission job collapses
 * the service UI and opens `PermissionBridgeActivity` with the permission name. It then launches a
 * `ResultFlowCollectorCoroutine` for the listener on the main dispatcher. The delivery job first
 * purges expired events through `EventCallback` mode 1 under the store guard. It then uploads when
 * a network is connected, or runs `AppFilter` under the guard otherwise. A `SyncException`
 * reschedules the delivery with the next attempt number, and the completion callback always runs
 * last.
 */
package app.eventlog.transport

import filter.AppFilter
import android.content.Intent
import android.net.ConnectivityManager
import app.service.ResultFlowCollectorCoroutine
import model.DeliveryContext
import listener.ResultListener
import dev.talbera.atvtools.DeviceForegroundService
import dev.talbera.atvtools.PermissionBridgeActivity
import store.EventDatabase
import sync.SyncException
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TaskRunnable : Runnable {

    /**
     * Set only by the constructors. Mode 1 means `first`, `second` and `third` hold the service,
     * the permission name and the listener. Mode 0 means they hold the `CursorMode`, the delivery
     * context and the completion callback.
     */
    val mode: Int
    val first: Any
    val second: Any
    val third: Any
    val attempt: Int

    constructor(
        service: DeviceForegroundService,
        permission: String,
        listener: ResultListener,
        attempt: Int
    ) {
        mode = 1
        this.first = service
        this.second = permission
        this.third = listener
        this.attempt = attempt
    }

    constructor(cursorMode: CursorMode, item: DeliveryContext, attempt: Int, callback: Runnable) {
        mode = 0
        this.first = cursorMode
        this.second = item
        this.attempt = attempt
        this.third = callback
    }

    override fun run() {
        when (mode) {
            // opens the permission bridge and waits for its result on the main dispatcher
            1 -> {
                val floatingVisibleFlow = DeviceForegroundService.floatingVisibleFlow
                val service = first as DeviceForegroundService
                service.collapseRemote()
                val intent = Intent(service, PermissionBridgeActivity::class.java).apply {
                    // Starting an activity from a `Service` context requires
                    // `FLAG_ACTIVITY_NEW_TASK`, or Android rejects the launch.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("extra_permission", second as String)
                }
                service.startActivity(intent)
                val listener = third as ResultListener
                val flowCollector = ResultFlowCollectorCoroutine(listener, attempt, null)
                service.serviceScope.launch(Dispatchers.Main, block = flowCollector)
                return
            }
            // cleans up old events, then uploads when online or defers otherwise
            else -> {
                val item = second as DeliveryContext
                val runnable = third as Runnable
                val cursorMode = first as CursorMode
                val guard = cursorMode.guard
                try {
                    val store = cursorMode.eventStore
                    Objects.requireNonNull(store)
                    (guard as EventDatabase).runGuarded(EventCallback(store, 1))
                    // `activeNetworkInfo` is null when there is no network at all. Both that case
                    // and a present but disconnected network take the deferral branch.
                    val activeNetworkInfo = (cursorMode.context.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                        cursorMode.upload(item, attempt)
                    } else {
                        (guard as EventDatabase).runGuarded(AppFilter(cursorMode, item, attempt))
                    }
                } catch (e: SyncException) {
                    // Raised by either guarded call or by `upload`. For example, a failure on
                    // attempt 2 schedules attempt 3.
                    cursorMode.scheduler.schedule(item, this.attempt + 1, false)
                } finally {
                    // Runs after success, deferral, rescheduling, or any other exception, so the
                    // caller is always notified.
                    runnable.run()
                }
            }
        }
    }
}
