/*
 * Composes a progress panel as a padded column, in one of two layouts chosen by variant. Variant 0
 * shows a header with a title, a "position / total" counter and an icon button, then a status
 * line. Any other variant shows a title with a percentage and icon button, a progress bar, and a
 * row with the current name and processed versus total sizes. Both read their numbers from the
 * view model during composition and open nested layout nodes with startNode, closing them
 * innermost first with endNode. Both skip the whole group when the composer reports nothing
 * changed.
 */
package app.ui2

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import font.Weights
import layout.HorizontalPolicies
import layout.LayoutHelpers
import layout.Spacings
import layout.VerticalPolicies
import layout.VerticalScope
import material.Buttons
import material.Palette
import material.PaletteLocal
import material.Texts
import material.TypeStyleLocal
import material.TypeStyles
import node.NodeOps
import resources.Strings
import runtime.ComposeContext
import runtime.NodeKeys
import runtime.NodeUpdates
import ui.Alignments
import ui.ModifierMaterializer
import ui.Modifiers
import util.Helpers

/**
 * viewModel supplies every number and text the panel shows, and onClick is wired to the icon
 * button in both layouts. Variant 0 selects the counter layout, and any other value selects the
 * progress layout.
 */
class ProgressPanelContent(
    val viewModel: FileScanViewModel,
    val onClick: Function0<Unit>,
    val variant: Int,
) : (VerticalScope, ComposeContext, Int) -> Unit {
    override fun invoke(
        scope: VerticalScope,
        composer: ComposeContext,
        changed: Int,
    ) {
        when (this.variant) {
            0 -> {
                // The mask 0x11 keeps bits 0 and 4, so changed 16 makes the test false while 17 or
                // 0 make it true. That result, together with bit 0, decides whether the body runs
                // or skipGroup reuses the previous output.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val base = Modifiers.empty
                    val padded = a_2.o(base, 16f)
                    // The outer column stacks its children from the top and aligns them to the
                    // start edge, inside the 16f padding.
                    val columnPolicy = VerticalPolicies.create(Spacings.top, Alignments.horizontalStart, composer, 0)
                    val columnKey = composer.compositeKeyHash.hashCode()
                    val columnLocals = composer.currentLocals()
                    val columnModifier = ModifierMaterializer.materialize(composer, padded)
                    val factory = NodeOps.factory
                    // This column is the first of three nested nodes, followed by the header row
                    // and the counter group. The endNode calls further down close counter, header
                    // and column in that order.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The setter handles are fetched once here and reused for every nested node in
                    // this branch.
                    val setPolicy = NodeOps.setPolicy
                    NodeUpdates.set(composer, columnPolicy, setPolicy)
                    val setLocals = NodeOps.setLocals
                    NodeUpdates.set(composer, columnLocals, setLocals)
                    val setKey = NodeOps.setKey
                    // The column key is written only when inserting or when the stored slot no
                    // longer matches the current key hash.
                    if (composer.inserting || composer.nextSlot() != columnKey) {
                        NodeKeys.updateKey(columnKey, composer, columnKey, setKey)
                    }
                    val setModifier = NodeOps.setModifier
                    NodeUpdates.set(composer, columnModifier, setModifier)
                    val headerModifier = c_2.f(base, 1.0F)
                    val spaceBetween = Spacings.spaceBetween
                    val centerVertically = Alignments.verticalCenter
                    // spaceBetween pushes the title to one end of the full-width header and the
                    // counter group to the other, both centred vertically.
                    val headerPolicy = HorizontalPolicies.create(spaceBetween, centerVertically, composer, 54)
                    val headerKey = composer.compositeKeyHash.hashCode()
                    val headerLocals = composer.currentLocals()
                    val headerNodeModifier = ModifierMaterializer.materialize(composer, headerModifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.set(composer, headerPolicy, setPolicy)
                    NodeUpdates.set(composer, headerLocals, setLocals)
                    if (composer.inserting || composer.nextSlot() != headerKey) {
                        NodeKeys.updateKey(headerKey, composer, headerKey, setKey)
                    }
                    NodeUpdates.set(composer, headerNodeModifier, setModifier)
                    // The title comes from a string resource and is drawn in the heading style
                    // read from TypeStyleLocal, with the strong weight.
                    val title = Strings.lookup(2131821106, composer)
                    val typeStyles = TypeStyleLocal.current
                    val titleStyle = (composer.consume(typeStyles) as TypeStyles).heading
                    val weight = Weights.strong
                    Texts.text(title, null, 0L, 0L, weight, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 1572864, 0,
                        131006)
                    // The counter group packs the count text, a gap and the icon button together
                    // from the start.
                    val counterPolicy = HorizontalPolicies.create(Spacings.start, centerVertically, composer, 48)
                    val counterKey = composer.compositeKeyHash.hashCode()
                    val counterLocals = composer.currentLocals()
                    val counterModifier = ModifierMaterializer.materialize(composer, base)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.set(composer, counterPolicy, setPolicy)
                    NodeUpdates.set(composer, counterLocals, setLocals)
                    if (composer.inserting || composer.nextSlot() != counterKey) {
                        NodeKeys.updateKey(counterKey, composer, counterKey, setKey)
                    }
                    NodeUpdates.set(composer, counterModifier, setModifier)
                    val viewModel = this.viewModel
                    val running = viewModel.isRunning()
                    val total = viewModel.totalCount
                    val current = viewModel.currentIndex
                    // While running, count the item in progress, but never past the total
                    var position: Int
                    if (running) {
                        // With current 4 and total 10, a running scan shows "5 / 10"; at current
                        // 10 the sum 11 is cut back to 10. When not running, current 4 shows "4 /
                        // 10".
                        position = current.intValue + 1
                        val limit = total.intValue
                        if (position > limit) {
                            position = limit
                        }
                    } else {
                        position = current.intValue
                    }
                    // The count uses the same heading style and weight as the title, so both sides
                    // of the header match.
                    Texts.text("$position / ${total.intValue}", null, 0L, 0L, weight, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.consume(typeStyles) as TypeStyles).heading, composer, 1572864, 0, 131006)
                    val gap = 8f
                    // The same 8f gap value is used here before the icon and again below the
                    // header.
                    LayoutHelpers.spacer(composer, c_2.t(base, gap))
                    val iconModifier = c_2.p(base, 24f)
                    val icon = ScanComposables.countIcon
                    // The icon button fires onClick, the only action this layout exposes.
                    Buttons.iconButton(onClick, iconModifier, false, null, null, icon, composer, 1572912, 60)
                    // These two calls close the counter group and then the header row, so the next
                    // children go back into the column.
                    composer.endNode(true)
                    composer.endNode(true)
                    LayoutHelpers.spacer(composer, c_2.h(base, gap))
                    // statusText is read again on every composition of this branch.
                    val status: String = viewModel.statusText.value
                    // An empty status keeps its line so the panel does not jump
                    val shownStatus = if (status.length == 0) " " else status
                    val bodyStyle = (composer.consume(typeStyles) as TypeStyles).body
                    // The status line uses the body style in the palette's secondaryText colour,
                    // which sets it apart from the heading line above.
                    Texts.text(shownStatus, null, (composer.consume(PaletteLocal.current) as Palette).secondaryText, 0L, null, null, 0L,
                        null, null, 0L, 2, false, 1, 0, bodyStyle, composer, 0, 24960, 110586)
                    // Closes the column opened first, matching the last open startNode.
                    composer.endNode(true)
                } else {
                    // When the composer reports no change, the panel keeps what it drew last time.
                    composer.skipGroup()
                }
            }
            else -> {
                // Uses the same skip test as the counter layout. The column and header below are
                // built the same way and differ only in title, counter text and what follows the
                // header.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val base = Modifiers.empty
                    val padded = a_2.o(base, 16f)
                    val columnPolicy = VerticalPolicies.create(Spacings.top, Alignments.horizontalStart, composer, 0)
                    val columnKey = composer.compositeKeyHash.hashCode()
                    val columnLocals = composer.currentLocals()
                    val columnModifier = ModifierMaterializer.materialize(composer, padded)
                    val factory = NodeOps.factory
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = NodeOps.setPolicy
                    NodeUpdates.set(composer, columnPolicy, setPolicy)
                    val setLocals = NodeOps.setLocals
                    NodeUpdates.set(composer, columnLocals, setLocals)
                    val setKey = NodeOps.setKey
                    if (composer.inserting || composer.nextSlot() != columnKey) {
                        NodeKeys.updateKey(columnKey, composer, columnKey, setKey)
                    }
                    val setModifier = NodeOps.setModifier
                    NodeUpdates.set(composer, columnModifier, setModifier)
                    val headerModifier = c_2.f(base, 1.0F)
                    val spaceBetween = Spacings.spaceBetween
                    val centerVertically = Alignments.verticalCenter
                    val headerPolicy = HorizontalPolicies.create(spaceBetween, centerVertically, composer, 54)
                    val headerKey = composer.compositeKeyHash.hashCode()
                    val headerLocals = composer.currentLocals()
                    val headerNodeModifier = ModifierMaterializer.materialize(composer, headerModifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.set(composer, headerPolicy, setPolicy)
                    NodeUpdates.set(composer, headerLocals, setLocals)
                    if (composer.inserting || composer.nextSlot() != headerKey) {
                        NodeKeys.updateKey(headerKey, composer, headerKey, setKey)
                    }
                    NodeUpdates.set(composer, headerNodeModifier, setModifier)
                    val viewModel = this.viewModel
                    val progress = viewModel.progress
                    // progress holds a fraction, and percent multiplies it by 100 and truncates
                    // toward zero, so 0.456 shows "45%" and 1.0 shows "100%".
                    val percent = (progress.floatValue * 100).toInt()
                    // The title here comes from a different string resource than in the counter
                    // layout.
                    val title = Strings.lookup(2131821037, composer)
                    val typeStyles = TypeStyleLocal.current
                    val titleStyle = (composer.consume(typeStyles) as TypeStyles).heading
                    val weight = Weights.strong
                    Texts.text(title, null, 0L, 0L, weight, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 1572864, 0,
                        131006)
                    val counterPolicy = HorizontalPolicies.create(Spacings.start, centerVertically, composer, 48)
                    val counterKey = composer.compositeKeyHash.hashCode()
                    val counterLocals = composer.currentLocals()
                    val counterModifier = ModifierMaterializer.materialize(composer, base)
                    // The counter group here holds the percentage text and the icon button in
                    // place of a count.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.set(composer, counterPolicy, setPolicy)
                    NodeUpdates.set(composer, counterLocals, setLocals)
                    if (composer.inserting || composer.nextSlot() != counterKey) {
                        NodeKeys.updateKey(counterKey, composer, counterKey, setKey)
                    }
                    NodeUpdates.set(composer, counterModifier, setModifier)
                    Texts.text("$percent%", null, 0L, 0L, weight, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.consume(typeStyles) as TypeStyles).heading, composer, 1572864, 0, 131006)
                    val gap = 8f
                    LayoutHelpers.spacer(composer, c_2.t(base, gap))
                    val iconModifier = c_2.p(base, 24f)
                    // This layout uses progressIcon, where the counter layout uses countIcon.
                    val icon = ScanComposables.progressIcon
                    Buttons.iconButton(onClick, iconModifier, false, null, null, icon, composer, 1572912, 60)
                    // Closes the counter group and the header row, so the bar and the details row
                    // are added to the column.
                    composer.endNode(true)
                    composer.endNode(true)
                    LayoutHelpers.spacer(composer, c_2.h(base, gap))
                    // The bar gets the raw fraction while the header shows the truncated percent,
                    // so a fraction of 0.999 fills nearly the whole bar but reads "99%".
                    val fraction = progress.floatValue
                    ScanComposables.progressBar(c_2.f(base, 1.0F), fraction, 0.0F, composer, 6, 4)
                    LayoutHelpers.spacer(composer, c_2.h(base, gap))
                    val detailsModifier = c_2.f(base, 1.0F)
                    // The details row puts its two labels at opposite ends and aligns them by
                    // their tops.
                    val detailsPolicy = HorizontalPolicies.create(spaceBetween, Alignments.verticalTop, composer, 6)
                    val detailsKey = composer.compositeKeyHash.hashCode()
                    val detailsLocals = composer.currentLocals()
                    val detailsNodeModifier = ModifierMaterializer.materialize(composer, detailsModifier)
                    // This is the fourth nested node. The first endNode below closes it, and the
                    // second closes the column.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.set(composer, detailsPolicy, setPolicy)
                    NodeUpdates.set(composer, detailsLocals, setLocals)
                    if (composer.inserting || composer.nextSlot() != detailsKey) {
                        NodeKeys.updateKey(detailsKey, composer, detailsKey, setKey)
                    }
                    NodeUpdates.set(composer, detailsNodeModifier, setModifier)
                    // Shows the resource label, a colon and the current item's name from
                    // currentName.
                    Texts.text(Helpers.concat(Strings.lookup(2131821602, composer), ": ", viewModel.currentName.value), null, 0L, 0L, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, (composer.consume(typeStyles) as TypeStyles).body, composer, 0, 0, 131070)
                    // Both byte counts pass through formatSize, giving "label: processed / total".
                    Texts.text(Strings.lookup(2131821664, composer) + ": " + viewModel.formatSize(viewModel.processedBytes.intValue) +
                        " / " + viewModel.formatSize(viewModel.totalBytes.intValue), null, 0L, 0L,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.consume(typeStyles) as TypeStyles).body, composer, 0, 0,
                        131070)
                    composer.endNode(true)
                    composer.endNode(true)
                } else {
                    // As in the counter layout, an unchanged composition keeps the earlier output.
                    composer.skipGroup()
                }
            }
        }
    }
}
