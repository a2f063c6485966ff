package dev.talbera.atvtools.screens.main.files

import dev.talbera.atvtools.App

/**
 * Executes a shell command directly via ADB.
 */
suspend fun fileActionShell(
    action: FileActions,
    path: String,
    command: String
) {
    F6.d_2.a.a("File action %s %s shell %s", action.name, path, command)
    // Removes only a leading "shell " prefix before running.
    App.adbConnection.execute(command.removePrefix("shell "), true)
}
