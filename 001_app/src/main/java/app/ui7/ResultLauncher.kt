/*
 * Posts a message, which may be null, and the showLong flag to the UI by launching a coroutine on
 * Dispatchers.Main in the given scope. The two public constructors differ only in parameter order:
 * the first sets kind 0, which runs ShowResultTask, and the second sets kind 1, which runs
 * ShowOutputTask.
 */
package app.ui7

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// kind selects which task shows the message
class ResultLauncher private constructor(
    val kind: Int,
    val scope: CoroutineScope,
    val context: Context,
    val showLong: Boolean
) : (String?) -> Unit {

    constructor(scope: CoroutineScope, context: Context, showLong: Boolean) : this(0, scope, context, showLong)

    /**
     * The swapped order of showLong and context is the only thing that sets this constructor apart
     * from the one above, and it picks kind 1.
     */
    constructor(scope: CoroutineScope, showLong: Boolean, context: Context) : this(1, scope, context, showLong)

    override fun invoke(message: String?) {
        when (kind) {
            0 -> scope.launch(Dispatchers.Main, block = ShowResultTask(context, message, showLong))
            else -> scope.launch(Dispatchers.Main, block = ShowOutputTask(context, message, showLong))
        }
    }
}
