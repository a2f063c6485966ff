/*
 * EventCallback is one callback object that can act as many different callback interfaces, holding
 * a `target` and an integer `mode`. Each interface method casts `target` to the one type it needs
 * and forwards to it. So a caller must pair the right target with the interface it invokes, or a
 * `ClassCastException` follows. `execute` and `recordEvent` also branch on `mode`. In `execute`,
 * modes 0, 1 and 2 and any other value pick one of four database jobs over the event store:
 * building a metrics report, purging expired events, resetting drop counters, or rescheduling
 * stored deliveries.
 */
package app.eventlog.transport

import android.content.Context
import android.os.RemoteException
import android.util.Log
import adlog.AdLog
import agent.AgentPublisher
import assembly.MetricsBuilder
import caption.CaptionReader
import com.google.android.gms.internal.ads.Me
import com.google.android.gms.internal.ads.ux
import component.ComponentBuilder
import component.Container
import component.QualifiedKey
import dev.talbera.atvtools.DeviceForegroundService
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.PermissionBridgeActivity
import extractor.TrackExtractor
import firebase.AppInstance
import heartbeat.HeartbeatController
import heartbeat.HeartbeatSource
import io.vertx.core.eventbus.impl.codecs.SerializableCodec
import io.vertx.core.impl.SerializableUtils
import java.io.ByteArrayInputStream
import java.io.ObjectInputStream
import java.util.concurrent.Executor
import kotlinx.coroutines.CompletableDeferred
import logging.LogHolder
import metrics.DropReason
import metrics.MetricsReport
import model.DeliveryContext
import observer.ChangeObserver
import app.parse.FactoryAdapter
import payload.Payload
import process.ConfigurationUpdater
import process.EventLogger
import process.SessionEncoding
import process.SessionEventType
import query.MetricsRowReader
import reader.TrackReader
import registry.ObserverRegistry
import result.ResultCallback
import reward.RewardListener
import sink.PayloadSink
import store.EventDatabase
import store.EventStorage
import store.MetricsStorage
import sync.GuardedSection
import task.CompleteListener
import task.PendingTask
import transform.ValueTransformer
import util.DataBuffer
import util.ValueConsumer

/**
 * Only `execute` and `recordEvent` read `mode`. The other overrides depend only on the runtime
 * type of `target`.
 */
class EventCallback(
    val target: Any,
    val mode: Int
) : GuardedSection<Any?>, SerializableUtils.ObjectInputStreamFactory, ResultCallback<Any?>, CompleteListener<Any?>,
    ComponentBuilder<Any>, ValueConsumer<Any?>, ValueTransformer<Any?, Any?>, RewardListener {

    /**
     * Builds a new list and assigns it under `ObserverRegistry.lock` instead of changing the old
     * list in place. For example, removing A from [A, B, A] gives [B, A]. If the observer is
     * absent, the result holds the same entries as before.
     */
    fun removeFromList() {
        val observer = target as ChangeObserver
        synchronized(ObserverRegistry.lock) {
            val current = ObserverRegistry.observers as List<*>
            // keeps every entry except the first one equal to the observer
            val list = ArrayList<Any?>(current.size)
            // `removed` works as a flag, so the `==` (equals) check stops matching after the first
            // hit.
            var removed = 0
            for (obj in current) {
                var keep = 1
                if (removed == 0 && obj == observer) {
                    removed = 1
                    keep = 0
                }
                if (keep != 0) {
                    list.add(obj)
                }
            }
            ObserverRegistry.observers = list
        }
    }

    override fun create(stream: ByteArrayInputStream?): ObjectInputStream {
        return SerializableCodec.a(target as SerializableCodec, stream)
    }

    override fun onComplete(task: PendingTask<Any?>) {
        kotlinx.coroutines.tasks.b(target as CompletableDeferred<*>, task)
    }

    /**
     * `o` must be a non-null `Boolean`, or the cast throws. The result is published to the flow
     * before the bridge activity is finished.
     */
    override fun onPermissionResult(o: Any?) {
        val granted = o as Boolean
        DeviceForegroundService.permissionResultFlow.value = granted
        (target as PermissionBridgeActivity).finish()
    }

    override fun accept(o: Any?) {
        (target as PayloadSink).put(o as Payload)
    }

    /**
     * Returns the UTF-8 bytes of the encoded configuration string. The logged type is always
     * `SESSION_START`.
     */
    override fun apply(o: Any?): Any? {
        val config = o as ConfigurationUpdater
        val logger = target as EventLogger
        val encoded = SessionEncoding.encoder.encode(config)
        val eventType = SessionEventType.SESSION_START
        Log.d("FirebaseSessions", "Session Event Type: ${eventType.name}")
        val bytes = encoded.toByteArray(Charsets.UTF_8)
        return bytes
    }

    /**
     * Mode 14 uses `consume` with a `TrackReader`, mode 7 uses `consume` with a `TrackExtractor`,
     * and every other mode uses `consumeData` with a `TrackReader`.
     */
    fun recordEvent(time: Long, buffer: DataBuffer) {
        if (mode != 14) {
            if (mode != 7) {
                CaptionReader.consumeData(time, buffer, (target as TrackReader).outputs)
            } else {
                CaptionReader.consume(time, buffer, (target as TrackExtractor).outputs)
            }
        } else {
            CaptionReader.consume(time, buffer, (target as TrackReader).outputs)
        }
    }

    /**
     * `target` is the qualifier that selects which `Executor` the container supplies. The other
     * four arguments are looked up by type.
     */
    override fun build(container: Container): Any {
        return HeartbeatController(
            container.get(Context::class.java) as Context,
            (container.get(AppInstance::class.java) as AppInstance).persistenceKey(),
            container.provider(QualifiedKey.of(HeartbeatSource::class.java)),
            container.all(AgentPublisher::class.java),
            container.qualified(target as QualifiedKey) as Executor
        )
    }

    override fun execute(): Any? {
        when (mode) {
            // removes events older than the configured age and records them as dropped
            1 -> {
                val store = (target as EventStorage) as EventDatabase
                // For example, if the clock reads 1,000,000 and `eventTtl` is 600,000, the cutoff
                // is 400,000, and only rows with `timestamp_ms` below 400,000 are counted and
                // deleted.
                val cutoff = store.clock.time() - store.config.eventTtl
                val database = store.database()
                // Counting and deleting use the same cutoff inside one transaction, so the
                // reported drop counts describe the rows this delete removes.
                database.beginTransaction()
                try {
                    val query = "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name"
                    val args = arrayOf(cutoff.toString())
                    val cursor = database.rawQuery(query, args)
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        // The cursor is closed even if `recordDropped` throws, and that exception
                        // then skips `setTransactionSuccessful`, so `endTransaction` rolls the
                        // work back.
                        cursor.close()
                    }
                    val deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    // Returns the number of deleted rows, as reported by `SQLiteDatabase.delete`.
                    return deleted
                } finally {
                    database.endTransaction()
                }
            }
            2 -> {
                val store = (target as CursorMode).metricsStore as EventDatabase
                val database = store.database()
                database.beginTransaction()
                try {
                    // Clearing the drop counters and stamping the upload time share one
                    // transaction, so either both take effect or neither does.
                    val st1 = database.compileStatement("DELETE FROM log_event_dropped")
                    st1.execute()
                    val st2 = database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.time())
                    st2.execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            0 -> {
                val store = (target as MetricsStorage) as EventDatabase
                // The builder starts with an empty entry list and an empty namespace. `hashMap`
                // and the builder are handed to `MetricsRowReader`, which consumes the cursor
                // through `useCursor`.
                val metricsBuilder = MetricsBuilder(13, false)
                metricsBuilder.timeWindow = null
                metricsBuilder.entries = ArrayList()
                metricsBuilder.totals = null
                metricsBuilder.namespace = ""
                val hashMap = HashMap<Any?, Any?>()
                val database = store.database()
                database.beginTransaction()
                try {
                    val query = "SELECT log_source, reason, events_dropped_count FROM log_event_dropped"
                    // The query has no placeholders, so an empty argument array is passed.
                    val empty = arrayOf<String>()
                    val cursor = database.rawQuery(query, empty)
                    val callback = MetricsRowReader(store, hashMap, metricsBuilder, 5)
                    val result = EventDatabase.useCursor(cursor, callback) as MetricsReport
                    database.setTransactionSuccessful()
                    return result
                } finally {
                    database.endTransaction()
                }
            }
            else -> {
                // Any mode other than 0, 1 or 2 comes here. Every stored delivery context is
                // rescheduled with attempt 1. An empty store schedules nothing and returns null.
                val restorer = target as EventRestorer
                val contexts = (restorer.eventStore as EventDatabase).loadContexts(FactoryAdapter(23)) as Iterable<DeliveryContext>
                val iterator = contexts.iterator()
                while (iterator.hasNext()) {
                    val event = iterator.next()
                    restorer.scheduler.schedule(event, 1, false)
                }
                return null
            }
        }
    }

    override fun onReward(reward: ux) {
        val helper = LogHolder.helper
        // `e` may be null. Both forwarding calls are then skipped, but `dispatchDebug` and
        // `applyReward` still run.
        val item = reward.e as Me?
        if (item != null) {
            // Each forwarding call has its own try, so a `RemoteException` from the first is
            // logged and does not prevent the second.
            try {
                item.c()
            } catch (e1: RemoteException) {
                AdLog.warn("Could not forward getAmount to RewardItem", e1)
            }
        }
        if (item != null) {
            try {
                item.b()
            } catch (e1: RemoteException) {
                AdLog.warn("Could not forward getType to RewardItem", e1)
            }
        }
        helper.dispatchDebug()
        (target as MainActivity).applyReward()
    }

}
