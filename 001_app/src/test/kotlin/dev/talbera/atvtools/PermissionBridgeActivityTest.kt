package dev.talbera.atvtools

import android.Manifest
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionBridgeActivityTest {
    @Test
    fun grantedPermissionIsHandedToTheServiceAndTheBridgeCloses() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        DeviceForegroundService.permissionResultFlow.value = null
        val intent = Intent(app, PermissionBridgeActivity::class.java).putExtra("extra_permission", Manifest.permission.RECORD_AUDIO)
        val activity = Robolectric.buildActivity(PermissionBridgeActivity::class.java, intent).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(true, DeviceForegroundService.permissionResultFlow.value)
        assertTrue(activity.isFinishing)
    }
}
