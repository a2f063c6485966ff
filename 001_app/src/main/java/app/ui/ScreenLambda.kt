/*
 * Implements a single Function2 whose kind field, fixed at construction, picks one of thirty
 * bodies in invoke. The three other fields are untyped slots that each body casts to the types it
 * expects. Most bodies treat p0 as the composer (i0.s_2) and p1 as an Int of flags. They either
 * emit UI inline or pass the slots on to a screen-level composable. Kinds 4, 11 and 21 take other
 * argument types. Inline bodies share one pattern: test the flags, build a layout node, cache
 * click handlers by comparing the stored value with the marker in empty, and close every group
 * they open. A caller must fill the slots as its kind expects, because a mismatch only shows up as
 * a ClassCastException when invoke runs.
 */
package app.ui

import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.apps.AppsComposables
import app.apps.AppsLambda
import app.ui6.AppsViewModel
import app.channels.AdComposables
import app.channels.Channel2
import app.channels.ChannelProgram
import app.download.DownloadLambda
import app.download.DownloadState
import app.ui2.ApkFileItem
import app.files.FileLambda
import app.ui2.FileScanViewModel
import app.ui2.UploadScreensKt
import app.actions.InstallViewModel
import app.main.MainLambda
import app.actions.MainScreenKt
import app.ui7.MirrorViewModel
import app.pairing.PairingLambda
import app.ui4.PairingViewModel
import app.ui4.SetupScreensKt
import app.ui5.BottomSheetHost
import app.ui5.PlaybackViewModel
import app.ui5.PlayerScreenKt
import app.player.PlayerUiState
import adb.CallbackAdapter
import adb.RemoteInput2
import app.service.MainScreensKt
import app.service.OverlayContent
import app.service.OverlayLifecycleOwner
import app.service.ServiceLambda
import app.tabs.TabIndicatorLambda
import dev.talbera.atvtools.DeviceForegroundService
import app.dispatch2.E3_2
import app.dispatch2.H5_2
import app.dispatch2.M2_2
import app.dispatch2.P1_2
import app.dispatch2.Q3_2
import app.dispatch2.T1_2
import app.dispatch2.d6_2
import app.dispatch2.e6
import app.dispatch2.f5_2
import app.dispatch2.s5_2
import app.dispatch2.t5_2
import app.dispatch2.w2_2
import i0.Z0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Shared lambda implementation; [kind] selects which body runs. */
class ScreenLambda : Function2<Any?, Any?, Any?> {
    /**
     * Selects the body that invoke runs. Values 0 to 28 each have their own branch. Any other
     * value, negative ones included, falls to the else branch, which builds the app selection
     * chips. It is set once in each constructor and never changes.
     */
    @JvmField val kind: Int
    /**
     * Untyped slot that each kind casts to a different type at call time, for example a
     * SearchState for kind 0, a CoroutineScope for kind 4 and a FileScanViewModel for kinds 6 and
     * 7.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?

    constructor(owner: androidx.lifecycle.d0_2, value: Any?, state: i0.b0_2, kind: Int) {
        this.kind = kind
        first = owner
        third = value
        second = state
    }

    /**
     * General form that stores the three slots in argument order.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Uses the same slot layout as the four-argument form; only kind and the three slots are kept.
     */
    constructor(first: Any?, second: Any?, third: Any?, flags: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Each branch casts p0 and p1 first, so a wrong argument type fails with ClassCastException
     * before anything is emitted. Branches that cast p1 and discard the result do so only to
     * enforce its type. Every branch returns Unit.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? {
        // weight, modifier and empty are evaluated on every call, whatever the kind. Only kind 13
        // uses weight. empty is the marker that stored values are compared against by identity to
        // decide whether a handler or state must be created.
        val weight = 1f
        val modifier = v0.o_2.b
        val empty = i0.n_2.a
        when (kind) {
            0 -> {
                val composer = p0 as i0.s_2
                val flags = p1 as Int
                // The body runs only when composer.R returns true. Its second argument is false
                // exactly when the low two bits of flags equal 2. For example, flags 2 gives
                // false, while flags 0 or 3 gives true. When R returns false, composer.U is called
                // instead. Every inline body below uses this test.
                if (composer.R(flags and 1, flags and 3 != 2)) {
                    val searchState = first as SearchState
                    // While loading, only x2.c_2.c is emitted and the query row is skipped.
                    if (searchState.isLoading.value as Boolean) {
                        // Each of the three alternatives opens with composer.a0 and its own
                        // integer, and closes with composer.p(false), so the calls stay paired
                        // whichever branch runs. Any new alternative must keep the same pairing.
                        composer.a0(-196276106)
                        x2.c_2.c(0.0f, 0, 0L, composer, null)
                        composer.p(false)
                    } else {
                        val query = second as i0.b0_2
                        // The button row is emitted only when the length read through query.value
                        // is above zero. An empty value takes the else branch, which opens and
                        // closes an empty group.
                        if ((query.value as k1.v_2).a.e.length > 0) {
                            composer.a0(-196053340)
                            val verticalAlignment = v0.c_2.G
                            val rowPolicy = B.v0_2.a(B.l_2.i(4f), verticalAlignment, composer, 54)
                            // Node emission sequence: the hash comes from composer.T, and
                            // composer.S chooses between k(nodeFactory) and o0(). Three i0.b_2.t
                            // calls then set the policy, the local map and the materialized
                            // modifier under the U0.j keys. i0.j.w runs only when S is true or
                            // composer.O() differs from the hash. The node opened by e0 is closed
                            // later by p(true). Kinds 5, 7, 13, 14, 16 and 17 repeat this
                            // sequence.
                            val compositeKeyHash = composer.T.hashCode()
                            val localMap = composer.l()
                            val materialized = v0.a_2.c(composer, modifier)
                            val nodeFactory = U0.j.b
                            composer.e0()
                            if (composer.S) {
                                composer.k(nodeFactory)
                            } else {
                                composer.o0()
                            }
                            i0.b_2.t(composer, rowPolicy, U0.j.f)
                            i0.b_2.t(composer, localMap, U0.j.e)
                            val setCompositeKeyHash = U0.j.g
                            if (composer.S || composer.O() != compositeKeyHash) {
                                i0.j.w(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                            }
                            i0.b_2.t(composer, materialized, U0.j.d)
                            // The clear action is created only when the stored value is the empty
                            // marker and is never rebuilt afterwards. It captures the query holder
                            // object rather than a snapshot of its value.
                            var clearAction = composer.O()
                            if (clearAction === empty) {
                                clearAction = FieldLambda(0, query)
                                composer.l0(clearAction)
                            }
                            // The clear button's modifier is built from the base modifier, the r
                            // field of the e0.q0_2.a value and J.f.a, then passed through c_2.p
                            // with 24f. 1572870 and 60 are the flag arguments for this call.
                            e0.v_2.i(
                                clearAction as Function0<Unit>,
                                androidx.compose.foundation.layout.c_2.p(
                                    androidx.compose.foundation.a_2.b(
                                        modifier,
                                        (composer.j(e0.q0_2.a) as e0.p0_2).r,
                                        J.f.a
                                    ),
                                    24f
                                ),
                                false, null, null, SearchComposables.clearButtonContent, composer, 1572870, 60
                            )
                            // Unlike the clear action, the submit action is rebuilt whenever
                            // composer.h(searchState) returns true, as well as when nothing is
                            // stored yet. The query holder and the third slot are captured
                            // alongside the search state.
                            val changed = composer.h(searchState)
                            var submitAction = composer.O()
                            if (changed || submitAction === empty) {
                                submitAction = SearchLambda(query, searchState, third as i0.b0_2)
                                composer.l0(submitAction)
                            }
                            e0.v_2.i(
                                submitAction as Function0<Unit>, null, false, null, null,
                                SearchComposables.searchButtonContent, composer, 1572864, 62
                            )
                            // The node opened by e0 is closed first with p(true), then the group
                            // opened by a0 with p(false): inner before outer.
                            composer.p(true)
                            composer.p(false)
                        } else {
                            composer.a0(-193928600)
                            composer.p(false)
                        }
                    }
                } else {
                    composer.U()
                }
                return Unit
            }

            1 -> {
                val composer = p0 as i0.s_2
                p1 as Int
                // p1 is only type-checked; the flags passed to ShowList come from i0.b_2.w(513).
                // The slots map in order to the C3.A_2 value, the InstallViewModel and the
                // MirrorViewModel.
                val updatedFlags = i0.b_2.w(513)
                val mirrorViewModel = third as MirrorViewModel
                MainScreenKt.ShowList(first as C3.A_2, second as InstallViewModel, mirrorViewModel, composer, updatedFlags)
                return Unit
            }

            2 -> {
                val composer = p0 as i0.s_2
                p1 as Int
                // Same forwarding pattern: the three slots become AppScaffold's three Function0
                // arguments in first, second, third order, with flags from i0.b_2.w(7).
                val updatedFlags = i0.b_2.w(7)
                val onSecond = second as Function0<Unit>
                val onThird = third as Function0<Unit>
                MainScreenKt.AppScaffold(
                    first as Function0<Unit>,
                    onSecond,
                    onThird,
                    composer,
                    updatedFlags
                )
                return Unit
            }

            3 -> {
                val composer = p0 as i0.s_2
                p1 as Int
                // first, second and third are cast to C3.j, s0.d_2 and r0.c_2 and passed to
                // Z5.e_2.b in that order.
                val updatedFlags = i0.b_2.w(385)
                val entry = first as C3.j
                val content = third as r0.c_2
                Z5.e_2.b(entry, second as s0.d_2, content, composer, updatedFlags)
                return Unit
            }

            4 -> {
                // This kind takes a Float pair instead of a composer: p0 is the progress and p1 is
                // only checked to be a Float. Each call launches a new coroutine in the scope from
                // first, running D3.A_2 built from the progress, second and third. This code does
                // not cancel a coroutine launched by an earlier call.
                val progress = p0 as Float
                p1 as Float
                val seekBlock = D3.A_2(progress, second as t.h0_2, third as C3.j, null)
                (first as CoroutineScope).launch(block = seekBlock as suspend CoroutineScope.() -> Unit)
                return Unit
            }

            5 -> {
                val composer = p0 as i0.s_2
                val flags = p1 as Int
                if (composer.R(flags and 1, flags and 3 != 2)) {
                    val columnPolicy = B.A_2.a(B.l_2.c, v0.c_2.I, composer, 0)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v0.a_2.c(composer, modifier)
                    val nodeFactory = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, columnPolicy, U0.j.f)
                    i0.b_2.t(composer, localMap, U0.j.e)
                    val setCompositeKeyHash = U0.j.g
                    if (composer.S || composer.O() != compositeKeyHash) {
                        i0.j.w(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    // The first text is built by K6.b_2.c0 from one integer and an array holding
                    // the K6.b_2.b0 result for another. The remaining arguments are defaults
                    // passed by position, with 262142 last.
                    H5_2.d(
                        K6.b_2.c0(2131820816, arrayOf<Any>(K6.b_2.b0(2131821689, composer)), composer), null, 0L, 0L,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                    B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(modifier, 12f))
                    val downloadState = second as i0.b0_2
                    // The value is cast to DownloadState only to check its type. The result is
                    // discarded, and the handler below receives the holder itself.
                    downloadState.value as DownloadState
                    val textStyle = (composer.j(e6.a) as d6_2).l
                    val linkColor = (composer.j(e0.q0_2.a) as e0.p0_2).a
                    val underline = q1.l_2.c
                    val context = first as Context
                    // The checks are joined with `or`, not `||`, so composer.h and composer.f are
                    // each called on every pass, even after one returns true. The link action is
                    // rebuilt if any check reports true or nothing is stored yet.
                    val changed = composer.h(context) or composer.f(downloadState)
                    val launcher = third as Y8.g_2
                    val changedAll = changed or composer.h(launcher)
                    var openLink = composer.O()
                    if (changedAll || openLink === empty) {
                        openLink = DownloadLambda(context, downloadState, launcher, 0)
                        composer.l0(openLink)
                    }
                    // The clickable modifier wraps openLink. The text carries linkColor, underline
                    // and textStyle, all read earlier in this pass.
                    H5_2.d(
                        "https://apps.example/downloads/search-app.apk",
                        androidx.compose.foundation.a_2.h(15, null, openLink as Function0<Unit>, modifier, false),
                        linkColor, 0L, null, null, 0L, underline, null, 0L, 0, false, 0, 0, textStyle, composer,
                        805306368, 0, 130552
                    )
                    // Closes the column node opened by e0.
                    composer.p(true)
                } else {
                    composer.U()
                }
                return Unit
            }

            6 -> {
                val composer = p0 as i0.s_2
                val flags = p1 as Int
                if (composer.R(flags and 1, flags and 3 != 2)) {
                    // Emits a single button. Its click handler is FileLambda with selector 1 over
                    // the view model, the holder in second and onDone. It is rebuilt when
                    // composer.h reports the view model changed or composer.f reports onDone
                    // changed.
                    val viewModel = first as FileScanViewModel
                    val changed = composer.h(viewModel)
                    val onDone = third as Function0<Unit>
                    val changedAll = changed or composer.f(onDone)
                    var onClick = composer.O()
                    if (changedAll || onClick === empty) {
                        onClick = FileLambda(viewModel, second as i0.b0_2, onDone, 1)
                        composer.l0(onClick)
                    }
                    e0.v_2.i(
                        onClick as Function0<Unit>, null, false, null, null,
                        UploadScreensKt.browseButtonContent, composer, 1572864, 62
                    )
                } else {
                    composer.U()
                }
                return Unit
            }

            7 -> {
                val composer = p0 as i0.s_2
                val flags = p1 as Int
                if (composer.R(flags and 1, flags and 3 != 2)) {
                    val insetsCache = B.I0_2.v
                    val insets = B.d_2.e(composer)
                    val paddedModifier = androidx.compose.foundation.layout.a_2.o(
                        B.e_2.s(modifier, B.m0_2(insets.e, 32)),
                        16f
                    )
                    val boxPolicy = B.r_2.d(v0.c_2.b, false)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v0.a_2.c(composer, paddedModifier)
                    val nodeFactory = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, boxPolicy, U0.j.f)
                    i0.b_2.t(composer, localMap, U0.j.e)
                    val setCompositeKeyHash = U0.j.g
                    if (composer.S || composer.O() != compositeKeyHash) {
                        i0.j.w(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    val title = K6.b_2.b0(2131821701, composer)
                    val icon = b0.e_2.i()
                    val vm = first as FileScanViewModel
                    // The panel is enabled only when all three hold: hasError is false, the
                    // Boolean in second is true, and canUndo returns true. `&&` skips later calls
                    // once one test fails, so with hasError false and second holding false,
                    // canUndo is never called. A null in second throws at the Boolean cast, but
                    // only when hasError is false.
                    val enabled = !vm.hasError() && (second as i0.b0_2).value as Boolean && vm.canUndo()
                    val fillModifier = androidx.compose.foundation.layout.c_2.f(modifier, 1.0f)
                    val changed = composer.h(vm)
                    val install = third as InstallViewModel
                    val changedAll = changed or composer.h(install)
                    var onClick = composer.O()
                    if (changedAll || onClick === empty) {
                        // The click handler is ActionLambda with selector 8 over both view models.
                        // It is rebuilt when either reports a change. The panel also receives true
                        // as its third argument and 24960 as flags.
                        onClick = ActionLambda(8, vm, install)
                        composer.l0(onClick)
                    }
                    UploadScreensKt.FileSelectionPanel(
                        title,
                        icon,
                        true,
                        enabled,
                        fillModifier,
                        onClick as Function0<Unit>,
                        composer,
                        24960
                    )
                    composer.p(true)
                } else {
                    composer.U()
                }
                return Unit
            }

            8 -> {
                val composer = p0 as i0.s_2
                p1 as Int
                // PathBreadcrumbs receives the ApkFileItem from first, the click from second and
                // the modifier from third, with flags from i0.b_2.w(393).
                val updatedFlags = i0.b_2.w(393)
                val onClick = second as Function0<Unit>
                val itemModifier = third as v0.r_2
                UploadScreensKt.PathBreadcrumbs(
                    first as ApkFileItem,
                    onClick,
                    itemModifier,
                    composer,
                    updatedFlags
                )
                return Unit
            }

            9 -> {
                val composer = p0 as i0.s_2
                p1 as Int
                // first must be a MutableStateFlow and second an H9.L_2. Both go, with the r0.c_2
                // content from third, to Z5.e_2.c.
                val updatedFlags = i0.b_2.w(385)
                val content = third as r0.c_2
                Z5.e_2.c(
                    first as MutableStateFlow<Any?>,
                    second as H9.L_2,
                    content,
                    composer,
                    updatedFlags
                )
                return Unit
            }

            10 -> {
                val composer = p0 as i0.s_2
                p1 as Int
                // Forwards the modifier in first, the V.K0_2 in second and the content in third to
                // K.Y.f.
                val updatedFlags = i0.b_2.w(385)
                val manager = second as V.K0_2
                val content = third as r0.c_2
                K.Y.f(first as v0.r_2, manager, content, composer, updatedFlags)
                return Unit
            }

            11 -> {
                val change = p0 as O0.u_2
                p1 as B0.b_2
                // change.c packs two Float bit patterns into one Long: the high 32 bits give x and
                // the low 32 bits the vertical value, each decoded with Float.fromBits. node.U
                // packs two Ints the same way, and each float is divided by its matching Int.
                val x = Float.fromBits((change.c shr 32).toInt())
                val node = first as O0.y_2 as O0.M_2
                // Example: if the high half of change.c decodes to 50f and the high half of node.U
                // is 200, the quotient 0.25 goes to b1.n_2.j with bounds 0 and 1. Whatever j
                // returns is stored through k on the holder in second. This is float division, so
                // a zero divisor yields Infinity or NaN rather than an exception.
                val horizontal = b1.n_2.j(x / (node.U shr 32).toInt(), 0.0f, 1.0f)
                (second as i0.f0_2).k(horizontal)
                // The vertical result is stored as 1 minus the value from j. Example: 30f over 120
                // gives 0.25, so if j returns 0.25 unchanged, third receives 0.75.
                val vertical = 1.0f - b1.n_2.j(
                    Float.fromBits((change.c and 0xffffffffL).toInt()) / (node.U and 0xffffffffL).toInt(),
                    0.0f,
                    1.0f
                )
                (third as i0.f0_2).k(vertical)
                return Unit
            }

            12 -> {
                val composer = p0 as i0.s_2
                val flags = p1 as Int
                if (composer.R(flags and 1, flags and 3 != 2)) {
                    // A null first falls back to a scheme from e0.q0_2.f, where most arguments are
                    // 0L and four take h0.d0_2 values. The fallback is not stored through the
                    // composer, so it is rebuilt on every pass while first is null.
                    var colorScheme = first as e0.p0_2?
                    if (colorScheme == null) {
                        val localColorScheme = e0.q0_2.a
                        colorScheme = e0.q0_2.f(
                            0L, 0L, 0L, h0.d0_2.G, 0L, 0L, 0L, 0L, h0.d0_2.N, 0L, 0L, 0L, h0.d0_2.U, 0L,
                            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, h0.d0_2.d, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -33558793, 65535
                        )
                    }
                    val shapes = w2_2.a
                    val motion = Q3_2()
                    // A null second likewise falls back to a new d6_2(null, 32767) on every pass.
                    // Shapes come from w2_2.a, and a fresh Q3_2 is created each time.
                    val typography = second as d6_2?
                    P1_2.b(
                        colorScheme,
                        shapes,
                        motion,
                        typography ?: d6_2(null, 32767),
                        third as r0.c_2,
                        composer,
                        0,
                    )
                } else {
                    composer.U()
                }
                return Unit
            }

            13 -> {
                val composer = p0 as i0.s_2
                val flags = p1 as Int
                if (composer.R(flags and 1, flags and 3 != 2)) {
                    if (!(weight > 0.0)) {
                        C.a_2.a("invalid weight; must be greater than zero")
                    }
                    // LayoutWeightElement receives the weight of 1 with fill set to true.
                    val element = LayoutWeightElement(if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                    val horizontalPadding = T1_2.c
                    // Padding depends on which optional slots are non-null: the second argument is
                    // T1_2.c when first is non-null and 0 otherwise, and the fourth argument
                    // follows second the same way. Example: first set and second null gives T1_2.c
                    // and 0. first and second are only null-tested here; neither is invoked.
                    val paddedModifier = androidx.compose.foundation.layout.a_2.s(
                        element,
                        if (first as Function2<*, *, *>? != null) horizontalPadding else 0f,
                        0.0f,
                        if (second as r0.c_2? == null) 0f else horizontalPadding,
                        0.0f,
                        10
                    )
                    val boxPolicy = B.r_2.d(v0.c_2.b, false)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v0.a_2.c(composer, paddedModifier)
                    val nodeFactory = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, boxPolicy, U0.j.f)
                    i0.b_2.t(composer, localMap, U0.j.e)
                    val setCompositeKeyHash = U0.j.g
                    if (composer.S || composer.O() != compositeKeyHash) {
                        i0.j.w(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    (third as Function2<Any?, Any?, Any?>).invoke(composer, 0)
                    composer.p(true)
                } else {
                    composer.U()
                }
                return Unit
            }

            14 -> {
                val composer = p0 as i0.s_2
                val flags = p1 as Int
                if (composer.R(flags and 1, flags and 3 != 2)) {
                    // The scroll modifier starts from the modifier in first, adds T1_2.e through
                    // a_2.q with mask 1, then B.h0_2.Max through a_2.t, then b0.e_2.u with the
                    // v.J0_2 from second and false.
                    val verticalPadding = T1_2.e
                    val scrollModifier = b0.e_2.u(
                        androidx.compose.foundation.layout.a_2.t(
                            androidx.compose.foundation.layout.a_2.q(first as v0.r_2, 0.0f, verticalPadding, 1),
                            B.h0_2.Max
                        ),
                        second as v.J0_2,
                        false,
                        14
                    )
                    val columnPolicy = B.A_2.a(B.l_2.c, v0.c_2.I, composer, 0)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v0.a_2.c(composer, scrollModifier)
                    val nodeFactory = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, columnPolicy, U0.j.f)
                    i0.b_2.t(composer, localMap, U0.j.e)
                    val setCompositeKeyHash = U0.j.g
                    if (composer.S || composer.O() != compositeKeyHash) {
                        i0.j.w(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    val columnScope = B.D_2.a
                    (third as r0.c_2).invoke(columnScope, composer, 6)
                    composer.p(true)
                } else {
                    composer.U()
                }
                return Unit
            }

            15 -> {
                val composer = p0 as i0.s_2
                val flags = p1 as Int
                if (composer.R(1 and flags, flags and 3 != 2)) {
                    // The modifier is tagged "indicator", given layerBlock, then passed to
                    // foundation a_2.b with the c field of second and the C0.L_2 in third.
                    val indicatorModifier = androidx.compose.ui.layout.a_2.c(modifier, "indicator")
                    val offsetState = first as Z0_2
                    val changed = composer.f(offsetState)
                    var layerBlock = composer.O()
                    // layerBlock is TabIndicatorLambda with selector 3 over offsetState. It is
                    // rebuilt when composer.f(offsetState) returns true, so a new holder in first
                    // gets a new block.
                    if (changed || layerBlock === empty) {
                        layerBlock = TabIndicatorLambda(offsetState, 3)
                        composer.l0(layerBlock)
                    }
                    B.r_2.a(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.ui.graphics.a_2.a(indicatorModifier, layerBlock as Function1<Any?, Unit>),
                            (second as M2_2).c,
                            third as C0.L_2
                        ),
                        composer,
                        0
                    )
                } else {
                    composer.U()
                }
                return Unit
            }

            16 -> {
                val composer = p0 as i0.s_2
                val flags = p1 as Int
                if (composer.R(flags and 1, flags and 3 != 2)) {
                    // The scope from i0.K_2.i is created only when nothing is stored, so the same
                    // scope is kept across passes.
                    var scopeValue = composer.O()
                    if (scopeValue === empty) {
                        scopeValue = i0.K_2.i(composer)
                        composer.l0(scopeValue)
                    }
                    val scope = scopeValue as CoroutineScope
                    var stateValue = composer.O()
                    if (stateValue === empty) {
                        // E3_2 is built once from the scope and third. After that the stored value
                        // is reused, so later values of third are not seen here.
                        stateValue = E3_2(scope, third as t.z_2)
                        composer.l0(stateValue)
                    }
                    val sheetState = stateValue as E3_2
                    val minSize = B.h0_2.Min
                    val fillModifier = androidx.compose.foundation.layout.a_2.i(modifier)
                    // first and second are put into the array in that order and combined by
                    // M0.c_2.F and S0.o0_2.g into one content lambda.
                    val content = S0.o0_2.g(
                        M0.c_2.F(arrayOf<Function2<*, *, *>>(first as r0.c_2, second as r0.c_2))
                    )
                    var policyValue = composer.O()
                    if (policyValue === empty) {
                        // The measure policy is built once from sheetState by S0.X and then
                        // reused. Both stay tied to the first value of third.
                        policyValue = S0.X(sheetState)
                        composer.l0(policyValue)
                    }
                    val measurePolicy = policyValue as S0.Q_2
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v0.a_2.c(composer, fillModifier)
                    val nodeFactory = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, measurePolicy, U0.j.f)
                    i0.b_2.t(composer, localMap, U0.j.e)
                    val setCompositeKeyHash = U0.j.g
                    if (composer.S || composer.O() != compositeKeyHash) {
                        i0.j.w(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    // The content runs inside the node, after the materialized modifier is set and
                    // before p(true).
                    content.invoke(composer, 0)
                    composer.p(true)
                } else {
                    composer.U()
                }
                return Unit
            }

            17 -> {
                val composer = p0 as i0.s_2
                val flags = p1 as Int
                if (composer.R(flags and 1, flags and 3 != 2)) {
                    // motionSpec is recomputed on every pass but used only when t5_2 is first
                    // created. After that, the stored slotState keeps the original spec.
                    val motionSpec = e0.v_2.Q(h0.P_2.DefaultSpatial, composer)
                    var stateValue = composer.O()
                    if (stateValue === empty) {
                        stateValue = t5_2(motionSpec)
                        composer.l0(stateValue)
                    }
                    val slotState = stateValue as t5_2
                    val fillWidth = androidx.compose.foundation.layout.c_2.f(modifier, 1.0f)
                    // The third child is built by r0.h_2.d from its integer and B.w_2 with
                    // selector 25, slotState and third. It follows first and second in the
                    // contents array.
                    val slot = r0.h_2.d(-1333331860, B.w_2(25, slotState, third as r0.c_2), composer)
                    val contents = M0.c_2.F(arrayOf<Function2<*, *, *>>(first as r0.c_2, second as r0.c_2, slot))
                    var policyBase = composer.O()
                    if (policyBase === empty) {
                        // s5_2 and S0.X are stored as two separate cached values, each created
                        // only when its read returns the empty marker. The measure policy
                        // therefore keeps wrapping the first slotState.
                        policyBase = s5_2(slotState)
                        composer.l0(policyBase)
                    }
                    val multiPolicy = policyBase as S0.W_2
                    val content = S0.o0_2.g(contents)
                    var policyValue = composer.O()
                    if (policyValue === empty) {
                        policyValue = S0.X(multiPolicy)
                        composer.l0(policyValue)
                    }
                    val measurePolicy = policyValue as S0.Q_2
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v0.a_2.c(composer, fillWidth)
                    val nodeFactory = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, measurePolicy, U0.j.f)
                    i0.b_2.t(composer, localMap, U0.j.e)
                    val setCompositeKeyHash = U0.j.g
                    if (composer.S || composer.O() != compositeKeyHash) {
                        i0.j.w(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    content.invoke(composer, 0)
                    composer.p(true)
                } else {
                    composer.U()
                }
                return Unit
            }

            18 -> {
                val composer = p0 as i0.s_2
                p1 as Int
                // Forwards the androidx.lifecycle.w_2 from first with the Function1 in second and
                // the Function0 in third, using flags from i0.b_2.w(1).
                val updatedFlags = i0.b_2.w(1)
                val onEvent = second as Function1<Any?, Unit>
                val onDispose = third as Function0<Unit>
                f0.u_2.c(first as androidx.lifecycle.w_2, onEvent, onDispose, composer, updatedFlags)
                return Unit
            }

            19 -> {
                val composer = p0 as i0.s_2
                val flags = p1 as Int
                val serviceState = DeviceForegroundService.serviceState
                if (composer.R(1 and flags, flags and 3 != 2)) {
                    val service = first as DeviceForegroundService
                    val overlayFlow = service.overlayVisible
                    val initial = false
                    // Both service flows are read through i0.b_2.e with false as the second
                    // argument. visible decides whether anything is emitted; active is passed on
                    // to OverlayContent.
                    val visible = i0.b_2.e(overlayFlow, initial, null, composer, 48, 2)
                    val active = i0.b_2.e(service.overlayActive, initial, null, composer, 48, 2)
                    val configuration = composer.j(AndroidCompositionLocals_androidKt.a) as Configuration
                    // Configuration.orientation 2 is ORIENTATION_LANDSCAPE, so topInset is 56f in
                    // landscape and 0f for portrait or undefined orientation.
                    val topInset = if (configuration.orientation == 2) 56f else 0f
                    // When visible holds true, i0.b_2.b receives an array of two i0.s0_2 values,
                    // built from the OverlayLifecycleOwner in second and from service.localOwner,
                    // along with OverlayContent over third, active, the service, configuration and
                    // topInset. When false, an empty group is opened and closed, matching the
                    // a0/p(false) pairing.
                    if (visible.value as Boolean) {
                        composer.a0(-965065244)
                        i0.b_2.b(
                            arrayOf<i0.s0_2>(
                                e.i_2.a.a(second as OverlayLifecycleOwner),
                                e.h_2.a.a(service.localOwner)
                            ),
                            r0.h_2.d(
                                -2011114521,
                                OverlayContent(third as i0.j0_2, active, service, configuration, topInset),
                                composer
                            ),
                            composer,
                            56
                        )
                        composer.p(false)
                    } else {
                        composer.a0(-952583776)
                        composer.p(false)
                    }
                } else {
                    composer.U()
                }
                return Unit
            }

            20 -> {
                val composer = p0 as i0.s_2
                p1 as Int
                val updatedFlags = i0.b_2.w(1)
                val icon = third as I0.f
                MainScreensKt.ShowStatusRow(first as String, second as String, icon, composer, updatedFlags)
                return Unit
            }

            21 -> {
                // This kind takes a String and a Boolean instead of a composer. When confirmed is
                // true, s is not used here: dialogs.confirm on the RemoteInput2 in first gets
                // RunLambda (selector 18) around third and a CallbackAdapter (selector 1) holding
                // cb. When it is false, cb receives s directly, and a null cb does nothing.
                // Example: ("abc", false) calls cb("abc").
                val s = p0 as String
                val confirmed = p1 as Boolean
                val cb = second as Function1<String, Unit>?
                if (confirmed) {
                    (first as RemoteInput2).dialogs.confirm(RunLambda(third as Function0<Unit>, 18), CallbackAdapter(1, cb))
                } else if (cb != null) {
                    cb.invoke(s)
                }
                return Unit
            }

            22 -> {
                val composer = p0 as i0.s_2
                p1 as Int
                // AdItem receives the Channel2 and two Function1 callbacks in slot order, with
                // flags from i0.b_2.w(393).
                val updatedFlags = i0.b_2.w(393)
                AdComposables.AdItem(
                    first as Channel2,
                    second as Function1<Any?, Unit>,
                    third as Function1<Any?, Unit>,
                    composer,
                    updatedFlags
                )
                return Unit
            }

            23 -> {
                val composer = p0 as i0.s_2
                p1 as Int
                // The Function0 in second becomes onAllow and the one in third onDeny, so swapping
                // the slots at construction swaps the two actions.
                val updatedFlags = i0.b_2.w(1)
                val onAllow = second as Function0<Unit>
                val onDeny = third as Function0<Unit>
                AdComposables.AdPermissionPrompt(first as ChannelProgram, onAllow, onDeny, composer, updatedFlags)
                return Unit
            }

            24 -> {
                val composer = p0 as i0.s_2
                p1 as Int
                // AdList receives the modifier from first, the list from second and the click
                // callback from third.
                val updatedFlags = i0.b_2.w(1)
                val items = second as List<Any?>
                val onClick = third as Function1<Any?, Unit>
                AdComposables.AdList(first as v0.r_2, items, onClick, composer, updatedFlags)
                return Unit
            }

            25 -> {
                val composer = p0 as i0.s_2
                val flags = p1 as Int
                if (composer.R(flags and 1, flags and 3 != 2)) {
                    val vm = first as PairingViewModel
                    // The value checked is the length of the pairing code.
                    val codeLength = vm.getPairingCode().length
                    val addressState = second as i0.b0_2
                    // The pair button is enabled only when the pairing code is exactly 6 characters
                    // long and the address in second passes isValidAddress.
                    val canConnect = codeLength == 6 &&
                        SetupScreensKt.isValidAddress(2, addressState.value as String, null)
                    // The pair action is rebuilt when composer.h reports vm or ctx changed.
                    // addressState is not checked; the lambda captures the holder itself. A null
                    // address throws at the String cast, but only when the code length is 6,
                    // because `&&` skips the check otherwise.
                    val changed = composer.h(vm)
                    val ctx = third as Context
                    val changedAll = changed or composer.h(ctx)
                    var onClick = composer.O()
                    if (changedAll || onClick === empty) {
                        onClick = PairingLambda(vm, addressState, ctx)
                        composer.l0(onClick)
                    }
                    // canConnect is passed as the third argument of e0.v_2.B, while onClick is
                    // passed regardless.
                    e0.v_2.B(
                        onClick as Function0<Unit>, null, canConnect, null, null, null,
                        SetupScreensKt.pairButtonContent, composer, 805306368, 506
                    )
                } else {
                    composer.U()
                }
                return Unit
            }

            26 -> {
                val composer = p0 as i0.s_2
                p1 as Int
                val updatedFlags = i0.b_2.w(385)
                val navController = second as C3.A_2
                val onResult = third as Function1<Any?, Unit>
                BottomSheetHost.Content(first as v0.r_2, navController, onResult, composer, updatedFlags)
                return Unit
            }

            27 -> {
                val composer = p0 as i0.s_2
                p1 as Int
                val updatedFlags = i0.b_2.w(449)
                PlayerScreenKt.PlayerBackdrop(
                    first as PlayerUiState,
                    second as PlaybackViewModel,
                    third as Function1<Any?, Unit>,
                    composer,
                    updatedFlags
                )
                return Unit
            }

            28 -> {
                val composer = p0 as i0.s_2
                p1 as Int
                val updatedFlags = i0.b_2.w(7)
                val viewModifier = second as v0.r_2
                val onUpdate = third as Function1<Any?, Unit>
                u1.l_2.a(first as m9.f, viewModifier, onUpdate, composer, updatedFlags)
                return Unit
            }

            else -> {
                val composer = p0 as i0.s_2
                val flags = p1 as Int
                if (composer.R(flags and 1, flags and 3 != 2)) {
                    val selectedState = second as i0.b0_2
                    // The first chip is selected exactly when the selection is null; any non-null
                    // string deselects it.
                    val noneSelected = selectedState.value as String? == null
                    val viewModel = first as AppsViewModel
                    val changed = composer.h(viewModel)
                    var onSelectAll = composer.O()
                    if (changed || onSelectAll === empty) {
                        // AppsLambda with selector 16 is rebuilt only when composer.h reports the
                        // view model changed.
                        onSelectAll = AppsLambda(viewModel, 16)
                        composer.l0(onSelectAll)
                    }
                    f5_2.a(
                        noneSelected, onSelectAll as Function0<Unit>, null, false, 0L, 0L,
                        AppsComposables.allAppsContent, composer, 12582912, 124
                    )
                    // One chip follows for each string in the list from third, in list order; an
                    // empty list leaves only the first chip. A chip is selected when its string
                    // equals the selection. With ["a", "b", "a"] and selection "a", the first and
                    // third chips are both selected.
                    for (pkg in (third as i0.b0_2).value as List<String>) {
                        val selected = selectedState.value as String? == pkg
                        val changedItem = composer.h(viewModel) or composer.f(pkg)
                        var onSelect = composer.O()
                        if (changedItem || onSelect === empty) {
                            // Each string gets its own ServiceLambda with selector 11, rebuilt
                            // when the view model or that string reports a change.
                            onSelect = ServiceLambda(11, viewModel, pkg)
                            composer.l0(onSelect)
                        }
                        // The chip label is a MainLambda with selector 4 over the string, built
                        // through r0.h_2.d with a fixed integer.
                        f5_2.a(
                            selected, onSelect as Function0<Unit>, null, false, 0L, 0L,
                            r0.h_2.d(242053710, MainLambda(pkg, 4), composer), composer, 12582912, 124
                        )
                    }
                } else {
                    composer.U()
                }
                return Unit
            }
        }
    }
}
