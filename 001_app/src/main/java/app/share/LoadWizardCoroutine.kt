/*
 * Launches the bundled APK load for a WizardViewModel as a two-argument suspend lambda. Running
 * its body starts BundledApkLoader(viewModel).run() on Dispatchers.IO in the view model's
 * viewModelScope and returns at once, without waiting for the load.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.share

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoadWizardCoroutine(
    @JvmField val viewModel: WizardViewModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(
    2, completion), (CoroutineScope, Continuation<Any?>) -> Any? {
    /**
     * Builds a fresh instance for the given completion, then runs its body directly.
     */
    override fun invoke(coroutineScope: CoroutineScope, completion: Continuation<Any?>): Any? {
        (create(coroutineScope, completion) as LoadWizardCoroutine).invokeSuspend(Result.success(Unit))
        return Unit
    }

    /**
     * The copy keeps the same view model and takes the new completion.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return LoadWizardCoroutine(
            viewModel,
            completion as Continuation<Any?>,
        )
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed result is rethrown here, so no loader is launched.
        result.throwOnFailure()
        // Loading runs on the IO dispatcher in the view model's scope
        viewModel.viewModelScope.launch(
            Dispatchers.IO,
            block = { BundledApkLoader(viewModel).run() },
        )
        return Unit
    }
}
