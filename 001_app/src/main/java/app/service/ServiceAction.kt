/*
 * Runs one of four foreground-service actions chosen by actionId. Ids 0 and 1 launch
 * ShowMiniPlayer or HideMiniPlayer in the service scope. Id 2 handles the floating button's
 * release: it either requests removal or launches ScalePairJob with the button's relative
 * position. Id 2 and any other id both clear the drag flags and post ApksExtractionJob(service, 4)
 * after 200 ms.
 */
package app.service

import dev.talbera.atvtools.DeviceForegroundService
import kotlinx.coroutines.launch
import kotlin.math.pow
import kotlin.math.sqrt

class ServiceAction(
    val service: DeviceForegroundService,
    val actionId: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (actionId) {
            0 -> {
                val targetService = service
                targetService.serviceScope.launch(block = ShowMiniPlayer(targetService))
            }

            1 -> {
                val targetService = service
                targetService.serviceScope.launch(block = HideMiniPlayer(targetService))
            }

            2 -> {
                val targetService = service
                val params = targetService.floatingButtonParams
                val screenSize = targetService.getScreenSize()
                // The 48 dp size is converted to pixels: at density 2 it is 96.
                val buttonSize = 48 * targetService.resources.displayMetrics.density
                // Without params the position logic is skipped, but the drag flags are still
                // cleared and the job is still posted.
                if (params != null) {
                    val buttonX = params.x.toFloat()
                    val halfButton = buttonSize / 2
                    val buttonCenterY = params.y + halfButton
                    val dropTargetX = screenSize.x / 2.0f
                    val dropTargetY = screenSize.y -
                        64 * targetService.resources.displayMetrics.density
                    // Released near the bottom center drop target: request removal
                    if (sqrt(
                            (buttonX + halfButton - dropTargetX).pow(2) +
                                (buttonCenterY - dropTargetY).pow(2),
                        ) < 100 * targetService.resources.displayMetrics.density
                    ) {
                        // Example at density 2 on a 1080 by 1920 screen: the target is (540, 1792)
                        // and the threshold is 200. A button at (492, 1700) has center (540,
                        // 1748), which is 44 away, so removal is requested.
                        targetService.removeRequested.value = true
                    } else {
                        // Each bound is kept at 1 or more, so the division stays finite when the
                        // screen is not larger than the button.
                        var maxX = screenSize.x - buttonSize
                        if (maxX < 1.0f) maxX = 1.0f
                        var maxY = screenSize.y - buttonSize
                        if (maxY < 1.0f) maxY = 1.0f
                        // Example: x 492 over maxX 1080 minus 96, which is 984, gives 0.5. That
                        // ratio is passed to b1.n_2.j with bounds 0 and 1.
                        val relativeX = b1.n_2.j(params.x / maxX, 0.0f, 1.0f)
                        val relativeY = b1.n_2.j(params.y / maxY, 0.0f, 1.0f)
                        targetService.serviceScope.launch(block = ScalePairJob(relativeX, relativeY))
                    }
                }
                targetService.isDragging.value = false
                targetService.isDeleteTargetVisible.value = false
                targetService.mainHandler.postDelayed(ApksExtractionJob(targetService, 4), 200L)
            }

            else -> {
                val targetService = service
                targetService.isDragging.value = false
                targetService.isDeleteTargetVisible.value = false
                targetService.mainHandler.postDelayed(ApksExtractionJob(targetService, 4), 200L)
            }
        }
        return Unit
    }
}
