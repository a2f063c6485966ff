/*
 * Turns a one-argument callback into background work in the given scope. Kind 0 casts the argument
 * to String and launches loadAlpha on Dispatchers.IO. Any other kind casts it to Boolean and
 * launches processApk. Either way Unit is returned at once, without waiting for the work to
 * finish.
 */
package app.service

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DispatchLambda(
    val dispatchLambdaCoroutineScope: CoroutineScope,
    val context: Context,
    val kind: Int,
) : Function1<Any?, Any> {

    override fun invoke(value: Any?): Any {
        if (kind == 0) {
            // A wrong argument type throws ClassCastException here, before any coroutine is
            // launched.
            val it = value as String
            dispatchLambdaCoroutineScope.launch(Dispatchers.IO) {
                loadAlpha(it, context)
            }
            return Unit
        }

        val it = value as Boolean
        dispatchLambdaCoroutineScope.launch(Dispatchers.IO) {
            processApk(context, it)
        }
        return Unit
    }
}
