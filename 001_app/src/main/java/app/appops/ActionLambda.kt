/*
 * Wraps one of three zero-argument actions in a single Function0, chosen by a kind code: kind 0
 * scrolls a pager to a page, kind 1 moves a file-browser view model to a path prefix, and any
 * other kind calls a Boolean callback and then may set one view model flag. The public
 * constructors decide which field holds what, and invoke casts the fields back to match.
 */
package app.appops

import androidx.compose.foundation.pager.PagerState
import app.ui.files.FileBrowserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActionLambda private constructor(
    private val kind: Int,
    private val arg: Int,
    private val receiver: Any,
    private val target: Any
) : Function0<Unit> {

    /**
     * The pager constructor always uses kind 0 and stores the scope as receiver and the pager
     * state as target.
     */
    constructor(page: Int, pagerState: PagerState, scope: CoroutineScope) : this(0, page, scope, pagerState)

    constructor(receiver: Any, arg: Int, target: FileBrowserViewModel, kind: Int) : this(kind, arg, receiver, target)

    override fun invoke() {
        when (kind) {
            0 -> {
                // The scroll is a suspend call, so it runs in a coroutine launched on the stored
                // scope.
                val action = SuspendAction(target as PagerState, arg)
                (receiver as CoroutineScope).launch { action(this) }
            }
            1 -> {
                // rebuild the path from the first arg + 1 segments
                val path = (receiver as ArrayList<*>).take(arg + 1).joinToString(separator = "/", prefix = "/")
                val viewModel = target as FileBrowserViewModel
                viewModel.currentPath.value = path
                // Loads the value just written to currentPath, so the state and the load always
                // agree.
                viewModel.loadPath(viewModel.currentPath.value, false)
            }
            else -> {
                val f = receiver as (Boolean) -> Unit
                // The callback always receives false before any flag is set; an arg outside 0 to 3
                // sets no flag.
                f(false)
                val viewModel = target as FileBrowserViewModel
                when (arg) {
                    0 -> viewModel.refreshing.value = true
                    1 -> viewModel.busy.value = true
                    2 -> viewModel.confirmVisible.value = true
                    3 -> viewModel.progressCount.value = true
                }
            }
        }
    }
}
