/*
 * Restarting here only recomputes state by calling owner.updateState.
 */
package app.ui5

suspend fun serverRestartCoroutine(owner: ConnectionViewModel) {
    owner.updateState()
}
