package app.hid

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorPanelTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun hexEntryAndResetReturnTheirColours() {
        val picked = mutableListOf<Color>()
        compose.setContent { AppUtils.ColorPanel(Color.Red, Color.Blue, { picked += it }, {}) }
        compose.onNodeWithTag("color_hex").performScrollTo().performTextReplacement("80336699")
        compose.onNodeWithText("OK").performScrollTo().performClick()
        compose.onNodeWithText("Reset").performScrollTo().performClick()
        compose.onNodeWithText("OK").performScrollTo().performClick()
        assertEquals(listOf(0x80336699.toInt(), Color.Blue.toArgb()), picked.map { it.toArgb() })
    }

    @Test
    fun hexParsingTakesRgbOrArgbOnly() {
        assertEquals(0xFF336699.toInt(), parseHexColor("#336699")!!.toArgb())
        assertNull(parseHexColor("33669"))
        assertNull(parseHexColor("GG336699"))
    }
}
