/*
 * Draws one of six UI bodies from a single three-argument function object, and [kind] decides how
 * the five untyped slots are read. Kind 0 lays out an app header with an icon and up to three text
 * lines. Kind 1 emits a fixed set of entries with click actions. Kind 2 feeds a connection panel.
 * Kind 3 decorates a text field with a label, a trailing icon and colors. Kind 4 emits one entry
 * per package, and any other kind shows two status lines. Every branch takes the composer from p2
 * and the change mask from p3, and only kind 3 reads p1; click actions are cached through O and l0
 * and rebuilt only when an input changes or nothing is stored yet.
 */
package app.ui2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.apps.AppListViewModel
import app.bridge.InstalledPackage
import app.bridge.PackageModel
import app.dispatch2.CardContainer
import app.items.AppItemContent
import app.ui.ScreenActions
import app.ui4.ConnectAction
import app.ui4.NavigateAction
import app.ui4.PairingViewModel
import app.ui4.SetupScreensKt
import app.ui5.ConnectionUiState
import app.ui5.ConnectionViewModel
import app.ui5.LaunchTask
import app.ui5.MediaControlNotificationState
import app.ui5.ViewModelActions
import app.ui6.LanguageComposables
import app.ui6.UiLambda
import app.dispatch2.B3_2
import app.dispatch2.H5_2
import app.dispatch2.Q1_2
import app.dispatch2.R1_2
import app.dispatch2.R3_2
import app.dispatch2.R5_2
import app.dispatch2.a4_2
import app.dispatch2.d6_2
import app.dispatch2.e6
import app.dispatch2.u5_2
import app.dispatch2.x5_2
import kotlinx.coroutines.CoroutineScope

/**
 * Several composable content lambdas sharing one class; [kind] selects which body runs.
 */
@Suppress("UNCHECKED_CAST")
class AppInfoLambda(
    @JvmField val data: Any?,
    @JvmField val text: Any?,
    @JvmField val subtitle: Any?,
    @JvmField val title: Any?,
    @JvmField val fallback: Any?,
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds the kind 3 variant by mapping interactionSource to data, label to text, selectedState
     * to subtitle, onSelected to title and focusRequester to fallback. The kind 3 branch casts
     * each slot back to exactly these types, so this order must match those casts.
     */
    constructor(
        interactionSource: z.l_2,
        selectedState: i0.b0_2,
        label: String,
        onSelected: (String) -> Unit,
        focusRequester: A0.j,
    ) : this(interactionSource, label, selectedState, onSelected, focusRequester, 3)

    /**
     * Slots are cast only when a branch uses them, so a slot of the wrong type for the chosen kind
     * fails at that cast, not at construction. Every branch falls through to the shared return of
     * Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // modifier is the base value that each branch extends. empty is compared by identity
        // against what O returns, to tell that no value has been stored yet.
        val modifier = v0.o_2.b
        val empty = i0.n_2.a
        when (kind) {
            0 -> {
                val composer = p2 as i0.s_2
                val changed = p3 as Int
                // The body runs only when R returns true. With changed = 0x10, (0x10 and 0x11) is
                // 16, so the second argument is false; with changed = 0x11 the masked value is 17
                // and it is true. When R returns false, the else arm calls U and emits nothing.
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    // The outer column modifier starts from modifier, goes through c_2.f with 1.0f
                    // and then a_2.q with 24f. Its policy pairs topArrangement with
                    // centerHorizontally.
                    val columnModifier = androidx.compose.foundation.layout.a_2.q(
                        androidx.compose.foundation.layout.c_2.f(modifier, 1.0f), 24f, 0.0f, 2
                    )
                    val centerHorizontally = v0.c_2.J
                    val topArrangement = B.l_2.c
                    val columnPolicy = B.A_2.a(topArrangement, centerHorizontally, composer, 48)
                    // The key is taken from composer.T before the node is opened. It is then
                    // written only on first creation or when the stored value differs.
                    val columnKey = java.lang.Long.hashCode(composer.T)
                    val columnLocals = composer.l()
                    val columnContent = v0.a_2.c(composer, columnModifier)
                    // Layout node setup: create or reuse the node, then apply policy, locals, key and modifier
                    val nodeFactory = U0.j.b
                    // Each node follows the same order: e0, then k with the factory when S is true
                    // or o0 otherwise, then policy, locals, key and content applied through t. A
                    // matching p(true) near the end of the branch closes the node, so adding or
                    // removing a node means changing both ends.
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    // The four setter values read here are reused unchanged for the row and the
                    // text column below.
                    val setMeasurePolicy = U0.j.f
                    i0.b_2.t(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = U0.j.e
                    i0.b_2.t(composer, columnLocals, setLocals)
                    val setCompositeKey = U0.j.g
                    // The w call runs only when S is true or when O returns something other than
                    // the key just computed, so an unchanged key is not rewritten.
                    if (composer.S || composer.O() != columnKey) {
                        i0.j.w(columnKey, composer, columnKey, setCompositeKey)
                    }
                    val setModifier = U0.j.d
                    i0.b_2.t(composer, columnContent, setModifier)
                    // The same 16f spacing is used for the top spacer, the gap between the icon
                    // and the text, and the bottom spacer.
                    val spacing = 16f
                    B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(modifier, spacing))
                    val centerVertically = v0.c_2.G
                    // The row is nested inside the column and uses B.l_2.a with centerVertically.
                    // Its content modifier is the plain modifier, with no padding.
                    val rowPolicy = B.v0_2.a(B.l_2.a, centerVertically, composer, 48)
                    val rowKey = java.lang.Long.hashCode(composer.T)
                    val rowLocals = composer.l()
                    val rowContent = v0.a_2.c(composer, modifier)
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, rowPolicy, setMeasurePolicy)
                    i0.b_2.t(composer, rowLocals, setLocals)
                    if (composer.S || composer.O() != rowKey) {
                        i0.j.w(rowKey, composer, rowKey, setCompositeKey)
                    }
                    i0.b_2.t(composer, rowContent, setModifier)
                    // data must be a Drawable or null, and text must be a non-null String. A null
                    // text fails at its cast.
                    val icon = data as Drawable?
                    val label = text as String
                    // With an icon, the Drawable becomes a Bitmap through K4.a_2.y and is drawn at
                    // 56f with label as its description. Without one, the platform default app
                    // icon is drawn at the same 56f with "App Icon". Each arm is wrapped in its
                    // own a0 key and closed with p(false).
                    if (icon != null) {
                        composer.a0(1472971529)
                        val bitmap: Bitmap = K4.a_2.y(icon)
                        b0.d_2.d(
                            C0.f(bitmap), label, androidx.compose.foundation.layout.c_2.p(modifier, 56f),
                            composer, 384, 248
                        )
                        composer.p(false)
                    } else {
                        composer.a0(1473347094)
                        b0.d_2.b(
                            K4.a_2.s(android.R.drawable.sym_def_app_icon, 6, composer), "App Icon",
                            androidx.compose.foundation.layout.c_2.p(modifier, 56f), null, null, 0.0f, null,
                            composer, 432, 120
                        )
                        composer.p(false)
                    }
                    // This 16f spacer sits between the icon and the text column inside the row.
                    B.e_2.d(composer, androidx.compose.foundation.layout.c_2.t(modifier, spacing))
                    // The text column uses c_2.I for alignment and passes 0 rather than 48 as the
                    // final flag.
                    val textColumnPolicy = B.A_2.a(topArrangement, v0.c_2.I, composer, 0)
                    val textColumnKey = java.lang.Long.hashCode(composer.T)
                    val textColumnLocals = composer.l()
                    val textColumnContent = v0.a_2.c(composer, modifier)
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, textColumnPolicy, setMeasurePolicy)
                    i0.b_2.t(composer, textColumnLocals, setLocals)
                    if (composer.S || composer.O() != textColumnKey) {
                        i0.j.w(textColumnKey, composer, textColumnKey, setCompositeKey)
                    }
                    i0.b_2.t(composer, textColumnContent, setModifier)
                    // Only an empty label switches to fallback, which must then be a String. A
                    // label "" shows fallback, "Notes" shows itself, and a label of spaces is
                    // shown as is.
                    val displayName = if (label.length == 0) fallback as String else label
                    val typographyLocal = e6.a
                    // The name line uses the g style from the d6_2 read through e6.a.
                    H5_2.d(
                        displayName, null, 0L, 0L, null, null, 0L, null, null, 0L, 2, false, 2, 0,
                        (composer.j(typographyLocal) as d6_2).g, composer, 0, 24960, 110590
                    )
                    // subtitle is optional. It is drawn only when non-null and non-empty, in the
                    // s_3 color with style k. Otherwise an empty a0/p(false) pair with its own key
                    // is still emitted.
                    val secondLine = subtitle as String?
                    if (secondLine != null && secondLine.length != 0) {
                        composer.a0(-957692396)
                        val secondLineStyle = (composer.j(typographyLocal) as d6_2).k
                        H5_2.d(
                            secondLine, null, (composer.j(e0.q0_2.a) as e0.p0_2).s_3, 0L, null, null, 0L, null,
                            null, 0L, 2, false, 1, 0, secondLineStyle, composer, 0, 24960, 110586
                        )
                        composer.p(false)
                    } else {
                        composer.a0(-957237626)
                        composer.p(false)
                    }
                    // title follows the same rule as subtitle, with style l and a different pair
                    // of group keys.
                    val thirdLine = title as String?
                    if (thirdLine != null && thirdLine.length != 0) {
                        composer.a0(-957113223)
                        val thirdLineStyle = (composer.j(typographyLocal) as d6_2).l
                        H5_2.d(
                            thirdLine, null, (composer.j(e0.q0_2.a) as e0.p0_2).s_3, 0L, null, null, 0L, null,
                            null, 0L, 2, false, 1, 0, thirdLineStyle, composer, 0, 24960, 110586
                        )
                        composer.p(false)
                    } else {
                        composer.a0(-956663258)
                        composer.p(false)
                    }
                    // These two p(true) calls close the text column and then the row. The bottom
                    // 16f spacer is then added to the outer column, which is closed last.
                    composer.p(true)
                    composer.p(true)
                    B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(modifier, spacing))
                    composer.p(true)
                } else {
                    // Skipped body: only U is called. Every other kind handles a false result from
                    // R the same way.
                    composer.U()
                }
            }
            1 -> {
                val composer = p2 as i0.s_2
                val changed = p3 as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    val firstItemText = SetupScreensKt.firstItemText
                    // data is the PairingViewModel, and subtitle is the i0.b0_2 that every action
                    // in this branch receives as menuExpanded.
                    val viewModel = data as PairingViewModel
                    val firstChanged = composer.h(viewModel)
                    var firstAction = composer.O()
                    val menuExpanded = subtitle as i0.b0_2
                    // The first two actions are rebuilt when h reports that the view model changed
                    // or when O returns the empty sentinel; otherwise the stored instance is
                    // reused. ConnectAction gets index 1 here and 2 for the second entry, both
                    // with the same menuExpanded.
                    if (firstChanged || firstAction === empty) {
                        firstAction = ConnectAction(viewModel, menuExpanded, 1)
                        composer.l0(firstAction)
                    }
                    e0.p_2.b(
                        firstItemText, firstAction as () -> Unit, null, SetupScreensKt.firstItemIcon, null, false,
                        null, null, composer, 3078, 500
                    )
                    val secondItemText = SetupScreensKt.secondItemText
                    val secondChanged = composer.h(viewModel)
                    var secondAction = composer.O()
                    if (secondChanged || secondAction === empty) {
                        secondAction = ConnectAction(viewModel, menuExpanded, 2)
                        composer.l0(secondAction)
                    }
                    e0.p_2.b(
                        secondItemText, secondAction as () -> Unit, null, SetupScreensKt.secondItemIcon, null,
                        false, null, null, composer, 3078, 500
                    )
                    // This action depends only on title and menuExpanded, and neither is checked
                    // with h. It is therefore built once, when O returns empty, and the stored
                    // instance is reused even if those slots later hold other objects.
                    val thirdItemText = SetupScreensKt.thirdItemText
                    var thirdAction = composer.O()
                    if (thirdAction === empty) {
                        val dialogState = title as i0.b0_2
                        thirdAction = R5_2(dialogState, menuExpanded, 1)
                        composer.l0(thirdAction)
                    }
                    e0.p_2.b(
                        thirdItemText, thirdAction as () -> Unit, null, SetupScreensKt.thirdItemIcon, null, false,
                        null, null, composer, 3126, 500
                    )
                    // The e0.v_2.h call, with modifier passed through a_2.q with 8f, sits between
                    // the first three entries and the context-based ones.
                    e0.v_2.h(androidx.compose.foundation.layout.a_2.q(modifier, 8f, 0.0f, 2), 0.0f, 0L, composer, 6, 6)
                    // text must be a Context here. Three NavigateAction instances, with indexes 0,
                    // 1 and 2, share it and menuExpanded, and each is rebuilt whenever h reports a
                    // new context.
                    val context = text as Context
                    val contextChanged = composer.h(context)
                    var contextAction = composer.O()
                    if (contextChanged || contextAction === empty) {
                        contextAction = NavigateAction(0, context, menuExpanded)
                        composer.l0(contextAction)
                    }
                    MediaControlNotificationState.contextMenuItem(contextAction as () -> Unit, composer, 0)
                    // Like the third entry, this action is cached only on empty. It is built from
                    // fallback and menuExpanded with R5_2 index 2, where the third entry used
                    // index 1.
                    var dialogAction = composer.O()
                    if (dialogAction === empty) {
                        val dialogState = fallback as i0.b0_2
                        dialogAction = R5_2(dialogState, menuExpanded, 2)
                        composer.l0(dialogAction)
                    }
                    MediaControlNotificationState.dialogMenuItem(dialogAction as () -> Unit, composer, 6)
                    val secondContextChanged = composer.h(context)
                    var secondContextAction = composer.O()
                    if (secondContextChanged || secondContextAction === empty) {
                        secondContextAction = NavigateAction(1, context, menuExpanded)
                        composer.l0(secondContextAction)
                    }
                    MediaControlNotificationState.secondContextMenuItem(
                        secondContextAction as () -> Unit, composer, 0
                    )
                    val thirdContextChanged = composer.h(context)
                    var thirdContextAction = composer.O()
                    if (thirdContextChanged || thirdContextAction === empty) {
                        thirdContextAction = NavigateAction(2, context, menuExpanded)
                        composer.l0(thirdContextAction)
                    }
                    MediaControlNotificationState.thirdContextMenuItem(thirdContextAction as () -> Unit, composer, 0)
                } else {
                    composer.U()
                }
            }
            2 -> {
                val composer = p2 as i0.s_2
                val changed = p3 as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    // title holds the ConnectionUiState, read through getValue on each run of the
                    // body. The panel receives that value as it is at this moment.
                    val uiState = (title as i0.b0_2).getValue() as ConnectionUiState
                    val viewModel = data as ConnectionViewModel
                    // Three ViewModelActions, with indexes 0, 1 and 2, are each rebuilt when h
                    // reports a different view model. They reach the panel as primary, secondary
                    // and tertiary in that order.
                    val primaryChanged = composer.h(viewModel)
                    var primaryAction = composer.O()
                    if (primaryChanged || primaryAction === empty) {
                        primaryAction = ViewModelActions(viewModel, 0)
                        composer.l0(primaryAction)
                    }
                    val onPrimary = primaryAction as () -> Unit
                    val secondaryChanged = composer.h(viewModel)
                    var secondaryAction = composer.O()
                    if (secondaryChanged || secondaryAction === empty) {
                        secondaryAction = ViewModelActions(viewModel, 1)
                        composer.l0(secondaryAction)
                    }
                    val onSecondary = secondaryAction as () -> Unit
                    val tertiaryChanged = composer.h(viewModel)
                    var tertiaryAction = composer.O()
                    if (tertiaryChanged || tertiaryAction === empty) {
                        tertiaryAction = ViewModelActions(viewModel, 2)
                        composer.l0(tertiaryAction)
                    }
                    val onTertiary = tertiaryAction as () -> Unit
                    val scope = text as CoroutineScope
                    val scopeChanged = composer.h(scope)
                    val sheetState = subtitle as a4_2
                    // The launch action is invalid when h reports a new scope or f reports a new
                    // sheetState. Boolean or does not short-circuit, so f is always called.
                    // fallback is read only when the action is rebuilt.
                    val launchInvalid = scopeChanged or composer.f(sheetState)
                    var launchAction = composer.O()
                    if (launchInvalid || launchAction === empty) {
                        val visibleState = fallback as i0.b0_2
                        launchAction = LaunchTask(scope, sheetState, visibleState, 1)
                        composer.l0(launchAction)
                    }
                    // The panel receives the state snapshot and the four cached actions, with flag
                    // 0.
                    MediaControlNotificationState.connectionPanel(
                        uiState, onPrimary, onSecondary, onTertiary, launchAction as () -> Unit, composer, 0
                    )
                } else {
                    composer.U()
                }
            }
            3 -> {
                // p1 is the inner field content. It is cast to a two-argument function and passed
                // straight through to fieldDefaults.a.
                val innerTextField = p1 as Function2<Any?, Any?, Any?>
                val composer = p2 as i0.s_2
                var changed = p3 as Int
                // When the bits in mask 6 are clear, the mask is completed here: 4 if h reports
                // that innerTextField changed, 2 otherwise. So changed = 0 with no change becomes
                // 2.
                if ((6 and changed) == 0) {
                    changed = changed or if (!composer.h(innerTextField)) 2 else 4
                }
                // This kind masks with 0x13 and skips on 18. changed = 0x12 gives 18 and R gets
                // false, while changed = 0x14 gives 0x10 and R gets true.
                if (composer.R(1 and changed, (changed and 0x13) != 18)) {
                    val fieldDefaults = x5_2.a
                    // subtitle holds the current value as a String state, text is the label
                    // String, title is the selection callback and fallback is the A0.j.
                    val selectedState = subtitle as i0.b0_2
                    val value = selectedState.getValue() as String
                    val labelText = text as String
                    // The label and the trailing icon are each wrapped by r0.h_2.d with a fixed
                    // key. The trailing icon captures onSelected, focusRequester and
                    // selectedState.
                    val label = r0.h_2.d(-2113329431, CardContainer(labelText, 19), composer)
                    val placeholder = LanguageComposables.placeholderContent
                    val onSelected = title as (String) -> Unit
                    val focusRequester = fallback as A0.j
                    val trailingIcon = r0.h_2.d(
                        159151736, UiLambda(onSelected, focusRequester, selectedState), composer
                    )
                    B3_2.a
                    val shape = R3_2.a(h0.j0_2.a, composer)
                    val textToken = h0.j0_2.b
                    // Each focused and unfocused pair is read from the same token. Each disabled
                    // color is a separate base passed to C0.s_2.c together with disabledAlpha or
                    // the matching G_2 value.
                    val focusedTextColor = e0.q0_2.e(textToken, composer)
                    val unfocusedTextColor = e0.q0_2.e(textToken, composer)
                    val disabledToken = h0.G_2.f
                    val disabledTextBase = e0.q0_2.e(disabledToken, composer)
                    val disabledAlpha = h0.G_2.g
                    val disabledTextColor = C0.s_2.c(disabledAlpha, disabledTextBase)
                    val cursorColor = e0.q0_2.e(h0.G_2.b, composer)
                    val selectionColorsLocal = V.U0_2.a
                    val selectionColors = composer.j(selectionColorsLocal) as V.T0_2
                    val leadingIconToken = h0.j0_2.c
                    val focusedLeadingIconColor = e0.q0_2.e(leadingIconToken, composer)
                    val unfocusedLeadingIconColor = e0.q0_2.e(leadingIconToken, composer)
                    val disabledLeadingIconBase = e0.q0_2.e(h0.G_2.j, composer)
                    val disabledLeadingIconColor = C0.s_2.c(h0.G_2.k, disabledLeadingIconBase)
                    val trailingIconToken = h0.j0_2.e
                    val focusedTrailingIconColor = e0.q0_2.e(trailingIconToken, composer)
                    val unfocusedTrailingIconColor = e0.q0_2.e(trailingIconToken, composer)
                    val disabledTrailingIconBase = e0.q0_2.e(h0.G_2.n, composer)
                    val disabledTrailingIconColor = C0.s_2.c(h0.G_2.o, disabledTrailingIconBase)
                    val placeholderToken = h0.j0_2.d
                    val focusedPlaceholderColor = e0.q0_2.e(placeholderToken, composer)
                    val unfocusedPlaceholderColor = e0.q0_2.e(placeholderToken, composer)
                    val disabledPlaceholderColor = C0.s_2.c(disabledAlpha, e0.q0_2.e(disabledToken, composer))
                    val prefixToken = h0.G_2.E
                    val focusedPrefixColor = e0.q0_2.e(prefixToken, composer)
                    val unfocusedPrefixColor = e0.q0_2.e(prefixToken, composer)
                    // The disabled prefix and suffix colors reuse disabledAlpha but take their
                    // base from their own token, not from disabledToken.
                    val disabledPrefixColor = C0.s_2.c(disabledAlpha, e0.q0_2.e(prefixToken, composer))
                    val suffixToken = h0.G_2.F
                    val focusedSuffixColor = e0.q0_2.e(suffixToken, composer)
                    val unfocusedSuffixColor = e0.q0_2.e(suffixToken, composer)
                    val disabledSuffixColor = C0.s_2.c(disabledAlpha, e0.q0_2.e(suffixToken, composer))
                    // transparent fills three slots in the override call, and unspecified fills
                    // every slot that has no computed color.
                    val transparent = C0.s_2.g
                    val unspecified = C0.s_2.h
                    val colorScheme = composer.j(e0.q0_2.a) as e0.p0_2
                    val schemeSelectionColors = composer.j(selectionColorsLocal) as V.T0_2
                    // Default field colors are cached on the color scheme and rebuilt when missing
                    var defaultColors = colorScheme.r0
                    // A cached value is kept only if its k equals the selection colors read now.
                    // Otherwise u5_2.b builds a replacement, and storing it back in r0 lets later
                    // reads reuse it.
                    if (defaultColors != null) {
                        if (defaultColors.k != schemeSelectionColors) {
                            defaultColors = u5_2.b(defaultColors, schemeSelectionColors)
                            colorScheme.r0 = defaultColors
                        }
                    } else {
                        // On first use, each slot is resolved from colorScheme through q0_2.d with
                        // a G_2 token. Some slots are instead a base passed to C0.s_2.c with a
                        // second G_2 value. The result is cached in r0.
                        defaultColors = u5_2(
                            e0.q0_2.d(colorScheme, h0.G_2.x),
                            e0.q0_2.d(colorScheme, h0.G_2.C),
                            C0.s_2.c(h0.G_2.g, e0.q0_2.d(colorScheme, h0.G_2.f)),
                            e0.q0_2.d(colorScheme, h0.G_2.r),
                            e0.q0_2.d(colorScheme, h0.G_2.c),
                            e0.q0_2.d(colorScheme, h0.G_2.c),
                            e0.q0_2.d(colorScheme, h0.G_2.c),
                            e0.q0_2.d(colorScheme, h0.G_2.c),
                            e0.q0_2.d(colorScheme, h0.G_2.b),
                            e0.q0_2.d(colorScheme, h0.G_2.q),
                            schemeSelectionColors,
                            e0.q0_2.d(colorScheme, h0.G_2.w),
                            e0.q0_2.d(colorScheme, h0.G_2.a),
                            C0.s_2.c(h0.G_2.e, e0.q0_2.d(colorScheme, h0.G_2.d)),
                            e0.q0_2.d(colorScheme, h0.G_2.p),
                            e0.q0_2.d(colorScheme, h0.G_2.z),
                            e0.q0_2.d(colorScheme, h0.G_2.H),
                            C0.s_2.c(h0.G_2.k, e0.q0_2.d(colorScheme, h0.G_2.j)),
                            e0.q0_2.d(colorScheme, h0.G_2.t),
                            e0.q0_2.d(colorScheme, h0.G_2.B),
                            e0.q0_2.d(colorScheme, h0.G_2.J),
                            C0.s_2.c(h0.G_2.o, e0.q0_2.d(colorScheme, h0.G_2.n)),
                            e0.q0_2.d(colorScheme, h0.G_2.v),
                            e0.q0_2.d(colorScheme, h0.G_2.y),
                            e0.q0_2.d(colorScheme, h0.G_2.G),
                            C0.s_2.c(h0.G_2.i, e0.q0_2.d(colorScheme, h0.G_2.h)),
                            e0.q0_2.d(colorScheme, h0.G_2.s),
                            e0.q0_2.d(colorScheme, h0.G_2.D),
                            e0.q0_2.d(colorScheme, h0.G_2.D),
                            C0.s_2.c(h0.G_2.g, e0.q0_2.d(colorScheme, h0.G_2.f)),
                            e0.q0_2.d(colorScheme, h0.G_2.D),
                            e0.q0_2.d(colorScheme, h0.G_2.A),
                            e0.q0_2.d(colorScheme, h0.G_2.I),
                            C0.s_2.c(h0.G_2.m, e0.q0_2.d(colorScheme, h0.G_2.l)),
                            e0.q0_2.d(colorScheme, h0.G_2.u),
                            e0.q0_2.d(colorScheme, h0.G_2.E),
                            e0.q0_2.d(colorScheme, h0.G_2.E),
                            C0.s_2.c(h0.G_2.g, e0.q0_2.d(colorScheme, h0.G_2.E)),
                            e0.q0_2.d(colorScheme, h0.G_2.E),
                            e0.q0_2.d(colorScheme, h0.G_2.F),
                            e0.q0_2.d(colorScheme, h0.G_2.F),
                            C0.s_2.c(h0.G_2.g, e0.q0_2.d(colorScheme, h0.G_2.F)),
                            e0.q0_2.d(colorScheme, h0.G_2.F),
                        )
                        colorScheme.r0 = defaultColors
                    }
                    // The computed colors are passed per element in focused, unfocused, disabled
                    // order, followed by unspecified. Selection colors come from the composer
                    // local read above, not from the cached set.
                    val colors = defaultColors.a(
                        focusedTextColor, unfocusedTextColor, disabledTextColor, unspecified,
                        transparent, transparent, transparent, unspecified,
                        cursorColor, unspecified, selectionColors,
                        unspecified, unspecified, unspecified, unspecified,
                        focusedLeadingIconColor, unfocusedLeadingIconColor, disabledLeadingIconColor, unspecified,
                        focusedTrailingIconColor, unfocusedTrailingIconColor, disabledTrailingIconColor, unspecified,
                        unspecified, unspecified, unspecified, unspecified,
                        focusedPlaceholderColor, unfocusedPlaceholderColor, disabledPlaceholderColor, unspecified,
                        unspecified, unspecified, unspecified, unspecified,
                        focusedPrefixColor, unfocusedPrefixColor, disabledPrefixColor, unspecified,
                        focusedSuffixColor, unfocusedSuffixColor, disabledSuffixColor, unspecified
                    )
                    val paddingValue = f0.W_2.a
                    // All four sides of contentPadding use the same f0.W_2.a value.
                    val contentPadding = B.r0_2(paddingValue, paddingValue, paddingValue, paddingValue)
                    val container = LanguageComposables.containerContent
                    // The final flag moves bits 1 and 2 of changed to bits 4 and 5 over a
                    // constant. changed = 4 gives 0x20 and a flag of 0x36036da0, and changed = 2
                    // gives 0x36036d90.
                    fieldDefaults.a(
                        value, innerTextField, data as z.l_2, label, placeholder, trailingIcon, shape, colors,
                        contentPadding, container, composer, ((changed shl 3) and 0x70) or 0x36036d80
                    )
                } else {
                    composer.U()
                }
            }
            4 -> {
                val composer = p2 as i0.s_2
                val changed = p3 as Int
                if (composer.R(1 and changed, (changed and 0x11) != 16)) {
                    // data must be a List<PackageModel>, and entries follow list order. An empty
                    // list emits nothing inside the body. subtitle is recast to Context on every
                    // pass of the loop.
                    for (item in data as List<PackageModel>) {
                        val context = subtitle as Context
                        // Each item's text is wrapped by r0.h_2.d under the same fixed key, with
                        // an AppItemContent built from 23, the item and the context.
                        val itemText = r0.h_2.d(-320134313, AppItemContent(23, item, context), composer)
                        val itemChanged = composer.f(item)
                        val viewModel = text as AppListViewModel
                        // The action is rebuilt when f reports a new item or h reports a new view
                        // model or context; all three are evaluated. ScreenActions receives the
                        // item, the view model, the title and fallback states, and the context.
                        val invalid = itemChanged or composer.h(viewModel) or composer.h(context)
                        var clickAction = composer.O()
                        if (invalid || clickAction === empty) {
                            val selectedState = title as i0.b0_2
                            val dialogState = fallback as i0.b0_2
                            val action = ScreenActions(item, viewModel, selectedState, dialogState, context)
                            composer.l0(action)
                            clickAction = action
                        }
                        val onClick = clickAction as () -> Unit
                        Q1_2.a
                        val colorsLocal = e0.q0_2.a
                        // The text color starts from the scheme's i value through q0_2.b. The
                        // defaults from Q1_2.a are used only when that result equals 16L.
                        var textColor = e0.q0_2.b((composer.j(colorsLocal) as e0.p0_2).i, composer)
                        val unspecified = C0.s_2.h
                        val defaults = Q1_2.a(composer.j(colorsLocal) as e0.p0_2)
                        // 16L is the unspecified color value; fall back to the menu item defaults
                        if (textColor == 16L) {
                            textColor = defaults.a
                        }
                        val leadingIconColor: Long
                        // unspecified is C0.s_2.h itself, so each of these five choices takes
                        // defaults.b through defaults.f exactly when that value equals 16L. Only
                        // the text color is read from the scheme first.
                        if (unspecified != 16L) {
                            leadingIconColor = unspecified
                        } else {
                            leadingIconColor = defaults.b
                        }
                        val trailingIconColor = if (unspecified != 16L) unspecified else defaults.c
                        val disabledTextColor = if (unspecified != 16L) unspecified else defaults.d
                        val disabledLeadingIconColor = if (unspecified != 16L) unspecified else defaults.e
                        val disabledTrailingIconColor = if (unspecified == 16L) defaults.f else unspecified
                        // Entries have no icons (null slots) and get the R1_2 colors built from
                        // the six values above, in the order text, leading, trailing, then the
                        // three disabled colors.
                        e0.p_2.b(
                            itemText, onClick, null, null, null, false,
                            R1_2(
                                textColor, leadingIconColor, trailingIconColor, disabledTextColor,
                                disabledLeadingIconColor, disabledTrailingIconColor
                            ),
                            null, composer, 6, 444
                        )
                    }
                } else {
                    composer.U()
                }
            }
            else -> {
                // Any kind other than 0 to 4, including negative values, takes this branch.
                val composer = p2 as i0.s_2
                val changed = p3 as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    val spacing = 4f
                    // The column modifier passes modifier through a_2.s with 4f. The policy spaces
                    // children with B.l_2.i(4f) and aligns them with c_2.I.
                    val columnModifier = androidx.compose.foundation.layout.a_2.s(
                        modifier, 0.0f, spacing, 0.0f, 0.0f, 13
                    )
                    val columnPolicy = B.A_2.a(B.l_2.i(spacing), v0.c_2.I, composer, 6)
                    val columnKey = java.lang.Long.hashCode(composer.T)
                    val columnLocals = composer.l()
                    val columnContent = v0.a_2.c(composer, columnModifier)
                    val nodeFactory = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, columnPolicy, U0.j.f)
                    i0.b_2.t(composer, columnLocals, U0.j.e)
                    val setCompositeKey = U0.j.g
                    if (composer.S || composer.O() != columnKey) {
                        i0.j.w(columnKey, composer, columnKey, setCompositeKey)
                    }
                    i0.b_2.t(composer, columnContent, U0.j.d)
                    // When data's Boolean state is true, only the empty column is emitted. The two
                    // status lines appear only while it is false.
                    if (!((data as i0.b0_2).getValue() as Boolean)) {
                        composer.a0(1744610865)
                        // text holds the first InstalledPackage? state and subtitle its flag.
                        // title and fallback play the same roles for the second line.
                        val firstPackage: i0.Z0_2 = text as i0.b0_2
                        val firstApp = firstPackage.getValue() as InstalledPackage?
                        var firstName: String? = firstApp?.displayName()
                        // A null app and an empty display name both end as null, and then a string
                        // resource is loaded through i0.j.l. A non-empty name is kept, and an
                        // empty a0/p(false) pair is emitted instead.
                        if (firstName == null || firstName.length <= 0) {
                            firstName = null
                        }
                        if (firstName == null) {
                            firstName = i0.j.l(composer, -775005173, 2131821040, composer, false)
                        } else {
                            composer.a0(-775006723)
                            composer.p(false)
                        }
                        // Ready needs all three conditions: the flag is true, the package is
                        // present and not disabled, and the package is installed. A null package
                        // makes isDisabled() == false evaluate to false, so a missing package is
                        // never ready. getValue is read again for each check.
                        val firstReady = ((subtitle as i0.b0_2).getValue() as Boolean) &&
                            (firstPackage.getValue() as InstalledPackage?)?.isDisabled() == false &&
                            (firstPackage.getValue() as InstalledPackage?)?.isInstalled() == true
                        val firstStatus: String
                        // The status text comes from one of two string resources, formatted with
                        // the name and a fixed package-name string. A ready package picks the
                        // first resource.
                        if (firstReady) {
                            composer.a0(1745001062)
                            firstStatus = K6.b_2.c0(
                                2131821104, arrayOf<Any?>(firstName, "com.google.android.katniss"), composer
                            )
                            composer.p(false)
                        } else {
                            composer.a0(1745122024)
                            firstStatus = K6.b_2.c0(
                                2131821303, arrayOf<Any?>(firstName, "com.google.android.katniss"), composer
                            )
                            composer.p(false)
                        }
                        val typographyLocal = e6.a
                        val firstStyle = (composer.j(typographyLocal) as d6_2).o
                        val firstColor: Long
                        // A ready line uses a fixed color from C0.H_2.d. Otherwise it uses the
                        // scheme's w color. Both arms still emit an a0/p(false) pair.
                        if (firstReady) {
                            composer.a0(-774982183)
                            composer.p(false)
                            firstColor = C0.H_2.d(4283215696L)
                        } else {
                            composer.a0(-774980627)
                            firstColor = (composer.j(e0.q0_2.a) as e0.p0_2).w
                            composer.p(false)
                        }
                        H5_2.d(
                            firstStatus, null, firstColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            firstStyle, composer, 0, 0, 131066
                        )
                        // The second line repeats the first with title and fallback, different
                        // group keys, a different fallback-name resource and a different
                        // package-name string. Nothing else differs.
                        val secondPackage: i0.Z0_2 = title as i0.b0_2
                        val secondApp = secondPackage.getValue() as InstalledPackage?
                        var secondName: String? = secondApp?.displayName()
                        if (secondName == null || secondName.length <= 0) {
                            secondName = null
                        }
                        if (secondName == null) {
                            secondName = i0.j.l(composer, -774976557, 2131821488, composer, false)
                        } else {
                            composer.a0(-774978293)
                            composer.p(false)
                        }
                        // Same readiness rule as the first line: a missing, disabled or
                        // uninstalled second package, or a false fallback flag, makes it not
                        // ready.
                        val secondReady = ((fallback as i0.b0_2).getValue() as Boolean) &&
                            (secondPackage.getValue() as InstalledPackage?)?.isDisabled() == false &&
                            (secondPackage.getValue() as InstalledPackage?)?.isInstalled() == true
                        val secondStatus: String
                        if (secondReady) {
                            composer.a0(1745916678)
                            secondStatus = K6.b_2.c0(
                                2131821104, arrayOf<Any?>(secondName, "com.google.android.tv.remote.service"),
                                composer
                            )
                            composer.p(false)
                        } else {
                            composer.a0(1746037640)
                            secondStatus = K6.b_2.c0(
                                2131821303, arrayOf<Any?>(secondName, "com.google.android.tv.remote.service"),
                                composer
                            )
                            composer.p(false)
                        }
                        val secondStyle = (composer.j(typographyLocal) as d6_2).o
                        val secondColor: Long
                        if (secondReady) {
                            composer.a0(-774952647)
                            composer.p(false)
                            secondColor = C0.H_2.d(4283215696L)
                        } else {
                            composer.a0(-774951091)
                            secondColor = (composer.j(e0.q0_2.a) as e0.p0_2).w
                            composer.p(false)
                        }
                        H5_2.d(
                            secondStatus, null, secondColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            secondStyle, composer, 0, 0, 131066
                        )
                        // Closes the a0 group opened when data's state is false.
                        composer.p(false)
                    } else {
                        composer.a0(1746372378)
                        composer.p(false)
                    }
                    // Closes the column node opened at the start of this branch.
                    composer.p(true)
                } else {
                    composer.U()
                }
            }
        }
        // Every branch, including the skipped ones, reaches this shared return of Unit.
        return Unit
    }
}
