package app.service

import androidx.activity.OnBackPressedDispatcher
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.lifecycle.LifecycleOwner
import dev.talbera.atvtools.DeviceForegroundService

/** The back dispatcher owner of an overlay window; its lifecycle is the service's. */
class OverlayLifecycleOwner(service: DeviceForegroundService) : OnBackPressedDispatcherOwner, LifecycleOwner by service {
    val overlay = OnBackPressedDispatcher()
    override val onBackPressedDispatcher: OnBackPressedDispatcher get() = overlay
}
