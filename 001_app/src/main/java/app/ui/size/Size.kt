/*
 * Pairs a width and a height Dimension; ZERO uses UndefinedDimension for both.
 */
package app.ui.size

import app.ui.dimension.Dimension

data class Size(val width: Dimension, val height: Dimension) {
    companion object {
        @JvmField
        val ZERO = Size(UndefinedDimension, UndefinedDimension)
    }
}
