/*
 * Waits until at least 3000 ms have passed since the caller's start time, then creates a
 * ViewModelStore, stores it in the holder state and gets an AdbViewModel from it through the
 * Android view-model factory. The caller shares three states with this code: the holder state acts
 * as a run-once guard, the view-model state receives the instance, and the ready flag is set to
 * true at the end.
 */
package app.ui5

import android.app.Application
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.AdbViewModel
import kotlinx.coroutines.delay

internal object AppReadyInitializer {

    @JvmStatic
    suspend fun run(
        startTime: Long,
        appContext: Context,
        viewModelState: MutableState<AdbViewModel?>,
        holderState: MutableState<ViewModelStore?>,
        readyFlag: MutableState<Boolean>
    ) {
        val existingHolder = holderState.value
        // If a store is already present, the delay and the view-model creation are skipped and
        // only the flag is set.
        if (existingHolder != null) {
            readyFlag.value = true
            return
        }

        val elapsed = System.currentTimeMillis() - startTime
        // For example, a start time 1200 ms ago gives a wait of 1800 ms, and there is no wait once
        // 3000 ms or more have passed.
        if (elapsed < 3000) {
            delay(3000 - elapsed)
        }

        val newHolder = ViewModelStore()
        holderState.value = newHolder

        val application = appContext.applicationContext as? Application
        if (application != null) {
            val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            val safeHolder = holderState.value!!
            val key = AdbViewModel::class.java.canonicalName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            viewModelState.value = ViewModelProvider(safeHolder, factory, CreationExtras.Empty).get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:$key",
                AdbViewModel::class
            )
            readyFlag.value = true
        }
    }
}
