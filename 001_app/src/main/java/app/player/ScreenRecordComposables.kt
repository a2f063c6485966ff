/*
 * Implements one Function2 whose behaviour is fixed by the integer kind given at construction:
 * invoke switches on it, and each branch casts its two untyped arguments to the types that branch
 * expects. Most kinds take a composer and a $changed bitmask and pass them through a shared check
 * in R. They then either emit one piece of UI (a string-resource label through H5_2.d, an icon
 * through A1_2.b, or other content) or call U. Kinds 3, 4, 8, 9 and 16 take other argument types
 * and return a computed value: a packed pair, a Bundle of navigation controller state, an E.b_2,
 * or a map. The only field is kind.
 */
package app.player

import F.X

import S0.Q_2

import android.os.Bundle

import app.dispatch2.A1_2
import app.dispatch2.H5_2
import app.dispatch2.Q3_2
import app.dispatch2.R3_2
import app.dispatch2.V4_2
import app.dispatch2.d6_2
import app.dispatch2.e6
import app.dispatch2.l3_2
import app.dispatch2.p0_2
import app.dispatch2.q0_2

import i0.o0_2

import app.screenshot.ScreenshotContent
import app.screenshot.ScreenshotSingletons
import app.share.WizardContent

/** Two-argument lambdas selected by [kind]: composable content slots and state saver functions. */
class ScreenRecordComposables(@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Accepts and discards a leading Int, so ScreenRecordComposables(x, 5) behaves exactly like
     * ScreenRecordComposables(5).
     */
    constructor(ignored: Int, kind: Int) : this(kind)

    /**
     * Each branch casts p1 and p2 unchecked to its own types. Calling an instance with arguments
     * meant for a different kind throws ClassCastException at the first cast. Composable branches
     * return Unit, and saver branches return the saved value or null.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Kinds 0 to 28 have their own branches; any other value, negative ones included, falls
        // through to else and shows the audio_error_capture label.
        when (kind) {
            0 -> {
                val `$composer` = p1 as i0.s_2
                val `$changed`: Int = p2 as Int
                // R receives bit 0 of $changed as is, and a second argument that is false only
                // when the low two bits equal 2. For $changed = 2 that gives R(0, false); for 0 or
                // 3 the second argument is true. When R returns false nothing is emitted and U is
                // called instead. The same gate recurs in every composer branch except 7 and 15.
                if (`$composer`.R(`$changed` and 1, (`$changed` and 3) != 2)) {
                    // The string is resolved through K6.b_2.b0 with the composer and passed first
                    // to H5_2.d, with zero or null in the other slots and the constant 262142.
                    // Kinds 1, 10, 11, 12, 25, 27, 28 and else repeat this call shape with a
                    // different resource.
                    H5_2.d(K6.b_2.b0(R.string.cat17_snackbar_update_banner, `$composer`), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, `$composer`, 0, 0, 262142)
                } else {
                    `$composer`.U()
                }
                return Unit
            }
            1 -> {
                val `$composer` = p1 as i0.s_2
                val `$changed`: Int = p2 as Int
                if (`$composer`.R(`$changed` and 1, (`$changed` and 3) != 2)) {
                    H5_2.d(K6.b_2.b0(R.string.cat17_row_close, `$composer`), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, `$composer`, 0, 0, 262142)
                } else {
                    `$composer`.U()
                }
                return Unit
            }
            2 -> {
                val `$composer` = p1 as i0.s_2
                val `$changed`: Int = p2 as Int
                if (`$composer`.R(`$changed` and 1, (`$changed` and 3) != 2)) {
                    // The description here is a fixed English literal rather than a string
                    // resource; flags 48 and 12 are shared with kinds 18, 22, 23 and 26.
                    A1_2.b(a.b_2.r(), "Close tip", null, 0L, `$composer`, 48, 12)
                } else {
                    `$composer`.U()
                }
                return Unit
            }
            3 -> {
                val `$this$Saver` = p1 as s0.b_2
                val `it` = p2 as D.C_2
                // Packs two values, it.e.b.j() then it.e.c.j(), in that fixed order into an array
                // spread as varargs into M0.c_2.F; kind 9 does the same for E.x_2 through it.d.
                val integers = arrayOf(`it`.e.b.j(), `it`.e.c.j())
                return M0.c_2.F(*integers)
            }
            4 -> {
                val `$this$Saver` = p1 as s0.b_2
                val `it` = p2 as C3.A_2
                // Builds a Bundle from the collections of controller (it.b) and from the flag
                // it.e, with keys prefixed android-support-nav:controller or nav-entry-state.
                val controller: F3.h_2 = `it`.b
                val names = ArrayList<String>()
                val navigatorState: Bundle = a.b_2.i()
                for (e in Z8.C_2.M(controller.t.a).entries) {
                    val name: String = e.key as String
                    val navigator = e.value as C3.H_2
                }

                // b stays null until a section has data, and each section below creates it on
                // first need. When every collection is empty and it.e is false, the saver returns
                // null rather than an empty Bundle.
                var b: Bundle? = null
                if (!names.isEmpty()) {
                    b = a.b_2.i()
                    X5.a_2.z(navigatorState, "android-support-nav:controller:navigatorState:names", names)
                    X5.a_2.x(b, "android-support-nav:controller:navigatorState", navigatorState)
                }

                val backStackEntries = controller.f
                if (!backStackEntries.isEmpty()) {
                    if (b == null) {
                        b = a.b_2.i()
                    }
                    val backStack = ArrayList<Bundle>()
                    // Each entry becomes its own Bundle holding the id string A, the destination
                    // id read from e.e.a, its arguments, and a state Bundle filled by
                    // entryState.h.q. The list keeps the iteration order of controller.f.
                    for (backStackEntry in backStackEntries as Iterable<C3.j>) {
                        val id: Int = backStackEntry.e.e.a
                        val entryState: F3.c_2 = backStackEntry.D
                        var savedArgs: Bundle? = entryState.a()
                        val state: Bundle = a.b_2.i()
                        entryState.h.q(state)
                        val bundle: Bundle = a.b_2.i()
                        X5.a_2.y("nav-entry-state:id", bundle, backStackEntry.A)
                        bundle.putInt("nav-entry-state:destination-id", id)
                        // Missing arguments are replaced by an empty Bundle, so
                        // nav-entry-state:args is present in every entry bundle written here.
                        if (savedArgs == null) {
                            savedArgs = a.b_2.i()
                        }
                        X5.a_2.x(bundle, "nav-entry-state:args", savedArgs)
                        X5.a_2.x(bundle, "nav-entry-state:saved-state", state)
                        backStack.add(bundle)
                    }

                    b.putParcelableArrayList("android-support-nav:controller:backStack", backStack)
                }

                val backStackMap = controller.m
                if (!backStackMap.isEmpty()) {
                    if (b == null) {
                        b = a.b_2.i()
                    }
                    // Destination ids and names go into two parallel containers that share one
                    // index, in the map's iteration order. For example, {5 -> "a", 9 -> null}
                    // yields [5, 9] and ["a", ""]; a null name is stored as the empty string so
                    // positions stay aligned.
                    val backStackDestIds = IntArray(backStackMap.size)
                    val backStackIds = ArrayList<String>()
                    var index: Int = 0
                    for (backStackId in backStackMap.entries) {
                        val id: Int = (backStackId.key as Number).toInt()
                        val name: String = backStackId.value as String? ?: ""
                        backStackDestIds[index] = id
                        backStackIds.add(name)
                        ++index
                    }

                    b.putIntArray("android-support-nav:controller:backStackDestIds", backStackDestIds)
                    X5.a_2.z(b, "android-support-nav:controller:backStackIds", backStackIds)
                }

                val backStackStates = controller.n
                if (!backStackStates.isEmpty()) {
                    if (b == null) {
                        b = a.b_2.i()
                    }
                    val backStackNames = ArrayList<String>()
                    // Each named saved stack gets its own list under a key ending in its name, so
                    // the name home is stored under
                    // android-support-nav:controller:backStackStates:home. The names themselves
                    // are written afterwards under the plain backStackStates key.
                    for (backStackState in backStackStates.entries) {
                        val name: String = backStackState.key as String
                        val backStackEntryArray = backStackState.value as Z8.l_2<*>
                        backStackNames.add(name)
                        val backStackEntryState = ArrayList<Bundle>()
                        for (state in backStackEntryArray as Iterable<C3.k_2>) {
                            val entry: C0.g_2 = state.a
                            val bundle: Bundle = a.b_2.i()
                            X5.a_2.y("nav-entry-state:id", bundle, entry.f as String)
                            bundle.putInt("nav-entry-state:destination-id", entry.e)
                            // Same per-entry layout as the live back stack above, but read from
                            // the stored entry: args falls back to an empty Bundle, while
                            // saved-state is written as entry.z even when that is null.
                            var args: Bundle? = entry.i as Bundle?
                            if (args == null) {
                                args = a.b_2.i()
                            }
                            X5.a_2.x(bundle, "nav-entry-state:args", args)
                            X5.a_2.x(bundle, "nav-entry-state:saved-state", entry.z as Bundle?)
                            backStackEntryState.add(bundle)
                        }

                        b.putParcelableArrayList("android-support-nav:controller:backStackStates:$name", backStackEntryState)
                    }

                    X5.a_2.z(b, "android-support-nav:controller:backStackStates", backStackNames)
                }

                // The flag is written only when true, so a false value never by itself causes a
                // Bundle to be created.
                if (`it`.e) {
                    if (b == null) {
                        b = a.b_2.i()
                    }
                    b.putBoolean("android-support-nav:controller:deepLinkHandled", `it`.e)
                }

                return b
            }
            5 -> {
                val `$composer` = p1 as i0.s_2
                val `$changed`: Int = p2 as Int
                if (`$composer`.R(`$changed` and 1, (`$changed` and 3) != 2)) {
                    // Once the gate passes, 0 is given to ScreenshotContent as its changed
                    // argument.
                    ScreenshotContent(0, `$composer`)
                } else {
                    `$composer`.U()
                }
                return Unit
            }
            6 -> {
                val `$composer` = p1 as i0.s_2
                val `$changed`: Int = p2 as Int
                if (`$composer`.R(`$changed` and 1, (`$changed` and 3) != 2)) {
                    // Reads the shape from field d of the value held under R3_2.a (cast to Q3_2).
                    // That shape goes to V4_2.a with a modifier from a_2.q(v0.o_2.b, 16f, 0f, 2),
                    // ScreenshotSingletons.surfaceContent, and the fixed ints 12582918 and 124.
                    val shape: J.e_2 = (`$composer`.j(R3_2.a) as Q3_2).d
                    V4_2.a(androidx.compose.foundation.layout.a_2.q(v0.o_2.b, 16f, 0.0f, 2), shape, 0L, 0L, 0.0f, 0.0f,
                            null, ScreenshotSingletons.surfaceContent, `$composer`, 12582918, 124)
                } else {
                    `$composer`.U()
                }
                return Unit
            }
            7 -> {
                val `$composer` = p1 as i0.s_2
                // The Int is cast only to check its type. There is no gate here, and
                // ScreenshotContent is called on every invocation with i0.b_2.w(1) as its changed
                // value.
                p2 as Int
                ScreenshotContent(i0.b_2.w(1), `$composer`)
                return Unit
            }
            8 -> {
                val `$this$$receiver` = p1 as E.t_2
                (p2 as Int).toInt()
                val span: Long = K6.b_2.C(1)
                return E.b_2(span)
            }
            9 -> {
                val `$this$Saver` = p1 as s0.b_2
                val `it` = p2 as E.x_2
                val integers = arrayOf(`it`.d.b.j(), `it`.d.c.j())
                return M0.c_2.F(*integers)
            }
            10 -> {
                val `$composer` = p1 as i0.s_2
                val `$changed`: Int = p2 as Int
                if (`$composer`.R(`$changed` and 1, (`$changed` and 3) != 2)) {
                    // Kinds 10 and 11 are identical and show the same format_short label.
                    H5_2.d(K6.b_2.b0(R.string.format_short, `$composer`), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, `$composer`, 0, 0, 262142)
                } else {
                    `$composer`.U()
                }
                return Unit
            }
            11 -> {
                val `$composer` = p1 as i0.s_2
                val `$changed`: Int = p2 as Int
                if (`$composer`.R(`$changed` and 1, (`$changed` and 3) != 2)) {
                    H5_2.d(K6.b_2.b0(R.string.format_short, `$composer`), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, `$composer`, 0, 0, 262142)
                } else {
                    `$composer`.U()
                }
                return Unit
            }
            12 -> {
                val `$composer` = p1 as i0.s_2
                val `$changed`: Int = p2 as Int
                if (`$composer`.R(`$changed` and 1, (`$changed` and 3) != 2)) {
                    H5_2.d(K6.b_2.b0(R.string.toolbox_card_subtitle_video_cutter, `$composer`), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, `$composer`, 0, 0, 262142)
                } else {
                    `$composer`.U()
                }
                return Unit
            }
            13 -> {
                val `$composer` = p1 as i0.s_2
                val `$changed`: Int = p2 as Int
                if (`$composer`.R(`$changed` and 1, (`$changed` and 3) != 2)) {
                    // Emits a node through a fixed sequence: e0, then k(constructor) when S is set
                    // or o0 otherwise, then three t calls for measure policy, local map and
                    // modifier, then the single child l3_2.a, then p(true). Kind 14 repeats this
                    // exactly.
                    val alignment: v0.j = v0.c_2.z
                    val modifier: v0.o_2 = v0.o_2.b
                    val measurePolicy: Q_2 = B.r_2.d(alignment, false)
                    val compositeKeyHash: Int = `$composer`.T.hashCode()
                    val localMap: o0_2 = `$composer`.l()
                    val materialized: v0.r_2 = v0.a_2.c(`$composer`, modifier)
                    val constructor: U0.i_2 = U0.j.b
                    `$composer`.e0()
                    if (`$composer`.S) {
                        `$composer`.k(constructor)
                    } else {
                        `$composer`.o0()
                    }

                    i0.b_2.t(`$composer`, measurePolicy, U0.j.f)
                    i0.b_2.t(`$composer`, localMap, U0.j.e)
                    val setCompositeKeyHash: U0.h_2 = U0.j.g
                    // The composite key hash is written through i0.j.w when S is set or when O()
                    // differs from it. For example, O() = 7 against a hash of 9 triggers a write,
                    // while equal values skip it.
                    if (`$composer`.S || `$composer`.O() != compositeKeyHash) {
                        i0.j.w(compositeKeyHash, `$composer`, compositeKeyHash, setCompositeKeyHash)
                    }

                    i0.b_2.t(`$composer`, materialized, U0.j.d)
                    l3_2.a(null, 0L, 0.0f, 0L, 0, 0.0f, `$composer`, 0, 63)
                    `$composer`.p(true)
                } else {
                    `$composer`.U()
                }
                return Unit
            }
            14 -> {
                val `$composer` = p1 as i0.s_2
                val `$changed`: Int = p2 as Int
                if (`$composer`.R(`$changed` and 1, (`$changed` and 3) != 2)) {
                    val alignment: v0.j = v0.c_2.z
                    val modifier: v0.o_2 = v0.o_2.b
                    val measurePolicy: Q_2 = B.r_2.d(alignment, false)
                    val compositeKeyHash: Int = `$composer`.T.hashCode()
                    val localMap: o0_2 = `$composer`.l()
                    val materialized: v0.r_2 = v0.a_2.c(`$composer`, modifier)
                    val constructor: U0.i_2 = U0.j.b
                    `$composer`.e0()
                    if (`$composer`.S) {
                        `$composer`.k(constructor)
                    } else {
                        `$composer`.o0()
                    }

                    i0.b_2.t(`$composer`, measurePolicy, U0.j.f)
                    i0.b_2.t(`$composer`, localMap, U0.j.e)
                    val setCompositeKeyHash: U0.h_2 = U0.j.g
                    if (`$composer`.S || `$composer`.O() != compositeKeyHash) {
                        i0.j.w(compositeKeyHash, `$composer`, compositeKeyHash, setCompositeKeyHash)
                    }

                    i0.b_2.t(`$composer`, materialized, U0.j.d)
                    l3_2.a(null, 0L, 0.0f, 0L, 0, 0.0f, `$composer`, 0, 63)
                    `$composer`.p(true)
                } else {
                    `$composer`.U()
                }
                return Unit
            }
            15 -> {
                val `$composer` = p1 as i0.s_2
                // As in kind 7, there is no gate: LoadingPulse is called on every invocation with
                // i0.b_2.w(1).
                p2 as Int
                WizardContent.LoadingPulse(i0.b_2.w(1), `$composer`)
                return Unit
            }
            16 -> {
                val `$this$Saver` = p1 as s0.b_2
                // Returns null instead of an empty map, so a caller gets either null or a map with
                // at least one entry.
                val map = (p2 as X).c()
                return if (map.isEmpty()) null else map
            }
            17 -> {
                val `$composer` = p1 as i0.s_2
                val `$changed`: Int = p2 as Int
                // Kind 17 emits nothing on either path and only calls U when the gate fails.
                if (!`$composer`.R(`$changed` and 1, (`$changed` and 3) != 2)) {
                    `$composer`.U()
                }
                return Unit
            }
            18 -> {
                val `$composer` = p1 as i0.s_2
                val `$changed`: Int = p2 as Int
                if (`$composer`.R(`$changed` and 1, (`$changed` and 3) != 2)) {
                    A1_2.b(x2.c_2.p(), "Back", null, 0L, `$composer`, 48, 12)
                } else {
                    `$composer`.U()
                }
                return Unit
            }
            19 -> {
                val `$composer` = p1 as i0.s_2
                val `$changed`: Int = p2 as Int
                if (`$composer`.R(`$changed` and 1, (`$changed` and 3) != 2)) {
                    // Unlike the other label kinds, this one fills the slot before the composer
                    // with (composer.j(e6.a) as d6_2).l and ends with 131070 instead of 262142.
                    // Kind 20 does the same for recent_label.
                    H5_2.d(K6.b_2.b0(R.string.th_header_p_short, `$composer`), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            (`$composer`.j(e6.a) as d6_2).l, `$composer`, 0, 0, 131070)
                } else {
                    `$composer`.U()
                }
                return Unit
            }
            20 -> {
                val `$composer` = p1 as i0.s_2
                val `$changed`: Int = p2 as Int
                if (`$composer`.R(`$changed` and 1, (`$changed` and 3) != 2)) {
                    H5_2.d(K6.b_2.b0(R.string.recent_label, `$composer`), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            (`$composer`.j(e6.a) as d6_2).l, `$composer`, 0, 0, 131070)
                } else {
                    `$composer`.U()
                }
                return Unit
            }
            21 -> {
                val `$composer` = p1 as i0.s_2
                val `$changed`: Int = p2 as Int
                if (`$composer`.R(`$changed` and 1, (`$changed` and 3) != 2)) {
                    // Only this icon branch passes a modifier, c_2.p(v0.o_2.b, 20f), and a tint
                    // read from field w of the q0_2.a value; its flags, 384 and 0, also differ
                    // from the other icon calls.
                    val icon: I0.f = a.b_2.r()
                    val description: String = K6.b_2.b0(R.string.core_invite_link, `$composer`)
                    val tint: Long = (`$composer`.j(q0_2.a) as p0_2).w
                    A1_2.b(icon, description, androidx.compose.foundation.layout.c_2.p(v0.o_2.b, 20f), tint, `$composer`, 384, 0)
                } else {
                    `$composer`.U()
                }
                return Unit
            }
            22 -> {
                val `$composer` = p1 as i0.s_2
                val `$changed`: Int = p2 as Int
                if (`$composer`.R(`$changed` and 1, (`$changed` and 3) != 2)) {
                    // Same back icon and literal description as kind 18.
                    A1_2.b(x2.c_2.p(), "Back", null, 0L, `$composer`, 48, 12)
                } else {
                    `$composer`.U()
                }
                return Unit
            }
            23 -> {
                val `$composer` = p1 as i0.s_2
                val `$changed`: Int = p2 as Int
                if (`$composer`.R(`$changed` and 1, (`$changed` and 3) != 2)) {
                    A1_2.b(x2.c_2.u(), "Edit", null, 0L, `$composer`, 48, 12)
                } else {
                    `$composer`.U()
                }
                return Unit
            }
            24 -> {
                val `$composer` = p1 as i0.s_2
                val `$changed`: Int = p2 as Int
                if (`$composer`.R(`$changed` and 1, (`$changed` and 3) != 2)) {
                    // The description comes from the adj_presets_button resource rather than a
                    // literal, and the first flag is 0 instead of 48.
                    A1_2.b(X5.a_2.o(), K6.b_2.b0(R.string.adj_presets_button, `$composer`), null, 0L, `$composer`, 0, 12)
                } else {
                    `$composer`.U()
                }
                return Unit
            }
            25 -> {
                val `$composer` = p1 as i0.s_2
                val `$changed`: Int = p2 as Int
                if (`$composer`.R(`$changed` and 1, (`$changed` and 3) != 2)) {
                    H5_2.d(K6.b_2.b0(R.string.th_header_state, `$composer`), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, `$composer`, 0, 0, 262142)
                } else {
                    `$composer`.U()
                }
                return Unit
            }
            26 -> {
                val `$composer` = p1 as i0.s_2
                val `$changed`: Int = p2 as Int
                if (`$composer`.R(`$changed` and 1, (`$changed` and 3) != 2)) {
                    // Passes a null description, with the same flags as the described icons.
                    A1_2.b(x2.c_2.p(), null, null, 0L, `$composer`, 48, 12)
                } else {
                    `$composer`.U()
                }
                return Unit
            }
            27 -> {
                val `$composer` = p1 as i0.s_2
                val `$changed`: Int = p2 as Int
                if (`$composer`.R(`$changed` and 1, (`$changed` and 3) != 2)) {
                    H5_2.d(K6.b_2.b0(R.string.screen_goto_camera_view, `$composer`), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, `$composer`, 0, 0, 262142)
                } else {
                    `$composer`.U()
                }
                return Unit
            }
            28 -> {
                val `$composer` = p1 as i0.s_2
                val `$changed`: Int = p2 as Int
                if (`$composer`.R(`$changed` and 1, (`$changed` and 3) != 2)) {
                    H5_2.d(K6.b_2.b0(R.string.label_no_scrcpy_version, `$composer`), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, `$composer`, 0, 0, 262142)
                } else {
                    `$composer`.U()
                }
                return Unit
            }
            else -> {
                val `$composer` = p1 as i0.s_2
                val `$changed`: Int = p2 as Int
                if (`$composer`.R(`$changed` and 1, (`$changed` and 3) != 2)) {
                    H5_2.d(K6.b_2.b0(R.string.audio_error_capture, `$composer`), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, `$composer`, 0, 0, 262142)
                } else {
                    `$composer`.U()
                }
                return Unit
            }
        }
    }
}
