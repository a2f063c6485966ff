/*
 * Releases a resource held in a Compose state when disposed: kind 0 destroys a NativeAd, kind 1
 * cancels a Job and any other kind writes false, and a null value in the first two cases does
 * nothing.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import com.google.android.gms.ads.nativead.NativeAd
import app.compose.Disposable
import kotlinx.coroutines.Job

class NativeAdDisposable(
    val kind: Int,
    val state: MutableState<Any?>
) : Disposable {
    override fun dispose() {
        when (kind) {
            // Releases the loaded native ad
            0 -> {
                (state.value as NativeAd?)?.destroy()
            }
            // Cancels the running job
            1 -> {
                (state.value as Job?)?.cancel()
            }
            else -> {
                state.value = false
            }
        }
    }
}
