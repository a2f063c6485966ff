/*
 * Emits a single Unit into the host's _mutableEvents flow.
 */
package app.ui7

class SignalEmitter(val host: MirrorViewModel) {
    suspend fun emitSignal() {
        host._mutableEvents.emit(Unit)
    }
}
