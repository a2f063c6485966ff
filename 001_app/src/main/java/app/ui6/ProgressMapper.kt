/*
 * Turns per-chunk TransferProgress updates into overall progress across a multi-part transfer.
 * Each update is shifted by offset and given a speed and fraction. The total sits in a shared
 * LongRef, so the caller can change it after the mapper is created. BrushShapeDrawer draws the
 * scope's content and then a shape over it.
 */
package app.ui6

import app.adb.TransferProgress
import kotlin.jvm.internal.Ref

internal class ProgressMapper(
    private val onProgress: (TransferProgress) -> Unit,
    private val startTime: Long,
    private val total: Ref.LongRef,
    private val offset: Long
) : (TransferProgress) -> Unit {

    override fun invoke(update: TransferProgress) {
        val elapsed = System.currentTimeMillis() - startTime
        val bytesProcessed = offset + update.transferred
        // Speed is in bytes per second since startTime. For example, offset 1000, transferred 3000
        // and elapsed 2000 ms give 4000*1000/2000 = 2000.
        val speed = if (elapsed > 0) bytesProcessed * 1000 / elapsed else 0L
        // A total of zero or less gives a fraction of 0.0 instead of dividing by zero; with total
        // 8000 and 4000 bytes processed, the fraction is 0.5.
        val fraction = if (total.element > 0) bytesProcessed.toDouble() / total.element else 0.0
        onProgress(TransferProgress(total.element, bytesProcessed, fraction, speed))
    }
}

internal class BrushShapeDrawer(
    private val brush: C0.O_2,
    private val topLeft: Long,
    private val size: Long,
    private val style: E0.e_2
) : (U0.L_2) -> Unit {

    override fun invoke(scope: U0.L_2) {
        // Draws the content first, then the shape with the given brush and style on top
        scope.a()
        E0.d_2.V(scope, brush, topLeft, size, 0f, style, 104)
    }
}
