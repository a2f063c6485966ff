/*
 * Removes migrated keys from a migration's SharedPreferences once they have been copied elsewhere.
 * If no key set is given, it clears everything; otherwise it removes only the listed keys. It then
 * commits synchronously, deletes the preferences file if nothing remains, and finally empties the
 * key set.
 */
package app.support

import prefs.PrefsFiles
import prefs.PrefsMigration
import java.io.IOException

class PrefsKeyCleaner(@JvmField val migration: PrefsMigration) : suspend () -> Unit {

    override suspend fun invoke() {
        val keyPrefs: PrefsMigration = migration
        val editor = keyPrefs.sharedPreferences.value.edit()
        val keys = keyPrefs.keysToMigrate

        // A null key set means every key was migrated
        if (keys == null) {
            editor.clear()
        } else {
            for (key: String in keys) {
                editor.remove(key)
            }
        }

        // commit() writes synchronously and returns false on failure, so a failed write throws
        // before the file check and before the key set is emptied.
        if (!editor.commit()) throw IOException("Unable to delete migrated keys from SharedPreferences.")

        if (keyPrefs.sharedPreferences.value.all.isEmpty()) {
            val context = keyPrefs.context
            if (context != null) {
                val name = keyPrefs.name
                if (name != null) {
                    PrefsFiles.delete(context, name)
                }
            }
        }

        // Emptying the key set comes last, so the set stays intact when the commit throws.
        keys?.clear()
    }
}
