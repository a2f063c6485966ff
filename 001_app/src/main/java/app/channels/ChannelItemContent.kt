/*
 * Draws a channel card as a two-argument function that takes a composer and an integer of changed
 * flags. With part 0 it reads a shape and a container colour through composer.j. It passes them to
 * V4_2.a together with a nested ChannelItemContent of part 1, so the outer surface hosts the inner
 * body. Any other part builds an outer column holding the title, an inner weighted column with the
 * poster image and description, and a row with the open button. Both branches return Unit.
 */
package app.channels

import B.v0_2

import androidx.compose.foundation.layout.LayoutWeightElement

import app.dispatch2.H5_2
import app.dispatch2.Q3_2
import app.dispatch2.R3_2
import app.dispatch2.V4_2
import app.dispatch2.d6_2
import app.dispatch2.e6
import app.dispatch2.p0_2
import app.dispatch2.q0_2

import v.J0_2

/**
 * Composable content of a channel card: [part] 0 draws the surrounding surface,
 * any other value draws the title, scrollable image and description, and the action row.
 */
class ChannelItemContent(
    val item: ChannelProgram,
    val scrollState: J0_2,
    val imageAspectRatio: Float,
    val onOpenClick: () -> Unit,
    val part: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (part) {
            0 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                // The first argument is bit 0 of changed. The second is false only when the two
                // low bits are exactly 2, for example changed = 2 gives (0, false), changed = 3
                // gives (1, true) and changed = 0 gives (0, true). When R returns false, nothing
                // is drawn and only U is called.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val shape = (composer.j(R3_2.a) as Q3_2).e
                    val containerColor = (composer.j(q0_2.a) as p0_2).G
                    // The nested part-1 instance gets the same item, scroll state, aspect ratio
                    // and click handler, so the surface and its body always describe one channel.
                    V4_2.a(
                        null, shape, containerColor, 0L, 0.0f, 0.0f, null,
                        r0.h_2.d(-1774258360, ChannelItemContent(item, scrollState, imageAspectRatio, onOpenClick, 1), composer),
                        composer, 12582912, 121
                    )
                } else {
                    composer.U()
                }
                return Unit
            }

            else -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                // Same flag test as in part 0: a false result skips the whole column, row and
                // button and calls only U.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val modifier = v0.o_2.b
                    val verticalArrangement = B.l_2.c
                    val horizontalAlignment = v0.c_2.I

                    // Outer column node
                    val columnPolicy = B.A_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                    // The key computed here is written back only when composer.S is set or
                    // composer.O() returns a different value, so an unchanged key skips i0.j.w.
                    val compositeKey = composer.T.hashCode()
                    val localMap = composer.l()
                    val columnModifier = v0.a_2.c(composer, modifier)
                    val constructor = U0.j.b
                    // Each of the three nodes follows one sequence: e0, then k(constructor) when
                    // composer.S is set or o0 otherwise, then the measure policy, local map, key
                    // and modifier.
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    // These four setters are read once and reused by the inner column and the row
                    // below, so they must stay declared before those blocks.
                    val setMeasurePolicy = U0.j.f
                    i0.b_2.t(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = U0.j.e
                    i0.b_2.t(composer, localMap, setLocalMap)
                    val setCompositeKey = U0.j.g
                    if (composer.S || composer.O() != compositeKey) {
                        i0.j.w(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    val setModifier = U0.j.d
                    i0.b_2.t(composer, columnModifier, setModifier)

                    // When item.title is null, the heading text comes from i0.j.l. Otherwise
                    // item.title is used as is, and a0 and p(false) are called with a different
                    // integer.
                    var title = item.title
                    if (title == null) {
                        title = i0.j.l(composer, 1728837983, 2131821377, composer, false)
                    } else {
                        composer.a0(1728837456)
                        composer.p(false)
                    }
                    val titleStyle = (composer.j(e6.a) as d6_2).f_2
                    // The value 24f flows into the title modifier and the inner column modifier.
                    // The value 16f is used for the gap under the title, the spacer before the
                    // description, the row padding and the button width.
                    val horizontalPadding = 24f
                    val titleModifier = androidx.compose.foundation.layout.a_2.q(modifier, horizontalPadding, 0.0f, 2)
                    val spacing = 16f
                    H5_2.d(
                        title,
                        androidx.compose.foundation.layout.a_2.s(titleModifier, 0.0f, horizontalPadding, 0.0f, spacing, 5),
                        0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 48, 0, 131068
                    )
                    if (!(1.0f > 0.0)) {
                        C.a_2.a("invalid weight; must be greater than zero")
                    }

                    // Inner scrollable column with the image and description
                    val contentModifier = androidx.compose.foundation.layout.a_2.q(
                        b0.e_2.u(LayoutWeightElement(1.0f, false), scrollState, false, 14),
                        horizontalPadding, 0.0f, 2
                    )
                    // The inner column repeats the outer column's setup with its own policy, key,
                    // local map and weighted modifier, and it reuses the same constructor and
                    // setters.
                    val innerPolicy = B.A_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                    val innerKey = composer.T.hashCode()
                    val innerLocalMap = composer.l()
                    val innerModifier = v0.a_2.c(composer, contentModifier)
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, innerPolicy, setMeasurePolicy)
                    i0.b_2.t(composer, innerLocalMap, setLocalMap)
                    if (composer.S || composer.O() != innerKey) {
                        i0.j.w(innerKey, composer, innerKey, setCompositeKey)
                    }
                    i0.b_2.t(composer, innerModifier, setModifier)
                    // The image receives the raw item.title, which may still be null, not the
                    // fallback text chosen for the heading.
                    u4.n_2.c(
                        item.posterArtUri, item.title,
                        androidx.compose.foundation.layout.a_2.e(
                            androidx.compose.foundation.layout.c_2.c, imageAspectRatio, false
                        ),
                        composer, 1769472, 3992
                    )
                    B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(modifier, spacing))
                    // A null description falls back to text from i0.j.l, mirroring the title
                    // handling but with its own integers.
                    var description = item.description
                    if (description == null) {
                        description = i0.j.l(composer, 215494661, 2131821368, composer, false)
                    } else {
                        composer.a0(215493948)
                        composer.p(false)
                    }
                    H5_2.d(description, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                    // There are three e0 calls and three p(true) calls. This one follows the
                    // description and ends the inner column's content before the row begins.
                    composer.p(true)

                    // Action row
                    val rowModifier = androidx.compose.foundation.layout.a_2.q(
                        androidx.compose.foundation.layout.c_2.f(modifier, 1.0f), spacing, 0.0f, 2
                    )
                    val rowPolicy = v0_2.a(B.l_2.b, v0.c_2.F, composer, 6)
                    val rowKey = composer.T.hashCode()
                    val rowLocalMap = composer.l()
                    val rowNodeModifier = v0.a_2.c(composer, rowModifier)
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, rowPolicy, setMeasurePolicy)
                    i0.b_2.t(composer, rowLocalMap, setLocalMap)
                    if (composer.S || composer.O() != rowKey) {
                        i0.j.w(rowKey, composer, rowKey, setCompositeKey)
                    }
                    i0.b_2.t(composer, rowNodeModifier, setModifier)
                    val buttonModifier = androidx.compose.foundation.layout.c_2.j(modifier, spacing, 0.0f, 2)
                    // The button content is one shared singleton rather than built per item. Only
                    // onOpenClick varies between cards.
                    val buttonContent = ChannelsComposableSingletons.buttonContent
                    e0.v_2.B(onOpenClick, buttonModifier, false, null, null, null, buttonContent, composer, 805306416, 508)
                    composer.p(true)
                    // This final p(true) closes the outer column. It comes after the row's own
                    // p(true).
                    composer.p(true)
                } else {
                    composer.U()
                }
                return Unit
            }
        }
    }
}
