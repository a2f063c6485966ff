package app.settings.compose

import kotlin.jvm.internal.Ref

/**
 * Kind 0 forwards the new value and then stores it; every other kind subtracts
 * the value from the stored one and forwards the result.
 */
internal class FloatFieldUpdater(
    private val target: Ref.FloatRef,
    private val callback: (Float) -> Unit,
    private val kind: Int
) : (Float) -> Unit {

    /**
     * This constructor always builds kind 0, the forward-then-store mode.
     */
    constructor(callback: (Float) -> Unit, target: Ref.FloatRef) : this(target, callback, 0)

    override fun invoke(value: Float) {
        when (kind) {
            0 -> {
                // The callback runs while target still holds the previous value.
                callback(value)
                target.element = value
            }
            else -> {
                // Example: stored 5 and value 2 stores 3 and forwards 3.
                target.element -= value
                callback(target.element)
            }
        }
    }
}
