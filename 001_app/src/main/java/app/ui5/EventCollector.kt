/*
 * Suspends while forwarding MainActivity's result events to a fresh ResultCollector.
 */
package app.ui5

import app.ui7.MirrorViewModel
import dev.talbera.atvtools.MainActivity

class EventCollector(private val owner: MirrorViewModel) {
    suspend fun collectEvents() {
        MainActivity.Companion.resultEvents.collect(ResultCollector())
    }
}
