/*
 * Serves as one of two callbacks, chosen by kind: with kind 0 it builds the status sheet body, and
 * with any other kind it handles a drag. In the sheet path, every remembered value comes from
 * composer.O(). A value is built, and normally handed to l0, only when O() returns the empty
 * marker or when its change flag is true; otherwise the stored value is reused. A launched
 * StatusSheetEffect drives contentTop, and the body draws either a plain expanded surface or a
 * scrim with a bottom sheet placed by contentTop. In the drag path, the fields mean something
 * else: state is the coroutine scope, owner is a float holder and config is the animatable.
 */
package app.service

import android.content.res.Configuration

import androidx.compose.foundation.layout.FillElement

import com.google.android.gms.internal.ads.Hs

import dev.talbera.atvtools.DeviceForegroundService

import app.dispatch2.V4_2

import app.common.ActionLambda

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.ui7.RemoteViewModel

/**
 * Status sheet body for [kind] 0, drag handler for any other [kind].
 */
class StatusContentLambda(
    val state: Any?,
    val owner: Any?,
    val config: Any?,
    val sizeDp: Float,
    val kind: Int
) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
        val composer = p1 as i0.s_2
        val changed = p2 as Int
            // When R returns false, the whole body is skipped and composer.U() is called instead.
            if (composer.R(changed and 1, (changed and 3) != 2)) {
                // continuous is config.screenHeightDp passed through d0 of the object read with
                // composer.j; it is the starting offset when the sheet opens collapsed.
                val continuous = (composer.j(V0.u0_2.h) as r1.c_2).d0((config as Configuration).screenHeightDp)
                val empty = i0.n_2.a

                @Suppress("UNCHECKED_CAST")
                val expanded = state as i0.b0_2<Boolean>

                val contentTop = composer.O().let {
                    // expanded is read only when this value is first built, so contentTop starts
                    // at 0 or at continuous and later changes to expanded do not reset it.
                    if (it == empty) t.d_2.a(if (expanded.value) 0f else continuous).also { composer.l0(it) }
                    else it
                } as t.c_2

                @Suppress("UNCHECKED_CAST")
                val isFlipped = composer.O().let {
                    if (it == empty) i0.b_2.p(false).also { composer.l0(it) }
                    else it
                } as i0.b0_2<Boolean>

                val flipScope = composer.O().let {
                    if (it == empty) i0.K_2.i(composer).also { composer.l0(it) }
                    else it
                } as CoroutineScope

                val dragAccum = composer.O().let {
                    if (it == empty) i0.h0_2(0L).also { composer.l0(it) }
                    else it
                } as i0.h0_2

                // Not stored back into the slot table here.
                val lapsesAccum = composer.O().let {
                    if (it == empty) Hs.l(0f, composer)
                    else it
                } as i0.f0_2

                val service = owner as DeviceForegroundService
                // Each change check returns a Boolean, and they are joined with or rather than ||,
                // so every call runs even after one returns true.
                val dragChanged = composer.h(flipScope) or composer.f(expanded) or composer.h(contentTop) or
                        composer.c(continuous) or composer.h(service)
                @Suppress("UNCHECKED_CAST")
                val dragAction = composer.O().let {
                    // dragAction is the kind 0 (close) StatusTickAction: its first call sets
                    // isFlipped and launches StatusDismissJob on flipScope with contentTop,
                    // continuous, the service and expanded.
                    if (dragChanged || it == empty) StatusTickAction(flipScope, isFlipped, contentTop, continuous, service, expanded)
                        .also { composer.l0(it) }
                    else it
                } as () -> Unit

                val flipChanged = composer.h(service) or composer.f(dragAction) or composer.f(expanded) or composer.h(contentTop)
                @Suppress("UNCHECKED_CAST")
                val flipAction = composer.O().let {
                    // The effect is rebuilt whenever dragAction is rebuilt, so it always holds the
                    // close action in current use.
                    if (flipChanged || it == empty) StatusSheetEffect(service, contentTop, dragAction, expanded, null)
                        .also { composer.l0(it) }
                    else it
                } as suspend CoroutineScope.() -> Unit

                i0.K_2.d(composer, Unit, flipAction)

                // When expanded, the content fills the screen through V4_2.a, its content lambda
                // is built from sizeDp and dragAction, and no scrim or offset is added.
                if (expanded.value) {
                    composer.a0(-183948104)
                    val modifier = B.e_2.l(androidx.compose.foundation.layout.c_2.c)
                    val colorScheme = e0.q0_2.a
                    V4_2.a(
                        modifier, null, (composer.j(colorScheme) as e0.p0_2).F, (composer.j(colorScheme) as e0.p0_2).q,
                        0f, 0f, null,
                        r0.h_2.d(529731992, e0.j(sizeDp, dragAction), composer), composer, 12582912, 114
                    )
                    composer.p(false)
                } else {
                    composer.a0(-180773580)
                    val baseModifier = v0.o_2.b
                    val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                    // Full-size box holding the scrim and the sheet.
                    val boxPolicy = B.r_2.d(v0.c_2.b, false)
                    // The box node is set up by hand: its policy, local map, composite key and
                    // materialized modifier are each applied in turn through i0.b_2.t or i0.j.w.
                    val compositeKey = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v0.a_2.c(composer, fill)
                    val nodeFactory = U0.j.b
                    composer.e0()
                    // When composer.S is true, a new node comes from nodeFactory through k;
                    // otherwise o0 is called.
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, boxPolicy, U0.j.f)
                    i0.b_2.t(composer, localMap, U0.j.e)
                    val setCompositeKey = U0.j.g
                    // The key is applied when composer.S is true or when it differs from what O()
                    // returns, so an unchanged key is not set again.
                    if (composer.S || composer.O() != compositeKey) {
                        i0.j.w(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    val boxScope = androidx.compose.foundation.layout.b_2.a

                    // Scrim: a click runs the sheet's close action.
                    val background = androidx.compose.foundation.a_2.b(fill, C0.s_2.g, C0.H_2.a)
                    val interactionSource = composer.O().let {
                        if (it == empty) s.Z.u(composer)
                        else it
                    } as z.l_2
                    val clickChanged = composer.f(dragAction)
                    val onClick = composer.O().let {
                        // The scrim's handler wraps dragAction in ActionLambda with code 11 and is
                        // rebuilt whenever composer.f(dragAction) reports a change.
                        if (clickChanged || it == empty) ActionLambda(dragAction, 11).also { composer.l0(it) }
                        else it
                    }
                    @Suppress("UNCHECKED_CAST")
                    B.r_2.a(
                        androidx.compose.foundation.a_2.f(background, interactionSource, null, false, null, onClick as () -> Unit, 28),
                        composer,
                        0
                    )

                    val sheetModifier = B.e_2.l(
                        boxScope.a(
                            androidx.compose.foundation.layout.c_2.c(
                                androidx.compose.foundation.layout.c_2.f(baseModifier, 1f),
                                0.9f
                            ), v0.c_2.D
                        )
                    )
                    val offsetChanged = composer.h(contentTop)
                    val offsetLambda = composer.O().let {
                        // The offset lambda wraps contentTop, with code 2, and is rebuilt only
                        // when composer.h(contentTop) returns true.
                        if (offsetChanged || it == empty) e0.f1_2(contentTop, 2).also { composer.l0(it) }
                        else it
                    }
                    @Suppress("UNCHECKED_CAST")
                    val offsetModifier = androidx.compose.foundation.layout.a_2.k(sheetModifier, offsetLambda as (Any?) -> Any?)
                    val containerColor = (composer.j(e0.q0_2.a) as e0.p0_2).F
                    val corner = 32f
                    // The first two corner arguments are 32f and the last two are 0f. The content
                    // gets sizeDp, flipScope, contentTop, continuous, dragAction and both
                    // accumulators.
                    V4_2.a(
                        offsetModifier, J.f.c(corner, corner, 0f, 0f, 12), containerColor, 0L, 8f, 0f, null,
                        r0.h_2.d(
                            343530343,
                            StatusSheetContent(sizeDp, flipScope, contentTop, continuous, dragAction, dragAccum, lapsesAccum),
                            composer
                        ),
                        composer, 12607488, 104
                    )
                    // This branch calls p twice, after e0 and a0, whereas the expanded branch
                    // called only a0 and a single p.
                    composer.p(true)
                    composer.p(false)
                }
            } else composer.U()
            }
            else -> {
        // Deltas are ignored unless RemoteViewModel.activeIndex is -1.
        val offsetY = p2 as Float
            if ((RemoteViewModel.activeIndex.value as Number).toInt() == -1) {
                val dragOffset = owner as i0.f0_2
                // The delta is added to the stored float: with j() at 10f and offsetY at -4f, k
                // receives 6f.
                dragOffset.k(dragOffset.j() + offsetY)

                // Every accepted delta launches a new StatusDragSnap on the scope held in state,
                // so a long drag starts one job per event.
                StatusDragSnap(config as t.c_2, offsetY, sizeDp, null).also {
                    (state as CoroutineScope).launch(block = it)
                }
            }
            }
        }
    }
}
