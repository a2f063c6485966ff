/*
 * Renders one indexed entry of a list for whichever of five screens caseId selects: caseId decides
 * how items is cast and indexed and what captured must be, and invoke receives the item scope, the
 * row index, the composer and a change mask. Each branch first fills the mask bits for scope and
 * index, then either draws the row or calls U to skip it. Click handlers are kept across calls
 * through O and l0 and rebuilt only when their inputs change. Every branch returns Y8.z_2.a.
 */
package app.ui2

import androidx.compose.foundation.layout.LayoutWeightElement
import app.clipboard.ClipboardItem
import app.pairing.ConnectionScreen
import app.ui4.DeviceInfo
import app.ui4.PairingViewModel
import app.settings.compose.PreferenceBranchLambda
import app.dispatch2.H5_2
import app.dispatch2.d6_2
import app.dispatch2.e6

/**
 * caseId 0 to 3 each pick a branch, and any other value, negative included, falls to the clipboard
 * branch; items must then be a List for 0 and 3, an ArrayList for 1 and 2 and an Array otherwise,
 * or the cast throws ClassCastException.
 */
class ItemContentLambda(
    @JvmField val caseId: Int,
    @JvmField val items: Any?,
    @JvmField val captured: Any?
) : m9.g_2 {
    @Override
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        when (caseId) {
            0 -> {
                val itemLocal = p1 as D.d_2?
                val idx = (p2 as Number).toInt()
                val compLocal = p3 as i0.s_2
                var mask = (p4 as Number).toInt()
                // If the caller left bits 0x6 clear, they are filled from f(itemLocal): 4 when it
                // returns true, 2 when false; bits 0x30 are filled the same way from d(idx) with
                // 0x20 or 0x10.
                if ((mask and 0x6) == 0) mask = mask or (if (compLocal.f(itemLocal)) 4 else 2)
                if ((mask and 0x30) == 0) mask = mask or (if (compLocal.d(idx)) 0x20 else 0x10)
                // The second argument is false only when bits 0x80, 0x10 and 0x2 are set and bit
                // 0x1 is clear. For example, mask 0 with f and d both false becomes 0x12, and 0x12
                // and 0x93 is 0x12, so the argument is true. The body runs when R returns true,
                // otherwise U is called.
                if (compLocal.R(mask and 1, (mask and 0x93) != 0x92)) {
                    // A null element is allowed and passed on to the item and its handler; an
                    // index past the end of the list throws.
                    val det = (items as List<*>)[idx] as CacheRepository?
                    compLocal.a0(422541828)
                    val changed = compLocal.h(det)
                    var onClick = compLocal.O()
                    // The value from O is reused unless h reports det as changed or O returned the
                    // sentinel i0.n_2.a; then a new StateUpdateLambda bound to captured and det is
                    // built and handed to l0, so later calls find it.
                    if (changed || onClick === i0.n_2.a) {
                        onClick = StateUpdateLambda(0, captured as i0.b0_2?, det)
                        compLocal.l0(onClick)
                    }
                    UploadScreensKt.CacheRepositoryItem(
                        det,
                        onClick as m9.a_2,
                        androidx.compose.foundation.layout.a_2.q(v0.o_2.b, 24f, 0.0f, 2),
                        compLocal,
                        0x188
                    )
                    // Closes the group opened by a0; both calls sit only on the draw path, so the
                    // skip path leaves no group open.
                    compLocal.p(false)
                } else compLocal.U()
                return Y8.z_2.a
            }
            1 -> {
                val itemLocal = p1 as D.d_2?
                val idx = (p2 as Number).toInt()
                val compLocal = p3 as i0.s_2
                var mask = (p4 as Number).toInt()
                if ((mask and 0x6) == 0) mask = mask or (if (compLocal.f(itemLocal)) 4 else 2)
                if ((mask and 0x30) == 0) mask = mask or (if (compLocal.d(idx)) 0x20 else 0x10)
                if (compLocal.R(mask and 1, (mask and 0x93) != 0x92)) {
                    // Each entry must be an AnalysisResult; captured holds the current selection,
                    // matched by identifier rather than by object identity.
                    val apk = (items as ArrayList<*>)[idx] as AnalysisResult
                    compLocal.a0(124516157)
                    val sel = captured as t0.o_2<*>
                    val selected = sel.any { (it as AnalysisResult).identifier == apk.identifier }
                    val fillWidth = androidx.compose.foundation.layout.c_2.f(v0.o_2.b, 1.0f)
                    // Both the selection flag and the entry feed the change test, so a change in
                    // selection rebuilds ToggleLambda with the new flag.
                    val changed = compLocal.g(selected) or compLocal.h(apk)
                    var onClick = compLocal.O()
                    if (changed || onClick === i0.n_2.a) {
                        onClick = ToggleLambda(selected, sel, apk)
                        compLocal.l0(onClick)
                    }
                    // The click handler is attached to the full-width modifier, so the whole row
                    // responds to it.
                    val clickable = androidx.compose.foundation.a_2.h(15, null, onClick as m9.a_2, fillWidth, false)
                    val padded = androidx.compose.foundation.layout.a_2.o(clickable, 16.0f)
                    val rowPolicy = B.v0_2.a(B.l_2.a, v0.c_2.G, compLocal, 0x30)
                    val rowHash = java.lang.Long.hashCode(compLocal.T)
                    val rowLocals = compLocal.l()
                    val rowModifier = v0.a_2.c(compLocal, padded)
                    val nodeFactory = U0.j.b
                    // Opens the row node: when S is true a node is made with nodeFactory,
                    // otherwise o0 is called; measure policy, locals, hash and modifier are then
                    // written in that order through the U0.j setters.
                    compLocal.e0()
                    if (compLocal.S) compLocal.k(nodeFactory) else compLocal.o0()
                    val setMeasurePolicy = U0.j.f
                    i0.b_2.t(compLocal, rowPolicy, setMeasurePolicy)
                    val setLocals = U0.j.e
                    i0.b_2.t(compLocal, rowLocals, setLocals)
                    val setHash = U0.j.g
                    // The hash setter runs only when S is true or the value from O differs from
                    // rowHash, so an unchanged row skips that write.
                    if (compLocal.S || compLocal.O() != rowHash) {
                        i0.j.w(rowHash, compLocal, rowHash, setHash)
                    }
                    val setModifier = U0.j.d
                    i0.b_2.t(compLocal, rowModifier, setModifier)
                    // The bitmap from apk.icon gets a 40 size modifier clipped with J.f.b(4f), and
                    // a spacer modifier of 16 follows it before the text column.
                    val bitmap = K4.a_2.y(apk.icon)
                    val iconSize = androidx.compose.foundation.layout.c_2.p(v0.o_2.b, 40f)
                    val iconModifier = b0.i_2.f(iconSize, J.f.b(4f))
                    b0.d_2.d(C0.f(bitmap), null, iconModifier, compLocal, 0x30, 0xf8)
                    B.e_2.d(compLocal, androidx.compose.foundation.layout.c_2.t(v0.o_2.b, 16.0f))
                    val weight = 1.0f
                    // LayoutWeightElement needs a positive weight; with 1.0f and fill true the
                    // column takes the width the row has left after the icon and the spacer.
                    if (!(weight > 0.0f)) C.a_2.a("invalid weight; must be greater than zero")
                    val weightElement = LayoutWeightElement(weight, true)
                    val columnPolicy = B.A_2.a(B.l_2.c, v0.c_2.I, compLocal, 0)
                    val columnHash = java.lang.Long.hashCode(compLocal.T)
                    val columnLocals = compLocal.l()
                    val columnModifier = v0.a_2.c(compLocal, weightElement)
                    // The column node is opened the same way as the row, reusing nodeFactory and
                    // the same setters, with its own hash check.
                    compLocal.e0()
                    if (compLocal.S) compLocal.k(nodeFactory) else compLocal.o0()
                    i0.b_2.t(compLocal, columnPolicy, setMeasurePolicy)
                    i0.b_2.t(compLocal, columnLocals, setLocals)
                    if (compLocal.S || compLocal.O() != columnHash) {
                        i0.j.w(columnHash, compLocal, columnHash, setHash)
                    }
                    i0.b_2.t(compLocal, columnModifier, setModifier)
                    val typographyLocal = e6.a
                    val typography = compLocal.j(typographyLocal) as d6_2
                    val titleStyle = typography.j
                    H5_2.d(apk.name, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, compLocal, 0, 0, 0x1fffe)
                    val subtitleTypography = compLocal.j(typographyLocal) as d6_2
                    val subtitleStyle = subtitleTypography.l
                    val colors = compLocal.j(e0.q0_2.a) as e0.p0_2
                    val subtitleColor = colors.A
                    // The identifier line passes subtitleColor as the third argument, so its last
                    // mask is 0x1fffa rather than the title's 0x1fffe: bit 0x4 is cleared for that
                    // supplied argument.
                    H5_2.d(apk.identifier, null, subtitleColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, subtitleStyle, compLocal, 0, 0, 0x1fffa)
                    // The first p(true) closes the column so that V_2.a with selected is placed
                    // after it in the row; the second closes the row, and p(false) ends the a0
                    // group.
                    compLocal.p(true)
                    app.dispatch2.V_2.a(selected, null, null, false, null, compLocal, 0x30, 0x3c)
                    compLocal.p(true)
                    compLocal.p(false)
                } else compLocal.U()
                return Y8.z_2.a
            }
            2 -> {
                val itemWrapper = p1 as D.d_2?
                val idx = (p2 as Number).toInt()
                val compWrapper = p3 as i0.s_2
                var mask = (p4 as Number).toInt()
                if ((mask and 0x6) == 0) mask = mask or (if (compWrapper.f(itemWrapper)) 4 else 2)
                if ((mask and 0x30) == 0) mask = mask or (if (compWrapper.d(idx)) 0x20 else 0x10)
                if (compWrapper.R(mask and 1, (mask and 0x93) != 0x92)) {
                    val req = (items as ArrayList<*>)[idx] as ActionRequest
                    compWrapper.a0(1208061161)
                    val vm = captured as FileScanViewModel
                    val modeState = vm.mode
                    // In mode 0 the position passed on is always 0; in any other mode the
                    // request's own position is used, e.g. mode 1 with req.position 5 passes 5.
                    val position = if (modeState.j() == 0) 0 else req.position
                    // singleMode and singleModeSelected are both true only when mode is 1, so the
                    // item gets the same value twice.
                    val singleMode = modeState.j() == 1
                    val singleModeSelected = modeState.j() == 1
                    val primaryEnabled = vm.isPrimaryEnabled()
                    val secondaryEnabled = vm.isSecondaryEnabled()
                    // Four handlers are remembered one after another, each in its own slot read by
                    // O; they share the same change test on vm and req and differ only in the
                    // action index 0 to 3 given to RowActionLambda.
                    val firstChanged = compWrapper.h(vm) or compWrapper.f(req)
                    var firstSlot = compWrapper.O()
                    if (firstChanged || firstSlot === i0.n_2.a) {
                        firstSlot = RowActionLambda(vm, req, 0)
                        compWrapper.l0(firstSlot)
                    }
                    val firstAction = firstSlot as m9.a_2
                    val secondChanged = compWrapper.h(vm) or compWrapper.f(req)
                    var secondSlot = compWrapper.O()
                    if (secondChanged || secondSlot === i0.n_2.a) {
                        secondSlot = RowActionLambda(vm, req, 1)
                        compWrapper.l0(secondSlot)
                    }
                    val secondAction = secondSlot as m9.a_2
                    val thirdChanged = compWrapper.h(vm) or compWrapper.f(req)
                    var thirdSlot = compWrapper.O()
                    if (thirdChanged || thirdSlot === i0.n_2.a) {
                        thirdSlot = RowActionLambda(vm, req, 2)
                        compWrapper.l0(thirdSlot)
                    }
                    val thirdAction = thirdSlot as m9.a_2
                    val fourthChanged = compWrapper.h(vm) or compWrapper.f(req)
                    var fourthSlot = compWrapper.O()
                    if (fourthChanged || fourthSlot === i0.n_2.a) {
                        fourthSlot = RowActionLambda(vm, req, 3)
                        compWrapper.l0(fourthSlot)
                    }
                    UploadScreensKt.ActionRequestItem(
                        req, position, singleMode, singleModeSelected, primaryEnabled, secondaryEnabled,
                        firstAction, secondAction, thirdAction, fourthSlot as m9.a_2, compWrapper, 0
                    )
                    compWrapper.p(false)
                } else compWrapper.U()
                return Y8.z_2.a
            }
            3 -> {
                val itemLocal = p1 as D.d_2?
                val idx = (p2 as Number).toInt()
                val compLocal = p3 as i0.s_2
                var mask = (p4 as Number).toInt()
                if ((mask and 0x6) == 0) mask = mask or (if (compLocal.f(itemLocal)) 4 else 2)
                if ((mask and 0x30) == 0) mask = mask or (if (compLocal.d(idx)) 0x20 else 0x10)
                if (compLocal.R(mask and 1, (mask and 0x93) != 0x92)) {
                    val dev = (items as List<*>)[idx] as DeviceInfo?
                    compLocal.a0(235748715)
                    val vm = captured as PairingViewModel
                    // connecting is true only when connectionState holds 2, and that one flag goes
                    // to every device row.
                    val connecting = vm.connectionState.j() == 2
                    val fillWidth = androidx.compose.foundation.layout.c_2.f(v0.o_2.b, 1.0f)
                    // The handler is rebuilt when either the view model or the device changes; dev
                    // may be null and is passed to StateUpdateLambda as it is.
                    val changed = compLocal.h(vm) or compLocal.f(dev)
                    var onClick = compLocal.O()
                    if (changed || onClick === i0.n_2.a) {
                        onClick = StateUpdateLambda(1, vm, dev)
                        compLocal.l0(onClick)
                    }
                    ConnectionScreen.DeviceItem(dev, connecting, fillWidth, onClick as m9.a_2, compLocal, 0x180)
                    compLocal.p(false)
                } else compLocal.U()
                return Y8.z_2.a
            }
            else -> {
                val itemLocal = p1 as D.d_2?
                val idx = (p2 as Number).toInt()
                val compLocal = p3 as i0.s_2
                var mask = (p4 as Number).toInt()
                if ((mask and 0x6) == 0) mask = mask or (if (compLocal.f(itemLocal)) 4 else 2)
                if ((mask and 0x30) == 0) mask = mask or (if (compLocal.d(idx)) 0x20 else 0x10)
                if (compLocal.R(mask and 1, (mask and 0x93) != 0x92)) {
                    val mode = (items as Array<*>)[idx] as ClipboardItem
                    compLocal.a0(1138141575)
                    val curMode = captured as i0.b0_2
                    // The entry counts as selected when the string in captured equals its key; a
                    // null state value never matches a non-null key.
                    val selected = (curMode.getValue() as String?) == mode.key
                    // Only mode.ordinal drives the change test, so the handler is kept while the
                    // ordinal at this index stays the same, even if captured changes.
                    val changed = compLocal.d(mode.ordinal)
                    var onClick = compLocal.O()
                    if (changed || onClick === i0.n_2.a) {
                        onClick = StateUpdateLambda(3, curMode, mode)
                        compLocal.l0(onClick)
                    }
                    // The label is built from PreferenceBranchLambda with case 7 for this entry
                    // and passed through r0.h_2.d under key 624441890.
                    val label = r0.h_2.d(624441890, PreferenceBranchLambda(mode, 7), compLocal)
                    e0.m0_2.e(
                        selected, onClick as m9.a_2, label,
                        androidx.compose.foundation.layout.c_2.h(v0.o_2.b, 28f),
                        false, null, null, null, null, null, compLocal, 0xd80, 0xff0
                    )
                    compLocal.p(false)
                } else compLocal.U()
                return Y8.z_2.a
            }
        }
    }
}
