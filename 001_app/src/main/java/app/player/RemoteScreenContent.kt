/*
 * Provides one two-argument lambda class that serves many call sites, with the kind field choosing
 * among thirteen bodies. Some constructors fix kind, while others take it from the caller. The
 * three untyped fields p1, p2 and p3 and the show flag are reinterpreted per kind: as view models,
 * states, callbacks, scopes or layouts. Most kinds treat the arguments as a composer and a changed
 * mask and either delegate to another composable or emit layout nodes and text directly. Kind 5
 * handles a drag gesture and kind 11 handles a text result. The stored values must match the types
 * the chosen branch casts them to, or invoke fails at the cast.
 */
package app.player

import A8.SuccessCallback
import B.M0_2
import F8.FileScanViewModel
import F8.SettingRows
import android.content.Context
import androidx.datastore.preferences.protobuf.j0_2
import app.dispatch2.A1_2
import app.dispatch2.H5_2
import app.dispatch2.O0_2
import app.dispatch2.d6_2
import app.dispatch2.e6
import app.dispatch2.l3_2
import app.dispatch2.p0_2
import app.dispatch2.q0_2
import i0.b0_2
import i0.f0_2
import i0.g0_2
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui4.ContextActions
import app.ui5.ScreenLambdas
import app.ui5.ScreenState
import app.ui5.ScrollAction
import app.ui5.TopBarActions
import app.ui6.PackageComposables
import app.ui.files.FileBrowserComposables
import app.ui.files.FileBrowserViewModel
import app.ui.files.SelectionTitle
import app.clipboard.PackageIcon
import app.ui7.AppIcons
import app.ui7.RemoteLayout
import app.ui7.RemoteScreenKt
import app.ui7.ShowMessageSuspend

/**
 * Composable lambda shared by several call sites; [kind] selects which body runs.
 */
class RemoteScreenContent : m9.e_2 {
    /**
     * Kind 9 comes only from the first constructor, 6 from the label/icon constructor and 2 and 3
     * from their constructors. The remaining constructors pass kind through. Any value above 11
     * runs the final icon-in-box body.
     */
    @JvmField val kind: Int
    /**
     * p1, p2 and p3 have no fixed type. Each branch of invoke casts them to what its matching
     * constructor stored, for example p1 is a FileScanViewModel for kind 1 and a RemoteLayout for
     * kind 10.
     */
    @JvmField val p1: Any?
    @JvmField val p2: Any?
    @JvmField val p3: Any?
    @JvmField val show: Boolean

    /**
     * Stores modifier, click callback and title for the remote button drawn by kind 9.
     */
    constructor(flags: Int, title: String?, onClick: m9.a_2?, modifier: v0.r_2?, show: Boolean) {
        kind = 9
        p1 = modifier
        p2 = onClick
        p3 = title
        this.show = show
    }

    /**
     * General form: the caller supplies kind, with first, second and third landing in p1, p2 and
     * p3 in that order.
     */
    constructor(first: Any?, second: Any?, show: Boolean, third: Any?, kind: Int) {
        this.kind = kind
        p1 = first
        p2 = second
        this.show = show
        p3 = third
    }

    constructor(first: Any?, second: Any?, show: Boolean, callback: m9.c_2?, flags: Int, kind: Int) {
        this.kind = kind
        p1 = first
        p2 = second
        this.show = show
        p3 = callback
    }

    /**
     * Label, icon and click callback for kind 6, which forwards them to
     * PackageComposables.iconAction.
     */
    constructor(label: String?, show: Boolean, icon: I0.f?, onClick: m9.a_2?, flags: Int) {
        kind = 6
        p1 = label
        this.show = show
        p2 = icon
        p3 = onClick
    }

    /**
     * The content lambda goes to p2 and the change callback to p3. Kind 2 passes them back in the
     * order switchSetting expects.
     */
    constructor(label: String?, show: Boolean, onChange: m9.c_2?, content: m9.e_2?, flags: Int) {
        kind = 2
        p1 = label
        this.show = show
        p3 = onChange
        p2 = content
    }

    constructor(show: Boolean, first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.show = show
        p1 = first
        p2 = second
        p3 = third
    }

    constructor(show: Boolean, onChange: m9.c_2?, modifier: v0.r_2?, content: r0.c_2?, flags: Int) {
        kind = 3
        this.show = show
        p3 = onChange
        p1 = modifier
        p2 = content
    }

    override fun invoke(o1: Any?, o2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = o1 as i0.s_2
                val changed = i0.b_2.w(3073)
                // The second invoke argument is not read in kind 0; the changed value comes from a
                // fixed constant.
                DeviceComposables.deviceEntry(p1 as RemoteDevice?, p2 as List<*>?, show, p3 as m9.c_2?, composer, changed)
            }
            1 -> {
                val composer = o1 as i0.s_2
                val changed = o2 as Int
                // As in every composer-drawing branch here, the two lowest bits of changed decide
                // whether R lets the body run. The else path only calls U().
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val alignment = v0.c_2.J
                    val arrangement = B.l_2.e
                    val modifier = v0.o_2.b
                    val measurePolicy = B.A_2.a(arrangement, alignment, composer, 54)
                    val hash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v0.a_2.c(composer, modifier)
                    val constructor = U0.j.b
                    // emit the column layout node
                    composer.e0()
                    if (composer.S) composer.k(constructor) else composer.o0()
                    i0.b_2.t(composer, measurePolicy, U0.j.f)
                    i0.b_2.t(composer, localMap, U0.j.e)
                    val setHash = U0.j.g
                    if (composer.S || composer.O() != hash) {
                        i0.j.w(hash, composer, hash, setHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    val groupKey: Int
                    val titleRes: Int
                    // The status value picks a keyed group and a title string. 0 and 1 each have
                    // their own resource, and any other value, such as 2 or -1, shares the third
                    // one.
                    when ((p1 as FileScanViewModel).status.j()) {
                        0 -> {
                            groupKey = 1583399332
                            titleRes = 2131821093
                        }
                        1 -> {
                            groupKey = 1583402019
                            titleRes = 2131821707
                        }
                        else -> {
                            groupKey = 1583404771
                            titleRes = 2131820975
                        }
                    }
                    val title = i0.j.l(composer, groupKey, titleRes, composer, false)
                    val typography = e6.a
                    H5_2.d(title, null, 0L, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0,
                            (composer.j(typography) as d6_2).h, composer, 0, 24960, 110590)
                    // The second line appears only when the boolean state in p2 is true and show
                    // is set. Its text is a format resource filled with the current value of the
                    // state in p3.
                    if ((p2 as b0_2).value as Boolean && show) {
                        composer.a0(1841344561)
                        val message = K6.b_2.c0(2131820762, arrayOf((p3 as b0_2).value), composer)
                        val style = (composer.j(typography) as d6_2).o
                        H5_2.d(message, null, (composer.j(q0_2.a) as p0_2).s_3, 0L, null, null, 0L, null, null, 0L, 2,
                                false, 1, 0, style, composer, 0, 24960, 110586)
                        composer.p(false)
                    } else {
                        composer.a0(1841827076)
                        composer.p(false)
                    }
                    // Closes the column opened at the start of this branch.
                    composer.p(true)
                } else {
                    composer.U()
                }
            }
            2 -> {
                val composer = o1 as i0.s_2
                val changed = i0.b_2.w(1)
                SettingRows.switchSetting(p1 as String?, show, p3 as m9.c_2?, p2 as m9.e_2?, composer, changed)
            }
            3 -> {
                val composer = o1 as i0.s_2
                val changed = i0.b_2.w(3073)
                O0_2.a(show, p3 as m9.c_2?, p1 as v0.r_2?, p2 as r0.c_2?, composer, changed)
            }
            4 -> {
                val composer = o1 as i0.s_2
                val changed = o2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // The top bar is emitted only when show is false. Its navigation icon is built
                    // from the ScreenState in p1, and its actions from the scope in p2 and the
                    // visibility state in p3.
                    if (!show) {
                        composer.a0(-590983008)
                        val title = ScreenLambdas.title
                        val state = p1 as ScreenState?
                        val navigationIcon = r0.h_2.d(260511389, M0_2(state, 26), composer)
                        val scope = p2 as CoroutineScope?
                        val visible = p3 as b0_2?
                        e0.t_2.c(title, null, navigationIcon,
                                r0.h_2.d(-957430892, TopBarActions(scope, visible, 0), composer), 0.0f, null, null,
                                null, composer, 3462, 498)
                        composer.p(false)
                    } else {
                        composer.a0(-588620870)
                        composer.p(false)
                    }
                } else {
                    composer.U()
                }
            }
            5 -> {
                val change = o1 as O0.u_2
                val dragAmount = o2 as B0.b_2
                val offsetY = p3 as f0_2
                val current = offsetY.j()
                // The low 32 bits of the packed offset are read as the vertical float and added to
                // the stored offset. For example, a current value of 12 and a drag of -5 leave 7.
                // This runs for every drag, whatever show is.
                offsetY.k(Float.fromBits((dragAmount.a and 0xffffffffL).toInt()) + current)
                if (show) {
                    val packed = dragAmount.a
                    val yBits = (packed and 0xffffffffL).toInt()
                    // only vertical drags are handled here
                    if (abs(Float.fromBits(yBits)) > abs(Float.fromBits((packed shr 32).toInt()))) {
                        change.a()
                        val dragY = Float.fromBits(yBits)
                        // The vertical amount is converted through R on the r1.c_2 in p1. The
                        // result drives a ScrollAction launched in the ScreenState's own scope,
                        // and the branch returns early.
                        val delta = (p1 as r1.c_2).R(dragY)
                        val state = p2 as ScreenState
                        val action = ScrollAction(state, delta, null)
                        state.scope.launch(block = action as suspend CoroutineScope.() -> Unit)
                        return Unit
                    }
                }
                // With show false, a() is called on every drag change. With show true it is called
                // only for mostly vertical drags, in the block above.
                if (!show) {
                    change.a()
                }
            }
            6 -> {
                val composer = o1 as i0.s_2
                val changed = i0.b_2.w(1)
                PackageComposables.iconAction(p1 as String?, show, p2 as I0.f?, p3 as m9.a_2?, composer, changed)
            }
            7 -> {
                val composer = o1 as i0.s_2
                val changed = o2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    if (show) {
                        composer.a0(121106329)
                        val title = r0.h_2.d(-537747392, SelectionTitle(p1 as String?, p2 as Set<*>?), composer)
                        val context = p3 as Context?
                        e0.t_2.c(title, null, r0.h_2.d(649229950, ContextActions(context, 1), composer), null, 0.0f,
                                null, null, null, composer, 390, 506)
                        composer.p(false)
                    } else {
                        composer.a0(121875129)
                        composer.p(false)
                    }
                } else {
                    composer.U()
                }
            }
            8 -> {
                val composer = o1 as i0.s_2
                val changed = i0.b_2.w(1)
                FileBrowserComposables.fileBrowser(p1 as FileBrowserViewModel?, p2 as v0.r_2?, show, p3 as m9.c_2?,
                        composer, changed)
            }
            9 -> {
                val composer = o1 as i0.s_2
                // The changed mask here comes from a fixed constant through i0.b_2.w, not from the
                // second argument.
                val changed = i0.b_2.w(7)
                RemoteScreenKt.remoteButton(p1 as v0.r_2?, p2 as m9.a_2?, p3 as String?, show, composer, changed)
            }
            10 -> {
                val composer = o1 as i0.s_2
                val changed = o2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // Mode 1 and mode 2 each draw a fixed built-in icon. Any other mode uses the
                    // icon name in p2 when present and a built-in fallback icon when it is null.
                    val mode = (p3 as g0_2).j()
                    val modifier = v0.o_2.b
                    val layout = p1 as RemoteLayout
                    if (mode != 1) {
                        if (mode != 2) {
                            composer.a0(610650669)
                            val iconName = p2 as String?
                            if (iconName != null) {
                                composer.a0(1750315073)
                                // With show set, the name is resolved through AppIcons.icon.
                                // Otherwise it goes to PackageIcon.show, tinted with the theme
                                // color i.
                                if (show) {
                                    composer.a0(1750339470)
                                    A1_2.b(AppIcons.icon(iconName, composer), "Microphone",
                                            androidx.compose.foundation.layout.c_2.p(modifier, 24 * layout.scale), 0L,
                                            composer, 48, 8)
                                    composer.p(false)
                                } else {
                                    composer.a0(1750602939)
                                    PackageIcon.show(iconName,
                                            androidx.compose.foundation.layout.c_2.p(modifier, 24 * layout.scale),
                                            q0_2.b((composer.j(q0_2.a) as p0_2).i, composer), 0, false, composer, 3072,
                                            16)
                                    composer.p(false)
                                }
                                composer.p(false)
                            } else {
                                composer.a0(1750956959)
                                A1_2.b(x2.c_2.w(), "Microphone",
                                        androidx.compose.foundation.layout.c_2.p(modifier, 24 * layout.scale), 0L,
                                        composer, 48, 8)
                                composer.p(false)
                            }
                            composer.p(false)
                        } else {
                            composer.a0(610642627)
                            A1_2.b(K4.a_2.p(), "Google Remote V2",
                                    androidx.compose.foundation.layout.c_2.p(modifier, 24 * layout.scale), 0L, composer,
                                    48, 8)
                            composer.p(false)
                        }
                    } else {
                        composer.a0(610635364)
                        A1_2.b(j0_2.q(), "Microphone Direct",
                                androidx.compose.foundation.layout.c_2.p(modifier, 24 * layout.scale), 0L, composer, 48,
                                8)
                        composer.p(false)
                    }
                } else {
                    composer.U()
                }
            }
            11 -> {
                // In this branch the arguments are a message text and a success flag rather than a
                // composer and a mask.
                val text = o1 as String?
                if (o2 as Boolean) {
                    (p1 as SuccessCallback).invoke()
                } else {
                    val main = Dispatchers.Main
                    // On failure the text, the context from p3 and the show flag go to
                    // ShowMessageSuspend. It is launched on the main dispatcher inside the scope
                    // held in p2.
                    val task = ShowMessageSuspend(p3 as Context?, null, text, show)
                    (p2 as CoroutineScope).launch(main, block = task as suspend CoroutineScope.() -> Unit)
                }
            }
            else -> {
                val composer = o1 as i0.s_2
                val changed = o2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val alignment = v0.c_2.z
                    val modifier = v0.o_2.b
                    val measurePolicy = B.r_2.d(alignment, false)
                    val hash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v0.a_2.c(composer, modifier)
                    val constructor = U0.j.b
                    // emit the box layout node
                    composer.e0()
                    if (composer.S) composer.k(constructor) else composer.o0()
                    i0.b_2.t(composer, measurePolicy, U0.j.f)
                    i0.b_2.t(composer, localMap, U0.j.e)
                    val setHash = U0.j.g
                    if (composer.S || composer.O() != hash) {
                        i0.j.w(hash, composer, hash, setHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    val layout = p1 as RemoteLayout
                    val scale = layout.scale
                    if (show) {
                        composer.a0(1807979899)
                        // With show set, a 24-unit, scale-multiplied progress indicator is drawn
                        // in the box, colored with the theme color q at 0.38 alpha.
                        l3_2.a(androidx.compose.foundation.layout.c_2.p(modifier, 24 * scale),
                                C0.s_2.c(0.38f, (composer.j(q0_2.a) as p0_2).q), 2, 0L, 0, 0.0f, composer, 384, 56)
                        composer.p(false)
                    } else {
                        composer.a0(1808222505)
                        composer.p(false)
                    }
                    // The icon is drawn at half opacity while the indicator is shown and fully
                    // opaque otherwise. Both share the same box.
                    val alpha = if (show) 0.5f else 1.0f
                    val icon = p2 as I0.f?
                    if (icon != null) {
                        composer.a0(1808615678)
                        val iconModifier = androidx.compose.ui.graphics.a_2.c(
                                androidx.compose.foundation.layout.c_2.p(modifier, 24 * scale), 0.0f, 0.0f, alpha,
                                0.0f, 0.0f, 0.0f, null, 524283)
                        // The icon uses p3 as its content description. When p2 holds no icon, only
                        // an empty keyed group is emitted.
                        A1_2.b(icon, p3 as String?, iconModifier, 0L, composer, 0, 8)
                        composer.p(false)
                    } else {
                        composer.a0(1808903017)
                        composer.p(false)
                    }
                    // Closes the box node opened at the start of this branch.
                    composer.p(true)
                } else {
                    composer.U()
                }
            }
        }
        return Unit
    }
}
