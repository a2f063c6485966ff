/*
 * Composes a scan page in two layers chosen by variant. Variant 0 puts a full-width surface on
 * screen and uses a variant 1 instance, with the same items and callback, as its content. Variant
 * 1 builds an inset, padded box holding a single full-width rounded button. The button is enabled
 * only while items is non-empty, and its click runs a cached SelectItemsAction. Both variants skip
 * their group when the composer reports that nothing changed.
 */
package app.ui2

import actions.SelectItemsAction
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import block.Blocks
import layout.BoxPolicies
import layout.InsetsLookup
import layout.LayoutHelpers
import layout.SidedInsets
import material.Buttons
import material.Surfaces
import node.NodeOps
import runtime.ComposeContext
import runtime.NodeKeys
import runtime.NodeUpdates
import runtime.Slots
import shape.Shapes
import snapshot.StateList
import ui.Alignments
import ui.ModifierMaterializer
import ui.Modifiers

/**
 * Variant 0 is the outer surface and any other value is the inner box; the inner instance is
 * created by the outer one.
 */
class PageListContent(
    val items: StateList,
    val onSelect: Function1<Any?, Unit>,
    val variant: Int,
) : (ComposeContext, Int) -> Unit {
    override fun invoke(composer: ComposeContext, changed: Int) {
        val onSelect = this.onSelect
        val items = this.items
        val base = Modifiers.empty
        when (this.variant) {
            0 -> {
                // The composer gets bit 0 of changed and whether bits 0 and 1 differ from 2. When
                // it declines, skipGroup keeps the previous output instead of rebuilding it.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    Surfaces.surface(c_2.f(base, 1.0F), null, 0L, 0L, 2f, 8f, null,
                        Blocks.remember(1714047775, PageListContent(items, onSelect, 1), composer), composer, 12804102, 78)
                } else {
                    composer.skipGroup()
                }
            }
            else -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val insets = InsetsLookup.current(composer)
                    // The box is padded for the bars insets first, then by 16f.
                    val padded = a_2.o(LayoutHelpers.insetsPadding(base, SidedInsets(insets.bars, 32)), 16f)
                    val boxPolicy = BoxPolicies.create(Alignments.topStart, false)
                    val boxKey = composer.compositeKeyHash.hashCode()
                    val boxLocals = composer.currentLocals()
                    val boxModifier = ModifierMaterializer.materialize(composer, padded)
                    val factory = NodeOps.factory
                    // The node is created through the factory on first composition and reused on
                    // later ones. The endNode at the bottom closes it once the button is inside.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.set(composer, boxPolicy, NodeOps.setPolicy)
                    NodeUpdates.set(composer, boxLocals, NodeOps.setLocals)
                    val setKey = NodeOps.setKey
                    // The key is written only when inserting or when the stored slot differs, so
                    // an unchanged recomposition skips the update.
                    if (composer.inserting || composer.nextSlot() != boxKey) {
                        NodeKeys.updateKey(boxKey, composer, boxKey, setKey)
                    }
                    NodeUpdates.set(composer, boxModifier, NodeOps.setModifier)
                    // With an empty list the button is still drawn, but disabled.
                    val enabled = !items.isEmpty()
                    val buttonModifier = c_2.h(c_2.f(base, 1.0F), 50f)
                    val shape = Shapes.rounded(12f)
                    val onSelectChanged = composer.changed(onSelect)
                    var onClick: Any? = composer.nextSlot()
                    // Rebuild the click action only when the callback changed
                    if (onSelectChanged || onClick === Slots.EMPTY) {
                        // On first composition the slot holds Slots.EMPTY, so the action is
                        // created then and stored with updateSlot for later passes.
                        onClick = SelectItemsAction(onSelect, items)
                        composer.updateSlot(onClick)
                    }
                    Buttons.button(onClick as Function0<*>, buttonModifier, enabled, shape, null, null, null, null, null,
                        ScanComposables.buttonLabel, composer, 805306416, 496)
                    composer.endNode(true)
                } else {
                    composer.skipGroup()
                }
            }
        }
    }
}
