package overlay

import dev.talbera.atvtools.DeviceForegroundService

/** The service whose windows hold the overlays. */
class OverlayHost(val service: DeviceForegroundService)
