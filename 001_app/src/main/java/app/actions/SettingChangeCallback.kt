/*
 * Handles one incoming value according to a fixed integer selector. Selectors 0 and 1 pull a
 * notification-sound URI out of a ringtone picker result. Selectors 2 to 13, and any other value,
 * cast the argument to a Boolean, Float, String or set of numbers and pass it to a save function.
 * Each save runs in a coroutine launched on the given scope: settings saves go to Dispatchers.IO,
 * while picker results stay on the scope's own dispatcher. invoke returns once the work is
 * launched, so the value is not yet stored when it returns.
 */
package app.actions

import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResult
import app.hid.NotificationSoundSetting
import app.service.saveKeyboardDelay
import app.service.saveUseDynamicColor
import app.service.saveCursorSpeed
import app.service.saveHorizontalScrollShell
import app.service.saveInstallFlags
import app.service.saveUseWebKeyEvent
import app.service.saveKeyboardLanguage
import app.service.saveKeepServerAlive
import app.service.saveUseNewRecorder
import app.service.SaveKeepConnectionAlive
import app.service.SaveUseNewRecorderJob
import app.service.saveAutoScrollShell
import app.ui2.UriLoadContinuation
import app.ui7.SaveUseMouse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Callbacks for picker results and setting changes; [selector] picks which one runs.
 */
class SettingChangeCallback(
    private val scope: CoroutineScope,
    private val selector: Int,
) : (Any?) -> Unit {

    /**
     * The casts run synchronously, so a p1 whose type does not match the selector throws
     * ClassCastException to the caller before anything is launched.
     */
    override fun invoke(p1: Any?) {
        when (selector) {
            0 -> {
                val result = p1 as ActivityResult
                // API 33 and later read the picked URI through the typed getParcelableExtra. Earlier
                // releases use the deprecated untyped one.
                val pickedUri: Uri? = if (Build.VERSION.SDK_INT >= 33) {
                    result.data?.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    result.data?.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                }
                // A cancelled picker, missing result data or an absent extra leaves pickedUri
                // null, and then nothing is saved and the current sound stays as it is.
                if (pickedUri != null) {
                    scope.launch {
                        NotificationSoundSetting.saveRingtoneUri(pickedUri)
                    }
                }
                Unit
            }
            1 -> {
                // Reads the URI the same way as selector 0, but passes it to UriLoadContinuation,
                // which is then invoked, instead of saving it as the notification sound.
                val result = p1 as ActivityResult
                val pickedUri: Uri? = if (Build.VERSION.SDK_INT >= 33) {
                    result.data?.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    result.data?.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                }
                if (pickedUri != null) {
                    scope.launch { UriLoadContinuation(pickedUri)() }
                }
                Unit
            }
            2 -> {
                // p1 must be a boxed Float, and the same holds for selector 13. A Double or Int
                // argument fails this cast rather than being converted.
                val keyboardDelay = p1 as Float
                scope.launch(Dispatchers.IO) { saveKeyboardDelay(keyboardDelay) }
                Unit
            }
            3 -> {
                val useDynamicColor = p1 as Boolean
                scope.launch(Dispatchers.IO) { saveUseDynamicColor(useDynamicColor) }
                Unit
            }
            4 -> {
                val keyboardLanguage = p1 as String
                scope.launch(Dispatchers.IO) { saveKeyboardLanguage(keyboardLanguage) }
                Unit
            }
            5 -> {
                val horizontalScrollShell = p1 as Boolean
                scope.launch(Dispatchers.IO) { saveHorizontalScrollShell(horizontalScrollShell) }
                Unit
            }
            6 -> {
                val keepConnectionAlive = p1 as Boolean
                scope.launch(Dispatchers.IO) { SaveKeepConnectionAlive(keepConnectionAlive).run() }
                Unit
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val flagSet = p1 as Set<Number>
                // Combine all selected flags into one bit mask
                var combined = 0
                // For {1, 4, 16} the mask is 1 or 4 or 16, which is 21. Overlapping values merge
                // rather than add, so {2, 3} gives 3. An empty set saves 0. A Long outside Int
                // range loses its high bits through toInt.
                for (number in flagSet) {
                    combined = combined or number.toInt()
                }
                scope.launch(Dispatchers.IO) { saveInstallFlags(combined) }
                Unit
            }
            8 -> {
                val useWebKeyEvent = p1 as Boolean
                scope.launch(Dispatchers.IO) { saveUseWebKeyEvent(useWebKeyEvent) }
                Unit
            }
            9 -> {
                val keepServerAlive = p1 as Boolean
                scope.launch(Dispatchers.IO) { saveKeepServerAlive(keepServerAlive) }
                Unit
            }
            10 -> {
                val useNewRecorder = p1 as Boolean
                scope.launch(Dispatchers.IO) { saveUseNewRecorder(useNewRecorder) }
                Unit
            }
            11 -> {
                // Takes the same Boolean as selector 10, but saves it through
                // SaveUseNewRecorderJob.run rather than saveUseNewRecorder.
                val useNewRecorder = p1 as Boolean
                scope.launch(Dispatchers.IO) { SaveUseNewRecorderJob(useNewRecorder).run() }
                Unit
            }
            12 -> {
                val autoScrollShell = p1 as Boolean
                scope.launch(Dispatchers.IO) { saveAutoScrollShell(autoScrollShell) }
                Unit
            }
            13 -> {
                val cursorSpeed = p1 as Float
                scope.launch(Dispatchers.IO) { saveCursorSpeed(cursorSpeed) }
                Unit
            }
            else -> {
                // Any selector outside 0 to 13, negatives included, lands here and is treated as
                // the mouse setting.
                val useMouse = p1 as Boolean
                scope.launch(Dispatchers.IO) { SaveUseMouse(useMouse).run() }
                Unit
            }
        }
    }
}
