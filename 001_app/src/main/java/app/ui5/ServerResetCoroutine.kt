/*
 * Resetting here only refreshes the view model through updateState.
 */
package app.ui5

suspend fun serverResetCoroutine(owner: ConnectionViewModel) {
    owner.updateState()
}
