/*
 * Handles one-argument callbacks whose meaning is chosen by kind: restoring a navigation
 * controller's saved state from a Bundle, turning a language tag into a display label, finishing a
 * FilesActivity with a result code, or showing a short toast. The restore path copies the
 * navigator state, back stack, destination-to-id pairs and per-id saved back stacks from prefixed
 * keys into controller.b. It then sets the deep-link flag on the controller itself and returns the
 * controller. Each kind casts the argument to the type it expects, so the wrong type fails with
 * ClassCastException.
 */
package app.ui.nav

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import dev.talbera.atvtools.screens.main.files.FilesActivity
import java.util.Locale

class ScreenCallback(
    @JvmField val context: Context,
    @JvmField val kind: Int
) : m9.c_2<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                // A null bundle skips every restoring step, and the controller is returned as
                // fetched.
                val bundle = arg as Bundle?
                val controller = o9.a_2.n(this.context)
                if (bundle != null) {
                    // The class loader is set before any value is read, so parcelable entries in
                    // the bundle are rebuilt with the controller's loader.
                    bundle.setClassLoader(controller.a.getClassLoader())
                }
                val state = controller.b
                val defaultHandled = false
                if (bundle != null) {
                    // Absent keys set d and e to null rather than keeping earlier values.
                    state.d = if (bundle.containsKey("android-support-nav:controller:navigatorState"))
                        M0.c_2.x("android-support-nav:controller:navigatorState", bundle) else null
                    state.e = if (bundle.containsKey("android-support-nav:controller:backStack"))
                        (M0.c_2.y("android-support-nav:controller:backStack", bundle) as List<Bundle>).toTypedArray() else null
                    val backStackStates = state.n
                    // The saved-state map is cleared before refilling, so after this call it holds
                    // only states listed in this bundle.
                    backStackStates.clear()
                    // Both keys must be present; ids is read by the same index as destIds, so it
                    // needs at least as many entries.
                    if (bundle.containsKey("android-support-nav:controller:backStackDestIds")
                        && bundle.containsKey("android-support-nav:controller:backStackIds")
                    ) {
                        val destIds = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
                            ?: N9.b_2.y("android-support-nav:controller:backStackDestIds")
                        val ids = bundle.getStringArrayList("android-support-nav:controller:backStackIds")
                            ?: N9.b_2.y("android-support-nav:controller:backStackIds")
                        var index = 0
                        // For example, destIds [5, 7] with ids ["a", "b"] maps 5 to "a" and 7 to
                        // "b".
                        for (destId in destIds) {
                            // an empty id is stored as "no saved state"
                            state.m.put(destId, if (ids[index] != "") ids[index] else null)
                            index++
                        }
                    }
                    if (bundle.containsKey("android-support-nav:controller:backStackStates")) {
                        val stateIds = bundle.getStringArrayList("android-support-nav:controller:backStackStates")
                            ?: N9.b_2.y("android-support-nav:controller:backStackStates")
                        // Each listed id is looked up under its own suffixed key; ids without that
                        // key are skipped rather than stored empty.
                        for (id in stateIds) {
                            val key = "android-support-nav:controller:backStackStates:" + id
                            if (bundle.containsKey(key)) {
                                val saved = M0.c_2.y("android-support-nav:controller:backStackStates:" + id, bundle) as List<Bundle>
                                // The deque is sized to the saved list and filled in order, so the
                                // first saved bundle stays at the front.
                                val deque = Z8.l_2<C3.k_2>(saved.size)
                                for (savedBundle in saved) {
                                    deque.addLast(C3.k_2(savedBundle))
                                }
                                backStackStates.put(id, deque)
                            }
                        }
                    }
                }
                if (bundle != null) {
                    val handled = bundle.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                    val restored: Boolean?
                    if (!handled && bundle.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                        restored = null
                    } else {
                        restored = handled
                    }
                    // controller.e ends up as the stored flag, or false when the key is absent:
                    // absent gives null and then false, stored false gives false, and stored true
                    // gives true.
                    controller.e = restored ?: defaultHandled
                }
                controller
            }
            1 -> {
                val tag = arg as String
                val label: f1.g_2
                // An empty tag selects a fixed string resource instead of a locale name.
                if (tag.length == 0) {
                    label = f1.g_2(this.context.getString(2131821645))
                } else {
                    val locale = Locale.forLanguageTag(tag)
                    // The language is named in its own locale, so the tag fr gives français
                    // whatever the device language is.
                    label = f1.g_2(locale.getDisplayLanguage(locale))
                }
                label
            }
            2 -> {
                // true finishes with result 1 and false with result 0; when the context is not a
                // FilesActivity nothing happens and the same value ActionLauncher returns as unit
                // is still returned.
                if (arg as Boolean) {
                    val filesActivity = this.context as? FilesActivity
                    if (filesActivity != null) {
                        filesActivity.setResult(1)
                        filesActivity.finish()
                    }
                } else {
                    val filesActivity = this.context as? FilesActivity
                    if (filesActivity != null) {
                        filesActivity.setResult(0)
                        filesActivity.finish()
                    }
                }
                Y8.z_2.a
            }
            else -> {
                // The duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.context, arg as String, 0).show()
                Y8.z_2.a
            }
        }
    }
}
