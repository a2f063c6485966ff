/*
 * One callable class covers three Compose roles, chosen by kind. Kind 0 emits a centred,
 * scrollable column with the animated wizard step, an optional alert dialog and an optional error
 * card. Kind 1 measures one child and hands its placement to a PlacementBlock. Kind 2 emits a
 * column with a tab row, an optional option row and a horizontal pager. Each secondary constructor
 * fixes kind and stores its arguments in the positional fields, and invoke casts them back in the
 * matching branch. Branches 0 and 2 follow the same node steps: start a reusable node, create or
 * reuse it, set the measure policy, locals, key hash and modifier, emit the children, then
 * end(true).
 */
package app.share

import android.content.Context
import composition.ComposableLambdas
import content.StateContent
import content.TabsContent
import density.SizeUtils
import graphics.ColorPalette
import kotlinx.coroutines.CoroutineScope
import layout.Arrangement
import layout.ColumnLayout
import layout.ContentPadding
import layout.ContentTransformFactory
import layout.Spacers
import app.dispatch2.AppColors
import material.AppListViewModel
import app.dispatch2.CardContainer
import material.Tabs
import measure.Measurable
import measure.MeasureScopeReceiver
import motion.SettingsProps
import node.NodeSetters
import pager.Pager
import pages.PageContent
import paging.PagerState
import placement.PlacementBlock
import runtime.Composer
import runtime.MutableState
import runtime.NodeHelpers
import runtime.SlotDefaults
import runtime.Updater
import scroll.ModifierChain
import scrolling.ScrollModifiers
import tabs.TabContent
import tabs.TabSlots
import ui.LayoutTag
import ui.ModifierCompanion
import ui.ModifierCompat

/**
 * Shared composable body: kind 0 draws the wizard screen, kind 1 is a measure policy
 * and kind 2 draws the tab pages.
 */
class WizardScreenLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val state: MutableState<*>,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Kind 2: pagerState goes to first, tabs to second, scope to third, options to fourth and
     * selected to fifth.
     */
    constructor(
        pagerState: PagerState,
        tabs: List<*>,
        scope: CoroutineScope,
        state: MutableState<*>,
        options: MutableState<*>,
        selected: MutableState<*>,
    ) : this(2, pagerState, tabs, scope, state, options, selected)

    /**
     * Kind 1 stores its arguments out of order: scope goes to first, props to second, propsState
     * to third, otherProps to fourth and otherState to fifth, while state goes to the state field.
     */
    constructor(
        state: MutableState<*>,
        scope: CoroutineScope,
        props: SettingsProps,
        propsState: MutableState<*>,
        otherProps: SettingsProps,
        otherState: MutableState<*>,
    ) : this(1, scope, props, propsState, state, otherProps, otherState)

    /**
     * Kind 0: onClose goes to third and state to the state field, even though state is passed
     * third, so branch 0 must read onClose from third.
     */
    constructor(
        scrollState: ModifierChain,
        viewModel: WizardViewModel,
        state: MutableState<*>,
        onClose: Function0<*>,
        context: Context,
        extra: Y8.g_2,
    ) : this(0, scrollState, viewModel, onClose, state, context, extra)

    /**
     * The three parameters mean different things per kind: kind 0 reads p2 as the composer, kind 1
     * reads a measurable, a measure receiver and constraints, and kind 2 reads padding, the
     * composer and the changed-flags mask.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val icon = p2 as Composer
                val modifier = ModifierCompanion.instance
                // The column scrolls with the ModifierChain held in first.
                val scrolled = ScrollModifiers.scroll(
                    androidx.compose.foundation.layout.c_2.c,
                    first as ModifierChain,
                    false,
                    14,
                )
                val spacing = 24f
                // The spacing value (24) is used again as the spacer size before the error card.
                val padded = androidx.compose.foundation.layout.a_2.s(
                    androidx.compose.foundation.layout.a_2.q(scrolled, spacing, 0f, 2),
                    0f,
                    16f,
                    0f,
                    48f,
                    5,
                )
                val horizontal = LayoutTag.centerHorizontally
                // The children are centred both vertically and horizontally.
                val measurePolicy = ColumnLayout.columnMeasurePolicy(Arrangement.center, horizontal, icon, 54)
                val hashCode = icon.compoundKeyHash.hashCode()
                val localMap = icon.currentCompositionLocalMap()
                val materialized = ModifierCompat.materialize(icon, padded)
                val factory = NodeSetters.nodeFactory
                // Column node that holds the step, the dialog and the error card
                icon.startReusableNode()
                // On first composition a new node is created, and on later passes the existing
                // node is reused.
                if (icon.inserting) {
                    icon.createNode(factory)
                } else {
                    icon.useNode()
                }
                Updater.set(icon, measurePolicy, NodeSetters.setMeasurePolicy)
                Updater.set(icon, localMap, NodeSetters.setLocalMap)
                val setHash = NodeSetters.setCompositeKeyHash
                // The key hash is rewritten only on insertion or when the remembered value differs
                // from the current hash.
                if (icon.inserting || icon.rememberedValue() != hashCode) {
                    NodeHelpers.updateCompositeKeyHash(hashCode, icon, hashCode, setHash)
                }
                Updater.set(icon, materialized, NodeSetters.setModifier)
                val uiState = state
                // The step from the UI state drives the animated content, so each change of step
                // runs the WizardStepTransition.
                val step = (uiState.value as WizardUiState).step
                // On the first pass rememberedValue returns the empty sentinel, so
                // ContentTransformFactory(21) is created and stored once and then reused on every
                // recomposition.
                var transitionSpec = icon.rememberedValue()
                val empty = SlotDefaults.empty
                if (transitionSpec === empty) {
                    transitionSpec = ContentTransformFactory(21)
                    icon.updateRememberedValue(transitionSpec)
                }
                // These casts mirror the kind 0 constructor's field layout and throw a
                // ClassCastException if the layout is changed inconsistently.
                val viewModel = second as WizardViewModel
                val context = fourth as Context
                val extra = fifth as Y8.g_2
                val onClose = third as Function0<*>
                // The step content is a remembered lambda that receives the view model, onClose,
                // the UI state, the context and extra.
                androidx.compose.animation.a_2.a(
                    step,
                    null,
                    transitionSpec as Function1<*, *>,
                    null,
                    "WizardStepTransition",
                    null,
                    ComposableLambdas.rememberLambda(
                        -1181575540,
                        WizardStepContent(viewModel, onClose, uiState, context, extra),
                        icon,
                    ),
                    icon,
                    1597824,
                )
                // Both branches open a replace group with a distinct key, so the slot structure
                // stays consistent when showDialog flips.
                if ((uiState.value as WizardUiState).showDialog) {
                    icon.startReplaceGroup(7264826)
                    // The dismiss action is rebuilt only when the view model instance changes or
                    // nothing is remembered yet, and otherwise the same lambda is reused.
                    val changed = icon.changedInstance(viewModel)
                    var onDismiss = icon.rememberedValue()
                    if (changed || onDismiss === empty) {
                        onDismiss = WizardAction(viewModel, 8)
                        icon.updateRememberedValue(onDismiss)
                    }
                    // The two remembered slots use WizardDialogContent variants 2 and 3, and the
                    // icon and title come from WizardComposables.
                    CardContainer.alertDialog(
                        onDismiss as Function0<*>,
                        ComposableLambdas.rememberLambda(-463031633, WizardDialogContent(viewModel, 2), icon),
                        null,
                        ComposableLambdas.rememberLambda(-1380302671, WizardDialogContent(viewModel, 3), icon),
                        WizardComposables.dialogIcon,
                        WizardComposables.dialogTitle,
                        null,
                        0L,
                        0L,
                        0L,
                        0L,
                        0f,
                        null,
                        icon,
                        1772592,
                        0,
                        16276,
                    )
                    // This closes the dialog's replace group, which must match the
                    // startReplaceGroup above.
                    icon.end(false)
                } else {
                    icon.startReplaceGroup(8254656)
                    icon.end(false)
                }
                // When error is non-null, a spacer comes first and then a full-width card coloured
                // with errorContainer from the AppColors composition local.
                if ((uiState.value as WizardUiState).error != null) {
                    icon.startReplaceGroup(8328498)
                    Spacers.spacer(icon, androidx.compose.foundation.layout.c_2.h(modifier, spacing))
                    val colors = CardContainer.cardColors(
                        (icon.consume(AppListViewModel.local) as AppColors).errorContainer,
                        0L,
                        icon,
                        0,
                        14,
                    )
                    CardContainer.card(
                        androidx.compose.foundation.layout.c_2.f(modifier, 1f),
                        null,
                        colors,
                        null,
                        null,
                        ComposableLambdas.rememberLambda(-141356194, StateContent(4, uiState), icon),
                        icon,
                        196614,
                        26,
                    )
                    icon.end(false)
                } else {
                    icon.startReplaceGroup(9018496)
                    icon.end(false)
                }
                // This closes the reusable column node opened before the children.
                icon.end(true)
                return Unit
            }

            1 -> {
                val layoutScope = p1 as Measurable
                // The child is measured with the constraints passed in p3.
                val placeable = (p2 as MeasureScopeReceiver).measure((p3 as SizeUtils).value)
                val width = placeable.width
                val height = placeable.height
                val otherProps = fourth as SettingsProps
                val otherState = fifth as MutableState<*>
                val uiState = state
                val scope = first as CoroutineScope
                val props = second as SettingsProps
                val propsState = third as MutableState<*>
                val placement = PlacementBlock(placeable, uiState, scope, props, propsState, otherProps, otherState, 1)
                // The layout takes exactly the placeable's size with no alignment lines, and
                // PlacementBlock variant 1 does the placing with the state, scope and both props
                // pairs.
                return layoutScope.layout(width, height, emptyMap(), placement)
            }

            else -> {
                val padding = p1 as ContentPadding
                val composer = p2 as Composer
                // The changed mask carries the padding argument's change state in bits 1 and 2.
                var changedFlags = p3 as Int
                // When both bits are clear, the state is unknown, so the padding is compared
                // directly: 4 means changed and 2 means the same. For example, flags 0 with new
                // padding become 4.
                if (changedFlags and 6 == 0) {
                    changedFlags = changedFlags or if (composer.changed(padding)) 4 else 2
                }
                // With flags 18 the body may be skipped, but with flags 4 (padding changed) the
                // masked value is 4, not 18, so the body runs.
                if (composer.shouldExecute(changedFlags and 1, changedFlags and 0x13 != 18)) {
                    val modifier = ModifierCompanion.instance
                    val padded = androidx.compose.foundation.layout.a_2.n(modifier, padding)
                    // The column is top-arranged, start-aligned and inset by the incoming padding.
                    val measurePolicy = ColumnLayout.columnMeasurePolicy(Arrangement.top, LayoutTag.start, composer, 0)
                    val hashCode = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap()
                    val materialized = ModifierCompat.materialize(composer, padded)
                    val factory = NodeSetters.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, measurePolicy, NodeSetters.setMeasurePolicy)
                    Updater.set(composer, localMap, NodeSetters.setLocalMap)
                    val setHash = NodeSetters.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hashCode) {
                        NodeHelpers.updateCompositeKeyHash(hashCode, composer, hashCode, setHash)
                    }
                    Updater.set(composer, materialized, NodeSetters.setModifier)
                    val fillWidth = androidx.compose.foundation.layout.c_2.f(modifier, 1f)
                    val vertical = 4f
                    val horizontal = 8f
                    // The values 8 and 4 are passed in that order, and vertical (4) is reused
                    // below as one inset of the scrollable tab row.
                    val tabPadding = androidx.compose.foundation.layout.a_2.p(fillWidth, horizontal, vertical)
                    val pagerState = first as PagerState
                    val scope = third as CoroutineScope
                    val tabs = second as List<*>
                    // The tab row content receives the tabs, the pager state and the scope.
                    Tabs.tabRow(
                        tabPadding,
                        0f,
                        ComposableLambdas.rememberLambda(919893326, TabsContent(tabs, pagerState, scope, 7), composer),
                        composer,
                        384,
                    )
                    // The option row is only shown when there is more than one option to pick
                    if (!(state.value as Boolean) && ((fourth as MutableState<*>).value as List<*>).size > 1) {
                        // The row is also hidden while the Boolean in state is true, and a single
                        // option never shows it.
                        val options = fourth as MutableState<*>
                        composer.startReplaceGroup(-1613613855)
                        val selected = fifth as MutableState<*>
                        // Index 0 stands for no selection, and each option sits one place later.
                        // For example, options ["x","y"] with "y" selected give 2. A selected
                        // value missing from the list gives indexOf -1 + 1 = 0.
                        val selectedIndex: Int
                        if ((selected.value as String?) == null) {
                            selectedIndex = 0
                        } else {
                            val values = options.value as List<*>
                            val value = selected.value as String?
                            selectedIndex = values.indexOf(value) + 1
                        }
                        val containerColor = ColorPalette.containerColor
                        // The row's tab content reads and writes through the selected and options
                        // states.
                        CardContainer.scrollableTabRow(
                            selectedIndex,
                            androidx.compose.foundation.layout.a_2.s(modifier, 0f, 0f, 0f, vertical, 7),
                            null,
                            containerColor,
                            0L,
                            horizontal,
                            null,
                            TabSlots.indicator,
                            0f,
                            ComposableLambdas.rememberLambda(-685317728, TabContent(selected, options, 0), composer),
                            composer,
                            818089008,
                            340,
                        )
                        composer.end(false)
                    } else {
                        // The empty group with its own key keeps the slot structure stable when
                        // the option row is absent.
                        composer.startReplaceGroup(-1612392951)
                        composer.end(false)
                    }
                    // The pager uses the same pagerState as the tab row above, and PageContent
                    // renders the pages from the same tabs list.
                    Pager.horizontalPager(
                        pagerState,
                        null,
                        null,
                        null,
                        0f,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        ComposableLambdas.rememberLambda(361488506, PageContent(tabs, 3), composer),
                        composer,
                        100663296,
                    )
                    // This closes the column node, which must pair with startReusableNode.
                    composer.end(true)
                } else {
                    // When nothing relevant changed, the existing content is kept and the group is
                    // skipped.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
