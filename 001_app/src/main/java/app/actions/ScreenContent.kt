/*
 * Packs many callback bodies into one class. Each constructor stores up to four captured values
 * and a kind, and invoke(p1, p2) casts those values back by kind and runs the matching body. Most
 * kinds treat p1 as a composer: they open a layout node, cache click or measure handlers through
 * composer.O() and l0 keyed on change checks, then call shared composables. Kinds 0, 8 and 9
 * instead handle a settings result, a task outcome or a drag offset. The four fields are untyped,
 * so the constructor that builds a kind and the branch that reads it must agree on which field
 * holds which type, or the cast throws when invoke runs.
 */
package app.actions

import app.bars.TopBarContent
import app.channels.ChannelsAction
import app.channels.ChannelsScreens
import app.channels.ChannelsUiState
import app.channels.ChannelsViewModel
import app.channels.OverlayClickAction
import app.dialogs.LaunchAction
import app.handlers.ClickAction
import app.handlers.DrawBlock
import app.handlers.SelectAction
import app.player.ScreenRecordSettings
import app.premium.PremiumContent
import app.preview.PreviewComposables
import app.selection.SelectionModel
import app.shared.ButtonLabel
import app.shared.IconSpec
import app.shared.IdleAction
import app.shared.SharedComposables
import app.shared.StateAction
import app.shared.ValueAction
import app.tasks.ContextLabel
import app.tasks.TaskRunner
import app.widgets.MeasureBlock
import app.widgets.ServiceStatus
import app.widgets.SettingItems
import android.content.Context
import android.widget.Toast
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.google.android.gms.internal.ads.Hs
import dev.talbera.atvtools.PremiumActivity
import app.dispatch2.A1_2
import app.dispatch2.A5_2
import app.dispatch2.H5_2
import app.dispatch2.R3_2
import app.dispatch2.V4_2
import app.dispatch2.d6_2
import app.dispatch2.e6
import app.dispatch2.f5_2
import app.dispatch2.l3_2
import app.dispatch2.r1_2
import app.dispatch2.t1_2
import app.dispatch2.u2_2
import app.dispatch2.x3_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Several merged lambdas; [kind] selects which body [invoke] runs.
 */
class ScreenContent : m9.e_2 {
    /**
     * Chooses the branch of invoke. Five of the six constructors fix it (5, 11, 13, 7 and 2), so
     * every other kind, including the else branch, can only be built through the general
     * constructor that takes kind as an argument.
     */
    @JvmField val kind: Int
    /**
     * The four captured values have no fixed meaning. Each branch casts them to its own types:
     * first is a CoroutineScope in kinds 0 and 14, a ChannelsViewModel in kind 7 and a Context in
     * kind 8.
     */
    @JvmField val second: Any?
    @JvmField val first: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?

    constructor(second: i0.b0_2?, first: A5_2?, third: B.r0_2?, fourth: r0.c_2?) {
        kind = 5
        this.second = second
        this.first = first
        this.third = third
        this.fourth = fourth
    }

    /**
     * General constructor. The caller chooses kind and must pass values in the field order that
     * the matching branch casts. Nothing checks this until invoke runs.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * The trailing Int is never read, and kind is fixed at 11. The String goes to first, the
     * callback to third and the v0.r_2 value to second, which matches the order kind 11 passes to
     * valueEditor (first, third, second, fourth).
     */
    constructor(first: String?, third: m9.c_2?, second: v0.r_2?, fourth: r0.c_2?, ignored: Int) {
        kind = 11
        this.first = first
        this.third = third
        this.second = second
        this.fourth = fourth
    }

    /**
     * Kind 13: first is the option list, fourth the currently chosen option, third the callback
     * for each option and second the callback for the extra chip emitted after the list.
     */
    constructor(first: List<*>?, second: m9.a_2?, fourth: String?, third: m9.c_2?) {
        kind = 13
        this.first = first
        this.second = second
        this.fourth = fourth
        this.third = third
    }

    /**
     * Kind 7: second must hold a ChannelsUiState and fourth a Boolean, because that branch casts
     * their value properties to exactly those types.
     */
    constructor(first: ChannelsViewModel?, third: c0.l_2?, second: i0.b0_2?, fourth: i0.j0_2?) {
        kind = 7
        this.first = first
        this.third = third
        this.second = second
        this.fourth = fourth
    }

    /**
     * Kind 2 forwards all four fields to F.A_2.a in field order. The trailing Int is not read.
     */
    constructor(first: t9.l_2?, second: v0.r_2?, third: F.I_2?, fourth: F.x_2?, ignored: Int) {
        kind = 2
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * The meaning of p1 and p2 depends on kind, and each cast fails if a caller passes other
     * types. Every branch returns unit. The only deliberate throw is for an unmatched stage in
     * kind 7.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each cached value from composer.O() is compared against empty. A match means nothing was
        // stored yet, so a new handler is built and saved with l0 even when no input reported a
        // change.
        val empty = i0.n_2.a
        val baseModifier = v0.o_2.b
        // baseModifier starts every modifier chain below, and unit is the value each branch
        // returns.
        val unit = Y8.z_2.a
        when (this.kind) {
            0 -> {
                val settings = p1 as ScreenRecordSettings
                val enabled = p2 as Boolean
                // The boolean in second is set to false before the job is launched, so it is
                // already false while SettingsChangeJob runs. onResult and onError are handed to
                // the job rather than called here.
                ScreenStates.setBooleanState(second as i0.b0_2, false)
                val onResult = third as m9.c_2
                val onError = fourth as m9.c_2
                // The trailing null is the job's last constructor argument. launch starts the job
                // in first's scope without waiting for it, so invoke returns unit at once.
                val job = SettingsChangeJob(settings, enabled, onResult, onError, null)
                (first as CoroutineScope).launch(block = job)
                return unit
            }

            1 -> {
                val composer = p1 as i0.s_2
                val flags = p2 as Int
                // composer.R receives bit 0 of flags and whether the low two bits differ from 2.
                // For example, flags 2 gives (0, false) and flags 3 gives (1, true). When R
                // returns false the body is skipped and composer.U() runs instead. Most composer
                // kinds below open with this same test.
                if (composer.R(flags and 1, (flags and 3) != 2)) {
                    val columnModifier = androidx.compose.foundation.layout.c_2.f(baseModifier, 1.0f)
                    val spacing = 8f
                    val columnPolicy = B.A_2.a(B.l_2.i(spacing), v0.c_2.I, composer, 6)
                    // hash, locals and materialized are read before e0() is called. They are then
                    // written by the three i0.b_2.t calls and the hash step that follow.
                    val hash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = v0.a_2.c(composer, columnModifier)
                    val factory = U0.j.b
                    composer.e0()
                    // composer.S chooses between k(factory) and o0(). The same flag also forces
                    // the hash write a few steps later.
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, columnPolicy, U0.j.f)
                    i0.b_2.t(composer, locals, U0.j.e)
                    val setHash = U0.j.g
                    // The hash is written when S is true or when the value from O() differs from
                    // hash. On a later pass with an unchanged hash the write is skipped.
                    if (composer.S || composer.O() != hash) {
                        i0.j.w(hash, composer, hash, setHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(baseModifier, spacing))
                    val cardModifier = androidx.compose.foundation.layout.c_2.f(baseModifier, 1.0f)
                    val scope = first as CoroutineScope
                    val scopeChanged = composer.h(scope)
                    val onTap = second as m9.a_2
                    val tapChanged = composer.f(onTap) or scopeChanged
                    // tapHandler is rebuilt only when scope or onTap reports a change, or when
                    // nothing is cached yet. Otherwise the stored TapHandler with tag 0 is reused,
                    // so the pointer modifier gets the same instance.
                    var tapHandler = composer.O()
                    if (tapChanged || tapHandler === empty) {
                        tapHandler = TapHandler(0, scope, onTap)
                        composer.l0(tapHandler)
                    }
                    val tappable = O0.G_2.a(cardModifier, unit, tapHandler as PointerInputEventHandler)
                    val shape = R3_2.a(h0.k_2.b, composer)
                    val borderWidth = 1f
                    val colorSchemeLocal = e0.q0_2.a
                    // The card border, the outlined button border and the filled button border all
                    // use width 1f and field A of the value read through colorSchemeLocal.
                    val cardBorder = b2.j.c(borderWidth, (composer.j(colorSchemeLocal) as e0.p0_2).A)
                    V4_2.a(tappable, shape, C0.s_2.g, 0L, 0.0f, 0.0f, cardBorder, ScreenComposables.cardContent,
                        composer, 12583296, 56)
                    // Each button's action is a ChainedAction of onTap plus its own callback,
                    // tagged 1 or 2. It is rebuilt when either input reports a change, so onTap is
                    // checked again before each one.
                    val tapChangedAgain = composer.f(onTap)
                    val onFirst = third as m9.a_2
                    val firstChanged = tapChangedAgain or composer.f(onFirst)
                    var firstAction = composer.O()
                    if (firstChanged || firstAction === empty) {
                        firstAction = ChainedAction(onTap, onFirst, 1)
                        composer.l0(firstAction)
                    }
                    e0.v_2.q(firstAction as m9.a_2, androidx.compose.foundation.layout.c_2.f(baseModifier, 1.0f), false,
                        null, null, b2.j.c(borderWidth, (composer.j(colorSchemeLocal) as e0.p0_2).A), null,
                        ScreenComposables.outlinedButtonContent, composer, 805306416, 444)
                    // buttonColors is built from fields w and x of the same scheme value, and only
                    // the second button receives it.
                    val buttonColors = app.dispatch2.C_2.a((composer.j(colorSchemeLocal) as e0.p0_2).w,
                        (composer.j(colorSchemeLocal) as e0.p0_2).x, 0L, 0L, composer, 12)
                    val buttonModifier = androidx.compose.foundation.layout.c_2.f(baseModifier, 1.0f)
                    val buttonBorder = b2.j.c(borderWidth, (composer.j(colorSchemeLocal) as e0.p0_2).A)
                    val tapChangedThird = composer.f(onTap)
                    val onSecond = fourth as m9.a_2
                    val secondChanged = tapChangedThird or composer.f(onSecond)
                    var secondAction = composer.O()
                    if (secondChanged || secondAction === empty) {
                        secondAction = ChainedAction(onTap, onSecond, 2)
                        composer.l0(secondAction)
                    }
                    e0.v_2.b(secondAction as m9.a_2, buttonModifier, false, null, buttonColors, null, buttonBorder,
                        null, null, ScreenComposables.buttonContent, composer, 805306416, 428)
                    // Closes the node opened by e0() above. It runs only on the path where e0()
                    // was called.
                    composer.p(true)
                } else {
                    // e0() was not called on this path, so there is no node for p(true) to close.
                    composer.U()
                }
                return unit
            }

            2 -> {
                val composer = p1 as i0.s_2
                // p2 is not read. The flag word comes from i0.b_2.w(1) instead of from the caller.
                val changedFlags = i0.b_2.w(1)
                val itemState = third as F.I_2
                val itemContent = fourth as F.x_2
                F.A_2.a(first as t9.l_2, second as v0.r_2, itemState, itemContent, composer, changedFlags)
                return unit
            }

            3 -> {
                val composer = p1 as i0.s_2
                val flags = p2 as Int
                if (composer.R(flags and 1, (flags and 3) != 2)) {
                    val insets = B.d_2.e(composer).e
                    val boxModifier = androidx.compose.foundation.layout.a_2.o(
                        B.e_2.s(baseModifier, B.m0_2(insets, 32)), 16f)
                    val boxPolicy = B.r_2.d(v0.c_2.b, false)
                    val hash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = v0.a_2.c(composer, boxModifier)
                    val factory = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, boxPolicy, U0.j.f)
                    i0.b_2.t(composer, locals, U0.j.e)
                    val setHash = U0.j.g
                    if (composer.S || composer.O() != hash) {
                        i0.j.w(hash, composer, hash, setHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    val title = K6.b_2.b0(2131821086, composer)
                    val icon = K4.a_2.m()
                    val status = first as ServiceStatus
                    // Enabled only when status is not busy, the Boolean in second is true and
                    // status is ready. Because && short-circuits, second's value is read only when
                    // status is not busy. For example, busy false, second true and ready false
                    // gives a disabled item.
                    val enabled = !status.isBusy() && (second as i0.b0_2).value as Boolean && status.isReady()
                    val itemModifier = androidx.compose.foundation.layout.c_2.f(baseModifier, 1.0f)
                    val statusChanged = composer.h(status)
                    val controller = third as PanelController
                    val changed = statusChanged or composer.h(controller)
                    var onClick = composer.O()
                    // The cache keys are status and controller only. fourth is read just when a
                    // new ClickAction with tag 6 is created.
                    if (changed || onClick === empty) {
                        val state = fourth as i0.b0_2
                        onClick = ClickAction(status, controller, state, 6)
                        composer.l0(onClick)
                    }
                    // The third argument is always true here, and the modifier fills the width
                    // with fraction 1.0f.
                    SettingItems.settingItem(title, icon, true, enabled, itemModifier, onClick as m9.a_2, composer, 24960)
                    composer.p(true)
                } else {
                    composer.U()
                }
                return unit
            }

            4 -> {
                val composer = p1 as i0.s_2
                val flags = p2 as Int
                if (composer.R(flags and 1, (flags and 3) != 2)) {
                    val barState = first as r1_2
                    val changed = composer.h(barState)
                    var measure = composer.O()
                    // MeasureBlock, tag 3, is keyed on barState alone. heightState from second is
                    // captured only when the block is created.
                    if (changed || measure === empty) {
                        val heightState = second as i0.b0_2
                        measure = MeasureBlock(3, heightState, barState)
                        composer.l0(measure)
                    }
                    val sized = androidx.compose.foundation.layout.c_2.s(
                        androidx.compose.ui.layout.a_2.b(baseModifier, measure as m9.f), t1_2.l, t1_2.m, 0.0f, 12)
                    val endPadding = t1_2.p
                    val rowModifier = androidx.compose.foundation.layout.a_2.s(sized, t1_2.o, 0.0f, endPadding, 0.0f, 10)
                    val verticalAlignment = v0.c_2.G
                    val horizontalAlignment = v0.c_2.J
                    val rowPolicy = B.v0_2.a(B.l_2.j(t1_2.q, horizontalAlignment), verticalAlignment, composer, 54)
                    val hash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = v0.a_2.c(composer, rowModifier)
                    val factory = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, rowPolicy, U0.j.f)
                    i0.b_2.t(composer, locals, U0.j.e)
                    val setHash = U0.j.g
                    if (composer.S || composer.O() != hash) {
                        i0.j.w(hash, composer, hash, setHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    (third as r0.c_2).invoke(composer, 0)
                    i0.b_2.a(H5_2.a.a((composer.j(e6.a) as d6_2).h), fourth as r0.c_2, composer, 8)
                    composer.p(true)
                } else {
                    composer.U()
                }
                return unit
            }

            5 -> {
                val composer = p1 as i0.s_2
                val flags = p2 as Int
                if (composer.R(flags and 1, (flags and 3) != 2)) {
                    val containerModifier = androidx.compose.ui.layout.a_2.c(baseModifier, "Container")
                    val state = second as i0.b0_2
                    // Builds a reference object that names state's value property and its getter
                    // signature instead of reading value now. DrawBlock receives that reference
                    // together with padding, alignment and tag 19.
                    val valueReference = f0.S_2(state, i0.b0_2::class.java, "value", "getValue()Ljava/lang/Object;", 0)
                    val alignment = f0.W_2.d(first as A5_2)
                    val padding = third as B.r0_2
                    val drawModifier = androidx.compose.ui.draw.a_2.c(containerModifier,
                        DrawBlock(valueReference, padding, alignment, 19))
                    // Unlike the box policies in kinds 3, 7 and 10, this one passes true as its
                    // second argument.
                    val boxPolicy = B.r_2.d(v0.c_2.b, true)
                    val hash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = v0.a_2.c(composer, drawModifier)
                    val factory = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, boxPolicy, U0.j.f)
                    i0.b_2.t(composer, locals, U0.j.e)
                    val setHash = U0.j.g
                    if (composer.S || composer.O() != hash) {
                        i0.j.w(hash, composer, hash, setHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    (fourth as r0.c_2).invoke(composer, 0)
                    composer.p(true)
                } else {
                    composer.U()
                }
                return unit
            }

            6 -> {
                val composer = p1 as i0.s_2
                val flags = p2 as Int
                // No node is opened on this path, so unlike most composer kinds there is no
                // p(true) after x3_2.a.
                if (composer.R(flags and 1, (flags and 3) != 2)) {
                    val insets = B.d_2.e(composer)
                    val fill = androidx.compose.foundation.layout.c_2.c
                    val activity = first as PremiumActivity
                    val bars = insets.k
                    // TopBarContent, tag 4, gets field k of the insets value, the same field kind
                    // 10 pads against.
                    val topBar = r0.h_2.d(990114318, TopBarContent(4, bars, activity), composer)
                    val lazyValue = third as Y8.o_2
                    val fourthState = fourth as i0.b0_2
                    val secondState = second as i0.b0_2
                    // The content slot is a PremiumContent, tag 2, capturing second's state, the
                    // activity, third and fourth's state. Both slot lambdas go through r0.h_2.d
                    // with their own constant first argument.
                    x3_2.a(fill, topBar, null, null, null, 0, 0L, 0L, null,
                        r0.h_2.d(1170207705, PremiumContent(secondState, activity, lazyValue, fourthState, 2), composer),
                        composer, 805306422, 508)
                } else {
                    composer.U()
                }
                return unit
            }

            7 -> {
                val composer = p1 as i0.s_2
                val flags = p2 as Int
                if (composer.R(flags and 1, (flags and 3) != 2)) {
                    val fill = androidx.compose.foundation.layout.c_2.c
                    val boxPolicy = B.r_2.d(v0.c_2.b, false)
                    val hash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = v0.a_2.c(composer, fill)
                    val factory = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    val setMeasurePolicy = U0.j.f
                    i0.b_2.t(composer, boxPolicy, setMeasurePolicy)
                    val setLocals = U0.j.e
                    i0.b_2.t(composer, locals, setLocals)
                    val setHash = U0.j.g
                    if (composer.S || composer.O() != hash) {
                        i0.j.w(hash, composer, hash, setHash)
                    }
                    val setModifier = U0.j.d
                    i0.b_2.t(composer, materialized, setModifier)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    val uiState: i0.Z0_2 = second as i0.b0_2
                    // stage is taken as the enum ordinal, so the when below maps panes by
                    // declaration order of ChannelsUiState's stage enum. Reordering that enum
                    // changes which pane each stage shows.
                    val stage = (uiState.value as ChannelsUiState).stage.ordinal
                    val viewModel = first as ChannelsViewModel
                    val refreshState = third as c0.l_2
                    when (stage) {
                        0 -> {
                            // Every stage branch wraps its content in an a0 call with its own
                            // constant and a closing p(false), so each path leaves the calls
                            // paired. Keep that pairing when editing or adding branches.
                            composer.a0(-1060326009)
                            ChannelsScreens.messagePane(K6.b_2.b0(2131820688, composer), composer, 0)
                            composer.p(false)
                        }

                        1 -> {
                            composer.a0(-1060322005)
                            // Each pane gets a ChannelsAction cached on viewModel, with its own
                            // tag: 0 for connectPane, 1 for authorizePane, 3 for setupPane and 4
                            // for errorPane's retry.
                            val changed = composer.h(viewModel)
                            var action = composer.O()
                            if (changed || action === empty) {
                                action = ChannelsAction(viewModel, 0)
                                composer.l0(action)
                            }
                            ChannelsScreens.connectPane(action as m9.a_2, composer, 0)
                            composer.p(false)
                        }

                        2 -> {
                            composer.a0(-1060318072)
                            val changed = composer.h(viewModel)
                            var action = composer.O()
                            if (changed || action === empty) {
                                action = ChannelsAction(viewModel, 1)
                                composer.l0(action)
                            }
                            ChannelsScreens.authorizePane(action as m9.a_2, composer, 0)
                            composer.p(false)
                        }

                        3 -> {
                            composer.a0(-1060314091)
                            val changed = composer.h(viewModel)
                            var action = composer.O()
                            if (changed || action === empty) {
                                action = ChannelsAction(viewModel, 3)
                                composer.l0(action)
                            }
                            ChannelsScreens.setupPane(action as m9.a_2, composer, 0)
                            composer.p(false)
                        }

                        4 -> {
                            composer.a0(-1060309921)
                            ChannelsScreens.messagePane(K6.b_2.b0(2131820696, composer), composer, 0)
                            composer.p(false)
                        }

                        5 -> {
                            composer.a0(-1060306433)
                            ChannelsScreens.messagePane(K6.b_2.b0(2131820689, composer), composer, 0)
                            composer.p(false)
                        }

                        6 -> {
                            composer.a0(-1060302793)
                            // The list modifier is built from refreshState. The current items are
                            // passed with a u2_2 callback, tag 20, cached on viewModel.
                            val listModifier = b0.b_2.l(refreshState)
                            val items = (uiState.value as ChannelsUiState).items
                            val changed = composer.h(viewModel)
                            var onItem = composer.O()
                            if (changed || onItem === empty) {
                                onItem = u2_2(viewModel, 20)
                                composer.l0(onItem)
                            }
                            ChannelsScreens.listPane(listModifier, items, onItem as m9.c_2, composer, 0)
                            composer.p(false)
                        }

                        7 -> {
                            composer.a0(-1060293573)
                            var message = (uiState.value as ChannelsUiState).message
                            // A null message is replaced by the text i0.j.l returns. A non-null
                            // message still emits an empty a0/p pair, so both paths have the same
                            // pairing.
                            if (message == null) {
                                message = i0.j.l(composer, -1060291406, 2131820690, composer, false)
                            } else {
                                composer.a0(-1060292150)
                                composer.p(false)
                            }
                            val onRetry: m9.a_2?
                            if ((uiState.value as ChannelsUiState).retryable) {
                                composer.a0(1490814369)
                                val changed = composer.h(viewModel)
                                var action = composer.O()
                                if (changed || action === empty) {
                                    action = ChannelsAction(viewModel, 4)
                                    composer.l0(action)
                                }
                                onRetry = action as m9.a_2
                                composer.p(false)
                            } else {
                                composer.a0(1490854110)
                                composer.p(false)
                                onRetry = null
                            }
                            ChannelsScreens.errorPane(message, onRetry, composer, 0)
                            composer.p(false)
                        }

                        else -> {
                            // Any ordinal above 7 closes its pair and then throws B7.v_2(false),
                            // so a new stage needs its own branch here.
                            composer.a0(-1060327345)
                            composer.p(false)
                            throw B7.v_2(false)
                        }
                    }
                    // The overlay follows the stage pane inside the same outer node. It reuses
                    // factory and the setter values captured for that outer box.
                    if ((uiState.value as ChannelsUiState).loading) {
                        composer.a0(1490958240)
                        val dimmed = androidx.compose.foundation.a_2.b(fill, C0.s_2.c(0.5f, C0.s_2.b), C0.H_2.a)
                        var blockClicks = composer.O()
                        // blockClicks has no change keys, so the first OverlayClickAction stored
                        // is kept for as long as the cached value is not empty.
                        if (blockClicks === empty) {
                            blockClicks = OverlayClickAction(0)
                            composer.l0(blockClicks)
                        }
                        val overlay = androidx.compose.foundation.a_2.h(14, null, blockClicks as m9.a_2, dimmed, false)
                        val overlayPolicy = B.r_2.d(v0.c_2.z, false)
                        val overlayHash = composer.T.hashCode()
                        val overlayLocals = composer.l()
                        val overlayModifier = v0.a_2.c(composer, overlay)
                        composer.e0()
                        if (composer.S) {
                            composer.k(factory)
                        } else {
                            composer.o0()
                        }
                        i0.b_2.t(composer, overlayPolicy, setMeasurePolicy)
                        i0.b_2.t(composer, overlayLocals, setLocals)
                        if (composer.S || composer.O() != overlayHash) {
                            i0.j.w(overlayHash, composer, overlayHash, setHash)
                        }
                        i0.b_2.t(composer, overlayModifier, setModifier)
                        l3_2.a(null, C0.s_2.c, 0.0f, 0L, 0, 0.0f, composer, 48, 61)
                        // p(true) closes the overlay node, and p(false) closes the a0 pair opened
                        // at the start of this if branch.
                        composer.p(true)
                        composer.p(false)
                    } else {
                        composer.a0(1491391651)
                        composer.p(false)
                    }
                    // Runs for every stage, after the overlay check. It passes fourth's Boolean
                    // value and refreshState, placed on baseModifier through boxScope.a with
                    // v0.c_2.e.
                    c0.f.b((fourth as i0.j0_2).value as Boolean, refreshState, boxScope.a(baseModifier, v0.c_2.e),
                        0L, 0L, composer, 64)
                    composer.p(true)
                } else {
                    composer.U()
                }
                return unit
            }

            8 -> {
                // p1 is the error text, which may be null, and p2 is the success flag. Success
                // shows second as a toast with duration 0 (Toast.LENGTH_SHORT) and calls
                // runner.restart with the current task. Failure shows error, or fourth when error
                // is null, with duration 1 (Toast.LENGTH_LONG), then calls runner.reset().
                val error = p1 as String?
                val success = p2 as Boolean
                val context = first as Context
                val runner = third as TaskRunner
                if (success) {
                    Toast.makeText(context, second as String?, 0).show()
                    runner.restart(runner.currentTask())
                } else {
                    Toast.makeText(context, error ?: fourth as String?, 1).show()
                    runner.reset()
                }
                return unit
            }

            9 -> {
                val change = p1 as O0.u_2
                val offset = p2 as B0.b_2
                val xState = first as i0.f0_2
                val currentX = xState.j()
                // offset.a packs two 32-bit float bit patterns: the upper half is read as x and
                // the lower half as y. For example, an upper half holding 5.0f with a current x of
                // 10.0f gives newX 15.0f.
                val newX = Float.fromBits((offset.a shr 32).toInt()) + currentX
                val yState = second as i0.f0_2
                val currentY = yState.j()
                val newY = Float.fromBits((0xffffffffL and offset.a).toInt()) + currentY
                // Each new coordinate is passed to b1.n_2.j together with 0.0f and the bound read
                // from third or fourth, and the result is stored back. change.a() is called only
                // after both writes.
                xState.k(b1.n_2.j(newX, 0.0f, (third as i0.f0_2).j()))
                yState.k(b1.n_2.j(newY, 0.0f, (fourth as i0.f0_2).j()))
                change.a()
                return unit
            }

            10 -> {
                val composer = p1 as i0.s_2
                val flags = p2 as Int
                if (composer.R(flags and 1, (flags and 3) != 2)) {
                    val bars = B.d_2.e(composer).k
                    // Pads against field k of the B.d_2.e value with argument 32, then applies
                    // spacing 8f on both axes.
                    val insetModifier = B.e_2.s(baseModifier, B.m0_2(bars, 32))
                    val spacing = 8f
                    val boxModifier = androidx.compose.foundation.layout.a_2.p(insetModifier, spacing, spacing)
                    val boxPolicy = B.r_2.d(v0.c_2.b, false)
                    val hash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = v0.a_2.c(composer, boxModifier)
                    val factory = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, boxPolicy, U0.j.f)
                    i0.b_2.t(composer, locals, U0.j.e)
                    val setHash = U0.j.g
                    if (composer.S || composer.O() != hash) {
                        i0.j.w(hash, composer, hash, setHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    val label = first as String?
                    val labelChanged = composer.f(label)
                    val model = second as SelectionModel
                    // The SelectAction is keyed on label, model, selected and context together. A
                    // change in any of them rebuilds it with tag 11.
                    val modelChanged = labelChanged or composer.h(model)
                    val selected = third as Set<*>
                    val selectedChanged = modelChanged or composer.h(selected)
                    val context = fourth as Context
                    val changed = selectedChanged or composer.h(context)
                    var onClick = composer.O()
                    if (changed || onClick === empty) {
                        onClick = SelectAction(label, model, selected, context, 11)
                        composer.l0(onClick)
                    }
                    // The button fills the width with fraction 1.0f. Its content is a LabelText
                    // for the same label, tag 6.
                    e0.v_2.b(onClick as m9.a_2, androidx.compose.foundation.layout.c_2.f(baseModifier, 1.0f), false,
                        null, null, null, null, null, null, r0.h_2.d(-1334528534, LabelText(label, 6), composer),
                        composer, 805306416, 508)
                    composer.p(true)
                } else {
                    composer.U()
                }
                return unit
            }

            11 -> {
                val composer = p1 as i0.s_2
                // p2 is not read. The flag word comes from i0.b_2.w(3505), and the fields are
                // passed in the order first, third, second, fourth.
                val changedFlags = i0.b_2.w(3505)
                val trailing = fourth as r0.c_2
                PreviewComposables.valueEditor(first as String?, third as m9.c_2, second as v0.r_2, trailing,
                    composer, changedFlags)
                return unit
            }

            12 -> {
                val composer = p1 as i0.s_2
                val flags = p2 as Int
                if (composer.R(flags and 1, (flags and 3) != 2)) {
                    val boxPolicy = B.r_2.d(v0.c_2.z, false)
                    val hash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = v0.a_2.c(composer, baseModifier)
                    val factory = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, boxPolicy, U0.j.f)
                    i0.b_2.t(composer, locals, U0.j.e)
                    val setHash = U0.j.g
                    if (composer.S || composer.O() != hash) {
                        i0.j.w(hash, composer, hash, setHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    // The values of second, third and fourth are read again on every pass, so the
                    // built string follows their current contents. size comes from third's j().
                    val fontValue = (second as i0.b0_2).value as String?
                    val size = (third as i0.f0_2).j()
                    val styleValue = (fourth as i0.b0_2).value as String?
                    // Preview address: text://<value>:<size>:<text>:<value>
                    val previewUri = Hs.p(StringBuilder("text://").append(fontValue).append(":").append(size).append(":"),
                        first as String?, ":", styleValue)
                    // The tint is field q of the value read through e0.q0_2.a, the same local that
                    // kind 1 names colorSchemeLocal.
                    val tint = (composer.j(e0.q0_2.a) as e0.p0_2).q
                    PreviewComposables.previewImage(previewUri, androidx.compose.foundation.layout.c_2.p(baseModifier, 28f),
                        tint, 0.0f, false, composer, 48, 24)
                    composer.p(true)
                } else {
                    composer.U()
                }
                return unit
            }

            13 -> {
                val composer = p1 as i0.s_2
                val flags = p2 as Int
                if (composer.R(flags and 1, (flags and 3) != 2)) {
                    // The loop runs inside one a0 call, closed by p(false) after it. Each option
                    // gets its own ValueAction, tag 2, cached on onSelect and the option string.
                    composer.a0(-54695596)
                    @Suppress("UNCHECKED_CAST")
                    for (option in first as List<String>) {
                        // selected is true only for the option equal to fourth. With options [a,
                        // b] and fourth b, only b is selected. A null fourth selects none, since
                        // the list holds non-null Strings.
                        val selected = (fourth as String?) == option
                        val onSelect = third as m9.c_2
                        val changed = composer.f(onSelect) or composer.f(option)
                        var onClick = composer.O()
                        if (changed || onClick === empty) {
                            onClick = ValueAction(option, 2, onSelect)
                            composer.l0(onClick)
                        }
                        f5_2.b(selected, onClick as m9.a_2,
                            androidx.compose.foundation.layout.c_2.v(baseModifier, 90f, 0.0f, 2), false,
                            r0.h_2.d(-1677187120, OptionLabel(option, 23), composer), null, 0L, 0L, composer,
                            24960, 488)
                    }
                    composer.p(false)
                    // After the list, one more chip is emitted outside the a0 pair. It is never
                    // selected, uses second as its click callback, carries chipIcon and has width
                    // 56f.
                    val addModifier = androidx.compose.foundation.layout.c_2.t(baseModifier, 56f)
                    val icon = SharedComposables.chipIcon
                    f5_2.b(false, second as m9.a_2, addModifier, false, null, icon, 0L, 0L, composer, 196998, 472)
                } else {
                    composer.U()
                }
                return unit
            }

            14 -> {
                val composer = p1 as i0.s_2
                val flags = p2 as Int
                if (composer.R(flags and 1, (flags and 3) != 2)) {
                    val scope = first as CoroutineScope
                    val changed = composer.h(scope)
                    var onClick = composer.O()
                    // LaunchAction, tag 3, is keyed only on scope. The second and third states are
                    // captured when it is created.
                    if (changed || onClick === empty) {
                        val secondState = second as i0.b0_2
                        val thirdState = third as i0.b0_2
                        onClick = LaunchAction(scope, secondState, thirdState, 3)
                        composer.l0(onClick)
                    }
                    val action = onClick as m9.a_2
                    val context = fourth as Context
                    // The button gets no modifier, and its label is a ContextLabel built from
                    // fourth, tag 5.
                    e0.v_2.b(action, null, false, null, null, null, null, null, null,
                        r0.h_2.d(993641864, ContextLabel(context, 5), composer), composer, 805306368, 510)
                } else {
                    composer.U()
                }
                return unit
            }

            15 -> {
                val composer = p1 as i0.s_2
                val flags = p2 as Int
                if (composer.R(flags and 1, (flags and 3) != 2)) {
                    val centerVertically = v0.c_2.G
                    val root = v0.o_2.b
                    val rowModifier = androidx.compose.foundation.layout.a_2.s(root, 0.0f, 0.0f, 8f, 0.0f, 11)
                    val rowPolicy = B.v0_2.a(B.l_2.a, centerVertically, composer, 48)
                    val hash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = v0.a_2.c(composer, rowModifier)
                    val factory = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, rowPolicy, U0.j.f)
                    i0.b_2.t(composer, locals, U0.j.e)
                    val setHash = U0.j.g
                    if (composer.S || composer.O() != hash) {
                        i0.j.w(hash, composer, hash, setHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    // The first button appears only when second holds a non-null Map. Its
                    // StateAction, tag 17 over third, is created once with no change keys.
                    if (((second as i0.b0_2).value as Map<*, *>?) != null) {
                        composer.a0(-1398385659)
                        var onClick = composer.O()
                        if (onClick === empty) {
                            val state = third as i0.b0_2
                            onClick = StateAction(17, state)
                            composer.l0(onClick)
                        }
                        val action = onClick as m9.a_2
                        val buttonModifier = androidx.compose.foundation.layout.c_2.p(root, 32f)
                        val label = fourth as String?
                        e0.v_2.i(action, buttonModifier, false, null, null,
                            r0.h_2.d(211177086, ButtonLabel(label, 5), composer), composer, 1572918, 60)
                        composer.p(false)
                    } else {
                        composer.a0(-1397549589)
                        composer.p(false)
                    }
                    val status = first as String?
                    val enabled = status != "listening"
                    val buttonModifier = androidx.compose.foundation.layout.c_2.p(root, 32f)
                    var onClick = composer.O()
                    if (onClick === empty) {
                        onClick = IdleAction(2)
                        composer.l0(onClick)
                    }
                    e0.v_2.i(onClick as m9.a_2, buttonModifier, enabled, null, null,
                        r0.h_2.d(244733305, ButtonLabel(status, 6), composer), composer, 1572918, 56)
                    composer.p(true)
                } else {
                    composer.U()
                }
                return unit
            }

            else -> {
                // Handles every kind not matched above, including any value above 15 passed to the
                // general constructor. Text in first takes priority over the icon in third. With
                // neither, only an empty a0/p pair is emitted.
                val composer = p1 as i0.s_2
                val flags = p2 as Int
                if (composer.R(flags and 1, (flags and 3) != 2)) {
                    val spec = second as IconSpec
                    val text = first as String?
                    val scale = spec.scale
                    if (text != null) {
                        composer.a0(1996490863)
                        H5_2.d(text, null, 0L, b0.h_2.u(16 * scale, 4294967296L), j1.t_2.D, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, composer, 1572864, 0, 262062)
                        composer.p(false)
                    } else {
                        // The icon in third is only consulted when first is null. fourth is passed
                        // beside it as a nullable String.
                        val icon = third as I0.f?
                        if (icon != null) {
                            composer.a0(1996624318)
                            val iconModifier = androidx.compose.foundation.layout.c_2.p(baseModifier, 24 * scale)
                            A1_2.b(icon, fourth as String?, iconModifier, 0L, composer, 0, 8)
                            composer.p(false)
                        } else {
                            composer.a0(1996746365)
                            composer.p(false)
                        }
                    }
                } else {
                    composer.U()
                }
                return unit
            }
        }
    }
}
