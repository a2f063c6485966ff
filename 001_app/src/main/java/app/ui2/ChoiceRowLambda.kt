/*
 * Draws a horizontal row of two FileSelectionItem choices, or re-runs that whole row, depending on
 * which constructor built the lambda. The content path builds a row layout node padded by the bar
 * insets, with items spaced 12 apart and centred vertically, then emits the two items with equal
 * weight. Each item gets a flag that is true when index equals its position, and a second flag
 * that needs checked false and active true and, for the item matching index, that item's allowed
 * flag. Each item's click handler is a ConstantEmitter kept in the composer's slots. The recompose
 * path passes every field back to SelectionRow.
 */
package app.ui2

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import app.compose.InsetsHolderAccess
import app.compose.InsetsModifiers
import app.compose.RowPolicies
import app.compose.SideLimitedInsets
import app.compose.ThemeTokens
import ui.checks.InlineChecks
import ui.focus.Alignments
import ui.focus.Composer
import ui.focus.DropdownField
import ui.focus.LayoutNodeSetters
import ui.focus.ModifierCompanion
import ui.focus.ModifierCompat
import ui.focus.NodeUpdates
import ui.focus.ResultUtils
import ui.focus.SlotDefaults
import ui.focus.StateFactory
import ui.icons.ChoiceIcons

/**
 * kind picks the branch in invoke: 0 for the row content, 1 for recomposing the whole row; it is
 * set only through the two public constructors below.
 */
class ChoiceRowLambda private constructor(
    val kind: Int,
    val index: Int,
    val checked: Boolean,
    val active: Boolean,
    val firstAllowed: Boolean,
    val onSelect: (Boolean) -> Unit,
    val secondAllowed: Boolean
) : Function2<Composer, Int, Unit> {

    // Content of the row with the two choices
    constructor(
        index: Int,
        checked: Boolean,
        active: Boolean,
        firstAllowed: Boolean,
        onSelect: (Boolean) -> Unit,
        secondAllowed: Boolean
    ) : this(0, index, checked, active, firstAllowed, onSelect, secondAllowed)

    // Recomposition of the whole row
    constructor(
        index: Int,
        checked: Boolean,
        active: Boolean,
        firstAllowed: Boolean,
        secondAllowed: Boolean,
        onSelect: (Boolean) -> Unit,
        unused: Int
    ) : this(1, index, checked, active, firstAllowed, onSelect, secondAllowed)

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // The low two bits of changed feed shouldExecute; when it returns false,
                // skipToGroupEnd keeps what this group emitted before instead of rebuilding the
                // row.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val autoScrollNode = c_2.f(ModifierCompanion.instance, 1.0f)
                    val insets = InsetsHolderAccess.current(composer)
                    val verticalPadding = InsetsModifiers.insetsPadding(autoScrollNode, SideLimitedInsets(insets.barInsets, 32))
                    val dialogParams = a_2.o(verticalPadding, 16)
                    val dimensionsDialog = RowPolicies.rowPolicy(ThemeTokens.spacedBy(12), Alignments.centerVertically, composer, 6)
                    val keyHash = composer.compositeKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = ModifierCompat.materialize(composer, dialogParams)
                    val factory = LayoutNodeSetters.create
                    // Opening a reusable node here pairs with composer.end(true) at the end of
                    // this branch, so the two must stay matched.
                    composer.startReusableNode()
                    // A first composition creates a fresh layout node from the factory, while
                    // later ones reuse the node already in the slot table.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Measure policy, local map and modifier are each pushed onto the node through
                    // StateFactory.set with its own setter.
                    StateFactory.set(composer, dimensionsDialog, LayoutNodeSetters.setMeasurePolicy)
                    StateFactory.set(composer, localMap, LayoutNodeSetters.setLocalMap)
                    val setKeyHash = LayoutNodeSetters.setKeyHash
                    // The key hash setter runs only on insertion or when the remembered value
                    // differs from the current hash, so an unchanged hash on recomposition skips
                    // the call.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        NodeUpdates.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    StateFactory.set(composer, materialized, LayoutNodeSetters.setModifier)

                    val icon = ResultUtils.stringResource(2131821086, composer)
                    val glowColors = DropdownField.firstIcon()
                    val colorToken = index == 0
                    // With checked false, active true and index 0, this flag equals firstAllowed,
                    // while the second item's flag is true because index is not 1; a checked row
                    // makes both false.
                    val tabBarColor = !checked && active && (if (index == 0) firstAllowed else true)
                    // The weight check and the clamp to Float.MAX_VALUE leave the weight at 1.0,
                    // so both items get equal shares of the row.
                    if (!(1.0f > 0.0)) {
                        InlineChecks.fail("invalid weight; must be greater than zero")
                    }
                    val itemBorderColor = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    val itemId = composer.changed(onSelect)
                    var lambdaItem = composer.rememberedValue()
                    val empty = SlotDefaults.empty
                    // A new ConstantEmitter tagged 0 is built and stored only when onSelect
                    // changed or the slot held nothing yet, so recompositions with the same
                    // callback pass the same click handler.
                    if (itemId || lambdaItem == empty) {
                        lambdaItem = ConstantEmitter(0, onSelect)
                        composer.updateRememberedValue(lambdaItem)
                    }
                    FileSelectionItem(icon, glowColors, colorToken, tabBarColor, itemBorderColor, lambdaItem as Function0<Unit>, composer, 0)

                    val icon1 = ResultUtils.stringResource(2131821701, composer)
                    val glowColors1 = ChoiceIcons.secondIcon()
                    val drawerSurfaceState = index == 1
                    val tabBarColor1 = !checked && active && (if (index == 1) secondAllowed else true)
                    if (!(1.0f > 0.0)) {
                        InlineChecks.fail("invalid weight; must be greater than zero")
                    }
                    val itemBorderColor1 = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    // The second item repeats the same steps with tag 1, index 1 and
                    // secondAllowed, using its own remembered slot.
                    val itemId1 = composer.changed(onSelect)
                    var lambdaItem2 = composer.rememberedValue()
                    if (itemId1 || lambdaItem2 == empty) {
                        lambdaItem2 = ConstantEmitter(1, onSelect)
                        composer.updateRememberedValue(lambdaItem2)
                    }
                    FileSelectionItem(icon1, glowColors1, drawerSurfaceState, tabBarColor1, itemBorderColor1, lambdaItem2 as Function0<Unit>, composer, 0)
                    // Closes the node opened by startReusableNode.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // updateChangedFlags(1) builds the changed mask for the fresh call, and
                // SelectionRow takes secondAllowed ahead of onSelect.
                val flags = StateFactory.updateChangedFlags(1)
                SelectionRow(index, checked, active, firstAllowed, secondAllowed, onSelect, composer, flags)
            }
        }
    }
}
