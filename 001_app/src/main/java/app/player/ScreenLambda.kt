/*
 * Packs six composable bodies into one Function2 object chosen by kind. The constructors store
 * their arguments in first to fourth and enabled, and invoke casts them back. invoke always takes
 * the composer from its first argument; kinds 1, 3, 4 and 5 also read an Int bitmask from the
 * second and build content only when composer.R accepts its low bits. Kinds 0 and 2 forward the
 * slots straight to PlayerComposables.OptionsSection and V_2.d. Kind 1 passes a title to H5_2.d
 * and a row list to M0.c_2.c, kind 3 gives leading, main and trailing content colors chosen by
 * enabled, kind 4 wraps ServiceContent in Themes.AppTheme, and kind 5 shows EntryContent only
 * while enabled is true.
 */
package app.player

import A8.D_2
import F.Y
import V0.t0_2
import android.content.Context
import android.content.res.Configuration
import com.google.android.gms.internal.ads.Hs
import dev.talbera.atvtools.DeviceForegroundService
import app.dispatch2.H5_2
import app.dispatch2.P_2
import app.dispatch2.R1_2
import app.dispatch2.V4_2
import app.dispatch2.V_2
import app.dispatch2.d6_2
import app.dispatch2.e6
import app.dispatch2.p0_2
import app.dispatch2.q0_2
import app.dispatch2.s0_2
import i0.j0_2
import models.EntryModel
import overlay.ServiceContent
import screens.ScreenState
import settings.EntryContent
import theme.Themes
import widgets.OptionRowContent

/**
 * The constructors set kind to 4, caller-chosen, 3, 1 and 5 in declaration order. Kinds 0 and 2
 * are therefore reachable only through the seven-argument constructor, and any value other than 0
 * to 4 falls into the kind 5 branch.
 */
class ScreenLambda : Function2<Any?, Any?, Any?> {
    // Selects which composable body this instance renders.
    @JvmField
    val kind: Int

    /**
     * These untyped slots change meaning with kind. Each invoke branch casts them to what its
     * constructor stored, and a mismatch throws ClassCastException.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    @JvmField
    val fourth: Any?

    @JvmField
    val enabled: Boolean

    constructor(
        configuration: j0_2,
        service: DeviceForegroundService,
        screenState: ScreenState,
        windowInfo: t0_2,
        enabled: Boolean,
    ) {
        kind = 4
        first = configuration
        second = service
        third = screenState
        fourth = windowInfo
        this.enabled = enabled
    }

    /**
     * The caller picks kind and must fill the slots that kind casts. For kind 0 that is an
     * OptionsState, two Lists and a Function1; for kind 2 it is an e1.a_2, a Function0, a v0.r_2
     * and a P_2, in first to fourth order.
     */
    constructor(first: Any?, second: Any?, third: Any?, enabled: Boolean, fourth: Any?, flags: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.enabled = enabled
        this.fourth = fourth
    }

    constructor(
        leading: Function2<*, *, *>?,
        colors: R1_2,
        enabled: Boolean,
        trailing: r0.c_2?,
        content: Function2<*, *, *>,
    ) {
        // The leading and trailing values stored in first and third may be null, and the kind 3
        // branch tests each one before using it.
        kind = 3
        first = leading
        second = colors
        this.enabled = enabled
        third = trailing
        fourth = content
    }

    constructor(
        enabled: Boolean,
        listState: D.C_2,
        items: List<*>,
        onSelect: Function1<*, *>,
        onItem: Function2<*, *, *>,
    ) {
        kind = 1
        this.enabled = enabled
        first = listState
        second = items
        // onSelect goes to fourth and onItem to third, the reverse of their parameter order; the
        // kind 1 branch reads them back the same way.
        fourth = onSelect
        third = onItem
    }

    constructor(enabled: Boolean, name: String, entry: EntryModel, selected: Set<*>, context: Context) {
        kind = 5
        this.enabled = enabled
        first = name
        second = entry
        third = selected
        fourth = context
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as i0.s_2
                // Kinds 0 and 2 take their flags from i0.b_2.w with a constant rather than from
                // p2.
                val flags = i0.b_2.w(24577)
                PlayerComposables.OptionsSection(
                    first as OptionsState,
                    second as List<*>,
                    third as List<*>,
                    enabled,
                    fourth as Function1<*, *>,
                    composer,
                    flags,
                )
                return Unit
            }
            1 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                // With mask 3 the second argument is false only when the two low bits equal 2:
                // changed = 2 gives false, while 3 and 0 both give true.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val modifier = v0.o_2.b
                    val padded = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.c_2.f(modifier, 1.0f),
                        12f,
                        8f,
                    )
                    val columnPolicy = B.A_2.a(B.l_2.c, v0.c_2.I, composer, 0)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = v0.a_2.c(composer, padded)
                    val constructor = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, columnPolicy, U0.j.f)
                    i0.b_2.t(composer, locals, U0.j.e)
                    val setHash = U0.j.g
                    if (composer.S || composer.O() != keyHash) {
                        i0.j.w(keyHash, composer, keyHash, setHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    val title = K6.b_2.b0(2131820802, composer)
                    val style = (composer.j(e6.a) as d6_2).o
                    val titleColor: Long
                    // If enabled is false, the title color is C0.s_2.c applied to 0.6f and field q
                    // instead of field a. Each side calls a0 with its own key, and both then reach
                    // the shared p(false).
                    if (enabled) {
                        composer.a0(-310062430)
                        titleColor = (composer.j(q0_2.a) as p0_2).a
                    } else {
                        composer.a0(-310060851)
                        titleColor = C0.s_2.c(0.6f, (composer.j(q0_2.a) as p0_2).q)
                    }
                    composer.p(false)
                    H5_2.d(
                        title, null, titleColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style,
                        composer, 0, 0, 131066,
                    )
                    val vertical = v0.c_2.G
                    val rowModifier = androidx.compose.foundation.layout.a_2.s(modifier, 0.0f, 2f, 0.0f, 0.0f, 13)
                    val items = second as List<*>
                    // The checks are joined with non-short-circuit or, so composer.h, g, f and h
                    // run for items, enabled, onSelect and onItem on every call. Any reported
                    // change, or a stored value identical to i0.n_2.a, rebuilds OptionRowContent
                    // and stores it through composer.l0.
                    val itemsChanged = composer.h(items) or composer.g(enabled)
                    val onSelect = fourth as Function1<*, *>
                    val selectChanged = itemsChanged or composer.f(onSelect)
                    val onItem = third as Function2<*, *, *>
                    val anyChanged = composer.h(onItem) or selectChanged
                    var rowContent = composer.O()
                    if (anyChanged || rowContent === i0.n_2.a) {
                        rowContent = OptionRowContent(items, onSelect, enabled, onItem, 0)
                        composer.l0(rowContent)
                    }
                    // first is the D.C_2 from the kind 1 constructor, and rowContent is passed
                    // whether it was rebuilt or reused.
                    M0.c_2.c(
                        rowModifier, first as D.C_2, null, null, vertical, null, false, null,
                        rowContent as Function1<*, *>, composer, 196614, 476,
                    )
                    composer.p(true)
                } else {
                    composer.U()
                }
                return Unit
            }
            2 -> {
                val composer = p1 as i0.s_2
                val flags = i0.b_2.w(385)
                val icon = first as e1.a_2
                val colors = fourth as P_2
                // Slot order for V_2.d is first, second, third, enabled, fourth, so fourth must be
                // the P_2 colors even though it is the last slot.
                V_2.d(icon, second as Function0<*>, third as v0.r_2, enabled, colors, composer, flags)
                return Unit
            }
            3 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // If leading is null, this part runs only a0 and p(false) and provides no
                    // leading block.
                    val leading = first as Function2<*, *, *>?
                    val colors = second as R1_2
                    if (leading != null) {
                        composer.a0(-864613344)
                        val contentColor = s0_2.a
                        // Each part draws its color from colors according to enabled: b or e for
                        // leading, a or d for the main block, and c or f for trailing. Each color
                        // is paired with s0_2.a through Hs.n.
                        i0.b_2.a(
                            Hs.n(if (enabled) colors.b else colors.e, contentColor),
                            r0.h_2.d(1241781204, e0.h_2(1, leading), composer),
                            composer,
                            56,
                        )
                    } else {
                        // The empty-leading and empty-trailing paths both use the key -913082743.
                        composer.a0(-913082743)
                    }
                    composer.p(false)
                    val contentColor = s0_2.a
                    val provided = Hs.n(if (enabled) colors.a else colors.d, contentColor)
                    // The main block always runs, and D_2 also receives leading and trailing, so
                    // it may be given null for either.
                    val content = fourth as Function2<*, *, *>
                    val trailing = third as r0.c_2?
                    i0.b_2.a(
                        provided,
                        r0.h_2.d(-893579015, D_2(leading, trailing, content, 13), composer),
                        composer,
                        56,
                    )
                    if (trailing != null) {
                        composer.a0(-863399043)
                        i0.b_2.a(
                            Hs.n(if (enabled) colors.c else colors.f, contentColor),
                            r0.h_2.d(-782441013, Y(trailing, 5), composer),
                            composer,
                            56,
                        )
                    } else {
                        composer.a0(-913082743)
                    }
                    composer.p(false)
                } else {
                    composer.U()
                }
                return Unit
            }
            4 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                val serviceState = DeviceForegroundService.serviceState
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // uiMode and 0x30 keeps Configuration's night-mode bits, and the theme is dark
                    // only when they equal 32. For example, uiMode 0x21 gives 0x20 = 32, so true,
                    // while 0x11 gives 0x10, so false.
                    val darkTheme = (((first as j0_2).value as Configuration).uiMode and 0x30) == 32
                    val service = second as DeviceForegroundService
                    val screenState = third as ScreenState
                    val windowInfo = fourth as t0_2
                    // ServiceContent receives the service, screen state, window info, enabled and
                    // 1, and r0.h_2.d wraps it before it is passed with darkTheme to
                    // Themes.AppTheme.
                    Themes.AppTheme(
                        darkTheme,
                        r0.h_2.d(1068713879, ServiceContent(service, screenState, windowInfo, enabled, 1), composer),
                        composer,
                        48,
                        0,
                    )
                } else {
                    composer.U()
                }
                return Unit
            }
            else -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(1 and changed, (changed and 3) != 2)) {
                    // When enabled is false, the branch still calls a0 with a different key and
                    // then p(false), but emits nothing else.
                    if (enabled) {
                        composer.a0(-223759909)
                        val modifier = androidx.compose.foundation.layout.c_2.f(v0.o_2.b, 1.0f)
                        // The name, entry, selected set and context from the kind 5 constructor
                        // are cast back and given to EntryContent with 10, which V4_2.a receives
                        // along with 2f and 8f.
                        val selected = third as Set<*>
                        val context = fourth as Context
                        val name = first as String
                        val entry = second as EntryModel
                        V4_2.a(
                            modifier, null, 0L, 0L, 2f, 8f, null,
                            r0.h_2.d(-972286432, EntryContent(name, entry, selected, context, 10), composer),
                            composer, 12804102, 78,
                        )
                        composer.p(false)
                    } else {
                        composer.a0(-221996040)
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
