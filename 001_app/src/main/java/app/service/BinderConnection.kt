/*
 * BinderConnection is a two-argument function object, and invoke chooses one of twenty-four
 * numbered behaviours or a default one by the integer kind. Each branch casts the two stored
 * constructor arguments and the two call arguments to the types it expects. Most branches treat p1
 * as an i0.s_2 composer and p2 as Int flags and emit UI; those that test the flags run their body
 * only when composer.R returns true and call composer.U() otherwise. Kind 0 nests a kind-1
 * instance that carries the same configuration state. Kinds 12, 13, 19, 20 and 21 take plain
 * values instead, and kinds 8, 15 and the default keep a callback object across runs through
 * composer.O and composer.l0.
 */
package app.service

import actions.ActionRunner
import actions.RunActionTask
import android.content.Context
import android.content.res.Configuration
import android.view.KeyEvent
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import appmanager.AppAction
import appmanager.AppManagerContent
import appmanager.AppManagerViewModel
import com.google.android.gms.internal.ads.Hs
import common.ActionType
import common.TextContent
import components.ComponentIcons
import components.ItemModel
import components.ItemViews
import components.PanelActions
import components.PanelState
import components.StateAction
import components.StatePanel
import dev.talbera.atvtools.DeviceForegroundService
import dev.talbera.atvtools.PremiumActivity
import dev.talbera.atvtools.SettingsActivity
import app.dispatch2.A1_2
import app.dispatch2.H5_2
import app.dispatch2.d6_2
import app.dispatch2.e6
import handlers.StateCallback
import input.InputDefaults
import input.InputViewModel
import input.SaveAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.AppInfo
import model.CommandResult
import model.FileItem
import options.OptionItem
import options.OptionScreens
import options.SliderOption
import app.service.OverlayContent
import screens.ScreenModel
import screens.ScreenViews
import theme.Theme
import java.util.Locale

/** Composable contents and callbacks, selected by [kind]. */
class BinderConnection(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : (Any, Any) -> Any? {
    /**
     * Builds kind 3 but stores the parameters in swapped order: service becomes firstArg and state
     * becomes secondArg. Branch 3 casts them in that order, so a direct call to the primary
     * constructor would need (3, service, state) to match.
     */
    constructor(
        state: i0.j0_2,
        service: DeviceForegroundService,
    ) : this(3, service, state)

    // The third argument is not used.
    constructor(
        firstArg: Any?,
        secondArg: Any?,
        ignored: Int,
        kind: Int,
    ) : this(kind, firstArg, secondArg)

    /**
     * Every cast uses `as`, so a kind paired with stored arguments of other types throws
     * ClassCastException at its first cast. Casts to nullable types such as `String?` let null
     * through and hand it to the callee.
     */
    override fun invoke(p1: Any, p2: Any): Any? {
        // Read once per call. Every branch returns this same value, whether or not it touches a
        // composer, so no caller can tell the branches apart by the result.
        val unit = Y8.z_2.a
        when (kind) {
            0 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                // The gate passes bit 0 of changed and whether its low two bits differ from 2. For
                // example, changed = 2 gives (0, false), changed = 3 gives (1, true) and changed =
                // 0 gives (0, true). Every later branch that tests its flags uses this same
                // expression.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val service = firstArg as DeviceForegroundService
                    // The whole state object is read here, not just its current value, because it
                    // is also handed to the nested kind-1 instance below, which reads .value again
                    // when it runs.
                    val configuration = service.configurationState
                    // The inner content is a new kind-1 BinderConnection holding the same
                    // configuration state and the secondArg string. Kind 0 therefore only supplies
                    // the configuration and delegates theming and text to kind 1.
                    i0.b_2.a(
                        AndroidCompositionLocals_androidKt.a.a(configuration.value as Configuration),
                        r0.h_2.d(
                            2059496795,
                            app.service.BinderConnection(
                                1,
                                configuration,
                                secondArg as String?
                            ),
                            composer
                        ),
                        composer, 56
                    )
                } else {
                    // Reached when composer.R returns false; nothing else in this branch runs
                    // then.
                    composer.U()
                }
                return unit
            }

            1 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // For kind 1, firstArg is the i0.j0_2 configuration state that kind 0 passes
                    // in, not a service.
                    val configuration = firstArg as i0.j0_2
                    // uiMode is masked with 48 (Configuration.UI_MODE_NIGHT_MASK) and compared to
                    // 32 (UI_MODE_NIGHT_YES). For example, uiMode 0x21 gives 0x20 and true, while
                    // 0x11 gives 0x10 and false. The test is made each time this branch runs, so
                    // it tracks the latest configuration value.
                    Theme.AppTheme(
                        ((configuration.value as Configuration).uiMode and 48) == 32,
                        r0.h_2.d(
                            -1300866240,
                            TextContent(
                                secondArg as String?,
                                11
                            ),
                            composer
                        ),
                        composer, 48, 0
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            // Same outer structure as kind 0, but the content is OverlayContent. It receives the
            // service, the optional ServiceModel in secondArg and the configuration state
            // together, so the overlay can read the configuration itself.
            2 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // The configuration comes from the service's own configurationState, so kinds
                    // 0 and 2 both depend on the service keeping that state current.
                    val service = firstArg as DeviceForegroundService
                    val configuration = service.configurationState
                    i0.b_2.a(
                        AndroidCompositionLocals_androidKt.a.a(configuration.value as Configuration),
                        r0.h_2.d(
                            1160824098,
                            OverlayContent(
                                service,
                                secondArg as ServiceModel?,
                                configuration,
                                19
                            ), composer
                        ),
                        composer, 56
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            // Reached through the secondary constructor, which puts the service in firstArg and
            // the configuration state in secondArg.
            3 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val configuration = secondArg as i0.j0_2
                    // Uses the same night-mode test as kind 1. The content is ServiceContent built
                    // around the possibly null service.
                    Theme.AppTheme(
                        ((configuration.value as Configuration).uiMode and 48) == 32,
                        r0.h_2.d(
                            1153365604,
                            ServiceContent(
                                firstArg as DeviceForegroundService?,
                                4
                            ),
                            composer
                        ),
                        composer, 48, 0
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            // Kinds 4 and 5 differ only in the activity type, the content class, the title and the
            // integer key. A change to one should normally be mirrored in the other.
            4 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(
                        changed and 1,
                        (changed and 3) != 2
                    )
                ) {
                    // Cast to a nullable type, so a null activity is passed on to PremiumContent
                    // unchanged.
                    val activity = secondArg as PremiumActivity?
                    val firstElement =
                        androidx.compose.foundation.layout.c_2.f(
                            v0.o_2.b,
                            1.0f
                        )
                    val composable = r0.h_2.d(
                        -1721456011,
                        PremiumContent(
                            activity,
                            1
                        ), composer
                    )
                    // The title from TopBarTitles is the first argument to e0.t_2.a. The content
                    // lambda and the fill element built above follow it.
                    val restartDest = TopBarTitles.premiumTitle
                    // firstArg is passed to B.m0_2 together with 0xf or 0x10, which evaluates to
                    // 31.
                    e0.t_2.a(
                        restartDest, firstElement, composable, null, 0.0f,
                        B.m0_2(firstArg as B.B0_2?, 0xf or 0x10), null, null, composer, 438, 472
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            5 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(
                        changed and 1,
                        (changed and 3) != 2
                    )
                ) {
                    // Same role as the activity in kind 4, but typed SettingsActivity?, with
                    // SettingsContent as the content.
                    val activity = secondArg as SettingsActivity?
                    val firstElement =
                        androidx.compose.foundation.layout.c_2.f(
                            v0.o_2.b,
                            1.0f
                        )
                    val composable = r0.h_2.d(
                        -1918356985,
                        SettingsContent(
                            activity,
                            2
                        ), composer
                    )
                    val restartDest = TopBarTitles.settingsTitle
                    e0.t_2.a(
                        restartDest, firstElement, composable, null, 0.0f,
                        B.m0_2(firstArg as B.B0_2?, 0xf or 0x10), null, null, composer, 438, 472
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            // Kinds 6, 7, 9, 17 and 22 do not read p2 or test any flags. They forward the composer
            // and the value from i0.b_2.w to a single callee, and that callee receives every
            // invocation.
            6 -> {
                val composer = p1 as i0.s_2
                ScreenViews.Screen(firstArg as ScreenModel?, secondArg as m9.a_2?, composer, i0.b_2.w(49))
                return unit
            }

            7 -> {
                val composer = p1 as i0.s_2
                b2.j.e(firstArg as androidx.lifecycle.w_2?, secondArg as m9.c_2?, composer, i0.b_2.w(7))
                return unit
            }

            // Builds a save action and a control from e0.v_2.B. secondArg is a holder whose value
            // is the label text, and firstArg is the InputViewModel the action works on.
            8 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(
                        changed and 1,
                        (changed and 3) != 2
                    )
                ) {
                    val labelState = secondArg as i0.b0_2
                    // InputDefaults.isValid is called with 6, the current label text and null. Its
                    // result goes to e0.v_2.B as the third argument, so it is re-evaluated from
                    // the holder on every run of this branch.
                    val content =
                        InputDefaults.isValid(
                            6,
                            labelState.value as String?,
                            null
                        )
                    val uiState = firstArg as InputViewModel?
                    val restartDest = composer.h(uiState)
                    // Starts with whatever composer.O() returns. A new SaveAction replaces it only
                    // when composer.h(uiState) returned true or O() returned the i0.n_2.a object.
                    var value: Any? = composer.O()
                    if (restartDest || value == i0.n_2.a) {
                        value = SaveAction(
                            uiState, labelState,
                            0
                        )
                        // The freshly built SaveAction goes to composer.l0, so later runs with an
                        // unchanged uiState can take the O() path and reuse the same object.
                        composer.l0(value)
                    }
                    e0.v_2.B(
                        value as m9.a_2?, null, content, null,
                        null, null, InputDefaults.saveLabel, composer, 805306368, 506
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            9 -> {
                val composer = p1 as i0.s_2
                OptionScreens.OptionList(firstArg as C3.A_2?, secondArg as v0.r_2?, composer, i0.b_2.w(49))
                return unit
            }

            // Renders one option title. firstArg is the OptionItem, and secondArg is a string
            // compared with the item's key to choose a modifier.
            10 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(
                        changed and 1,
                        (changed and 3) != 2
                    )
                ) {
                    val form = firstArg as OptionItem
                    // The title text is resolved from the OptionItem's titleRes by K6.b_2.b0, not
                    // read as a literal string.
                    val content = K6.b_2.b0(form.titleRes, composer)
                    val fingerprint = form.key
                    // Only an exact match between secondArg and form.key gives the modifier from
                    // androidx.compose.foundation.a_2.d(…, 62). For example, secondArg "a" with
                    // key "a" takes that path, while "a" with "b" falls back to the bare v0.o_2.b.
                    // A null secondArg matches only a null key.
                    val color = if ((secondArg as String?) == fingerprint) androidx.compose.foundation.a_2.d(
                        v0.o_2.b,
                        62
                    ) else v0.o_2.b
                    H5_2.d(
                        content, color, 0L, 0L, null, null, 0L, null,
                        null, 0L, 2, false, 1, 0, null, composer, 0, 24960, 241660
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            // Shows a StatePanel that fills the available space through the FillElement from
            // c_2.c, with PanelActions from firstArg as its handler.
            11 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(
                        changed and 1,
                        (changed and 3) != 2
                    )
                ) {
                    val colWeight: FillElement =
                        androidx.compose.foundation.layout.c_2.c
                    // The PanelState is read from the holder each time the branch runs, so
                    // StatePanel.Show receives the current state, not a copy taken at
                    // construction.
                    val value =
                        (secondArg as i0.b0_2).value as PanelState
                    StatePanel.Show(
                        colWeight, value, false, firstArg as PanelActions?,
                        null, null, null, false, composer, 4486, 240
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            // Slider callback: p1 is an O0.u_2 and p2 the new Float value.
            12 -> {
                val u = p1 as O0.u_2
                val item = p2 as Float
                val density =
                    firstArg as P0.e_2?
                val backdrop = u
                val backdrop1 =
                    0L
                // This call with the density, the O0.u_2 argument and 0L is made before the value
                // is forwarded, so its effect comes first on every slider change.
                androidx.datastore.preferences.protobuf.j0_2.d(density, backdrop, backdrop1)
                (secondArg as SliderOption).state.onValueChange.invoke(item)
                // The new value reaches the slider only through SliderOption.state.onValueChange.
                // No value is stored in this object.
                return unit
            }

            // Collects key/value pairs as text. Each call appends one line and clears the flag in
            // secondArg, so after any call that flag reads false.
            13 -> {
                val key = p1 as String
                val totalCount = p2 as String
                // Called before the line is built; its result is not used.
                R6.b_2.o()
                // For example, p1 "mode" and p2 "on" give "mode: on". Repeated keys are appended
                // again, not merged.
                val msg = "$key: $totalCount"
                (firstArg as MutableList<String>).add(msg)
                (secondArg as kotlin.jvm.internal.w_2).b = false
                return unit
            }

            // Confirmation text for an app action. The string resource is chosen by the AppAction
            // held in secondArg, and the app's label is formatted into it.
            14 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(
                        changed and 1,
                        (changed and 3) != 2
                    )
                ) {
                    val uiState = secondArg as i0.b0_2
                    // The resource is chosen by ordinal: ordinals 1 and 3 to 7 each have their own
                    // resource, and 0, 2 and any ordinal above 7 fall to the else resource. For
                    // example, ordinal 3 selects 2131820988.
                    val textRes = when ((uiState.value as AppAction).ordinal) {
                        1 -> 2131821694
                        3 -> 2131820988
                        4 -> 2131820714
                        5 -> 2131820807
                        6 -> 2131820830
                        7 -> 2131821480
                        else -> 2131820841
                    }
                    val appManager =
                        firstArg as AppInfo
                    // The label is the only format argument, so every resource picked above
                    // receives the same single argument.
                    val formatArgs = appManager.label()
                    var baseText = K6.b_2.c0(textRes, arrayOf<Any?>(formatArgs), composer)
                    // The extra line is appended only for UNINSTALL when the app reports
                    // hasUninstallWarning(). Every other action, and UNINSTALL without the
                    // warning, shows just the formatted text.
                    if ((uiState.value as AppAction?) == AppAction.UNINSTALL &&
                        appManager.hasUninstallWarning()
                    ) {
                        composer.a0(-552110050)
                        // The second string goes after a newline, so it appears on its own line
                        // under the formatted text.
                        baseText = baseText + "\n" + K6.b_2.b0(2131821641, composer)
                        composer.p(false)
                    } else {
                        composer.a0(-552003379)
                        composer.p(false)
                    }
                    H5_2.d(
                        baseText, null, 0L, 0L, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            // Builds a confirm control from e0.v_2.B. Its callback is a StateCallback tying the
            // AppManager model in secondArg to the holder in firstArg.
            15 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(
                        changed and 1,
                        (changed and 3) != 2
                    )
                ) {
                    val knownDirs = firstArg as i0.b0_2?
                    val key = composer.f(knownDirs)
                    val cachedPreset = composer.f(secondArg as m9.c_2?)
                    // Kotlin's `or` on Booleans evaluates both sides, so composer.f runs for
                    // knownDirs and for the model on every pass, whichever result comes first.
                    val nearbyDirs = key or cachedPreset
                    var uiState: Any? = composer.O()
                    // A new StateCallback is built when either composer.f call returned true or
                    // O() returned the i0.n_2.a object. Otherwise the stored one is reused, with
                    // its original model and holder.
                    if (nearbyDirs || uiState == i0.n_2.a) {
                        val appManagerViewModel =
                            secondArg as m9.c_2?
                        uiState = StateCallback(
                            appManagerViewModel,
                            knownDirs,
                            4
                        )
                        // Stores the new callback through composer.l0 so the next pass can take
                        // the reuse path.
                        composer.l0(uiState)
                    }
                    e0.v_2.B(
                        uiState as m9.a_2?, null, false, null,
                        null, null, AppManagerContent.confirmLabel, composer, 805306368, 510
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            // Summary text for a batch action. The verb comes from the view model's current
            // ActionType, and the count or the single app's label comes from the set held in
            // secondArg.
            16 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(
                        changed and 1,
                        (changed and 3) != 2
                    )
                ) {
                    val notCompatibleApps = firstArg as AppManagerViewModel
                    var content: String
                    // Only ordinals 2, 3 and 10 map to string resources. Every other ActionType
                    // uses the literal "process".
                    when ((notCompatibleApps.actionType.value as ActionType).ordinal) {
                        2 -> {
                            content = i0.j.l(
                                composer,
                                1816983910,
                                2131820806,
                                composer,
                                false
                            )
                        }

                        3 -> {
                            content = i0.j.l(
                                composer,
                                1816989480,
                                2131821691,
                                composer,
                                false
                            )
                        }

                        10 -> {
                            content = i0.j.l(
                                composer,
                                1816986569,
                                2131820987,
                                composer,
                                false
                            )
                        }

                        else -> {
                            composer.a0(182642016)
                            composer.p(false)
                            // This literal is never localized, unlike the three resource strings
                            // above.
                            content = "process"
                        }
                    }
                    var verb: String
                    val uiState = secondArg as i0.b0_2
                    val uninstallable = uiState.value as Set<*>
                    // Exactly one selected app selects a label-based message. Any other size,
                    // including 0 for an empty set, uses the count-based message.
                    if (uninstallable.size == 1) {
                        composer.a0(492250190)
                        // The verb is lowercased with Locale.ROOT, so the result does not depend
                        // on the device locale; the Turkish dotless i, for example, is avoided.
                        val formatArgs = arrayOf<Any?>(
                            content.lowercase(locale = Locale.ROOT),
                            (Z8.o_2.f0(
                                uiState.value as Iterable<*>
                            ) as AppInfo).label()
                        )
                        verb = K6.b_2.c0(2131820757, formatArgs, composer)
                        composer.p(false)
                    } else {
                        composer.a0(492396820)
                        // The count argument is the set's size read again from the holder. For
                        // example, three selected apps give the arguments (lowercased verb, 3).
                        val formatArgs = arrayOf<Any?>(
                            content.lowercase(locale = Locale.ROOT),
                            (uiState.value as Set<*>).size
                        )
                        verb = K6.b_2.c0(2131820756, formatArgs, composer)
                        composer.p(false)
                    }
                    H5_2.d(
                        verb, null, 0L, 0L, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            // firstArg is a w.e_2 whose method a is given secondArg and the composer. All
            // rendering for this kind happens inside that call.
            17 -> {
                val composer = p1 as i0.s_2
                val exportProgressDialog =
                    firstArg as w.e_2
                exportProgressDialog.a(
                    secondArg as w.c_2?,
                    composer, i0.b_2.w(1)
                )
                return unit
            }

            // Kind 18 lists files from secondArg inside a box that is scrolled through the v.J0_2
            // in firstArg.
            18 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // Scrollable column with one row per file: icon, name and path.
                    val modifier = v0.o_2.b
                    val boxModifier = androidx.compose.foundation.layout.c_2.f(modifier, 1.0f)
                    // Each layout node here uses the same call order: e0; then k(constructor) when
                    // composer.S is true or o0() otherwise; then t with the policy and the locals;
                    // then w with the hash when S is true or O() differs from it; then t with the
                    // modifier. The column, each row and each row's text column repeat this order.
                    val boxPolicy = B.r_2.d(v0.c_2.b, false)
                    val boxHash = composer.T.hashCode()
                    val boxLocals = composer.l()
                    val boxContentModifier = v0.a_2.c(composer, boxModifier)
                    val constructor = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    val setPolicy = U0.j.f
                    i0.b_2.t(composer, boxPolicy, setPolicy)
                    val setLocals = U0.j.e
                    i0.b_2.t(composer, boxLocals, setLocals)
                    val setHash = U0.j.g
                    if (composer.S || composer.O() != boxHash) {
                        i0.j.w(boxHash, composer, boxHash, setHash)
                    }
                    val setModifier = U0.j.d
                    i0.b_2.t(composer, boxContentModifier, setModifier)
                    // The scroll behaviour wraps a full-width modifier, and the padding of 12 is
                    // applied on top of it. The same 12 is reused below as the width of the gap
                    // between icon and text.
                    val scrollModifier = b0.e_2.u(
                        androidx.compose.foundation.layout.c_2.f(modifier, 1.0f), firstArg as v.J0_2?, false,
                        14
                    )
                    val spacing = 12f
                    val columnModifier = androidx.compose.foundation.layout.a_2.o(scrollModifier, spacing)
                    val arrangement = B.l_2.c
                    val alignment = v0.c_2.I
                    val columnPolicy = B.A_2.a(arrangement, alignment, composer, 0)
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnContentModifier = v0.a_2.c(composer, columnModifier)
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, columnPolicy, setPolicy)
                    i0.b_2.t(composer, columnLocals, setLocals)
                    if (composer.S || composer.O() != columnHash) {
                        i0.j.w(columnHash, composer, columnHash, setHash)
                    }
                    i0.b_2.t(composer, columnContentModifier, setModifier)
                    // Z8.o_2.F0 turns the set into the indexed collection that the loop and the
                    // divider test below use.
                    val files = Z8.o_2.F0(secondArg as Set<*>)
                    composer.a0(-1159538419)
                    // Each row calls e0 twice, once for the row and once for the text column, and
                    // p(true) twice at its end. Adding or removing a nested node means changing
                    // both counts.
                    files.forEachIndexed { index, item ->
                        val file = item as FileItem
                        val rowAlignment = v0.c_2.G
                        val rowModifier = androidx.compose.foundation.layout.c_2.f(modifier, 1.0f)
                        val rowPolicy = B.v0_2.a(B.l_2.a, rowAlignment, composer, 48)
                        val rowHash = composer.T.hashCode()
                        val rowLocals = composer.l()
                        val rowContentModifier = v0.a_2.c(composer, rowModifier)
                        val rowConstructor = U0.j.b
                        composer.e0()
                        if (composer.S) {
                            composer.k(rowConstructor)
                        } else {
                            composer.o0()
                        }
                        val rowSetPolicy = U0.j.f
                        i0.b_2.t(composer, rowPolicy, rowSetPolicy)
                        val rowSetLocals = U0.j.e
                        i0.b_2.t(composer, rowLocals, rowSetLocals)
                        val rowSetHash = U0.j.g
                        if (composer.S || composer.O() != rowHash) {
                            i0.j.w(rowHash, composer, rowHash, rowSetHash)
                        }
                        val rowSetModifier = U0.j.d
                        i0.b_2.t(composer, rowContentModifier, rowSetModifier)
                        // Directories use the icon from a.a_2.g(). Files use a vector stored in
                        // the static Z5.e_2.d.
                        val icon: I0.f?
                        if (file.isDirectory()) {
                            icon = a.a_2.g()
                        } else {
                            var cached = Z5.e_2.d
                            // The file icon is built only while Z5.e_2.d is null and then stored
                            // there. Later rows, and later runs in the same process, reuse the
                            // stored vector without rebuilding the path.
                            if (cached == null) {
                                val builder = I0.e_2(
                                    "AutoMirrored.Outlined.InsertDriveFile", 24.0f, 24.0f, 24.0f,
                                    24.0f, 0L, 0, true, 96
                                )
                                val fill = C0.O_2(C0.s_2.b)
                                val path = I0.g_2(0)
                                path.i(14.0f, 2.0f)
                                path.e(6.0f)
                                path.c(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                                path.g(4.0f, 20.0f)
                                path.c(0.0f, 1.1f, 0.89f, 2.0f, 1.99f, 2.0f)
                                path.e(18.0f)
                                path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                                path.o(8.0f)
                                path.h(-6.0f, -6.0f)
                                path.a()
                                path.i(6.0f, 20.0f)
                                path.o(4.0f)
                                path.f(7.0f)
                                path.p(5.0f)
                                path.f(5.0f)
                                path.p(11.0f)
                                path.e(6.0f)
                                path.a()
                                I0.e_2.a(builder, path.a, fill, 1.0f, 2, 1.0f)
                                cached = builder.b()
                                Z5.e_2.d = cached
                            }
                            icon = cached
                        }
                        val localColorScheme = e0.q0_2.a
                        // The icon tint is field a of the current color scheme read through
                        // composer.j, so it follows the active theme.
                        val tint = (composer.j(localColorScheme) as e0.p0_2).a
                        A1_2.b(icon, null, androidx.compose.foundation.layout.c_2.p(modifier, 20f), tint, composer, 432, 0)
                        B.e_2.d(composer, androidx.compose.foundation.layout.c_2.t(modifier, spacing))
                        if (!(1.0f > 0.0)) {
                            C.a_2.a("invalid weight; must be greater than zero")
                        }
                        // Weight 1.0 with fill true lets the text column take the row's remaining
                        // width after the 20-wide icon and the 12-wide gap.
                        val element = LayoutWeightElement(1.0f, true)
                        val textPolicy = B.A_2.a(B.l_2.c, alignment, composer, 0)
                        val textHash = composer.T.hashCode()
                        val textLocals = composer.l()
                        val textModifier = v0.a_2.c(composer, element)
                        composer.e0()
                        if (composer.S) {
                            composer.k(rowConstructor)
                        } else {
                            composer.o0()
                        }
                        i0.b_2.t(composer, textPolicy, rowSetPolicy)
                        i0.b_2.t(composer, textLocals, rowSetLocals)
                        if (composer.S || composer.O() != textHash) {
                            i0.j.w(textHash, composer, textHash, rowSetHash)
                        }
                        i0.b_2.t(composer, textModifier, rowSetModifier)
                        // The name text is limited by the 2, false, 1 arguments passed with it,
                        // and it uses style k from the current typography.
                        val name = file.name()
                        val localTypography = e6.a
                        val nameStyle = (composer.j(localTypography) as d6_2).k
                        H5_2.d(
                            name, null, 0L, 0L, j1.t_2.A, null, 0L, null, null, 0L, 2, false, 1, 0, nameStyle,
                            composer, 1572864, 24960, 110526
                        )
                        // Directories get a resource string, a bullet and the path. Files show
                        // only the path. In both cases the path goes through v9.s_2.q0 with
                        // "/storage/emulated/0" and "/sdcard".
                        val details: String
                        if (file.isDirectory()) {
                            composer.a0(321299568)
                            details = K6.b_2.b0(2131820986, composer) + " \u2022 " +
                                v9.s_2.q0(file.path(), "/storage/emulated/0", "/sdcard")
                            composer.p(false)
                        } else {
                            composer.a0(321505594)
                            composer.p(false)
                            details = v9.s_2.q0(file.path(), "/storage/emulated/0", "/sdcard")
                        }
                        val detailsStyle = (composer.j(localTypography) as d6_2).l
                        // Details use typography style l and the color scheme's s_3 color, so they
                        // differ from the name line in both style and color.
                        H5_2.d(
                            details, null, (composer.j(localColorScheme) as e0.p0_2).s_3, 0L, null, null, 0L,
                            null, null, 0L, 2, false, 1, 0, detailsStyle, composer, 0, 24960, 110586
                        )
                        composer.p(true)
                        composer.p(true)
                        // A divider is drawn only between rows. For example, three files give
                        // dividers after index 0 and 1 but not after index 2, and a single file
                        // gets none.
                        if (index < files.size - 1) {
                            composer.a0(1806917010)
                            val verticalPadding = 8f
                            // The divider is inset with 32 at the start and 8 above and below, so
                            // it lines up past the icon column.
                            e0.v_2.h(
                                androidx.compose.foundation.layout.a_2.s(
                                    modifier, 32f, verticalPadding, 0.0f, verticalPadding, 4
                                ),
                                0.0f,
                                C0.s_2.c(0.5f, (composer.j(localColorScheme) as e0.p0_2).B),
                                composer, 6, 2
                            )
                            composer.p(false)
                        } else {
                            composer.a0(1807269697)
                            composer.p(false)
                        }
                    }
                    Hs.r(composer, false, true, true)
                } else {
                    composer.U()
                }
                return unit
            }

            // Starts the action asynchronously. p1 is the event message and p2 a Boolean flag, and
            // both go to RunActionTask along with the runner and the optional secondArg string.
            19 -> {
                val eventMessage = p1 as String
                val booleanValue = p2 as Boolean
                val viewModel = firstArg as ActionRunner
                val viewModel2 = secondArg as String?
                viewModel.scope.launch(
                    Dispatchers.Main,
                    block = RunActionTask(viewModel, viewModel2, eventMessage, booleanValue, null)
                )
                return unit
            }

            // Both floats go to firstArg's method a, and only the first is also stored in the
            // holder in secondArg.
            20 -> {
                val cropDim = p1 as Float
                val toDip = p2 as Float
                (firstArg as x.r_2).a(cropDim, toDip)
                (secondArg as kotlin.jvm.internal.x_2).b = cropDim
                return unit
            }

            // Keeps a running total in the holder in firstArg. Only the difference between the new
            // value and the total is passed to secondArg.a, and whatever that call returns is
            // added back.
            21 -> {
                val used = p1 as Float
                val state = firstArg as kotlin.jvm.internal.x_2
                var current = state.b
                // For example, a total of 10 and used = 25 pass 15. A return of 15 moves the total
                // to 25, and a return of 5 moves it to 15, so the next call passes the remainder
                // again. p2 is never read.
                current += (secondArg as app.ui.scroll.S0_2).a(used - current)
                state.b = current
                return unit
            }

            22 -> {
                val composer = p1 as i0.s_2
                ItemViews.ItemRow(firstArg as ItemModel?, secondArg as m9.c_2?, composer, i0.b_2.w(49))
                return unit
            }

            // Shows a CommandResult as two lines inside one column: its name in style g with the
            // weight from j1.t_2.D, then a description chosen from its code.
            23 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(
                        changed and 1,
                        (changed and 3) != 2
                    )
                ) {
                    // Same node setup order as in kind 18, with a single column and no scrolling.
                    // The p(true) at the end of this branch matches its single e0 call.
                    val columnPolicy = B.A_2.a(B.l_2.c, v0.c_2.I, composer, 0)
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnModifier = v0.a_2.c(composer, v0.o_2.b)
                    val constructor = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, columnPolicy, U0.j.f)
                    i0.b_2.t(composer, columnLocals, U0.j.e)
                    val setHash = U0.j.g
                    if (composer.S || composer.O() != columnHash) {
                        i0.j.w(columnHash, composer, columnHash, setHash)
                    }
                    i0.b_2.t(composer, columnModifier, U0.j.d)
                    val action = firstArg as CommandResult
                    val content = action.name()
                    val localTypography = e6.a
                    val nameStyle = (composer.j(localTypography) as d6_2).g
                    val fontWeight = j1.t_2.D
                    val localColorScheme = e0.q0_2.a
                    H5_2.d(
                        content, null,
                        e0.q0_2.b((composer.j(localColorScheme) as e0.p0_2).i, composer), 0L,
                        fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, nameStyle, composer, 1572864,
                        0, 131002
                    )
                    // The description is resolved through the Context in secondArg with getString,
                    // not through the composer like the name line.
                    val context = secondArg as Context
                    // Codes 0 and 1000 through 1008 each map to their own string. Any other code,
                    // negative or unlisted, gets the else string. For example, code 1004 selects
                    // 2131821665.
                    val description =
                        when (action.code()) {
                            0 -> context.getString(2131821673)
                            1000 -> context.getString(2131821670)
                            1001 -> context.getString(2131821666)
                            1002 -> context.getString(2131821672)
                            1003 -> context.getString(2131821671)
                            1004 -> context.getString(2131821665)
                            1005 -> context.getString(2131821675)
                            1006 -> context.getString(2131821668)
                            1007 -> context.getString(2131821669)
                            1008 -> context.getString(2131821667)
                            else -> context.getString(2131821674)
                        }
                    val descriptionStyle = (composer.j(localTypography) as d6_2).j
                    // The description color is descriptionAlpha 0.8 combined by C0.s_2.c with the
                    // same base color the name uses. The two lines therefore share one hue and
                    // differ only by this factor.
                    val descriptionAlpha = 0.8f
                    val descriptionColor =
                        (C0.s_2.c(
                            descriptionAlpha,
                            e0.q0_2.b((composer.j(localColorScheme) as e0.p0_2).i, composer)
                        ))
                    H5_2.d(
                        description, null, descriptionColor, 0L, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, descriptionStyle, composer, 0, 0,
                        131066
                    )
                    composer.p(true)
                } else {
                    composer.U()
                }
                return unit
            }

            else -> {
                // The default branch handles kind 24 and above, and also any negative kind. It
                // shows a key row with a title and a 32-sized button.
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(
                        changed and 1,
                        (changed and 3) != 2
                    )
                ) {
                    // Row with the key name and a button.
                    val alignment = v0.c_2.G
                    val baseModifier = v0.o_2.b
                    val spacing = 8f
                    // Padding of 8 is applied on one side of the row through a_2.s with flag 11.
                    // The same 8 is used again as the title's horizontal padding.
                    val modifier = androidx.compose.foundation.layout.a_2.s(
                        baseModifier, 0.0f, 0.0f, spacing,
                        0.0f, 11
                    )
                    val rowPolicy = B.v0_2.a(B.l_2.a, alignment, composer, 48)
                    val rowHash = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val rowModifier = v0.a_2.c(composer, modifier)
                    val constructor = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, rowPolicy, U0.j.f)
                    i0.b_2.t(composer, rowLocals, U0.j.e)
                    val setHash = U0.j.g
                    if (composer.S || composer.O() != rowHash) {
                        i0.j.w(rowHash, composer, rowHash, setHash)
                    }
                    i0.b_2.t(composer, rowModifier, U0.j.d)
                    val keyCodeState = firstArg as i0.g0_2
                    // The key value from firstArg's j() selects the title. Codes 0, -1003, -1002
                    // and -1001 use their own string resources, and every other value takes the
                    // keyCodeToString path.
                    val title = when (keyCodeState.j()) {
                        0 -> {
                            i0.j.l(composer, 2017139396, 2131821695, composer, false)
                        }

                        -1003 -> {
                            i0.j.l(
                                composer,
                                2017135656,
                                2131821501,
                                composer,
                                false
                            )
                        }

                        -1002 -> {
                            i0.j.l(
                                composer,
                                2017131750,
                                2131821518,
                                composer,
                                false
                            )
                        }

                        -1001 -> {
                            i0.j.l(
                                composer,
                                2017127875,
                                2131821302,
                                composer,
                                false
                            )
                        }

                        else -> {
                            composer.a0(2017143704)
                            composer.p(false)
                            // Other codes go through KeyEvent.keyCodeToString, and v9.l_2.S0
                            // processes the result with "KEYCODE_". For example, code 23 yields
                            // "KEYCODE_DPAD_CENTER" before that call.
                            v9.l_2.S0(
                                KeyEvent.keyCodeToString(
                                    keyCodeState.j()
                                ),
                                "KEYCODE_"
                            )
                        }
                    }
                    val labelStyle =
                        (composer.j(e6.a) as d6_2).n
                    // Title tint and style come from the current color scheme and typography, as
                    // in the file list, so they follow theme changes.
                    val tint = (composer.j(e0.q0_2.a) as e0.p0_2).a
                    H5_2.d(
                        title, androidx.compose.foundation.layout.a_2.q(baseModifier, spacing, 0.0f, 2), tint, 0L,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, labelStyle, composer, 48, 0,
                        131064
                    )
                    // Unlike kinds 8 and 15, the StateAction is built only when O() returns the
                    // i0.n_2.a object, with no comparison of inputs. Later runs keep the holder
                    // captured on the first run, even if a new instance carries a different
                    // secondArg.
                    var onClick: Any? = composer.O()
                    if (onClick == i0.n_2.a) {
                        // The action is created with 15 and the holder from secondArg.
                        onClick = StateAction(15, secondArg as i0.b0_2?)
                        composer.l0(onClick)
                    }
                    // The button gets the stored StateAction, a 32-sized modifier and
                    // ComponentIcons.buttonIcon.
                    e0.v_2.i(
                        onClick as m9.a_2?,
                        androidx.compose.foundation.layout.c_2.p(baseModifier, 32f),
                        false, null, null, ComponentIcons.buttonIcon, composer, 1572918, 60
                    )
                    // Matches the single e0 call made for this row's node.
                    composer.p(true)
                } else {
                    composer.U()
                }
                return unit
            }
        }
    }
}
