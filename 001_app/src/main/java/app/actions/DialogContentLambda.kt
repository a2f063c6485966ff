/*
 * Supplies one composable body of type (s_2, Int) -> Unit whose behaviour is chosen by kind. Kind
 * 0 passes a nested instance of kind 2 as the content argument of V4_2.a. Kind 1 forwards name and
 * both callbacks to ConfirmDialogs.confirmDialog. Kind 2 emits a column holding a formatted text,
 * a spacer and a row with the confirm and cancel buttons. The same name, onConfirm and onCancel
 * flow unchanged into every nested instance, so one set of arguments drives all three levels.
 */
package app.actions

import app.dispatch2.H5_2
import app.dispatch2.Q3_2
import app.dispatch2.R3_2
import app.dispatch2.V4_2
import app.dispatch2.d6_2
import app.dispatch2.e6
import i0.s_2

/** Content lambdas of the confirmation dialog: the surface, the restart call and the column body. */
class DialogContentLambda(
    private val name: String,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit,
    private val kind: Int,
    @Suppress("UNUSED_PARAMETER") marker: Byte,
) : (s_2, Int) -> Unit {

    /**
     * Fixes kind to 1, so instances built with this constructor always take the ConfirmDialogs
     * branch.
     */
    constructor(name: String, onConfirm: () -> Unit, onCancel: () -> Unit, flags: Int) :
        this(name, onConfirm, onCancel, 1, 0)

    override operator fun invoke(composer: s_2, changed: Int) {
        when (kind) {
            0 -> {
                // The second argument is true unless the two low bits of changed equal 2: changed
                // 2 gives false, while 0, 1 and 3 give true. When R returns false the body is not
                // built and U is called instead.
                if (composer.R(changed and 1, (changed and 3).let { it != 2 })) {
                    val shape = (composer.j(R3_2.a) as Q3_2).c
                    V4_2.a(null, shape, 0L, 0L, 4, 0f, null,
                        r0.h_2.d(1894691075, DialogContentLambda(name, onConfirm, onCancel, 2, 0), composer),
                        composer, 12607488, 109)
                } else {
                    composer.U()
                }
            }
            1 -> {
                // changed1 comes from i0.b_2.w(1), not from the changed value passed into invoke.
                val changed1 = i0.b_2.w(1)
                ConfirmDialogs.confirmDialog(name, onConfirm, onCancel, composer, changed1)
            }
            else -> {
                if (composer.R(changed and 1, (changed and 3).let { it != 2 })) {
                    val modifier = v0.o_2.b
                    // Both the column and the row fill the full width with fraction 1f. The column
                    // also gets the 24 padding from spacing, and the spacer below reuses the same
                    // value.
                    val fillWidth = androidx.compose.foundation.layout.c_2.f(modifier, 1f)
                    val spacing = 24f
                    val padding = androidx.compose.foundation.layout.a_2.o(fillWidth, spacing)

                    // Column node
                    val columnPolicy = B.A_2.a(B.l_2.c, v0.c_2.I, composer, 0)
                    // columnKey is read before the node is emitted and written later only when S
                    // is set or O() differs from it, so an unchanged key is not written again.
                    val columnKey = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnModifier = v0.a_2.c(composer, padding)
                    val nodeFactory = U0.j.b
                    composer.e0()
                    // Each node runs the same steps in order: e0, then k with the shared
                    // nodeFactory when S is set or o0 otherwise, then the measure policy, locals,
                    // key hash and modifier. The row block below repeats this with its own values.
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    val setMeasurePolicy = U0.j.f
                    i0.b_2.t(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = U0.j.e
                    i0.b_2.t(composer, columnLocals, setLocals)
                    val setKeyHash = U0.j.g
                    if (composer.S || composer.O() != columnKey) {
                        i0.j.w(columnKey, composer, columnKey, setKeyHash)
                    }
                    val setModifier = U0.j.d
                    i0.b_2.t(composer, columnModifier, setModifier)

                    H5_2.d(K6.b_2.c0(2131821088, arrayOf<Any>(name), composer),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.j(e6.a) as d6_2).h, composer, 0, 0, 131070)
                    // The spacer height reuses spacing, so the outer padding and the gap between
                    // the text and the buttons stay equal at 24.
                    B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(modifier, spacing))

                    // Row node holding the two buttons
                    val rowFillWidth = androidx.compose.foundation.layout.c_2.f(modifier, 1f)
                    val rowPolicy = B.v0_2.a(B.l_2.b, v0.c_2.G, composer, 54)
                    val rowKey = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val rowModifier = v0.a_2.c(composer, rowFillWidth)
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, rowPolicy, setMeasurePolicy)
                    i0.b_2.t(composer, rowLocals, setLocals)
                    if (composer.S || composer.O() != rowKey) {
                        i0.j.w(rowKey, composer, rowKey, setKeyHash)
                    }
                    i0.b_2.t(composer, rowModifier, setModifier)

                    // Only the confirm button gets this modifier with the 8f value; the cancel
                    // button passes null as its modifier.
                    val confirmPadding = androidx.compose.foundation.layout.a_2.s(modifier, 0f, 0f, 8f, 0f, 11)
                    e0.v_2.B(onConfirm, confirmPadding, false, null, null, null,
                        ConfirmDialogs.confirmButtonContent, composer, 805306416, 508)
                    e0.v_2.b(onCancel, null, false, null, null, null, null, null, null,
                        ConfirmDialogs.cancelButtonContent, composer, 805306368, 510)
                    // One p(true) call follows each node block, the row first and then the column,
                    // the reverse of the order in which they were started.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.U()
                }
            }
        }
    }
}
