/*
 * Wraps a sheet state as a no-argument callback calling collapseSoft.
 */
package dev.talbera.atvtools.screens.main

private class CollapseSoftFunction(private val state: BottomSheetState) : () -> Unit {
    override fun invoke(): Unit =
        state.collapseSoft()
}
