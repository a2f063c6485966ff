/*
 * Holds one of four screen fragments as a single two-argument function object and draws it when
 * invoked with a composer and a change mask. Each public constructor fixes `kind` to 0, 2, 1 or 3
 * and stores its arguments in the shared untyped fields, which `invoke` casts back to the types
 * that constructor took. Kind 0 draws a device view model's install area in one of three forms
 * chosen by `enabled` and `flag`. Kind 1 wraps caller content in a selectable full-width row, and
 * kind 2 draws a titled radio list with an optional extra toggle row. Kind 3 forwards everything
 * to `ComposeScreens.TouchscreenSettingsScreen`.
 */
package app.ui2

import app.actions.InstallViewModel
import app.actions.ScreenContent
import app.ui2.MultiActionCallback
import app.support.StringResources
import app.ui.scroll.InstallOptionAction
import app.ui.ScreenLambda
import app.ui5.SetBooleanStateAction
import app.ui7.ComposeScreens
import app.ui7.TouchscreenSettings
import app.dispatch2.H5_2
import app.dispatch2.V4_2
import app.dispatch2.d6_2
import app.dispatch2.e6
import app.dispatch2.o3_2
import app.dispatch2.r3

/**
 * The fields mean different things per kind: in kind 3 `state` holds a `Function0` and `selection`
 * a `Function1`, while in kind 2 `state` holds the selected option and `selection` a Boolean
 * state. Because the primary constructor is private, each field's runtime type always matches what
 * `invoke` casts it to for that `kind`.
 */
class OptionListContent private constructor(
    val kind: Int,
    val content: Any?,
    val enabled: Boolean,
    val flag: Boolean,
    val state: Any?,
    val items: Any?,
    val selection: Any?,
) : Function2<i0.s_2, Int, Unit> {

    constructor(
        content: DeviceViewModel,
        enabled: Boolean,
        flag: Boolean,
        state: i0.b0_2,
        items: InstallViewModel,
        selection: i0.b0_2,
    ) : this(0, content, enabled, flag, state, items, selection)

    constructor(
        content: String,
        items: List<*>,
        enabled: Boolean,
        flag: Boolean,
        state: i0.b0_2,
        selection: i0.b0_2,
    ) : this(2, content, enabled, flag, state, items, selection)

    /**
     * The parameter order here differs from the primary constructor. `selection` is the click
     * callback and `items` is the row content that `invoke` calls.
     */
    constructor(
        content: v0.r_2,
        enabled: Boolean,
        state: r3,
        flag: Boolean,
        selection: Function0<Unit>,
        items: r0.c_2,
    ) : this(1, content, enabled, flag, state, items, selection)

    /**
     * `changed` is dropped, and kind 3 computes its own mask in `invoke` instead.
     */
    constructor(
        content: TouchscreenSettings,
        state: Function0<Unit>,
        selection: Function1<*, *>,
        items: Int?,
        enabled: Boolean,
        flag: Boolean,
        @Suppress("UNUSED_PARAMETER") changed: Int,
    ) : this(3, content, enabled, flag, state, items, selection)

    /**
     * Each branch opens groups with `composer.a0` or `composer.e0` and closes them with
     * `composer.p`, so a branch that adds or removes a step must keep these calls paired.
     */
    override fun invoke(composer: i0.s_2, changed: Int) {
        when (kind) {
            0 -> {
                // The test reads the two low bits of `changed`. For `changed` = 2, the first
                // argument is 0 and the second is false. For `changed` = 3, the first is 1 and the
                // second is true. Whenever `composer.R` returns false, only `composer.U` runs for
                // this kind.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val vm = content as DeviceViewModel
                    // A closed view model draws nothing but an empty group keyed 932352738.
                    if (!vm.isClosed()) {
                        composer.a0(928760520)
                        val inGallery = state as i0.b0_2
                        val installViewModel = items as InstallViewModel
                        val pendingInstall = selection as i0.b0_2
                        // There are three outcomes. With `enabled` and `flag` both true, the
                        // install options are drawn. With `enabled` true and `flag` false, the
                        // `ScreenContent` panel is drawn. Every case where `enabled` is false,
                        // including `enabled` = false with `flag` = true, falls to the
                        // `ScreenLambda` panel.
                        if (enabled && flag) {
                            composer.a0(928765945)
                            val installDeps = vm.itemCount.intValue
                            val dispatch = vm.hasSelection()
                            val galleryValue = inGallery.getValue() as Boolean
                            val overwrite = vm.isOverwrite()
                            val merge = vm.isMerge()
                            // The non-short-circuit `or` makes both `composer.h` calls run every
                            // time, even when the first returns true.
                            val stateKey = composer.h(vm) or composer.h(installViewModel)
                            var onInstall: Any? = composer.O()
                            // The callback object from `composer.O` is reused unless a key changed
                            // or that object is the `i0.n_2.a` sentinel. Only in those cases is a
                            // new `InstallOptionAction` built and handed to `composer.l0`.
                            if (stateKey || onInstall === i0.n_2.a) {
                                onInstall = InstallOptionAction(vm, installViewModel, pendingInstall, 5)
                                composer.l0(onInstall)
                            }
                            UploadScreensInstallOptions(installDeps, dispatch, galleryValue, overwrite, merge, onInstall as Function1<*, *>, composer, 0)
                            composer.p(false)
                        } else {
                            val modifier = v0.o_2.b
                            if (enabled && !flag) {
                                composer.a0(929858695)
                                // The two `V4_2.a` calls differ only in their lambda and its
                                // integer key. `ScreenContent` also receives `pendingInstall`,
                                // while `ScreenLambda` does not.
                                V4_2.a(androidx.compose.foundation.layout.c_2.f(modifier, 1f), null, 0L, 0L, 2f, 8f, null, r0.h_2.d(906897239, ScreenContent(vm, inGallery, installViewModel, pendingInstall, 3), composer), composer, 12804102, 78)
                                composer.p(false)
                            } else {
                                composer.a0(931147520)
                                V4_2.a(androidx.compose.foundation.layout.c_2.f(modifier, 1f), null, 0L, 0L, 2f, 8f, null, r0.h_2.d(-1048348681, ScreenLambda(vm, inGallery, installViewModel, 7), composer), composer, 12804102, 78)
                                composer.p(false)
                            }
                        }
                        // This closes the group opened with key 928760520, after the chosen branch
                        // has closed its own inner group.
                        composer.p(false)
                    } else {
                        composer.a0(932352738)
                        composer.p(false)
                    }
                } else {
                    composer.U()
                }
            }
            1 -> {
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val role = c1.i_2(4)
                    val onClick = selection as Function0<Unit>
                    // The selectable modifier takes `content` as its base and uses `enabled`,
                    // `state`, `flag`, the role value and `onClick`. It is then passed through
                    // `c_2.f` with 1f.
                    val row = androidx.compose.foundation.layout.c_2.f(
                        androidx.compose.foundation.selection.b_2.a(content as v0.r_2, enabled, null, state as r3, flag, role, onClick),
                        1f,
                    )
                    val alignment = v0.c_2.J
                    val measurePolicy = B.A_2.a(B.l_2.e, alignment, composer, 54)
                    val compoundKey = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v0.a_2.c(composer, row)
                    val factory = U0.j.b
                    composer.e0()
                    // `composer.S` decides whether the node is made through `composer.k` with the
                    // factory or whether `composer.o0` runs instead. The same pattern repeats for
                    // every layout node in this file.
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, measurePolicy, U0.j.f)
                    i0.b_2.t(composer, localMap, U0.j.e)
                    val setKeyHash = U0.j.g
                    // `i0.j.w` runs only when `composer.S` is true or the value returned by
                    // `composer.O` differs from the compound key hash.
                    if (composer.S || composer.O() != compoundKey) {
                        i0.j.w(compoundKey, composer, compoundKey, setKeyHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    (items as r0.c_2).invoke(B.D_2.a, composer, 6)
                    composer.p(true)
                } else {
                    composer.U()
                }
            }
            2 -> {
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val modifier = v0.o_2.b
                    val columnPolicy = B.A_2.a(B.l_2.c, v0.c_2.I, composer, 0)
                    val compoundKey = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v0.a_2.c(composer, modifier)
                    val factory = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, columnPolicy, U0.j.f)
                    i0.b_2.t(composer, localMap, U0.j.e)
                    val setKeyHash = U0.j.g
                    if (composer.S || composer.O() != compoundKey) {
                        i0.j.w(compoundKey, composer, compoundKey, setKeyHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    // The title takes field `k` of the `e6.a` style object and field `q` of the
                    // `e0.q0_2.a` color object. The 16f spacing is passed in the fourth padding
                    // slot, whereas labels later pass it in the first slot.
                    val titleStyle = (composer.j(e6.a) as d6_2).k
                    val titleWeight = j1.t_2.D
                    val titleColor = (composer.j(e0.q0_2.a) as e0.p0_2).q
                    val spacing = 16f
                    val titleModifier = androidx.compose.foundation.layout.a_2.s(modifier, 0f, 0f, 0f, spacing, 7)
                    H5_2.d(content as String, titleModifier, titleColor, 0L, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 1572912, 0, 131000)
                    // This group wraps the whole option loop and is closed right after it. An
                    // empty list leaves the group empty but still draws the title and, when
                    // `enabled` is false, the toggle row.
                    composer.a0(-1235644391)
                    val selectableOptions = items as List<*>
                    val rowAlignment = v0.c_2.G
                    val empty = i0.n_2.a
                    // Every entry must be a `Pair` of a `MultiActionCallback` and a number used as
                    // a string resource id, or the casts throw.
                    for (item in selectableOptions) {
                        item as Pair<*, *>
                        val option = item.first as MultiActionCallback
                        val labelResId = (item.second as Number).toInt()
                        // REPLACE cannot be chosen unless the flag is set
                        val disabled = option == MultiActionCallback.REPLACE && !flag
                        val rowModifier = androidx.compose.foundation.layout.c_2.h(androidx.compose.foundation.layout.c_2.f(modifier, 1f), 48f)
                        val selectedOption = state as i0.b0_2
                        val checked = option == selectedOption.getValue() as MultiActionCallback
                        val optionEnabled = !disabled
                        val radioRole = c1.i_2(3)
                        // The select callback is rebuilt when `disabled` or the option's ordinal
                        // changes, or when the sentinel is returned. The selected-option state is
                        // not part of this key.
                        val selectKey = composer.g(disabled) or composer.d(option.ordinal)
                        var onSelect: Any? = composer.O()
                        if (selectKey || onSelect === empty) {
                            onSelect = SelectOptionAction(disabled, option, selectedOption, 4)
                            composer.l0(onSelect)
                        }
                        val selectableRow = androidx.compose.foundation.selection.b_2.b(rowModifier, checked, optionEnabled, radioRole, onSelect as Function0<Unit>, 8)
                        val rowPolicy = B.v0_2.a(B.l_2.a, rowAlignment, composer, 48)
                        val rowKey = composer.T.hashCode()
                        val rowLocalMap = composer.l()
                        val rowMaterialized = v0.a_2.c(composer, selectableRow)
                        val rowFactory = U0.j.b
                        composer.e0()
                        if (composer.S) {
                            composer.k(rowFactory)
                        } else {
                            composer.o0()
                        }
                        i0.b_2.t(composer, rowPolicy, U0.j.f)
                        i0.b_2.t(composer, rowLocalMap, U0.j.e)
                        val rowSetKeyHash = U0.j.g
                        if (composer.S || composer.O() != rowKey) {
                            i0.j.w(rowKey, composer, rowKey, rowSetKeyHash)
                        }
                        i0.b_2.t(composer, rowMaterialized, U0.j.d)
                        // The radio button repeats the `checked` comparison and gets the same
                        // enabled value as the row.
                        o3_2.a(option == selectedOption.getValue() as MultiActionCallback, null, null, optionEnabled, null, composer, 48, 52)
                        val label = StringResources.getString(labelResId, composer)
                        val labelStyle = (composer.j(e6.a) as d6_2).j
                        val labelModifier = androidx.compose.foundation.layout.a_2.s(modifier, spacing, 0f, 0f, 0f, 14)
                        val labelColor: Long
                        // A disabled label uses the theme color `q` passed through `C0.s_2.c` with
                        // 0.38f. An enabled label uses `q` unchanged.
                        if (disabled) {
                            composer.a0(1868237042)
                            labelColor = C0.s_2.c(0.38f, (composer.j(e0.q0_2.a) as e0.p0_2).q)
                            composer.p(false)
                        } else {
                            composer.a0(1868240584)
                            labelColor = (composer.j(e0.q0_2.a) as e0.p0_2).q
                            composer.p(false)
                        }
                        H5_2.d(label, labelModifier, labelColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, labelStyle, composer, 48, 0, 131064)
                        composer.p(true)
                    }
                    composer.p(false)
                    // The spacer and toggle row appear only when `enabled` is false, the opposite
                    // of how kind 0 reads that field.
                    if (!enabled) {
                        composer.a0(351218444)
                        B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(modifier, spacing))
                        val toggleModifier = androidx.compose.foundation.layout.c_2.h(androidx.compose.foundation.layout.c_2.f(modifier, 1f), 48f)
                        val shortcuts = selection as i0.b0_2
                        val shortcutsChecked = shortcuts.getValue() as Boolean
                        val checkboxRole = c1.i_2(1)
                        var onToggle: Any? = composer.O()
                        // Unlike the radio rows, no key is checked here. The
                        // `SetBooleanStateAction` built on the first pass is reused for as long as
                        // `composer.O` returns it.
                        if (onToggle === empty) {
                            onToggle = SetBooleanStateAction(22, shortcuts)
                            composer.l0(onToggle)
                        }
                        val toggleRow = androidx.compose.foundation.selection.b_2.b(toggleModifier, shortcutsChecked, false, checkboxRole, onToggle as Function0<Unit>, 10)
                        val rowPolicy = B.v0_2.a(B.l_2.a, rowAlignment, composer, 48)
                        val rowKey = composer.T.hashCode()
                        val rowLocalMap = composer.l()
                        val rowMaterialized = v0.a_2.c(composer, toggleRow)
                        val rowFactory = U0.j.b
                        composer.e0()
                        if (composer.S) {
                            composer.k(rowFactory)
                        } else {
                            composer.o0()
                        }
                        i0.b_2.t(composer, rowPolicy, U0.j.f)
                        i0.b_2.t(composer, rowLocalMap, U0.j.e)
                        val rowSetKeyHash = U0.j.g
                        if (composer.S || composer.O() != rowKey) {
                            i0.j.w(rowKey, composer, rowKey, rowSetKeyHash)
                        }
                        i0.b_2.t(composer, rowMaterialized, U0.j.d)
                        app.dispatch2.V_2.a(shortcuts.getValue() as Boolean, null, null, false, null, composer, 48, 60)
                        val shortcutsLabel = StringResources.getString(2131820626, composer)
                        val shortcutsStyle = (composer.j(e6.a) as d6_2).j
                        H5_2.d(shortcutsLabel, androidx.compose.foundation.layout.a_2.s(modifier, spacing, 0f, 0f, 0f, 14), 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, shortcutsStyle, composer, 48, 0, 131068)
                        // The first call closes the toggle row node, and the second closes the
                        // group keyed 351218444.
                        composer.p(true)
                        composer.p(false)
                    } else {
                        composer.a0(352235182)
                        composer.p(false)
                    }
                    // This closes the column node opened before the title.
                    composer.p(true)
                } else {
                    composer.U()
                }
            }
            else -> {
                // Kind 3 does not test `composer.R` and does not use the incoming `changed` value.
                // It always passes the result of `i0.b_2.w(49)` as the mask.
                val dirty = i0.b_2.w(49)
                ComposeScreens.TouchscreenSettingsScreen(
                    content as TouchscreenSettings,
                    state as Function0<Unit>,
                    selection as Function1<*, *>,
                    items as Int?,
                    enabled,
                    flag,
                    composer,
                    dirty,
                )
            }
        }
    }
}
