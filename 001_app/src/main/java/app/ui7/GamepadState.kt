/*
 * Value holding ten float readings and an Int set; equality and copy cover every field.
 */
package app.ui7

data class GamepadState(
    val lx: Float, val ly: Float,
    val rx: Float, val ry: Float,
    val z: Float, val rz: Float,
    val dpadX: Float, val dpadY: Float,
    val buttons: Set<Int>,
    val lt: Float, val rt: Float,
)
