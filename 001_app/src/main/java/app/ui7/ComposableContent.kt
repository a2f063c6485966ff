/*
 * Builds one of six composable bodies, chosen by caseIndex, each time Compose calls invoke with a
 * scope, a composer and a changed bitmask. Every branch first checks the changed bits through
 * composer.R, and when that check fails it calls composer.U instead of emitting content. Inside
 * the check, each branch reads isLoading and wraps its chosen content between a composer.a0 key
 * call and composer.p(false). Case 4 differs: it always emits a B.e_2.d element first and, while
 * loading, builds a layout node by hand around its e0.l3_2.a call.
 */
package app.ui7

import android.content.Context

// Composable content lambdas; caseIndex selects the body. Each shows a progress indicator while loading, else a label.
class ComposableContent(
    val caseIndex: Int,
    val context: Context,
    val isLoading: i0.b0_2<Boolean>
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Returns Unit on every path, and scope is never read.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changed: Any?): Any {
        // Throws ClassCastException if the composer argument is not an i0.s_2.
        val composer = composerArg as i0.s_2

        // changed must be a non-null Int or the cast throws; only its lowest bit goes to
        // composer.R as the first argument.
        val flags = (changed as Int) and 1

        when (caseIndex) {
            0 -> {
                // The second argument is false only when bits 0 and 4 of changed are exactly 0 and
                // 1: 16 and 0x11 gives 16, so false; 17 gives 17, so true; 0 gives 0, so true.
                if (composer.R(flags, (changed and 0x11) != 16)) {
                    // isLoading is read only inside the checked branch, so a call that takes the U
                    // path never reads it.
                    if (isLoading.value) {
                        // Each case passes its own integer key to a0, and a case's loading and
                        // non-loading keys always differ.
                        composer.a0(330823527)
                        e0.l3_2.a(androidx.compose.foundation.layout.c_2.p(v0.o_2.b, 16f), 0L, 2f, 0L, 0, 0f, composer, 390, 58)
                        composer.p(false)
                    } else {
                        composer.a0(331023911)
                        // The label text comes from a string resource ID; cases 0 and 3 and the
                        // else branch use the same ID, so they show the same text and differ only
                        // in their keys.
                        app.dispatch2.H5_2.d(context.getString(2131820829), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.j(e0.e6.a) as e0.d6_2).o, composer, 0, 0, 131070)
                        composer.p(false)
                    }
                } else {
                    composer.U()
                }
                return Unit
            }
            1 -> {
                if (composer.R(flags, (changed and 0x11) != 16)) {
                    if (isLoading.value) {
                        composer.a0(-1517716016)
                        e0.l3_2.a(androidx.compose.foundation.layout.c_2.p(v0.o_2.b, 16f), 0L, 2f, 0L, 0, 0f, composer, 390, 58)
                        composer.p(false)
                    } else {
                        composer.a0(-1517515446)
                        // Case 1 differs from case 0 only in its keys and its string resource ID.
                        app.dispatch2.H5_2.d(context.getString(2131820790), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.j(e0.e6.a) as e0.d6_2).o, composer, 0, 0, 131070)
                        composer.p(false)
                    }
                } else {
                    composer.U()
                }
                return Unit
            }
            2 -> {
                if (composer.R(flags, (changed and 0x11) != 16)) {
                    if (isLoading.value) {
                        composer.a0(152388999)
                        e0.l3_2.a(androidx.compose.foundation.layout.c_2.p(v0.o_2.b, 16f), 0L, 2f, 0L, 0, 0f, composer, 390, 58)
                        composer.p(false)
                    } else {
                        composer.a0(152754644)
                        // Case 2 likewise differs only in its keys and resource ID.
                        app.dispatch2.H5_2.d(context.getString(2131821425), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.j(e0.e6.a) as e0.d6_2).o, composer, 0, 0, 131070)
                        composer.p(false)
                    }
                } else {
                    composer.U()
                }
                return Unit
            }
            3 -> {
                if (composer.R(flags, (changed and 0x11) != 16)) {
                    if (isLoading.value) {
                        composer.a0(-2009830)
                        e0.l3_2.a(androidx.compose.foundation.layout.c_2.p(v0.o_2.b, 16f), 0L, 2f, 0L, 0, 0f, composer, 390, 58)
                        composer.p(false)
                    } else {
                        composer.a0(-2005471)
                        app.dispatch2.H5_2.d(context.getString(2131820829), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.j(e0.e6.a) as e0.d6_2).o, composer, 0, 0, 131070)
                        composer.p(false)
                    }
                } else {
                    composer.U()
                }
                return Unit
            }
            4 -> {
                if (composer.R(flags, (changed and 0x11) != 16)) {
                    // The same base modifier feeds the B.e_2.d call, the box modifier and the text
                    // padding below.
                    val modifier = v0.o_2.b
                    // This call comes before the isLoading check, so it is emitted whether or not
                    // loading is in progress.
                    B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(modifier, 16f))

                    if (isLoading.value) {
                        composer.a0(-1666881097)
                        val boxModifier = androidx.compose.foundation.layout.c_2.h(androidx.compose.foundation.layout.c_2.f(modifier, 1f), 80f)

                        val measurePolicy = B.r_2.d(v0.c_2.z, false)
                        // The composer's long T is folded to an Int by Long.hashCode, which XORs
                        // its high and low halves; for T = 1 the hash is 1.
                        val compositeKeyHash = java.lang.Long.hashCode(composer.T)
                        val localComposition = composer.l()

                        val modifiersCombined = v0.a_2.c(composer, boxModifier)

                        val node = U0.j.b
                        composer.e0()

                        // Insert a new layout node or reuse the existing one
                        if (composer.S) {
                            composer.k(node)
                        } else {
                            composer.o0()
                        }

                        // The measure policy, the local composition and, after the hash, the
                        // combined modifier are each applied through i0.b_2.t with a different
                        // U0.j setter.
                        i0.b_2.t(composer, measurePolicy, U0.j.f)
                        i0.b_2.t(composer, localComposition, U0.j.e)
                        val setBlock = U0.j.g
                        // The hash is written when composer.S is true or when O() differs from it,
                        // so a reused node whose stored hash already matches skips the write.
                        if (composer.S || composer.O() != compositeKeyHash) {
                            i0.j.w(compositeKeyHash, composer, compositeKeyHash, setBlock)
                        }

                        i0.b_2.t(composer, modifiersCombined, U0.j.d)
                        // Unlike the other loading branches, this e0.l3_2.a call gets a 32f size,
                        // a 0f third argument and the masks 6 and 62.
                        e0.l3_2.a(androidx.compose.foundation.layout.c_2.p(modifier, 32f), 0L, 0f, 0L, 0, 0f, composer, 6, 62)
                        // p(true) comes after the node work that began at e0(), and p(false)
                        // follows as in every other a0 branch; keep this order when editing.
                        composer.p(true)
                        composer.p(false)
                    } else {
                        composer.a0(-1666335993)

                        // Unlike the other label branches, this one reads style field n instead of
                        // o, adds a color from e0.q0_2.a and passes a padded modifier and
                        // different trailing integers.
                        val textString = context.getString(2131821748)
                        val textStyle = (composer.j(e0.e6.a) as e0.d6_2).n
                        val textColor = (composer.j(e0.q0_2.a) as e0.p0_2).a

                        app.dispatch2.H5_2.d(textString, androidx.compose.foundation.layout.a_2.s(modifier, 0f, 0f, 0f, 4f, 7), textColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, textStyle, composer, 48, 0, 131064)
                        composer.p(false)
                    }
                } else {
                    composer.U()
                }
                return Unit
            }
            else -> {
                // Any caseIndex outside 0 to 4, including a negative one, ends up here.
                if (composer.R(flags, (changed and 0x11) != 16)) {
                    if (isLoading.value) {
                        composer.a0(-1693148931)
                        e0.l3_2.a(androidx.compose.foundation.layout.c_2.p(v0.o_2.b, 16f), 0L, 2f, 0L, 0, 0f, composer, 390, 58)
                        composer.p(false)
                    } else {
                        composer.a0(-1692956855)
                        app.dispatch2.H5_2.d(context.getString(2131820829), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.j(e0.e6.a) as e0.d6_2).o, composer, 0, 0, 131070)
                        composer.p(false)
                    }
                } else {
                    composer.U()
                }
                return Unit
            }
        }
    }
}
