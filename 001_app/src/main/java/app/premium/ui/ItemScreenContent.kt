/*
 * Holds two three-argument composable bodies for an item screen, chosen by mode and fed from
 * fields whose meaning depends on the constructor. Mode 0 takes padding values and lays out a
 * full-size column with a title and a bordered 86-high preview box. The box holds a backdrop and a
 * tinted card, and below it come state, toggle and action cards, a weighted spacer and a 56-high
 * button. The other mode builds six dropdown entries from MenuItems labels, each with its own
 * click action. Both modes cache their action objects in the composer, rebuilding one only when
 * the inputs it checks change, and every menu action shares the menu state held in onDelete.
 */
package app.premium.ui

import B.A_2
import B.C_2
import B.l_2
import B.q0_2
import C0.H_2
import S0.Q_2
import U0.j
import Y8.z_2
import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import b1.n_2
import callbacks.ItemAction
import callbacks.StateAction
import callbacks.StateContent
import cards.CardContent
import cards.ToggleContent
import app.dispatch2.H5_2
import app.dispatch2.R5_2
import app.dispatch2.d6_2
import app.dispatch2.e6
import app.dispatch2.p0_2
import app.dispatch2.p_2
import app.dispatch2.v_2
import app.remote.codec.M_2
import handlers.ButtonAction
import i0.W_2
import i0.b0_2
import i0.g0_2
import i0.o0_2
import i0.s_2
import j1.t_2
import menu.ContextAction
import menu.MenuItems
import model.Item
import v0.o_2
import v0.r_2

class ItemScreenContent : m9.f
{
    // Selects the invoke branch. The item-entry constructor sets 1 and the card-style constructor
    // sets 0.
    @JvmField val mode: Int
    // Holds the Item in mode 1 and the m9.g_2 button callback in mode 0.
    @JvmField val state: Any
    @JvmField val item: m9.c_2
    // Holds the Y8.g_2 payload in mode 1 and the ItemCardStyle in mode 0, and each branch casts it
    // accordingly.
    @JvmField val context: Any
    @JvmField val actions: m9.c_2
    // Holds the Android Context in mode 1 and the g0_2 toggle state in mode 0.
    @JvmField val onSelect: Any
    // Receives the menu state in both constructors. Every menu action and the bottom button
    // capture it.
    @JvmField val onDelete: b0_2
    @JvmField val modifier: b0_2
    @JvmField val trailing: b0_2
    // Holds a b0_2 state in mode 1 but the onExtra callback in mode 0, so the two branches cast it
    // to different types.
    @JvmField val extra: Any

    // Sets mode 1, the dropdown-menu branch. firstState, secondState and thirdState land in
    // modifier, trailing and extra, which the state and extra entries capture.
    constructor(
        entry: Item,
        onItemChange: m9.c_2,
        payload: Y8.g_2,
        onAction: m9.c_2,
        androidContext: Context,
        menuState: b0_2,
        firstState: b0_2,
        secondState: b0_2,
        thirdState: b0_2
    )
    {
        mode = 1
        state = entry
        item = onItemChange
        context = payload
        actions = onAction
        onSelect = androidContext
        onDelete = menuState
        modifier = firstState
        trailing = secondState
        extra = thirdState
    }

    // Sets mode 0, the screen-layout branch. The two b0_2 states land in modifier and trailing and
    // are handed to the button action together with the menu state and toggle state.
    constructor(
        callback: m9.g_2,
        cardStyle: ItemCardStyle,
        menuState: b0_2,
        toggleState: g0_2,
        onItemChange: m9.c_2,
        onAction: m9.c_2,
        onExtra: m9.c_2,
        firstState: b0_2,
        secondState: b0_2
    )
    {
        mode = 0
        state = callback
        context = cardStyle
        onDelete = menuState
        onSelect = toggleState
        item = onItemChange
        actions = onAction
        extra = onExtra
        modifier = firstState
        trailing = secondState
    }

    // Mode 0 reads all three arguments, while the other branch ignores p1 and reads only the
    // composer and flags. Each branch returns z_2.a.
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any?
    {
        when (mode)
        {
            0 ->
            {
                val paddingValues = p1 as q0_2
                val composer = p2 as s_2
                var changed = p3 as Int
                // When bits 1 and 2 of changed are both clear, the padding argument is checked
                // with f and either 4 or 2 is ORed in. Example: changed 0 with f true becomes 4,
                // and (4 and 0x13) is 0, not 18, so the layout runs. Changed 18 gives 18, so the
                // branch goes to U.
                if ((changed and 6) == 0)
                {
                    changed = changed or (if (composer.f(paddingValues)) 4 else 2)
                }
                if (composer.R(changed and 1, (changed and 0x13) != 18))
                {
                    val modifierCompanion = o_2.b
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
                    // The supplied padding values are applied first, then the fixed 16 padding is
                    // added on top, and b0.e_2.u wraps the result.
                    val paddedModifier: r_2 = androidx.compose.foundation.layout.a_2.n(fillMaxSize, paddingValues)
                    val padding = 16f
                    val scrollModifier: r_2 = b0.e_2.u(
                        androidx.compose.foundation.layout.a_2.o(paddedModifier, padding),
                        b0.e_2.n(composer),
                        false,
                        14
                    )
                    val horizontalAlignment: v0.h_2 = v0.c_2.J
                    // The same 16 value feeds l_2.i for the column arrangement, the outer padding
                    // and, later, the button shape.
                    val columnPolicy: C_2 = A_2.a(l_2.i(padding), horizontalAlignment, composer, 54)
                    val columnKeyHash = composer.T.hashCode()
                    val columnLocals: o0_2 = composer.l()
                    val columnModifier: r_2 = v0.a_2.c(composer, scrollModifier)
                    // Emits the column node that holds the screen content
                    val nodeFactory: U0.i_2 = j.b
                    // The column node is set up in a fixed order: e0, then k with the factory when
                    // S is set or o0 otherwise, then measure policy, locals, key hash and
                    // modifier. The box below repeats this sequence with its own policy, locals
                    // and hash.
                    composer.e0()
                    if (composer.S)
                    {
                        composer.k(nodeFactory)
                    }
                    else
                    {
                        composer.o0()
                    }
                    val setMeasurePolicy: U0.h_2 = j.f
                    i0.b_2.t(composer, columnPolicy, setMeasurePolicy)
                    val setLocals: U0.h_2 = j.e
                    i0.b_2.t(composer, columnLocals, setLocals)
                    val setKeyHash: U0.h_2 = j.g
                    // The key hash is written only on the S path or when the value O returns
                    // differs from columnKeyHash, so an unchanged hash is not rewritten.
                    if (composer.S || composer.O() != columnKeyHash)
                    {
                        i0.j.w(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier: U0.h_2 = j.d
                    i0.b_2.t(composer, columnModifier, setModifier)
                    // The title text is obtained through K6.b_2.b0 and drawn with t_2.D and the
                    // f_2 style of the d6_2 read for e6.a.
                    val title = K6.b_2.b0(2131821446, composer)
                    val titleStyle: M_2 = (composer.j(e6.a) as d6_2).f_2
                    H5_2.d(
                        title, null, 0L, 0L, t_2.D, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer,
                        1572864, 0, 131006
                    )
                    val previewModifier: r_2 = androidx.compose.foundation.layout.c_2.h(
                        androidx.compose.foundation.layout.c_2.f(modifierCompanion, 1.0f),
                        86f
                    )
                    val cornerRadius = 24f
                    // The preview is full width and 86 high, and b0.i_2.f and n_2.f both get the
                    // same 24-corner shape. The border width is 1, and its color is the B value of
                    // the p0_2 read for e0.q0_2.a.
                    val previewContainer: r_2 = n_2.f(
                        b0.i_2.f(previewModifier, J.f.b(cornerRadius)),
                        1f,
                        (composer.j(e0.q0_2.a) as p0_2).B,
                        J.f.b(cornerRadius)
                    )
                    // Emits the bordered preview box
                    val boxPolicy: Q_2 = B.r_2.d(v0.c_2.b, false)
                    // The box captures its own key hash and locals but reuses the node factory and
                    // setters already taken for the column.
                    val boxKeyHash = composer.T.hashCode()
                    val boxLocals: o0_2 = composer.l()
                    val boxModifier: r_2 = v0.a_2.c(composer, previewContainer)
                    composer.e0()
                    if (composer.S)
                    {
                        composer.k(nodeFactory)
                    }
                    else
                    {
                        composer.o0()
                    }
                    i0.b_2.t(composer, boxPolicy, setMeasurePolicy)
                    i0.b_2.t(composer, boxLocals, setLocals)
                    if (composer.S || composer.O() != boxKeyHash)
                    {
                        i0.j.w(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    i0.b_2.t(composer, boxModifier, setModifier)
                    // The backdrop is emitted first and the card after it, and both receive
                    // fillMaxSize inside the same box.
                    ItemComposables.backdrop(fillMaxSize, composer, 6)
                    val cardShape: J.e_2 = J.f.b(cornerRadius)
                    val cardStyle = context as ItemCardStyle
                    // The card color is the ItemCardStyle color converted by H_2.c and combined
                    // with the style's alpha through C0.s_2.c before v_2.D builds the card colors.
                    val baseColor = H_2.c(cardStyle.color)
                    v_2.d(
                        fillMaxSize,
                        cardShape,
                        v_2.D(C0.s_2.c(cardStyle.alpha, baseColor), 0L, composer, 0, 14),
                        null,
                        null,
                        r0.h_2.d(-731672333, CardContent(cardStyle, 2), composer),
                        composer,
                        196614,
                        24
                    )
                    // This call matches the box's e0, and the column's e0 is matched by the
                    // p(true) after the button, so the two node blocks nest with the box inside
                    // the column.
                    composer.p(true)
                    val stateCardModifier: r_2 = androidx.compose.foundation.layout.c_2.f(modifierCompanion, 1.0f)
                    val menuState = onDelete
                    v_2.d(
                        stateCardModifier, null, null, null, null,
                        r0.h_2.d(-778739655, StateContent(5, menuState), composer),
                        composer, 196614, 30
                    )
                    // In this mode onSelect holds the g0_2 toggle state. Its j() value is passed
                    // first to v_2.w, and the same state goes into ToggleContent.
                    val toggleState = onSelect as g0_2
                    v_2.w(
                        toggleState.j(), null, C0.s_2.g, 0L, null, null,
                        r0.h_2.d(164761795, ToggleContent(toggleState, 1), composer),
                        composer, 1573248
                    )
                    val actionsModifier: r_2 = androidx.compose.foundation.layout.c_2.f(modifierCompanion, 1.0f)
                    val onAction = actions
                    val onExtra = extra as m9.c_2
                    val onItem = item
                    // The actions card receives the card style together with the item, action and
                    // extra callbacks.
                    v_2.d(
                        actionsModifier, null, null, null, null,
                        r0.h_2.d(-2046565726, ItemCardActions(cardStyle, onItem, onAction, onExtra, 0), composer),
                        composer, 196614, 30
                    )
                    if (!(1.0f > 0.0))
                    {
                        C.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Weighted spacer pushing the button to the bottom
                    B.e_2.d(composer, LayoutWeightElement(1.0f, true))
                    val callback = state as m9.g_2
                    val callbackChanged = composer.f(callback)
                    // The button action is rebuilt only when f reports that the state callback
                    // changed or nothing is stored yet. The captured menu, modifier, trailing and
                    // toggle states are not checked, so the stored action keeps the objects it was
                    // first given until the callback changes.
                    var onClick = composer.O()
                    if (callbackChanged || onClick == i0.n_2.a)
                    {
                        onClick = ButtonAction(callback, menuState, modifier, trailing, toggleState, 1)
                        composer.l0(onClick)
                    }
                    // The button is full width and 56 high, takes its corners from the 16 value,
                    // and draws its label with ItemComposables.buttonContent.
                    v_2.b(
                        onClick as m9.a_2,
                        androidx.compose.foundation.layout.c_2.h(
                            androidx.compose.foundation.layout.c_2.f(modifierCompanion, 1.0f),
                            56f
                        ),
                        false,
                        J.f.b(padding),
                        null, null, null, null, null,
                        ItemComposables.buttonContent,
                        composer,
                        805306416,
                        500
                    )
                    composer.p(true)
                }
                else
                {
                    composer.U()
                }
                return z_2.a
            }
            else ->
            {
                val composer = p2 as s_2
                val changed = p3 as Int
                // Example: changed 16 gives (16 and 0x11) = 16, so the menu is skipped through U.
                // Changed 17 gives 17, so the entries are built.
                if (composer.R(changed and 1, (changed and 0x11) != 16))
                {
                    // Dropdown menu entries
                    val itemLabel: r0.c_2 = MenuItems.itemLabel
                    // In this mode state holds the Item, context the Y8.g_2 payload and onSelect
                    // the Context, all set by the first constructor.
                    val entry = state as Item
                    val entryChanged = composer.h(entry)
                    val onItem = item
                    val itemChanged = entryChanged or composer.f(onItem)
                    val payload = context as Y8.g_2
                    val payloadChanged = itemChanged or composer.h(payload)
                    // Each entry is cached the same way. O returns the stored action, and a new
                    // one is built and stored with l0 when its checked inputs report a change or
                    // the stored value equals n_2.a. The item action checks the entry, the item
                    // callback and the payload.
                    var onItemClick = composer.O()
                    val empty: W_2 = i0.n_2.a
                    val menuState = onDelete
                    if (payloadChanged || onItemClick == empty)
                    {
                        onItemClick = ItemAction(12, menuState, entry, onItem, payload)
                        composer.l0(onItemClick)
                    }
                    p_2.b(itemLabel, onItemClick as m9.a_2, null, null, null, false, null, null, composer, 6, 508)
                    val stateLabel: r0.c_2 = MenuItems.stateLabel
                    var onStateClick = composer.O()
                    // This action is guarded only by the empty check, so it is built once and
                    // never rebuilt. It captures modifier and the menu state.
                    if (onStateClick == empty)
                    {
                        onStateClick = R5_2(modifier, menuState, 5)
                        composer.l0(onStateClick)
                    }
                    p_2.b(stateLabel, onStateClick as m9.a_2, null, null, null, false, null, null, composer, 54, 508)
                    val actionLabel: r0.c_2 = MenuItems.actionLabel
                    val onAction = actions
                    // Rebuilt when the action callback or the entry changes. The StateAction
                    // tagged 26 captures the callback, the entry and the menu state.
                    val actionChanged = composer.f(onAction) or composer.h(entry)
                    var onActionClick = composer.O()
                    if (actionChanged || onActionClick == empty)
                    {
                        onActionClick = StateAction(onAction, entry, menuState, 26)
                        composer.l0(onActionClick)
                    }
                    p_2.b(actionLabel, onActionClick as m9.a_2, null, null, null, false, null, null, composer, 6, 508)
                    val extraLabel: r0.c_2 = MenuItems.extraLabel
                    val entryChangedAgain = composer.h(entry)
                    var onExtraClick = composer.O()
                    // Only the entry is checked here, although the action also captures trailing
                    // and the extra state cast to b0_2.
                    if (entryChangedAgain || onExtraClick == empty)
                    {
                        val extraState = extra as b0_2
                        onExtraClick = StateAction(entry, trailing, extraState, 27)
                        composer.l0(onExtraClick)
                    }
                    p_2.b(extraLabel, onExtraClick as m9.a_2, null, null, null, false, null, null, composer, 6, 508)
                    val openLabel: r0.c_2 = MenuItems.openLabel
                    val androidContext = onSelect as Context
                    val openChanged = composer.h(androidContext) or composer.h(entry)
                    var onOpenClick = composer.O()
                    if (openChanged || onOpenClick == empty)
                    {
                        // Open and share both use ContextAction with the Context, the entry and
                        // the menu state, differing only in the last argument: 0 here and 1 below.
                        // Each is rebuilt when the Context or the entry changes.
                        onOpenClick = ContextAction(androidContext, entry, menuState, 0)
                        composer.l0(onOpenClick)
                    }
                    p_2.b(openLabel, onOpenClick as m9.a_2, null, null, null, false, null, null, composer, 6, 508)
                    val shareLabel: r0.c_2 = MenuItems.shareLabel
                    val shareChanged = composer.h(androidContext) or composer.h(entry)
                    var onShareClick = composer.O()
                    if (shareChanged || onShareClick == empty)
                    {
                        onShareClick = ContextAction(androidContext, entry, menuState, 1)
                        composer.l0(onShareClick)
                    }
                    p_2.b(shareLabel, onShareClick as m9.a_2, null, null, null, false, null, null, composer, 6, 508)
                }
                else
                {
                    composer.U()
                }
                return z_2.a
            }
        }
    }
}
