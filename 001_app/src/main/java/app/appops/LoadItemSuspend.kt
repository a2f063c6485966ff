/*
 * Runs one app-ops call for a given index using the view model's current query, and returns null
 * when App.callFactory is not set.
 */
package app.appops

import dev.talbera.atvtools.App

class LoadItemSuspend(
    private val viewModel: AppViewModel,
    private val index: Int
) {

    suspend operator fun invoke(): Any? {
        val factory = App.callFactory ?: return null
        val search = viewModel.query.value!!
        return factory.newAppOpsCall(index, search).execute()
    }
}
