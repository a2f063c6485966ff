/*
 * Draws one of three composable bodies, chosen by the kind value that each constructor fixes: 0 a
 * tool list, 1 a single button, 2 a padded panel. The seven fields are shared Any? slots whose
 * meaning depends on kind, and invoke casts each one back to the type its matching constructor
 * took. invoke receives an s_2 and an Int bitmask, and each kind first passes bits of that mask to
 * R; if R returns false, it only calls U. Kinds 0 and 1 build a click handler, store it through l0
 * and reuse whatever O returns while none of their checks report a change.
 */
package app.actions

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import app.buttons.ButtonContents
import app.callbacks.BoundCallback
import app.conflict.ForwardingCallback
import app.icons.IconContents
import app.lists.ToolListMode
import app.lists.ToolLists
import app.tools.ToolVM
import com.google.android.gms.internal.ads.Hs
import dev.talbera.atvtools.MainActivity
import app.dispatch2.H5_2
import app.dispatch2.d6_2
import app.dispatch2.e6
import i0.Z0_2
import i0.b0_2
import i0.s_2

/** Composable body shared by three screens; [kind] selects which one is drawn. */
class ToolsScreen : (Any?, Any?) -> Any? {
    /**
     * Set only by the constructor, to 0, 1 or 2; invoke's else branch handles 2 and any other
     * value as the panel.
     */
    @JvmField val kind: Int
    /**
     * Under kind 0 a b0_2 whose value is read as Boolean? for the list; under kind 1 the ToolVM;
     * under kind 2 an optional slot lambda drawn first among the trailing actions.
     */
    @JvmField val extra: Any?
    @JvmField val host: Any?
    @JvmField val callback: Any?
    @JvmField val state: Any?
    @JvmField val secondary: Any?
    @JvmField val installFlag: Any?
    @JvmField val onChange: Any?

    // Tools list that installs or uploads depending on installFlag
    constructor(
        state: b0_2,
        host: MainActivity,
        callback: Context,
        secondary: b0_2,
        installFlag: b0_2,
        onChange: b0_2,
        extra: b0_2
    ) {
        // List variant: host must be a MainActivity and callback a Context, because invoke casts
        // them to those types; the value of installFlag picks install or upload mode.
        kind = 0
        this.state = state
        this.host = host
        this.callback = callback
        this.secondary = secondary
        this.installFlag = installFlag
        this.onChange = onChange
        this.extra = extra
    }

    // Button whose click runs ToolConfirmAction
    constructor(
        host: Y8.g_2,
        state: b0_2,
        secondary: b0_2,
        installFlag: b0_2,
        onChange: b0_2,
        extra: ToolVM,
        callback: () -> Unit
    ) {
        // Button variant: invoke passes all seven values, in a different order, into
        // ToolConfirmAction.
        kind = 1
        this.extra = extra
        this.state = state
        this.host = host
        this.callback = callback
        this.secondary = secondary
        this.installFlag = installFlag
        this.onChange = onChange
    }

    // Panel with optional title, content, optional checkbox row and trailing actions
    constructor(
        state: r0.c_2?,
        secondary: r0.c_2?,
        installFlag: Boolean?,
        onChange: ((Boolean) -> Unit)?,
        extra: ((Any?, Any?) -> Any?)?,
        host: ((Any?, Any?) -> Any?)?,
        callback: (() -> Unit)?
    ) {
        // Panel variant: each null slot is drawn as an empty group, and a null host falls back to
        // callback. The exception is secondary, which invoke casts without a null check, so this
        // constructor needs a non-null one.
        kind = 2
        this.state = state
        this.secondary = secondary
        this.installFlag = installFlag
        this.onChange = onChange
        this.extra = extra
        this.host = host
        this.callback = callback
    }

    override fun invoke(p0: Any?, p1: Any?): Any? {
        // Both casts throw ClassCastException on other types, so p1 must be a boxed Int.
        val primary = p0 as s_2
        val bitmask = p1 as Int
        when (kind) {
            0 -> {
                // R gets bit 0 of the mask and whether the low two bits differ from 2. Mask 3
                // gives R(1, true), mask 2 gives R(0, false), and mask 6 also gives R(0, false),
                // since 6 and 3 is 2.
                if (primary.R(bitmask and 1, (bitmask and 3) != 2)) {
                    val receivers: Z0_2 = secondary as b0_2
                    // The cast to List<*>? is unchecked, and a null list is passed to toolList as
                    // is.
                    val onWifi = receivers.value as List<*>?
                    val onConnectWifi = state as b0_2
                    val onUsb = host as MainActivity
                    // Boolean or is used rather than ||, so f and h run for every input even after
                    // one of them returns true.
                    val usbAttached = primary.f(onConnectWifi) or primary.h(onUsb)
                    val statusMsg = callback as Context
                    val current = usbAttached or primary.h(statusMsg)
                    var onDownload = primary.O()
                    val uiState: Z0_2 = installFlag as b0_2
                    // A new ToolSelectAction is made only when a check returned true or O returned
                    // i0.n_2.a. Otherwise the object O returned is reused as the handler.
                    if (current || onDownload == i0.n_2.a) {
                        onDownload = ToolSelectAction(
                            onUsb,
                            statusMsg,
                            uiState,
                            onChange as b0_2,
                            receivers,
                            onConnectWifi,
                            0
                        )
                        // l0 runs only after a fresh handler is built, never for a reused one.
                        primary.l0(onDownload)
                    }
                    // This val shadows the kind field, which the when has already read. uiState
                    // must hold a non-null Boolean: true gives TOOLS_INSTALL and false gives
                    // TOOLS_UPLOAD.
                    val kind = if (uiState.value as Boolean) ToolListMode.TOOLS_INSTALL else ToolListMode.TOOLS_UPLOAD
                    // The handler is cast to () -> Unit here, whether it is cached or new. The
                    // value of extra may be null, because it is read as Boolean?.
                    ToolLists.toolList(
                        onWifi,
                        onDownload as () -> Unit,
                        null,
                        false,
                        kind,
                        (extra as b0_2).value as Boolean?,
                        primary,
                        28032,
                        0
                    )
                } else {
                    // When R returns false, nothing is drawn and only U runs; kinds 1 and 2 follow
                    // the same rule.
                    primary.U()
                }
                // Every kind returns Unit whatever path it takes.
                return Unit
            }
            1 -> {
                // Same mask test as kind 0, with the same worked values.
                if (primary.R(bitmask and 1, (bitmask and 3) != 2)) {
                    val vm = extra as ToolVM
                    val usbAttached = primary.h(vm)
                    val wifiChecking = state as b0_2
                    val wifiReachable = usbAttached or primary.f(wifiChecking)
                    val usbState = host as Y8.g_2
                    val wifiAttempt = wifiReachable or primary.h(usbState)
                    val connectWifi = callback as () -> Unit
                    // This local shadows the secondary field, so the field is read as
                    // this.secondary when ToolConfirmAction is built.
                    val secondary = wifiAttempt or primary.f(connectWifi)
                    var merged = primary.O()
                    // Only vm, state, host and callback are checked through f and h. A change
                    // limited to secondary, installFlag or onChange keeps the old
                    // ToolConfirmAction.
                    if (secondary || merged == i0.n_2.a) {
                        merged = ToolConfirmAction(
                            usbState,
                            this.secondary as b0_2,
                            installFlag as b0_2,
                            onChange as b0_2,
                            wifiChecking,
                            vm,
                            connectWifi
                        )
                        primary.l0(merged)
                    }
                    // The handler goes first and ButtonContents.label is given as the content;
                    // every other optional argument stays null or false.
                    e0.v_2.b(
                        merged as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        ButtonContents.label,
                        primary,
                        805306368,
                        510
                    )
                } else {
                    primary.U()
                }
                return Unit
            }
            else -> {
                // Both trailing slot lambdas are invoked with this 0 as their second argument.
                val consumed = 0
                // Same mask test as the other kinds; the whole panel is built inside this branch.
                if (primary.R(bitmask and 1, (bitmask and 3) != 2)) {
                    val modifier = v0.o_2.b
                    val outerPadding = androidx.compose.foundation.layout.a_2.r(modifier, 16f, 20f, 16f, 12f)
                    val arrangeSlot = B.l_2.c
                    val outerAlignment = v0.c_2.I
                    val outerMeasure = B.A_2.a(arrangeSlot, outerAlignment, primary, 0)
                    // Long.hashCode folds T into an Int as (T xor (T ushr 32)).toInt(); for
                    // example, a T of 0x1_0000_0002 gives 1 xor 2 = 3.
                    val outerTag = java.lang.Long.hashCode(primary.T)
                    val outerLocals = primary.l()
                    val outerSemantics = v0.a_2.c(primary, outerPadding)
                    val intrinsicsKey = U0.j.b
                    // Every node in this body repeats one order. It calls e0, then
                    // k(intrinsicsKey) when S is true or o0 when S is false, then t with measure
                    // and locals, w when needed, and t with semantics. The same setter values are
                    // reused for every node.
                    primary.e0()
                    if (primary.S) {
                        primary.k(intrinsicsKey)
                    } else {
                        primary.o0()
                    }
                    val setMeasure = U0.j.f
                    i0.b_2.t(primary, outerMeasure, setMeasure)
                    val setDensity = U0.j.e
                    i0.b_2.t(primary, outerLocals, setDensity)
                    val setId = U0.j.g
                    // w is skipped only when S is false and O already equals outerTag.
                    if (primary.S || primary.O() != outerTag) {
                        i0.j.w(outerTag, primary, outerTag, setId)
                    }
                    val setSemantics = U0.j.d
                    i0.b_2.t(primary, outerSemantics, setSemantics)
                    val column = B.D_2.a

                    // Optional title above the content
                    val titleFn = state as r0.c_2?
                    if (titleFn != null) {
                        // Each branch of an optional part makes one a0 call with its own constant
                        // key and ends with p(false). Both branches therefore make the same number
                        // of calls; keep that pairing when adding a branch.
                        primary.a0(-1564969773)
                        val localTitle = primary.j(e6.a)
                        val localVm = (localTitle as d6_2).g
                        // titleFn is wrapped by F.Y with 12 and then by r0.h_2.d under its own
                        // key, and H5_2.a receives it with field g of the d6_2 read from e6.a.
                        val title = r0.h_2.d(-1585489028, F.Y(titleFn, 12), primary)
                        H5_2.a(localVm, title, primary, 48)

                        val spacer = androidx.compose.foundation.layout.c_2.h(modifier, 12f)
                        B.e_2.d(primary, spacer)

                        // The spacer built from 12f is emitted before p(false), so it exists only
                        // when a title does.
                        primary.p(false)
                    } else {
                        primary.a0(-1564747782)
                        primary.p(false)
                    }

                    // column.a applies to the bare modifier with false, and this node's measure
                    // comes from B.r_2.d with v0.c_2.b.
                    val columnWeight = column.a(modifier, false)
                    val columnAlignment = v0.c_2.b
                    val rowMeasure = B.r_2.d(columnAlignment, false)
                    val rowTag = java.lang.Long.hashCode(primary.T)
                    val rowLocals = primary.l()
                    val rowSemantics = v0.a_2.c(primary, columnWeight)
                    primary.e0()
                    if (primary.S) {
                        primary.k(intrinsicsKey)
                    } else {
                        primary.o0()
                    }
                    i0.b_2.t(primary, rowMeasure, setMeasure)
                    i0.b_2.t(primary, rowLocals, setDensity)
                    if (primary.S || primary.O() != rowTag) {
                        i0.j.w(rowTag, primary, rowTag, setId)
                    }
                    i0.b_2.t(primary, rowSemantics, setSemantics)

                    // The column's modifier comes from b0.e_2.u over b0.e_2.n(primary) with false
                    // and 14. Its measure reuses arrangeSlot and outerAlignment from the outer
                    // node.
                    val rowModifier = b0.e_2.u(modifier, b0.e_2.n(primary), false, 14)
                    val colMeasure = B.A_2.a(arrangeSlot, outerAlignment, primary, 0)
                    val colTag = java.lang.Long.hashCode(primary.T)
                    val colLocals = primary.l()
                    val colSemantics = v0.a_2.c(primary, rowModifier)
                    primary.e0()
                    if (primary.S) {
                        primary.k(intrinsicsKey)
                    } else {
                        primary.o0()
                    }
                    i0.b_2.t(primary, colMeasure, setMeasure)
                    i0.b_2.t(primary, colLocals, setDensity)
                    if (primary.S || primary.O() != colTag) {
                        i0.j.w(colTag, primary, colTag, setId)
                    }
                    i0.b_2.t(primary, colSemantics, setSemantics)

                    (secondary as r0.c_2).invoke(column, primary, 6)

                    // These two p(true) calls follow the content, matching the two e0 sequences
                    // run since the title block.
                    primary.p(true)
                    primary.p(true)

                    // The inner row starts from c_2.f(modifier, 1f) and a_2.s with 12f in the
                    // second position. innerAlignment is reused by both the checkbox row and the
                    // trailing row.
                    val rowInner = androidx.compose.foundation.layout.c_2.f(modifier, 1f)
                    val innerPadding = androidx.compose.foundation.layout.a_2.s(rowInner, 0f, 12f, 0f, 0f, 13)
                    val innerAlignment = v0.c_2.G
                    val linearArrange = B.l_2.a
                    val innerMeasure = B.v0_2.a(linearArrange, innerAlignment, primary, 48)
                    val innerTag = java.lang.Long.hashCode(primary.T)
                    val innerLocals = primary.l()
                    val innerSemantics = v0.a_2.c(primary, innerPadding)
                    primary.e0()
                    if (primary.S) {
                        primary.k(intrinsicsKey)
                    } else {
                        primary.o0()
                    }
                    i0.b_2.t(primary, innerMeasure, setMeasure)
                    i0.b_2.t(primary, innerLocals, setDensity)
                    if (primary.S || primary.O() != innerTag) {
                        i0.j.w(innerTag, primary, innerTag, setId)
                    }
                    i0.b_2.t(primary, innerSemantics, setSemantics)

                    // Clickable checkbox row, shown only when both value and callback are set
                    val onUsbWifi = installFlag as Boolean?
                    val onToggle = onChange as ((Boolean) -> Unit)?
                    if (onUsbWifi != null && onToggle != null) {
                        primary.a0(-787302372)
                        // s.Z.u(primary) runs only when O returns i0.n_2.a; otherwise the z.l_2
                        // that O returned is used again.
                        var usbRegistered = primary.O()
                        if (usbRegistered == i0.n_2.a) {
                            usbRegistered = s.Z.u(primary)
                        }
                        val usbSource = usbRegistered as z.l_2
                        // BoundCallback(24, ...) captures both onToggle and the current value, so
                        // either change reported by f rebuilds it.
                        val changedUsb = primary.f(onToggle) or primary.f(onUsbWifi)
                        var usbOnClick = primary.O()
                        if (changedUsb || usbOnClick == i0.n_2.a) {
                            usbOnClick = BoundCallback(24, onToggle, onUsbWifi)
                            primary.l0(usbOnClick)
                        }
                        val usbClickable = androidx.compose.foundation.a_2.f(
                            modifier,
                            usbSource,
                            null,
                            false,
                            null,
                            usbOnClick as () -> Unit,
                            28
                        )
                        // The clickable row repeats the inner row's arrangement, alignment and 48,
                        // but uses the clickable modifier.
                        val usbMeasure = B.v0_2.a(linearArrange, innerAlignment, primary, 48)
                        val usbTag = java.lang.Long.hashCode(primary.T)
                        val usbLocals = primary.l()
                        val usbSemantics = v0.a_2.c(primary, usbClickable)
                        primary.e0()
                        if (primary.S) {
                            primary.k(intrinsicsKey)
                        } else {
                            primary.o0()
                        }
                        i0.b_2.t(primary, usbMeasure, setMeasure)
                        i0.b_2.t(primary, usbLocals, setDensity)
                        if (primary.S || primary.O() != usbTag) {
                            i0.j.w(usbTag, primary, usbTag, setId)
                        }
                        i0.b_2.t(primary, usbSemantics, setSemantics)

                        val usbChecked = onUsbWifi
                        // ForwardingCallback(13, ...) captures only onToggle, so only onToggle is
                        // checked before it is rebuilt.
                        val usbChanged = primary.f(onToggle)
                        var usbToggle = primary.O()
                        if (usbChanged || usbToggle == i0.n_2.a) {
                            usbToggle = ForwardingCallback(13, onToggle)
                            primary.l0(usbToggle)
                        }

                        // V_2.a gets the current value and the forwarding callback, with a
                        // modifier from b1.n_2.H using 0.8f on both axes.
                        app.dispatch2.V_2.a(
                            usbChecked,
                            usbToggle as (Boolean) -> Unit,
                            b1.n_2.H(modifier, 0.8f, 0.8f),
                            false,
                            null,
                            primary,
                            384,
                            56
                        )

                        // The label text comes from K6.b_2.b0 with a fixed Int and is drawn with
                        // field o of the d6_2 read from e6.a.
                        val usbLabel = K6.b_2.b0(2131820813, primary)
                        val usbTextLocal = primary.j(e6.a)
                        H5_2.d(
                            usbLabel,
                            null,
                            0L,
                            0L,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            (usbTextLocal as d6_2).o,
                            primary,
                            0,
                            0,
                            131070
                        )

                        // p(true) pairs with the checkbox row's own e0 sequence, and p(false) with
                        // its a0 call.
                        primary.p(true)
                        primary.p(false)
                    } else {
                        primary.a0(-786290594)
                        primary.p(false)
                    }

                    // Weighted spacer pushes the trailing actions to the end
                    if (!(1.0f > 0.0)) {
                        C.a_2.a("invalid weight; must be greater than zero")
                    }
                    B.e_2.d(primary, LayoutWeightElement(1.0f, true))

                    // The trailing row uses B.l_2.i(8) instead of linearArrange, 54 instead of 48,
                    // and the plain modifier.
                    val trailingRow = B.v0_2.a(
                        B.l_2.i(8),
                        innerAlignment,
                        primary,
                        54
                    )
                    val trailingTag = java.lang.Long.hashCode(primary.T)
                    val trailingLocals = primary.l()
                    val trailingSemantics = v0.a_2.c(primary, modifier)
                    primary.e0()
                    if (primary.S) {
                        primary.k(intrinsicsKey)
                    } else {
                        primary.o0()
                    }
                    i0.b_2.t(primary, trailingRow, setMeasure)
                    i0.b_2.t(primary, trailingLocals, setDensity)
                    if (primary.S || primary.O() != trailingTag) {
                        i0.j.w(trailingTag, primary, trailingTag, setId)
                    }
                    i0.b_2.t(primary, trailingSemantics, setSemantics)

                    // The first trailing slot: when null, only an a0 and p(false) pair runs;
                    // otherwise it is invoked with primary and consumed.
                    val trailingSlot = extra as ((Any?, Any?) -> Any?)?
                    if (trailingSlot == null) {
                        primary.a0(1529797913)
                        primary.p(false)
                    } else {
                        primary.a0(326442984)
                        trailingSlot.invoke(primary, consumed)
                        primary.p(false)
                    }

                    // Custom trailing content, else an icon button for the callback
                    val wifiFlag = host as ((Any?, Any?) -> Any?)?
                    if (wifiFlag != null) {
                        // When host is set, callback is never used, even if both were passed.
                        primary.a0(1529864595)
                        wifiFlag.invoke(primary, consumed)
                        primary.p(false)
                    } else {
                        // With no host, a non-null callback goes to e0.v_2.B together with
                        // IconContents.chevron. If both are null, only the a0 and p(false) pair
                        // remains.
                        val usbSelected = callback as (() -> Unit)?
                        if (usbSelected != null) {
                            primary.a0(1529975513)
                            val chevron = IconContents.chevron
                            e0.v_2.B(
                                usbSelected,
                                null,
                                false,
                                null,
                                null,
                                null,
                                chevron,
                                primary,
                                805306368,
                                510
                            )
                            primary.p(false)
                        } else {
                            primary.a0(1530168674)
                            primary.p(false)
                        }
                    }

                    // Hs.r runs once with three true flags. It comes after the trailing, inner and
                    // outer e0 sequences, none of which has an earlier p(true) of its own.
                    Hs.r(primary, true, true, true)
                } else {
                    // Same R-false path as the other kinds: only U runs.
                    primary.U()
                }
                return Unit
            }
        }
    }
}
