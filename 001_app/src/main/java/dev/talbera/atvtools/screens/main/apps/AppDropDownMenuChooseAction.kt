package dev.talbera.atvtools.screens.main.apps

import androidx.compose.runtime.MutableState
import app.bridge.PackageModel
import dev.talbera.atvtools.utils.ToastController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun chooseActionAndReport(
    app: PackageModel,
    chosenAction: MutableState<AppsAction>,
    onActionDone: () -> Unit,
    openDialog: MutableState<Boolean>,
    toastHandler: Lazy<ToastController>,
    runAction: suspend (AppsAction, PackageModel) -> Boolean
) {
    // The action runs through runAction (the apps list's, for its selected user). Only the report
    // moves to Main, since it writes dialog state and shows a snackbar.
    val result = runAction(chosenAction.value, app)
    withContext(Dispatchers.Main) {
        reportActionResult(
            result = result,
            app = app,
            onActionDone = onActionDone,
            openDialog = openDialog,
            toastHandler = toastHandler,
            chosenAction = chosenAction
        )
    }
}
