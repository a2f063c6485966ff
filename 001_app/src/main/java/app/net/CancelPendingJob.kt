/*
 * Waits for the transport to drain and only then cancels the job held in the reference; an empty
 * reference cancels nothing.
 */
package app.net

import stream.Transport

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope

import kotlin.jvm.internal.Ref

internal suspend fun cancelPendingJob(
    transport: Transport,
    scope: ProducerScope<ByteArray>,
    jobRef: Ref.ObjectRef<Job?>
) = scope
    .apply { channel }
    .let {
        transport.awaitDrain()
    }.let {
        jobRef.element?.cancel()
    }
