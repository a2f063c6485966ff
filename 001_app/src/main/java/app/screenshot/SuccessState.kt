/*
 * Marks a loaded screenshot, carrying the drawable that the save step converts.
 */
package app.screenshot

import android.graphics.drawable.Drawable

data class SuccessState(val drawable: Drawable) : ImageState() {
    override fun toString(): String = "Success(drawable=$drawable)"
}
