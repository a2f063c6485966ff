package dev.talbera.atvtools.screens.main.apps

import app.bridge.PackageModel
import app.ui6.ActionType
import app.ui6.runPackageAction

/** Runs an AppsAction on one app over ADB (runPackageAction, for userId, or for every user when it is null). */
object AppOpsActionRunner {
    suspend fun execute(action: AppsAction, app: PackageModel, userId: String?): Boolean {
        val type = when (action) {
            AppsAction.UNINSTALL -> ActionType.UNINSTALL
            AppsAction.FORCE_STOP -> ActionType.FORCE_STOP
            AppsAction.CLEAR_DATA -> ActionType.CLEAR
            AppsAction.DISABLE -> ActionType.DISABLE_USER
            AppsAction.ENABLE -> ActionType.ENABLE
            AppsAction.REINSTALL -> ActionType.INSTALL_EXISTING
            else -> return false
        }
        return runPackageAction(type, app, userId)
    }
}
