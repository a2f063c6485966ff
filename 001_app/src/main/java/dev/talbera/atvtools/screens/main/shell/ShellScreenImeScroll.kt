/*
 * Animates a scroll with a default spring, to the bottom when the keyboard is shown and back to
 * the top when it is hidden.
 */
package dev.talbera.atvtools.screens.main.shell

import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import kotlinx.coroutines.delay

private suspend fun scrollForIme(isImeVisible: Boolean, scrollState: ScrollState) {
    // Плавно скроллим в зависимости от видимости IME
    if (isImeVisible) {
        // maxValue is read only after this 300 ms wait, so the distance reflects the layout at
        // that moment rather than at the call.
        delay(300)
        // Scrolling by maxValue minus value lands exactly at the end: for value 200 and max 500,
        // it scrolls by 300.
        scrollState.animateScrollBy(
            value = (scrollState.maxValue - scrollState.value).toFloat(),
            animationSpec = SpringSpec()
        )
    } else {
        scrollState.animateScrollBy(
            value = (0 - scrollState.value).toFloat(),
            animationSpec = SpringSpec()
        )
    }
}
