/*
 * Serves as a two-argument function object whose behavior depends on mode, so one class carries
 * several composable bodies for a labeled two-color item. Mode 0 draws a full-width container
 * through V4_2.a, and its content is a new mode-2 instance built from the same label, colors and
 * callbacks. Mode 2 lays out a column with the label as a title above a ValuePickers.valuePicker
 * wired to the callbacks. Mode 1 calls ItemComposables.itemDialog again, and every other mode
 * provides a text style around K4_2 content built from three r0.c_2 values. The fields are shared
 * across modes and their types depend on the constructor, so each branch casts them back.
 */
package app.premium.ui

import B.A_2
import B.C_2
import B.l_2
import U0.j
import Y8.z_2
import app.dispatch2.H5_2
import app.dispatch2.K4_2
import app.dispatch2.Q3_2
import app.dispatch2.R3_2
import app.dispatch2.V4_2
import app.dispatch2.d6_2
import app.dispatch2.e6
import app.remote.codec.M_2
import h0.r0_2
import i0.n_2
import i0.o0_2
import i0.s0_2
import i0.s_2
import listeners.ChangeListener
import pickers.ValuePickers
import v0.o_2
import v0.r_2

public final class ItemRowContent : m9.e_2
{
    // Selects the branch of invoke. The first constructor fixes it at 1 and the third at 3, while
    // the second takes it from the caller, as mode 0 does when it passes 2.
    @JvmField val mode: Int
    @JvmField val colorStart: Long
    @JvmField val colorEnd: Long
    // Holds a String for the first two constructors and an r0.c_2 for the third. invoke casts it
    // to the type its branch expects, so a mode has to be paired with a matching constructor.
    @JvmField val label: Any
    // Typed as Y8.e_2 so that it can hold either an m9.a_2 or an r0.c_2. onChange below is shared
    // in the same way.
    @JvmField val onClick: Y8.e_2
    @JvmField val onChange: Y8.e_2

    // Always sets mode 1, the branch that calls itemDialog with these colors, label and callbacks.
    constructor(colorStart: Long, colorEnd: Long, label: String, onClick: m9.a_2, onChange: m9.c_2, changed: Int)
    {
        mode = 1
        this.colorStart = colorStart
        this.colorEnd = colorEnd
        this.label = label
        this.onClick = onClick
        this.onChange = onChange
    }

    // The parameter order differs from the first constructor: label comes first and onChange comes
    // before onClick. Mode 0 relies on this order when it creates the mode-2 content.
    constructor(label: String, colorStart: Long, colorEnd: Long, onChange: m9.c_2, onClick: m9.a_2, mode: Int)
    {
        this.mode = mode
        this.label = label
        this.colorStart = colorStart
        this.colorEnd = colorEnd
        this.onChange = onChange
        this.onClick = onClick
    }

    // Stores three r0.c_2 values for the default branch, which reads label as the title, onChange
    // as the content and onClick as the body.
    constructor(label: r0.c_2, onChange: r0.c_2, onClick: r0.c_2, colorStart: Long, colorEnd: Long)
    {
        mode = 3
        this.label = label
        this.onChange = onChange
        this.onClick = onClick
        this.colorStart = colorStart
        this.colorEnd = colorEnd
    }

    // Every branch casts p1 to the composer, modes 0 and 2 and the default branch also cast p2 to
    // the Int flags, and every branch returns z_2.a.
    override fun invoke(p1: Any?, p2: Any?): Any?
    {
        when (mode)
        {
            0 ->
            {
                val composer = p1 as s_2
                val flags = p2 as Int
                // The R check is driven by bit 0 and by whether the low two bits equal 2. Flags 3
                // give (1, true). Flags 2 give (0, false). When R returns false, the else path
                // calls U instead of drawing.
                if (composer.R(flags and 1, (flags and 3) != 2))
                {
                    // The shape is the e value of the Q3_2 that the composer returns for R3_2.a,
                    // so it follows whatever the surrounding tree supplies.
                    val shape: J.e_2 = (composer.j(R3_2.a) as Q3_2).e
                    val fullWidth: r_2 = androidx.compose.foundation.layout.c_2.f(o_2.b, 1.0f)
                    val changeCallback = onChange as m9.c_2
                    val clickCallback = onClick as m9.a_2
                    val text = label as String
                    val start = colorStart
                    val end = colorEnd
                    // The content lambda is a mode-2 ItemRowContent carrying the same label,
                    // colors and callbacks, so the mode-2 column is drawn inside this container.
                    V4_2.a(
                        fullWidth, shape, 0L, 0L, 6f, 0.0f, null,
                        r0.h_2.d(
                            122436281,
                            ItemRowContent(text, start, end, changeCallback, clickCallback, 2),
                            composer
                        ),
                        composer, 12607494, 108
                    )
                }
                else
                {
                    composer.U()
                }
                return z_2.a
            }
            1 ->
            {
                // Restarts the dialog composable with its original arguments
                val composer = p1 as s_2
                // The flag value is derived by i0.b_2.w from a fixed constant rather than from p2,
                // which this branch never reads.
                val updatedFlags = i0.b_2.w(24577)
                val clickCallback = onClick as m9.a_2
                val changeCallback = onChange as m9.c_2
                ItemComposables.itemDialog(
                    colorStart, colorEnd, label as String, clickCallback, changeCallback, composer, updatedFlags
                )
                return z_2.a
            }
            2 ->
            {
                val composer = p1 as s_2
                val mask = p2 as Int
                // This is the same R/U gate as mode 0, driven by the low bits of mask.
                if (composer.R(mask and 1, (mask and 3) != 2))
                {
                    val modifierCompanion = o_2.b
                    val fullWidth: r_2 = androidx.compose.foundation.layout.c_2.f(modifierCompanion, 1.0f)
                    val columnPolicy: C_2 = A_2.a(l_2.c, v0.c_2.I, composer, 0)
                    // The hash of composer.T is captured before node setup so it can be compared
                    // with the value O returns at the key-hash step below.
                    val keyHash = composer.T.hashCode()
                    val locals: o0_2 = composer.l()
                    val columnModifier: r_2 = v0.a_2.c(composer, fullWidth)
                    // Emits the column node of the dialog body
                    val nodeFactory: U0.i_2 = j.b
                    // Node setup runs in a fixed order. First e0, then k with the factory when S
                    // is set or o0 otherwise, then the measure policy, locals, key hash and
                    // modifier setters. The title and picker are emitted after this and before
                    // p(true).
                    composer.e0()
                    if (composer.S)
                    {
                        composer.k(nodeFactory)
                    }
                    else
                    {
                        composer.o0()
                    }
                    i0.b_2.t(composer, columnPolicy, j.f)
                    i0.b_2.t(composer, locals, j.e)
                    val setKeyHash: U0.h_2 = j.g
                    // The key hash is written only on the S path or when the value O returns
                    // differs from keyHash, so an unchanged hash is left as it is.
                    if (composer.S || composer.O() != keyHash)
                    {
                        i0.j.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    i0.b_2.t(composer, columnModifier, j.d)
                    val titleStyle: M_2 = (composer.j(e6.a) as d6_2).f_2
                    val padding = 24f
                    // The title modifier gets the single padding value 24 three times and 0 once.
                    val titleModifier: r_2 = androidx.compose.foundation.layout.a_2.s(
                        modifierCompanion, padding, padding, padding, 0.0f, 8
                    )
                    H5_2.d(
                        label as String, titleModifier, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        titleStyle, composer, 48, 0, 131068
                    )
                    val changeCallback = onChange as m9.c_2
                    val changeChanged = composer.f(changeCallback)
                    val clickCallback = onClick as m9.a_2
                    val callbacksChanged = changeChanged or composer.f(clickCallback)
                    // The ChangeListener is cached. O returns the stored value, and a new listener
                    // tagged 4 is built and stored with l0 only when f reports a change for either
                    // callback or the stored value equals n_2.a. Otherwise the same listener
                    // object is passed to the picker again.
                    var onValueChange = composer.O()
                    if (callbacksChanged || onValueChange == n_2.a)
                    {
                        onValueChange = ChangeListener(4, changeCallback, clickCallback)
                        composer.l0(onValueChange)
                    }
                    val valueCallback = onValueChange as m9.c_2
                    val end = colorEnd
                    // The picker receives colorStart and colorEnd in that order, the cached
                    // listener and the click callback as given.
                    ValuePickers.valuePicker(colorStart, end, valueCallback, clickCallback, false, composer, 0, 16)
                    // Called with true after the picker, matching the single e0 call made for this
                    // column.
                    composer.p(true)
                }
                else
                {
                    composer.U()
                }
                return z_2.a
            }
            else ->
            {
                // Any mode other than 0, 1 and 2 lands here, including 3 from the third
                // constructor. Its casts to r0.c_2 hold only for that constructor's fields.
                val composer = p1 as s_2
                val flags = p2 as Int
                if (composer.R(flags and 1, (flags and 3) != 2))
                {
                    // Two styles are read here: the one for r0_2.h becomes the provided style, and
                    // the one for r0_2.b is handed to K4_2 as the secondary style.
                    val textStyle: M_2 = e6.a(r0_2.h, composer)
                    val secondaryStyle: M_2 = e6.a(r0_2.b, composer)
                    // Provides the text style to the nested content
                    val providedStyle: s0_2 = H5_2.a.a(textStyle)
                    val content = onChange as r0.c_2
                    val start = colorStart
                    val end = colorEnd
                    val title = label as r0.c_2
                    val body = onClick as r0.c_2
                    // The K4_2 content receives the title, content, body, secondary style and both
                    // colors, and is passed to i0.b_2.a together with the provided style.
                    i0.b_2.a(
                        providedStyle,
                        r0.h_2.d(969655473, K4_2(title, content, body, secondaryStyle, start, end), composer),
                        composer,
                        56
                    )
                }
                else
                {
                    composer.U()
                }
                return z_2.a
            }
        }
    }
}
