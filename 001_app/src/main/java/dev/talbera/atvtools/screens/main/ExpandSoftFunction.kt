/*
 * Wraps a sheet state as a callback that soft-expands it with a stiffness-400 spring.
 */
package dev.talbera.atvtools.screens.main

import androidx.compose.animation.core.spring

private class ExpandSoftFunction(private val state: BottomSheetState) : () -> Unit {
    override fun invoke(): Unit =
        state.expandSoft(spring(stiffness = 400f))
}
