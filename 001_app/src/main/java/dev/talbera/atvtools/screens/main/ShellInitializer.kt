/*
 * Creates the shell view model once, in a ViewModelStore of its own, but not before three seconds
 * have passed since the given start time. The caller owns the state holders. A store that is
 * already present means setup has happened, so later calls only mark the shell as ready.
 */
package dev.talbera.atvtools.screens.main

import android.app.Application
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import dev.talbera.atvtools.screens.main.shell.ShellViewModel
import kotlinx.coroutines.delay

public object ShellInitializer {

    suspend operator fun invoke(
        shellStartTime: Long,
        context: Context,
        shellViewModelGlobal: MutableState<ShellViewModel?>,
        shellStore: MutableState<ViewModelStore?>,
        isShellReady: MutableState<Boolean>
    ) {
        if (shellStore.value != null) {
            isShellReady.value = true
            return
        }

        // Wait until at least 3 s have passed since shellStartTime.
        val elapsed = System.currentTimeMillis() - shellStartTime
        // For example, if the shell started 1,200 ms ago this waits 1,800 ms; at 3,000 ms or more
        // there is no wait.
        if (elapsed < 3_000) delay(3_000 - elapsed)

        // Create the ShellViewModel in its own ViewModelStore.
        val store = ViewModelStore()
        shellStore.value = store
        val application = context.applicationContext as? Application
        if (application != null) {
            val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            val provider = ViewModelProvider(shellStore.value!!, factory)
            shellViewModelGlobal.value = provider[ShellViewModel::class.java]
            isShellReady.value = true
        }
    }
}
