/*
 * Passes each event from the source's flow to one StateCollector built from the callbacks and
 * state.
 */
package app.ui7

import app.events.EventSource
import app.flow.StateCollector
import app.state.MutableState

suspend fun collectFlow(source: EventSource, client: () -> Unit, use: () -> Unit, state: MutableState<Boolean>) {
    source.events.collect(StateCollector(client, use, state, 4))
}
