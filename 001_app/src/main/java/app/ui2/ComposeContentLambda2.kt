/*
 * Renders menu content in one of two modes, chosen by _anon_id. Each constructor fixes the mode by
 * its parameter order. Mode 0 passes an onOpenMenu callback to e0.v_2.i. It passes the expanded
 * flag and an onCloseMenu callback to e0.p_2.a, and both callbacks are built over the filterText
 * state. Its content is a new mode-1 instance that shares that state, onDismissRequest and
 * isScanning. Mode 1 emits three e0.p_2.b items, whose clicks go through MenuItemClick and whose
 * icons come from MenuItemIcon.
 */
package app.ui2

import app.common.StateSetter

class ComposeContentLambda2 : (Any?, Any?, Any?) -> Any? {
    private val _anon_id: Int
    /**
     * State shared with the nested mode-1 instance: mode 0 reads it as a Boolean, and every
     * StateSetter and MenuItemClick is built over it.
     */
    private val filterText: i0.b0_2
    /**
     * Handed to each MenuItemClick; composer.f is asked about it so the click handlers get
     * rebuilt.
     */
    private val onDismissRequest: (Int) -> Unit
    /**
     * Forwarded to every MenuItemIcon along with the item index 0, 1 or 2.
     */
    private val isScanning: Int

    /**
     * The order (state, callback, Int) selects mode 0, and the swapped order of the next
     * constructor selects mode 1.
     */
    constructor(filterText: i0.b0_2, onDismissRequest: (Int) -> Unit, isScanning: Int) {
        _anon_id = 0
        this.filterText = filterText
        this.onDismissRequest = onDismissRequest
        this.isScanning = isScanning
    }

    constructor(onDismissRequest: (Int) -> Unit, filterText: i0.b0_2, isScanning: Int) {
        _anon_id = 1
        this.onDismissRequest = onDismissRequest
        this.filterText = filterText
        this.isScanning = isScanning
    }

    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (_anon_id) {
            0 -> {
                val composer = composerArg as i0.s_2
                val changed = changedArg as Int
                // When composer.R returns false the body is skipped and only composer.U runs. With
                // changed = 16, changed and 0x11 is 16, so the second argument is false; with
                // changed = 17 it is 17, so the argument is true.
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = v0.o_2.b
                    val measurePolicy = B.r_2.d(v0.c_2.b, false)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v0.a_2.c(composer, modifier)
                    val factory = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, measurePolicy, U0.j.f)
                    i0.b_2.t(composer, localMap, U0.j.e)
                    val setCompositeKeyHash = U0.j.g
                    // The hash is written on the composer.S path, or when the value from
                    // composer.O() differs from it.
                    if (composer.S || composer.O() != compositeKeyHash) {
                        i0.j.w(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    var onOpenMenu = composer.O()
                    val empty = i0.n_2.a
                    val expanded = filterText
                    // A new StateSetter is built only when composer.O() returns the i0.n_2.a
                    // marker, and it is then passed to composer.l0; otherwise the value from
                    // composer.O() is used as is.
                    if (onOpenMenu === empty) {
                        onOpenMenu = StateSetter(26, expanded)
                        composer.l0(onOpenMenu)
                    }
                    e0.v_2.i(
                        onOpenMenu as () -> Unit, null, false, null, null, MenuComposables.menuButtonIcon, composer,
                        1572870, 62
                    )
                    val isExpanded = expanded.getValue() as Boolean
                    var onCloseMenu = composer.O()
                    if (onCloseMenu === empty) {
                        onCloseMenu = StateSetter(27, expanded)
                        composer.l0(onCloseMenu)
                    }
                    // Its content is a mode-1 instance made from the same onDismissRequest, state
                    // and isScanning, so closing and clicking act on one shared state.
                    e0.p_2.a(
                        isExpanded, onCloseMenu as () -> Unit, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                        r0.h_2.d(1870187518, ComposeContentLambda2(onDismissRequest, expanded, isScanning), composer),
                        composer, 48, 2044
                    )
                    composer.p(true)
                } else {
                    composer.U()
                }
                return Unit
            }
            else -> {
                val composer = composerArg as i0.s_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    val firstText = MenuComposables.firstItemText
                    val onAction = onDismissRequest
                    val firstChanged = composer.f(onAction)
                    var onFirstClick = composer.O()
                    val empty = i0.n_2.a
                    val expanded = filterText
                    // The handler is rebuilt when composer.f reports onAction as changed or when
                    // the marker comes back, so a new onDismissRequest reaches the item. Click
                    // index 1 pairs with icon index 0.
                    if (firstChanged || onFirstClick === empty) {
                        onFirstClick = MenuItemClick(onAction, expanded, 1)
                        composer.l0(onFirstClick)
                    }
                    e0.p_2.b(
                        firstText, onFirstClick as () -> Unit, null, null,
                        r0.h_2.d(-1893337134, MenuItemIcon(isScanning, 0), composer), false, null, null, composer,
                        24582, 492
                    )
                    val secondText = MenuComposables.secondItemText
                    val secondChanged = composer.f(onAction)
                    var onSecondClick = composer.O()
                    // Same rule as the first item, with click index 2 and icon index 1.
                    if (secondChanged || onSecondClick === empty) {
                        onSecondClick = MenuItemClick(onAction, expanded, 2)
                        composer.l0(onSecondClick)
                    }
                    e0.p_2.b(
                        secondText, onSecondClick as () -> Unit, null, null,
                        r0.h_2.d(696768137, MenuItemIcon(isScanning, 1), composer), false, null, null, composer,
                        24582, 492
                    )
                    val thirdText = MenuComposables.thirdItemText
                    val thirdChanged = composer.f(onAction)
                    var onThirdClick = composer.O()
                    // Third item: click index 3, icon index 2.
                    if (thirdChanged || onThirdClick === empty) {
                        onThirdClick = MenuItemClick(onAction, expanded, 3)
                        composer.l0(onThirdClick)
                    }
                    e0.p_2.b(
                        thirdText, onThirdClick as () -> Unit, null, null,
                        r0.h_2.d(-58997686, MenuItemIcon(isScanning, 2), composer), false, null, null, composer,
                        24582, 492
                    )
                } else {
                    composer.U()
                }
                return Unit
            }
        }
    }
}
