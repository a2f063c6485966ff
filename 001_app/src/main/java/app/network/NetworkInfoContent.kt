/*
 * Draws one block of a network info screen, chosen by section. Sections 0 and 2 draw a determinate
 * progress indicator with a title and subtitle from the primary or secondary fields of state.
 * Section 1 draws an indicator with a whole-number percentage. Any other value draws a column of
 * MAC address rows over two side-by-side stat columns. Every branch builds its layout nodes
 * directly on the composer in one fixed order: start node, create or reuse it, set policy, locals,
 * key hash and modifier, emit children, then end. All text and progress come from the
 * DeviceStatsViewModel in state, read while composing; colors come from the two constructor fields
 * and the palette local.
 */
package app.network

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import base.UnitValue
import compose.Arrangements
import compose.BoxPolicies
import compose.ColumnPolicies
import compose.RowPolicies
import compose.RowWeights
import compose.Spacers
import app.compose.WeightModifier
import dispatch2.IconViews
import dispatch2.Palette
import dispatch2.PaletteLocal
import dispatch2.ProgressIndicators
import dispatch2.Texts
import functions.NoArgFunction
import functions.ThreeArgFunction
import icons.StatIcons
import node.LayoutNodeSetters
import res.UiResources
import runtime.ComposeGroups
import runtime.SlotDefaults
import runtime.UiComposer
import runtime.Updaters
import text.TextWeight
import ui.Alignments
import ui.EmptyModifier
import ui.ModifierMaterializer
import units.TextUnits

/**
 * Composable content of the network info screen; [section] selects which block is drawn.
 */
class NetworkInfoContent(
    @JvmField val state: DeviceStatsViewModel,
    @JvmField val tintColor: Long,
    @JvmField val trackColor: Long,
    @JvmField val section: Int
) : ThreeArgFunction {

    /**
     * Receives scope, composer and flags untyped and casts them inside each branch. Sections 0 to
     * 2 require scope to be a WeightModifier, while the default branch never reads scope. Any
     * failed cast throws ClassCastException before a node is started. Each branch either emits its
     * whole subtree or calls skipToGroupEnd, and every path returns UnitValue.INSTANCE.
     */
    override fun invoke(scope: Any?, composerArg: Any?, flags: Any?): Any {
        // Any section other than 0, 1 or 2, including negative values, falls through to the MAC
        // and stats layout in the else branch.
        when (section) {
            0 -> {
                val columnScope = scope as WeightModifier
                val composer = composerArg as UiComposer
                var changed = flags as Int
                // When neither bit of mask 6 is set, the flags do not yet say whether the scope
                // changed, so the composer is asked and 4 (changed) or 2 (unchanged) is ORed in.
                // Example: flags 0 with an unchanged scope becomes 2, and flags 4 is left alone
                // because the check is skipped.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(columnScope)) 4 else 2)
                }
                // shouldExecute receives bit 1 of the flags and whether the bits under mask 0x13
                // differ from 18. Trace: changed 2 gives 2, so the second argument is true;
                // changed 18 gives 18, so it is false and the else branch below may skip the
                // group.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    val modifier = EmptyModifier.INSTANCE
                    // The box's modifier is built through weightFill on the cast column scope, so
                    // this block depends on being invoked with that scope from its parent.
                    val boxModifier = WeightModifier.weightFill(columnScope, c_2.f(modifier, 1.0f))
                    val boxPolicy = BoxPolicies.boxPolicy(Alignments.topStart, false)
                    // The key hash, current locals and materialized modifier are all read before
                    // startReusableNode, so they are taken from the enclosing group, not from the
                    // node about to be started.
                    val boxKeyHash = composer.compoundKeyHash.hashCode()
                    val boxLocals = composer.currentLocals()
                    val boxMaterialized = ModifierMaterializer.materialize(composer, boxModifier)
                    val factory = LayoutNodeSetters.factory
                    // Every node in this class follows the same order: start a reusable node,
                    // create it from the factory while inserting or reuse the existing one
                    // otherwise, then apply policy, locals, key hash and modifier. Each start
                    // needs a matching composer.end(true) after its children. Adding or removing a
                    // node means changing the count of end calls to match.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = LayoutNodeSetters.setPolicy
                    Updaters.set(composer, boxPolicy, setPolicy)
                    val setLocals = LayoutNodeSetters.setLocals
                    Updaters.set(composer, boxLocals, setLocals)
                    val setKeyHash = LayoutNodeSetters.setKeyHash
                    // The key hash is applied on first insertion, and afterwards only when the
                    // remembered value differs from the current hash. An unchanged hash is
                    // therefore not written again on each recomposition.
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        ComposeGroups.applyKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    val setModifier = LayoutNodeSetters.setModifier
                    Updaters.set(composer, boxMaterialized, setModifier)
                    val progressModifier = c_2.p(modifier, 120f)
                    val strokeWidth = 12f
                    val job = state
                    // changedInstance is checked together with the empty-slot test. The provider
                    // is therefore rebuilt both on first composition, when the slot holds
                    // SlotDefaults.EMPTY, and whenever a different state object is passed in.
                    // Otherwise the remembered provider from the previous pass is reused as is.
                    val stateChanged = composer.changedInstance(job)
                    var valueProvider = composer.rememberedValue()
                    if (stateChanged || valueProvider === SlotDefaults.EMPTY) {
                        // The second argument is the only difference between the providers of the
                        // three indicator sections. Section 0 passes 1, section 1 passes 0 and
                        // section 2 passes 2.
                        valueProvider = CursorMode(job, 1)
                        composer.updateRememberedValue(valueProvider)
                    }
                    // The provider is passed as a function, not as a number, so this call site
                    // never reads progress itself. The constructor colors tintColor and trackColor
                    // are both handed to the indicator here.
                    ProgressIndicators.determinate(valueProvider as NoArgFunction, progressModifier, tintColor, strokeWidth, trackColor, 1, 0.0f, composer, 3504)
                    // Title and subtitle stacked inside the progress ring
                    val columnAlignment = Alignments.start
                    // The column that holds title and subtitle is the box's second child, after
                    // the indicator, and uses top arrangement with start alignment.
                    val columnPolicy = ColumnPolicies.columnPolicy(Arrangements.top, columnAlignment, composer, 48)
                    val columnKeyHash = composer.compoundKeyHash.hashCode()
                    val columnLocals = composer.currentLocals()
                    // The column uses only the empty modifier, so this code gives it no weight or
                    // size of its own.
                    val columnMaterialized = ModifierMaterializer.materialize(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(composer, columnPolicy, setPolicy)
                    Updaters.set(composer, columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        ComposeGroups.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    Updaters.set(composer, columnMaterialized, setModifier)
                    // primaryTitle and, just below, primarySubtitle are cast to String, so a null
                    // or non-String value in either holder throws at this point.
                    val title = job.primaryTitle.value as String
                    val paletteKey = PaletteLocal.KEY
                    // The title takes the palette's primaryText color at 16 sp with strong weight.
                    // The subtitle takes secondaryText at 12 sp with no weight given. Both read
                    // the palette through the same PaletteLocal key.
                    val titleColor = (composer.consume(paletteKey) as Palette).primaryText
                    val weight = TextWeight.strong
                    Texts.text(title, null, titleColor, TextUnits.sp(16), weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        1597440, 0, 262058)
                    Texts.text(job.primarySubtitle.value as String, null, (composer.consume(paletteKey) as Palette).secondaryText, TextUnits.sp(12), null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122)
                    // Two nodes were started in this section, so the first end closes the column
                    // and the second closes the box.
                    composer.end(true)
                    composer.end(true)
                } else {
                    // When execution is declined, the composer skips to the end of the group, and
                    // this pass reads no state and emits no nodes.
                    composer.skipToGroupEnd()
                }
                return UnitValue.INSTANCE
            }
            1 -> {
                // Scope and flag handling is the same as in section 0; only the provider argument
                // and the box content differ.
                val columnScope = scope as WeightModifier
                val composer = composerArg as UiComposer
                var changed = flags as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(columnScope)) 4 else 2)
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    val modifier = EmptyModifier.INSTANCE
                    val boxModifier = WeightModifier.weightFill(columnScope, c_2.f(modifier, 1.0f))
                    val boxPolicy = BoxPolicies.boxPolicy(Alignments.topStart, false)
                    val boxKeyHash = composer.compoundKeyHash.hashCode()
                    val boxLocals = composer.currentLocals()
                    val boxMaterialized = ModifierMaterializer.materialize(composer, boxModifier)
                    val factory = LayoutNodeSetters.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(composer, boxPolicy, LayoutNodeSetters.setPolicy)
                    Updaters.set(composer, boxLocals, LayoutNodeSetters.setLocals)
                    val setKeyHash = LayoutNodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        ComposeGroups.applyKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    Updaters.set(composer, boxMaterialized, LayoutNodeSetters.setModifier)
                    val progressModifier = c_2.p(modifier, 120f)
                    val strokeWidth = 12f
                    val job = state
                    val stateChanged = composer.changedInstance(job)
                    var valueProvider = composer.rememberedValue()
                    if (stateChanged || valueProvider === SlotDefaults.EMPTY) {
                        valueProvider = CursorMode(job, 0)
                        composer.updateRememberedValue(valueProvider)
                    }
                    ProgressIndicators.determinate(valueProvider as NoArgFunction, progressModifier, tintColor, strokeWidth, trackColor, 1, 0.0f, composer, 3504)
                    // Progress shown as a whole-number percentage
                    val percent = (job.progress.floatValue() * 100).toInt().toString() + "%"
                    val color = (composer.consume(PaletteLocal.KEY) as Palette).primaryText
                    val weight = TextWeight.strong
                    Texts.text(percent, null, color, TextUnits.sp(20), weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        1597440, 0, 262058)
                    // Only the box node was started in this section, so a single end closes it;
                    // unlike sections 0 and 2, there is no inner column.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return UnitValue.INSTANCE
            }
            2 -> {
                // Node for node the same as section 0, but the provider gets 2 and the texts come
                // from secondaryTitle and secondarySubtitle.
                val columnScope = scope as WeightModifier
                val composer = composerArg as UiComposer
                var changed = flags as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(columnScope)) 4 else 2)
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    val modifier = EmptyModifier.INSTANCE
                    val boxModifier = WeightModifier.weightFill(columnScope, c_2.f(modifier, 1.0f))
                    val boxPolicy = BoxPolicies.boxPolicy(Alignments.topStart, false)
                    val boxKeyHash = composer.compoundKeyHash.hashCode()
                    val boxLocals = composer.currentLocals()
                    val boxMaterialized = ModifierMaterializer.materialize(composer, boxModifier)
                    val factory = LayoutNodeSetters.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = LayoutNodeSetters.setPolicy
                    Updaters.set(composer, boxPolicy, setPolicy)
                    val setLocals = LayoutNodeSetters.setLocals
                    Updaters.set(composer, boxLocals, setLocals)
                    val setKeyHash = LayoutNodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        ComposeGroups.applyKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    val setModifier = LayoutNodeSetters.setModifier
                    Updaters.set(composer, boxMaterialized, setModifier)
                    val progressModifier = c_2.p(modifier, 120f)
                    val strokeWidth = 12f
                    val job = state
                    val stateChanged = composer.changedInstance(job)
                    var valueProvider = composer.rememberedValue()
                    if (stateChanged || valueProvider === SlotDefaults.EMPTY) {
                        valueProvider = CursorMode(job, 2)
                        composer.updateRememberedValue(valueProvider)
                    }
                    ProgressIndicators.determinate(valueProvider as NoArgFunction, progressModifier, tintColor, strokeWidth, trackColor, 1, 0.0f, composer, 3504)
                    // Title and subtitle stacked inside the progress ring
                    val columnAlignment = Alignments.start
                    val columnPolicy = ColumnPolicies.columnPolicy(Arrangements.top, columnAlignment, composer, 48)
                    val columnKeyHash = composer.compoundKeyHash.hashCode()
                    val columnLocals = composer.currentLocals()
                    val columnMaterialized = ModifierMaterializer.materialize(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(composer, columnPolicy, setPolicy)
                    Updaters.set(composer, columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        ComposeGroups.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    Updaters.set(composer, columnMaterialized, setModifier)
                    // The same String casts as in section 0 apply, so a null title or subtitle
                    // here throws.
                    val title = job.secondaryTitle.value as String
                    val paletteKey = PaletteLocal.KEY
                    val titleColor = (composer.consume(paletteKey) as Palette).primaryText
                    val weight = TextWeight.strong
                    Texts.text(title, null, titleColor, TextUnits.sp(16), weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        1597440, 0, 262058)
                    Texts.text(job.secondarySubtitle.value as String, null, (composer.consume(paletteKey) as Palette).secondaryText, TextUnits.sp(12), null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122)
                    // Closes the inner column, then the box.
                    composer.end(true)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return UnitValue.INSTANCE
            }
            else -> {
                // This branch never casts scope, so any scope value is accepted here.
                val composer = composerArg as UiComposer
                val changed = flags as Int
                // No scope-change bit is folded in here, and the mask is 0x11 tested against 16.
                // Trace: flags 16 passes false as the second argument, flags 0 or 1 passes true.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Children of the outer column are spaced 12 apart and centered horizontally.
                    val spacing = Arrangements.spacedBy(12f)
                    val modifier = EmptyModifier.INSTANCE
                    val columnAlignment = Alignments.centerHorizontally
                    val columnPolicy = ColumnPolicies.columnPolicy(spacing, columnAlignment, composer, 6)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val locals = composer.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = LayoutNodeSetters.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = LayoutNodeSetters.setPolicy
                    Updaters.set(composer, columnPolicy, setPolicy)
                    val setLocals = LayoutNodeSetters.setLocals
                    Updaters.set(composer, locals, setLocals)
                    val setKeyHash = LayoutNodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeGroups.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = LayoutNodeSetters.setModifier
                    Updaters.set(composer, materialized, setModifier)
                    val job = state
                    // The value is cast to CharSequence to read its length before any string
                    // comparison, so a null in wifiMac throws before the N/A and Loading... checks
                    // run.
                    val wifiMacLength = (job.wifiMac.value as CharSequence).length
                    val rowWeights = RowWeights.INSTANCE
                    val rowAlignment = Alignments.centerVertically
                    // Wi-Fi MAC row, only when a real address is known
                    if (wifiMacLength > 0 && job.wifiMac.value != "N/A"
                        && job.wifiMac.value != "Loading...") {
                        // Examples: "" fails the length check, "N/A" and "Loading..." fail the
                        // exact equality checks, and any other string shows the row. The
                        // comparisons are exact, so "n/a" or "Loading…" with a different character
                        // would still show the row.
                        composer.startReplaceGroup(-1643655293)
                        // The row spreads its children with spaceBetween and centers them
                        // vertically.
                        val rowModifier = c_2.f(modifier, 1.0f)
                        val rowPolicy = RowPolicies.rowPolicy(Arrangements.spaceBetween, rowAlignment, composer, 54)
                        val rowKeyHash = composer.compoundKeyHash.hashCode()
                        val rowLocals = composer.currentLocals()
                        val rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        Updaters.set(composer, rowPolicy, setPolicy)
                        Updaters.set(composer, rowLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                            ComposeGroups.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                        }
                        Updaters.set(composer, rowMaterialized, setModifier)
                        val paletteKey = PaletteLocal.KEY
                        val labelColor = (composer.consume(paletteKey) as Palette).primaryText
                        val weight = TextWeight.strong
                        val labelSize = TextUnits.sp(16)
                        // The label and the value are each given weight 1.0 in the row, so they
                        // share its width equally.
                        Texts.text("Wi-Fi MAC:", rowWeights.weight(modifier, 1.0f), labelColor, labelSize, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            composer, 1597446, 0, 262056)
                        // The value is cast to String, so a non-String CharSequence that passed
                        // the checks above would throw here.
                        val wifiMac = job.wifiMac.value as String
                        val valueColor = (composer.consume(paletteKey) as Palette).primaryText
                        val valueSize = TextUnits.sp(14)
                        Texts.text(wifiMac,
                            a_2.s(rowWeights.weight(modifier, 1.0f), 16f, 0.0f, 0.0f, 0.0f, 14),
                            valueColor, valueSize, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262056)
                        // end(true) closes the row node and end(false) closes the replace group
                        // opened for this branch.
                        composer.end(true)
                        composer.end(false)
                    } else {
                        // The empty branch still opens and closes a group with its own key. Either
                        // outcome therefore leaves exactly one group at this position, so later
                        // siblings keep their positions when the condition flips.
                        composer.startReplaceGroup(-1642596271)
                        composer.end(false)
                    }
                    // Ethernet MAC row, only when a real address is known
                    if ((job.ethernetMac.value as CharSequence).length > 0
                        && job.ethernetMac.value != "N/A"
                        && job.ethernetMac.value != "Loading...") {
                        // Same checks and layout as the Wi-Fi row, applied to ethernetMac. Either
                        // row, both or neither may appear, independently of each other.
                        composer.startReplaceGroup(-1642339684)
                        val rowModifier = c_2.f(modifier, 1.0f)
                        val rowPolicy = RowPolicies.rowPolicy(Arrangements.spaceBetween, rowAlignment, composer, 54)
                        val rowKeyHash = composer.compoundKeyHash.hashCode()
                        val rowLocals = composer.currentLocals()
                        val rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        Updaters.set(composer, rowPolicy, setPolicy)
                        Updaters.set(composer, rowLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                            ComposeGroups.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                        }
                        Updaters.set(composer, rowMaterialized, setModifier)
                        val paletteKey = PaletteLocal.KEY
                        val labelColor = (composer.consume(paletteKey) as Palette).primaryText
                        val weight = TextWeight.strong
                        val labelSize = TextUnits.sp(16)
                        Texts.text("Ethernet MAC:", rowWeights.weight(modifier, 1.0f), labelColor, labelSize, weight, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, composer, 1597446, 0, 262056)
                        val ethernetMac = job.ethernetMac.value as String
                        val valueColor = (composer.consume(paletteKey) as Palette).primaryText
                        val valueSize = TextUnits.sp(14)
                        Texts.text(ethernetMac,
                            a_2.s(rowWeights.weight(modifier, 1.0f), 16f, 0.0f, 0.0f, 0.0f, 14),
                            valueColor, valueSize, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262056)
                        composer.end(true)
                        composer.end(false)
                    } else {
                        // Empty placeholder group for the Ethernet row, matching the Wi-Fi row's
                        // else branch.
                        composer.startReplaceGroup(-1641273935)
                        composer.end(false)
                    }
                    // gap is reused for every spacer that follows, between the MAC rows and the
                    // stats, under each stat label and between each icon and its value.
                    val gap = 4f
                    Spacers.spacer(composer, c_2.h(modifier, gap))
                    // Row holding the two stat columns side by side
                    val statsRowModifier = c_2.f(modifier, 1.0f)
                    // Top alignment lines the two stat columns up at their top edges, whether a
                    // column shows a spinner or text.
                    val statsRowPolicy = RowPolicies.rowPolicy(Arrangements.spaceBetween, Alignments.top, composer, 6)
                    val statsRowKeyHash = composer.compoundKeyHash.hashCode()
                    val statsRowLocals = composer.currentLocals()
                    val statsRowMaterialized = ModifierMaterializer.materialize(composer, statsRowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(composer, statsRowPolicy, setPolicy)
                    Updaters.set(composer, statsRowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != statsRowKeyHash) {
                        ComposeGroups.applyKeyHash(statsRowKeyHash, composer, statsRowKeyHash, setKeyHash)
                    }
                    Updaters.set(composer, statsRowMaterialized, setModifier)
                    // Both stat columns get weight 1.0, so the stats row is split evenly between
                    // them.
                    val firstColumnModifier = rowWeights.weight(modifier, 1.0f)
                    val topArrangement = Arrangements.top
                    val firstColumnPolicy = ColumnPolicies.columnPolicy(topArrangement, columnAlignment, composer, 48)
                    val firstColumnKeyHash = composer.compoundKeyHash.hashCode()
                    val firstColumnLocals = composer.currentLocals()
                    val firstColumnMaterialized = ModifierMaterializer.materialize(composer, firstColumnModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(composer, firstColumnPolicy, setPolicy)
                    Updaters.set(composer, firstColumnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != firstColumnKeyHash) {
                        ComposeGroups.applyKeyHash(firstColumnKeyHash, composer, firstColumnKeyHash, setKeyHash)
                    }
                    Updaters.set(composer, firstColumnMaterialized, setModifier)
                    // Both stat labels come from string resources through the composer, unlike the
                    // literal MAC labels above.
                    val firstLabel = UiResources.string(2131821076, composer)
                    val paletteKey = PaletteLocal.KEY
                    Texts.text(firstLabel, null, (composer.consume(paletteKey) as Palette).secondaryText, TextUnits.sp(12), null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, composer, 24576, 0, 262122)
                    Spacers.spacer(composer, c_2.h(modifier, gap))
                    val startArrangement = Arrangements.start
                    val firstValueRowPolicy = RowPolicies.rowPolicy(startArrangement, rowAlignment, composer, 48)
                    val firstValueRowKeyHash = composer.compoundKeyHash.hashCode()
                    val firstValueRowLocals = composer.currentLocals()
                    val firstValueRowMaterialized = ModifierMaterializer.materialize(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(composer, firstValueRowPolicy, setPolicy)
                    Updaters.set(composer, firstValueRowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != firstValueRowKeyHash) {
                        ComposeGroups.applyKeyHash(firstValueRowKeyHash, composer, firstValueRowKeyHash, setKeyHash)
                    }
                    Updaters.set(composer, firstValueRowMaterialized, setModifier)
                    // The first stat's icon is tinted with tintColor and the second stat's with
                    // trackColor, the same two colors the indicator sections use.
                    val firstIcon = StatIcons.primary()
                    val iconSize = 24f
                    IconViews.icon(firstIcon, null, c_2.p(modifier, iconSize), tintColor, composer, 3504, 0)
                    Spacers.spacer(composer, c_2.p(modifier, gap))
                    // isLoading is cast to Boolean, so a null in that holder throws here.
                    val loading = job.isLoading.value as Boolean
                    // placeholder holds the same "..." literal as the first stat's fallback, and
                    // only the second stat uses this variable.
                    val placeholder: CharSequence = "..."
                    // Spinner while the value is still being loaded
                    if (loading && (job.primaryStat.value as CharSequence).length == 0) {
                        // Cases: loading with an empty value shows the spinner. Loading with a
                        // value shows the value. Not loading with an empty value shows "...". Not
                        // loading with a value shows it. The two branches use different group
                        // keys, so a switch between spinner and text replaces this group's
                        // content.
                        composer.startReplaceGroup(-1269368815)
                        ProgressIndicators.indeterminate(c_2.p(modifier, 16f), 0L, 0.0f, 0L, 0, 0.0f, composer, 6, 62)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1269189573)
                        val statValue = job.primaryStat.value as CharSequence
                        // The empty check is needed again because this branch is also reached when
                        // not loading. The result is cast to String, so a non-String CharSequence
                        // would throw.
                        val statText = (if (statValue.length == 0) "..." else statValue) as String
                        val color = (composer.consume(paletteKey) as Palette).primaryText
                        val weight = TextWeight.strong
                        Texts.text(statText, null, color, TextUnits.sp(16), weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                            1597440, 0, 262058)
                        composer.end(false)
                    }
                    // Closes the first value row, then the first column, before the second column
                    // starts as a sibling inside the stats row.
                    composer.end(true)
                    composer.end(true)
                    val secondColumnBase = rowWeights.weight(modifier, 1.0f)
                    val indent = 16f
                    // The second column starts from its own weight 1.0 modifier, which is then
                    // passed with indent to a_2.s, as the MAC value texts are with 16.
                    val secondColumnModifier = a_2.s(secondColumnBase, indent, 0.0f, 0.0f, 0.0f, 14)
                    val secondColumnPolicy = ColumnPolicies.columnPolicy(topArrangement, columnAlignment, composer, 48)
                    val secondColumnKeyHash = composer.compoundKeyHash.hashCode()
                    val secondColumnLocals = composer.currentLocals()
                    val secondColumnMaterialized = ModifierMaterializer.materialize(composer, secondColumnModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(composer, secondColumnPolicy, setPolicy)
                    Updaters.set(composer, secondColumnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != secondColumnKeyHash) {
                        ComposeGroups.applyKeyHash(secondColumnKeyHash, composer, secondColumnKeyHash, setKeyHash)
                    }
                    Updaters.set(composer, secondColumnMaterialized, setModifier)
                    Texts.text(UiResources.string(2131821079, composer), null, (composer.consume(paletteKey) as Palette).secondaryText, TextUnits.sp(12), null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122)
                    Spacers.spacer(composer, c_2.h(modifier, gap))
                    val secondValueRowPolicy = RowPolicies.rowPolicy(startArrangement, rowAlignment, composer, 48)
                    val secondValueRowKeyHash = composer.compoundKeyHash.hashCode()
                    val secondValueRowLocals = composer.currentLocals()
                    val secondValueRowMaterialized = ModifierMaterializer.materialize(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(composer, secondValueRowPolicy, setPolicy)
                    Updaters.set(composer, secondValueRowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != secondValueRowKeyHash) {
                        ComposeGroups.applyKeyHash(secondValueRowKeyHash, composer, secondValueRowKeyHash, setKeyHash)
                    }
                    Updaters.set(composer, secondValueRowMaterialized, setModifier)
                    // The second icon comes from UiResources.secondaryIcon rather than StatIcons.
                    IconViews.icon(UiResources.secondaryIcon(), null, c_2.p(modifier, iconSize), trackColor, composer, 3504, 0)
                    Spacers.spacer(composer, c_2.p(modifier, gap))
                    // The same four cases as the first stat, but isLoading is read again here
                    // instead of reusing loading.
                    if ((job.isLoading.value as Boolean) && (job.secondaryStat.value as CharSequence).length == 0) {
                        composer.startReplaceGroup(1816107226)
                        // indent is passed where the first stat's spinner passed the literal 16f,
                        // so both spinners get the same number.
                        ProgressIndicators.indeterminate(c_2.p(modifier, indent), 0L, 0.0f, 0L, 0, 0.0f, composer, 6, 62)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1816286406)
                        val statValue = job.secondaryStat.value as CharSequence
                        // The same fallback as the first stat with the test inverted: "" becomes
                        // placeholder ("...") and any other value is shown as is.
                        val statText = (if (statValue.length != 0) statValue else placeholder) as String
                        val color = (composer.consume(paletteKey) as Palette).primaryText
                        val weight = TextWeight.strong
                        Texts.text(statText, null, color, TextUnits.sp(16), weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                            1597440, 0, 262058)
                        composer.end(false)
                    }
                    // These four ends close, in order, the second value row, the second column,
                    // the stats row and the outer column. Any change to the nesting above must
                    // change this count.
                    composer.end(true)
                    composer.end(true)
                    composer.end(true)
                    composer.end(true)
                } else {
                    // When execution is declined, the whole MAC and stats subtree is skipped, and
                    // this pass reads none of state's holders.
                    composer.skipToGroupEnd()
                }
                return UnitValue.INSTANCE
            }
        }
    }
}
