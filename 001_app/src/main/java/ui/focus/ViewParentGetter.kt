/*
 * Holds ViewParent.getParent as a function value.
 */
package ui.focus

import android.view.ViewParent

internal object ViewParentGetter {
    /**
     * The result is nullable because getParent returns null at the top of the hierarchy.
     */
    val instance: (ViewParent) -> ViewParent? = ViewParent::getParent
}
