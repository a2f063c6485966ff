package app.ui2

import app.device.CurrentChannel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** Which splits of a bundle go to the TV: base, its ABI (or the first supported one), its density (or the highest), its language and English. */
class SplitSelectionTest {
    @get:Rule val tmp = TemporaryFolder()

    private fun bundle(vararg names: String) = tmp.newFolder().also { dir -> names.forEach { File(dir, it).writeText(it) } }

    @Test fun picksSplitsForTheDevice() {
        val dir = bundle("base.apk", "split_config.arm64_v8a.apk", "split_config.armeabi_v7a.apk", "split_config.xhdpi.apk",
            "split_config.mdpi.apk", "split_config.de.apk", "split_config.fr.apk", "split_config.en.apk")
        val device = CurrentChannel("x86_64", listOf("x86_64", "arm64-v8a", "armeabi-v7a"), 30, "de-DE", listOf("xhdpi"))
        val map = ApkInstaller2.buildSplitMap(dir, device)
        assertEquals(listOf("base.apk"), map["base"])
        assertEquals("split_config.arm64_v8a.apk", map["abi"])
        assertEquals("split_config.xhdpi.apk", map["drawable"])
        assertEquals(setOf("split_config.de.apk", "split_config.en.apk"), (map["language"] as List<*>).toSet())
    }

    @Test fun fallsBackToTheHighestDensityPresent() {
        val dir = bundle("base.apk", "split_config.mdpi.apk", "split_config.hdpi.apk")
        val device = CurrentChannel("arm64-v8a", listOf("arm64-v8a"), 30, "en", listOf("xxhdpi"))
        assertEquals("split_config.hdpi.apk", ApkInstaller2.buildSplitMap(dir, device)["drawable"])
    }
}
