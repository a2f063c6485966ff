package app.actions

import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import app.hid.NotificationSoundSetting
import app.service.AppSettingsHolder
import app.ui2.ReadRingtoneSettingJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Opens the ringtone picker for notification sounds with the current sound preselected.
 *
 * @param extras         The action's extras map (may contain "ringtone_long_press")
 * @param scope          Coroutine scope for the follow-up work
 * @param context        Context used to read the current sound
 * @param launcher       The launcher that will fire the intent
 * @param longPressState Long-press flag, reset before the picker opens
 * @param selector       Chooses which follow-up work runs
 */
class RingtonePickerAction(
    private val extras: Map<String, Any>?,
    private val scope: CoroutineScope,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val longPressState: MutableState<Boolean>,
    private val selector: Int,
) : () -> Unit {

    /**
     * Selector 0 and every other value open the same picker. They differ only in the follow-up
     * job.
     */
    override fun invoke() {
        when (selector) {
            0 -> {
                // A null extras map, a missing key, or any value other than true counts here, the
                // same as a set long-press state.
                val isLongPress = longPressState.value ||
                    extras?.get("ringtone_long_press") != true
                if (isLongPress) {
                    // This is fire-and-forget, so the picker opens without waiting for the write.
                    scope.launch { AppSettingsHolder.settings.setAddress("ringtone_long_press") }
                }
                // The state is cleared before launching, so the next press starts from false
                // whether or not a job was started.
                longPressState.value = false

                val currentUri = NotificationSoundSetting.getRingtoneUri(context)

                // The current sound is preselected. The list offers the default entry but hides
                // silent.
                val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
                    putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
                    putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
                    putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
                    putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, currentUri)
                }
                launcher.launch(intent, null)
            }
            else -> {
                // This follows the same rule as selector 0, but it starts ReadRingtoneSettingJob
                // instead of the address write.
                val scratchFlag = longPressState.value ||
                    extras?.get("ringtone_long_press") != true
                if (scratchFlag) {
                    scope.launch(block = ReadRingtoneSettingJob())
                }
                longPressState.value = false

                val existingUri = NotificationSoundSetting.getRingtoneUri(context)

                val pickerIntent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
                    putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
                    putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
                    putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
                    putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, existingUri)
                }
                launcher.launch(pickerIntent, null)
            }
        }
    }
}
