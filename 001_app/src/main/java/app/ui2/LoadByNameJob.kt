/*
 * Runs folderLoader for the given value on Dispatchers.IO and returns its result to the suspended
 * caller.
 */
package app.ui2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadByNameJob(
    private val value: String,
    private val viewModel: DeviceViewModel,
) {
    suspend fun run(): Any {
        return withContext(Dispatchers.IO) { folderLoader(viewModel, value) }
    }
}
