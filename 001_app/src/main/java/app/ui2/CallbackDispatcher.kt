/*
 * Acts as a one-argument callback whose behaviour is picked by variant, with the untyped slots
 * first, second and third cast to whatever that variant needs. Variant 0 fills a lazy list with
 * one header item followed by the entry rows. Variant 1 draws the content, then draws a path when
 * a condition lambda holds, mirrored when flag is set. Variant 2 routes a float to one of two
 * callbacks. Any other variant hides a dialog and launches applySelection on the main dispatcher.
 * Every branch returns Unit.
 */
package app.ui2

import android.content.Context
import block.ComposableBlock
import draw.Transform
import graphics.PaintStyle
import graphics.VectorPath
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lazylist.ListBuilder
import node.DrawingScope
import rows.HeaderRow
import runtime.MutableValue
import settings.EffectSettings
import settings.applySelection
import util.Helpers

/**
 * The slot types must match the variant, because invoke casts them unchecked and a mismatch only
 * fails with ClassCastException when the callback runs.
 */
class CallbackDispatcher(
    val first: Any?,
    val second: Any?,
    val flag: Boolean,
    val third: Any?,
    val variant: Int,
) : (Any?) -> Any? {

    /**
     * Builds variant 3, storing scope in first, the dialog state in second and context in third.
     */
    constructor(
        context: Context,
        dialogVisible: MutableValue<Boolean>,
        scope: CoroutineScope,
        flag: Boolean,
    ) : this(
        scope,
        dialogVisible,
        flag,
        context,
        3,
    )

    /**
     * Builds variant 2, storing settings in first, onSettingsChange in second and onValueChange in
     * third.
     */
    constructor(
        flag: Boolean,
        onSettingsChange: (Any?) -> Any?,
        settings: EffectSettings,
        onValueChange: (Any?) -> Any?,
    ) : this(
        settings,
        onSettingsChange,
        flag,
        onValueChange,
        2,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (this.variant) {
            0 -> {
                val builder = p1 as ListBuilder
                val entries = first as List<*>
                val selectedFlag = flag
                val onSelect = second as (Any?) -> Any?
                val onAction = third as (Any?, Any?) -> Any?
                val header = HeaderRow(entries, selectedFlag, onSelect, onAction, 1)
                // The header is a single item, and the rows that follow are added with a count of
                // entries.size.
                ListBuilder.item(builder, ComposableBlock(header, true, -879087874), 3)
                val size = entries.size
                val rows = ItemRows(entries, onSelect, selectedFlag, onAction, 0)
                ListBuilder.items(builder, size, null, ComposableBlock(rows, true, 443057799), 6)
                return Unit
            }
            1 -> {
                val drawingScope = p1 as DrawingScope
                drawingScope.drawContent()
                // first is called on every draw, so the path shows or hides as soon as that
                // lambda's result changes, while the content underneath is always drawn first.
                if ((first as Function0<*>).invoke() as Boolean) {
                    val path = second as VectorPath
                    val style = third as PaintStyle
                    val canvas = drawingScope.canvas
                    if (flag) {
                        // Mirror horizontally around the center
                        val center = canvas.center()
                        val drawState = canvas.drawState
                        val size = drawState.getSize()
                        // The canvas is saved before the scale and restored in finally, so the
                        // mirror never carries over to later drawing, even when drawPath throws.
                        drawState.getCanvas().save()
                        try {
                            (drawState.transform as Transform).scale(-1.0F, 1.0F, center)
                            canvas.drawPath(path, style)
                        } finally {
                            Helpers.restore(drawState, size)
                        }
                    } else {
                        canvas.drawPath(path, style)
                    }
                }
                return Unit
            }
            2 -> {
                val raw = p1 as Float
                var value: Any? = raw
                val amount: Float = raw
                val target: Any?
                if (flag) {
                    // With flag set, the float becomes the intensity of a copy of the settings,
                    // and that copy goes to second; otherwise the bare float goes to third. For
                    // 0.5 with flag set, second receives settings with intensity 0.5.
                    value = (first as EffectSettings).copy(intensity = amount)
                    target = second
                } else {
                    target = third
                }
                (target as (Any?) -> Any?).invoke(value)
                return Unit
            }
        }
        // Every variant other than 0, 1 and 2 ends up here, including the 3 chosen by the context
        // constructor.
        val selected = p1 as String
        (second as MutableValue<Boolean>).value = false
        val context = third as Context
        val launchFlag = flag
        (first as CoroutineScope).launch(Dispatchers.Main) {
            applySelection(context, selected, launchFlag)
        }
        return Unit
    }
}
