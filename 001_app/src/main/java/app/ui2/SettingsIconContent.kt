/*
 * Supplies composable content bodies as two-argument functions, where caseIndex picks the body and
 * selected decides what each body shows. Every body casts p1 to the composer type i0.s_2, and all
 * but case 1 read p2 as an Int change mask to decide whether to emit content or call U and skip.
 * The icon bodies build their vector images on first use and store them in static fields, so later
 * calls reuse the same image. The text bodies pick a string resource by selected. The last branch
 * emits a row node holding an icon and, when not selected, a label.
 */
package app.ui2

import app.dispatch2.A1_2
import app.dispatch2.H5_2

/**
 * Only selected and caseIndex are stored, so one instance always renders the same body and the
 * only input that varies between calls is the composer and mask passed to invoke.
 */
class SettingsIconContent(
    val selected: Boolean,
    val caseIndex: Int,
    marker: Byte
) : Function2<Any?, Any?, Any?> {

    // Always builds the content of case 1; [changed] is not used.
    constructor(selected: Boolean, changed: Int) : this(selected, 1, 0)

    /**
     * p1 must be an i0.s_2 and p2 an Int, or the casts fail. Every branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val caseIndex = this.caseIndex
        val selected = this.selected
        val unit = Unit
        when (caseIndex) {
            0 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                // R receives the low bit of changed and whether its two low bits differ from 2.
                // For example, changed = 2 gives R(0, false) and changed = 3 gives R(1, true).
                // When R returns false, U is called instead and no icon is emitted.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    var icon = a.a_2.G
                    // The image is built only while a_2.G is still null and is then stored there.
                    // All later calls, whatever selected is, reuse the same 24 by 24 image named
                    // "Filled.SwapHoriz".
                    if (icon == null) {
                        val builder = I0.e_2("Filled.SwapHoriz", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = I0.I_2.a
                        val fill = C0.O_2(C0.s_2.b)
                        val path = U.f.l(6.99f, 11.0f, 3.0f, 15.0f)
                        path.h(3.99f, 4.0f)
                        path.p(-3.0f)
                        path.e(14.0f)
                        path.p(-2.0f)
                        path.e(6.99f)
                        path.p(-3.0f)
                        path.a()
                        path.i(21.0f, 9.0f)
                        path.h(-3.99f, -4.0f)
                        path.p(3.0f)
                        path.e(10.0f)
                        path.p(2.0f)
                        path.f(7.01f)
                        path.p(3.0f)
                        path.g(21.0f, 9.0f)
                        path.a()
                        I0.e_2.a(builder, path.a, fill, 1.0f, 2, 1.0f)
                        // builder.b() runs after the path has been added through I0.e_2.a, and its
                        // result is cached before use, so the build steps run at most once per
                        // process unless G is cleared elsewhere.
                        icon = builder.b()
                        a.a_2.G = icon
                    }
                    // Dimmed tint when nothing is selected
                    val tint: Long
                    // Each branch opens with a0 and its own key. The p(false) after the if follows
                    // either branch, so the a0/p calls stay balanced whichever tint is chosen.
                    if (selected) {
                        composer.a0(-1990821733)
                        tint = (composer.j(e0.q0_2.a) as e0.p0_2).s_3
                    } else {
                        composer.a0(-1990819650)
                        tint = C0.s_2.c(0.38f, (composer.j(e0.q0_2.a) as e0.p0_2).s_3)
                    }
                    composer.p(false)
                    A1_2.b(icon, "Invert Selection", androidx.compose.foundation.layout.c_2.p(v0.o_2.b, 20), tint, composer, 432, 0)
                } else {
                    composer.U()
                }
                return unit
            }
            // Case 1 ignores the mask in p2 and always passes i0.b_2.w(1) to SelectionIndicator
            // instead. The secondary constructor always creates instances for this case.
            1 -> {
                val composer = p1 as i0.s_2
                p2 as Int
                SelectionIndicator(selected, composer, i0.b_2.w(1))
                return unit
            }
            2 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val groupKey: Int
                    val stringId: Int
                    // The group key and the string id are chosen together, so each text keeps its
                    // own key. Changing one without the other would pair a string with the other
                    // branch's key.
                    if (selected) {
                        groupKey = 412707478
                        stringId = 2131821725
                    } else {
                        groupKey = 412834237
                        stringId = 2131821727
                    }
                    val text = i0.j.l(composer, groupKey, stringId, composer, false)
                    H5_2.d(text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.U()
                }
                return unit
            }
            3 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val groupKey: Int
                    val stringId: Int
                    // Same shape as case 2 but with its own keys and ids. Here the selected branch
                    // uses the larger id and the unselected branch the smaller one.
                    if (selected) {
                        groupKey = 177433847
                        stringId = 2131821730
                    } else {
                        groupKey = 177557630
                        stringId = 2131821729
                    }
                    val text = i0.j.l(composer, groupKey, stringId, composer, false)
                    H5_2.d(text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.U()
                }
                return unit
            }
            4 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // Unlike cases 2 and 3, this body does not pass a key to i0.j.l. Instead it
                    // wraps each text in its own a0 group, closed with p(false) inside that
                    // branch.
                    if (selected) {
                        composer.a0(-623763020)
                        val text = K6.b_2.b0(2131820823, composer)
                        H5_2.d(text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                        composer.p(false)
                    } else {
                        composer.a0(-623661619)
                        val text = K6.b_2.b0(2131821512, composer)
                        H5_2.d(text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                        composer.p(false)
                    }
                } else {
                    composer.U()
                }
                return unit
            }
            5 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    var icon: I0.f
                    // Two images are cached independently: "Filled.VisibilityOff" in j0_2.q_3 for
                    // selected and "Filled.Visibility" in o9.a_2.o otherwise. Each is built the
                    // first time its branch runs, so toggling selected builds the second image
                    // once and then reuses both.
                    if (selected) {
                        icon = androidx.datastore.preferences.protobuf.j0_2.q_3
                        if (icon == null) {
                            val builder = I0.e_2("Filled.VisibilityOff", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val fillType = I0.I_2.a
                            val fill = C0.O_2(C0.s_2.b)
                            val path = U.f.k(12.0f, 7.0f)
                            path.c(2.76f, 0.0f, 5.0f, 2.24f, 5.0f, 5.0f)
                            path.c(0.0f, 0.65f, -0.13f, 1.26f, -0.36f, 1.83f)
                            path.h(2.92f, 2.92f)
                            path.c(1.51f, -1.26f, 2.7f, -2.89f, 3.43f, -4.75f)
                            path.c(-1.73f, -4.39f, -6.0f, -7.5f, -11.0f, -7.5f)
                            path.c(-1.4f, 0.0f, -2.74f, 0.25f, -3.98f, 0.7f)
                            path.h(2.16f, 2.16f)
                            path.b(10.74f, 7.13f, 11.35f, 7.0f, 12.0f, 7.0f)
                            path.a()
                            path.i(2.0f, 4.27f)
                            path.h(2.28f, 2.28f)
                            path.h(0.46f, 0.46f)
                            path.b(3.08f, 8.3f, 1.78f, 10.02f, 1.0f, 12.0f)
                            path.c(1.73f, 4.39f, 6.0f, 7.5f, 11.0f, 7.5f)
                            path.c(1.55f, 0.0f, 3.03f, -0.3f, 4.38f, -0.84f)
                            path.h(0.42f, 0.42f)
                            path.g(19.73f, 22.0f)
                            path.g(21.0f, 20.73f)
                            U.f.q(path, 3.27f, 3.0f, 2.0f, 4.27f)
                            path.i(7.53f, 9.8f)
                            path.h(1.55f, 1.55f)
                            path.c(-0.05f, 0.21f, -0.08f, 0.43f, -0.08f, 0.65f)
                            path.c(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f)
                            path.c(0.22f, 0.0f, 0.44f, -0.03f, 0.65f, -0.08f)
                            path.h(1.55f, 1.55f)
                            path.c(-0.67f, 0.33f, -1.41f, 0.53f, -2.2f, 0.53f)
                            path.c(-2.76f, 0.0f, -5.0f, -2.24f, -5.0f, -5.0f)
                            path.c(0.0f, -0.79f, 0.2f, -1.53f, 0.53f, -2.2f)
                            path.a()
                            path.i(11.84f, 9.02f)
                            path.h(3.15f, 3.15f)
                            path.h(0.02f, -0.16f)
                            path.c(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f)
                            path.h(-0.17f, 0.01f)
                            path.a()
                            I0.e_2.a(builder, path.a, fill, 1.0f, 2, 1.0f)
                            icon = builder.b()
                            androidx.datastore.preferences.protobuf.j0_2.q_3 = icon
                        }
                    } else {
                        icon = o9.a_2.o
                        if (icon == null) {
                            val builder = I0.e_2("Filled.Visibility", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val fillType = I0.I_2.a
                            val fill = C0.O_2(C0.s_2.b)
                            val path = U.f.k(12.0f, 4.5f)
                            path.b(7.0f, 4.5f, 2.73f, 7.61f, 1.0f, 12.0f)
                            path.c(1.73f, 4.39f, 6.0f, 7.5f, 11.0f, 7.5f)
                            path.m(9.27f, -3.11f, 11.0f, -7.5f)
                            path.c(-1.73f, -4.39f, -6.0f, -7.5f, -11.0f, -7.5f)
                            path.a()
                            path.i(12.0f, 17.0f)
                            path.c(-2.76f, 0.0f, -5.0f, -2.24f, -5.0f, -5.0f)
                            path.m(2.24f, -5.0f, 5.0f, -5.0f)
                            path.m(5.0f, 2.24f, 5.0f, 5.0f)
                            path.m(-2.24f, 5.0f, -5.0f, 5.0f)
                            path.a()
                            path.i(12.0f, 9.0f)
                            path.c(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f)
                            path.m(1.34f, 3.0f, 3.0f, 3.0f)
                            path.m(3.0f, -1.34f, 3.0f, -3.0f)
                            path.m(-1.34f, -3.0f, -3.0f, -3.0f)
                            path.a()
                            I0.e_2.a(builder, path.a, fill, 1.0f, 2, 1.0f)
                            icon = builder.b()
                            o9.a_2.o = icon
                        }
                    }
                    // The description follows the same flag as the image, so the hidden-state icon
                    // is announced as "Hide Channel". The tint is s_3 at 0.7 in both states,
                    // unlike case 0, which changes the tint with selected.
                    val description = if (selected) "Hide Channel" else "Show Channel"
                    val colors = (composer.j(e0.q0_2.a) as e0.p0_2)
                    val tint = C0.s_2.c(0.7f, colors.s_3)
                    A1_2.b(icon, description, null, tint, composer, 0, 4)
                } else {
                    composer.U()
                }
                return unit
            }
            else -> {
                // Reached for any caseIndex other than 0 to 5, including negative values.
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // The size modifier starts from v0.o_2.b with C_2.c and C_2.d. Padding of 8 is
                    // then applied with the same value for both arguments.
                    val sizedModifier = androidx.compose.foundation.layout.c_2.a(v0.o_2.b, app.dispatch2.C_2.c, app.dispatch2.C_2.d)
                    val padding = 8f
                    val paddedModifier = androidx.compose.foundation.layout.a_2.p(sizedModifier, padding, padding)
                    val measurePolicy = B.v0_2.a(B.l_2.e, v0.c_2.G, composer, 54)
                    // The key hash is taken before the node starts and is compared again below, so
                    // it must be read from T at this point, not after the children are emitted.
                    val compoundKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materializedModifier = v0.a_2.c(composer, paddedModifier)
                    val nodeFactory = U0.j.b
                    // Emit the row node, creating it only while inserting
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    // The measure policy, the local map and, after the key hash, the materialized
                    // modifier are each passed to i0.b_2.t with a different U0.j setter. These
                    // calls follow the node creation above and come before any child content.
                    i0.b_2.t(composer, measurePolicy, U0.j.f)
                    i0.b_2.t(composer, localMap, U0.j.e)
                    val setKeyHash = U0.j.g
                    // The hash is written through i0.j.w only when S is set or when O() returns a
                    // different value. When nothing changed, this step is skipped.
                    if (composer.S || composer.O() != compoundKeyHash) {
                        i0.j.w(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    i0.b_2.t(composer, materializedModifier, U0.j.d)
                    // The icon's description and the label below use the same string resource,
                    // 2131821124, so both show the same text.
                    A1_2.b(X5.a_2.q(), K6.b_2.b0(2131821124, composer), null, 0L, composer, 0, 12)
                    // When selected, an empty a0 group with a different key is still opened and
                    // closed. Both branches therefore emit the same number of group calls.
                    if (!selected) {
                        composer.a0(1315551266)
                        val text = s.Z.p(v0.o_2.b, 4, composer, 2131821124, composer)
                        H5_2.d(text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                        composer.p(false)
                    } else {
                        composer.a0(1315735778)
                        composer.p(false)
                    }
                    // p(true), the only p(true) in this body, comes after all children so the row
                    // node is ended last. Moving it before the label would leave the text outside
                    // the row.
                    composer.p(true)
                } else {
                    composer.U()
                }
                return unit
            }
        }
    }
}
