/*
 * Runs one of many deferred actions, chosen by an integer id, against an untyped target that each
 * branch casts to the type it expects. The object is built once with a target and an id, and its
 * run method does nothing else than dispatch on that id. Branches cover media players and
 * surfaces, analytics, a socket send loop, countdown completion, view and accessibility work,
 * metadata writes, font loading, keyboard commands and a notification. No state is shared between
 * branches beyond what lives in the target.
 */
package app.dispatch

import activity.ActivityHost
import activity.PendingRunnableHolder
import analytics.AnalyticsCollector
import analytics.EventAction
import app.audiostream.TcpClient
import app.eventlog.transport.EventCallback
import app.eventlog.transport.EventDispatcher
import app.support.util.DeduplicationMutableQueue
import app.ui4.PairingViewModel
import callbacks.DeferredCallback
import compat.Compat
import compose.AccessibilityDelegate
import compose.ComposeOwnerView
import counter.PendingCounter
import dev.talbera.atvtools.PairingNotificationService.PairingCodeReceiver
import emoji.FontMetadataLoader
import frame.FrameTask
import imebackend.KeyboardBackend
import imecontrol.KeyboardController
import inputmethod.InputMethodController
import io.vertx.core.eventbus.impl.MessageConsumerImpl
import io.vertx.core.impl.launcher.commands.RunCommand
import keyvalue.KeyValueStore
import keyvalue.KeyValueWriter
import lazyinit.LazyRef
import logging.Logger
import media.MetadataSync
import media.NoisyAudioHandler
import media.PlayerCore
import media.SurfaceListener
import metadata.MetadataReader
import monitor.PlaybackMonitor
import monitor.PlaybackState
import notifications.ActionBuilder
import notifications.NotificationBuilder
import notifications.NotificationPoster
import notifications.RemoteInputSpec
import playerutil.HandlerWrapper
import playerutil.SessionIdUpdate
import render.FrameScheduler
import render.RenderState
import render.badge.Icons
import repo.MetadataRepo
import scheduler.TaskQueue
import session.SessionContext
import textinput.InputCommand
import textinput.TextInputHandler
import typeface.TypefaceFactory
import video.VideoSurfaceView
import work.WorkItem

/**
 * Runnable that performs one of several deferred actions on [target],
 * selected by [taskId].
 */
class TaskRunnable(@JvmField val target: Any, @JvmField val taskId: Int) : Runnable {
    override fun run() {
        // Each id assumes a specific target type; pairing an id with the wrong target throws
        // ClassCastException at the cast, before any work is done.
        when (taskId) {
            0 -> (target as BrowserAction).refresh(false)
            1 -> (target as DeviceStatsViewModel).loadStaticInfo()
            2 -> (target as OverlayView).invalidate()
            3 -> {
                val phaser = target as NoisyAudioHandler
                // Nothing happens unless the config's enabled flag is set; otherwise the player's
                // play-when-ready state is updated with false.
                if (phaser.config.enabled) phaser.listener.player.updatePlayWhenReady(3, false)
            }
            4 -> {
                val audioTrack = target as PlayerCore
                // The new session id is stored on the listeners right away, even if the post below
                // is skipped.
                val sessionId: Int? = Compat.audioManager(audioTrack.context).generateAudioSessionId()
                val listeners = audioTrack.listeners
                listeners.audioSessionId = sessionId
                val msg = SessionIdUpdate(listeners, sessionId, 0)
                val looper = listeners.handler as HandlerWrapper
                // The update is posted only while the handler's looper thread is alive; if that
                // thread has ended, the message is dropped and listeners never receive the new id.
                if (looper.handler.looper.thread.isAlive) looper.post(msg)
            }
            5 -> {
                val extractor = target as AnalyticsCollector
                // The event is sent before the listeners are released, so the release cannot stop
                // it from reaching them.
                extractor.sendEvent(extractor.currentEventTime(), 1028, EventAction(10))
                extractor.listeners.release()
            }
            6 -> {
                val representer = target as PlaybackMonitor
                // 300000 ms is five minutes: at 299999 nothing happens, at 300000 or more the
                // parent's state is flagged for refresh and the counter restarts from zero.
                if (representer.elapsedMs >= 300000L) {
                    (representer.parent.state as PlaybackState).needsRefresh = true
                    representer.elapsedMs = 0L
                }
            }
            7 -> {
                // Drains the send queue and writes each packet to the socket, retrying up to 5 times
                val client = target as TcpClient
                // Each pass takes one packet from the blocking queue; interruption or a closed
                // client ends the whole loop.
                outer@ while (!Thread.interrupted() && !client.closed) {
                    val data = try {
                        client.sendQueue.take() as ByteArray
                    } catch (e: java.lang.InterruptedException) {
                        break
                    }
                    // attempt is incremented only after a failed try, so a successful write or a
                    // close leaves it below 5 and no final error is logged.
                    var attempt = 0
                    while (attempt < 5 && !client.closed) {
                        try {
                            val connection = client.socket
                            if (connection != null && connection.isConnected) {
                                // The socket is read again before checking isClosed, since the
                                // field may change between the two reads.
                                val current = client.socket
                                if (current != null && !current.isClosed) {
                                    client.outputStream?.write(data)
                                    client.outputStream?.flush()
                                    // Leaves only the retry loop; the outer loop then takes the
                                    // next packet.
                                    break
                                }
                            }
                            Logger.debug()
                            // An interrupt during this wait leaves the outer loop, as does an
                            // interrupt during the wait in the Exception handler below.
                            Thread.sleep(2000)
                        } catch (e: java.lang.InterruptedException) {
                            break@outer
                        } catch (ex: java.lang.Exception) {
                            try {
                                Logger.error()
                                // A client that closed during the failure stops retrying without
                                // counting the attempt.
                                if (client.closed) break
                                Thread.sleep(2000)
                            } catch (e: java.lang.InterruptedException) {
                                break@outer
                            }
                        }
                        attempt++
                    }
                    // After five failures, each followed by a 2000 ms wait (about 10 s in all),
                    // the packet is dropped and the loop goes on to the next one.
                    if (attempt >= 5) {
                        Logger.error()
                    }
                }
            }
            8 -> {
                val permit = target as PendingCounter
                // The nested lock on the same object below is re-entrant, so it does not deadlock.
                synchronized(permit.lock) {
                    // Once released, further runs change nothing.
                    if (!permit.released) {
                        val remaining = --permit.pending
                        // Example: pending 1 becomes 0 and complete() runs; pending 0 becomes -1,
                        // which records an IllegalStateException as the failure instead of
                        // completing a second time.
                        if (remaining <= 0) {
                            if (remaining < 0) {
                                val e = IllegalStateException()
                                synchronized(permit.lock) { permit.failure = e }
                            } else {
                                permit.complete()
                            }
                        }
                    }
                }
            }
            9 -> {
                val notifier = target as FrameScheduler
                notifier.callback.onFrame()
            }
            10 -> {
                val uv = target as RenderState
                // Decrements with no floor; this runnable is expected to pair with an earlier
                // increment.
                uv.pendingFrames--
            }
            11 -> {
                // Detach the surface from all listeners' players, then release surface and texture
                val v = target as VideoSurfaceView
                val surface = v.surface
                // Players are detached only when a surface exists, and before it is released, so
                // no player keeps rendering into a released surface.
                if (surface != null) {
                    for (listener in v.listeners as java.util.concurrent.CopyOnWriteArrayList<SurfaceListener>) {
                        listener.player.setVideoSurface(null)
                    }
                }
                // Texture and surface are released first and their fields cleared after, so the
                // view holds no released objects once this returns.
                v.surfaceTexture?.release()
                surface?.release()
                v.surfaceTexture = null
                v.surface = null
            }
            12 -> {
                val v = target as ComposeOwnerView
                // The scheduled flag is cleared first so a new hover exit can be scheduled even if
                // the checks below throw.
                v.hoverExitScheduled = false
                // A missing saved event throws NullPointerException; a saved event that is not a
                // hover exit throws IllegalStateException.
                val event = v.previousMotionEvent!!
                if (event.actionMasked != /* MotionEvent.ACTION_HOVER_EXIT = */ 10) {
                    throw IllegalStateException(
                        ("The ACTION_HOVER_EXIT event was not cleared.").toString(),
                    )
                }
                v.dispatchHoverExit(event)
            }
            13 -> {
                val v = target as FrameTask
                android.os.Trace.beginSection("AndroidOwner:outOfFrameExecutor")
                try {
                    // try/finally keeps the trace section balanced even if the task throws.
                    v.invoke()
                } finally {
                    android.os.Trace.endSection()
                }
            }
            14 -> {
                run {
                    // measureAndLayout, then checkForSemanticsChanges
                    val v = target as AccessibilityDelegate
                    android.os.Trace.beginSection("measureAndLayout")
                    try {
                        v.view.measureAndLayout(true)
                    } finally {
                        android.os.Trace.endSection()
                    }
                    android.os.Trace.beginSection("checkForSemanticsChanges")
                    try {
                        v.checkForSemanticsChanges()
                    } finally {
                        android.os.Trace.endSection()
                    }
                    // The pending flag is cleared only after both steps succeed; if either throws,
                    // it stays true.
                    v.semanticsCheckPending = false
                }
            }
            15 -> {
                val queue = target as MetadataSync
                (queue.pendingWrite as java.util.concurrent.atomic.AtomicReference<Any?>).set(null)
                var snapshot: Map<String, String>? = null
                synchronized(queue) {
                    val mark = queue.dirtyKeys as java.util.concurrent.atomic.AtomicMarkableReference<KeyValueStore>
                    // Nothing is written unless the mark is set; the store's entries are copied
                    // under the store's own lock, and the mark is cleared in the same locked
                    // block.
                    if (mark.isMarked) {
                        val config = mark.reference
                        synchronized(config) {
                            val state = config.entries
                            snapshot = java.util.Collections.unmodifiableMap(
                                java.util.HashMap(state),
                            )
                        }
                        mark.set(mark.reference, false)
                    }
                }
                val keys = snapshot
                // The write runs outside both locks with the immutable copy, so a slow writer does
                // not block updates to the store.
                if (keys != null) {
                    val internal = queue.session as SessionContext
                    (internal.writer as KeyValueWriter).writeKeys(
                        internal.sessionId as String,
                        keys,
                        queue.isInternal,
                    )
                }
            }
            16 -> {
                // The names below are used as they stand.
                val m = target as androidx.lifecycle.K_2
                val counters = m.e
                val lifecycle = widget.A
                // ON_PAUSE is dispatched only when m.e is zero, and that also sets m.f.
                if (counters == 0) {
                    m.f = true
                    lifecycle.R(androidx.lifecycle.Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP needs m.b to be zero and m.f to be set, which can come from an earlier
                // run as well as from the check above.
                if (m.b == 0 && m.f) {
                    lifecycle.R(androidx.lifecycle.Lifecycle.Event.ON_STOP)
                    m.i = true
                }
            }
            17 -> {
                val handler = target as PendingRunnableHolder
                val pending = handler.pending
                if (pending != null) {
                    // The holder is cleared only after the runnable returns; if it throws, the
                    // runnable stays pending.
                    pending.run()
                    handler.pending = null
                }
            }
            18 -> {
                ActivityHost.runDeferred(target as ActivityHost)
            }
            19 -> {
                WorkItem.process(target as WorkItem)
            }
            20 -> {
                val config = target as FontMetadataLoader
                // Build the metadata repo from the fetched font and hand it to the callback
                synchronized(config.lock) { if (config.callback == null) return }
                try {
                    val font = config.retrieveFontInfo()
                    val resultCode = font.resultCode
                    if (resultCode == 2) {
                        synchronized(config.lock) {}
                    }
                    // Any nonzero result code throws; the catch below turns it into onFailed.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val repo = try {
                        android.os.Trace.beginSection(
                            "EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface",
                        )
                        Compat.beginSection("TypefaceCompat.createFromFontInfo")
                        val typeface = try {
                            TypefaceFactory.impl.createFromFontInfo(config.context, arrayOf(font), 0)
                        } finally {
                            android.os.Trace.endSection()
                        }
                        val buffer = Icons.mmap(config.context, font.uri)
                        // A missing mapped buffer or a null typeface is reported as one failure,
                        // and MetadataRepo is never built.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            android.os.Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            MetadataRepo(typeface, MetadataReader.read(buffer))
                        } finally {
                            android.os.Trace.endSection()
                        }
                    } finally {
                        android.os.Trace.endSection()
                    }
                    // The callback is read under the lock again, since it may have been cleared
                    // while the font was loading.
                    synchronized(config.lock) {
                        config.callback?.onLoaded(repo)
                    }
                    // cleanUp runs on both the success and the failure path.
                    config.cleanUp()
                } catch (e: Throwable) {
                    // Every Throwable, including those from the callback's onLoaded, ends up
                    // reported through onFailed.
                    synchronized(config.lock) { config.callback?.onFailed(e) }
                    config.cleanUp()
                }
            }
            21 -> {
                val handler = target as EventDispatcher
                // Only builds the callback with code 3 and queues it on the executor; the work
                // itself runs later on that queue.
                val cb = EventCallback(handler, 3)
                (handler.executor as TaskQueue).enqueue(cb)
            }
            22 -> {
                MessageConsumerImpl.f(target as MessageConsumerImpl)
            }
            23 -> {
                val run = target as RunCommand
                run.afterStoppingVertx()
            }
            24 -> {
                val handler = target as TextInputHandler
                // The pending task is cleared first so new commands can schedule another run.
                handler.pendingTask = null

                val view = handler.view as android.view.View
                val viewHasFocus = view.isFocused
                val queue = handler.commands as DeduplicationMutableQueue
                // If another view holding focus is a text editor, queued commands are dropped,
                // since acting on them would affect that editor's input.
                if (!viewHasFocus) {
                    val focused = view.rootView.findFocus()
                    if (focused != null && focused.onCheckIsTextEditor()) {
                        queue.clear()
                        return
                    }
                }

                // Walk the queued commands once, keeping the last restart and keyboard requests
                val state = queue.content
                val count = queue.size
                var restart: Boolean? = null
                var showKeyboard: Boolean? = null
                for (i in 0 until count) {
                    val command = state[i] as InputCommand
                    // Ordinal 0 sets both flags true and ordinal 1 sets both false; ordinals 2 and
                    // 3 set only the keyboard flag, and only while restart is not false. Example:
                    // ordinal 1 followed by a ShowKeyboard command leaves restart false and the
                    // keyboard flag false.
                    when (command.ordinal) {
                        0 -> {
                            showKeyboard = true
                            restart = true
                        }
                        1 -> {
                            showKeyboard = false
                            restart = false
                        }
                        2, 3 -> if (restart != false) {
                            showKeyboard = command == InputCommand.ShowKeyboard
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                // The queue is cleared before acting on the result, so commands added during the
                // calls below wait for the next run.
                queue.clear()

                val handle = handler.controller as InputMethodController
                // A true restart happens before the keyboard is shown, and a false restart happens
                // after it is hidden; null means no restart at all.
                if (restart == true) {
                    val imm = (handle.imm as LazyRef).value as android.view.inputmethod.InputMethodManager
                    imm.restartInput(handle.view as android.view.View)
                }
                val show = showKeyboard
                // Null means no command in the queue set the keyboard flag, so neither show nor
                // hide is called.
                if (show != null) {
                    if (show) {
                        ((handle.keyboard as KeyboardController).backend as KeyboardBackend).show()
                    } else {
                        ((handle.keyboard as KeyboardController).backend as KeyboardBackend).hide()
                    }
                }
                if (restart == false) {
                    val imm = (handle.imm as LazyRef).value as android.view.inputmethod.InputMethodManager
                    imm.restartInput(handle.view as android.view.View)
                }
            }
            25 -> {
                val widget = target as PairingViewModel
                val ctx = widget.requireContext()
                // The same channel id is created on every run; the notification manager is asked
                // to create it each time.
                val channelName = ctx.getString(app.R.string.netflix_pairing_code_type)
                val channelDescription = ctx.getString(app.R.string.netflix_pairing_code_type_desc)
                val importance = android.app.NotificationManager.IMPORTANCE_HIGH
                val channel = android.app.NotificationChannel(
                    "pairing_channel", channelName, importance,
                )
                channel.description = channelDescription
                channel.setShowBadge(true)
                channel.enableVibration(true)
                channel.enableLights(true)
                channel.setBypassDnd(true)

                val nm = ctx.getSystemService(android.content.Context.NOTIFICATION_SERVICE)
                    as android.app.NotificationManager
                nm.createNotificationChannel(channel)

                val currentTime = System.currentTimeMillis()
                // The request code is the current time cut to an Int, so it may be negative or
                // repeat once the value wraps.
                val requestCode = currentTime.toInt()
                val remoteInputEmpty = java.util.HashSet<String>()
                val inputFlags = android.os.Bundle()
                val remoteInput = RemoteInputSpec(
                    ctx.getString(app.R.string.netflix_pairing_code_hint),
                    inputFlags,
                    remoteInputEmpty,
                )

                val replyIntent = android.content.Intent(
                    ctx, PairingCodeReceiver::class.java,
                )
                replyIntent.action = "dev.talbera.atvtools.PAIRING_CODE_ENTERED"
                // The timestamp in the data URI makes each reply intent different, so earlier
                // reply PendingIntents are not reused for this notification.
                replyIntent.data = android.net.Uri.parse("pairing://0.0.0.0?t=$currentTime")

                val replyPending = android.app.PendingIntent.getBroadcast(
                    ctx, requestCode, replyIntent,
                    android.app.PendingIntent.FLAG_UPDATE_CURRENT or
                        android.app.PendingIntent.FLAG_MUTABLE,
                )

                val replyActionLabel = ctx.getString(app.R.string.netflix_pairing_code_action)
                val replyAction = ActionBuilder(replyActionLabel, replyPending)
                val extendersList = ArrayList<Any>()
                replyAction.remoteInputs = extendersList
                extendersList.add(remoteInput)
                val pairingReplyAction = replyAction.build()

                val cancelIntent = android.content.Intent(
                    ctx, PairingCodeReceiver::class.java,
                )
                cancelIntent.action = "dev.talbera.atvtools.CANCEL_PAIRING"
                val cancelPending = android.app.PendingIntent.getBroadcast(
                    ctx, 0, cancelIntent,
                    android.app.PendingIntent.FLAG_UPDATE_CURRENT or
                        android.app.PendingIntent.FLAG_IMMUTABLE,
                )
                val cancelLabel = ctx.getString(app.R.string.cancel)
                val cancelAction = ActionBuilder(cancelLabel, cancelPending).build()

                val builder = NotificationBuilder(ctx, "pairing_channel")
                builder.notification.icon = app.R.drawable.ic_stat_cast
                builder.contentTitle = NotificationBuilder.limitCharSequence(ctx.getString(app.R.string.netflix_pairing_code_notif_title))
                val notifText = ctx.getString(app.R.string.netflix_pairing_code_notif_text)
                builder.contentText = NotificationBuilder.limitCharSequence(notifText)
                // The unsigned literal converts to the Int value -1 before being stored as the
                // priority.
                builder.priority = 0xFFFFFFFF.toInt()
                builder.setFlag(2, true)
                // The reply action is added before cancel, which fixes their order on the
                // notification.
                builder.actions.add(pairingReplyAction)
                builder.actions.add(cancelAction)
                val notification = builder.build()
                try {
                    val notifyManager = NotificationPoster(ctx)
                    notifyManager.notify(notification)
                } catch (ex: SecurityException) {
                    Logger.warn()
                }
            }
            26, 27 -> {
                val lambda = target as DeferredCallback
                lambda.invoke()
            }
            else -> {
                val action = target as FrameTask
                action.invoke()
            }
        }
    }
}
