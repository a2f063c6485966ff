/*
 * Builds three Compose screens by calling the composer directly. Each function first calls c0 with
 * its own key. It then tests bits of the changed value, and of its inputs, to choose between
 * running the body and calling U. At the end it gives the scope returned by t a lambda that holds
 * its original arguments. ShowSettingsPanel makes two state holders and passes both to an effect
 * and to an update lambda, so those two work on the same state. ShowThemedCard picks between two
 * container calls, based on whether findActivity finds an Activity. ShowRatingRow lays out an
 * icon, a title, a message and two buttons that use the two shared content fields below.
 */
package app.ui3

import B.A_2
import B.L0_2
import B.v0_2
import C0.O_2
import I0.I_2
import U0.j
import V0.G0_2
import V0.u0_2
import Y8.z_2
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.dispatch2.A1_2
import app.dispatch2.H5_2
import app.dispatch2.Q0_2
import app.dispatch2.d6_2
import app.dispatch2.e6
import app.dispatch2.p0_2
import app.dispatch2.q0_2
import app.dispatch2.v_2
import i0.K_2
import i0.W_2
import i0.b0_2
import i0.n_2
import i0.s_2
import j1.t_2
import app.service.CallbackFactory
import app.service.ContentCallback
import u1.l_2
import app.ui.MultiLambda
import v0.o_2
import v1.D_2
import app.actions.SceneContentLambda

/**
 * Created once when the file's class is initialised and reused by every ShowRatingRow call as the
 * content of the bordered v_2.q button. It differs from primaryButtonContent only in its
 * ContentCallback argument (6 against 7) and its key.
 */
@JvmField
val secondaryButtonContent = r0.c_2(ContentCallback(6), false, -1625961431)

@JvmField
val primaryButtonContent = r0.c_2(ContentCallback(7), false, 1126977319)

fun ShowSettingsPanel(changed: Int, composer: s_2) {
    composer.c0(-1430362137)
    // Or-ing in 6 fixes bit 1, so the test below depends only on bit 0 of changed. For example,
    // changed=0 gives dirty=6, dirty and 3 = 2, and the second argument is false. changed=1 gives
    // dirty=7, dirty and 3 = 3, and the argument is true.
    val dirty = changed or 6
    if (composer.R(dirty and 1, (dirty and 3) != 2)) {
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        // Each cached value follows the same pattern: read a value with O, and only when it is the
        // sentinel n_2.a create a new one and store it with l0. The order of these O/l0 pairs must
        // stay the same on every pass.
        var remembered = composer.O()
        val empty: W_2 = n_2.a
        if (remembered === empty) {
            remembered = i0.b_2.p(null)
            composer.l0(remembered)
        }
        val objectState = remembered as b0_2
        var rememberedFlag = composer.O()
        if (rememberedFlag === empty) {
            rememberedFlag = i0.b_2.p(java.lang.Boolean.FALSE)
            composer.l0(rememberedFlag)
        }
        val flagState = rememberedFlag as b0_2
        val colors = composer.j(q0_2.a) as p0_2
        val effectKey = z_2.a
        val contextChanged = composer.h(context)
        var effect = composer.O()
        if (contextChanged || effect === empty) {
            // The effect is rebuilt when contextChanged is true. It receives the same objectState
            // and flagState that the update lambda below receives, so both read and write one pair
            // of holders.
            effect = MultiStateLambda(context, objectState, flagState, 0)
            composer.l0(effect)
        }
        K_2.b(effectKey, effect as m9.c_2, composer)
        var rememberedFactory = composer.O()
        if (rememberedFactory === empty) {
            // The factory is a single shared instance and is stored only once; it is never
            // replaced.
            rememberedFactory = ViewFactoryLambda.instance
            composer.l0(rememberedFactory)
        }
        val viewFactory = rememberedFactory as m9.f
        val viewModifier = androidx.compose.foundation.layout.c_2.w(v0.a_2.a(o_2.b, L0_2(1)), 1)
        // The update lambda is rebuilt when either colors or context reports a change, because it
        // captures both.
        val updateChanged = composer.f(colors) or composer.h(context)
        var update = composer.O()
        if (updateChanged || update === empty) {
            val updateLambda = MultiLambda(9, colors, context, flagState, objectState, false)
            composer.l0(updateLambda)
            update = updateLambda
        }
        l_2.a(viewFactory, viewModifier, update as m9.c_2, composer, 6)
    } else {
        composer.U()
    }
    val scope = composer.t()
    if (scope != null) {
        // The lambda stores the original changed value, not dirty, so the next run recomputes the
        // bits from scratch.
        scope.d = CallbackFactory(changed, 13)
    }
}

fun ShowThemedCard(onDismiss: m9.a_2, composer: s_2, changed: Int) {
    composer.c0(1268882836)
    // The onDismiss check runs only when bits 1 and 2 of changed are both clear. For example,
    // changed=0 with h true gives dirty=4, so dirty and 3 = 0 and the body runs. With h false,
    // dirty=2, and the second argument to R is false.
    val dirty = if ((changed and 6) == 0) {
        (if (composer.h(onDismiss)) 4 else 2) or changed
    } else {
        changed
    }
    if (composer.R(dirty and 1, (dirty and 3) != 2)) {
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        // Bits 0x30 of uiMode form the night-mode field, and 32 (0x20) is its "yes" value, so this
        // is true only in dark mode.
        val isDarkTheme =
            ((composer.j(AndroidCompositionLocals_androidKt.a) as Configuration).uiMode and 0x30) == 32
        val contextChanged = composer.f(context)
        var hasActivity = composer.O()
        val empty: W_2 = n_2.a
        if (contextChanged || hasActivity === empty) {
            // hasActivity is recomputed only when contextChanged is true or nothing is stored yet.
            // Otherwise the stored Boolean is reused and the context chain is not walked again.
            hasActivity = findActivity(context) != null
            composer.l0(hasActivity)
        }
        // Each branch opens with a0 under a distinct key and closes with p(false). Keep those
        // pairs matched if branches are added.
        if (hasActivity as Boolean) {
            composer.a0(1281739995)
            b0.f.a(
                onDismiss, null,
                r0.h_2.d(-810100830, DialogContentBuilder(isDarkTheme, onDismiss), composer),
                composer, (dirty and 0xe) or 0x180, 2
            )
            composer.p(false)
        } else {
            composer.a0(1282396234)
            val windowSize = (composer.j(u0_2.t) as G0_2).a()
            val density = composer.j(u0_2.h) as r1.c_2
            // windowSize packs two 32-bit values into one long. The high half becomes width and
            // the low half becomes height, each passed through density.P.
            val width = density.P((windowSize shr 32).toInt())
            val height = density.P((0xffffffffL and windowSize).toInt())
            val sizeChanged = composer.e(windowSize)
            var positionProvider = composer.O()
            if (sizeChanged || positionProvider === empty) {
                positionProvider = WindowPositionProvider(windowSize)
                composer.l0(positionProvider)
            }
            // The flags move the onDismiss bits up by three. For example, dirty=4 gives (32 and
            // 0x70) or 0xd80 = 0xda0.
            v1.o_2.a(
                positionProvider as WindowPositionProvider, onDismiss, D_2(true, false, 2),
                r0.h_2.d(1714238482, RowContentBuilder(isDarkTheme, width, height, onDismiss), composer),
                composer, ((dirty shl 3) and 0x70) or 0xd80, 0
            )
            composer.p(false)
        }
    } else {
        composer.U()
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = Q0_2(onDismiss, changed, 1)
    }
}

fun ShowRatingRow(onDismiss: m9.a_2, composer: s_2, changed: Int) {
    composer.c0(952616285)
    // Unlike ShowThemedCard, this function always ors in the onDismiss result, whatever bits
    // changed already carries.
    val dirty = changed or (if (composer.h(onDismiss)) 4 else 2)
    if (composer.R(dirty and 1, (dirty and 3) != 2)) {
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        val modifier = o_2.b
        val padding = 24f
        val columnModifier = androidx.compose.foundation.layout.a_2.o(modifier, padding)
        val horizontal = v0.c_2.J
        val columnPolicy = A_2.a(B.l_2.e, horizontal, composer, 54)
        val hashCode = composer.T.hashCode()
        val localMap = composer.l()
        val columnMaterialized = v0.a_2.c(composer, columnModifier)
        val constructor = j.b
        // A node is opened here. Only when S is set is it built with k(constructor); otherwise o0
        // is called. After that, the measure policy, local map, hash and modifier are applied in
        // this order.
        composer.e0()
        if (composer.S) {
            composer.k(constructor)
        } else {
            composer.o0()
        }
        val setMeasurePolicy = j.f
        i0.b_2.t(composer, columnPolicy, setMeasurePolicy)
        val setLocalMap = j.e
        i0.b_2.t(composer, localMap, setLocalMap)
        val setCompositeHash = j.g
        // i0.j.w runs when S is set or when O returns anything other than the current hashCode. A
        // reused node with the same hash skips it.
        if (composer.S || composer.O() != hashCode) {
            i0.j.w(hashCode, composer, hashCode, setCompositeHash)
        }
        val setModifier = j.d
        i0.b_2.t(composer, columnMaterialized, setModifier)
        // Star outline icon, built once and cached.
        var starIcon = b0.a_2.a_3
        // The icon is stored in the static field b0.a_2.a_3, so the path is built only on the
        // first call in the process, and later calls reuse the stored icon.
        if (starIcon == null) {
            val builder = I0.e_2("Outlined.StarOutline", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fillType = I_2.a
            val fill = O_2(C0.s_2.b)
            val path = U.f.w(22.0f, 9.24f, -7.19f, -0.62f)
            path.g(12.0f, 2.0f)
            path.g(9.19f, 8.63f)
            path.g(2.0f, 9.24f)
            path.h(5.46f, 4.73f)
            path.g(5.82f, 21.0f)
            path.g(12.0f, 17.27f)
            path.g(18.18f, 21.0f)
            U.f.A(path, -1.63f, -7.03f, 22.0f, 9.24f)
            path.i(12.0f, 15.4f)
            path.h(-3.76f, 2.27f)
            path.h(1.0f, -4.28f)
            path.h(-3.32f, -2.88f)
            path.h(4.38f, -0.38f)
            path.g(12.0f, 6.1f)
            path.h(1.71f, 4.04f)
            path.h(4.38f, 0.38f)
            path.h(-3.32f, 2.88f)
            U.f.A(path, 1.0f, 4.28f, 12.0f, 15.4f)
            I0.e_2.a(builder, path.a, fill, 1.0f, 2, 1.0f)
            starIcon = builder.b()
            b0.a_2.a_3 = starIcon
        }
        val iconModifier = androidx.compose.foundation.layout.c_2.p(modifier, 32f)
        val colorScheme = q0_2.a
        A1_2.b(starIcon, null, iconModifier, (composer.j(colorScheme) as p0_2).a, composer, 432, 0)
        val spacing = 16f
        B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(modifier, spacing))
        val title = K6.b_2.b0(2131821457, composer)
        val typography = e6.a
        val titleStyle = (composer.j(typography) as d6_2).g
        H5_2.d(
            title, null, (composer.j(colorScheme) as p0_2).a, 0L, t_2.D, null, 0L, null, q1.k_2(3), 0L, 0,
            false, 0, 0, titleStyle, composer, 1572864, 0, 129978
        )
        B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(modifier, spacing))
        val message = K6.b_2.b0(2131821456, composer)
        val messageStyle = (composer.j(typography) as d6_2).k
        H5_2.d(
            message, null, (composer.j(colorScheme) as p0_2).q, 0L, null, null, 0L, null, q1.k_2(3), 0L, 0,
            false, 0, 0, messageStyle, composer, 0, 0, 130042
        )
        B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(modifier, padding))
        val rowModifier = androidx.compose.foundation.layout.c_2.f(modifier, 1.0f)
        val rowPolicy = v0_2.a(B.l_2.i(8f), v0.c_2.F, composer, 6)
        val rowHashCode = composer.T.hashCode()
        val rowLocalMap = composer.l()
        val rowMaterialized = v0.a_2.c(composer, rowModifier)
        // The row node opened here sits inside the still-open column and reuses the constructor
        // and setters taken for the column.
        composer.e0()
        if (composer.S) {
            composer.k(constructor)
        } else {
            composer.o0()
        }
        i0.b_2.t(composer, rowPolicy, setMeasurePolicy)
        i0.b_2.t(composer, rowLocalMap, setLocalMap)
        if (composer.S || composer.O() != rowHashCode) {
            i0.j.w(rowHashCode, composer, rowHashCode, setCompositeHash)
        }
        i0.b_2.t(composer, rowMaterialized, setModifier)
        // The weight is the constant 1.0, so this check never fails and the clamp leaves it at
        // 1.0. Both buttons get equal weight.
        if (!(1.0f > 0.0)) {
            C.a_2.a("invalid weight; must be greater than zero")
        }
        val element = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
        val border = b2.j.c(1f, (composer.j(colorScheme) as p0_2).A)
        val dismissBits = dirty and 0xe
        v_2.q(
            onDismiss, element, false, null, null, border, null, secondaryButtonContent, composer,
            dismissBits or 0x30000000, 444
        )
        // This is true only when bits 1 to 3 of dirty are exactly 4. For example, changed=0 with h
        // true gives 4, but changed=2 gives 6.
        val dismissChanged = dismissBits == 4
        val confirmChanged = composer.h(context) or dismissChanged
        var rememberedConfirm = composer.O()
        // The confirm lambda captures both onDismiss and context, so it is rebuilt when either one
        // is flagged.
        if (confirmChanged || rememberedConfirm === n_2.a) {
            rememberedConfirm = ConfirmClickLambda(onDismiss, context)
            composer.l0(rememberedConfirm)
        }
        val onConfirm = rememberedConfirm as m9.a_2
        if (!(1.0f > 0.0)) {
            C.a_2.a("invalid weight; must be greater than zero")
        }
        v_2.b(
            onConfirm, LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true), false,
            J.f.b(12f), null, null, null, null, null, primaryButtonContent, composer, 805306368, 500
        )
        // These two closings match the column and row openings, row first. The buttons must stay
        // between the row's opening and the first p(true).
        composer.p(true)
        composer.p(true)
    } else {
        composer.U()
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = SceneContentLambda(onDismiss, changed, 7)
    }
}

// Walks the ContextWrapper chain up to the hosting Activity, if any.
fun findActivity(context: Context?): Activity? {
    // The recursion goes down one wrapper at a time. A null context, or a chain that ends in a
    // context that is neither an Activity nor a ContextWrapper, gives null.
    when (context) {
        is Activity -> return context
        is ContextWrapper -> return findActivity(context.baseContext)
        else -> return null
    }
}
