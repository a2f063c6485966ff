/*
 * Builds a square Size for any item from the current display, so the item itself is never read.
 * The larger of the screen's pixel width and height goes through CacheRepository, and equality and
 * hashing follow only the held context.
 */
package app.ui.size

import android.content.Context
import app.item.ApkItem

class DisplaySizeResolver(
    private val context: Context
) : CursorMode {

    override fun resolve(item: ApkItem): Size {
        val metrics = context.resources.displayMetrics
        val px = maxOf(metrics.widthPixels, metrics.heightPixels)

        // Square size based on the larger side of the display
        val dimension = CacheRepository(px)
        return Size(dimension, dimension)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DisplaySizeResolver && context == other.context
    }

    override fun hashCode(): Int = context.hashCode()
}
