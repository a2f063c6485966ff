/*
 * Renders several Compose screen fragments from one three-argument function object. The
 * constructor captures four untyped values and a mode, and invoke casts those values to the types
 * that mode needs. Mode 0 draws three color option rows, 1 a selectable item with scale and alpha
 * values, 2 a purchase view with a gradient button, 3 a details surface, 4 a scaffold with a top
 * bar, and 5 the selection content in renderPremiumContent. Any other mode draws a selection top
 * bar with bulk actions. Every branch takes a composer from p2 and change bits from p3, calls U()
 * instead of drawing when the R check fails, and caches its click lambdas so they are rebuilt only
 * when their keys change.
 */
package app.premium.ui

import B.A_2
import B.l_2
import B.v0_2
import C0.H_2
import I0.I_2
import U0.j
import android.content.res.Configuration
import androidx.compose.ui.platform.LocalConfiguration
import app.premium.ui.ActionLambda
import app.common.ClickLambda
import app.common.GridContentLambda
import app.common.LabelLambda
import app.content.ScreenContentLambda
import app.details.DetailsContentLambda
import app.main.MainScreenState
import app.main.MainViewModel
import app.model.DetailsModel
import app.options.OptionCallbackLambda
import app.options.OptionContentLambda
import app.purchase.PurchaseViewFactory
import app.selection.BulkActionLambda
import app.selection.SelectionComposables
import app.selection.SelectionController
import app.selection.SelectionViewModel
import app.selection.ViewModelActionLambda
import app.semantics.ItemSemanticsLambda
import app.toolbar.TopBarLambda
import com.google.android.gms.internal.ads.Hs
import dev.talbera.atvtools.PremiumActivity
import app.dispatch2.E4_2
import app.dispatch2.F4_2
import app.dispatch2.G4_2
import app.dispatch2.H5_2
import app.dispatch2.T0_2
import app.dispatch2.V4_2
import app.dispatch2.d6_2
import app.dispatch2.e6
import app.dispatch2.p0_2
import app.dispatch2.q0_2
import app.dispatch2.v1_2
import app.dispatch2.v_2
import app.dispatch2.x3_2
import h0.P_2
import i0.K_2
import i0.b0_2
import i0.j0_2
import i0.n_2
import i0.s_2
import kotlinx.coroutines.CoroutineScope
import v0.o_2

// Composable lambda bodies of the premium and selection screens, chosen by [mode].
class PremiumScreenLambda(
    @JvmField val target: Any?,
    @JvmField val callback: Any?,
    @JvmField val options: Any?,
    @JvmField val extra: Any?,
    @JvmField val mode: Int,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Builds the mode 5 layout: a column holding a title row with a button, an 8f gap, an option
     * block, a 24f gap, a colored subtitle, another 8f gap and a full-width grid. target must be a
     * SelectionViewModel, and callback, options and extra must be b0_2 values, or the casts throw
     * ClassCastException. Unit is returned on both the drawing path and the skipped path.
     */
    private fun renderPremiumContent(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as s_2
        val changed = p3 as Int
        // The 0x11 mask keeps bits 0 and 4, and only the result 16 (bit 4 set, bit 0 clear) passes
        // false as the second argument. For example, changed = 0x10 gives 16 and passes false,
        // while 0x11 gives 17 and passes true. When R returns false the whole body is skipped and
        // U() runs instead.
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
            val modifier = o_2.b
            // The column modifier wraps the base modifier o_2.b first with 16f, then again with
            // four values of which only 32f is non-zero.
            val columnModifier =
                androidx.compose.foundation.layout.a_2.s(
                    androidx.compose.foundation.layout.a_2.q(modifier, 16f, 0f, 2),
                    0f,
                    0f,
                    0f,
                    32f,
                    7,
                )
            // Measure policy for the column. The same sequence (policy, locals, key hash,
            // modifier) repeats for every layout node opened in this file.
            val columnPolicy = A_2.a(l_2.c, v0.c_2.I, composer, 0)
            // The hash of composer.T is taken before e0() so that it can be compared with the
            // value read back through O() further down.
            val keyHash = composer.T.hashCode()
            val localMap = composer.l()
            val nodeModifier = v0.a_2.c(composer, columnModifier)
            val nodeFactory = j.b
            composer.e0()
            // When S is true a new node is built from nodeFactory; otherwise o0() is called. In
            // both cases the setters below still run.
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.o0()
            }
            val setPolicy = j.f
            i0.b_2.t(composer, columnPolicy, setPolicy)
            val setLocals = j.e
            i0.b_2.t(composer, localMap, setLocals)
            val setKeyHash = j.g
            // The key-hash setter runs only when S is set or when the value from O() differs from
            // keyHash, so an unchanged hash causes no write.
            if (composer.S || composer.O() != keyHash) {
                i0.j.w(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = j.d
            i0.b_2.t(composer, nodeModifier, setModifier)
            // This row fills the full width (1f) inside the column. Its policy is built from l_2.g
            // and v0.c_2.G with flag 54.
            val rowModifier = androidx.compose.foundation.layout.c_2.f(modifier, 1f)
            val rowPolicy = v0_2.a(l_2.g, v0.c_2.G, composer, 54)
            val rowKeyHash = composer.T.hashCode()
            val rowLocalMap = composer.l()
            val rowNodeModifier = v0.a_2.c(composer, rowModifier)
            composer.e0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.o0()
            }
            i0.b_2.t(composer, rowPolicy, setPolicy)
            i0.b_2.t(composer, rowLocalMap, setLocals)
            if (composer.S || composer.O() != rowKeyHash) {
                i0.j.w(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            i0.b_2.t(composer, rowNodeModifier, setModifier)
            // Title text is looked up by resource id and drawn with the h style read from the
            // typography local e6.a.
            val title = K6.b_2.b0(2131820982, composer)
            val typographyLocal = e6.a
            H5_2.d(
                title, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                (composer.j(typographyLocal) as d6_2).h, composer, 0, 0, 131070,
            )
            // From here on, target is read as the SelectionViewModel. The same instance keys the
            // cached button lambda and feeds both content lambdas below.
            val viewModel = target as SelectionViewModel
            val viewModelChanged = composer.h(viewModel)
            var onButtonClick = composer.O()
            // The button lambda is rebuilt when h(viewModel) reports a change, or when O() returns
            // the n_2.a marker. A new instance is stored with l0; otherwise the earlier value from
            // O() is reused, so the button does not receive a fresh lambda on every pass.
            if (viewModelChanged || onButtonClick === n_2.a) {
                onButtonClick = ViewModelActionLambda(viewModel, 0)
                composer.l0(onButtonClick)
            }
            v_2.B(
                onButtonClick as () -> Unit, null, false, null, null, null,
                SelectionComposables.buttonContent, composer, 805306368, 510,
            )
            // Closes the row opened above, so the following spacer and option block land in the
            // column.
            composer.p(true)
            val spacing = 8f
            B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(modifier, spacing))
            // Option block with 8f and 4f spacings. Its content is OptionContentLambda variant 14,
            // wrapped by r0.h_2.d under a fixed key, and it combines the view model with callback
            // cast to b0_2.
            B.e_2.c(
                null,
                l_2.i(spacing),
                l_2.i(4f),
                null,
                0,
                0,
                r0.h_2.d(-1316853780, OptionContentLambda(14, viewModel, callback as b0_2), composer),
                composer,
                1573296,
                57,
            )
            // A 24f vertical gap separates the option block from the subtitle section.
            B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(modifier, 24f))
            val subtitle = K6.b_2.b0(2131821589, composer)
            val subtitleStyle = (composer.j(typographyLocal) as d6_2).h
            // The subtitle uses the same h style as the title but also passes the f color from the
            // color scheme local q0_2.a, so it differs from the title in color.
            H5_2.d(
                subtitle, null, (composer.j(q0_2.a) as p0_2).f, 0L, null, null, 0L, null, null, 0L, 0, false,
                0, 0, subtitleStyle, composer, 0, 0, 131066,
            )
            B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(modifier, spacing))
            val horizontalSpacing = l_2.i(spacing)
            val verticalSpacing = l_2.i(spacing)
            // The grid spans the full width with equal 8f spacing both ways. GridContentLambda
            // variant 6 receives the view model, plus options and extra, each cast to b0_2 on
            // every pass.
            B.e_2.c(
                androidx.compose.foundation.layout.c_2.f(modifier, 1f),
                horizontalSpacing,
                verticalSpacing,
                null,
                0,
                0,
                r0.h_2.d(1476554339, GridContentLambda(viewModel, options as b0_2, extra as b0_2, 6), composer),
                composer,
                1573302,
                56,
            )
            // Closes the column. Together with the earlier close call, this balances the two nodes
            // opened in this method.
            composer.p(true)
        } else {
            composer.U()
        }
        return Unit
    }

    /**
     * Dispatches on mode. p2 is always cast to the s_2 composer and p3 to the Int change bits,
     * while p1 is content or padding depending on the branch. Modes 0, 4, 5 and the default ignore
     * p1. Every path returns Unit, and a mode whose captured values have other types fails at a
     * cast with ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val modifier = o_2.b
        // The n_2.a marker is compared by identity (===) against values from O() to decide whether
        // a cached lambda or holder must be built.
        val empty = n_2.a
        when (mode) {
            // Mode 0 draws a column of three option rows (gradient, indicator, palette) separated
            // by thin dividers. target must be ThemeColorSettings, and callback, options and extra
            // must each be a one-argument function.
            0 -> {
                val composer = p2 as s_2
                val changed = p3 as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    // This column takes the base modifier unchanged with flag 0, unlike the padded
                    // column of mode 5.
                    val columnPolicy = A_2.a(l_2.c, v0.c_2.I, composer, 0)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val nodeModifier = v0.a_2.c(composer, modifier)
                    val nodeFactory = j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, columnPolicy, j.f)
                    i0.b_2.t(composer, localMap, j.e)
                    val setKeyHash = j.g
                    if (composer.S || composer.O() != keyHash) {
                        i0.j.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    i0.b_2.t(composer, nodeModifier, j.d)
                    val gradientTitle = K6.b_2.b0(2131820666, composer)
                    val colors = target as ThemeColorSettings
                    // Row tint: gradientColor is converted by H_2.c, then combined with
                    // gradientAlpha through C0.s_2.c. The indicator and palette rows repeat this
                    // with their own color and alpha fields.
                    val gradientBase = H_2.c(colors.gradientColor)
                    val gradientTint = C0.s_2.c(colors.gradientAlpha, gradientBase)
                    val onGradientSelected = callback as (Any?) -> Any?
                    val gradientCallbackChanged = composer.f(onGradientSelected)
                    var onGradientClick = composer.O()
                    if (gradientCallbackChanged || onGradientClick === empty) {
                        onGradientClick = OptionCallbackLambda(5, onGradientSelected)
                        composer.l0(onGradientClick)
                    }
                    val gradientAction = onGradientClick as () -> Unit
                    // Filled.Gradient icon, built once and cached
                    var gradientIcon = K4.a_2.h
                    // The icon lives in the static field K4.a_2.h. It is built only while that
                    // field is null and is written back at the end, so every later pass and every
                    // other reader of that field gets the same vector.
                    if (gradientIcon == null) {
                        // The vector takes its name from this string and uses 24f for both its
                        // size and viewport values. The path commands below define its shape.
                        val builder = I0.e_2("Filled.Gradient", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
                        val fillType = I_2.a
                        val black = C0.s_2.b
                        val fill = C0.O_2(black)
                        val path = I0.g_2(0)
                        path.i(11f, 9f)
                        path.f(2f)
                        path.p(2f)
                        path.f(-2f)
                        path.a()
                        U.f.y(path, 9f, 11f, 2f, 2f)
                        U.f.x(path, 9f, 13f, 13f, 11f)
                        path.f(2f)
                        path.p(2f)
                        path.f(-2f)
                        path.a()
                        U.f.y(path, 15f, 9f, 2f, 2f)
                        path.f(-2f)
                        path.a()
                        path.i(7f, 9f)
                        path.f(2f)
                        path.p(2f)
                        path.g(7f, 11f)
                        path.a()
                        path.i(19f, 3f)
                        path.g(5f, 3f)
                        path.c(-1.1f, 0f, -2f, 0.9f, -2f, 2f)
                        path.p(14f)
                        path.c(0f, 1.1f, 0.9f, 2f, 2f, 2f)
                        path.f(14f)
                        path.c(1.1f, 0f, 2f, -0.9f, 2f, -2f)
                        path.g(21f, 5f)
                        path.c(0f, -1.1f, -0.9f, -2f, -2f, -2f)
                        U.f.B(path, 9f, 18f, 7f, 18f)
                        path.p(-2f)
                        path.f(2f)
                        path.p(2f)
                        path.a()
                        U.f.y(path, 13f, 18f, -2f, -2f)
                        path.f(2f)
                        path.p(2f)
                        path.a()
                        path.i(17f, 18f)
                        path.f(-2f)
                        path.p(-2f)
                        path.f(2f)
                        path.p(2f)
                        path.a()
                        U.f.y(path, 19f, 11f, -2f, 2f)
                        path.f(2f)
                        path.p(2f)
                        path.f(-2f)
                        path.p(-2f)
                        path.f(-2f)
                        path.p(2f)
                        path.f(-2f)
                        path.p(-2f)
                        path.f(-2f)
                        path.p(2f)
                        path.g(9f, 15f)
                        path.p(-2f)
                        path.g(7f, 13f)
                        path.p(2f)
                        path.g(5f, 15f)
                        path.p(-2f)
                        path.f(2f)
                        path.p(-2f)
                        path.g(5f, 11f)
                        U.f.z(path, 5f, 5f, 14f, 6f)
                        // Adds the finished path with the fill at alpha 1f to the builder. b()
                        // then produces the icon that gets cached.
                        I0.e_2.a(builder, path.a, fill, 1f, 2, 1f)
                        gradientIcon = builder.b()
                        K4.a_2.h = gradientIcon
                    }
                    // Draws the first row with the computed tint, the icon, the resource title and
                    // the cached click action.
                    ColorOptionRows.row(0, gradientTint, gradientIcon, composer, gradientTitle, gradientAction)
                    val dividerPadding = 16f
                    // The divider is inset with 16f and is 0.5f thick. The same two values are
                    // reused for the second divider, so both dividers match.
                    val dividerModifier = androidx.compose.foundation.layout.a_2.q(modifier, dividerPadding, 0f, 2)
                    val dividerThickness = 0.5f
                    v_2.h(dividerModifier, dividerThickness, 0L, composer, 54, 4)
                    val indicatorTitle = K6.b_2.b0(2131820671, composer)
                    val indicatorBase = H_2.c(colors.indicatorColor)
                    val indicatorTint = C0.s_2.c(colors.indicatorAlpha, indicatorBase)
                    // options is the indicator callback. It is cast on each pass and wrapped by
                    // OptionCallbackLambda variant 6, the same way as in the gradient row.
                    val onIndicatorSelected = options as (Any?) -> Any?
                    val indicatorCallbackChanged = composer.f(onIndicatorSelected)
                    var onIndicatorClick = composer.O()
                    if (indicatorCallbackChanged || onIndicatorClick === empty) {
                        onIndicatorClick = OptionCallbackLambda(6, onIndicatorSelected)
                        composer.l0(onIndicatorClick)
                    }
                    val indicatorAction = onIndicatorClick as () -> Unit
                    // Filled.RadioButtonChecked icon, built once and cached
                    var indicatorIcon = J4.E_2.m
                    // Same build-once pattern as the gradient icon, but cached in J4.E_2.m.
                    if (indicatorIcon == null) {
                        val builder =
                            I0.e_2("Filled.RadioButtonChecked", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
                        val fillType = I_2.a
                        val black = C0.s_2.b
                        val fill = C0.O_2(black)
                        val path = U.f.k(12f, 7f)
                        path.c(-2.76f, 0f, -5f, 2.24f, -5f, 5f)
                        path.m(2.24f, 5f, 5f, 5f)
                        path.m(5f, -2.24f, 5f, -5f)
                        path.m(-2.24f, -5f, -5f, -5f)
                        path.a()
                        path.i(12f, 2f)
                        path.b(6.48f, 2f, 2f, 6.48f, 2f, 12f)
                        path.m(4.48f, 10f, 10f, 10f)
                        path.m(10f, -4.48f, 10f, -10f)
                        path.l(17.52f, 2f, 12f, 2f)
                        path.a()
                        path.i(12f, 20f)
                        path.c(-4.42f, 0f, -8f, -3.58f, -8f, -8f)
                        path.m(3.58f, -8f, 8f, -8f)
                        path.m(8f, 3.58f, 8f, 8f)
                        path.m(-3.58f, 8f, -8f, 8f)
                        path.a()
                        I0.e_2.a(builder, path.a, fill, 1f, 2, 1f)
                        indicatorIcon = builder.b()
                        J4.E_2.m = indicatorIcon
                    }
                    ColorOptionRows.row(0, indicatorTint, indicatorIcon, composer, indicatorTitle, indicatorAction)
                    v_2.h(
                        androidx.compose.foundation.layout.a_2.q(modifier, dividerPadding, 0f, 2),
                        dividerThickness,
                        0L,
                        composer,
                        54,
                        4,
                    )
                    // Third row: extra is the palette callback, wrapped by variant 7. No divider
                    // follows this row.
                    val paletteTitle = K6.b_2.b0(2131821065, composer)
                    val paletteBase = H_2.c(colors.paletteColor)
                    val paletteTint = C0.s_2.c(colors.paletteAlpha, paletteBase)
                    val onPaletteSelected = extra as (Any?) -> Any?
                    val paletteCallbackChanged = composer.f(onPaletteSelected)
                    var onPaletteClick = composer.O()
                    if (paletteCallbackChanged || onPaletteClick === empty) {
                        onPaletteClick = OptionCallbackLambda(7, onPaletteSelected)
                        composer.l0(onPaletteClick)
                    }
                    val paletteAction = onPaletteClick as () -> Unit
                    // Filled.Palette icon, built once and cached
                    var paletteIcon = X5.a_2.j
                    // Build-once cache in X5.a_2.j, mirroring the two icons above.
                    if (paletteIcon == null) {
                        val builder = I0.e_2("Filled.Palette", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
                        val fillType = I_2.a
                        val black = C0.s_2.b
                        val fill = C0.O_2(black)
                        val path = U.f.k(12f, 2f)
                        path.b(6.49f, 2f, 2f, 6.49f, 2f, 12f)
                        path.m(4.49f, 10f, 10f, 10f)
                        path.c(1.38f, 0f, 2.5f, -1.12f, 2.5f, -2.5f)
                        path.c(0f, -0.61f, -0.23f, -1.2f, -0.64f, -1.67f)
                        path.c(-0.08f, -0.1f, -0.13f, -0.21f, -0.13f, -0.33f)
                        path.c(0f, -0.28f, 0.22f, -0.5f, 0.5f, -0.5f)
                        path.e(16f)
                        path.c(3.31f, 0f, 6f, -2.69f, 6f, -6f)
                        path.b(22f, 6.04f, 17.51f, 2f, 12f, 2f)
                        path.a()
                        path.i(17.5f, 13f)
                        path.c(-0.83f, 0f, -1.5f, -0.67f, -1.5f, -1.5f)
                        path.c(0f, -0.83f, 0.67f, -1.5f, 1.5f, -1.5f)
                        path.m(1.5f, 0.67f, 1.5f, 1.5f)
                        path.b(19f, 12.33f, 18.33f, 13f, 17.5f, 13f)
                        path.a()
                        path.i(14.5f, 9f)
                        path.b(13.67f, 9f, 13f, 8.33f, 13f, 7.5f)
                        path.b(13f, 6.67f, 13.67f, 6f, 14.5f, 6f)
                        path.l(16f, 6.67f, 16f, 7.5f)
                        path.b(16f, 8.33f, 15.33f, 9f, 14.5f, 9f)
                        path.a()
                        path.i(5f, 11.5f)
                        path.b(5f, 10.67f, 5.67f, 10f, 6.5f, 10f)
                        path.l(8f, 10.67f, 8f, 11.5f)
                        path.b(8f, 12.33f, 7.33f, 13f, 6.5f, 13f)
                        path.l(5f, 12.33f, 5f, 11.5f)
                        path.a()
                        path.i(11f, 7.5f)
                        path.b(11f, 8.33f, 10.33f, 9f, 9.5f, 9f)
                        path.l(8f, 8.33f, 8f, 7.5f)
                        path.b(8f, 6.67f, 8.67f, 6f, 9.5f, 6f)
                        path.l(11f, 6.67f, 11f, 7.5f)
                        path.a()
                        I0.e_2.a(builder, path.a, fill, 1f, 2, 1f)
                        paletteIcon = builder.b()
                        X5.a_2.j = paletteIcon
                    }
                    ColorOptionRows.row(0, paletteTint, paletteIcon, composer, paletteTitle, paletteAction)
                    // Closes the mode 0 column after the last row.
                    composer.p(true)
                } else {
                    composer.U()
                }
            }
            // Mode 1 wraps the p1 content in a box whose scale, alpha and semantics depend on
            // whether target equals callback; both are G4_2 values compared with ==.
            1 -> {
                val content = p1 as (Any?, Any?) -> Any?
                val composer = p2 as s_2
                var changed = p3 as Int
                // When the mask-6 bits are 0, the content's change state is derived here: 4 if
                // h(content) reports a change, 2 otherwise. So changed = 0 becomes 2 or 4.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.h(content)) 4 else 2)
                }
                // The 0x13 mask keeps bits 0, 1 and 4, and only the result 18 passes false. Trace:
                // changed 0 becomes 2, and 2 and 0x13 is 2, so the body runs. With changed 0x12,
                // the mask-6 bits are non-zero so nothing is added, and 0x12 and 0x13 is 18, so
                // U() runs and nothing is drawn.
                if (composer.R(changed and 1, (changed and 0x13) != 18)) {
                    val selected = callback as G4_2
                    val item = target as G4_2
                    val isSelected = item == selected
                    val effectsSpec = v_2.Q(P_2.FastEffects, composer)
                    val itemChanged = composer.f(item)
                    val state = options as T0_2
                    val selectKeysChanged = itemChanged or composer.h(state)
                    var onSelect = composer.O()
                    // The select action (ActionLambda variant 26) depends on the item and on
                    // options cast to T0_2, so it is rebuilt when either one changes.
                    if (selectKeysChanged || onSelect === empty) {
                        onSelect = ActionLambda(26, item, state)
                        composer.l0(onSelect)
                    }
                    val selectAction = onSelect as () -> Unit
                    var alphaHolder = composer.O()
                    // The alpha holder is created only once, starting at 1f for an unselected item
                    // and 0f for a selected one. Later changes of isSelected do not recreate it;
                    // E4_2 below receives the holder together with the current isSelected.
                    if (alphaHolder === empty) {
                        alphaHolder = t.d_2.a(if (!isSelected) 1f else 0f)
                        composer.l0(alphaHolder)
                    }
                    val alpha = alphaHolder as t.c_2
                    // The alpha effect is keyed on the holder, isSelected, the effects spec and
                    // the select action. Any change rebuilds E4_2 from those four values plus a
                    // null last argument.
                    val alphaKeysChanged =
                        composer.h(alpha) or composer.g(isSelected) or composer.h(effectsSpec) or
                            composer.f(selectAction)
                    var alphaEffect = composer.O()
                    if (alphaKeysChanged || alphaEffect === empty) {
                        val effect = E4_2(alpha, isSelected, effectsSpec, selectAction, null)
                        composer.l0(effect)
                        alphaEffect = effect
                    }
                    // K_2.d receives isSelected as its key along with the effect, so the key
                    // differs whenever the selection flips.
                    K_2.d(composer, isSelected, alphaEffect as (Any?, Any?) -> Any?)
                    val alphaState = alpha.c
                    val spatialSpec = v_2.Q(P_2.FastSpatial, composer)
                    var scaleHolder = composer.O()
                    if (scaleHolder === empty) {
                        // The scale holder starts at 0.8f for a selected item and 1f otherwise.
                        // F4_2 below is keyed like the alpha effect, but without the select
                        // action.
                        scaleHolder = t.d_2.a(if (isSelected) 0.8f else 1f)
                        composer.l0(scaleHolder)
                    }
                    val scale = scaleHolder as t.c_2
                    val scaleKeysChanged = composer.h(scale) or composer.g(isSelected) or composer.h(spatialSpec)
                    var scaleEffect = composer.O()
                    if (scaleKeysChanged || scaleEffect === empty) {
                        scaleEffect = F4_2(scale, isSelected, spatialSpec, null)
                        composer.l0(scaleEffect)
                    }
                    K_2.d(composer, isSelected, scaleEffect as (Any?, Any?) -> Any?)
                    val scaleState = scale.c
                    // The scale value is read for the first two arguments and the alpha value for
                    // the third, each taken from .c.e.value as a Number and converted to Float. A
                    // scale of 0.8 therefore yields 0.8f for both scale arguments.
                    val layerModifier =
                        androidx.compose.ui.graphics.a_2.b(
                            (scaleState.e.value as Number).toFloat(),
                            (scaleState.e.value as Number).toFloat(),
                            (alphaState.e.value as Number).toFloat(),
                            0f,
                            null,
                            131064,
                        )
                    val label = extra as String
                    // The semantics block is rebuilt when the selection, the item or the label
                    // (extra cast to String) changes. ItemSemanticsLambda variant 4 receives all
                    // three.
                    val semanticsKeysChanged = composer.g(isSelected) or composer.f(item) or composer.f(label)
                    var semanticsBlock = composer.O()
                    if (semanticsKeysChanged || semanticsBlock === empty) {
                        semanticsBlock = ItemSemanticsLambda(isSelected, label, item, 4)
                        composer.l0(semanticsBlock)
                    }
                    val boxModifier = c1.n_2.a(layerModifier, false, semanticsBlock as (Any?) -> Any?)
                    // The box uses v0.c_2.b alignment with a false flag and carries the modifier
                    // that combines the layer values and the semantics.
                    val boxPolicy = B.r_2.d(v0.c_2.b, false)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val nodeModifier = v0.a_2.c(composer, boxModifier)
                    val nodeFactory = j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, boxPolicy, j.f)
                    i0.b_2.t(composer, localMap, j.e)
                    val setKeyHash = j.g
                    if (composer.S || composer.O() != keyHash) {
                        i0.j.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    i0.b_2.t(composer, nodeModifier, j.d)
                    // The content receives only the bits kept by 0xe. For example, changed 0x15
                    // passes the R check (0x15 and 0x13 is 17) and hands 4 to the content,
                    // dropping bits 0 and 4.
                    content.invoke(composer, changed and 0xe)
                    composer.p(true)
                } else {
                    composer.U()
                }
            }
            // Mode 2 shows the purchase screen inside a box padded by p1. target and extra are
            // b0_2 states, callback is the PremiumActivity and options is the product.
            2 -> {
                val padding = p1 as B.q0_2
                val composer = p2 as s_2
                var changed = p3 as Int
                val activityState = PremiumActivity.STATE
                if ((changed and 6) == 0) {
                    // Same derivation as in mode 1, except that the padding's change is checked
                    // with f instead of h.
                    changed = changed or (if (composer.f(padding)) 4 else 2)
                }
                if (composer.R(changed and 1, (changed and 0x13) != 18)) {
                    val boxModifier =
                        androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.c, padding)
                    val boxPolicy = B.r_2.d(v0.c_2.D, false)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val nodeModifier = v0.a_2.c(composer, boxModifier)
                    val nodeFactory = j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, boxPolicy, j.f)
                    i0.b_2.t(composer, localMap, j.e)
                    val setKeyHash = j.g
                    if (composer.S || composer.O() != keyHash) {
                        i0.j.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    i0.b_2.t(composer, nodeModifier, j.d)
                    val purchaseState = target as b0_2
                    val purchaseStateChanged = composer.f(purchaseState)
                    val activity = callback as PremiumActivity
                    val factoryKeysChanged = purchaseStateChanged or composer.h(activity)
                    // The factory is rebuilt when the purchase state or the activity changes, and
                    // it also captures the loading state.
                    var viewFactory = composer.O()
                    val loadingState = extra as b0_2
                    if (factoryKeysChanged || viewFactory === empty) {
                        viewFactory = PurchaseViewFactory(purchaseState, activity, loadingState)
                        composer.l0(viewFactory)
                    }
                    // The factory is handed to M0.c_2.b as the only argument that is not null or
                    // false.
                    M0.c_2.b(
                        null, null, null, null, null, null, false, null, viewFactory as (Any?) -> Any?, composer, 0,
                        511,
                    )
                    val product = options as Y8.o_2
                    // The purchase click is keyed on the product and the activity. ClickLambda
                    // variant 15 also captures loadingState.
                    val clickKeysChanged = composer.h(product) or composer.h(activity)
                    var onPurchaseClick = composer.O()
                    if (clickKeysChanged || onPurchaseClick === empty) {
                        onPurchaseClick = ClickLambda(activity, loadingState, product, 15)
                        composer.l0(onPurchaseClick)
                    }
                    val purchaseAction = onPurchaseClick as () -> Unit
                    // Two-stop color array for the button background. Index 0 is the primary
                    // combined with 0.1f, index 1 is the primary itself, and each entry is wrapped
                    // in a new C0.s_2.
                    val gradientColors = arrayOfNulls<C0.s_2>(2)
                    val colorSchemeLocal = q0_2.a
                    val fadedPrimary = C0.s_2.c(0.1f, (composer.j(colorSchemeLocal) as p0_2).p)
                    gradientColors[0] = C0.s_2(fadedPrimary)
                    val primary = (composer.j(colorSchemeLocal) as p0_2).p
                    gradientColors[1] = C0.s_2(primary)
                    // The button fills the full width after being wrapped with 16f and has the
                    // gradient background. Its label is LabelLambda variant 6 over loadingState.
                    v_2.b(
                        purchaseAction,
                        androidx.compose.foundation.layout.c_2.f(
                            androidx.compose.foundation.layout.a_2.o(
                                androidx.compose.foundation.a_2.a(n7.d_2.p(M0.c_2.F(gradientColors))),
                                16f,
                            ),
                            1f,
                        ),
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        r0.h_2.d(-662569437, LabelLambda(6, loadingState), composer),
                        composer,
                        805306368,
                        508,
                    )
                    // Closes the padded box opened for mode 2.
                    composer.p(true)
                } else {
                    composer.U()
                }
            }
            // Mode 3 shows a surface padded by p1, filled with the scheme's n color and holding
            // DetailsContentLambda. No node is opened directly here, so no close call follows.
            3 -> {
                val padding = p1 as B.q0_2
                val composer = p2 as s_2
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(padding)) 4 else 2)
                }
                if (composer.R(changed and 1, (changed and 0x13) != 18)) {
                    val surfaceModifier =
                        androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.c, padding)
                    val background = (composer.j(q0_2.a) as p0_2).n
                    val model = target as DetailsModel
                    val state = options as b0_2
                    val listState = extra as j0_2
                    val lazyState = callback as c0.l_2
                    V4_2.a(
                        surfaceModifier,
                        null,
                        background,
                        0L,
                        0f,
                        0f,
                        null,
                        r0.h_2.d(-789938823, DetailsContentLambda(model, lazyState, state, listState), composer),
                        composer,
                        12582912,
                        122,
                    )
                } else {
                    composer.U()
                }
            }
            // Mode 4 builds the main scaffold. isLandscape compares the configuration orientation
            // with 2, the value of Configuration.ORIENTATION_LANDSCAPE, and is passed to both the
            // top bar and the content lambda.
            4 -> {
                val composer = p2 as s_2
                val changed = p3 as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    val isLandscape = (composer.j(LocalConfiguration) as Configuration).orientation == 2
                    val scaffoldModifier =
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.c_2.c,
                            (composer.j(q0_2.a) as p0_2).F,
                            H_2.a,
                        )
                    val screenState = target as MainScreenState
                    val scope = callback as CoroutineScope
                    val menuState = options as b0_2
                    val topBar =
                        r0.h_2.d(1897256840, TopBarLambda(isLandscape, screenState, scope, menuState, 4), composer)
                    val viewModel = extra as MainViewModel
                    // x3_2.a receives the modifier, the top bar and the content. As in mode 3, no
                    // node is opened here, so no close call follows.
                    x3_2.a(
                        scaffoldModifier,
                        topBar,
                        null,
                        null,
                        null,
                        0,
                        0L,
                        0L,
                        null,
                        r0.h_2.d(
                            2077350227,
                            ScreenContentLambda(isLandscape, viewModel, screenState, menuState),
                            composer,
                        ),
                        composer,
                        805306416,
                        508,
                    )
                } else {
                    composer.U()
                }
            }
            // Mode 5 delegates entirely and returns the delegate's Unit directly.
            5 -> return renderPremiumContent(p1, p2, p3)
            else -> {
                // Any other mode draws the selection top bar. Nodes nest as an outer full-width
                // box, an inner fill box, then a start row and an end row placed inside it.
                val composer = p2 as s_2
                val changed = p3 as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    val outerModifier = androidx.compose.foundation.layout.c_2.f(modifier, 1f)
                    val topStart = v0.c_2.b
                    val outerPolicy = B.r_2.d(topStart, false)
                    val outerKeyHash = composer.T.hashCode()
                    val outerLocalMap = composer.l()
                    val outerNodeModifier = v0.a_2.c(composer, outerModifier)
                    val nodeFactory = j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    val setPolicy = j.f
                    i0.b_2.t(composer, outerPolicy, setPolicy)
                    val setLocals = j.e
                    i0.b_2.t(composer, outerLocalMap, setLocals)
                    val setKeyHash = j.g
                    if (composer.S || composer.O() != outerKeyHash) {
                        i0.j.w(outerKeyHash, composer, outerKeyHash, setKeyHash)
                    }
                    val setModifier = j.d
                    i0.b_2.t(composer, outerNodeModifier, setModifier)
                    val fillMax = androidx.compose.foundation.layout.c_2.c
                    val innerPolicy = B.r_2.d(topStart, false)
                    val innerKeyHash = composer.T.hashCode()
                    val innerLocalMap = composer.l()
                    val innerNodeModifier = v0.a_2.c(composer, fillMax)
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, innerPolicy, setPolicy)
                    i0.b_2.t(composer, innerLocalMap, setLocals)
                    if (composer.S || composer.O() != innerKeyHash) {
                        i0.j.w(innerKeyHash, composer, innerKeyHash, setKeyHash)
                    }
                    i0.b_2.t(composer, innerNodeModifier, setModifier)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    val centerVertically = v0.c_2.G
                    // The start row is aligned with v0.c_2.i inside the box scope, while the end
                    // row later uses v0.c_2.A, so the two rows sit at different anchors of the
                    // same box.
                    val startModifier = boxScope.a(modifier, v0.c_2.i)
                    val arrangement = l_2.a
                    val startRowPolicy = v0_2.a(arrangement, centerVertically, composer, 48)
                    val startKeyHash = composer.T.hashCode()
                    val startLocalMap = composer.l()
                    val startNodeModifier = v0.a_2.c(composer, startModifier)
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, startRowPolicy, setPolicy)
                    i0.b_2.t(composer, startLocalMap, setLocals)
                    if (composer.S || composer.O() != startKeyHash) {
                        i0.j.w(startKeyHash, composer, startKeyHash, setKeyHash)
                    }
                    i0.b_2.t(composer, startNodeModifier, setModifier)
                    val viewModel = target as SelectionViewModel
                    val viewModelChanged = composer.h(viewModel)
                    // The close lambda is ViewModelActionLambda variant 18, rebuilt only when the
                    // view model changes.
                    var onClose = composer.O()
                    if (viewModelChanged || onClose === empty) {
                        onClose = ViewModelActionLambda(viewModel, 18)
                        composer.l0(onClose)
                    }
                    v_2.i(
                        onClose as () -> Unit, null, false, null, null, SelectionComposables.closeIcon, composer,
                        1572864, 62,
                    )
                    val selectedItems = callback as b0_2
                    // Shows how many items are selected: callback's value is cast to Set and its
                    // size is printed. For example, three items show "3" and an empty set shows
                    // "0".
                    H5_2.d(
                        (selectedItems.value as Set<*>).size.toString(), null, 0L, 0L, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, (composer.j(e6.a) as d6_2).h, composer, 0, 0, 131070,
                    )
                    // Closes only the start row; the outer and inner boxes stay open for the end
                    // row.
                    composer.p(true)
                    val endModifier = boxScope.a(modifier, v0.c_2.A)
                    val endRowPolicy = v0_2.a(arrangement, centerVertically, composer, 48)
                    val endKeyHash = composer.T.hashCode()
                    val endLocalMap = composer.l()
                    val endNodeModifier = v0.a_2.c(composer, endModifier)
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, endRowPolicy, setPolicy)
                    i0.b_2.t(composer, endLocalMap, setLocals)
                    if (composer.S || composer.O() != endKeyHash) {
                        i0.j.w(endKeyHash, composer, endKeyHash, setKeyHash)
                    }
                    i0.b_2.t(composer, endNodeModifier, setModifier)
                    // options holds the item state and extra the SelectionController, both shared
                    // by the three bulk actions.
                    val itemsState = options as b0_2
                    val itemsStateChanged = composer.f(itemsState)
                    val controller = extra as SelectionController
                    // All three action lambdas share the same four keys and differ only in the
                    // BulkActionLambda variant (0, 1, 2). Each is cached in its own slot, in this
                    // fixed order.
                    val startKeysChanged =
                        itemsStateChanged or composer.h(controller) or composer.f(selectedItems) or
                            composer.h(viewModel)
                    var onStartAction = composer.O()
                    if (startKeysChanged || onStartAction === empty) {
                        onStartAction = BulkActionLambda(controller, itemsState, selectedItems, viewModel, 0)
                        composer.l0(onStartAction)
                    }
                    val startAction = onStartAction as () -> Unit
                    val defaultColors = v1_2.a
                    val colorSchemeLocal = q0_2.a
                    // Each action button gets colors from v1_2.b, built from the scheme's a color.
                    v_2.i(
                        startAction, null, false, v1_2.b((composer.j(colorSchemeLocal) as p0_2).a, composer), null,
                        SelectionComposables.startActionIcon, composer, 1572864, 54,
                    )
                    val middleKeysChanged =
                        composer.f(itemsState) or composer.h(controller) or composer.f(selectedItems) or
                            composer.h(viewModel)
                    var onMiddleAction = composer.O()
                    if (middleKeysChanged || onMiddleAction === empty) {
                        val action = BulkActionLambda(controller, itemsState, selectedItems, viewModel, 1)
                        composer.l0(action)
                        onMiddleAction = action
                    }
                    v_2.i(
                        onMiddleAction as () -> Unit, null, false,
                        v1_2.b((composer.j(colorSchemeLocal) as p0_2).a, composer), null,
                        SelectionComposables.middleActionIcon, composer, 1572864, 54,
                    )
                    val endKeysChanged =
                        composer.f(itemsState) or composer.h(controller) or composer.f(selectedItems) or
                            composer.h(viewModel)
                    var onEndAction = composer.O()
                    if (endKeysChanged || onEndAction === empty) {
                        val action = BulkActionLambda(controller, itemsState, selectedItems, viewModel, 2)
                        composer.l0(action)
                        onEndAction = action
                    }
                    v_2.i(
                        onEndAction as () -> Unit, null, false,
                        v1_2.b((composer.j(colorSchemeLocal) as p0_2).a, composer), null,
                        SelectionComposables.endActionIcon, composer, 1572864, 54,
                    )
                    // At this point the outer box, the inner box and the end row are still open,
                    // and this call receives three true flags, one per open node.
                    Hs.r(composer, true, true, true)
                } else {
                    composer.U()
                }
            }
        }
        // All modes except 5 end here and return Unit.
        return Unit
    }
}
