/*
 * Packs many unrelated two-argument callbacks into one Function2 class. The id picks the branch of
 * invoke that runs, and instance holds the one object that branch captured, cast back to the type
 * it expects on each call. Both fields are fixed at construction, so an object always runs the
 * same branch. The branches cover conflict answers, a two-column width split, sheet anchors,
 * ordering by packed position, rect tests, and set notifications forwarded to a channel, a
 * continuation or an atomic slot, while the rest drive composer-based UI bodies. Each branch casts
 * p1 and p2 to its own types, so wrong arguments for an id fail with a ClassCastException.
 */
package app.compose

import adb.ConflictResolution
import android.content.Context
import android.graphics.RectF
import app.actions.InstallViewModel
import app.conflict.ConflictChoice
import app.conflict.ConflictComposables
import app.conflict.ConflictDialogActions
import app.conflict.ConflictDialogModel
import app.labels.TextLabel
import app.main.ErrorScreenState
import app.main.ScreenComposables
import app.main.ScreenModel
import app.main.ScreenModelActions
import B.e_2
import B.h_2
import B.l_2
import B.r_2
import B.v0_2
import B.z0_2
import com.google.android.gms.internal.ads.M4
import app.dispatch2.A1_2
import app.dispatch2.H5_2
import app.dispatch2.K2_2
import app.dispatch2.L2_2
import app.dispatch2.R3_2
import app.dispatch2.V1_2
import app.dispatch2.a4_2
import app.dispatch2.b4_2
import app.dispatch2.d4_2
import app.dispatch2.d6_2
import app.dispatch2.e6
import app.dispatch2.q3_2
import app.dispatch2.x4_2
import java.util.Arrays
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.internal.SafeCollector_commonKt
import kotlinx.coroutines.future.FutureKt

/**
 * Typed over Any? so every variant can be held as one function type; side-effect branches return
 * Unit and the rest return a computed value.
 */
class ComposeLambda : Function2<Any?, Any?, Any?> {

    /**
     * Values 0 to 28 each have their own branch in invoke; any other value falls through to the
     * last, TextLabel branch.
     */
    @JvmField
    val id: Int

    /**
     * Its expected type differs per id, and a mismatch only surfaces as a cast failure when invoke
     * runs, not at construction.
     */
    @JvmField
    val instance: Any?

    constructor(scope: E.a_2, arrangement: h_2) {
        // The scope argument is not stored, so this constructor always yields the grid-width
        // branch with the arrangement as its instance.
        id = 3
        instance = arrangement
    }

    constructor(instance: Any?, id: Int) {
        this.id = id
        this.instance = instance
    }

    /**
     * The middle Int is dropped, so this behaves exactly like the two-argument constructor.
     */
    constructor(instance: Any?, unused: Int, id: Int) {
        this.id = id
        this.instance = instance
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        return when (id) {
            0 -> {
                val size = p1 as r1.l_2
                val layoutDirection = p2 as r1.m_2
                val space = size.a
                // Only field a of the size is used, together with layoutDirection; the returned
                // Long is wrapped by r1.j as the result.
                val offset = (instance as v0.e_2).a(0L, space, layoutDirection)
                r1.j(offset)
            }

            1 -> {
                val choice = p1 as ConflictChoice
                val applyToAll = p2 as Boolean
                val vm = instance as InstallViewModel
                // Maps by ordinal: 0, 1 and 2 give the replace, skip and keep-both strategies,
                // each in its _ALL form when applyToAll is true, so ordinal 1 with applyToAll true
                // gives SKIP_ALL. Any other ordinal throws.
                val strategy = when (choice.ordinal) {
                    0 -> if (applyToAll) ConflictResolution.REPLACE_ALL else ConflictResolution.REPLACE
                    1 -> if (applyToAll) ConflictResolution.SKIP_ALL else ConflictResolution.SKIP
                    2 -> if (applyToAll) ConflictResolution.KEEP_BOTH_ALL else ConflictResolution.KEEP_BOTH
                    else -> throw B7.v_2(false)
                }
                // The isActive check drops a second answer once Signal has already completed, so
                // the first choice wins.
                if (vm.Signal.isActive) {
                    vm.Signal.complete(strategy)
                }
                // Ready is cleared on every choice, even when Signal was no longer active.
                vm.Ready.value = false
                Unit
            }

            2 -> {
                val composer = p1 as i0.s_2
                // The changed value comes from i0.b_2.w(1); branches 5, 7, 14 and 24 use the same
                // value 1, and branch 23 uses 9.
                val changed = i0.b_2.w(1)
                Y6.u0_2.b(instance as D3.q_2, composer, changed)
                Unit
            }

            3 -> {
                val density = p1 as r1.c_2
                val constraints = p2 as r1.a_2
                // An unbounded width is reported through A.a_2.a with this message before the
                // width is read again for the split.
                if (r1.a_2.i(constraints.a) == Int.MAX_VALUE) {
                    A.a_2.a("LazyVerticalGrid's width should be bound by parent.")
                }
                val gridWidth = r1.a_2.i(constraints.a)
                val arrangement = instance as h_2
                // The spacing from arrangement.a() is converted with density.l0 and removed from
                // the width before it is split between the two slots.
                val sizeWithoutPadding = gridWidth - density.l0(arrangement.a())
                // For 301 pixels left over, slotSize is 150 and remainingPixels is 1, so the list
                // becomes 151 then 150; an even amount gives two equal slots.
                val slotSize = sizeWithoutPadding / 2
                val remainingPixels = sizeWithoutPadding % 2
                // Two equal columns, the leftover pixel goes to the first one
                val mutableList = ArrayList<Int>(2)
                for (i in 0 until 2) {
                    mutableList.add((if (i < remainingPixels) 1 else 0) + slotSize)
                }
                val sizes = Z8.o_2.E0(mutableList)
                // positions is sized to match sizes and filled in place by arrangement.c from the
                // full gridWidth, in left-to-right order.
                val positions = IntArray(sizes.size)
                arrangement.c(density, gridWidth, sizes, r1.m_2.Ltr, positions)
                E.r_2(sizes, positions)
            }

            4 -> {
                val value = p2 as Long
                // p1 is ignored; the Long is returned unchanged when accepted, so null tells the
                // caller it was rejected.
                if (V.t0_2.a(instance as V.s0_2, value)) value else null
            }

            5 -> {
                val composer = p1 as i0.s_2
                val changed = i0.b_2.w(1)
                K.Y.i(instance as V.K0_2, composer, changed)
                Unit
            }

            6 -> {
                // Only field a of p2 is used; p1 is ignored.
                val position = (p2 as B0.b_2).a
                (instance as K.p0_2).e(position)
                Unit
            }

            7 -> {
                val composer = p1 as i0.s_2
                val changed = i0.b_2.w(1)
                (instance as K.K0_2).a(changed, composer)
                Unit
            }

            8 -> {
                val menuScope = p1 as M.a_2
                val context = p2 as Context
                val state = instance as V.o0_2
                val selection = state.e()
                // A null selection leaves both text and layout null; otherwise its first and
                // second parts are cast separately.
                val text = if (selection != null) selection.first as f1.g_2 else null
                var layout: app.remote.codec.L_2? = null
                if (selection != null) {
                    layout = selection.second as app.remote.codec.L_2
                }
                V.A_2.a(menuScope, context, false, text, layout, state.w, A8.s_2(27, state, context))
                Unit
            }

            9 -> {
                val first = p1 as V.o_2
                val second = p2 as V.o_2
                val firstCoordinates = first.c()
                val secondCoordinates = second.c()
                val coordinates = instance as S0.y_2

                // An element whose c() is null is placed at 0L, so both of its halves read as 0.0
                // in the comparison below.
                val firstPosition = if (firstCoordinates != null) coordinates.d(firstCoordinates, 0L) else 0L
                val secondPosition = if (secondCoordinates != null) coordinates.d(secondCoordinates, 0L) else 0L

                // Compare by y first, by x when both share the same y
                val firstY = (firstPosition and 0xffffffffL).toInt()
                val secondY = (secondPosition and 0xffffffffL).toInt()
                // Float equality treats 0.0 and -0.0 as the same row. For example, positions (x 5,
                // y 10) and (x 2, y 10) share y, so 5 is compared with 2.
                if (Float.fromBits(firstY) == Float.fromBits(secondY))
                    b0.a_2.i(
                        Float.fromBits((firstPosition shr 32).toInt()),
                        Float.fromBits((secondPosition shr 32).toInt())
                    )
                else
                    b0.a_2.i(
                        Float.fromBits(firstY),
                        Float.fromBits(secondY)
                    )
            }

            // p1 is cast to Float and passed to instance.e.k; p2 is ignored.
            10 -> {
                (instance as c0.l_2).e.k(p1 as Float)
                Unit
            }

            11 -> {
                val composer = p1 as i0.s_2
                val changedFlags = p2 as Int
                // Bit 0 of changedFlags, and whether the low two bits differ from 2, go to
                // composer.R. When it returns false, the body is skipped via U(). Branches 12, 13,
                // 16, 26 to 28 and the fallback use the same gate.
                if (composer.R(changedFlags and 1, (changedFlags and 3) != 2)) {
                    val label = f0.u_2.i(2131821231, composer)
                    val content = instance as m4.g_2
                    val startPadding = e0.k_2.a
                    val endPadding = e0.k_2.b
                    val padded = androidx.compose.foundation.layout.c_2.s(
                        content.f_2 as v0.r_2, startPadding, 0.0f, endPadding, 10
                    )
                    val base = v0.o_2.b
                    val labelChanged = composer.f(label)
                    var semantics = composer.O()
                    // semantics is rebuilt from the label and stored with l0 only when f(label)
                    // reports a change or O() returned i0.n_2.a; otherwise the value from O() is
                    // reused.
                    if (labelChanged || semantics == i0.n_2.a) {
                        semantics = e0.w_2(label, 1)
                        composer.l0(semantics)
                    }
                    val modifier = padded.d(c1.n_2.a(base, false, semantics as Function1<Any?, Unit>))
                    val measurePolicy = r_2.d(v0.c_2.b, true)
                    val compoundKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v0.a_2.c(composer, modifier)
                    val constructor = U0.j.b
                    // From e0() through p(true), the steps run in one fixed order: k or o0 chosen
                    // by S, the t calls keyed by U0.j.f, e and d, the hash write, then content.z
                    // with 0. Branches 12, 13 and 27 repeat it step for step.
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, measurePolicy, U0.j.f)
                    i0.b_2.t(composer, localMap, U0.j.e)
                    val setCompoundHash = U0.j.g
                    // The hash is written when S is true or when O() differs from compoundKeyHash,
                    // so an unchanged hash skips the write.
                    if (composer.S || composer.O() != compoundKeyHash) {
                        i0.j.w(compoundKeyHash, composer, compoundKeyHash, setCompoundHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    (content.z as r0.c_2).invoke(composer, 0)
                    composer.p(true)
                } else {
                    composer.U()
                }
                Unit
            }

            12 -> {
                val composer = p1 as i0.s_2
                val changedFlags = p2 as Int

                if (composer.R(changedFlags and 1, (changedFlags and 3) != 2)) {
                    val fillWidth = androidx.compose.foundation.layout.c_2.f(v0.o_2.b, 1.0f)
                    val item = instance as L2_2
                    // fillWidth is first combined with item.e through e_2.s, then passed with
                    // K2_2.a, and the click handler comes from F8.k_2(23).
                    val modifier = c1.n_2.a(
                        androidx.compose.foundation.layout.c_2.b(e_2.s(fillWidth, item.e), 0.0f, K2_2.a, 1),
                        false,
                        F8.k_2(23)
                    )
                    val defaultArrangement = l_2.a
                    // The spacing here is l_2.i(K2_2.b); branch 13 passes l_2.b and branch 27
                    // passes l_2.i(12f), all with v0.c_2.G and 54.
                    val measurePolicy = v0_2.a(l_2.i(K2_2.b), v0.c_2.G, composer, 54)
                    val compoundKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v0.a_2.c(composer, modifier)
                    val constructor = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, measurePolicy, U0.j.f)
                    i0.b_2.t(composer, localMap, U0.j.e)
                    val setCompoundHash = U0.j.g
                    if (composer.S || composer.O() != compoundKeyHash) {
                        i0.j.w(compoundKeyHash, composer, compoundKeyHash, setCompoundHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    val rowScope = z0_2.a
                    // item.f fills the node with the z0_2.a scope and 6, between the setup steps
                    // and p(true).
                    item.f.invoke(rowScope, composer, 6)
                    composer.p(true)
                } else {
                    composer.U()
                }
                Unit
            }

            13 -> {
                val composer = p1 as i0.s_2
                val changedFlags = p2 as Int

                if (composer.R(changedFlags and 1, (changedFlags and 3) != 2)) {
                    val arrangement = l_2.b
                    val alignment = v0.c_2.G
                    val item = instance as d4_2
                    val base = v0.o_2.b
                    val measurePolicy = v0_2.a(arrangement, alignment, composer, 54)
                    val compoundKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    // Unlike branches 11 and 12, the base modifier is materialized as is, without
                    // padding or semantics.
                    val materialized = v0.a_2.c(composer, base)
                    val constructor = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, measurePolicy, U0.j.f)
                    i0.b_2.t(composer, localMap, U0.j.e)
                    val setCompoundHash = U0.j.g
                    if (composer.S || composer.O() != compoundKeyHash) {
                        i0.j.w(compoundKeyHash, composer, compoundKeyHash, setCompoundHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    val rowScope = z0_2.a
                    // Content comes from item.g here, where branch 12 uses item.f.
                    item.g.invoke(rowScope, composer, 6)
                    composer.p(true)
                } else {
                    composer.U()
                }
                Unit
            }

            14 -> {
                val composer = p1 as i0.s_2
                val changed = i0.b_2.w(1)
                (instance as V1_2).b(changed, composer)
                Unit
            }

            15 -> {
                val sheetSize = p1 as r1.l_2
                // maxHeight is read from the constraints in p2, while the sheet size comes from
                // p1.
                val maxHeight = r1.a_2.h((p2 as r1.a_2).a)
                val anchors = v2.a_2(3)
                var target = b4_2.Hidden
                // Hidden is always added at maxHeight, so it stays the fallback target when no
                // other anchor fits.
                anchors.l(target, maxHeight)
                // The low 32 bits of the packed size are read as the sheet height.
                val sheetHeight = (sheetSize.a and 0xffffffffL).toInt().toFloat()
                val halfHeight = maxHeight / 2
                val sheetState = instance as a4_2
                // PartiallyExpanded is added only when the sheet is taller than half of maxHeight
                // and sheetState.a is false. With maxHeight 1000, a 700 sheet adds it at 500, and
                // a 400 sheet does not.
                if (sheetHeight > halfHeight && !sheetState.a) {
                    anchors.l(b4_2.PartiallyExpanded, maxHeight / 2.0f)
                }
                val height = (sheetSize.a and 0xffffffffL).toInt()
                // A zero height adds no Expanded anchor. Otherwise Expanded sits at maxHeight
                // minus the height, clamped at 0: 1000 − 700 gives 300, and a 1200 sheet gives 0.
                if (height != 0) {
                    anchors.l(b4_2.Expanded, Math.max(0.0f, maxHeight - height))
                }
                val keys = anchors.f_2 as ArrayList<Any?>
                val positions = anchors.e as FloatArray
                val size = keys.size
                // K6.b_2.J receives the key count and the position array length before the copy.
                K6.b_2.J(size, positions.size)
                // Only the first size entries are copied, so each position lines up with the key
                // at the same index.
                val trimmed = Arrays.copyOfRange(positions, 0, size)
                val draggableAnchors = app.ui.scroll.B_2(keys, trimmed)

                // Keep the current target if it is still an anchor, else fall back
                when (((sheetState.d.f_2 as i0.F_2).value as b4_2).ordinal) {
                    // Ordinal 0 keeps Hidden as the target.
                    0 -> {}
                    // Ordinal 1 moves to Expanded only when that anchor exists; otherwise Hidden
                    // stays.
                    1 -> {
                        if (draggableAnchors.c(b4_2.Expanded)) {
                            target = b4_2.Expanded
                        }
                    }
                    // Ordinal 2 prefers PartiallyExpanded, then Expanded, then Hidden.
                    2 -> {
                        if (draggableAnchors.c(b4_2.PartiallyExpanded)) {
                            target = b4_2.PartiallyExpanded
                        } else if (draggableAnchors.c(b4_2.Expanded)) {
                            target = b4_2.Expanded
                        }
                    }
                    else -> throw B7.v_2(false)
                }
                // With maxHeight 1000 and a 400 sheet at ordinal 2, there is no PartiallyExpanded
                // anchor, so Expanded at 600 is the target.
                Pair(draggableAnchors, target)
            }

            16 -> {
                val composer = p1 as i0.s_2
                val changedFlags = p2 as Int

                if (composer.R(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // The base is tagged with "indicatorRipple", then combined through b0.i_2.f
                    // with the value from R3_2.a.
                    val modifier = b0.i_2.f(
                        androidx.compose.ui.layout.a_2.c(v0.o_2.b, "indicatorRipple"),
                        R3_2.a(h0.S_2.d, composer)
                    )
                    val ripple = q3_2.a(0.0f, 7, 0L, false)
                    // instance and the ripple from q3_2.a are applied to the modifier before r_2.a
                    // receives it with 0.
                    r_2.a(androidx.compose.foundation.d_2.a(modifier, instance as f0.F_2, ripple), composer, 0)
                } else {
                    composer.U()
                }
                Unit
            }

            17 -> {
                val rect1 = p1 as RectF
                val rect2 = p2 as RectF
                val a = C0.H_2.B(rect1)
                val b = C0.H_2.B(rect2)

                val result: Boolean
                // When b is 6, the test goes to a.g(b); every other value uses the center test
                // below.
                when ((instance as Z6.a_2).b) {
                    6 -> result = a.g(b)
                    else -> {
                        // Whether the center of the first rect lies inside the second
                        val center = a.b()
                        // The high half of the packed center is read as x and the low half as y.
                        val x = Float.fromBits((center shr 32).toInt())
                        val y = Float.fromBits((center and 0xffffffffL).toInt())
                        val fromLeft = x >= b.a
                        // b.a and b.c bound x, and b.b and b.d bound y. Low edges are inclusive
                        // and high edges exclusive, so x 10 passes against b.a 10 but fails
                        // against b.c 10.
                        result = (x < b.c) and fromLeft and (y >= b.b) and (y < b.d)
                    }
                }
                result
            }

            18 -> {
                val dispatcher = instance as M4
                // The three type checks are independent, so a value matching several of them gets
                // each action in turn.
                if (p2 is i0.i_2) {
                    // dispatcher.h is created on the first i0.i_2 value and stored back, so later
                    // calls reuse the same object.
                    var remembered = dispatcher.h as q.N_2?
                    if (remembered == null) {
                        val emptySet = q.W_2.a
                        remembered = q.N_2()
                        dispatcher.h = remembered
                    }
                    remembered.j(p2)
                    (dispatcher.f as l0.e_2).b(p2)
                }
                if (p2 is i0.D0_2) {
                    dispatcher.e(p2)
                }
                if (p2 is i0.t0_2) {
                    p2.d()
                }
                Unit
            }

            19 -> {
                val recomposer = instance as i0.A0_2
                val modifiedTrackingObjects = p1 as Set<*>
                var continuation: CancellableContinuation<Unit>? = null
                // The state check and the collection of invalidations run while holding
                // recomposer.b.
                synchronized(recomposer.b) {
                    // Only states comparing at or above Idle collect anything; in other states the
                    // set is dropped and nothing resumes.
                    if ((recomposer.t.value as i0.u0_2).compareTo(i0.u0_2.Idle) >= 0) {
                        val invalidations = recomposer.g
                        if (modifiedTrackingObjects is l0.h_2) {
                            // Walk the scatter set's metadata words, eight slots at a time
                            val scatterSet = modifiedTrackingObjects.b
                            val elements = scatterSet.b
                            val metadata = scatterSet.a
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var i = 0
                                while (true) {
                                    var word = metadata[i]
                                    // When this masked expression equals the constant, the whole
                                    // word is skipped without visiting its slots.
                                    if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                                        // count is 8 for words before lastIndex and 7 at
                                        // lastIndex. For i < lastIndex, (i − lastIndex).inv() is
                                        // non-negative, so ushr 31 gives 0. At i == lastIndex, the
                                        // inv of 0 is −1, and ushr 31 gives 1.
                                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                                        for (j in 0 until count) {
                                            // A slot is read only when its low byte is below 128.
                                            // The word then shifts right by 8 for the next slot,
                                            // and the element index is i times 8 plus j.
                                            if ((word and 0xffL) < 128L) {
                                                val element = elements[(i shl 3) + j]
                                                // Elements of type t0.u_2 are added only when h(1)
                                                // is true; every other element is always added.
                                                if (element !is t0.u_2 || element.h(1)) {
                                                    invalidations.a(element)
                                                }
                                            }
                                            word = word shr 8
                                        }
                                        // A word that yielded fewer than eight slots ends the
                                        // walk.
                                        if (count != 8) break
                                    }
                                    if (i == lastIndex) break
                                    i++
                                }
                            }
                        } else {
                            // Any other Set takes this plain loop with the same h(1) filter.
                            for (element in modifiedTrackingObjects) {
                                if (element is t0.u_2 && !element.h(1)) {
                                    continue
                                }
                                invalidations.a(element)
                            }
                        }
                        // w() is called inside the lock; a null result leaves nothing to resume.
                        continuation = recomposer.w()
                    }
                }
                if (continuation != null) {
                    // The resume happens after the synchronized block, so the continuation runs
                    // without recomposer.b held.
                    continuation!!.resumeWith(Result.success(Unit))
                }
                Unit
            }

            20 -> {
                val set = p1 as Set<*>
                // Uses the same metadata walk as branch 19 but filters with h(4), and stops at the
                // first qualifying element.
                if (set is l0.h_2) {
                    val scatterSet = set.b
                    val elements = scatterSet.b
                    val metadata = scatterSet.a
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var word = metadata[i]
                            if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((word and 0xffL) < 128L) {
                                        val element = elements[(i shl 3) + j]
                                        // The whole set is sent once, not the element. The trySend
                                        // result is not checked, so a set the channel refuses is
                                        // simply not delivered.
                                        if (element !is t0.u_2 || element.h(4)) {
                                            (instance as Channel<Any?>).trySend(set)
                                            return Unit
                                        }
                                    }
                                    word = word shr 8
                                }
                                if (count != 8) break
                            }
                            if (i == lastIndex) break
                            i++
                        }
                    }
                    return Unit
                }
                // An empty set returns at once without sending.
                if (set.isEmpty()) {
                    return Unit
                }
                for (element in set) {
                    // Only t0.u_2 elements with h(4) false are skipped, so a set in which every
                    // element is skipped sends nothing.
                    if (element is t0.u_2 && !element.h(4)) {
                        continue
                    }
                    (instance as Channel<Any?>).trySend(set)
                    return Unit
                }
                Unit
            }

            21 -> {
                // p1 is cast to Int and p2 to d9.g_2, and the result of SafeCollector_commonKt.a
                // is returned as is.
                SafeCollector_commonKt.a(instance as SafeCollector<*>, p1 as Int, p2 as d9.g_2)
            }

            22 -> {
                // p2 is cast to a nullable Throwable, so null is accepted; p1 is passed through
                // uncast.
                FutureKt.c(
                    (instance as CompletableDeferred<Any?>), p1,
                    p2 as Throwable?
                )
            }

            23 -> {
                val composer = p1 as i0.s_2
                // This branch passes 9 to i0.b_2.w, unlike the other composer branches here.
                val changed = i0.b_2.w(9)
                app.channels.N_2.c(instance as app.channels.M_2, composer, changed)
                Unit
            }

            24 -> {
                val composer = p1 as i0.s_2
                val changed = i0.b_2.w(1)
                (instance as t.I_2).a(changed, composer)
                Unit
            }

            25 -> {
                val set = p1 as Set<*>
                // The retry loop merges concurrent notifications without a lock; each pass
                // re-reads pending and rebuilds the merged value.
                while (true) {
                    val observer = instance as t0.r_2
                    val pending = observer.b as AtomicReference<Any?>
                    val oldValue = pending.get()
                    // pending holds null, one Set or a List. Null becomes the new set alone. A Set
                    // is combined with the new one via M0.c_2.F. A List is joined via Z8.o_2.r0
                    // with M0.c_2.E(set).
                    val newValue: Collection<*> = if (oldValue == null) {
                        set
                    } else if (oldValue is Set<*>) {
                        M0.c_2.F(arrayOf<Set<*>>(oldValue, set))
                    } else {
                        // Any other stored type reports "Unexpected notification" and then throws.
                        if (oldValue !is List<*>) {
                            i0.t_2.d("Unexpected notification")
                            throw B7.v_2(14, 0.toByte())
                        }
                        Z8.o_2.r0(M0.c_2.E(set), oldValue)
                    }
                    // The swap is retried while pending still holds oldValue. Once another thread
                    // changes it, the outer loop starts over from the fresh value.
                    do {
                        if (pending.compareAndSet(oldValue, newValue)) {
                            // observer.a is invoked only after a successful swap, and only when
                            // observer.c() is true.
                            if (observer.c()) {
                                observer.a.invoke(x4_2(observer, 11))
                            }
                            return Unit
                        }
                    } while (pending.get() === oldValue)
                }
            }

            26 -> {
                val composer = p1 as i0.s_2
                val changedFlags = p2 as Int
                if (composer.R(changedFlags and 1, (changedFlags and 3) != 2)) {
                    val model = instance as ScreenModel
                    val changed = composer.f(model)
                    var onClick = composer.O()
                    if (changed || onClick == i0.n_2.a) {
                        onClick = ScreenModelActions(model, 6)
                        composer.l0(onClick)
                    }
                    e0.v_2.i(
                        onClick as Function0<Unit>, null, false, null, null,
                        ScreenComposables.iconButtonContent, composer, 1572864, 62
                    )
                } else {
                    composer.U()
                }
                Unit
            }

            27 -> {
                val composer = p1 as i0.s_2
                val changedFlags = p2 as Int
                if (composer.R(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // The row gets 16 padding and 12 spacing, with the same node setup order as
                    // branch 11.
                    val modifier = androidx.compose.foundation.layout.a_2.o(v0.o_2.b, 16f)
                    val measurePolicy = v0_2.a(l_2.i(12f), v0.c_2.G, composer, 54)
                    val compoundKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v0.a_2.c(composer, modifier)
                    val constructor = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, measurePolicy, U0.j.f)
                    i0.b_2.t(composer, localMap, U0.j.e)
                    val setCompoundHash = U0.j.g
                    if (composer.S || composer.O() != compoundKeyHash) {
                        i0.j.w(compoundKeyHash, composer, compoundKeyHash, setCompoundHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    val icon = J4.E_2.q()
                    val colorScheme = e0.q0_2.a
                    // The icon is passed "Error" and field w of the scheme; the message then uses
                    // field z of the scheme and style k read through e6.a.
                    A1_2.b(icon, "Error", null, (composer.j(colorScheme) as e0.p0_2).w, composer, 48, 4)
                    val message = (instance as ErrorScreenState).message
                    val textStyle = (composer.j(e6.a) as d6_2).k
                    H5_2.d(
                        message, null, (composer.j(colorScheme) as e0.p0_2).z, 0L, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, textStyle, composer, 0, 0, 131066
                    )
                    composer.p(true)
                } else {
                    composer.U()
                }
                Unit
            }

            28 -> {
                val composer = p1 as i0.s_2
                val changedFlags = p2 as Int
                if (composer.R(changedFlags and 1, (changedFlags and 3) != 2)) {
                    val dialogModel = instance as ConflictDialogModel
                    // Uses composer.h for the change check, where branch 26 uses composer.f.
                    val changed = composer.h(dialogModel)
                    var onClick = composer.O()
                    if (changed || onClick == i0.n_2.a) {
                        // ConflictDialogActions with id 3 over dialogModel becomes the click
                        // action, cached the same way as in branch 26.
                        onClick = ConflictDialogActions(dialogModel, 3)
                        composer.l0(onClick)
                    }
                    e0.v_2.b(
                        onClick as Function0<Unit>, null, false, null, null, null, null, null, null,
                        ConflictComposables.buttonContent, composer, 805306368, 510
                    )
                } else {
                    composer.U()
                }
                Unit
            }

            else -> {
                // Every id outside 0 to 28 lands here and expects a TextLabel as instance.
                val composer = p1 as i0.s_2
                val changedFlags = p2 as Int
                if (composer.R(changedFlags and 1, (changedFlags and 3) != 2)) {
                    val label = instance as TextLabel
                    // The text is resolved from label.textRes through K6.b_2.b0 with the composer
                    // on each run, before H5_2.d gets it.
                    H5_2.d(
                        K6.b_2.b0(label.textRes, composer), null, 0L, 0L, null, null, 0L, null, null, 0L,
                        2, false, 1, 0, null, composer, 0, 24960, 241662
                    )
                } else {
                    composer.U()
                }
                Unit
            }
        }
    }
}
