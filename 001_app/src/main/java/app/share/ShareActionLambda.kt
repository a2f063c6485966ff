/*
 * Maps an integer actionId onto a call on WizardViewModel, so each wizard button can be handed
 * over as a plain function object. Several ids share a call: 0 and 2 close the dialog, 1 and 7
 * continue, 4 and 5 cancel, and 8 and 9 finish. Ids 3 and 6, and any unlisted value, launch
 * suspend work on viewModelScope with the IO dispatcher, so that work is cancelled along with the
 * view model.
 */
package app.share

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Runs one of the wizard view model's actions, chosen by actionId.
class ShareActionLambda(private val viewModel: WizardViewModel, private val actionId: Int) : () -> Unit {

    override operator fun invoke(): Unit {
        when (actionId) {
            0 -> {
                viewModel.closeDialog()
            }
            1 -> {
                viewModel.continueSetup()
            }
            2 -> {
                viewModel.closeDialog()
            }
            3 -> {
                viewModel.viewModelScope.launch(Dispatchers.IO, start = CoroutineStart.DEFAULT) { 
                    downloadApk(viewModel)
                }
            }
            4 -> {
                viewModel.cancelSetup()
            }
            5 -> {
                viewModel.cancelSetup()
            }
            6 -> {
                // Reads the state once, on the caller's thread, before deciding whether to launch
                // the uninstall coroutine.
                val state = viewModel.state.value
                // Only start from the welcome step.
                if (state.currentStep == WizardStep.WELCOME) {
                    viewModel.viewModelScope.launch(Dispatchers.IO, start = CoroutineStart.DEFAULT) { 
                        uninstallApp(viewModel)
                    }
                }
            }
            7 -> {
                viewModel.continueSetup()
            }
            8 -> {
                viewModel.finishSetup()
            }
            9 -> {
                viewModel.finishSetup()
            }
            else -> {
                // Every id outside 0..9, negative ones included, lands here and launches the
                // install status poller.
                viewModel.viewModelScope.launch(Dispatchers.IO, start = CoroutineStart.DEFAULT) { 
                    installStatusPoller(viewModel)
                }
            }
        }
    }
}
