package app.ui7

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import app.bridge.DeviceInfo

class SurfaceListener(
    val presenter: MirrorViewModel,
    val sizeState: i0.b0_2<DeviceInfo?>,
    val autoRefresh: i0.b0_2<Boolean?>
) : TextureView.SurfaceTextureListener {

    /**
     * Links the TextureView's surface to MirrorViewModel. When the surface becomes available or
     * changes size, the buffer is sized from sizeState if it is set, otherwise from the view, and
     * a new Surface is handed to the presenter. ensureStreaming runs only when autoRefresh is
     * exactly false, not when it is null.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, w: Int, h: Int) {
        // Prefer the known device size over the view size for the buffer
        val width = sizeState.value?.width ?: w
        surface.setDefaultBufferSize(width, sizeState.value?.height ?: h)

        val surfaceObj = Surface(surface)
        presenter.setSurface(surfaceObj)

        if (autoRefresh.value == false) presenter.ensureStreaming()
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        presenter.setSurface(null)
        // Returning true lets the TextureView release the SurfaceTexture itself, so the presenter
        // must not draw into it after setSurface(null).
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, w: Int, h: Int) {
        val width = sizeState.value?.width ?: w
        surface.setDefaultBufferSize(width, sizeState.value?.height ?: h)

        val surfaceObj = Surface(surface)
        // A fresh Surface wraps the same texture after every resize.
        presenter.setSurface(surfaceObj)

        if (autoRefresh.value == false) presenter.ensureStreaming()
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) { }
}
