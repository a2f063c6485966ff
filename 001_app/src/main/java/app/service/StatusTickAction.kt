/*
 * Holds three sheet actions in one callable type, with kind fixed by the constructor: 0 closes, 1
 * flings and 2 reports scroll progress. Each constructor maps its own arguments onto the shared
 * fields primary, secondary, target, offset and extra. invoke casts those fields back according to
 * kind, so a constructor's mapping and the matching branch must stay in step.
 */
package app.service

import app.progress.ScrollProgressJob

import dev.talbera.atvtools.DeviceForegroundService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.ui7.RemoteViewModel

/**
 * Status sheet action; [kind] selects close (0), fling (1) or progress update (2).
 */
class StatusTickAction : () -> Unit {
    val kind: Int
    val scope: CoroutineScope
    val primary: i0.b0_2<*>
    val secondary: i0.b0_2<*>
    val target: Any?
    val offset: Float
    val extra: Any?

    constructor(
        offset: Float,
        accumulated: i0.f0_2,
        startedAt: i0.h0_2,
        scope: CoroutineScope,
        onSettled: () -> Unit,
        animatable: t.c_2
    ) {
        kind = 1
        this.scope = scope
        primary = startedAt
        secondary = accumulated
        target = animatable
        this.offset = offset
        extra = onSettled
    }

    constructor(
        range: i0.b0_2<*>,
        offset: Float,
        total: i0.f0_2,
        position: i0.f0_2,
        extent: i0.f0_2,
        scope: CoroutineScope
    ) {
        kind = 2
        primary = range
        this.offset = offset
        secondary = total
        target = position
        extra = extent
        this.scope = scope
    }

    constructor(
        scope: CoroutineScope,
        dismissing: i0.b0_2<*>,
        animatable: t.c_2,
        offset: Float,
        service: DeviceForegroundService,
        expanded: i0.b0_2<*>
    ) {
        kind = 0
        this.scope = scope
        primary = dismissing
        target = animatable
        this.offset = offset
        extra = service
        secondary = expanded
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                // Starts closing only once.
                if (!(primary.value as Boolean)) {
                    @Suppress("UNCHECKED_CAST")
                    (primary as i0.b0_2<Boolean>).value = true
                    val service = extra as DeviceForegroundService
                    // Here secondary holds the expanded state, which StatusDismissJob receives
                    // together with the animatable, the offset and the service.
                    scope.launch(block = StatusDismissJob(target as t.c_2, offset, service, secondary, null))
                }
            }
            // A fling is dropped while RemoteViewModel.activeIndex is anything other than -1.
            1 -> if ((RemoteViewModel.activeIndex.value as Number).toInt() == -1) {
                val nowMs = System.currentTimeMillis()
                val elapsedMs = nowMs - (primary as i0.h0_2).j()
                // Drag distance per second.
                val velocity = if (elapsedMs > 0L) 1000 * ((secondary as i0.f0_2).j() / elapsedMs) else 0f
                @Suppress("UNCHECKED_CAST")
                scope.launch(block = StatusFlingJob(velocity, target as t.c_2, offset, extra as () -> Unit, null))
            }
            else -> {
                // remaining is the range's e value minus offset, floored at 0: e = 500 with offset
                // 120 gives 380, and e = 100 gives 0.
                var remaining = ((primary.value as Y8.j<*, *>).e as Number).toFloat() - offset
                if (remaining < 0f) {
                    remaining = 0f
                }
                val total = secondary as i0.f0_2
                // Each ratio is formed only when its divisor is positive, otherwise it is 0. The
                // ratio then goes to b1.n_2.j with bounds 0f and 1f; for example, a position of 50
                // over a total of 200 yields 0.25.
                val firstFraction = if (total.j() > 0f) b1.n_2.j((target as i0.f0_2).j() / total.j(), 0f, 1f) else 0f
                val secondFraction = if (remaining > 0f) b1.n_2.j((extra as i0.f0_2).j() / remaining, 0f, 1f) else 0f
                scope.launch(block = ScrollProgressJob(firstFraction, secondFraction, null))
            }
        }
    }
}
