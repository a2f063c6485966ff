package app.ui5

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import app.service.AppSettingsHolder
import app.service.SettingsStores
import app.support.CloseableUtils
import dev.talbera.atvtools.App
import kotlinx.coroutines.flow.first

/**
 * Sizes the playback area and restores the stored relative button position.
 */
class ProgressUpdater(
	private val playbackState: MutableState<Pair<Float, Float>>,
	private val clusterStartInset: Float,
	private val targetId: String,
	private val progressSource: ExpandableSheetState,
	private val sizeToolsPx: Float,
	private val navBottomPadding: Float,
	private val playbackRemainingWidth: MutableFloatState,
	private val playbackCurrentWidth: MutableFloatState,
	private val timlineStartPx: MutableFloatState,
	private val timlineEndPx: MutableFloatState,
	private val playbackFlowObserved: MutableState<Boolean>,
	private val toolsPanelVisible: MutableState<Boolean>
) {
	suspend fun run() {
		val (remainingVal, totalVal) = playbackState.value
		val remainingSec = remainingVal.toFloat()
		val totalSec = totalVal.toFloat()
		// Nonpositive sizes mean nothing is measured yet; nothing is written and
		// playbackFlowObserved stays false.
		if (totalSec <= 0f || remainingSec <= 0f) return

		if (clusterStartInset <= 0f) return

		// For example, totalSec 1000 and inset 100 give endX 900.
		val endX = (totalSec - clusterStartInset).coerceAtLeast(0f)

		// Space taken by the open tools sheet or the shell panel
		val toolPanelHeightPx = if (targetId == ToolsSection.TOOLS.id && toolsPanelVisible.value && progressSource.getSheetOffsetPx() < 0.1f) {
			sizeToolsPx
		} else if (targetId == ToolsSection.SHELL.id) {
			navBottomPadding
		} else {
			0f
		}
		val resolvedRemaining = (endX - toolPanelHeightPx.coerceAtLeast(0f)).coerceAtLeast(0f)
		playbackRemainingWidth.floatValue = resolvedRemaining
		playbackCurrentWidth.floatValue = (remainingSec - clusterStartInset).coerceAtLeast(0f)

		val settingsKv = AppSettingsHolder.settings
		val storedXInit = settingsKv.observeRemoteButtonRelX().first()
		val storedYInit = settingsKv.observeRemoteButtonRelY().first()

		val finalX: Float
		val finalY: Float

		// -1 marks an unset fraction; stored values from the other pair, if both set, are
		// converted to fractions and saved.
		if (storedXInit == -1f || storedYInit == -1f) {
			val store = AppSettingsHolder.settings
			val storedXBidirectional = store.observePlaybackButtonRelativeXAsFlow().first()
			val storedYBidirectional = store.observePlaybackButtonRelativeYAsFlow().first()

			if (storedXBidirectional != -1f && storedYBidirectional != -1f) {
				// For example, 300 over a current width of 600 gives 0.5.
				val normX = if (playbackCurrentWidth.floatValue > 0f) {
					(storedXBidirectional.toFloat() / playbackCurrentWidth.floatValue).coerceIn(0f, 1f)
				} else {
					0f
				}

				val normY = if (endX > 0f) {
					(storedYBidirectional.toFloat() / endX).coerceIn(0f, 1f)
				} else {
					0f
				}

				store.setRemoteButtonRelX(normX)
				store.setRemoteButtonRelY(normY)

				CloseableUtils.update(SettingsStores.of(App, store), store.xBidirection())
				CloseableUtils.update(SettingsStores.of(App, store), store.yBidirection())

				finalX = normX
				finalY = normY
			} else {
				finalX = storedXInit
				finalY = storedYInit
			}
		} else {
			finalX = storedXInit
			finalY = storedYInit
		}

		if (finalX == -1f || !(playbackCurrentWidth.floatValue > 0f)) {
			// With no stored fraction, the start defaults to the full current width.
			timlineStartPx.floatValue = playbackCurrentWidth.floatValue
		} else {
			val startX = finalX * playbackCurrentWidth.floatValue
			timlineStartPx.floatValue = startX.coerceIn(0f, playbackCurrentWidth.floatValue)
		}

		if (finalY == -1f || !(endX > 0f)) {
			timlineEndPx.floatValue = resolvedRemaining
		} else {
			val endY = finalY * endX
			// Clamped to resolvedRemaining rather than endX, so it never exceeds the space left
			// after the tool panel.
			timlineEndPx.floatValue = endY.coerceIn(0f, resolvedRemaining)
		}

		playbackFlowObserved.value = true
	}
}
