package app.player

import B.r0_2
import B.v0_2
import C0.O_2
import S0.P_2
import S0.T_2
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import app.ui.files.ToolbarIconContent
import app.ui2.MultiActionCallback
import app.ui5.ComposeScreensKt
import app.ui7.RemoteViewModel
import app.dispatch2.A1_2
import app.dispatch2.H5_2
import app.dispatch2.O0_2
import app.dispatch2.d6_2
import app.dispatch2.e4_2
import app.dispatch2.e6
import app.dispatch2.l3_2
import app.dispatch2.m4_2
import app.dispatch2.p0_2
import app.dispatch2.q0_2
import app.dispatch2.s0_2
import i0.b0_2
import i0.g0_2
import kotlinx.coroutines.CoroutineScope

/**
 * One three-argument function whose behaviour is picked by kind. Kind 2 is a measure block taking
 * scope, measurable and constraints. Kinds 0, 1 and 3 to 7 take the composer as p2, and all but 3
 * read flag bits from p3. Every other kind value falls through to the last branch. A value of the
 * wrong type in first, second or any argument throws ClassCastException at the casts below.
 */
class ComposeBlock(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val flag: Boolean,
    @JvmField val kind: Int,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * These constructors take the same four values in other orders and only forward them; kind
     * still selects the branch.
     */
    constructor(first: Any?, flag: Boolean, second: Any?, kind: Int) : this(first, second, flag, kind)

    constructor(flag: Boolean, first: Any?, second: Any?, kind: Int) : this(first, second, flag, kind)

    /**
     * Every branch returns Unit except kind 2, which returns the result of scope.u0.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val baseModifier = v0.o_2.b
        when (kind) {
            0 -> {
                val c = p2 as i0.s_2
                val flags = p3 as Int
                // The second argument is false only when bit 4 of flags is set and bit 0 is clear:
                // flags 16 gives false, while 17 or 0 gives true. When R returns false, U is
                // called and nothing below runs; the same test guards kinds 1, 4 to 7 and the last
                // branch.
                val shouldCompose = c.R(flags and 1, (flags and 0b10001) != 0b10000)
                if (!shouldCompose) {
                    c.U()
                    return Unit
                }
                val modifier = androidx.compose.foundation.layout.c_2.f(baseModifier, 1.0f)
                val measurePolicy = v0_2.a(B.l_2.e, v0.c_2.G, c, 54)
                val contentHashCode = c.T.hashCode()
                val compositionLocalMap = c.l()
                val resolvedModifier = v0.a_2.c(c, modifier)
                val updater = U0.j.b
                c.e0()
                if (c.S) {
                    c.k(updater)
                } else {
                    c.o0()
                }
                i0.b_2.t(c, measurePolicy, U0.j.f)
                i0.b_2.t(c, compositionLocalMap, U0.j.e)
                val hashCodeAction = U0.j.g
                if (c.S || c.O() != contentHashCode) {
                    i0.j.w(contentHashCode, c, contentHashCode, hashCodeAction)
                }
                i0.b_2.t(c, resolvedModifier, U0.j.d)
                // While the state holds true a progress indicator replaces the save icon.
                val savedByUser = (second as b0_2<*>).value as Boolean
                // second must be a b0_2 holding a Boolean; any other value type throws on the
                // cast.
                if (savedByUser) {
                    c.a0(937781750)
                    l3_2.a(
                        androidx.compose.foundation.layout.c_2.p(baseModifier, 24f),
                        (first as p0_2).b,
                        0f,
                        0L,
                        0,
                        0f,
                        c,
                        6,
                        60,
                    )
                    c.p(false)
                } else {
                    c.a0(937981762)
                    // The vector is built only while X5.a_2.k is null and then stored there, so
                    // later calls reuse it instead of rebuilding the path.
                    var saveIcon = X5.a_2.k
                    if (saveIcon == null) {
                        val builder = I0.e_2("Filled.Save", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
                        val fillType = I0.I_2.a
                        val brush = O_2(C0.s_2.b)
                        val builderr = U.f.l(17f, 3f, 5f, 3f)
                        builderr.c(-1.11f, 0f, -2f, 0.9f, -2f, 2f)
                        builderr.p(14f)
                        builderr.c(0f, 1.1f, 0.89f, 2f, 2f, 2f)
                        builderr.f(14f)
                        builderr.c(1.1f, 0f, 2f, -0.9f, 2f, -2f)
                        builderr.g(21f, 7f)
                        builderr.h(-4f, -4f)
                        builderr.a()
                        builderr.i(12f, 19f)
                        builderr.c(-1.66f, 0f, -3f, -1.34f, -3f, -3f)
                        builderr.m(1.34f, -3f, 3f, -3f)
                        builderr.m(3f, 1.34f, 3f, 3f)
                        builderr.m(-1.34f, 3f, -3f, 3f)
                        U.f.B(builderr, 15f, 9f, 5f, 9f)
                        U.f.z(builderr, 5f, 5f, 10f, 4f)
                        I0.e_2.a(builder, builderr.a, brush, 1f, 2, 1f)
                        saveIcon = builder.b()
                        X5.a_2.k = saveIcon
                    }
                    // Reached only when the state value is false, and it receives the cached
                    // vector.
                    A1_2.b(saveIcon, null, null, 0L, c, 48, 12)
                    c.p(false)
                }
                B.e_2.d(c, androidx.compose.foundation.layout.c_2.t(baseModifier, 8f))
                // flag picks which of two string resources becomes the label.
                val label = if (flag) {
                    2131821025
                } else {
                    2131820814
                }
                H5_2.d(
                    K6.b_2.b0(label, c), null, 0L, 0L, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, c, 0, 0, 262142,
                )
                c.p(true)
                return Unit
            }
            1 -> {
                val c = p2 as i0.s_2
                val flags = p3 as Int
                val shouldCompose = c.R(flags and 1, (flags and 0b10001) != 0b10000)
                if (!shouldCompose) {
                    c.U()
                    return Unit
                }
                val measurePolicy = v0_2.a(B.l_2.a, v0.c_2.G, c, 48)
                val contentHashCode = c.T.hashCode()
                val compositionLocalMap = c.l()
                val resolvedModifier = v0.a_2.c(c, baseModifier)
                val updater = U0.j.b
                c.e0()
                if (c.S) {
                    c.k(updater)
                } else {
                    c.o0()
                }
                i0.b_2.t(c, measurePolicy, U0.j.f)
                i0.b_2.t(c, compositionLocalMap, U0.j.e)
                val hashCodeAction = U0.j.g
                if (c.S || c.O() != contentHashCode) {
                    i0.j.w(contentHashCode, c, contentHashCode, hashCodeAction)
                }
                i0.b_2.t(c, resolvedModifier, U0.j.d)
                val iconModifier = androidx.compose.foundation.layout.c_2.p(baseModifier, 20f)
                A1_2.b(first as I0.f, null, iconModifier, 0L, c, 432, 8)
                B.e_2.d(c, androidx.compose.foundation.layout.c_2.t(baseModifier, 8f))
                // flag changes only the font weight; the text and icon are the same either way.
                val fontWeight = if (flag) {
                    j1.t_2.D
                } else {
                    j1.t_2.z
                }
                H5_2.d(
                    second as String, null, 0L, 0L, fontWeight, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, c, 0, 0, 262078,
                )
                c.p(true)
                return Unit
            }
            2 -> {
                val scope = p1 as T_2
                val measurable = p2 as P_2
                val constraints = p3 as r1.a_2
                val constraintsValue = constraints.a
                val defaultSize = O0_2.a
                // Width comes from first and height from second, both read as g0_2 through j()
                // against the same constraints.a value.
                val width = r1.b_2.g((first as g0_2).j(), constraintsValue)
                val secondValue = (second as g0_2).j()
                val currentConstraints = constraints.a
                val height = r1.b_2.f(secondValue, currentConstraints)
                // With the flag set, the child's width is pinned to the constrained width.
                val minWidth = if (flag) {
                    width
                } else {
                    r1.a_2.k(currentConstraints)
                }
                val maxWidth = if (!flag) {
                    r1.a_2.i(currentConstraints)
                } else {
                    width
                }
                // Height is offered from 0 up to the value derived from second, whatever flag is.
                val clamped = r1.a_2.b(constraints.a, minWidth, maxWidth, 0, height, 4)
                val placeable = measurable.D(clamped)
                // The reported size is the placeable's b and e, not width or height directly.
                val layoutWidth = placeable.b
                val layoutHeight = placeable.e
                val layoutBlock = B.m_2(placeable, 11)
                return scope.u0(layoutWidth, layoutHeight, emptyMap(), layoutBlock)
            }
            3 -> {
                val c = p2 as i0.s_2
                // This branch runs no skip check and ignores p1 and p3, passing flag straight
                // through.
                m4_2.a.a(first as z.l_2, null, second as e4_2, flag, 0L, c, 196608)
                return Unit
            }
            4 -> {
                val c = p2 as i0.s_2
                val flags = p3 as Int
                val shouldCompose = c.R(flags and 1, (flags and 0b10001) != 0b10000)
                if (!shouldCompose) {
                    c.U()
                    return Unit
                }
                // The argument order differs from the fields: 0, first, c, second, flag. The cast
                // checks only that second is a Function0, not its return type.
                ComposeScreensKt.ScreenContent(
                    0,
                    first as C3.A_2,
                    c,
                    second as () -> Unit,
                    flag,
                )
                return Unit
            }
            5 -> {
                val c = p2 as i0.s_2
                val flags = p3 as Int
                val shouldCompose = c.R(flags and 1, (flags and 0b10001) != 0b10000)
                if (!shouldCompose) {
                    c.U()
                    return Unit
                }
                val flagChanged = c.g(flag)
                val remoteViewModel = first as RemoteViewModel
                val flagAndRemoteChanged =
                    flagChanged or c.h(remoteViewModel)
                val clipboardManager = second as ClipboardManager
                val changed =
                    flagAndRemoteChanged or c.h(clipboardManager)
                // The stored callback is reused across passes. A new MultiActionCallback is made
                // and stored with l0 only when a check above is true or O() returns i0.n_2.a.
                var action = c.O()
                if (changed || action === i0.n_2.a) {
                    action = MultiActionCallback(flag, remoteViewModel, clipboardManager, 6)
                    c.l0(action)
                }
                val paddingValue = 8f
                e0.v_2.b(
                    action as () -> Unit,
                    null,
                    false,
                    J.f.b(paddingValue),
                    null,
                    null,
                    null,
                    r0_2(paddingValue, paddingValue, paddingValue, paddingValue),
                    null,
                    r0.h_2.d(-1579779240, ToolbarIconContent(flag, 2), c),
                    c,
                    817889280,
                    374,
                )
                return Unit
            }
            6 -> {
                val c = p2 as i0.s_2
                val flags = p3 as Int
                val shouldCompose = c.R(flags and 1, (flags and 0b10001) != 0b10000)
                if (!shouldCompose) {
                    c.U()
                    return Unit
                }
                val flagChanged = c.g(flag)
                val function1 = first as Function1<*, *>
                // This uses the same non-short-circuit `or` as kind 5, so the flag and both
                // function objects are checked every time. The callback is rebuilt if any check
                // reports true or the slot still holds i0.n_2.a.
                val fn1Changed = flagChanged or c.f(function1)
                val function12 = second as Function1<*, *>
                val fn2Changed = fn1Changed or c.f(function12)
                var action = c.O()
                if (fn2Changed || action === i0.n_2.a) {
                    action = MultiActionCallback(flag, function1, function12, 7)
                    c.l0(action)
                }
                val paddingValue = 8f
                e0.v_2.b(
                    action as () -> Unit,
                    null,
                    false,
                    J.f.b(paddingValue),
                    null,
                    null,
                    null,
                    r0_2(paddingValue, paddingValue, paddingValue, paddingValue),
                    null,
                    r0.h_2.d(-937817638, ToolbarIconContent(flag, 4), c),
                    c,
                    817889280,
                    374,
                )
                return Unit
            }
            7 -> {
                val c = p2 as i0.s_2
                val flags = p3 as Int
                val shouldCompose = c.R(flags and 1, (flags and 0b10001) != 0b10000)
                if (!shouldCompose) {
                    c.U()
                    return Unit
                }
                val context = first as Context
                val headerText =
                    context.getString(2131821750)
                val labelSmallTextStyle =
                    e0.v_2.N(c).n
                val onSurfaceVariantColor =
                    e0.v_2.L(c).a
                val modifier4 = baseModifier
                val smallSpacing = 4f
                H5_2.d(
                    headerText,
                    androidx.compose.foundation.layout.a_2.s(modifier4, 0f, 0f, 0f, smallSpacing, 7),
                    onSurfaceVariantColor,
                    0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    labelSmallTextStyle,
                    c,
                    48,
                    0,
                    131064,
                )
                val shape = androidx.compose.foundation.layout.a_2.q(
                    androidx.compose.foundation.layout.c_2.f(modifier4, 1.0f),
                    0f,
                    smallSpacing,
                    1,
                )
                val largeSpacing = 8f
                val roundedShape = b0.i_2.f(shape, J.f.b(largeSpacing))
                val containerColor: Long
                // flag switches the container color, the keyboard tint and both text colors
                // together. With flag false the container uses C0.s_2.g.
                if (flag) {
                    // Each flag branch calls a0 with its own constant and ends with p(false); keep
                    // every a0 paired with a p(false).
                    c.a0(1941491254)
                    containerColor = e0.v_2
                        .L(c)
                        .c
                    c.p(false)
                } else {
                    c.a0(1941492145)
                    c.p(false)
                    containerColor = C0.s_2.g
                }
                var modifier = androidx.compose.foundation.a_2.b(roundedShape, containerColor, C0.H_2.a)
                val inputChannelBox =
                    second as CoroutineScope
                // The click lambda holds the scope it was built with. It is rebuilt when h reports
                // a change or the slot holds i0.n_2.a.
                val boxChanged = c.h(inputChannelBox)
                var onClick = c.O()
                if (boxChanged || onClick === i0.n_2.a) {
                    onClick = LaunchActionLambda(inputChannelBox, 8)
                    c.l0(onClick)
                }
                modifier = androidx.compose.foundation.layout.c_2.b(
                    androidx.compose.foundation.a_2.h(15, null, onClick as () -> Unit, modifier, false),
                    0f,
                    48f,
                    1,
                )
                val boxMeasurePolicy = v0_2.a(B.l_2.a, v0.c_2.G, c, 48)
                val boxHashCode = c.T.hashCode()
                val boxCompositionLocals = c.l()
                val boxModifier = v0.a_2.c(c, modifier)
                val updater = U0.j.b
                c.e0()
                if (c.S) {
                    c.k(updater)
                } else {
                    c.o0()
                }
                val measureSetter = U0.j.f
                i0.b_2.t(c, boxMeasurePolicy, measureSetter)
                val localMapSetter = U0.j.e
                i0.b_2.t(c, boxCompositionLocals, localMapSetter)
                val hashCodeAction = U0.j.g
                if (c.S || c.O() != boxHashCode) {
                    i0.j.w(boxHashCode, c, boxHashCode, hashCodeAction)
                }
                val modifierSetter = U0.j.d
                i0.b_2.t(c, boxModifier, modifierSetter)
                // Same one-time build as the save icon: while a.b_2.h is non-null the stored
                // vector is reused.
                var keyboardIcon = a.b_2.h
                if (keyboardIcon == null) {
                    val builder = I0.e_2("Filled.Keyboard", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
                    val fillType = I0.I_2.a
                    val brush = O_2(C0.s_2.b)
                    val builderr = U.f.l(20f, 5f, 4f, 5f)
                    builderr.c(-1.1f, 0f, -1.99f, 0.9f, -1.99f, 2f)
                    builderr.g(2f, 17f)
                    builderr.c(0f, 1.1f, 0.9f, 2f, 2f, 2f)
                    builderr.f(16f)
                    builderr.c(1.1f, 0f, 2f, -0.9f, 2f, -2f)
                    builderr.g(22f, 7f)
                    builderr.c(0f, -1.1f, -0.9f, -2f, -2f, -2f)
                    builderr.a()
                    builderr.i(11f, 8f)
                    builderr.f(2f)
                    builderr.p(2f)
                    builderr.f(-2f)
                    builderr.g(11f, 8f)
                    builderr.a()
                    U.f.y(builderr, 11f, 11f, 2f, 2f)
                    builderr.f(-2f)
                    builderr.p(-2f)
                    builderr.a()
                    builderr.i(8f, 8f)
                    builderr.f(2f)
                    builderr.p(2f)
                    builderr.g(8f, 10f)
                    U.f.x(builderr, 8f, 8f, 8f, 11f)
                    builderr.f(2f)
                    builderr.p(2f)
                    builderr.g(8f, 13f)
                    builderr.p(-2f)
                    builderr.a()
                    builderr.i(7f, 13f)
                    builderr.g(5f, 13f)
                    builderr.p(-2f)
                    builderr.f(2f)
                    builderr.p(2f)
                    builderr.a()
                    builderr.i(7f, 10f)
                    builderr.g(5f, 10f)
                    U.f.z(builderr, 5f, 8f, 2f, 2f)
                    builderr.i(16f, 17f)
                    builderr.g(8f, 17f)
                    builderr.p(-2f)
                    builderr.f(8f)
                    builderr.p(2f)
                    builderr.a()
                    builderr.i(16f, 13f)
                    builderr.f(-2f)
                    builderr.p(-2f)
                    builderr.f(2f)
                    builderr.p(2f)
                    builderr.a()
                    builderr.i(16f, 10f)
                    builderr.f(-2f)
                    builderr.g(14f, 8f)
                    builderr.f(2f)
                    builderr.p(2f)
                    builderr.a()
                    builderr.i(19f, 13f)
                    builderr.f(-2f)
                    builderr.p(-2f)
                    builderr.f(2f)
                    builderr.p(2f)
                    builderr.a()
                    builderr.i(19f, 10f)
                    builderr.f(-2f)
                    builderr.g(17f, 8f)
                    builderr.f(2f)
                    builderr.p(2f)
                    builderr.a()
                    I0.e_2.a(builder, builderr.a, brush, 1f, 2, 1f)
                    keyboardIcon = builder.b()
                    a.b_2.h = keyboardIcon
                }
                val keyboardModifier = b0.i_2.f(
                    androidx.compose.foundation.layout.c_2.p(
                        androidx.compose.foundation.layout.a_2.q(modifier4, 12f, 0f, 2),
                        29f,
                    ),
                    J.f.b(6f),
                )
                val keyboardTint: Long
                if (flag) {
                    c.a0(-137197932)
                    keyboardTint = e0.v_2
                        .L(c)
                        .d
                    c.p(false)
                } else {
                    c.a0(-137194798)
                    keyboardTint = e0.v_2
                        .L(c)
                        .s_3
                    c.p(false)
                }
                A1_2.b(keyboardIcon, null, keyboardModifier, keyboardTint, c, 48, 0)
                if (!(1.0f > 0.0)) {
                    C.a_2.a("invalid weight; must be greater than zero")
                }
                // Weight 1 with fill true lets this column take the row space left after the
                // keyboard icon.
                val columnModifier = androidx.compose.foundation.layout.a_2.s(
                    LayoutWeightElement(1.0f, true),
                    0f,
                    smallSpacing,
                    largeSpacing,
                    smallSpacing,
                    1,
                )
                val columnMeasurePolicy = B.A_2.a(B.l_2.c, v0.c_2.I, c, 0)
                val columnHashCode = c.T.hashCode()
                val columnCompositionLocals = c.l()
                val columnModifierAndLayout =
                    v0.a_2.c(c, columnModifier)
                c.e0()
                if (c.S) {
                    c.k(updater)
                } else {
                    c.o0()
                }
                i0.b_2.t(c, columnMeasurePolicy, measureSetter)
                i0.b_2.t(c, columnCompositionLocals, localMapSetter)
                if (c.S || c.O() != columnHashCode) {
                    i0.j.w(columnHashCode, c, columnHashCode, hashCodeAction)
                }
                i0.b_2.t(c, columnModifierAndLayout, modifierSetter)
                val otherScreenTitle =
                    context.getString(2131821746)
                val bodyMediumTextStyle =
                    e0.v_2.N(c).k
                val primaryContentColor: Long
                if (flag) {
                    c.a0(996549854)
                    primaryContentColor = e0.v_2
                        .L(c)
                        .d
                    c.p(false)
                } else {
                    c.a0(996553109)
                    primaryContentColor = e0.v_2
                        .L(c)
                        .q
                    c.p(false)
                }
                H5_2.d(
                    otherScreenTitle, null, primaryContentColor, 0L, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, bodyMediumTextStyle, c, 0, 0, 131066,
                )
                val supporting = context.getString(2131821747)
                val colorMediumStyle =
                    e0.v_2.N(c).o
                val supportingColor: Long
                // The two cases differ in both factor and base color: flag true uses 0.7f on .d,
                // flag false 0.8f on .a.
                if (flag) {
                    c.a0(996566686)
                    supportingColor = C0.s_2.c(
                        0.7f,
                        e0.v_2
                            .L(c)
                            .d,
                    )
                    c.p(false)
                } else {
                    c.a0(996570206)
                    supportingColor = C0.s_2.c(
                        0.8f,
                        e0.v_2
                            .L(c)
                            .a,
                    )
                    c.p(false)
                }
                H5_2.d(
                    supporting, null, supportingColor, 0L, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, colorMediumStyle, c, 0, 0, 131066,
                )
                // This branch calls e0() twice, for the box and the column, so two p(true) calls
                // close it.
                c.p(true)
                c.p(true)
                return Unit
            }
            else -> {
                val c = p2 as i0.s_2
                val flags = p3 as Int
                val shouldCompose = c.R(flags and 1, (flags and 0b10001) != 0b10000)
                if (!shouldCompose) {
                    c.U()
                    return Unit
                }
                val modifier = androidx.compose.foundation.layout.a_2.p(
                    androidx.compose.foundation.layout.c_2.f(baseModifier, 1.0f),
                    16f,
                    12f,
                )
                val measurePolicy = v0_2.a(B.l_2.g, v0.c_2.G, c, 54)
                val contentHashCode = c.T.hashCode()
                val compositionLocalMap = c.l()
                val resolvedModifier = v0.a_2.c(c, modifier)
                val updater = U0.j.b
                c.e0()
                if (c.S) {
                    c.k(updater)
                } else {
                    c.o0()
                }
                val measureSetter = U0.j.f
                i0.b_2.t(c, measurePolicy, measureSetter)
                val localMapSetter = U0.j.e
                i0.b_2.t(c, compositionLocalMap, localMapSetter)
                val hashCodeAction = U0.j.g
                if (c.S || c.O() != contentHashCode) {
                    i0.j.w(contentHashCode, c, contentHashCode, hashCodeAction)
                }
                val modifierSetter = U0.j.d
                i0.b_2.t(c, resolvedModifier, modifierSetter)
                if (!(1.0f > 0.0)) {
                    C.a_2.a("invalid weight; must be greater than zero")
                }
                val element = LayoutWeightElement(1.0f, true)
                val columnMeasurePolicy = B.A_2.a(B.l_2.c, v0.c_2.I, c, 0)
                val columnHashCode = c.T.hashCode()
                val columnCompositionLocals = c.l()
                val columnModifierAndLayout =
                    v0.a_2.c(c, element)
                c.e0()
                if (c.S) {
                    c.k(updater)
                } else {
                    c.o0()
                }
                i0.b_2.t(c, columnMeasurePolicy, measureSetter)
                i0.b_2.t(c, columnCompositionLocals, localMapSetter)
                if (c.S || c.O() != columnHashCode) {
                    i0.j.w(columnHashCode, c, columnHashCode, hashCodeAction)
                }
                i0.b_2.t(c, columnModifierAndLayout, modifierSetter)
                val typographyLocal = e6.a
                val titleStyle =
                    (c.j(typographyLocal) as d6_2).j
                val titleColor: Long
                // With flag false, the title, body and icon all use the same 0.38f factor on .q,
                // so change them together. With flag true, title and icon read s0_2.a while the
                // body reads .s_3.
                if (flag) {
                    c.a0(783493277)
                    titleColor = (c.j(s0_2.a) as C0.s_2).a
                } else {
                    c.a0(783494857)
                    val onSurfaceColor =
                        (c.j(q0_2.a) as p0_2).q
                    titleColor = C0.s_2.c(0.38f, onSurfaceColor)
                }
                // p(false) sits after the if/else so it pairs with whichever a0 branch ran; moving
                // it into only one branch would leave the other a0 unmatched.
                c.p(false)
                H5_2.d(
                    first as String, null, titleColor, 0L, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, titleStyle, c, 0, 0, 131066,
                )
                val bodyStyle =
                    (c.j(typographyLocal) as d6_2).l
                val bodyColor: Long
                if (flag) {
                    c.a0(783499334)
                    bodyColor = (c.j(q0_2.a) as p0_2).s_3
                } else {
                    c.a0(783501193)
                    bodyColor = C0.s_2.c(0.38f, (c.j(q0_2.a) as p0_2).q)
                }
                // Same pairing as above: one p(false) after the if/else serves both a0 branches.
                c.p(false)
                H5_2.d(
                    second as String, null, bodyColor, 0L, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, bodyStyle, c, 0, 0, 131066,
                )
                // This matches the column's e0(), so the icon below is emitted after it and the
                // final p(true) matches the row's e0().
                c.p(true)
                val icon = Z5.e_2.A()
                val linkColor: Long
                if (flag) {
                    c.a0(-1317417357)
                    linkColor = (c.j(s0_2.a) as C0.s_2).a
                } else {
                    c.a0(-1317415777)
                    val onSurfaceColor =
                        (c.j(q0_2.a) as p0_2).q
                    linkColor = C0.s_2.c(0.38f, onSurfaceColor)
                }
                // Same pairing: this p(false) closes whichever a0 ran for the icon color.
                c.p(false)
                A1_2.b(icon, null, null, linkColor, c, 48, 4)
                c.p(true)
                return Unit
            }
        }
    }
}
