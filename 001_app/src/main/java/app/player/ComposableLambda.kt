/*
 * Packs three composable bodies into one Function3 object. The constructor used fixes kind and
 * stores its arguments in color, first and second, and invoke switches on kind to cast those slots
 * back. invoke takes the composer from its second argument and an Int bitmask from its third. Each
 * branch builds content only when composer.R accepts the low bits of that mask, and otherwise
 * calls composer.U. Kind 0 passes an icon to A1_2.b and a label to H5_2.d, kind 1 nests a column
 * holding a ColorViewFactory view and a button inside a box, and kind 2 hands a StateContent block
 * to Sections.TitledSection.
 */
package app.player

import B.v0_2
import buttons.ButtonContents
import app.dispatch2.A1_2
import app.dispatch2.H5_2
import app.dispatch2.d6_2
import app.dispatch2.e6
import i0.b0_2
import i0.h0_2
import sections.Sections
import widgets.ColorViewFactory
import widgets.StateContent

/**
 * Only the constructors set kind, giving 2, 0 and 1 in declaration order, so the else branch of
 * invoke runs only for kind 2.
 */
class ComposableLambda : Function3<Any?, Any?, Any?, Any?> {
    // Selects which composable body this instance renders.
    @JvmField
    val kind: Int

    /**
     * Each kind uses this value differently: kind 0 tints both the icon and the label with it,
     * kind 1 hands it to ColorViewFactory and includes it in the change check, and kind 2 passes
     * it to Sections.TitledSection.
     */
    @JvmField
    val color: Long

    /**
     * The order of first and second differs per kind: kind 0 keeps the icon in first and the label
     * in second, kind 1 keeps onClose in first and the text in second, and kind 2 keeps the b0_2
     * state in first and the h0_2 content in second.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    constructor(color: Long, state: b0_2, content: h0_2) {
        kind = 2
        this.color = color
        first = state
        second = content
    }

    constructor(icon: I0.f, color: Long, label: String) {
        kind = 0
        first = icon
        this.color = color
        second = label
    }

    constructor(text: String, color: Long, onClose: Function0<*>) {
        kind = 1
        // onClose goes into first even though it is the last parameter; the kind 1 branch casts
        // first back to Function0 for the e0.v_2.b call.
        first = onClose
        second = text
        this.color = color
    }

    /**
     * In every branch p2 must be an i0.s_2 and p3 an Int; any other type throws ClassCastException
     * at the casts.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p2 as i0.s_2
                val changed = p3 as Int
                // The first argument is bit 0 of changed. The second is false only when bits 0 and
                // 4 read exactly 0 and 1: changed = 16 gives 16 and 0x11 = 16, so false, while 17
                // gives 17, so true.
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = v0.o_2.b
                    val spacing = 8f
                    val padded = androidx.compose.foundation.layout.a_2.o(modifier, spacing)
                    val vertical = v0.c_2.G
                    val rowPolicy = v0_2.a(B.l_2.a, vertical, composer, 48)
                    // keyHash is captured before e0 and compared with composer.O() further down;
                    // i0.j.w runs only when composer.S is set or the stored value differs from
                    // this hash.
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = v0.a_2.c(composer, padded)
                    val constructor = U0.j.b
                    // This e0 is matched by the single composer.p(true) at the end of the branch,
                    // and the icon, the B.e_2.d call and the label are all issued between the two.
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    // The i0.b_2.t and i0.j.w steps pair rowPolicy, locals, keyHash and
                    // materialized with U0.j.f, e, g and d, in that order. Every layout block in
                    // these files uses the same sequence.
                    i0.b_2.t(composer, rowPolicy, U0.j.f)
                    i0.b_2.t(composer, locals, U0.j.e)
                    val setHash = U0.j.g
                    if (composer.S || composer.O() != keyHash) {
                        i0.j.w(keyHash, composer, keyHash, setHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    val iconModifier = androidx.compose.foundation.layout.c_2.p(modifier, 20f)
                    // This is the I0.f stored by the kind 0 constructor, drawn with the same tint
                    // that the label receives below.
                    val icon = first as I0.f
                    val tint = color
                    A1_2.b(icon, null, iconModifier, tint, composer, 432, 0)
                    B.e_2.d(composer, androidx.compose.foundation.layout.c_2.t(modifier, spacing))
                    // The label style is field l of the d6_2 value that composer.j returns for
                    // e6.a.
                    val style = (composer.j(e6.a) as d6_2).l
                    H5_2.d(
                        second as String, null, tint, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style,
                        composer, 0, 0, 131066,
                    )
                    composer.p(true)
                } else {
                    composer.U()
                }
                return Unit
            }
            1 -> {
                val composer = p2 as i0.s_2
                val changed = p3 as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = v0.o_2.b
                    // Two nodes nest here, each with its own e0 and its own matching
                    // composer.p(true). The first p(true) ends the column, so the button is issued
                    // after the column but still inside the box.
                    val boxModifier = androidx.compose.foundation.layout.c_2.c(
                        androidx.compose.foundation.layout.c_2.f(modifier, 1.0f),
                        0.9f,
                    )
                    val boxPolicy = B.r_2.d(v0.c_2.b, false)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = v0.a_2.c(composer, boxModifier)
                    val constructor = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    val setPolicy = U0.j.f
                    i0.b_2.t(composer, boxPolicy, setPolicy)
                    val setLocals = U0.j.e
                    i0.b_2.t(composer, locals, setLocals)
                    val setHash = U0.j.g
                    if (composer.S || composer.O() != keyHash) {
                        i0.j.w(keyHash, composer, keyHash, setHash)
                    }
                    val setModifier = U0.j.d
                    i0.b_2.t(composer, materialized, setModifier)
                    // boxScope is read before the column but used only afterwards, through
                    // boxScope.a with v0.c_2.E, to build the button modifier.
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    val scrolled = b0.e_2.u(
                        androidx.compose.foundation.layout.c_2.f(modifier, 1.0f),
                        b0.e_2.n(composer),
                        false,
                        14,
                    )
                    // The same 16f is used for the column's scrolled modifier and for the button
                    // modifier.
                    val padding = 16f
                    val columnModifier = androidx.compose.foundation.layout.a_2.s(
                        androidx.compose.foundation.layout.a_2.o(scrolled, padding),
                        0.0f, 0.0f, 0.0f, 32f, 7,
                    )
                    val columnPolicy = B.A_2.a(B.l_2.c, v0.c_2.I, composer, 0)
                    val columnKeyHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnMaterialized = v0.a_2.c(composer, columnModifier)
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, columnPolicy, setPolicy)
                    i0.b_2.t(composer, columnLocals, setLocals)
                    if (composer.S || composer.O() != columnKeyHash) {
                        i0.j.w(columnKeyHash, composer, columnKeyHash, setHash)
                    }
                    i0.b_2.t(composer, columnMaterialized, setModifier)
                    val text = second as String
                    // Kotlin's or on Booleans evaluates both sides, so composer.f(text) and
                    // composer.e(colorValue) both run on every call, even when the first already
                    // reports a change.
                    val textChanged = composer.f(text)
                    val colorValue = color
                    val anyChanged = textChanged or composer.e(colorValue)
                    // The value from composer.O() is kept unless a change was reported or that
                    // value is identical to i0.n_2.a. In either of those cases a new
                    // ColorViewFactory(text, color, 3) is built and passed to composer.l0, so a
                    // changed text or color always yields a fresh factory.
                    var factory = composer.O()
                    if (anyChanged || factory === i0.n_2.a) {
                        factory = ColorViewFactory(text, colorValue, 3)
                        composer.l0(factory)
                    }
                    // The factory is cast to Function1 whichever path produced it, so whatever
                    // composer.O() returned must be a Function1.
                    androidx.compose.ui.viewinterop.a_2.b(factory as Function1<*, *>, null, null, composer, 0, 6)
                    composer.p(true)
                    val buttonModifier = androidx.compose.foundation.layout.a_2.o(
                        boxScope.a(modifier, v0.c_2.E),
                        padding,
                    )
                    val buttonContent = ButtonContents.iconContent
                    // The callback stored in first by the kind 1 constructor is the first argument
                    // here, alongside ButtonContents.iconContent.
                    e0.v_2.b(
                        first as Function0<*>, buttonModifier, false, null, null, null, null, null, null,
                        buttonContent, composer, 805306368, 508,
                    )
                    composer.p(true)
                } else {
                    composer.U()
                }
                return Unit
            }
            else -> {
                // Reached only for kind 2, the one remaining value the constructors set.
                val composer = p2 as i0.s_2
                val changed = p3 as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    val title = K6.b_2.b0(2131821711, composer)
                    // The b0_2 and h0_2 stored by the kind 2 constructor go into StateContent
                    // together with 18, and the result is wrapped by r0.h_2.d with the constant
                    // 637184314.
                    val content = r0.h_2.d(637184314, StateContent(18, first as b0_2, second as h0_2), composer)
                    Sections.TitledSection(title, color, null, content, composer, 3072, 4)
                } else {
                    composer.U()
                }
                return Unit
            }
        }
    }
}
